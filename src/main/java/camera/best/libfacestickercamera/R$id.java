/*
 * Declares a fixed table of named int constants as public static final fields in a class that
 * cannot be instantiated or extended. A constant is reached by its name alone: no method computes
 * one, no field holds changing state, and no call order applies. Each initializer is a literal, so
 * every field is a compile-time constant. A class that reads one gets the number copied into its
 * own compiled code, so a new value here reaches that class only when it is recompiled. Fields
 * appear in ASCII order of name, and the values rise in that same order.
 */
package camera.best.libfacestickercamera;

/**
 * Being final, the class cannot be extended, so the set of names is exactly what is declared here.
 * It has only static constants and a private constructor, so no instance ever exists and every use
 * reads a field through the class itself.
 */
public final class R$id {
    /**
     * Capitalized names come first because the ASCII codes of 'C' (67), 'F' (70) and 'I' (73) are
     * all below any lowercase letter (97 and up). This field also holds the smallest value in the
     * table, 2131296262, so a new capitalized name belongs in this leading group to keep the
     * rising order.
     */
    public static final int CollageLayout = 2131296262;
    /**
     * A name that is a prefix of another sorts before it, so FrameLayout1 (2131296275) comes just
     * ahead of FrameLayout1_share (2131296276), one apart.
     */
    public static final int FrameLayout1 = 2131296275;
    public static final int FrameLayout1_share = 2131296276;
    /**
     * ImageLayout (2131296281) and imageLayout (2131296918) differ only in the case of the first
     * letter. Java identifiers are case sensitive, so both are legal and name different numbers.
     * Using the wrong one still compiles.
     */
    public static final int ImageLayout = 2131296281;
    /**
     * The name action0 sorts before action_bar because '0' (48) is below '_' (95). The values
     * follow the names: 2131296330, then 2131296331.
     */
    public static final int action0 = 2131296330;
    public static final int action_bar = 2131296331;
    public static final int action_bar_activity_content = 2131296332;
    public static final int action_bar_container = 2131296333;
    public static final int action_bar_root = 2131296334;
    public static final int action_bar_spinner = 2131296335;
    public static final int action_bar_subtitle = 2131296336;
    public static final int action_bar_title = 2131296337;
    public static final int action_container = 2131296338;
    public static final int action_context_bar = 2131296339;
    public static final int action_divider = 2131296340;
    public static final int action_image = 2131296341;
    public static final int action_menu_divider = 2131296342;
    public static final int action_menu_presenter = 2131296343;
    public static final int action_mode_bar = 2131296344;
    public static final int action_mode_bar_stub = 2131296345;
    public static final int action_mode_close_button = 2131296346;
    public static final int action_settings = 2131296347;
    public static final int action_text = 2131296348;
    /**
     * The name actions comes after every action_ name because it compares "action_" with
     * "actions", and '_' (95) is below 's' (115). Its value 2131296349 is the largest in that run.
     */
    public static final int actions = 2131296349;
    /**
     * The value jumps from 2131296349 to 2131296352. The values rise but are not consecutive, so
     * code must not compute one constant by adding an offset to another.
     */
    public static final int activity_chooser_view_content = 2131296352;
    public static final int activity_preview = 2131296357;
    public static final int activity_template_pic = 2131296367;
    /**
     * These four names show underscore ordering: adUnit, ad_container, ad_delete, add. 'U' (85)
     * sorts before '_' (95), which sorts before 'd' (100). The values rise in step: 2131296368,
     * 2131296372, 2131296375, 2131296381.
     */
    public static final int adUnit = 2131296368;
    public static final int ad_container = 2131296372;
    public static final int ad_delete = 2131296375;
    public static final int add = 2131296381;
    public static final int adjust_camera_expo_txt = 2131296388;
    /**
     * The iso_ suffixes sort as text, not as numbers: 100, 1600, 200, 3200, 400, 800, auto. So
     * adjust_camera_iso_1600 (2131296390) is smaller than adjust_camera_iso_200 (2131296391).
     * Comparing these constants with < or > says nothing about the numbers in their names.
     */
    public static final int adjust_camera_iso_100 = 2131296389;
    public static final int adjust_camera_iso_1600 = 2131296390;
    public static final int adjust_camera_iso_200 = 2131296391;
    public static final int adjust_camera_iso_3200 = 2131296392;
    public static final int adjust_camera_iso_400 = 2131296393;
    public static final int adjust_camera_iso_800 = 2131296394;
    public static final int adjust_camera_iso_auto = 2131296395;
    public static final int adjust_camera_iso_icon_ly = 2131296396;
    public static final int adjust_camera_iso_txt = 2131296397;
    /**
     * The wb_ run steps by exactly one from 2131296398 to 2131296406. adjust_camera_wb_txt
     * (2131296405) sits between wb_twilight and wb_warm_fluorescent because 'tx' sorts after 'tw'
     * and 't' sorts before 'w'.
     */
    public static final int adjust_camera_wb_auto = 2131296398;
    public static final int adjust_camera_wb_cloudy_daylight = 2131296399;
    public static final int adjust_camera_wb_daylight = 2131296400;
    public static final int adjust_camera_wb_fluorescent = 2131296401;
    public static final int adjust_camera_wb_incandescent = 2131296402;
    public static final int adjust_camera_wb_shade = 2131296403;
    public static final int adjust_camera_wb_twilight = 2131296404;
    public static final int adjust_camera_wb_txt = 2131296405;
    public static final int adjust_camera_wb_warm_fluorescent = 2131296406;
    public static final int album_back = 2131296413;
    public static final int alertTitle = 2131296417;
    public static final int always = 2131296419;
    public static final int appName = 2131296424;
    public static final int async = 2131296429;
    /**
     * back, backImg and back_container take 2131296436, 2131296437 and 2131296438. The bare prefix
     * comes first, then 'I' (73), then '_' (95).
     */
    public static final int back = 2131296436;
    public static final int backImg = 2131296437;
    public static final int back_container = 2131296438;
    public static final int beginning = 2131296454;
    public static final int bg_fisheye1 = 2131296457;
    public static final int bg_fisheye2 = 2131296458;
    public static final int bg_fisheye3 = 2131296459;
    public static final int bg_fisheye4 = 2131296460;
    public static final int bg_function_area = 2131296461;
    public static final int big_ad = 2131296467;
    public static final int blank_1 = 2131296469;
    public static final int blocking = 2131296470;
    /**
     * blurSeekBar (2131296471) precedes blur_view (2131296475) because the uppercase 'S' is below
     * '_'.
     */
    public static final int blurSeekBar = 2131296471;
    public static final int blur_view = 2131296475;
    public static final int bold = 2131296476;
    /**
     * The bottom names run bottom, bottomImageLayout, bottom_bar, bottom_shade, bottom_tool,
     * bottom_tool_parent, bottombar. bottom_bar (2131296481) and bottombar (2131296495) are
     * separate constants that differ only by an underscore.
     */
    public static final int bottom = 2131296477;
    public static final int bottomImageLayout = 2131296478;
    public static final int bottom_bar = 2131296481;
    public static final int bottom_shade = 2131296491;
    public static final int bottom_tool = 2131296492;
    public static final int bottom_tool_parent = 2131296493;
    public static final int bottombar = 2131296495;
    /**
     * btBack through btRight hold the consecutive values 2131296502 to 2131296506. The btn_mirror_
     * names follow because 'R' (82) is below 'n' (110).
     */
    public static final int btBack = 2131296502;
    public static final int btCamera = 2131296503;
    public static final int btNext = 2131296504;
    public static final int btOK = 2131296505;
    public static final int btRight = 2131296506;
    /**
     * The single-digit suffixes 1, 2 and 3 sort the same as text and as numbers, so btn_mirror_1
     * to btn_mirror_3 (2131296523 to 2131296525) rise with their digit.
     */
    public static final int btn_mirror_1 = 2131296523;
    public static final int btn_mirror_2 = 2131296524;
    public static final int btn_mirror_3 = 2131296525;
    public static final int buttonPanel = 2131296543;
    public static final int buttonsLayout = 2131296564;
    public static final int buttonsSplit = 2131296565;
    /**
     * The camera_ names fill most of the range 2131296566 to 2131296607, but not all of it:
     * camera_content (2131296573) jumps to camera_filter (2131296576).
     */
    public static final int camera_adjust_img = 2131296566;
    public static final int camera_adjust_img_ly = 2131296567;
    public static final int camera_adjust_seekbar = 2131296568;
    public static final int camera_back = 2131296569;
    public static final int camera_border = 2131296570;
    public static final int camera_border_container = 2131296571;
    public static final int camera_border_top_anim = 2131296572;
    public static final int camera_content = 2131296573;
    public static final int camera_filter = 2131296576;
    public static final int camera_filter_container = 2131296577;
    public static final int camera_filter_layout = 2131296578;
    /**
     * camera_four2three_ratio_layout (2131296579) and camera_one2one_ratio_layout (2131296591) are
     * far apart because placement follows the name, not any relation between the two.
     */
    public static final int camera_four2three_ratio_layout = 2131296579;
    public static final int camera_frame_image = 2131296580;
    public static final int camera_frame_layout = 2131296581;
    public static final int camera_grid_h_one = 2131296582;
    public static final int camera_grid_h_two = 2131296583;
    public static final int camera_grid_v_one = 2131296584;
    public static final int camera_grid_v_two = 2131296585;
    public static final int camera_interval_image = 2131296586;
    public static final int camera_interval_layout = 2131296587;
    public static final int camera_iso_layout = 2131296588;
    public static final int camera_like_filter_img = 2131296589;
    public static final int camera_more = 2131296590;
    public static final int camera_one2one_ratio_layout = 2131296591;
    public static final int camera_preview = 2131296592;
    public static final int camera_pull_down_img = 2131296593;
    public static final int camera_pull_down_ly = 2131296594;
    public static final int camera_random_filter = 2131296595;
    public static final int camera_random_filter_container = 2131296596;
    public static final int camera_select_photo = 2131296597;
    public static final int camera_select_photo_ly = 2131296598;
    public static final int camera_setting_back = 2131296599;
    public static final int camera_shutter = 2131296600;
    public static final int camera_shutter_filter_img = 2131296601;
    public static final int camera_shutter_filter_ly = 2131296602;
    public static final int camera_sticker = 2131296603;
    public static final int camera_sticker_container = 2131296604;
    public static final int camera_switch = 2131296605;
    public static final int camera_wb_layout = 2131296606;
    /**
     * cameralist_item_nameText (2131296607) comes after every camera_ name because '_' (95) is
     * below 'l' (108).
     */
    public static final int cameralist_item_nameText = 2131296607;
    public static final int cancel_action = 2131296609;
    /**
     * The double underscore in card__des puts it before card_btn. At the sixth character, '_' (95)
     * is below 'b' (98), giving 2131296613 against 2131296614.
     */
    public static final int card__des = 2131296613;
    public static final int card_btn = 2131296614;
    public static final int card_icon = 2131296615;
    public static final int card_image = 2131296616;
    public static final int card_label = 2131296617;
    public static final int card_name = 2131296618;
    public static final int changeface = 2131296626;
    public static final int changeface2 = 2131296627;
    /**
     * checkBox1 (2131296628) and checkbox (2131296629) are adjacent values whose names differ in
     * one letter's case and a trailing digit. Picking the wrong one gives a number off by one with
     * no compile error.
     */
    public static final int checkBox1 = 2131296628;
    public static final int checkbox = 2131296629;
    public static final int chronometer = 2131296631;
    public static final int circle = 2131296632;
    public static final int circleTimer = 2131296633;
    public static final int collapseActionView = 2131296645;
    public static final int color_option_img = 2131296653;
    public static final int comment_now = 2131296666;
    public static final int container = 2131296670;
    public static final int content = 2131296671;
    public static final int contentPanel = 2131296672;
    /**
     * countDownView (2131296681) precedes count_down (2131296682) because 'D' (68) is below '_'
     * (95).
     */
    public static final int countDownView = 2131296681;
    public static final int count_down = 2131296682;
    public static final int custom = 2131296691;
    public static final int customPanel = 2131296692;
    public static final int dark_view = 2131296700;
    public static final int decor_content_parent = 2131296701;
    public static final int default_activity_button = 2131296702;
    public static final int delete_icon = 2131296705;
    public static final int disableHome = 2131296717;
    public static final int download_cursor = 2131296729;
    public static final int download_view = 2131296734;
    public static final int draw_view_id = 2131296736;
    public static final int edit_query = 2131296746;
    public static final int end = 2131296756;
    public static final int end_padder = 2131296758;
    /**
     * expand_activities_button (2131296767) sorts before expanded_menu (2131296768) because '_' is
     * below 'e' at the seventh character.
     */
    public static final int expand_activities_button = 2131296767;
    public static final int expanded_menu = 2131296768;
    public static final int faimageview1 = 2131296772;
    public static final int fb_header = 2131296775;
    public static final int fb_image = 2131296776;
    public static final int filletImg = 2131296786;
    public static final int filletTxt = 2131296787;
    public static final int filter_function_layout = 2131296789;
    public static final int filter_like_divide_line = 2131296792;
    public static final int filter_name = 2131296794;
    public static final int fl_main = 2131296808;
    public static final int forever = 2131296824;
    public static final int four2three_id_icon = 2131296825;
    /**
     * fr_1 to fr_3 (2131296826 to 2131296828) come before frameTable (2131296831) and
     * frm_container (2131296837). '_' sorts below 'a', and 'a' below 'm'.
     */
    public static final int fr_1 = 2131296826;
    public static final int fr_2 = 2131296827;
    public static final int fr_3 = 2131296828;
    public static final int frameTable = 2131296831;
    public static final int frm_container = 2131296837;
    public static final int gpu_image = 2131296858;
    public static final int gridView = 2131296862;
    public static final int grid_line_layout = 2131296863;
    public static final int group_divider = 2131296867;
    public static final int hint_ball = 2131296883;
    public static final int hint_touch = 2131296884;
    public static final int home = 2131296885;
    public static final int homeAsUp = 2131296886;
    public static final int horizontalListView2 = 2131296905;
    public static final int icon = 2131296908;
    public static final int icon_group = 2131296910;
    /**
     * id_index_gallery_item_image (2131296912) precedes ifRoom (2131296913): the second characters
     * 'd' and 'f' decide it.
     */
    public static final int id_index_gallery_item_image = 2131296912;
    public static final int ifRoom = 2131296913;
    /**
     * image and the camel-case image names take the consecutive values 2131296914 through
     * 2131296921.
     */
    public static final int image = 2131296914;
    public static final int imageBackGround = 2131296915;
    public static final int imageDownload = 2131296916;
    public static final int imageIcon = 2131296917;
    public static final int imageLayout = 2131296918;
    public static final int imageLike = 2131296919;
    public static final int imageNew = 2131296920;
    public static final int imageOverrideSelect = 2131296921;
    /**
     * image_main (2131296940) follows imageOverrideSelect (2131296921) because '_' (95) is above
     * every uppercase letter.
     */
    public static final int image_main = 2131296940;
    /**
     * img sorts before its longer forms. imgItemSelect through imgView follow in the order I, N,
     * S, T, V, and all of them come before the img_ names.
     */
    public static final int img = 2131296946;
    public static final int imgItemSelect = 2131296947;
    public static final int imgNativeView = 2131296949;
    public static final int imgSelectView = 2131296950;
    public static final int imgTitle = 2131296951;
    public static final int imgView = 2131296953;
    /**
     * img_1 to img_3 (2131296959 to 2131296961) precede img_back because digits (48 to 57) are
     * below lowercase letters.
     */
    public static final int img_1 = 2131296959;
    public static final int img_2 = 2131296960;
    public static final int img_3 = 2131296961;
    public static final int img_back = 2131296964;
    public static final int img_beauty = 2131296965;
    public static final int img_bg = 2131296966;
    public static final int img_camera_four = 2131296969;
    public static final int img_camera_lr = 2131296970;
    public static final int img_camera_lr_thin = 2131296971;
    public static final int img_camera_mirror = 2131296972;
    public static final int img_camera_tb = 2131296973;
    public static final int img_camera_tb_inverted = 2131296974;
    public static final int img_camera_three = 2131296975;
    public static final int img_change_music = 2131296976;
    public static final int img_changeface2 = 2131296977;
    public static final int img_delete = 2131296980;
    public static final int img_editor = 2131296981;
    public static final int img_facebook = 2131296982;
    public static final int img_fg = 2131296984;
    public static final int img_gridline = 2131296990;
    public static final int img_hdr = 2131296991;
    public static final int img_hint = 2131296993;
    public static final int img_icon = 2131296995;
    public static final int img_instagram = 2131297002;
    public static final int img_item = 2131297003;
    public static final int img_lightflash = 2131297006;
    public static final int img_like = 2131297007;
    public static final int img_main = 2131297009;
    public static final int img_mask = 2131297011;
    public static final int img_more = 2131297012;
    public static final int img_photoselector_common_bottom_bg = 2131297014;
    public static final int img_photoselector_common_top_bg = 2131297015;
    public static final int img_pointer = 2131297016;
    public static final int img_preview = 2131297017;
    public static final int img_qq = 2131297018;
    public static final int img_qqzone = 2131297019;
    public static final int img_ratio = 2131297020;
    public static final int img_rec = 2131297021;
    public static final int img_save = 2131297022;
    public static final int img_select_music = 2131297024;
    public static final int img_setting = 2131297026;
    public static final int img_share = 2131297029;
    public static final int img_steadyphoto = 2131297031;
    public static final int img_sticker_item = 2131297033;
    public static final int img_tap = 2131297036;
    public static final int img_tmp = 2131297041;
    public static final int img_twitter = 2131297044;
    public static final int img_weibo = 2131297045;
    /**
     * imgshot (2131297047) and imgvwlayout (2131297048) come after the whole img_ run, since '_'
     * (95) is below 's' (115) and 'v' (118).
     */
    public static final int imgshot = 2131297047;
    public static final int imgvwlayout = 2131297048;
    public static final int info = 2131297050;
    public static final int install_btn = 2131297059;
    public static final int italic = 2131297061;
    public static final int item = 2131297062;
    public static final int itemList = 2131297064;
    public static final int item_icon = 2131297074;
    public static final int item_image = 2131297077;
    public static final int item_layout = 2131297078;
    public static final int item_name = 2131297080;
    public static final int item_text = 2131297086;
    public static final int item_touch_helper_previous_elevation = 2131297089;
    /**
     * The value jumps by 54, from item_touch_helper_previous_elevation (2131297089) to
     * layout_bottom (2131297143). Large gaps are normal in this table.
     */
    public static final int layout_bottom = 2131297143;
    public static final int layout_filter_container = 2131297147;
    public static final int layout_pager = 2131297150;
    /**
     * left comes first, then left_rightImg, left_shade, and the leftbutton names. Every left_ name
     * is below leftbutton because '_' is below 'b'.
     */
    public static final int left = 2131297155;
    public static final int left_rightImg = 2131297158;
    public static final int left_shade = 2131297159;
    public static final int leftbutton = 2131297160;
    public static final int leftbuttonImage = 2131297161;
    public static final int leftbuttonText = 2131297162;
    public static final int lightView = 2131297164;
    /**
     * line1 (2131297166) and line3 (2131297167) are adjacent values even though their suffixes
     * differ by two. The values say nothing about the digits in the names.
     */
    public static final int line1 = 2131297166;
    public static final int line3 = 2131297167;
    public static final int linearLayout1 = 2131297168;
    public static final int listMode = 2131297170;
    public static final int listView1 = 2131297171;
    public static final int list_item = 2131297172;
    /**
     * Within the load_layout_ run, load_layout_TopDetectBtn and its Linear partner come first
     * because the uppercase 'T' is below every lowercase letter that starts the other suffixes.
     */
    public static final int load_layout_TopDetectBtn = 2131297185;
    public static final int load_layout_TopDetectBtnLinear = 2131297186;
    public static final int load_layout_cameraBtn = 2131297187;
    public static final int load_layout_cameraBtnLinear = 2131297188;
    public static final int load_layout_debugBtn = 2131297189;
    public static final int load_layout_debugBtnLinear = 2131297190;
    public static final int load_layout_faceSizeEdit = 2131297191;
    public static final int load_layout_faceSizeLinear = 2131297192;
    public static final int load_layout_intervalEdit = 2131297193;
    public static final int load_layout_intervalLinear = 2131297194;
    public static final int load_layout_intoBtn = 2131297195;
    public static final int load_layout_intoPictureBtn = 2131297196;
    public static final int load_layout_pointNumBtnBtn = 2131297197;
    public static final int load_layout_pointNumBtnLinear = 2131297198;
    public static final int load_layout_recorderBtn = 2131297199;
    public static final int load_layout_recorderBtnLinear = 2131297200;
    public static final int load_layout_resolutionEdit = 2131297201;
    public static final int load_layout_resolutionLinear = 2131297202;
    /**
     * loading_layout_ names follow the load_layout_ run, since "load_" sorts below "loadi".
     * loadingview (2131297212) then follows them all because '_' is below 'v'.
     */
    public static final int loading_layout_WarrantyBar = 2131297203;
    public static final int loading_layout_WarrantyText = 2131297204;
    public static final int loading_layout_againWarrantyBtn = 2131297205;
    public static final int loading_layout_barLinear = 2131297206;
    public static final int loading_layout_contentRel = 2131297207;
    public static final int loading_layout_list = 2131297208;
    public static final int loading_layout_listRel = 2131297209;
    public static final int loading_layout_rootRel = 2131297210;
    public static final int loading_layout_versionText = 2131297211;
    public static final int loadingview = 2131297212;
    public static final int lock = 2131297213;
    /**
     * The ly_ names span 2131297221 to 2131297318 and keep the same rules, for example ly_vShot
     * (2131297315) before ly_vignette (2131297317).
     */
    public static final int ly_back = 2131297221;
    public static final int ly_beauty = 2131297224;
    public static final int ly_card = 2131297230;
    public static final int ly_change_music = 2131297233;
    public static final int ly_comment = 2131297236;
    public static final int ly_corner = 2131297239;
    public static final int ly_countdown = 2131297240;
    public static final int ly_delete = 2131297241;
    public static final int ly_display = 2131297242;
    public static final int ly_download = 2131297243;
    public static final int ly_editor = 2131297244;
    public static final int ly_filter_item = 2131297245;
    public static final int ly_filter_style = 2131297247;
    public static final int ly_fisheye1 = 2131297248;
    public static final int ly_fisheye2 = 2131297249;
    public static final int ly_fisheye3 = 2131297250;
    public static final int ly_fisheye4 = 2131297251;
    public static final int ly_flashlight = 2131297253;
    public static final int ly_grid = 2131297257;
    public static final int ly_gridline = 2131297258;
    public static final int ly_hdr = 2131297262;
    public static final int ly_hint = 2131297263;
    public static final int ly_hint_area = 2131297264;
    public static final int ly_image = 2131297267;
    public static final int ly_instagram = 2131297269;
    public static final int ly_item = 2131297270;
    public static final int ly_item_view = 2131297271;
    public static final int ly_lock = 2131297275;
    public static final int ly_main = 2131297276;
    public static final int ly_more = 2131297278;
    public static final int ly_native = 2131297280;
    public static final int ly_qq = 2131297285;
    public static final int ly_qzone = 2131297286;
    /**
     * ly_rec_card_like and ly_rec_download come before ly_recommend because "ly_rec_" is below
     * "ly_reco".
     */
    public static final int ly_rec_card_like = 2131297288;
    public static final int ly_rec_download = 2131297289;
    public static final int ly_recommend = 2131297290;
    public static final int ly_removeall = 2131297291;
    public static final int ly_save = 2131297294;
    public static final int ly_seek_value = 2131297295;
    public static final int ly_select_music = 2131297296;
    public static final int ly_selected_cover = 2131297297;
    public static final int ly_setting = 2131297298;
    public static final int ly_share = 2131297301;
    public static final int ly_steadyphoto = 2131297304;
    public static final int ly_switch = 2131297310;
    public static final int ly_tap = 2131297311;
    public static final int ly_tx_remove_all = 2131297314;
    public static final int ly_vShot = 2131297315;
    public static final int ly_vignette = 2131297317;
    public static final int ly_weibo = 2131297318;
    /**
     * mCapture and the three mSlideSwitchView_ names precede mainview (2131297327) because 'C' and
     * 'S' are uppercase and sort below 'a'.
     */
    public static final int mCapture = 2131297319;
    public static final int mSlideSwitchView_frontmirror = 2131297321;
    public static final int mSlideSwitchView_sound = 2131297322;
    public static final int mSlideSwitchView_time = 2131297323;
    public static final int mainview = 2131297327;
    public static final int media_actions = 2131297340;
    public static final int menu_settings = 2131297341;
    public static final int message = 2131297342;
    public static final int middle = 2131297344;
    public static final int middlelayout = 2131297345;
    public static final int move_img_view = 2131297350;
    public static final int multiply = 2131297358;
    public static final int my_top = 2131297393;
    /**
     * nativeAdBody through nativeAdTitle (2131297396 to 2131297402) step by one, then nativeView
     * (2131297403). native_cta (2131297413) and the other native_ names come after because 'V' is
     * below '_'.
     */
    public static final int nativeAdBody = 2131297396;
    public static final int nativeAdCallToAction = 2131297397;
    public static final int nativeAdIcon = 2131297398;
    public static final int nativeAdImage = 2131297399;
    public static final int nativeAdSocialContext = 2131297400;
    public static final int nativeAdStarRating = 2131297401;
    public static final int nativeAdTitle = 2131297402;
    public static final int nativeView = 2131297403;
    public static final int native_cta = 2131297413;
    public static final int native_icon_image = 2131297414;
    public static final int native_main_image = 2131297417;
    public static final int native_outer_view = 2131297418;
    public static final int native_text = 2131297421;
    public static final int native_title = 2131297422;
    /**
     * never (2131297431) precedes new_func_recommend (2131297434) because 'v' is below 'w'.
     */
    public static final int never = 2131297431;
    public static final int new_func_recommend = 2131297434;
    public static final int none = 2131297439;
    public static final int normal = 2131297440;
    public static final int notification_background = 2131297441;
    public static final int notification_main_column = 2131297442;
    public static final int notification_main_column_container = 2131297443;
    public static final int num_tv = 2131297444;
    public static final int one2one_id_icon = 2131297450;
    public static final int opengl_image = 2131297453;
    public static final int opengl_layout_debugInfotext = 2131297454;
    public static final int opengl_layout_debugPrinttext = 2131297455;
    public static final int opengl_layout_surfaceview = 2131297456;
    public static final int pager = 2131297467;
    public static final int parentPanel = 2131297471;
    public static final int pb_load = 2131297475;
    public static final int photoChooseBarView1 = 2131297477;
    public static final int photoChooseScrollView1 = 2131297478;
    public static final int piccontainer = 2131297481;
    public static final int picture_item_nameText = 2131297482;
    public static final int picture_item_numText = 2131297483;
    public static final int picture_item_timeText = 2131297484;
    public static final int picture_layout_fileText = 2131297485;
    public static final int picture_layout_listview = 2131297486;
    public static final int picture_layout_pictureNumBar = 2131297487;
    public static final int picture_layout_pictureNumText = 2131297488;
    public static final int picture_layout_scanBtn = 2131297489;
    public static final int picture_layout_scanNumBar = 2131297490;
    public static final int picture_layout_scanNumText = 2131297491;
    public static final int picture_layout_selectFileBtn = 2131297492;
    /**
     * progressBar (2131297506) comes before progress_circular (2131297510): uppercase 'B' sorts
     * below '_'.
     */
    public static final int progressBar = 2131297506;
    public static final int progress_circular = 2131297510;
    public static final int progress_horizontal = 2131297511;
    public static final int prompt_msg_id = 2131297512;
    public static final int psts_tab_title = 2131297513;
    public static final int pull_to_refresh_load_progress = 2131297514;
    public static final int pull_to_refresh_loadmore_text = 2131297515;
    /**
     * rateContent (2131297527) precedes rate_level (2131297532) for the same reason, 'C' against
     * '_'.
     */
    public static final int radio = 2131297522;
    public static final int rateContent = 2131297527;
    public static final int rate_level = 2131297532;
    public static final int ratioImg = 2131297534;
    public static final int ratioTxt = 2131297535;
    public static final int recommendListView = 2131297547;
    public static final int rect = 2131297549;
    public static final int rectOnCamera = 2131297550;
    /**
     * right, right90Img, right_icon, right_shade, right_side and the rightbutton names follow
     * digit, then underscore, then letter order.
     */
    public static final int right = 2131297562;
    public static final int right90Img = 2131297563;
    public static final int right_icon = 2131297565;
    public static final int right_shade = 2131297566;
    public static final int right_side = 2131297567;
    public static final int rightbutton = 2131297569;
    public static final int rightbuttonImage = 2131297570;
    public static final int rightbuttonText = 2131297571;
    public static final int root = 2131297576;
    public static final int root_view = 2131297578;
    public static final int screen = 2131297609;
    public static final int scrollIndicatorDown = 2131297611;
    public static final int scrollIndicatorUp = 2131297612;
    /**
     * scrollView (2131297613) and scrollview (2131297617) differ only in the case of one letter.
     * They are distinct fields with different values.
     */
    public static final int scrollView = 2131297613;
    public static final int scrollview = 2131297617;
    public static final int search_badge = 2131297619;
    public static final int search_bar = 2131297620;
    public static final int search_button = 2131297621;
    public static final int search_close_btn = 2131297622;
    public static final int search_edit_frame = 2131297623;
    public static final int search_go_btn = 2131297624;
    public static final int search_mag_icon = 2131297626;
    public static final int search_plate = 2131297628;
    public static final int search_src_text = 2131297629;
    public static final int search_voice_btn = 2131297631;
    /**
     * seekBar_value_1 to seekBar_value_7 hold the consecutive values 2131297635 to 2131297641.
     * With single digits, text order and numeric order agree.
     */
    public static final int seekBar_value_1 = 2131297635;
    public static final int seekBar_value_2 = 2131297636;
    public static final int seekBar_value_3 = 2131297637;
    public static final int seekBar_value_4 = 2131297638;
    public static final int seekBar_value_5 = 2131297639;
    public static final int seekBar_value_6 = 2131297640;
    public static final int seekBar_value_7 = 2131297641;
    /**
     * selectDoc, selectDoc_container, select_bg, select_dialog_listview, select_timestamp,
     * selected_text. At the seventh character, 'D' is below '_', and '_' is below 'e'.
     */
    public static final int selectDoc = 2131297651;
    public static final int selectDoc_container = 2131297652;
    public static final int select_bg = 2131297654;
    public static final int select_dialog_listview = 2131297655;
    public static final int select_timestamp = 2131297659;
    public static final int selected_text = 2131297663;
    public static final int shadowImg = 2131297669;
    public static final int shadowTxt = 2131297670;
    public static final int shareapp = 2131297690;
    public static final int shortcut = 2131297691;
    public static final int showCustom = 2131297692;
    public static final int showHome = 2131297693;
    public static final int showTitle = 2131297694;
    public static final int show_message = 2131297697;
    public static final int single_select_tools_bar = 2131297699;
    public static final int single_selector_camera = 2131297700;
    public static final int single_selector_gallery = 2131297701;
    public static final int sizeBt = 2131297702;
    public static final int spacer = 2131297733;
    public static final int spacingImg = 2131297734;
    public static final int spacingTxt = 2131297735;
    public static final int spinnerImageView = 2131297738;
    /**
     * splitLayout (2131297739) precedes split_action_bar (2131297740) because 'L' is below '_'.
     */
    public static final int splitLayout = 2131297739;
    public static final int split_action_bar = 2131297740;
    /**
     * src_atop, src_in and src_over take the consecutive values 2131297748 to 2131297750 in the
     * alphabetical order of their suffixes.
     */
    public static final int src_atop = 2131297748;
    public static final int src_in = 2131297749;
    public static final int src_over = 2131297750;
    public static final int start = 2131297752;
    public static final int status_bar_latest_event_content = 2131297754;
    public static final int sticker_canvas_view = 2131297758;
    public static final int submenuarrow = 2131297781;
    public static final int submit_area = 2131297782;
    public static final int surfaceView = 2131297788;
    public static final int tabMode = 2131297791;
    public static final int tabs = 2131297795;
    public static final int tag_image_view = 2131297800;
    public static final int tag_transition_group = 2131297802;
    public static final int tag_unhandled_key_event_manager = 2131297803;
    public static final int tag_unhandled_key_listeners = 2131297804;
    public static final int text = 2131297810;
    /**
     * text2 (2131297811) comes right after text. The textSpacer names and textView1 follow, and
     * text_ratio and text_select close the group, because '2' < 'S' < 'V' < '_'.
     */
    public static final int text2 = 2131297811;
    public static final int textSpacerNoButtons = 2131297813;
    public static final int textSpacerNoTitle = 2131297814;
    public static final int textView1 = 2131297816;
    public static final int text_ratio = 2131297827;
    public static final int text_select = 2131297828;
    public static final int time = 2131297835;
    public static final int tips = 2131297841;
    public static final int tipsLayout = 2131297842;
    public static final int title = 2131297844;
    public static final int titleDividerNoCustom = 2131297845;
    public static final int title_template = 2131297846;
    public static final int toolbar = 2131297850;
    public static final int toolbar_container = 2131297851;
    /**
     * topPanel (2131297855) precedes top_bottomImg (2131297857), and topbar (2131297867) follows
     * top_title_id (2131297866). Uppercase sorts below '_', and '_' sorts below 'b'.
     */
    public static final int top = 2131297853;
    public static final int topPanel = 2131297855;
    public static final int top_bottomImg = 2131297857;
    public static final int top_home = 2131297860;
    public static final int top_rec = 2131297863;
    public static final int top_relative_temp = 2131297864;
    public static final int top_shade = 2131297865;
    public static final int top_title_id = 2131297866;
    public static final int topbar = 2131297867;
    public static final int topbar_first = 2131297868;
    public static final int topbar_second = 2131297869;
    /**
     * trans_bar (2131297878) and transbar (2131297887) are two constants that differ only by an
     * underscore.
     */
    public static final int trans_bar = 2131297878;
    public static final int transbar = 2131297887;
    public static final int try_new_func = 2131297894;
    public static final int tv_load_dialog = 2131297904;
    /**
     * The tx_ names come before txtBack_id, which comes before txt_Desc and then txt_auther. This
     * follows '_' < 't', then 'B' < '_', then 'D' < 'a'.
     */
    public static final int tx_line = 2131297916;
    public static final int tx_middle = 2131297917;
    public static final int tx_middle_all = 2131297918;
    public static final int tx_remove_all = 2131297920;
    public static final int tx_title = 2131297921;
    public static final int txtBack_id = 2131297922;
    public static final int txt_Desc = 2131297923;
    public static final int txt_auther = 2131297924;
    public static final int txt_comment_more = 2131297928;
    public static final int txt_hint = 2131297929;
    public static final int txt_install = 2131297930;
    public static final int txt_more = 2131297932;
    public static final int txt_name = 2131297933;
    public static final int txt_select_number = 2131297935;
    public static final int txt_sentence = 2131297937;
    /**
     * useLogo (2131297950) precedes the user_ names because at the fourth character the uppercase
     * 'L' is below 'r'.
     */
    public static final int uniform = 2131297946;
    public static final int up = 2131297949;
    public static final int useLogo = 2131297950;
    public static final int user_icon = 2131297952;
    public static final int user_name = 2131297953;
    public static final int user_rate = 2131297954;
    public static final int user_title = 2131297955;
    /**
     * vShot (2131297963) precedes every v_ name because 'S' is below '_'. The v_ run then rises
     * from v_edit (2131297968) to v_top_bottom (2131297979).
     */
    public static final int vShot = 2131297963;
    public static final int v_edit = 2131297968;
    public static final int v_fillet = 2131297969;
    public static final int v_left_right = 2131297970;
    public static final int v_ratio = 2131297973;
    public static final int v_right90 = 2131297974;
    public static final int v_seekbar = 2131297975;
    public static final int v_shadow = 2131297976;
    public static final int v_spacing = 2131297977;
    public static final int v_top_bottom = 2131297979;
    /**
     * video_ly (2131297992) and viewSelectorFilter (2131298045) follow all v_ names, since '_' is
     * below 'i'. Between them the value jumps by 53.
     */
    public static final int video_ly = 2131297992;
    public static final int viewSelectorFilter = 2131298045;
    public static final int vignette = 2131298054;
    public static final int vv_main_vedio = 2131298058;
    public static final int withText = 2131298061;
    /**
     * wrap_content holds the largest value, 2131298063. It lies 16185584 below Integer.MAX_VALUE
     * (2147483647), so every value in the table is a positive int. The table's 576 fields span
     * only 1801 between smallest and largest, and each value exceeds the one before, so no two
     * fields share a value and any two can be separate case labels in one switch.
     */
    public static final int wrap_content = 2131298063;

    /**
     * The constructor is private and empty, so code outside this class cannot create an instance
     * with new. Since the class has only static constants, no instance is ever needed.
     */
    private R$id() {
    }
}
