/*
 * A text view that sizes and draws itself to the tight pixel bounds of its glyphs rather than to
 * font metrics and padding; onMeasure and onDraw each recompute those bounds from the current
 * text.
 */
package com.obvara.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {

    /**
     * The view's own text paint, so the measured bounds use the same text size and typeface that
     * the text view is configured with.
     */
    private Paint paint = getPaint();
    private Rect textBounds = new Rect();

    public NoPaddingTextView(Context context) {
        super(context);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills textBounds with the tight glyph box of the current text and returns that text. The box
     * is relative to the drawing origin, so top is usually negative, above the baseline.
     */
    private String refreshTextBounds() {
        String text = getText().toString();
        int length = text.length();
        paint.getTextBounds(text, 0, length, textBounds);
        // With no text, the width is forced to zero so onMeasure reports zero width.
        if (length == 0) {
            textBounds.right = textBounds.left;
        }
        return text;
    }

    // Draws the text flush against the view edges using its exact glyph bounds.
    @Override
    protected void onDraw(Canvas canvas) {
        String text = refreshTextBounds();
        int left = textBounds.left;
        int bottom = textBounds.bottom;
        // Moves the box so its top-left is (0,0); bottom becomes the full height. With top -30 and
        // bottom 8, bottom becomes 38, so the baseline y is 38 - 8 = 30 and the glyph tops land at
        // 0.
        textBounds.offset(-textBounds.left, -textBounds.top);
        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, -left, textBounds.bottom - bottom, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        refreshTextBounds();
        // Replaces the size from super with the glyph box, ignoring the measure specs and padding;
        // width is right - left and height is bottom - top.
        setMeasuredDimension(textBounds.right - textBounds.left, -textBounds.top + textBounds.bottom);
    }
}
