/*
 * Integer IDs of string resources for the video selector: album and video labels, confirmations,
 * warnings and dialog text. Most are constants assigned at declaration. Four of them,
 * video_lib_album, video_photo_selected, video_pic_not_exist and video_take_pic_fail, are blank
 * finals set in the static block. They are therefore read at runtime rather than inlined, and
 * cannot appear in switch labels.
 */
package org.ixvoro.sys.sysvideoselector;

public final class R$string {
    public static final int alert_dialog_cancel = 2131755071;
    public static final int alert_dialog_ok = 2131755072;
    public static final int dlg_processing = 2131755246;
    public static final int menu_settings = 2131755412;
    public static final int tag_app_from = 2131755626;
    public static final int tag_made_with = 2131755630;
    public static final int video_lib_album;
    public static final int video_lib_back = 2131755854;
    public static final int video_lib_confirm = 2131755855;
    public static final int video_lib_video = 2131755856;
    public static final int video_no_gallery = 2131755858;
    public static final int video_no_sd_card = 2131755859;
    public static final int video_photo_selected;
    public static final int video_pic_not_exist;
    public static final int video_select_pic_doc = 2131755865;
    public static final int video_take_pic_fail;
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

    static {
        // video_lib_album is the title the back button restores. video_pic_not_exist and
        // video_take_pic_fail are shown by the single-select activity when a capture or a gallery
        // pick gives no usable result.
        video_lib_album = 2131755853;
        video_photo_selected = 2131755860;
        video_pic_not_exist = 2131755861;
        video_take_pic_fail = 2131755868;
    }

    /**
     * Private constructor keeps the class a constant holder only.
     */
    private R$string() {
    }
}
