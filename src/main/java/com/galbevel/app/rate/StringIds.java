/*
 * Fixed integer string resource ids. RateQualityView passes select_rating_first to Toast.makeText,
 * so each value must name the matching string in the app's compiled resources.
 */
package com.galbevel.app.rate;

public final class StringIds {

    public static final int quality_submit = 2131624113;
    public static final int quality_title = 2131624114;
    public static final int rate_feedback = 2131624115;
    public static final int rate_gp = 2131624116;
    public static final int rate_hint = 2131624117;
    public static final int rate_next = 2131624118;
    public static final int rate_rate = 2131624119;
    public static final int rate_title = 2131624120;
    public static final int select_rating_first = 2131624191;
    public static final int tell_us_more = 2131624208;
    public static final int google_play_slides_up_tip = 2131624045;
}
