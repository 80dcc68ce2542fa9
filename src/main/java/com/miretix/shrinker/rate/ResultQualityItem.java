/*
 * Shows a three-choice call-quality rating row and, after a submit, swaps it for a single
 * follow-up panel. Tapping bad, normal or good stores a rating of 1, 2 or 3 and restyles the
 * icons. A submit reads that rating to choose what the panel shows and which tag string it
 * carries. A click on the panel hands that tag to the registered ItemListener, so a listener must
 * be set for that click to do anything.
 */
package com.miretix.shrinker.rate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miretix.shrinker.R;

public class ResultQualityItem extends LinearLayout implements View.OnClickListener {

    private TextView badView, normalView, goodView, submitView;

    private LinearLayout ratingLayout, feedbackLayout;

    private ImageView feedbackIcon;

    private TextView feedbackTitle, feedbackText;

    private ItemListener itemListener;

    /**
     * Starts at 0, meaning no choice yet; onClick sets 1, 2 or 3, and submitRating treats any
     * other value as unselected and shows a toast.
     */
    private int rating;

    private View rootView;

    private Context context;

    public ResultQualityItem(Context context) {
        this(context, null);
    }

    public ResultQualityItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultQualityItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        // Views must be inflated and found before listeners are bound, or the bind calls would
        // dereference null fields.
        initViews(context);
        bindClickListeners();
    }

    private void bindClickListeners() {
        badView.setOnClickListener(this);
        normalView.setOnClickListener(this);
        goodView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root and attaching returns this view, so rootView is the item
        // itself and the lookups below search its inflated children.
        rootView = inflater.inflate(R.layout.include_call_results_quality_root, this);
        ratingLayout = (LinearLayout) rootView.findViewById(R.id.layout_call_results_quality);
        badView = (TextView) rootView.findViewById(R.id.tv_call_result_quality_bad);
        normalView = (TextView) rootView.findViewById(R.id.tv_call_result_quality_normal);
        goodView = (TextView) rootView.findViewById(R.id.tv_call_result_quality_good);
        submitView = (TextView) rootView.findViewById(R.id.tv_call_result_quality_submit);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.layout_call_results_gp_or_feedback);
        feedbackIcon = (ImageView) rootView.findViewById(R.id.iv_call_result_gp_or_feedback);
        feedbackTitle = (TextView) rootView.findViewById(R.id.tv_call_result_gp_or_feedback_title);
        feedbackText = (TextView) rootView.findViewById(R.id.tv_call_result_gp_or_feedback);
        // Starting state: rating row shown and panel hidden, so the panel cannot be clicked before
        // a submit.
        ratingLayout.setVisibility(VISIBLE);
        feedbackLayout.setVisibility(GONE);
    }

    /**
     * Resets all three choices to their unpressed icons and one shared unselected text color;
     * highlightRating calls it first so that only one choice looks pressed.
     */
    private void styleRatingIcons() {
        Drawable selectBad = context.getResources().getDrawable(R.drawable.quality_bad);
        // setCompoundDrawables draws nothing without bounds, so each drawable gets its minimum
        // size as bounds before it becomes the top icon.
        selectBad.setBounds(0, 0, selectBad.getMinimumWidth(), selectBad.getMinimumHeight());
        badView.setCompoundDrawables(null, selectBad, null, null);
        badView.setTextColor(0xFFC1C1C1);

        Drawable selectNormal = context.getResources().getDrawable(R.drawable.quality_normal);
        selectNormal.setBounds(0, 0, selectNormal.getMinimumWidth(), selectNormal.getMinimumHeight());
        normalView.setCompoundDrawables(null, selectNormal, null, null);
        normalView.setTextColor(0xFFC1C1C1);

        Drawable selectGood = context.getResources().getDrawable(R.drawable.quality_good);
        selectGood.setBounds(0, 0, selectGood.getMinimumWidth(), selectGood.getMinimumHeight());
        goodView.setCompoundDrawables(null, selectGood, null, null);
        goodView.setTextColor(0xFFC1C1C1);
    }

    private void submitRating() {
        // Tracked on every submit, including one made with no choice selected.
        QualityTracker.INSTANCE.trackSubmit();
        // Ratings 1 and 2 share the feedback route: tapping normal and then submit hides the row,
        // shows the panel without its title and tags it tag_Feedback.
        if (rating == 1 || rating == 2) {
            ratingLayout.setVisibility(GONE);
            feedbackLayout.setVisibility(VISIBLE);
            feedbackTitle.setVisibility(GONE);
            feedbackLayout.setTag("tag_Feedback");
            feedbackIcon.setImageResource(R.drawable.to_feedback);
            feedbackText.setText(getResources().getString(R.string.tell_us_more_up).toUpperCase());
        } else if (rating == 3) {
            ratingLayout.setVisibility(GONE);
            feedbackLayout.setVisibility(VISIBLE);
            feedbackTitle.setVisibility(VISIBLE);
            feedbackLayout.setTag("tag_GP");
            feedbackIcon.setImageResource(R.drawable.gp_five_stars);
            feedbackText.setText(getResources().getString(R.string.to_rate_up).toUpperCase());
        } else {
            Toast.makeText(context, getResources().getString(R.string.select_rating_first), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * drawableId is the pressed icon placed above the chosen view's text; the chosen view also
     * gets a text color different from the reset color.
     */
    public void highlightRating(TextView view, int drawableId) {
        // Must run before styling the chosen view, or the reset would overwrite its pressed icon.
        styleRatingIcons();
        int color = 0xFF333333;
        Drawable selectDrawable = context.getResources().getDrawable(drawableId);
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        view.setCompoundDrawables(null, selectDrawable, null, null);
        view.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_result_quality_bad:
                // Each tap replaces the previous rating, so the last choice before submit wins.
                rating = 1;
                highlightRating(badView, R.drawable.quality_bad_press);
                break;
            case R.id.tv_call_result_quality_normal:
                rating = 2;
                highlightRating(normalView, R.drawable.quality_normal_press);
                break;
            case R.id.tv_call_result_quality_good:
                rating = 3;
                highlightRating(goodView, R.drawable.quality_good_press);
                break;
            case R.id.tv_call_result_quality_submit:
                submitRating();
                break;
            case R.id.layout_call_results_gp_or_feedback:
                // With no listener set, the panel click is ignored.
                if (itemListener != null) {
                    // The tag is set only by submitRating, together with making the panel visible,
                    // so it is tag_Feedback or tag_GP here.
                    String tag = (String) v.getTag();
                    itemListener.onTagSelected(tag);
                }
                break;
        }
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemListener {
        void onTagSelected(String tag);
    }

}
