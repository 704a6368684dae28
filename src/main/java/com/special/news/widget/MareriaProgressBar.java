/*
 * An ImageView that shows a MaterialProgressDrawable spinner. Construction reads color and size
 * attributes once; each layout sizes the drawable to the view and starts it when visible and not
 * stopped, while the visibility, attach and detach callbacks stop or restart it. The stopped flag
 * lets stopSpinning keep later layouts from restarting the animation.
 */
package com.special.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.special.news.R;

public class MareriaProgressBar extends ImageView {

	private int[] colors = new int[] {Color.BLACK};

	private int progressColor;

	private int innerRadius;
	private int strokeWidth;
	private int arrowWidth;
	private int arrowHeight;
	private int drawSize;
	private MaterialProgressDrawable drawable;
	private boolean stopped;

	public MareriaProgressBar(Context context) {
		super(context);
		init(context, null, 0);
	}

	public MareriaProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public MareriaProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.common_sdk, defStyle, 0);
		final float density = getContext().getResources().getDisplayMetrics().density;

		// Unset attributes fall back to a blue default color, a 3 dp stroke and -1 for radius and
		// arrow sizes; -1 tells onLayout to derive those from the view size.
		progressColor = a.getColor(R.styleable.common_sdk_mlpb_progress_color, Color.parseColor("#ff1976d2"));
		colors = new int[] {progressColor};
		innerRadius = a.getDimensionPixelOffset(R.styleable.common_sdk_mlpb_inner_radius, -1);
		strokeWidth = a.getDimensionPixelOffset(R.styleable.common_sdk_mlpb_progress_stoke_width, (int) (3f * density));
		arrowWidth = a.getDimensionPixelOffset(R.styleable.common_sdk_mlpb_arrow_width, -1);
		arrowHeight = a.getDimensionPixelOffset(R.styleable.common_sdk_mlpb_arrow_height, -1);
		a.recycle();

		drawable = new MaterialProgressDrawable(getContext(), this);
		super.setImageDrawable(drawable);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		final float density = getContext().getResources().getDisplayMetrics().density;
		// Uses the smaller side so the spinner stays square, or 56 dp when the view has no
		// measured size yet.
		drawSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
		drawSize = drawSize > 0 ? drawSize :  (int) (density * 56);
		drawable.setColors(colors);
		// For a 48 px view with a 6 px stroke, the inner radius is (48 - 12) / 4 = 9 and the arrow
		// is 24 wide and 12 tall; an inner radius of 0 is also derived, while an arrow size of 0
		// is kept.
		drawable.setSizeParameters(drawSize, drawSize, innerRadius > 0 ? innerRadius : (drawSize - strokeWidth * 2) / 4,
				strokeWidth, arrowWidth >= 0 ? arrowWidth : (float) strokeWidth * 4, arrowHeight >= 0 ? arrowHeight : strokeWidth * 2);
		// ImageView ignores setting the drawable it already holds, so clearing it first forces the
		// view to take up the drawable's new size.
		super.setImageDrawable(null);
		super.setImageDrawable(drawable);
		drawable.setAlpha(255);
		if (getVisibility() == View.VISIBLE && !stopped) {
			drawable.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// The drawable is null for any call made before init runs; becoming visible stops and
		// restarts the animation without checking stopped.
		if (drawable != null) {
			drawable.setVisible(visibility == View.VISIBLE, false);
			if (visibility != View.VISIBLE) {
				drawable.stop();
			} else {
				if (drawable.isRunning()) {
					drawable.stop();
				}
				drawable.start();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Stops here and requests a layout, so the restart happens in onLayout once sizes are
		// known.
		if (drawable != null) {
			drawable.stop();
			drawable.setVisible(getVisibility() == View.VISIBLE, false);
			requestLayout();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (drawable != null) {
			drawable.stop();
			drawable.setVisible(false, false);
		}
	}

	public void stopSpinning() {
		stopped = true;
		if (drawable != null && drawable.isRunning()) {
			drawable.stop();
		}
	}

	public void startSpinning() {
		stopped = false;
		if (drawable != null && !drawable.isRunning()) {
			drawable.start();
		}
	}
}
