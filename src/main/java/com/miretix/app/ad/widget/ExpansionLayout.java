/*
 * expand and collapse record the target state and call moveTo. moveTo cancels any running
 * animation and then either sets openFraction at once or animates it over 300 ms from its current
 * value. Each change requests a new layout. onMeasure scales the height FrameLayout measured by
 * openFraction, so the frame's own height follows the fraction while its children measure as
 * usual.
 */
package com.miretix.app.ad.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height opens and closes over its content (the native ad slot of the result
 * screens). It starts collapsed; expand and collapse either jump or animate the height.
 */
public final class ExpansionLayout extends FrameLayout {
    /**
     * Set to the target at once, even while an animation toward it is still running.
     */
    private boolean expanded;
    // 0 = collapsed, 1 = fully open: the share of the content height shown
    private float openFraction;
    private ValueAnimator animator;

    public ExpansionLayout(Context context) {
        this(context, null, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        if (expanded) {
            expand(false);
        } else {
            collapse(false);
        }
    }

    public void expand(boolean animated) {
        expanded = true;
        moveTo(1f, animated);
    }

    public void collapse(boolean animated) {
        expanded = false;
        moveTo(0f, animated);
    }

    private void moveTo(float target, boolean animated) {
        if (animator != null) {
            // Cancelling first means a reversed call starts from the height reached so far; for
            // example, collapsing at 0.6 animates from 0.6 to 0.
            animator.cancel();
            animator = null;
        }
        if (!animated) {
            openFraction = target;
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                openFraction = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: content measured at 400 px with a fraction of 0.5 gives 200 px; at the initial
        // fraction of 0 the frame is 0 px tall.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * openFraction));
    }
}
