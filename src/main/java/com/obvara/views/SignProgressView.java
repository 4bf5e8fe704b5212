/*
 * Draws a row of evenly spread columns, one per entry in descCounts. Each column is an outlined
 * box with a small downward arrow, a "+n" count or a question mark with a fixed label inside, and
 * a weekday label below. Nonzero entries use the theme highlight color, and zero entries the
 * normal color. onSizeChanged supplies the size and setDescInfo supplies the counts; both trigger
 * a redraw.
 */
package com.obvara.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.util.ColorUtils;

import java.util.Locale;

public class SignProgressView extends View {
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    private Paint textPaint = new Paint();
    private Path path = new Path();

    /**
     * Starts as seven zeros, so before setDescInfo every column draws in the normal color with a
     * question mark.
     */
    private int[] descCounts = new int[7];
    /**
     * Indexed by the same position as descCounts, so each column takes its weekday label from
     * here.
     */
    private String[] weekDays = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Column geometry, converted from dp to pixels once in the constructor.
     */
    private float columnWidth;
    private float barHeight;
    private float arrowHeight;
    private float labelGap;

    /**
     * Zero until the first onSizeChanged; onDraw skips drawing while either is zero.
     */
    private int viewWidth, viewHeight;

    private int normalColor, highlightColor;

    public SignProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setAntiAlias(false);
        strokePaint.setAntiAlias(false);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(QMUIDisplayHelper.dp2px(getContext(), 1));
        textPaint.setAntiAlias(false);
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), 12));
        columnWidth = QMUIDisplayHelper.dp2px(getContext(), 35);
        barHeight = QMUIDisplayHelper.dp2px(getContext(), 40);
        arrowHeight = QMUIDisplayHelper.dp2px(getContext(), 5);
        labelGap = QMUIDisplayHelper.dp2px(getContext(), 3);
        normalColor = ColorUtils.getColor(context, R.color.subTitleLight);
        highlightColor = ColorUtils.getColor(context, R.color.themeColor);

        fillPaint.setColor(normalColor);
        strokePaint.setColor(normalColor);
        textPaint.setColor(normalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Drawing waits for a laid-out size, and fewer than two entries are skipped because
        // columnGap divides by length - 1.
        if (viewWidth == 0 || viewHeight == 0 || descCounts == null || descCounts.length < 2) {
            return;
        }
        float leftOffset = columnWidth / 2;
        // Baseline of the weekday label: below the box and arrow, plus one more arrowHeight gap
        // and one text height.
        float bottomTextHeight = barHeight + arrowHeight * 2 + textPaint.getTextSize();

        // Center-to-center spacing that puts the first box's left edge at 0 and the last box's
        // right edge at viewWidth. With width 385 px, columnWidth 35 and 7 entries, this is 350 /
        // 6 ≈ 58.3, and centers run from 17.5 to 367.5.
        float columnGap = (viewWidth - columnWidth) / (descCounts.length - 1);

        fillPaint.setColor(normalColor);
        for (int i = 0; i < descCounts.length; i++) {
            // Stroke, fill and text colors are set per column, so one highlighted column does not
            // tint the next.
            int color = descCounts[i] != 0 ? highlightColor : normalColor;
            fillPaint.setColor(color);
            strokePaint.setColor(color);
            textPaint.setColor(color);

            float centerX = leftOffset + columnGap * i;

            // Outline of a box with a small arrow pointing down from its bottom edge.
            path.reset();
            path.moveTo(centerX - columnWidth / 2, 0);
            path.lineTo(centerX + columnWidth / 2, 0);
            path.lineTo(centerX + columnWidth / 2, barHeight);
            // The arrow's base half-width is leftOffset / 4, which is one eighth of columnWidth.
            path.lineTo(centerX + leftOffset / 4, barHeight);
            path.lineTo(centerX, barHeight + arrowHeight);
            path.lineTo(centerX - leftOffset / 4, barHeight);
            path.lineTo(centerX - columnWidth / 2, barHeight);
            path.close();

            canvas.drawPath(path, strokePaint);

            String sign = descCounts[i] != 0 ? String.format(Locale.getDefault(), "+%d", descCounts[i]) : "？";
            // Each text is centered on the column by subtracting half its measured width. The
            // count sits one text height plus arrowHeight below the top, and the label sits one
            // line and labelGap lower.
            canvas.drawText(sign, centerX - textPaint.measureText(sign) / 2, arrowHeight + textPaint.getTextSize(), textPaint);
            canvas.drawText("书豆", centerX - textPaint.measureText("书豆") / 2, arrowHeight + textPaint.getTextSize() * 2 + labelGap, textPaint);
            canvas.drawText(weekDays[i], centerX - textPaint.measureText(weekDays[i]) / 2, bottomTextHeight, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored for onDraw, since drawing spreads the columns across the full width.
        viewWidth = w;
        viewHeight = h;
        invalidate();
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to it show on the next
     * redraw; null is accepted and draws nothing.
     */
    public void setDescInfo(int[] descInfo) {
        this.descCounts = descInfo;
        invalidate();
    }
}
