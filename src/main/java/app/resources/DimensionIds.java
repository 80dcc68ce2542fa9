/*
 * Maps each name to a fixed int identifier and does nothing else, so callers simply read the
 * public static fields. Most entries are compile-time constants initialized where they are
 * declared. Twelve are blank finals that get their values in the static initializer at the end of
 * the class. Every value has the upper half 0x7f06, and read in declaration order the low halves
 * rise, with the static-block values filling holes that the inline ones leave. The split matters
 * to users: inline values are copied into calling code when it compiles, while the others are read
 * when it runs.
 */
package app.resources;

/**
 * The class is final and declares no constructor, so it cannot be subclassed but still gets the
 * implicit public no-argument constructor; an instance would hold no data, because every field is
 * static.
 */
public final class DimensionIds {
  /**
   * This is a constant variable, so javac copies the literal into every class that reads it.
   * Editing the number here does not reach callers that are already compiled until they are
   * recompiled. It can also serve as a switch case label.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f060004;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f060005;

  public static final int abc_action_bar_default_height_material = 0x7f060006;

  public static final int abc_action_bar_default_padding_end_material = 0x7f060007;

  public static final int abc_action_bar_default_padding_start_material = 0x7f060008;

  public static final int abc_action_bar_elevation_material = 0x7f060009;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06000a;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000b;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000c;

  /**
   * The low half jumps from 0x0c on the line above to 0x0f here. The missing 0x0d and 0x0e are
   * assigned in the static block to abc_action_bar_stacked_max_height and
   * abc_action_bar_stacked_tab_max_width, so any new value must avoid both runs.
   */
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000f;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060010;

  public static final int abc_action_button_min_height_material = 0x7f060011;

  public static final int abc_action_button_min_width_material = 0x7f060012;

  public static final int abc_action_button_min_width_overflow_material = 0x7f060013;

  public static final int abc_alert_dialog_button_bar_height = 0x7f060014;

  public static final int abc_alert_dialog_button_dimen = 0x7f060015;

  public static final int abc_button_inset_horizontal_material = 0x7f060016;

  public static final int abc_button_inset_vertical_material = 0x7f060017;

  public static final int abc_button_padding_horizontal_material = 0x7f060018;

  public static final int abc_button_padding_vertical_material = 0x7f060019;

  /**
   * Same pattern: 0x1a and 0x1b, skipped between 0x19 above and 0x1c here, are given to
   * abc_cascading_menus_min_smallest_width and abc_config_prefDialogWidth in the static block.
   */
  public static final int abc_control_corner_material = 0x7f06001c;

  public static final int abc_control_inset_material = 0x7f06001d;

  public static final int abc_control_padding_material = 0x7f06001e;

  public static final int abc_dialog_corner_radius_material = 0x7f06001f;

  public static final int abc_dialog_fixed_height_major = 0x7f060020;

  public static final int abc_dialog_fixed_height_minor = 0x7f060021;

  public static final int abc_dialog_fixed_width_major = 0x7f060022;

  public static final int abc_dialog_fixed_width_minor = 0x7f060023;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060024;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f060025;

  public static final int abc_dialog_min_width_major = 0x7f060026;

  public static final int abc_dialog_min_width_minor = 0x7f060027;

  public static final int abc_dialog_padding_material = 0x7f060028;

  public static final int abc_dialog_padding_top_material = 0x7f060029;

  public static final int abc_dialog_title_divider_material = 0x7f06002a;

  public static final int abc_disabled_alpha_material_dark = 0x7f06002b;

  public static final int abc_disabled_alpha_material_light = 0x7f06002c;

  /**
   * 0x2d and 0x2e, which fall between 0x2c above and 0x2f here, belong to the two abc_dropdownitem
   * blank finals declared further down.
   */
  public static final int abc_dropdownitem_text_padding_right = 0x7f06002f;

  public static final int abc_edit_text_inset_bottom_material = 0x7f060030;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f060031;

  public static final int abc_edit_text_inset_top_material = 0x7f060032;

  public static final int abc_floating_window_z = 0x7f060033;

  public static final int abc_list_item_height_large_material = 0x7f060034;

  public static final int abc_list_item_height_material = 0x7f060035;

  public static final int abc_list_item_height_small_material = 0x7f060036;

  public static final int abc_list_item_padding_horizontal_material = 0x7f060037;

  public static final int abc_panel_menu_list_width = 0x7f060038;

  public static final int abc_progress_bar_height_material = 0x7f060039;

  /**
   * 0x3a and 0x3b, between 0x39 above and 0x3c here, go to abc_search_view_preferred_height and
   * abc_search_view_preferred_width in the static block.
   */
  public static final int abc_seekbar_track_background_height_material = 0x7f06003c;

  public static final int abc_seekbar_track_progress_height_material = 0x7f06003d;

  public static final int abc_select_dialog_padding_start_material = 0x7f06003e;

  public static final int abc_switch_padding = 0x7f06003f;

  public static final int abc_text_size_body_1_material = 0x7f060040;

  public static final int abc_text_size_body_2_material = 0x7f060041;

  public static final int abc_text_size_button_material = 0x7f060042;

  public static final int abc_text_size_caption_material = 0x7f060043;

  public static final int abc_text_size_display_1_material = 0x7f060044;

  public static final int abc_text_size_display_2_material = 0x7f060045;

  public static final int abc_text_size_display_3_material = 0x7f060046;

  public static final int abc_text_size_display_4_material = 0x7f060047;

  public static final int abc_text_size_headline_material = 0x7f060048;

  public static final int abc_text_size_large_material = 0x7f060049;

  public static final int abc_text_size_medium_material = 0x7f06004a;

  public static final int abc_text_size_menu_header_material = 0x7f06004b;

  public static final int abc_text_size_menu_material = 0x7f06004c;

  public static final int abc_text_size_small_material = 0x7f06004d;

  public static final int abc_text_size_subhead_material = 0x7f06004e;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f06004f;

  public static final int abc_text_size_title_material = 0x7f060050;

  public static final int abc_text_size_title_material_toolbar = 0x7f060051;

  /**
   * Not every skipped number is used elsewhere: 0x52 to 0x54, between 0x51 above and 0x55 here,
   * are assigned to no field in this class.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f060055;

  public static final int compat_button_inset_vertical_material = 0x7f060056;

  public static final int compat_button_padding_horizontal_material = 0x7f060057;

  public static final int compat_button_padding_vertical_material = 0x7f060058;

  public static final int compat_control_corner_material = 0x7f060059;

  public static final int compat_notification_large_icon_max_height = 0x7f06005a;

  public static final int compat_notification_large_icon_max_width = 0x7f06005b;

  /**
   * Likewise 0x5c to 0x61, between 0x5b above and 0x62 here, appear nowhere in the class, and
   * further down 0x64 to 0x66 and 0x6e to 0x70 are also unused.
   */
  public static final int disabled_alpha_material_dark = 0x7f060062;

  public static final int disabled_alpha_material_light = 0x7f060063;

  public static final int highlight_alpha_material_colored = 0x7f060067;

  public static final int highlight_alpha_material_dark = 0x7f060068;

  public static final int highlight_alpha_material_light = 0x7f060069;

  public static final int hint_alpha_material_dark = 0x7f06006a;

  public static final int hint_alpha_material_light = 0x7f06006b;

  public static final int hint_pressed_alpha_material_dark = 0x7f06006c;

  public static final int hint_pressed_alpha_material_light = 0x7f06006d;

  public static final int notification_action_icon_size = 0x7f060071;

  public static final int notification_action_text_size = 0x7f060072;

  public static final int notification_big_circle_margin = 0x7f060073;

  public static final int notification_content_margin_start = 0x7f060074;

  public static final int notification_large_icon_height = 0x7f060075;

  public static final int notification_large_icon_width = 0x7f060076;

  public static final int notification_main_column_padding_top = 0x7f060077;

  public static final int notification_media_narrow_margin = 0x7f060078;

  public static final int notification_right_icon_size = 0x7f060079;

  public static final int notification_right_side_padding_top = 0x7f06007a;

  public static final int notification_small_icon_background_padding = 0x7f06007b;

  public static final int notification_small_icon_size_as_large = 0x7f06007c;

  public static final int notification_subtext_size = 0x7f06007d;

  public static final int notification_top_pad = 0x7f06007e;

  public static final int notification_top_pad_large_text = 0x7f06007f;

  public static final int tooltip_corner_radius = 0x7f060080;

  public static final int tooltip_horizontal_padding = 0x7f060081;

  public static final int tooltip_margin = 0x7f060082;

  /**
   * 0x85 follows 0x82 because 0x83 and 0x84 are the two tooltip_precise_anchor fields set in the
   * static block.
   */
  public static final int tooltip_vertical_padding = 0x7f060085;

  /**
   * This is a blank final with no initializer, so the compiler requires the static block to assign
   * it exactly once. It is not a constant expression: callers load it from this class at run time
   * and cannot use it as a switch case label.
   */
  public static final int abc_action_bar_stacked_max_height;

  public static final int abc_action_bar_stacked_tab_max_width;

  public static final int abc_cascading_menus_min_smallest_width;

  public static final int abc_config_prefDialogWidth;

  public static final int abc_dropdownitem_icon_width;

  public static final int abc_dropdownitem_text_padding_left;

  public static final int abc_search_view_preferred_height;

  public static final int abc_search_view_preferred_width;

  public static final int tooltip_precise_anchor_extra_offset;

  public static final int tooltip_precise_anchor_threshold;

  public static final int tooltip_y_offset_non_touch;

  public static final int tooltip_y_offset_touch;

  static {
    // Runs once, when the class is initialized, which happens on the first outside read of one of
    // these twelve fields. Reading an inline constant does not trigger it, because javac has
    // already copied that value into the caller. Leaving a field unassigned here, or assigning one
    // twice, stops the class from compiling.
    abc_action_bar_stacked_max_height = 0x7f06000d;
    abc_action_bar_stacked_tab_max_width = 0x7f06000e;
    abc_cascading_menus_min_smallest_width = 0x7f06001a;
    abc_config_prefDialogWidth = 0x7f06001b;
    abc_dropdownitem_icon_width = 0x7f06002d;
    abc_dropdownitem_text_padding_left = 0x7f06002e;
    abc_search_view_preferred_height = 0x7f06003a;
    abc_search_view_preferred_width = 0x7f06003b;
    tooltip_precise_anchor_extra_offset = 0x7f060083;
    tooltip_precise_anchor_threshold = 0x7f060084;
    // These last two values, 0x86 and 0x87, are the highest in the class and sit just past the
    // inline tooltip_vertical_padding at 0x85.
    tooltip_y_offset_non_touch = 0x7f060086;
    tooltip_y_offset_touch = 0x7f060087;
  }
}
