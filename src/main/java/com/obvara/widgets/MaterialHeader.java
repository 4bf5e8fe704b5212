/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a progress spinner inside a themed
 * circle. The circle is laid out just above the header's top and moved only by translationY.
 * onMoving pulls it down and grows the arrow and arc with the pull distance. onReleased starts the
 * spinner and animates the circle to its resting point, and onFinish stops the spinner and shrinks
 * the circle. finished and refreshState, set in onFinish and onStateChanged, decide how far
 * onMoving reacts, and entering PullDownToRefresh resets the circle for the next pull.
 */
package com.obvara.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.scwang.smart.refresh.header.material.MaterialProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.zennovik.reader.R;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {

	protected static final float MAX_END_SCALE        = 0.8f;
	@VisibleForTesting
	protected static final int   CIRCLE_DIAMETER_DP   = 40;

	protected boolean  finished;
	protected int                     previewOffset;
	protected RefreshState refreshState;
	protected MaterialProgressDrawable progressDrawable;
	protected MaterialCircleImageView  circleView;
	protected int circleDiameter;

	public MaterialHeader(Context context) {
		this(context, null);
	}

	@Override
	public void onInitialized(@NonNull com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
		// Asks the layout not to translate the content by default for this header, so only the
		// circle moves.
		kernel.requestDefaultTranslationContentFor(this, false);
		if (isInEditMode()) {
			// In the layout editor preview, the circle is placed at half the header height.
			previewOffset = height / 2;
		}
	}

	@Override
	public void onReleased(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
		progressDrawable.start();
		View circleView = this.circleView;
		// Example: height 200 and circleDiameter 120 give a target of 100 plus 60, 160; the
		// animation starts only if the circle is not already there.
		if ((int) circleView.getTranslationY() != height / 2 + (circleDiameter / 2)) {
			circleView.animate().translationY(height / 2f + (circleDiameter / 2f));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Nothing to place before the circle has been added.
		if (this.getChildCount() == 0) {
			return;
		}
		View circleView = this.circleView;
		final int width = getMeasuredWidth();
		final int circleWidth = circleView.getMeasuredWidth();
		final int circleHeight = circleView.getMeasuredHeight();
		if (isInEditMode() && previewOffset > 0) {
			circleView.layout(width / 2 - circleWidth / 2, previewOffset - circleHeight / 2
					, width / 2 + circleWidth / 2, previewOffset + circleHeight - circleHeight / 2);
			progressDrawable.showArrow(true);
			progressDrawable.setStartEndTrim(0f, MAX_END_SCALE);
			progressDrawable.setArrowScale(1f);
			circleView.setAlpha(1);
			circleView.setVisibility(VISIBLE);
		} else {
			// After measuring, circleHeight equals circleDiameter, so this spans from minus the
			// diameter to 0: just above the header and hidden until translated.
			circleView.layout(width / 2 - circleWidth / 2, -circleDiameter
					, width / 2 + circleWidth / 2, circleHeight - circleDiameter);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(width, height);
		// The circle is measured at exactly the diameter on both axes, whatever size the header
		// is.
		this.circleView.measure(MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY));
	}

	public MaterialHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setMinimumHeight(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(100f));
		mSpinnerStyle = SpinnerStyle.MatchLayout;
		final int color = context.getResources().getColor(R.color.themeColor);
		this.progressDrawable = new MaterialProgressDrawable(this);
		this.progressDrawable.setColorSchemeColors(new int[]{Color.WHITE});
		this.progressDrawable.setAlpha(255);
		this.circleView = new MaterialCircleImageView(context, color);
		this.circleView.setImageDrawable(progressDrawable);
		this.addView(circleView);
		// Example: at density 3 the diameter is 40 times 3, 120 pixels.
		circleDiameter = (int) (CIRCLE_DIAMETER_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
		// Once released the spinner runs, and once finished the circle is shrinking; after that
		// only an active drag moves it.
		if (!isDragging && (progressDrawable.isRunning() || finished)) {
			return;
		}
		View circleView = this.circleView;
		if (refreshState != RefreshState.Refreshing) {
			// Example: offset 150 with headerHeight 100 gives 1.5, dragPercent 1, adjustedPercent
			// 1, extraOS 50, tension slingshot 0.5, tensionPercent 0.21875, trim end 0.8, arrow
			// scale 1 and rotation 0.29375.
			float originalDragPercent = 1f * offset / headerHeight;
			float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
			// Zero until the pull reaches 40% of the header height, then rising to 1 at full
			// height.
			float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
			float extraOS = Math.abs(offset) - headerHeight;
			// Extra pull past the header height, capped at twice the height, gives a value from 0
			// to 2.
			float tensionSlingshotPercent = Math.max(0f, Math.min(extraOS, headerHeight * 2) / headerHeight);
			float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;

			progressDrawable.showArrow(true);
			progressDrawable.setStartEndTrim(0f, Math.min(MAX_END_SCALE, adjustedPercent * MAX_END_SCALE));
			progressDrawable.setArrowScale(Math.min(1f, adjustedPercent));
			progressDrawable.setProgressRotation((-0.25f + 0.4f * adjustedPercent + tensionPercent * 2) * 0.5f);

			// Uses the unclamped ratio, so the circle is fully opaque from half the header height
			// on.
			circleView.setAlpha(Math.min(1f, 2f * originalDragPercent));
		}
		// Equals the offset until the offset exceeds the diameter, then half the offset plus the
		// radius; offset 150 with diameter 120 gives min(150, 135) = 135.
		circleView.setTranslationY(Math.min(offset, offset / 2f + circleDiameter / 2f));
	}

	@Override
	public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
		View circleView = this.circleView;
		// Stored so onMoving skips the arrow updates while refreshing.
		refreshState = newState;
		switch (newState) {
			case PullDownToRefresh:
				// Clears the finish flag and undoes the shrink from onFinish, so a new pull starts
				// with a full-size circle at rest.
				finished = false;
				circleView.setVisibility(VISIBLE);
				circleView.setTranslationY(0);
				circleView.setScaleX(1);
				circleView.setScaleY(1);
				break;
			default:
				break;
		}
	}

	@Override
	public int onFinish(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
		progressDrawable.stop();
		circleView.animate().scaleX(0).scaleY(0);
		finished = true;
		// The library waits this many milliseconds before closing the header; 0 means no delay.
		return 0;
	}
}
