/*
 * Draws a round button as a filled disc with a translucent ring around it; the ring widens while
 * the button is pressed and narrows when it is released. onSizeChanged works out the centre and
 * radii, and setColor sets up both paints along with a slightly lighter colour for the pressed
 * state. setPressed swaps the fill colour and starts an ObjectAnimator. The animator drives
 * animationProgress through its public getter and setter, and each step redraws the view.
 */
package com.miretix.app.com.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import app.resource.id.StyleableIds;

import com.miretix.shrinker.R;

public class CircleButton extends AppCompatImageView {
	private int color = 0xff000000;
	private int pressedColor;

	private Paint fillPaint;
	private Paint strokePaint;

	private int outerRadius;
	private int innerRadius;
	private int centerX;
	private int centerY;

	private float animationProgress;
	private int strokeWidth;
	private ObjectAnimator animator;

	// Raises each RGB channel by delta, capped at 255.
	private int brightenColor(int color, int delta) {
		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// Alpha is kept as is; for example 0xff102030 with delta 10 gives 0xff1a2a3a.
		return Color.argb(Math.min(255, a),
				Math.min(255, r + delta),
				Math.min(255, g + delta),
				Math.min(255, b + delta));
	}

	public CircleButton(Context context) {
		super(context);
		init(context, null);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setFocusable(true);
		setScaleType(ScaleType.CENTER_INSIDE);
		setClickable(true);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);

		// Default ring width is 4dp in pixels, truncated to int; the cb_pressedRingWidth attribute
		// can replace it.
		strokeWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());

		int color = 0xff000000;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleButton);
			color = a.getColor(R.styleable.CircleButton_cb_color, 0xff000000);
			strokeWidth = (int) a.getDimension(R.styleable.CircleButton_cb_pressedRingWidth, strokeWidth);
			a.recycle();
		}

		// Must run after both paints exist, since setColor writes to them.
		setColor(color);

		strokePaint.setStrokeWidth(strokeWidth);

		int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		// ObjectAnimator reaches the field through setAnimationProgress and getAnimationProgress
		// by name, so renaming them stops the animation; the 0 to 0 range is replaced before each
		// start.
		animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
		animator.setDuration(animTime);
	}

	private void animateExpand() {
		// Starts from the current progress, so a press during a shrink continues from where the
		// ring is.
		animator.setFloatValues(this.animationProgress, strokeWidth);
		animator.start();
	}

	private void animateShrink() {
		animator.setFloatValues(this.strokeWidth, 0);
		animator.start();
	}

	public float getAnimationProgress() {
		return animationProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Ring first, then the disc over it, then the image. With a 100px view and strokeWidth 12,
		// the disc radius is 38 and the ring radius runs from 32 to 44. At 32 the 12px stroke
		// spans 26 to 38 and is hidden under the disc; at 44 it spans 38 to 50, reaching the view
		// edge.
		canvas.drawCircle(centerX, centerY, innerRadius + animationProgress, strokePaint);
		canvas.drawCircle(centerX, centerY, outerRadius - strokeWidth, fillPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		centerX = w / 2;
		centerY = h / 2;

		outerRadius = (Math.min(w, h)) / 2;
		// Inner radius is outerRadius minus 1.5 times strokeWidth, so a resting ring lies under
		// the disc.
		innerRadius = outerRadius - strokeWidth - (strokeWidth / 2);
	}

	public void setAnimationProgress(float progress) {
		this.animationProgress = progress;
		invalidate();
	}

	public void setColor(int color) {
		this.color = color;
		// Computed once here so setPressed only has to swap colours.
		pressedColor = brightenColor(color, 10);
		fillPaint.setColor(this.color);
		strokePaint.setColor(this.color);
		// Must come after setColor, which also sets the alpha; 75 of 255 makes the ring
		// translucent.
		strokePaint.setAlpha(75);
		invalidate();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);

		// Skips the colour change if this is called before init has created the paint.
		if (fillPaint != null) {
			fillPaint.setColor(pressed ? pressedColor : this.color);
		}
		if (pressed) {
			animateExpand();
		} else {
			animateShrink();
		}
	}
}
