/*
 * Maps string resource names to fixed int identifiers so Java code can refer to text by a named
 * constant instead of a raw number. Every field is a compile-time constant, so the Java compiler
 * copies each value into any class that reads it. Changing a value here without rebuilding those
 * classes leaves them holding the old number. The class holds nothing but these constants and
 * cannot be instantiated or extended.
 */
package org.cyvirix.mutimediaselector;

/**
 * Final, with a private constructor, so it acts only as a namespace for the static constants
 * below.
 */
public final class R$string
{
  /**
   * Values are unique and rise in declaration order, with gaps between some groups, such as after
   * abc_toolbar_collapse_description. A new entry must not reuse an existing number, or lookups by
   * either name would resolve to the same text.
   */
  public static final int abc_action_bar_home_description = 2131755034;
  public static final int abc_action_bar_up_description = 2131755035;
  public static final int abc_action_menu_overflow_description = 2131755036;
  public static final int abc_action_mode_done = 2131755037;
  public static final int abc_activity_chooser_view_see_all = 2131755038;
  public static final int abc_activitychooserview_choose_application = 2131755039;
  public static final int abc_capital_off = 2131755040;
  public static final int abc_capital_on = 2131755041;
  public static final int abc_menu_alt_shortcut_label = 2131755042;
  public static final int abc_menu_ctrl_shortcut_label = 2131755043;
  public static final int abc_menu_delete_shortcut_label = 2131755044;
  public static final int abc_menu_enter_shortcut_label = 2131755045;
  public static final int abc_menu_function_shortcut_label = 2131755046;
  public static final int abc_menu_meta_shortcut_label = 2131755047;
  public static final int abc_menu_shift_shortcut_label = 2131755048;
  public static final int abc_menu_space_shortcut_label = 2131755049;
  public static final int abc_menu_sym_shortcut_label = 2131755050;
  public static final int abc_prepend_shortcut_label = 2131755051;
  public static final int abc_search_hint = 2131755052;
  public static final int abc_searchview_description_clear = 2131755053;
  public static final int abc_searchview_description_query = 2131755054;
  public static final int abc_searchview_description_search = 2131755055;
  public static final int abc_searchview_description_submit = 2131755056;
  public static final int abc_searchview_description_voice = 2131755057;
  public static final int abc_shareactionprovider_share_with = 2131755058;
  public static final int abc_shareactionprovider_share_with_application = 2131755059;
  public static final int abc_toolbar_collapse_description = 2131755060;
  /**
   * Callers should pass these names rather than the literal numbers, so a renumbering only touches
   * this class and the recompiled callers.
   */
  public static final int alert_dialog_cancel = 2131755071;
  public static final int alert_dialog_ok = 2131755072;
  public static final int appbar_scrolling_view_behavior = 2131755077;
  public static final int bottom_sheet_behavior = 2131755115;
  public static final int character_counter_content_description = 2131755130;
  public static final int character_counter_pattern = 2131755131;
  public static final int dlg_processing = 2131755246;
  public static final int fab_transformation_scrim_behavior = 2131755290;
  public static final int fab_transformation_sheet_behavior = 2131755291;
  public static final int hide_bottom_view_on_scroll_behavior = 2131755347;
  /**
   * The lib_ and video_lib_ groups share suffixes such as album, back and confirm but have
   * distinct ids, so each set resolves to its own text and can change independently.
   */
  public static final int lib_album = 2131755386;
  public static final int lib_back = 2131755387;
  public static final int lib_confirm = 2131755388;
  public static final int menu_settings = 2131755412;
  public static final int mtrl_chip_close_icon_content_description = 2131755427;
  /**
   * The muti_video_ names must be used exactly as spelled. A reference to a field name that does
   * not exist here fails compilation rather than falling back to another string.
   */
  public static final int muti_video_hint_add_images = 2131755441;
  public static final int muti_video_info_image_count = 2131755442;
  public static final int muti_video_lib_confirm = 2131755443;
  public static final int muti_video_title_activity_main2 = 2131755444;
  public static final int muti_video_today = 2131755445;
  public static final int muti_video_warning_out_of_max = 2131755446;
  public static final int no_gallery = 2131755467;
  public static final int no_sd_card = 2131755473;
  public static final int password_toggle_content_description = 2131755485;
  public static final int path_password_eye = 2131755486;
  public static final int path_password_eye_mask_strike_through = 2131755487;
  public static final int path_password_eye_mask_visible = 2131755488;
  public static final int path_password_strike_through = 2131755489;
  public static final int photo_selected = 2131755495;
  /**
   * Each photoselector_ id is independent of the others; nothing in this class links a string to
   * any limit or count.
   */
  public static final int photoselector_common_photo_atleast = 2131755497;
  public static final int photoselector_common_photo_deleteall = 2131755498;
  public static final int photoselector_common_photo_max_number = 2131755499;
  public static final int photoselector_common_photo_selected_number = 2131755500;
  public static final int photoselector_common_select_photos = 2131755501;
  public static final int pic_not_exist = 2131755502;
  public static final int prompt_max_photo_count = 2131755511;
  public static final int search_menu_title = 2131755572;
  public static final int select_pic_doc = 2131755578;
  public static final int status_bar_notification_info_overflow = 2131755614;
  public static final int tag_app_from = 2131755626;
  public static final int tag_made_with = 2131755630;
  public static final int take_pic_fail = 2131755631;
  public static final int video_lib_album = 2131755853;
  public static final int video_lib_back = 2131755854;
  public static final int video_lib_confirm = 2131755855;
  public static final int video_lib_video = 2131755856;
  public static final int video_no_gallery = 2131755858;
  public static final int video_no_sd_card = 2131755859;
  public static final int video_photo_selected = 2131755860;
  public static final int video_pic_not_exist = 2131755861;
  public static final int video_select_pic_doc = 2131755865;
  public static final int video_take_pic_fail = 2131755868;
  public static final int video_total = 2131755869;
  /**
   * The warning_ entries run to the end of the class in ascending order. Keeping new entries in
   * order makes duplicate ids easy to spot, though no code here depends on the order.
   */
  public static final int warning_failed_connectnet = 2131755872;
  public static final int warning_failed_download = 2131755874;
  public static final int warning_failed_save = 2131755875;
  public static final int warning_failed_wallpaper = 2131755877;
  public static final int warning_no_camera = 2131755879;
  public static final int warning_no_gallery = 2131755880;
  public static final int warning_no_image = 2131755881;
  public static final int warning_no_installed = 2131755882;
  public static final int warning_no_memory = 2131755883;
  public static final int warning_no_sd = 2131755884;
  public static final int warning_no_sdmemory = 2131755885;
  public static final int warning_weichat_no_installed = 2131755887;

  /**
   * Empty and private, so no instance is ever created and all access goes through the static
   * fields.
   */
  private R$string() {}
}
