/*
 * Presents a three-choice quality rating and, after submit, swaps to a follow-up panel whose
 * clicks are reported to a listener. Tapping a choice stores 1, 2 or 3 in rating and restyles the
 * three buttons. submitRating reads that value to pick either the feedback or the store-rating
 * variant of the panel, and writes a tag on it. A click on the panel passes that tag string to the
 * TagSelectedListener given through setItemListener.
 */
package com.miretix.app.com.rate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galbevel.app.rate.RatePreferences;
import com.miretix.shrinker.R;

/**
 * @Description: 通话质量评价item
 */

public class ResultQualityItem extends LinearLayout implements View.OnClickListener {

    private Context context;

    private View rootView;

    private TextView btnBad, btnNormal, btnGood, btnSubmit;

    /**
     * Starts at 0, which no case in submitRating matches, so submitting before any choice only
     * shows a toast.
     */
    private int rating;//1:bad, 2:normal, 3:good

    private LinearLayout layoutResults;
    private LinearLayout layoutGpOrFeedback;
    private ImageView ivGpOrFeedback;
    private TextView tvGpOrFeedbackTitle;
    private TextView tvGpOrFeedback;

    /**
     * May stay null, in which case panel clicks are ignored.
     */
    private TagSelectedListener itemListener;


    public ResultQualityItem(Context context) {
        this(context, null);
    }

    public ResultQualityItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ResultQualityItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle, 0);
        this.context = context;
        // initViews must run before bindListeners, since the listeners are set on the views it
        // finds.
        initViews(context);
        bindListeners();
    }


    private void submitRating() {
        switch (rating) {
            // Ratings 1 and 2 share the feedback variant: the title is hidden and the tag is
            // tag_Feedback.
            case 1:
            case 2:
                // The preference is written only for a valid rating, before the panels are
                // switched. Nothing in this class makes the results panel visible again.
                RatePreferences.INSTANCE.setHasQualityClick(true);

                layoutResults.setVisibility(GONE);

                layoutGpOrFeedback.setVisibility(VISIBLE);

                tvGpOrFeedbackTitle.setVisibility(GONE);

                layoutGpOrFeedback.setTag("tag_Feedback");
                ivGpOrFeedback.setImageResource(R.drawable.to_feedback);
                tvGpOrFeedback.setText(getResources().getString(R.string.tell_us_more_up).toUpperCase());
                break;

            // Rating 3 shows the title and tags the panel tag_GP. This tag is what onClick later
            // hands to the listener.
            case 3:
                RatePreferences.INSTANCE.setHasQualityClick(true);

                layoutResults.setVisibility(GONE);
                layoutGpOrFeedback.setVisibility(VISIBLE);

                tvGpOrFeedbackTitle.setVisibility(VISIBLE);

                layoutGpOrFeedback.setTag("tag_GP");
                ivGpOrFeedback.setImageResource(R.drawable.gp_five_stars);
                tvGpOrFeedback.setText(getResources().getString(R.string.to_rate_up).toUpperCase());
                break;
            default:
                Toast.makeText(context, getResources().getString(R.string.select_rating_first), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void initViews(Context paramContext) {
        // Inflating with this as root attaches the layout to this item and returns the item, so
        // rootView refers to the item itself.
        rootView = ((LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_call_results_quality_root, this);

        layoutResults = rootView.findViewById(R.id.layout_call_results_quality);
        btnBad = rootView.findViewById(R.id.tv_call_result_quality_bad);
        btnNormal = rootView.findViewById(R.id.tv_call_result_quality_normal);
        btnGood = rootView.findViewById(R.id.tv_call_result_quality_good);
        btnSubmit = rootView.findViewById(R.id.tv_call_result_quality_submit);
        layoutGpOrFeedback = rootView.findViewById(R.id.layout_call_results_gp_or_feedback);
        ivGpOrFeedback = rootView.findViewById(R.id.iv_call_result_gp_or_feedback);
        tvGpOrFeedbackTitle = rootView.findViewById(R.id.tv_call_result_gp_or_feedback_title);
        tvGpOrFeedback = rootView.findViewById(R.id.tv_call_result_gp_or_feedback);

        // Initial state: the choices are shown and the follow-up panel stays hidden until a valid
        // submit.
        layoutResults.setVisibility(View.VISIBLE);
        layoutGpOrFeedback.setVisibility(View.GONE);
    }

    private void bindListeners() {
        btnBad.setOnClickListener(this);
        btnNormal.setOnClickListener(this);
        btnGood.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        layoutGpOrFeedback.setOnClickListener(this);
    }

    /**
     * Resets all three choices to their plain drawable and grey text.
     */
    private void applyIconTints() {
        Drawable drawableBad = context.getResources().getDrawable(R.drawable.quality_bad);
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's current
        // bounds. Without them the icons would not appear at their natural size.
        drawableBad.setBounds(0, 0, drawableBad.getMinimumWidth(), drawableBad.getMinimumHeight());
        btnBad.setCompoundDrawables(null, drawableBad, null, null);
        btnBad.setTextColor(0xFFC1C1C1);

        Drawable drawableNormal = context.getResources().getDrawable(R.drawable.quality_normal);
        drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
        btnNormal.setCompoundDrawables(null, drawableNormal, null, null);
        btnNormal.setTextColor(0xFFC1C1C1);

        Drawable drawableGood = context.getResources().getDrawable(R.drawable.quality_good);
        drawableGood.setBounds(0, 0, drawableGood.getMinimumWidth(), drawableGood.getMinimumHeight());
        btnGood.setCompoundDrawables(null, drawableGood, null, null);
        btnGood.setTextColor(0xFFC1C1C1);
    }

    /**
     * Resetting all three first means only the latest choice looks pressed. For example, tapping
     * bad then good leaves bad grey again. The pressed drawable and dark text are then applied to
     * textView.
     */
    public void setSelectedIcon(TextView textView, int resDrawableId) {
        //reset "tint" drawable
        applyIconTints();
        //set current drawable
        Drawable drawable = context.getResources().getDrawable(resDrawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(0xFF333333);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_result_quality_bad:
                // Choices can be changed freely before submit; only the last one tapped counts.
                rating = 1;
                setSelectedIcon(btnBad, R.drawable.quality_bad_press);
                break;
            case R.id.tv_call_result_quality_normal:
                rating = 2;
                setSelectedIcon(btnNormal, R.drawable.quality_normal_press);
                break;
            case R.id.tv_call_result_quality_good:
                rating = 3;
                setSelectedIcon(btnGood, R.drawable.quality_good_press);
                break;
            case R.id.tv_call_result_quality_submit:
                submitRating();
                break;
            case R.id.layout_call_results_gp_or_feedback:
                if (itemListener != null) {
                    // The tag is set by submitRating. The panel is GONE until then, so it cannot
                    // be clicked before a tag exists.
                    itemListener.onTagSelected((String) v.getTag());
                }
                break;
        }
    }


    public void setItemListener(TagSelectedListener paramItemListener) {
        itemListener = paramItemListener;
    }

    public interface TagSelectedListener {
        void onTagSelected(String paramString);
    }

}
