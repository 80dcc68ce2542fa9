/*
 * Associates names with fixed int identifiers, all with the upper half 0x7f07, and has no other
 * behavior; readers take the public static fields directly. Fields whose value appears beside the
 * declaration are compile-time constants. The other 46 are blank finals, filled in by the single
 * static initializer at the bottom in the same order as they are declared. Taken in declaration
 * order, the two kinds interleave into one rising sequence of values. Callers of inline fields
 * have the number compiled into them, whereas blank finals are fetched at run time once the class
 * is initialized.
 */
package app.resources;

public final class DrawableIds {
  /**
   * Holds the lowest value in the class, 0x7f07000d. Because it is set in the static block, the
   * declaration does not show the number, and callers read it at run time.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;

  /**
   * This is a constant variable, so javac copies 0x7f07000e into each compiled caller; changing it
   * here means those callers must be rebuilt. Unlike the blank finals around it, it can be used as
   * a switch case label.
   */
  public static final int abc_action_bar_item_background_material = 0x7f07000e;

  public static final int abc_btn_borderless_material;

  public static final int abc_btn_check_material;

  public static final int abc_btn_check_material_anim;

  /**
   * The inline values 0x12 and 0x13 directly follow 0x11, which the static block gives to
   * abc_btn_check_material_anim. This shows how inline and static entries alternate without
   * breaking the ascending order.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070012;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070013;

  public static final int abc_btn_colored_material;

  public static final int abc_btn_default_mtrl_shape;

  public static final int abc_btn_radio_material;

  public static final int abc_btn_radio_material_anim;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070018;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070019;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07001a;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07001b;

  public static final int abc_cab_background_internal_bg;

  public static final int abc_cab_background_top_material;

  public static final int abc_cab_background_top_mtrl_alpha;

  public static final int abc_control_background_material = 0x7f07001f;

  public static final int abc_dialog_material_background;

  public static final int abc_edit_text_material;

  public static final int abc_ic_ab_back_material;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070023;

  public static final int abc_ic_clear_material = 0x7f070024;

  public static final int abc_ic_commit_search_api_mtrl_alpha;

  public static final int abc_ic_go_search_api_material = 0x7f070026;

  public static final int abc_ic_menu_copy_mtrl_am_alpha;

  public static final int abc_ic_menu_cut_mtrl_alpha;

  public static final int abc_ic_menu_overflow_material = 0x7f070029;

  public static final int abc_ic_menu_paste_mtrl_am_alpha;

  public static final int abc_ic_menu_selectall_mtrl_alpha;

  public static final int abc_ic_menu_share_mtrl_alpha;

  public static final int abc_ic_search_api_material = 0x7f07002d;

  public static final int abc_ic_star_black_16dp = 0x7f07002e;

  public static final int abc_ic_star_black_36dp = 0x7f07002f;

  public static final int abc_ic_star_black_48dp = 0x7f070030;

  public static final int abc_ic_star_half_black_16dp = 0x7f070031;

  public static final int abc_ic_star_half_black_36dp = 0x7f070032;

  public static final int abc_ic_star_half_black_48dp = 0x7f070033;

  public static final int abc_ic_voice_search_api_material = 0x7f070034;

  public static final int abc_item_background_holo_dark = 0x7f070035;

  public static final int abc_item_background_holo_light = 0x7f070036;

  public static final int abc_list_divider_material = 0x7f070037;

  /**
   * Receives 0x38 in the static block, between 0x37 on the line above and 0x39 below. Moving a
   * field from one kind to the other would keep its value as long as the literal moves with it.
   */
  public static final int abc_list_divider_mtrl_alpha;

  public static final int abc_list_focused_holo = 0x7f070039;

  public static final int abc_list_longpressed_holo = 0x7f07003a;

  public static final int abc_list_pressed_holo_dark = 0x7f07003b;

  public static final int abc_list_pressed_holo_light = 0x7f07003c;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f07003d;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f07003e;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f07003f;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070040;

  public static final int abc_list_selector_holo_dark = 0x7f070041;

  public static final int abc_list_selector_holo_light = 0x7f070042;

  /**
   * Starts a run of five blank finals, 0x43 to 0x47, which sits between the inline 0x42 above and
   * the inline 0x48 further down.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult;

  public static final int abc_popup_background_mtrl_mult;

  public static final int abc_ratingbar_indicator_material;

  public static final int abc_ratingbar_material;

  public static final int abc_ratingbar_small_material;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070048;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070049;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07004a;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07004b;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07004c;

  public static final int abc_seekbar_thumb_material;

  public static final int abc_seekbar_tick_mark_material;

  public static final int abc_seekbar_track_material;

  public static final int abc_spinner_mtrl_am_alpha;

  public static final int abc_spinner_textfield_background_material;

  public static final int abc_switch_thumb_material;

  public static final int abc_switch_track_mtrl_alpha;

  public static final int abc_tab_indicator_material;

  /**
   * 0x55 lies between abc_tab_indicator_material (0x54) and abc_text_cursor_material (0x56), both
   * assigned in the static block.
   */
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070055;

  public static final int abc_text_cursor_material;

  public static final int abc_text_select_handle_left_mtrl_dark;

  public static final int abc_text_select_handle_left_mtrl_light;

  public static final int abc_text_select_handle_middle_mtrl_dark;

  public static final int abc_text_select_handle_middle_mtrl_light;

  public static final int abc_text_select_handle_right_mtrl_dark;

  public static final int abc_text_select_handle_right_mtrl_light;

  public static final int abc_textfield_activated_mtrl_alpha;

  public static final int abc_textfield_default_mtrl_alpha;

  public static final int abc_textfield_search_activated_mtrl_alpha;

  public static final int abc_textfield_search_default_mtrl_alpha;

  public static final int abc_textfield_search_material;

  /**
   * From 0x0d up to this 0x62, each low half is used by exactly one field across both kinds. After
   * this the numbering jumps to 0x78, so the entries that follow are not adjacent to it.
   */
  public static final int abc_vector_test = 0x7f070062;

  public static final int btn_checkbox_checked_mtrl = 0x7f070078;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070079;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07007a;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07007b;

  public static final int btn_radio_off_mtrl = 0x7f07007c;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07007d;

  public static final int btn_radio_on_mtrl = 0x7f07007e;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07007f;

  /**
   * Another jump, from 0x7f after the btn_ entries to 0xe8 here. The notification_ and notify_
   * values then run without a hole through 0xf3.
   */
  public static final int notification_action_background = 0x7f0700e8;

  public static final int notification_bg = 0x7f0700e9;

  public static final int notification_bg_low = 0x7f0700ea;

  public static final int notification_bg_low_normal = 0x7f0700eb;

  public static final int notification_bg_low_pressed = 0x7f0700ec;

  public static final int notification_bg_normal = 0x7f0700ed;

  public static final int notification_bg_normal_pressed = 0x7f0700ee;

  public static final int notification_icon_background = 0x7f0700ef;

  public static final int notification_template_icon_bg = 0x7f0700f0;

  public static final int notification_template_icon_low_bg = 0x7f0700f1;

  public static final int notification_tile_bg = 0x7f0700f2;

  public static final int notify_panel_notification_icon_bg = 0x7f0700f3;

  /**
   * The two tooltip_frame values, 0xfe and 0xff, are the highest in the class and follow 0xf3
   * after a gap.
   */
  public static final int tooltip_frame_dark = 0x7f0700fe;

  public static final int tooltip_frame_light = 0x7f0700ff;

  static {
    // Runs once, during class initialization, which the first outside read of any blank final
    // triggers. Assignments follow declaration order. The compiler rejects the class if a blank
    // final is left unassigned or assigned twice, so adding a declaration without an initializer
    // needs a matching line here.
    abc_ab_share_pack_mtrl_alpha = 0x7f07000d;
    abc_btn_borderless_material = 0x7f07000f;
    abc_btn_check_material = 0x7f070010;
    abc_btn_check_material_anim = 0x7f070011;
    abc_btn_colored_material = 0x7f070014;
    abc_btn_default_mtrl_shape = 0x7f070015;
    abc_btn_radio_material = 0x7f070016;
    abc_btn_radio_material_anim = 0x7f070017;
    abc_cab_background_internal_bg = 0x7f07001c;
    abc_cab_background_top_material = 0x7f07001d;
    abc_cab_background_top_mtrl_alpha = 0x7f07001e;
    abc_dialog_material_background = 0x7f070020;
    abc_edit_text_material = 0x7f070021;
    abc_ic_ab_back_material = 0x7f070022;
    abc_ic_commit_search_api_mtrl_alpha = 0x7f070025;
    abc_ic_menu_copy_mtrl_am_alpha = 0x7f070027;
    abc_ic_menu_cut_mtrl_alpha = 0x7f070028;
    abc_ic_menu_paste_mtrl_am_alpha = 0x7f07002a;
    abc_ic_menu_selectall_mtrl_alpha = 0x7f07002b;
    abc_ic_menu_share_mtrl_alpha = 0x7f07002c;
    abc_list_divider_mtrl_alpha = 0x7f070038;
    abc_menu_hardkey_panel_mtrl_mult = 0x7f070043;
    abc_popup_background_mtrl_mult = 0x7f070044;
    abc_ratingbar_indicator_material = 0x7f070045;
    abc_ratingbar_material = 0x7f070046;
    abc_ratingbar_small_material = 0x7f070047;
    abc_seekbar_thumb_material = 0x7f07004d;
    abc_seekbar_tick_mark_material = 0x7f07004e;
    abc_seekbar_track_material = 0x7f07004f;
    // Each entry from here through 0x54 is one step above the last, continuing the 0x4d run begun
    // with abc_seekbar_thumb_material.
    abc_spinner_mtrl_am_alpha = 0x7f070050;
    abc_spinner_textfield_background_material = 0x7f070051;
    abc_switch_thumb_material = 0x7f070052;
    abc_switch_track_mtrl_alpha = 0x7f070053;
    abc_tab_indicator_material = 0x7f070054;
    abc_text_cursor_material = 0x7f070056;
    // The six text_select_handle values, 0x57 to 0x5c, are consecutive and match the order of
    // their declarations.
    abc_text_select_handle_left_mtrl_dark = 0x7f070057;
    abc_text_select_handle_left_mtrl_light = 0x7f070058;
    abc_text_select_handle_middle_mtrl_dark = 0x7f070059;
    abc_text_select_handle_middle_mtrl_light = 0x7f07005a;
    abc_text_select_handle_right_mtrl_dark = 0x7f07005b;
    abc_text_select_handle_right_mtrl_light = 0x7f07005c;
    // The textfield run ends at 0x61 with abc_textfield_search_material, just below the inline
    // abc_vector_test at 0x62.
    abc_textfield_activated_mtrl_alpha = 0x7f07005d;
    abc_textfield_default_mtrl_alpha = 0x7f07005e;
    abc_textfield_search_activated_mtrl_alpha = 0x7f07005f;
    abc_textfield_search_default_mtrl_alpha = 0x7f070060;
    abc_textfield_search_material = 0x7f070061;
  }
}
