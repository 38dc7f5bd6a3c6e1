/*
 * Holds a fixed table of 360 named int constants and nothing else: no methods, no mutable state,
 * no logic. Every value is set from a literal and never changes at run time. Names are listed in
 * ASCII order, so uppercase prefixes come before lowercase ones. Each value is larger than the one
 * directly above it, but the step between neighbours varies from 1 to 145. Code that needs one of
 * these numbers should name the field rather than compute it from another field.
 */
package camera.best.libfacestickercamera;

/**
 * Each field is a static final int set from a literal, which makes it a Java constant variable.
 * The compiler copies the number into every class that reads it, so an edited value only reaches
 * those classes once they are recompiled. The same rule lets any of these fields serve as a case
 * label in a switch statement.
 */
public final class R$string {
   /**
    * The fourteen UM-prefixed names sort first because uppercase letters precede lowercase in
    * ASCII. Their values run from 2131755011 to 2131755024 with no gap, so UMAppUpdate plus 13
    * happens to equal UMUpdateTitle. That adjacency comes only from how the values were listed,
    * and nothing in this class guarantees it.
    */
   public static final int UMAppUpdate = 2131755011;
   public static final int UMBreak_Network = 2131755012;
   public static final int UMDialog_InstallAPK = 2131755013;
   public static final int UMGprsCondition = 2131755014;
   public static final int UMIgnore = 2131755015;
   public static final int UMNewVersion = 2131755016;
   public static final int UMNotNow = 2131755017;
   public static final int UMTargetSize = 2131755018;
   public static final int UMToast_IsUpdating = 2131755019;
   public static final int UMUpdateCheck = 2131755020;
   public static final int UMUpdateContent = 2131755021;
   public static final int UMUpdateNow = 2131755022;
   public static final int UMUpdateSize = 2131755023;
   public static final int UMUpdateTitle = 2131755024;
   /**
    * The lowercase names begin here. The value jumps from 2131755024 on the line above to
    * 2131755034, a step of 10. This shows that neighbouring names need not hold neighbouring
    * numbers, even where they sit next to each other in the listing.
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
    * action_settings is 2131755062, two above abc_toolbar_collapse_description at 2131755060.
    * Ordering by name and ordering by value still agree, but the spacing is not uniform.
    */
   public static final int action_settings = 2131755062;
   public static final int activity_content = 2131755063;
   public static final int ad_bg_content = 2131755064;
   public static final int ad_sponsored = 2131755066;
   public static final int after = 2131755070;
   public static final int alert_dialog_cancel = 2131755071;
   public static final int alert_dialog_ok = 2131755072;
   /**
    * app_name is 2131755074 and the next field, before, is 2131755095, a step of 21. A loop that
    * walks ids by adding 1 would land on numbers that no field here holds.
    */
   public static final int app_name = 2131755074;
   public static final int before = 2131755095;
   public static final int bg_bg = 2131755096;
   /**
    * The twelve bootom entries take the consecutive values 2131755097 through 2131755108. The four
    * bordersbar entries below then continue straight on from 2131755109 to 2131755112.
    */
   public static final int bootom_abjust = 2131755097;
   public static final int bootom_blur = 2131755098;
   public static final int bootom_colorfilter = 2131755099;
   public static final int bootom_edit = 2131755100;
   public static final int bootom_filter = 2131755101;
   public static final int bootom_flare = 2131755102;
   public static final int bootom_lightleak = 2131755103;
   public static final int bootom_mirror = 2131755104;
   public static final int bootom_overlay = 2131755105;
   public static final int bootom_splash = 2131755106;
   public static final int bootom_square = 2131755107;
   public static final int bootom_tag = 2131755108;
   public static final int bordersbar_corner = 2131755109;
   public static final int bordersbar_inner = 2131755110;
   public static final int bordersbar_outer = 2131755111;
   public static final int bordersbar_rotation = 2131755112;
   public static final int bottom_stickers = 2131755116;
   public static final int brayden_xiao = 2131755122;
   public static final int brian_wu = 2131755123;
   public static final int bruce_tong = 2131755124;
   public static final int camera = 2131755128;
   public static final int clipPhoto = 2131755134;
   public static final int collage_fillet = 2131755136;
   public static final int collage_long_press_tip = 2131755138;
   public static final int collage_ratio = 2131755140;
   public static final int collage_shadow = 2131755141;
   public static final int collage_space = 2131755142;
   public static final int collagetemplate = 2131755143;
   public static final int color = 2131755144;
   /**
    * contact_us is 2131755199, while color above it is 2131755144, a step of 55. That is one of
    * the two widest gaps in this class.
    */
   public static final int contact_us = 2131755199;
   public static final int content_theme = 2131755201;
   public static final int countdown = 2131755202;
   /**
    * The nineteen crop entries fill 2131755203 through 2131755221 with no gap: 221 minus 203 plus
    * 1 gives 19, matching the field count. Their order follows the names, not any other property
    * of the entries.
    */
   public static final int crop_abao = 2131755203;
   public static final int crop_amaro = 2131755204;
   public static final int crop_brannan = 2131755205;
   public static final int crop_fennen = 2131755206;
   public static final int crop_free = 2131755207;
   public static final int crop_goldenratio = 2131755208;
   public static final int crop_heibai = 2131755209;
   public static final int crop_hudson = 2131755210;
   public static final int crop_kelvin = 2131755211;
   public static final int crop_landiao = 2131755212;
   public static final int crop_lofi = 2131755213;
   public static final int crop_lomo = 2131755214;
   public static final int crop_nofilter = 2131755215;
   public static final int crop_origin = 2131755216;
   public static final int crop_qingxin = 2131755217;
   public static final int crop_rixi = 2131755218;
   public static final int crop_weimei = 2131755219;
   public static final int crop_xiaozhen = 2131755220;
   public static final int crop_y1970 = 2131755221;
   public static final int data_error = 2131755225;
   public static final int declaration = 2131755226;
   /**
    * The thirteen dialog-prefixed entries run from 2131755230 to 2131755242 without a gap.
    * dialogexitask then continues at 2131755243, because the underscore sorts before lowercase
    * letters in ASCII.
    */
   public static final int dialog_cancel = 2131755230;
   public static final int dialog_delete_message = 2131755231;
   public static final int dialog_do_message = 2131755232;
   public static final int dialog_lock_cancel = 2131755233;
   public static final int dialog_lock_confirm = 2131755234;
   public static final int dialog_lock_message = 2131755235;
   public static final int dialog_lock_message_ad = 2131755236;
   public static final int dialog_message = 2131755237;
   public static final int dialog_ok = 2131755238;
   public static final int dialog_prompt = 2131755239;
   public static final int dialog_save_message = 2131755240;
   public static final int dialog_snap_message = 2131755241;
   public static final int dialog_tag_message = 2131755242;
   public static final int dialogexitask = 2131755243;
   public static final int dialogno = 2131755244;
   public static final int dialogyes = 2131755245;
   public static final int dlg_processing = 2131755246;
   public static final int double_click_enter_text = 2131755247;
   public static final int dummy_button = 2131755257;
   public static final int dummy_content = 2131755258;
   public static final int email = 2131755282;
   public static final int eren_bao = 2131755285;
   public static final int exchangeimage = 2131755287;
   public static final int facebook_Sponsored = 2131755293;
   /**
    * The thirteen filter_style entries span 2131755299 to 2131755311 consecutively.
    * flash_light_auto then starts at 2131755313, skipping one value.
    */
   public static final int filter_style_bw = 2131755299;
   public static final int filter_style_classic = 2131755300;
   public static final int filter_style_fade = 2131755301;
   public static final int filter_style_film = 2131755302;
   public static final int filter_style_food = 2131755303;
   public static final int filter_style_grad = 2131755304;
   public static final int filter_style_halo = 2131755305;
   public static final int filter_style_leaky = 2131755306;
   public static final int filter_style_lomo = 2131755307;
   public static final int filter_style_retro = 2131755308;
   public static final int filter_style_season = 2131755309;
   public static final int filter_style_sweet = 2131755310;
   public static final int filter_style_vintage = 2131755311;
   /**
    * The six flash_light entries run from 2131755313 to 2131755318 one apart, matching the six
    * names.
    */
   public static final int flash_light_auto = 2131755313;
   public static final int flash_light_fill = 2131755314;
   public static final int flash_light_fill_close = 2131755315;
   public static final int flash_light_off = 2131755316;
   public static final int flash_light_on = 2131755317;
   public static final int flash_light_torch = 2131755318;
   public static final int flex_lee = 2131755319;
   public static final int format_jpeg = 2131755320;
   public static final int format_png = 2131755321;
   public static final int ftresizebar_round = 2131755325;
   public static final int ftresizebar_scale = 2131755326;
   public static final int ftresizebar_size = 2131755327;
   public static final int func_title = 2131755328;
   public static final int hello_world = 2131755346;
   /**
    * The home entries are consecutive from 2131755357 to 2131755364. The next one,
    * home_select_string, is 2131755366, so even inside one prefix the step can be 2.
    */
   public static final int home_camera = 2131755357;
   public static final int home_collage = 2131755358;
   public static final int home_follow = 2131755359;
   public static final int home_gallery = 2131755360;
   public static final int home_rate = 2131755361;
   public static final int home_rec_card_auther = 2131755362;
   public static final int home_rec_card_sentece = 2131755363;
   public static final int home_recommend = 2131755364;
   public static final int home_select_string = 2131755366;
   public static final int home_share_introduce = 2131755367;
   public static final int home_share_url = 2131755368;
   public static final int hot_comments = 2131755370;
   public static final int icon_desc = 2131755371;
   public static final int image_desc = 2131755372;
   public static final int imagequality = 2131755373;
   public static final int interval = 2131755377;
   public static final int lens = 2131755380;
   public static final int lens_blur_fragment_shader = 2131755381;
   public static final int lens_blur_vertex_shader = 2131755382;
   public static final int lens_fisheye = 2131755383;
   public static final int lens_mirror = 2131755384;
   public static final int lens_square = 2131755385;
   public static final int lib_album = 2131755386;
   public static final int lib_back = 2131755387;
   public static final int lib_confirm = 2131755388;
   public static final int load = 2131755389;
   public static final int loadPicFailure = 2131755390;
   public static final int manual = 2131755404;
   public static final int max_sticker_toast = 2131755409;
   public static final int menu_settings = 2131755412;
   public static final int mirror_rec = 2131755414;
   public static final int mirror_rec_cancel = 2131755415;
   public static final int mirror_rec_download = 2131755416;
   public static final int mirror_rec_word = 2131755417;
   public static final int moments = 2131755418;
   public static final int more = 2131755419;
   public static final int more_comments = 2131755420;
   public static final int more_sharestyle = 2131755421;
   public static final int move = 2131755422;
   public static final int movethebottom = 2131755423;
   public static final int movetheleft = 2131755424;
   public static final int movetheright = 2131755425;
   public static final int movethetop = 2131755426;
   public static final int mult_pics = 2131755428;
   /**
    * The nine need entries hold 2131755456 through 2131755464 consecutively, as 464 minus 456 plus
    * 1 equals 9.
    */
   public static final int need_facebook = 2131755456;
   public static final int need_instagram = 2131755457;
   public static final int need_line = 2131755458;
   public static final int need_qq = 2131755459;
   public static final int need_tumblr = 2131755460;
   public static final int need_twitter = 2131755461;
   public static final int need_wechat = 2131755462;
   public static final int need_weibo = 2131755463;
   public static final int need_whatsApp = 2131755464;
   public static final int no_gallery = 2131755467;
   public static final int no_image = 2131755468;
   public static final int no_more_data = 2131755469;
   public static final int no_sd_card = 2131755473;
   public static final int no_support = 2131755474;
   public static final int no_watermark = 2131755475;
   public static final int opeartion_control = 2131755481;
   public static final int output_format = 2131755483;
   public static final int output_quarlity = 2131755484;
   public static final int photo_selected = 2131755495;
   public static final int photos = 2131755496;
   /**
    * The five photoselector entries occupy 2131755497 to 2131755501 without a gap. pic_not_exist
    * continues at 2131755502 directly after them.
    */
   public static final int photoselector_common_photo_atleast = 2131755497;
   public static final int photoselector_common_photo_deleteall = 2131755498;
   public static final int photoselector_common_photo_max_number = 2131755499;
   public static final int photoselector_common_photo_selected_number = 2131755500;
   public static final int photoselector_common_select_photos = 2131755501;
   public static final int pic_not_exist = 2131755502;
   public static final int pick_image = 2131755503;
   public static final int pleaseinput = 2131755505;
   public static final int processing = 2131755507;
   public static final int prompt = 2131755509;
   public static final int prompt_camera_permission = 2131755510;
   public static final int prompt_max_photo_count = 2131755511;
   public static final int prompt_writesd_permission = 2131755512;
   public static final int pull_up = 2131755513;
   public static final int quarlity_high = 2131755514;
   public static final int quarlity_lower = 2131755515;
   public static final int quarlity_middle = 2131755516;
   public static final int qzone = 2131755519;
   /**
    * rate_5stars through rate_5stars_right take 2131755520 to 2131755523. rate_dismiss follows at
    * 2131755525 and rate_now at 2131755530, so this prefix group is not contiguous.
    */
   public static final int rate_5stars = 2131755520;
   public static final int rate_5stars_2 = 2131755521;
   public static final int rate_5stars_left = 2131755522;
   public static final int rate_5stars_right = 2131755523;
   public static final int rate_dismiss = 2131755525;
   public static final int rate_like = 2131755526;
   public static final int rate_msg = 2131755527;
   public static final int rate_now = 2131755530;
   public static final int rate_ok = 2131755531;
   public static final int rate_suggest = 2131755532;
   public static final int rate_suggest_left = 2131755533;
   public static final int rate_suggest_right = 2131755534;
   public static final int rate_title = 2131755535;
   public static final int rate_us = 2131755536;
   public static final int rec_accept = 2131755537;
   public static final int rec_desc = 2131755538;
   public static final int rec_give_up = 2131755539;
   public static final int recommend_back = 2131755541;
   /**
    * recommend_blendpic is 2131755542 and recommend_instabox is 2131755544, a step of 2 between
    * adjacent names of one group.
    */
   public static final int recommend_blendpic = 2131755542;
   public static final int recommend_instabox = 2131755544;
   public static final int recommend_install = 2131755545;
   public static final int recommend_instasquare = 2131755546;
   public static final int recommend_lidow = 2131755547;
   public static final int recommend_open = 2131755548;
   public static final int recommend_photomirror = 2131755549;
   public static final int recommend_title = 2131755550;
   public static final int record_time_warning = 2131755551;
   public static final int remove = 2131755552;
   public static final int resize_cornor = 2131755553;
   public static final int resize_rotate = 2131755554;
   public static final int resize_scale = 2131755555;
   public static final int reward = 2131755557;
   public static final int rikie_liu = 2131755558;
   public static final int samen_hed = 2131755566;
   public static final int save = 2131755567;
   public static final int save_path = 2131755568;
   public static final int save_photo = 2131755569;
   public static final int save_to = 2131755571;
   public static final int search_menu_title = 2131755572;
   public static final int select_pic_doc = 2131755578;
   public static final int setting = 2131755587;
   public static final int setting_rotation = 2131755588;
   public static final int setting_scale = 2131755589;
   public static final int share_also = 2131755591;
   public static final int share_app = 2131755592;
   public static final int share_no_flow = 2131755597;
   public static final int share_no_watermark = 2131755598;
   public static final int share_prompt = 2131755599;
   public static final int share_success = 2131755602;
   public static final int shareapp = 2131755605;
   public static final int size = 2131755607;
   public static final int splash_rec = 2131755608;
   public static final int splash_rec_word = 2131755609;
   public static final int status_bar_notification_info_overflow = 2131755614;
   public static final int style = 2131755618;
   public static final int sug_mail_not_empty = 2131755619;
   public static final int sug_msg_not_empty = 2131755620;
   public static final int sug_thks = 2131755621;
   public static final int suggestion = 2131755622;
   public static final int tag_app_from = 2131755626;
   public static final int tag_bottom_text1 = 2131755627;
   public static final int tag_bottom_text2 = 2131755628;
   public static final int tag_bottom_text3 = 2131755629;
   public static final int tag_made_with = 2131755630;
   public static final int take_pic_fail = 2131755631;
   public static final int take_pic_hint = 2131755632;
   public static final int times = 2131755648;
   public static final int title_activity_template_camera_setting = 2131755653;
   public static final int title_crop = 2131755656;
   public static final int title_edit = 2131755657;
   public static final int title_scale = 2131755659;
   public static final int title_style = 2131755662;
   /**
    * try_func is 2131755807, while title_style above it is 2131755662. That step of 145 is the
    * widest between any two neighbouring fields in this class.
    */
   public static final int try_func = 2131755807;
   public static final int trytomoveimage = 2131755808;
   public static final int tumblr = 2131755809;
   /**
    * The fifteen umeng_common entries run from 2131755815 to 2131755829. The fourteen umeng_fb
    * entries continue directly from 2131755830 to 2131755843, so these 29 names hold one unbroken
    * run of values.
    */
   public static final int umeng_common_action_cancel = 2131755815;
   public static final int umeng_common_action_continue = 2131755816;
   public static final int umeng_common_action_info_exist = 2131755817;
   public static final int umeng_common_action_pause = 2131755818;
   public static final int umeng_common_download_failed = 2131755819;
   public static final int umeng_common_download_finish = 2131755820;
   public static final int umeng_common_download_notification_prefix = 2131755821;
   public static final int umeng_common_icon = 2131755822;
   public static final int umeng_common_info_interrupt = 2131755823;
   public static final int umeng_common_network_break_alert = 2131755824;
   public static final int umeng_common_patch_finish = 2131755825;
   public static final int umeng_common_pause_notification_prefix = 2131755826;
   public static final int umeng_common_silent_download_finish = 2131755827;
   public static final int umeng_common_start_download_notification = 2131755828;
   public static final int umeng_common_start_patch_notification = 2131755829;
   public static final int umeng_fb_back = 2131755830;
   public static final int umeng_fb_contact_info = 2131755831;
   public static final int umeng_fb_contact_info_hint = 2131755832;
   public static final int umeng_fb_contact_title = 2131755833;
   public static final int umeng_fb_contact_update_at = 2131755834;
   public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131755835;
   public static final int umeng_fb_notification_content_formatter_single_msg = 2131755836;
   public static final int umeng_fb_notification_ticker_text = 2131755837;
   public static final int umeng_fb_powered_by = 2131755838;
   public static final int umeng_fb_reply_content_default = 2131755839;
   public static final int umeng_fb_reply_content_hint = 2131755840;
   public static final int umeng_fb_reply_date_default = 2131755841;
   public static final int umeng_fb_send = 2131755842;
   public static final int umeng_fb_title = 2131755843;
   public static final int version = 2131755845;
   /**
    * The warning entries start at 2131755871 and are consecutive up to 2131755877.
    * warning_no_camera then sits at 2131755879, and warning_weichat_no_installed at 2131755887
    * after another skip.
    */
   public static final int warning_failed_bluetooth = 2131755871;
   public static final int warning_failed_connectnet = 2131755872;
   public static final int warning_failed_connectnet_new = 2131755873;
   public static final int warning_failed_download = 2131755874;
   public static final int warning_failed_save = 2131755875;
   public static final int warning_failed_share = 2131755876;
   public static final int warning_failed_wallpaper = 2131755877;
   public static final int warning_no_camera = 2131755879;
   public static final int warning_no_gallery = 2131755880;
   public static final int warning_no_image = 2131755881;
   public static final int warning_no_installed = 2131755882;
   public static final int warning_no_memory = 2131755883;
   public static final int warning_no_sd = 2131755884;
   public static final int warning_no_sdmemory = 2131755885;
   public static final int warning_weichat_no_installed = 2131755887;
   public static final int watermark = 2131755888;
   public static final int wechat = 2131755889;
   /**
    * weibo holds the largest value here, 2131755890, and UMAppUpdate the smallest, 2131755011. The
    * 360 fields are therefore spread over a span of 880 possible values, 890 minus 11 plus 1.
    */
   public static final int weibo = 2131755890;

   /**
    * Being private and empty, this constructor stops code outside the class from creating an
    * instance. Fields are read statically instead, for example R$string.app_name yields
    * 2131755074.
    */
   private R$string() {
   }
}
