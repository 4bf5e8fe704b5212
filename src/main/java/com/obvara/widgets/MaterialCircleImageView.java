/*
 * Image view drawn on a filled circle of a given color, used here to hold a progress drawable.
 * From Lollipop on, the background is a plain oval shape with platform elevation. On older
 * versions it uses an inner oval shape that draws a gradient circle and then the color circle,
 * both sized from the view's width. That older path also uses a software layer with a shadow layer
 * set on the paint.
 */
package com.obvara.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class MaterialCircleImageView extends AppCompatImageView {
	protected static final int   DEFAULT_ELEVATION    = 0;
	protected static final int   DEFAULT_SHADOW_RADIUS = 0;

	public MaterialCircleImageView(Context context, int color) {
		super(context);
		ShapeDrawable background = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			background = new ShapeDrawable(new OvalShape());
			// The elevation constant is 0, so no platform shadow is cast.
			setElevation(DEFAULT_ELEVATION);
		} else {
			background = new ShapeDrawable(new ShadowOvalShape());
			// Before hardware rendering supported shadow layers on shapes, setShadowLayer only
			// drew on a software layer.
			setLayerType(View.LAYER_TYPE_SOFTWARE, background.getPaint());
			background.getPaint().setShadowLayer(DEFAULT_SHADOW_RADIUS, 0, 0, Color.TRANSPARENT);
		}
		background.getPaint().setColor(color);
		setBackground(background);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		}
	}

	private class ShadowOvalShape extends OvalShape {
		private RadialGradient mRadialGradient;
		private Paint mShadowPaint = new Paint();

		ShadowOvalShape() {
			// The gradient is rebuilt in onResize once the shape is given its real size.
			updateRadialGradient((int) super.rect().width());
		}

		private void updateRadialGradient(int diameter) {
			mRadialGradient = new RadialGradient(diameter / 2f, diameter / 2f, 0.1f,
					new int[]{0x00000000, 0x00000000}, null, Shader.TileMode.CLAMP);
			mShadowPaint.setShader(mRadialGradient);
		}

		@Override
		public void draw(Canvas canvas, Paint paint) {
			final int viewWidth = MaterialCircleImageView.this.getWidth();
			final int viewHeight = MaterialCircleImageView.this.getHeight();
			// Center and radius come from the view's width, not the shape bounds, so the circle's
			// radius is half the width even in a non-square view.
			canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, mShadowPaint);
			canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint);
		}

		@Override
		protected void onResize(float width, float height) {
			super.onResize(width, height);
			// Rebuilds the gradient so it stays centered as the shape is resized; the width is
			// truncated to an int.
			updateRadialGradient((int) width);
		}
	}
}
