/*
 * Inline three-level quality survey. The bad, normal and good buttons select one face image and
 * record the choice in rate. Submit then replaces the rating layout with either the store layout
 * (good) or the feedback layout (bad or normal). Submitting without a choice shows a toast and
 * leaves the layout unchanged. A completed submit writes hasQualityClick, and a good result also
 * writes hasRateClick, which blocks later checks in RateHelper. The store button opens the app's
 * store page, the feedback button runs the optional feedbackClick, and every tap is logged.
 */
package com.galbevel.app.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class RateQualityView extends FrameLayout {
    /**
     * Created on first lookup; maps each id already looked up to its view.
     */
    private HashMap viewCache;
    /**
     * -1 means no choice; 0 is bad, 1 normal, 2 good.
     */
    private int rate = -1;
    /**
     * Optional; when null, the feedback button only logs.
     */
    private Function0<Unit> feedbackClick;

    static {
        new RateQualityView.Companion();
    }

    /**
     * The store and feedback layouts always get opposite visibility, and the rating layout is
     * hidden in both cases.
     */
    private void applyResult(boolean gp) {
        View ratingLayout = this.findCachedView(ViewIds.layoutRating);
        ratingLayout.setVisibility(View.GONE);
        View gpLayout = this.findCachedView(ViewIds.layoutGp);
        int viewVisibility;
        View feedbackLayout;
        if (gp) {
            viewVisibility = View.VISIBLE;
        } else {
            viewVisibility = View.GONE;
        }

        gpLayout.setVisibility(viewVisibility);
        feedbackLayout = this.findCachedView(ViewIds.layoutFeedback);
        if (!gp) {
            viewVisibility = View.VISIBLE;
        } else {
            viewVisibility = View.GONE;
        }

        feedbackLayout.setVisibility(viewVisibility);
        // From here on shouldShowQuality returns false; for a good result, hasRateClick also
        // blocks shouldShowRate.
        RatePreferences.INSTANCE.setHasQualityClick(true);
        if (gp) {
            RatePreferences.INSTANCE.setHasRateClick(true);
        }

    }

    /**
     * Clears all three selections first, so at most one face is selected. Any value other than 0,
     * 1 or 2 leaves none selected but is still stored in rate.
     */
    private final void setRate(int rate) {
        ImageView image;
        for (ImageView item : kotlin.collections.CollectionsKt.listOf(new ImageView[]{(ImageView) this.findCachedView(ViewIds.imageBad), (ImageView) this.findCachedView(ViewIds.imageNormal), (ImageView) this.findCachedView(ViewIds.imageGood)})) {
            item.setSelected(false);
        }

        switch (rate) {
            case 0:
                image = (ImageView) this.findCachedView(ViewIds.imageBad);
                image.setSelected(true);
                break;
            case 1:
                image = (ImageView) this.findCachedView(ViewIds.imageNormal);
                image.setSelected(true);
                break;
            case 2:
                image = (ImageView) this.findCachedView(ViewIds.imageGood);
                image.setSelected(true);
        }

        this.rate = rate;
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A lookup that found nothing stores null, so the next call searches again.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final Function0<Unit> getFeedbackClick() {
        return this.feedbackClick;
    }

    public final void setFeedbackClick(Function0<Unit> click) {
        this.feedbackClick = click;
    }


    public RateQualityView(Context context) {
        this(context, null, 0);
    }

    public RateQualityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this frame, so the ids looked up afterwards are its children.
        FrameLayout.inflate(context, LayoutIds.layout_rate_quality, this);
        ((FrameLayout) this.findCachedView(ViewIds.btnBad)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Only the bad choice records a quality click right away; normal and good wait for
                // submit.
                RatePreferences.INSTANCE.setHasQualityClick(true);
                RateAnalytics.logQualityEvent("click_bad");
                RateQualityView.this.setRate(0);
            }
        });
        ((FrameLayout) this.findCachedView(ViewIds.btnNormal)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                RateAnalytics.logQualityEvent("click_normal");
                RateQualityView.this.setRate(1);
            }
        });
        ((FrameLayout) this.findCachedView(ViewIds.btnGood)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                RateAnalytics.logQualityEvent("click_good");
                RateQualityView.this.setRate(2);
            }
        });
        ((TextView) this.findCachedView(ViewIds.btnSubmit)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Example: after tapping normal, rate is 1 and the feedback layout shows. With no
                // tap, rate is -1 and only the toast appears.
                if (RateQualityView.this.rate == 2) {
                    RateQualityView.this.applyResult(true);
                } else if (RateQualityView.this.rate != 1 && RateQualityView.this.rate != 0) {
                    Toast.makeText(context, StringIds.select_rating_first, Toast.LENGTH_SHORT).show();
                } else {
                    RateQualityView.this.applyResult(false);
                }

                // Logged in every case, including "click_submit_-1" when nothing was chosen.
                RateAnalytics.logQualityEvent("click_submit_" + RateQualityView.this.rate);
            }
        });
        ((TextView) this.findCachedView(ViewIds.btnRate)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                MarketLauncher.openStorePage(context, context.getPackageName());
                RateAnalytics.logQualityEvent("click_gp");
            }
        });
        ((TextView) this.findCachedView(ViewIds.btnFeedback)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function0<Unit> feedbackClick = RateQualityView.this.getFeedbackClick();
                if (feedbackClick != null) {
                    feedbackClick.invoke();
                }

                RateAnalytics.logQualityEvent("click_feedback");
            }
        });
        // Starts with no face selected and rate at -1.
        this.setRate(-1);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
