/*
 * Holds a flat table of named int constants and nothing else: no method runs, no state changes,
 * and no call order matters. Other code reads a field by name, for example R$id.CollageLayout, and
 * gets 0x7f090006, which is 2131296262 in decimal. Each field is a public static final int set
 * from a literal, so it is a constant expression. Java can copy its value into code that refers to
 * it, and a switch statement can use it as a case label. Every value shown starts with the same
 * upper half, 0x7f09, so two constants differ only in their lower four hex digits.
 */
package com.zenritec.collage;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. It serves purely as a namespace for the static fields below, which are read as
 * R$id.name with no instance. A changed value only reaches code that refers to the field once that
 * code is recompiled, because constant expressions are copied into the referring class.
 */
public final class R$id
{

    /**
     * This is the smallest value in the class. As a worked conversion, 0x7f090004 is 0x7f090000
     * (2131296256) plus 4, which is 2131296260. The fields are listed roughly by name rather than
     * by value, so a field's position tells nothing about its number.
     */
    public static final int ChangeStyleImage = 0x7f090004;
    public static final int CollageLayout = 0x7f090006;
    public static final int DownloadImage = 0x7f090008;
    /**
     * FrameLayout1 and FrameLayout1_share are consecutive, at 0x0013 and 0x0014. The next value in
     * the listing is action0 at 0x004a, so the 53 values from 0x0015 through 0x0049 match no name
     * in this class.
     */
    public static final int FrameLayout1 = 0x7f090013;
    public static final int FrameLayout1_share = 0x7f090014;
    public static final int action0 = 0x7f09004a;
    /**
     * The seven values from action_bar (0x7f09004b) through action_bar_title (0x7f090051) are
     * consecutive, with no spare number between them. A new name placed in this run would need a
     * value taken from a gap elsewhere. If it reused a neighbour's number, the two constants would
     * be equal, and a switch that used both as case labels would fail to compile as a duplicate.
     */
    public static final int action_bar = 0x7f09004b;
    public static final int action_bar_activity_content = 0x7f09004c;
    public static final int action_bar_container = 0x7f09004d;
    public static final int action_bar_root = 0x7f09004e;
    public static final int action_bar_spinner = 0x7f09004f;
    public static final int action_bar_subtitle = 0x7f090050;
    public static final int action_bar_title = 0x7f090051;
    public static final int action_container = 0x7f090052;
    public static final int action_context_bar = 0x7f090053;
    public static final int action_divider = 0x7f090054;
    public static final int action_image = 0x7f090055;
    public static final int action_menu_divider = 0x7f090056;
    public static final int action_menu_presenter = 0x7f090057;
    public static final int action_mode_bar = 0x7f090058;
    public static final int action_mode_bar_stub = 0x7f090059;
    public static final int action_mode_close_button = 0x7f09005a;
    public static final int action_settings = 0x7f09005b;
    public static final int action_text = 0x7f09005c;
    public static final int actions = 0x7f09005d;
    /**
     * actions is 0x7f09005d and this field is 0x7f09005f. An int such as 0x7f09005e, which falls
     * between them, equals no constant here, so a switch over these names would send it to its
     * default branch.
     */
    public static final int activity_bg_store_top_bar = 0x7f09005f;
    public static final int activity_chooser_view_content = 0x7f090060;
    public static final int activity_store_break = 0x7f090067;
    public static final int activity_store_button_bar = 0x7f090068;
    public static final int activity_store_exist_download = 0x7f090069;
    public static final int activity_store_list_view = 0x7f09006a;
    public static final int activity_store_list_view_fl = 0x7f09006b;
    public static final int activity_store_manager = 0x7f09006c;
    public static final int activity_store_no_download = 0x7f09006d;
    public static final int activity_store_top_bar = 0x7f09006e;
    public static final int ad_banner = 0x7f090071;
    public static final int add = 0x7f09007d;
    public static final int adjust_value = 0x7f090098;
    public static final int album_back = 0x7f09009d;
    public static final int alertTitle = 0x7f0900a1;
    public static final int always = 0x7f0900a3;
    public static final int async = 0x7f0900ad;
    public static final int backImg = 0x7f0900b5;
    public static final int back_container = 0x7f0900b6;
    public static final int basic_bottom_line = 0x7f0900be;
    public static final int basic_color = 0x7f0900bf;
    public static final int basic_color_layout = 0x7f0900c0;
    public static final int basic_shadow = 0x7f0900c1;
    public static final int basic_shadow_layout = 0x7f0900c2;
    public static final int basic_stoke = 0x7f0900c3;
    public static final int basic_stoke_layout = 0x7f0900c4;
    public static final int basic_top_line = 0x7f0900c5;
    public static final int beginning = 0x7f0900c6;
    public static final int bg = 0x7f0900c7;
    public static final int bgList = 0x7f0900c8;
    public static final int bg_function_area = 0x7f0900cd;
    public static final int bg_img = 0x7f0900ce;
    public static final int bg_layout = 0x7f0900cf;
    public static final int bg_list = 0x7f0900d0;
    public static final int bg_list_view = 0x7f0900d1;
    public static final int bg_seekbar_layout = 0x7f0900d2;
    public static final int blocking = 0x7f0900d6;
    public static final int bold = 0x7f0900dc;
    public static final int bottom = 0x7f0900dd;
    public static final int bottom_basic = 0x7f0900e2;
    public static final int bottom_bg_image = 0x7f0900e3;
    public static final int bottom_bubble = 0x7f0900e4;
    public static final int bottom_button_fl = 0x7f0900e5;
    public static final int bottom_container = 0x7f0900e6;
    public static final int bottom_emoji = 0x7f0900e7;
    public static final int bottom_finish = 0x7f0900e8;
    public static final int bottom_key = 0x7f0900e9;
    public static final int bottom_scroll_view = 0x7f0900ea;
    public static final int bottom_typeface = 0x7f0900ee;
    public static final int btBack = 0x7f0900f6;
    public static final int btCamera = 0x7f0900f7;
    public static final int btNext = 0x7f0900f8;
    public static final int btOK = 0x7f0900f9;
    public static final int btRight = 0x7f0900fa;
    public static final int btn_label_label = 0x7f090107;
    public static final int btn_label_love = 0x7f090108;
    public static final int btn_label_new_year = 0x7f090109;
    public static final int btn_label_text = 0x7f09010a;
    /**
     * This field is listed after the btn_label_* fields (0x0107 to 0x010a) but holds the smaller
     * value 0x00fb, and btn_img follows at 0x0105. The listing is therefore not sorted by value,
     * and any search over the values in field order would have to sort them first.
     */
    public static final int bt_sel_buttons = 0x7f0900fb;
    public static final int btn_img = 0x7f090105;
    public static final int button1 = 0x7f09011e;
    public static final int buttonPanel = 0x7f09011f;
    public static final int button_back = 0x7f090120;
    public static final int button_basic_Stroke = 0x7f090121;
    /**
     * Each button_*_shadow field has an _img partner exactly one above it, as in 0x0122 and 0x0123
     * here. The pairs run in the order bottom, left_bottom, left_top, right_bottom, right_top,
     * top, from 0x0122 to 0x012f. This holds only for the pairs shown and is not a rule that can
     * be computed from a name.
     */
    public static final int button_bottom_shadow = 0x7f090122;
    public static final int button_bottom_shadow_img = 0x7f090123;
    public static final int button_label_back = 0x7f090124;
    public static final int button_label_ok = 0x7f090125;
    public static final int button_left_bottom_shadow = 0x7f090126;
    public static final int button_left_bottom_shadow_img = 0x7f090127;
    public static final int button_left_top_shadow = 0x7f090128;
    public static final int button_left_top_shadow_img = 0x7f090129;
    public static final int button_right_bottom_shadow = 0x7f09012a;
    public static final int button_right_bottom_shadow_img = 0x7f09012b;
    public static final int button_right_top_shadow = 0x7f09012c;
    public static final int button_right_top_shadow_img = 0x7f09012d;
    public static final int button_top_shadow = 0x7f09012e;
    public static final int button_top_shadow_img = 0x7f09012f;
    public static final int button_underline_dashed = 0x7f090130;
    public static final int button_underline_double = 0x7f090131;
    public static final int button_underline_single = 0x7f090132;
    public static final int cancel_action = 0x7f090161;
    /**
     * Java names are case-sensitive, so checkBox1 (0x0174) and checkbox (0x0175) are two separate
     * constants even though their names differ only by one letter's case and a digit. A lookup
     * that ignored case would treat them as clashing names.
     */
    public static final int checkBox1 = 0x7f090174;
    public static final int checkbox = 0x7f090175;
    public static final int chronometer = 0x7f090177;
    public static final int collage_image_container = 0x7f090184;
    public static final int collapseActionView = 0x7f090185;
    public static final int color1 = 0x7f090186;
    public static final int color1Image = 0x7f090187;
    public static final int color2 = 0x7f090188;
    public static final int color2Image = 0x7f090189;
    /**
     * colorbgList is listed first but holds 0x018f, the largest value in this color group. The
     * color_* fields that follow run from 0x018a to 0x018e, and 0x018d appears nowhere in the
     * class.
     */
    public static final int colorbgList = 0x7f09018f;
    public static final int color_gallery_view = 0x7f09018a;
    public static final int color_grid = 0x7f09018b;
    public static final int color_layout = 0x7f09018c;
    public static final int color_picker_view = 0x7f09018e;
    public static final int common_function_area = 0x7f09019b;
    public static final int container = 0x7f09019e;
    public static final int content = 0x7f09019f;
    public static final int contentPanel = 0x7f0901a0;
    public static final int content_layout = 0x7f0901a1;
    /**
     * corner, corner_icon and corner_seek occupy three consecutive values, 0x01a6 to 0x01a8. inner
     * and outer follow the same pattern further down, at 0x031d to 0x031f and 0x04b4 to 0x04b6.
     */
    public static final int corner = 0x7f0901a6;
    public static final int corner_icon = 0x7f0901a7;
    public static final int corner_seek = 0x7f0901a8;
    public static final int custom = 0x7f0901b3;
    public static final int customPanel = 0x7f0901b4;
    public static final int decor_content_parent = 0x7f0901bd;
    public static final int default_activity_button = 0x7f0901be;
    public static final int delete_icon = 0x7f0901c1;
    public static final int disableHome = 0x7f0901cd;
    public static final int down_bg_img = 0x7f0901d1;
    public static final int down_download_btn = 0x7f0901d4;
    public static final int down_download_btn_img = 0x7f0901d5;
    public static final int down_text = 0x7f0901d6;
    public static final int download_cursor = 0x7f0901d9;
    public static final int download_view = 0x7f0901de;
    public static final int editText1 = 0x7f0901e3;
    public static final int edit_filter = 0x7f0901e4;
    public static final int edit_label_layout = 0x7f0901e6;
    public static final int edit_layout = 0x7f0901e7;
    public static final int edit_mirror_h = 0x7f0901e8;
    public static final int edit_mirror_v = 0x7f0901e9;
    public static final int edit_query = 0x7f0901ea;
    public static final int edit_turn_left = 0x7f0901eb;
    public static final int edit_turn_right = 0x7f0901ec;
    public static final int eidt_label_toor_layout = 0x7f0901f0;
    public static final int emojiGridView = 0x7f0901f2;
    public static final int emoji_list_layout = 0x7f0901f3;
    public static final int end = 0x7f0901f4;
    public static final int end_padder = 0x7f0901f6;
    public static final int expand_activities_button = 0x7f0901ff;
    public static final int expanded_menu = 0x7f090200;
    public static final int filter_function_layout = 0x7f090215;
    public static final int filter_listview = 0x7f090219;
    public static final int font_download1 = 0x7f090233;
    public static final int font_download2 = 0x7f090234;
    public static final int font_list = 0x7f090235;
    public static final int font_name1 = 0x7f090236;
    public static final int font_name2 = 0x7f090237;
    public static final int forever = 0x7f090238;
    public static final int frameList = 0x7f09023e;
    public static final int frame_fv = 0x7f090243;
    public static final int frm_container = 0x7f090245;
    public static final int function_area = 0x7f090246;
    public static final int gallery = 0x7f090247;
    public static final int gallerybottom = 0x7f09024a;
    public static final int gallerytop = 0x7f09024b;
    public static final int gone = 0x7f090258;
    public static final int gradient = 0x7f09025b;
    public static final int gradientContent = 0x7f09025c;
    public static final int gradientImage = 0x7f09025d;
    public static final int gridView = 0x7f09025e;
    public static final int group_divider = 0x7f090263;
    public static final int group_horizontalListView = 0x7f090265;
    public static final int hex_val = 0x7f090272;
    public static final int horizontalGradientListView = 0x7f090286;
    public static final int horizontalListView1 = 0x7f090287;
    public static final int horizontalListView1_container = 0x7f090288;
    public static final int horizontalListView2 = 0x7f090289;
    /**
     * hrzList (0x028b) comes before home (0x0275) and homeAsUp (0x0276), so the value sequence
     * drops here. The drop shows again that field order and numeric order are independent.
     */
    public static final int hrzList = 0x7f09028b;
    public static final int home = 0x7f090275;
    public static final int homeAsUp = 0x7f090276;
    public static final int icon = 0x7f09028c;
    public static final int icon_group = 0x7f09028e;
    public static final int ifRoom = 0x7f090291;
    public static final int image = 0x7f090292;
    public static final int imageBackGround = 0x7f090293;
    public static final int imageDownload = 0x7f090294;
    public static final int imageLike = 0x7f090297;
    public static final int imageNew = 0x7f090298;
    public static final int imageOverrideSelect = 0x7f090299;
    public static final int imageView1 = 0x7f09029a;
    public static final int imageView2 = 0x7f09029b;
    public static final int imageView3 = 0x7f09029c;
    public static final int imageView4 = 0x7f09029d;
    /**
     * The names skip from imageView4 to imageView6, but the values do not: 0x029d is followed
     * directly by 0x029e. imageView7 then takes 0x029f. A number in a name therefore cannot be
     * used to work out a value.
     */
    public static final int imageView6 = 0x7f09029e;
    public static final int imageView7 = 0x7f09029f;
    public static final int image_ad = 0x7f0902a0;
    public static final int image_back = 0x7f0902a1;
    public static final int image_basic = 0x7f0902a3;
    public static final int image_bg_image = 0x7f0902a4;
    public static final int image_bubble = 0x7f0902a5;
    public static final int image_emoji = 0x7f0902a6;
    public static final int image_finish = 0x7f0902a7;
    public static final int image_key = 0x7f0902a9;
    public static final int image_label_back = 0x7f0902aa;
    public static final int image_label_ok = 0x7f0902ab;
    public static final int image_more = 0x7f0902ad;
    public static final int image_new = 0x7f0902ae;
    public static final int image_typeface = 0x7f0902af;
    public static final int imagebgGridView = 0x7f0902b0;
    public static final int imagebg_list_layout = 0x7f0902b1;
    public static final int img = 0x7f0902b2;
    public static final int imgItemSelect = 0x7f0902b3;
    public static final int imgSelectView = 0x7f0902b6;
    public static final int imgView = 0x7f0902b9;
    /**
     * imgbgList (0x0316) and imgvwlayout (0x0318) are listed before the img_* fields but are
     * larger than every one of them. The img_* fields range from img_adjust at 0x02c3 to img_tmp
     * at 0x0311, and 0x0317 matches no name.
     */
    public static final int imgbgList = 0x7f090316;
    public static final int imgvwlayout = 0x7f090318;
    public static final int img_adjust = 0x7f0902c3;
    public static final int img_bg = 0x7f0902c6;
    public static final int img_blur = 0x7f0902c8;
    public static final int img_cover = 0x7f0902d3;
    public static final int img_facial = 0x7f0902d7;
    public static final int img_fg = 0x7f0902d8;
    public static final int img_frame = 0x7f0902db;
    public static final int img_icon = 0x7f0902e3;
    public static final int img_item = 0x7f0902eb;
    public static final int img_label = 0x7f0902ec;
    public static final int img_main = 0x7f0902f1;
    public static final int img_mask = 0x7f0902f3;
    public static final int img_photoselector_common_bottom_bg = 0x7f0902f6;
    public static final int img_photoselector_common_top_bg = 0x7f0902f7;
    public static final int img_select = 0x7f0902ff;
    public static final int img_selected = 0x7f090301;
    public static final int img_share_next = 0x7f090306;
    public static final int img_sticker = 0x7f090308;
    public static final int img_sticker_item = 0x7f090309;
    public static final int img_text_basic_color = 0x7f09030d;
    public static final int img_text_basic_shadow = 0x7f09030e;
    public static final int img_text_basic_stoke = 0x7f09030f;
    public static final int img_text_image_bg = 0x7f090310;
    public static final int img_tmp = 0x7f090311;
    public static final int indicator = 0x7f090319;
    public static final int info = 0x7f09031a;
    public static final int inner = 0x7f09031d;
    public static final int inner_icon = 0x7f09031e;
    public static final int inner_seek = 0x7f09031f;
    public static final int instaTextView = 0x7f090320;
    public static final int invisible = 0x7f090324;
    public static final int italic = 0x7f090325;
    public static final int item_blur = 0x7f09032b;
    public static final int item_cover = 0x7f09032d;
    public static final int item_gradient = 0x7f090330;
    public static final int item_icon = 0x7f090332;
    public static final int item_image = 0x7f090335;
    public static final int item_layout = 0x7f090336;
    public static final int item_reset = 0x7f09033a;
    public static final int item_scale = 0x7f09033b;
    public static final int item_shadow = 0x7f09033c;
    public static final int item_text = 0x7f09033e;
    public static final int item_touch_helper_previous_elevation = 0x7f090341;
    public static final int label_bottom_bar_fl = 0x7f090367;
    public static final int label_content_layout = 0x7f090368;
    public static final int label_fixed_view = 0x7f090369;
    /**
     * The seven label_ic fields are consecutive, so label_ic_n equals 0x7f090369 + n for n from 1
     * to 7. For example, label_ic_5 is 0x7f090369 + 5 = 0x7f09036e. The base value 0x7f090369
     * itself belongs to label_fixed_view, so n = 0 gives that field and not another label_ic
     * entry.
     */
    public static final int label_ic_1 = 0x7f09036a;
    public static final int label_ic_2 = 0x7f09036b;
    public static final int label_ic_3 = 0x7f09036c;
    public static final int label_ic_4 = 0x7f09036d;
    public static final int label_ic_5 = 0x7f09036e;
    public static final int label_ic_6 = 0x7f09036f;
    public static final int label_ic_7 = 0x7f090370;
    public static final int label_view_pager = 0x7f090371;
    public static final int layout_bg = 0x7f090376;
    public static final int layout_bottom = 0x7f090377;
    public static final int layout_close = 0x7f090378;
    public static final int layout_color = 0x7f090379;
    public static final int layout_filter_container = 0x7f09037b;
    public static final int layout_mask = 0x7f09037c;
    public static final int layout_pager = 0x7f09037e;
    public static final int layout_resize = 0x7f09037f;
    public static final int layout_selection = 0x7f090380;
    public static final int layout_trans = 0x7f090381;
    public static final int layout_value = 0x7f090382;
    public static final int left = 0x7f090383;
    public static final int line1 = 0x7f09038e;
    public static final int line3 = 0x7f09038f;
    public static final int linearLayout1 = 0x7f090390;
    public static final int linear_layout = 0x7f090391;
    public static final int listMode = 0x7f090392;
    public static final int listView1 = 0x7f090393;
    public static final int list_item = 0x7f090394;
    public static final int list_layout = 0x7f090397;
    /**
     * Within the ly_* run, the values rise with each field from ly_adjust (0x03c4) to
     * ly_tx_remove_all (0x0422). The gaps between neighbours vary, for example from 0x03c5 to
     * 0x03c7, so no step size can be assumed.
     */
    public static final int ly_adjust = 0x7f0903c4;
    public static final int ly_back = 0x7f0903c5;
    public static final int ly_back_container = 0x7f0903c7;
    public static final int ly_bg = 0x7f0903c9;
    public static final int ly_blur = 0x7f0903cb;
    public static final int ly_collage_item = 0x7f0903d2;
    public static final int ly_common_bar = 0x7f0903d5;
    public static final int ly_corner = 0x7f0903d7;
    public static final int ly_filter_item = 0x7f0903dd;
    public static final int ly_filter_selected = 0x7f0903de;
    public static final int ly_frame = 0x7f0903e6;
    public static final int ly_group = 0x7f0903ec;
    public static final int ly_image = 0x7f0903f3;
    public static final int ly_item = 0x7f0903f6;
    public static final int ly_item_view = 0x7f0903f7;
    public static final int ly_label = 0x7f0903f8;
    public static final int ly_main = 0x7f0903fc;
    public static final int ly_op = 0x7f090402;
    public static final int ly_removeall = 0x7f09040b;
    public static final int ly_root = 0x7f09040c;
    public static final int ly_selected_cover = 0x7f090411;
    public static final int ly_share_container = 0x7f090416;
    public static final int ly_sticker = 0x7f090419;
    public static final int ly_sub_function = 0x7f09041d;
    public static final int ly_tx_remove_all = 0x7f090422;
    public static final int media_actions = 0x7f09043c;
    public static final int message = 0x7f09043e;
    public static final int middle = 0x7f090440;
    public static final int middlelayout = 0x7f090441;
    public static final int move_img_view = 0x7f090446;
    public static final int multiply = 0x7f09044e;
    public static final int name_text = 0x7f090473;
    public static final int never = 0x7f090497;
    public static final int new_color_panel = 0x7f090499;
    public static final int none = 0x7f09049f;
    public static final int normal = 0x7f0904a0;
    public static final int notification_background = 0x7f0904a1;
    public static final int notification_main_column = 0x7f0904a2;
    public static final int notification_main_column_container = 0x7f0904a3;
    public static final int number_indicator_spinner_content = 0x7f0904a5;
    public static final int old_color_panel = 0x7f0904a8;
    public static final int outer = 0x7f0904b4;
    public static final int outer_icon = 0x7f0904b5;
    public static final int outer_seek = 0x7f0904b6;
    public static final int packed = 0x7f0904b8;
    public static final int pager = 0x7f0904bb;
    public static final int parent = 0x7f0904be;
    public static final int parentPanel = 0x7f0904bf;
    public static final int percent = 0x7f0904c4;
    public static final int photoChooseBarView1 = 0x7f0904c5;
    public static final int photoChooseScrollView1 = 0x7f0904c6;
    public static final int piccontainer = 0x7f0904c9;
    public static final int pointer = 0x7f0904dc;
    public static final int progressBar = 0x7f0904e2;
    public static final int progressBar1 = 0x7f0904e3;
    public static final int progressBar2 = 0x7f0904e4;
    public static final int progress_circular = 0x7f0904e6;
    public static final int progress_horizontal = 0x7f0904e7;
    public static final int psts_tab_title = 0x7f0904e9;
    public static final int radio = 0x7f0904f2;
    public static final int ratio_icon = 0x7f090500;
    public static final int ratio_rv = 0x7f090501;
    public static final int ratio_text = 0x7f090502;
    public static final int right = 0x7f09051a;
    public static final int right_icon = 0x7f09051d;
    public static final int right_side = 0x7f09051f;
    /**
     * rotate_gradient (0x052d) sits before root (0x0528) and root_view (0x052a), another place
     * where the listing runs against numeric order. Its neighbours by value are not its neighbours
     * in the listing.
     */
    public static final int rotate_gradient = 0x7f09052d;
    public static final int root = 0x7f090528;
    public static final int root_view = 0x7f09052a;
    public static final int screen = 0x7f090549;
    public static final int scrollIndicatorDown = 0x7f09054b;
    public static final int scrollIndicatorUp = 0x7f09054c;
    public static final int scrollView = 0x7f09054d;
    public static final int search_badge = 0x7f090553;
    public static final int search_bar = 0x7f090554;
    public static final int search_button = 0x7f090555;
    public static final int search_close_btn = 0x7f090556;
    public static final int search_edit_frame = 0x7f090557;
    public static final int search_go_btn = 0x7f090558;
    public static final int search_mag_icon = 0x7f09055a;
    public static final int search_plate = 0x7f09055c;
    public static final int search_src_text = 0x7f09055d;
    public static final int search_voice_btn = 0x7f09055f;
    public static final int seekBar1 = 0x7f090561;
    public static final int seekBarTrans = 0x7f090562;
    public static final int seekbar_bg_transparency = 0x7f09056c;
    public static final int seekbar_gradient = 0x7f09056d;
    public static final int seekbar_text_horizontal_offset = 0x7f09056e;
    public static final int seekbar_text_vertical_offset = 0x7f09056f;
    public static final int seekbarcolor = 0x7f090570;
    public static final int seekbarlayout = 0x7f090571;
    public static final int seekbarvalue = 0x7f090572;
    public static final int selectDoc = 0x7f090573;
    public static final int selectDoc_container = 0x7f090574;
    public static final int select_dialog_listview = 0x7f090577;
    /**
     * shadow is 0x0584, but shadow_icon and shadow_seek are 0x058d and 0x058e. Unlike the corner,
     * inner and outer triples, this base name is not one below its icon. The three shadow_align
     * pairs, at 0x0587 to 0x058c, sit between them.
     */
    public static final int shadow = 0x7f090584;
    /**
     * Each shadow_align_* field is paired with an _img field one above it. The pairs are centre
     * 0x0587/0x0588, left 0x0589/0x058a and right 0x058b/0x058c.
     */
    public static final int shadow_align_centre = 0x7f090587;
    public static final int shadow_align_centre_img = 0x7f090588;
    public static final int shadow_align_left = 0x7f090589;
    public static final int shadow_align_left_img = 0x7f09058a;
    public static final int shadow_align_right = 0x7f09058b;
    public static final int shadow_align_right_img = 0x7f09058c;
    public static final int shadow_icon = 0x7f09058d;
    public static final int shadow_seek = 0x7f09058e;
    public static final int shape_bacground = 0x7f09058f;
    public static final int shortcut = 0x7f09059b;
    public static final int showCustom = 0x7f09059c;
    public static final int showHome = 0x7f09059d;
    public static final int showTitle = 0x7f09059e;
    public static final int show_text_view = 0x7f0905a2;
    public static final int single_select_tools_bar = 0x7f0905a3;
    public static final int single_selector_camera = 0x7f0905a4;
    public static final int single_selector_gallery = 0x7f0905a5;
    public static final int spacer = 0x7f0905c5;
    public static final int spinnerImageView = 0x7f0905ca;
    public static final int split_action_bar = 0x7f0905cc;
    public static final int splite_line = 0x7f0905d0;
    public static final int spread = 0x7f0905d2;
    public static final int spread_inside = 0x7f0905d3;
    public static final int src_atop = 0x7f0905d4;
    public static final int src_in = 0x7f0905d5;
    public static final int src_over = 0x7f0905d6;
    public static final int start = 0x7f0905d8;
    public static final int status_bar_latest_event_content = 0x7f0905da;
    public static final int sticker_gridView = 0x7f0905e3;
    public static final int stoke_color_gallery_view = 0x7f0905f1;
    public static final int submenuarrow = 0x7f0905f5;
    public static final int submit_area = 0x7f0905f6;
    public static final int tabMode = 0x7f0905ff;
    public static final int tabs = 0x7f090603;
    public static final int tag_transition_group = 0x7f09060a;
    public static final int tag_unhandled_key_event_manager = 0x7f09060b;
    public static final int tag_unhandled_key_listeners = 0x7f09060c;
    public static final int templateList = 0x7f09060e;
    public static final int templateTopBar = 0x7f09060f;
    /**
     * templateTopBar_container is one above templateTopBar, 0x0610 against 0x060f.
     * horizontalListView1_container and selectDoc_container are also one above their base fields.
     * This holds only for the pairs shown.
     */
    public static final int templateTopBar_container = 0x7f090610;
    public static final int templateView = 0x7f090611;
    public static final int text = 0x7f090612;
    public static final int text2 = 0x7f090613;
    public static final int textSpacerNoButtons = 0x7f090615;
    public static final int textSpacerNoTitle = 0x7f090616;
    /**
     * textView1 to textView3 are consecutive, 0x0618 to 0x061a. textSpacerNoTitle is 0x0616, so
     * 0x0617 between them matches no name.
     */
    public static final int textView1 = 0x7f090618;
    public static final int textView2 = 0x7f090619;
    public static final int textView3 = 0x7f09061a;
    public static final int text_basic_layout = 0x7f09061b;
    public static final int text_bg_iamge = 0x7f09061c;
    public static final int text_emoji_iamge = 0x7f09061e;
    public static final int text_hex_wrapper = 0x7f09061f;
    public static final int text_surface_view = 0x7f090625;
    public static final int time = 0x7f09062b;
    public static final int title = 0x7f090634;
    public static final int titleDividerNoCustom = 0x7f090635;
    public static final int title_template = 0x7f090636;
    public static final int top = 0x7f09063d;
    public static final int topPanel = 0x7f09063f;
    public static final int top_layout = 0x7f090645;
    public static final int top_name_image = 0x7f090646;
    public static final int topbar = 0x7f09064b;
    public static final int touchimglayout = 0x7f090653;
    public static final int triangle = 0x7f090665;
    public static final int tx_line = 0x7f09067c;
    public static final int tx_middle = 0x7f09067d;
    public static final int tx_middle_all = 0x7f09067e;
    public static final int tx_my_text = 0x7f09067f;
    public static final int tx_remove_all = 0x7f090680;
    public static final int tx_title = 0x7f090681;
    public static final int txt_color_flag = 0x7f090687;
    public static final int txt_main = 0x7f09068b;
    public static final int txt_name = 0x7f09068d;
    /**
     * txt_select_number (0x068f) and txt_selected (0x0690) are adjacent values whose names share a
     * prefix. They are still two separate constants, and code must compare against the exact one
     * it means.
     */
    public static final int txt_select_number = 0x7f09068f;
    public static final int txt_selected = 0x7f090690;
    public static final int txt_value = 0x7f090694;
    public static final int txt_value_flag = 0x7f090695;
    public static final int txtmessage = 0x7f090697;
    public static final int underline = 0x7f090699;
    public static final int uniform = 0x7f09069a;
    public static final int up = 0x7f09069d;
    public static final int useLogo = 0x7f09069e;
    public static final int vBack = 0x7f0906a4;
    public static final int vMore = 0x7f0906a6;
    public static final int vScrollclose = 0x7f0906a7;
    public static final int vSel_shape = 0x7f0906a8;
    public static final int vSel_trans = 0x7f0906a9;
    public static final int vShape = 0x7f0906aa;
    public static final int vTopBack = 0x7f0906ac;
    public static final int vTrans = 0x7f0906ae;
    public static final int v_bggroup = 0x7f0906af;
    public static final int v_stickergroup = 0x7f0906ba;
    /**
     * view1 and view2 take 0x06fb and 0x06fc. The vScrollclose to v_stickergroup fields just above
     * stop at 0x06ba, so the 64 values from 0x06bb through 0x06fa match no name.
     */
    public static final int view1 = 0x7f0906fb;
    public static final int view2 = 0x7f0906fc;
    public static final int viewSelectorFilter = 0x7f0906fd;
    public static final int viewTemplateBottomBar1 = 0x7f0906fe;
    public static final int withText = 0x7f09070d;
    public static final int wrap = 0x7f09070e;
    /**
     * This is the largest value in the class. In decimal, 0x7f09070f is 2131296256 + 1807 =
     * 2131298063. From 0x0004 to 0x070f there are 1804 possible values but only 492 fields, so
     * most numbers in that range belong to no constant here.
     */
    public static final int wrap_content = 0x7f09070f;

    /**
     * Declaring this constructor means Java supplies no default public one. Because it is private
     * and nothing in the class calls it, no instance of R$id is ever created.
     */
    private R$id()
    {
    }
}
