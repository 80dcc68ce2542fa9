/*
 * Fixed integer layout resource ids. CommentDialog, GooglePlayDialog and RateQualityView pass them
 * to setContentView or inflate, so each value must name the matching layout in the app's compiled
 * resources.
 */
package com.galbevel.app.rate;

public final class LayoutIds {

    public static final int dialog_rate_comment = 2131427405;
    public static final int dialog_rate_gp = 2131427406;
    public static final int dialog_rate_star = 2131427407;
    public static final int layout_quality_feedback = 2131427433;
    public static final int layout_quality_gp = 2131427434;
    public static final int layout_quality_rating = 2131427435;
    public static final int layout_rate_quality = 2131427436;
    public static final int layout_rate_star = 2131427437;
    public static final int google_play_tip_toast_layout = 2131427412;
}
