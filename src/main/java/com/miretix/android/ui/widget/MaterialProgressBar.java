/*
 * Horizontal progress bar that runs an endless animation, sweeping both primary and secondary
 * progress from 0 to 1000 over a styled duration. The constructor reads the colors and duration
 * from attributes and installs the platform horizontal progress drawable with its layers replaced
 * by colored shapes. It then starts the animation through the overridden setIndeterminate, which
 * does not start a second animator while one is running.
 */
package com.miretix.android.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import app.resource.id.StyleableIds;

import com.miretix.shrinker.R;

public class MaterialProgressBar extends ProgressBar {

    /**
     * Milliseconds per sweep; when the attribute is absent, it falls back to the platform's medium
     * animation time.
     */
    private int animationDuration;

    // Set already while the base constructor runs, so it takes no initialiser.
    private Animator runningAnimator;

    public MaterialProgressBar(Context context) {
        this(context, null, -1);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int primaryColor = 0;
        int secondaryColor = 0;

        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.MaterialProgressBar, defStyle, 0);
        try {
            primaryColor = array.getColor(R.styleable.MaterialProgressBar_mpb_primaryColor, primaryColor);
            secondaryColor = array.getColor(R.styleable.MaterialProgressBar_mpb_secondaryColor, secondaryColor);
            animationDuration = array.getInteger(R.styleable.MaterialProgressBar_mpb_duration, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        } finally {
            array.recycle();
        }

        Drawable d = context.getResources().getDrawable(android.R.drawable.progress_horizontal);
        setProgressDrawable(d);
        applyColors(primaryColor, secondaryColor);

        // Matches the 1000 end value of the animators, so each sweep runs from empty to full.
        setMax(1000);

        // Calls the base class directly and so skips the override below, which would start an
        // animator.
        super.setIndeterminate(false);

        // The base constructor already started an animator, before the duration was read; it is
        // replaced by one with that duration.
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
        setIndeterminate(true);
    }

    // animate primary and secondary progress together, each with its own interpolator
    private Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Decelerate on the secondary and accelerate on the primary make the secondary bar lead:
        // at half the duration the secondary is at 750 and the primary at 250.
        set.playTogether(createPropertyAnimator("secondaryProgress", new DecelerateInterpolator()),
                createPropertyAnimator("progress", new AccelerateInterpolator()));

        set.setDuration(animationDuration);
        return set;
    }

    private ObjectAnimator createPropertyAnimator(String propertyName, Interpolator interpolator) {
        // ObjectAnimator drives the bar through the setter for the named property, for example
        // setProgress for progress; restart mode with infinite repeats sends each sweep back to 0.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, propertyName, 0, 1000);
        animator.setInterpolator(interpolator);
        animator.setDuration(animationDuration);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

    private Drawable createClipDrawable(int color) {
        final ShapeDrawable shape = createShapeDrawable(color);
        // The clip shows the shape from the start edge in proportion to the drawable's level,
        // which ProgressBar derives from progress over max, so 500 of 1000 shows half the width.
        return new ClipDrawable(shape, Gravity.START, ClipDrawable.HORIZONTAL);
    }

    private void applyColors(int primary, int secondary) {
        final LayerDrawable d = (LayerDrawable) getProgressDrawable();
        if (d != null) {
            // Mutating first keeps the layer changes from spreading to other users of the same
            // drawable resource.
            d.mutate();
            // bg
            d.setDrawableByLayerId(android.R.id.background, createShapeDrawable(primary));
            d.setDrawableByLayerId(android.R.id.progress, createClipDrawable(primary));
            d.setDrawableByLayerId(android.R.id.secondaryProgress, createClipDrawable(secondary));
        }
    }

    private void setShapeColor(ShapeDrawable shape, int color) {
        shape.getPaint().setColor(color);
    }

    private ShapeDrawable createShapeDrawable(int color) {
        final ShapeDrawable s = new ShapeDrawable();
        setShapeColor(s, color);
        return s;
    }

    private boolean isAnimatorRunning() {
        return runningAnimator != null && runningAnimator.isStarted();
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        // The argument is not read: a started animator is kept, and otherwise a new one is built
        // and started.
        if (isAnimatorRunning()) {
            return;
        }

        runningAnimator = createAnimator();
        runningAnimator.setTarget(this);
        runningAnimator.start();
    }
}
