/*
 * Holds fixed int identifiers for string resources, one per string name, for code that looks text
 * up by id. The private constructor prevents instances.
 */
package org.ixvoro.instafilter;

public final class R$string {
    public static final int alert_dialog_cancel = 2131755071;
    public static final int alert_dialog_ok = 2131755072;
    public static final int app_name = 2131755074;
    public static final int dlg_processing = 2131755246;
    public static final int lens_blur_fragment_shader = 2131755381;
    public static final int lens_blur_vertex_shader = 2131755382;
    public static final int menu_settings = 2131755412;
    public static final int tag_app_from = 2131755626;
    public static final int tag_made_with = 2131755630;
    /**
     * The warning_ constants follow name order, but their values are not consecutive. For example,
     * warning_failed_connectnet is 2131755872 and warning_failed_download is 2131755874, so each
     * must be used by name rather than computed from a neighbour.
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

    private R$string() {
        super();
    }
}
