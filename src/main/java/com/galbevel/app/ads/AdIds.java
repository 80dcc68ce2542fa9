/*
 * Holds int identifier constants in one final class with no methods. Most fields get their value
 * where they are declared, while six (adViewLayout, btnAction, imageIcon, mediaView, textBody,
 * textHeadline) are blank finals filled in by the static initializer at the end. Across all fields
 * the values rise strictly in the string order of the names, so every name maps to a distinct
 * value and the class reads as a sorted table.
 */
package com.galbevel.app.ads;

public final class AdIds {
    /**
     * A field given a literal here is a constant variable, so the compiler copies its value into
     * any code that reads it, and changing the value requires recompiling those readers.
     */
    public static final int accessibility_action_clickable_span = 2131230727;
    public static final int accessibility_custom_action_0 = 2131230728;
    public static final int accessibility_custom_action_1 = 2131230729;
    /**
     * Suffix 10 sits before 2 because the order follows the names as strings:
     * accessibility_custom_action_19 is 2131230739 and accessibility_custom_action_2 is
     * 2131230740.
     */
    public static final int accessibility_custom_action_10 = 2131230730;
    public static final int accessibility_custom_action_11 = 2131230731;
    public static final int accessibility_custom_action_12 = 2131230732;
    public static final int accessibility_custom_action_13 = 2131230733;
    public static final int accessibility_custom_action_14 = 2131230734;
    public static final int accessibility_custom_action_15 = 2131230735;
    public static final int accessibility_custom_action_16 = 2131230736;
    public static final int accessibility_custom_action_17 = 2131230737;
    public static final int accessibility_custom_action_18 = 2131230738;
    public static final int accessibility_custom_action_19 = 2131230739;
    public static final int accessibility_custom_action_2 = 2131230740;
    public static final int accessibility_custom_action_20 = 2131230741;
    public static final int accessibility_custom_action_21 = 2131230742;
    public static final int accessibility_custom_action_22 = 2131230743;
    public static final int accessibility_custom_action_23 = 2131230744;
    public static final int accessibility_custom_action_24 = 2131230745;
    public static final int accessibility_custom_action_25 = 2131230746;
    public static final int accessibility_custom_action_26 = 2131230747;
    public static final int accessibility_custom_action_27 = 2131230748;
    public static final int accessibility_custom_action_28 = 2131230749;
    public static final int accessibility_custom_action_29 = 2131230750;
    public static final int accessibility_custom_action_3 = 2131230751;
    public static final int accessibility_custom_action_30 = 2131230752;
    public static final int accessibility_custom_action_31 = 2131230753;
    public static final int accessibility_custom_action_4 = 2131230754;
    public static final int accessibility_custom_action_5 = 2131230755;
    public static final int accessibility_custom_action_6 = 2131230756;
    public static final int accessibility_custom_action_7 = 2131230757;
    public static final int accessibility_custom_action_8 = 2131230758;
    public static final int accessibility_custom_action_9 = 2131230759;
    /**
     * The values have gaps, here 2131230759 jumps to 2131230767, so neighbouring names need not
     * have consecutive values.
     */
    public static final int action_container = 2131230767;
    public static final int action_divider = 2131230769;
    public static final int action_image = 2131230775;
    public static final int action_text = 2131230781;
    public static final int actions = 2131230782;
    /**
     * Declared without a value, so it is not a constant variable: readers load it from this class
     * at run time, which runs the static initializer first, and it cannot be used as a switch case
     * label.
     */
    public static final int adViewLayout;
    public static final int async = 2131230792;
    public static final int blocking = 2131230795;
    public static final int bottom = 2131230796;
    public static final int browser_actions_header_text = 2131230798;
    public static final int browser_actions_menu_item_icon = 2131230799;
    public static final int browser_actions_menu_item_text = 2131230800;
    public static final int browser_actions_menu_items = 2131230801;
    public static final int browser_actions_menu_view = 2131230802;
    public static final int btnAction;
    public static final int chronometer = 2131230867;
    public static final int dialog_button = 2131230889;
    public static final int end = 2131230917;
    public static final int forever = 2131230930;
    public static final int icon = 2131230939;
    public static final int icon_group = 2131230940;
    public static final int imageIcon;
    public static final int info = 2131230982;
    public static final int italic = 2131230984;
    public static final int left = 2131231015;
    public static final int line1 = 2131231017;
    public static final int line3 = 2131231018;
    public static final int mediaView;
    public static final int none = 2131231043;
    public static final int normal = 2131231044;
    public static final int notification_background = 2131231045;
    public static final int notification_main_column = 2131231046;
    public static final int notification_main_column_container = 2131231047;
    public static final int right = 2131231094;
    public static final int right_icon = 2131231095;
    public static final int right_side = 2131231096;
    public static final int standard = 2131231138;
    public static final int start = 2131231139;
    public static final int tag_accessibility_actions = 2131231148;
    public static final int tag_accessibility_clickable_spans = 2131231149;
    public static final int tag_accessibility_heading = 2131231150;
    public static final int tag_accessibility_pane_title = 2131231151;
    public static final int tag_screen_reader_focusable = 2131231152;
    public static final int tag_transition_group = 2131231153;
    public static final int tag_unhandled_key_event_manager = 2131231154;
    public static final int tag_unhandled_key_listeners = 2131231155;
    public static final int text = 2131231157;
    public static final int text2 = 2131231158;
    /**
     * textBody and textHeadline come after text2 because the character '2' sorts before upper-case
     * letters.
     */
    public static final int textBody;
    public static final int textHeadline;
    public static final int time = 2131231183;
    public static final int title = 2131231184;
    public static final int top = 2131231192;

    static {
        // Assigns each blank final exactly once, as the compiler requires, and every value still
        // fits the ascending order; for example, adViewLayout 2131230784 lies between actions
        // 2131230782 and async 2131230792.
        adViewLayout = 2131230784;
        btnAction = 2131230804;
        imageIcon = 2131230957;
        mediaView = 2131231028;
        textBody = 2131231160;
        textHeadline = 2131231168;
    }
}
