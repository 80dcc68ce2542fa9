/*
 * A dialog that sits at the bottom of the window and animates its content view in and out. The
 * setContentView overrides record the content view, so show can slide it up and fade it in.
 * dismiss replaces the immediate close with a slide-down fade-out that calls the base dismiss only
 * when the animation ends. The animating flag is shared between dismiss and the exit animation's
 * listener, so repeated dismiss calls during that animation do nothing.
 */
package app.image.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import app.util.DisplayUtils;

import com.miretix.shrinker.R;

public class BottomSheetDialog extends Dialog {
    private View contentView;

    public BottomSheetDialog(Context context) {
        super(context, R.style.lib_BottomSheet);
    }

    private ShowListener showListener;
    private boolean animating = false;

    private void animateOut() {
        if (contentView == null) {
            return;
        }
        // Moves the view down by one full view height from its own position while fading it to
        // transparent, over 200 ms.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(translate);
        animSet.addAnimation(alpha);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setDuration(200);
        // fillAfter holds the view in its final hidden state, so it does not flash back into place
        // before the dialog closes.
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // The base dismiss is posted to the content view's queue, so it runs after this
                // animation callback has returned; any exception it throws is logged and dropped
                // rather than raised.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BottomSheetDialog.super.dismiss();
                        } catch (Exception e) {
                            Log.w("QMUIBottomSheet", "dismiss error\n" + Log.getStackTraceString(e));
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animSet);
    }

    private void animateIn() {
        if (contentView == null) {
            return;
        }
        // Starts one view height below its place and slides up while fading in, the reverse of
        // animateOut.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(translate);
        animSet.addAnimation(alpha);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setDuration(200);
        animSet.setFillAfter(true);

        contentView.startAnimation(animSet);
    }

    @Override
    public void dismiss() {
        if (animating) {
            return;
        }
        animateOut();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int width = DisplayUtils.getScreenWidth(getContext());
        int height = DisplayUtils.getScreenHeight(getContext());
        // The width is the smaller screen dimension: on a 2400x1080 landscape screen it becomes
        // 1080, and in portrait it is the full screen width.
        if (width >= height) {
            width = height;
        }
        lp.width = width;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so the view exists here and can be stored as the
        // animation target before the base dialog receives it.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        this.contentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        this.contentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void show() {
        // The enter animation starts only after the base show has put the dialog on screen.
        super.show();
        animateIn();
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public interface ShowListener {
        void onShow();
    }

}
