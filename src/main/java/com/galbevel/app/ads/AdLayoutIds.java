/*
 * Maps layout names to int values in one final class. Every field except layout_big_native_ad is a
 * constant variable set in place, while that one is assigned in the static initializer, so reads
 * of it go through this class at run time.
 */
package com.galbevel.app.ads;

public final class AdLayoutIds {
    public static final int browser_actions_context_menu_page = 2131427401;
    public static final int browser_actions_context_menu_row = 2131427402;
    public static final int custom_dialog = 2131427403;
    public static final int layout_big_native_ad;
    public static final int layout_small_native_ad = 2131427448;
    public static final int notification_action = 2131427457;
    public static final int notification_action_tombstone = 2131427458;
    public static final int notification_template_custom_big = 2131427459;
    public static final int notification_template_icon_group = 2131427460;
    public static final int notification_template_part_chronometer = 2131427461;
    public static final int notification_template_part_time = 2131427462;

    static {
        // 2131427413 keeps the ascending name order, falling between custom_dialog 2131427403 and
        // layout_small_native_ad 2131427448.
        layout_big_native_ad = 2131427413;
    }
}
