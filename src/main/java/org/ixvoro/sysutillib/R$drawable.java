/*
 * Integer ids for drawable resources: an animation, twelve numbered icon frames and a custom
 * progress background. The class only holds constants, and its private constructor blocks
 * instances.
 */
package org.ixvoro.sysutillib;

public final class R$drawable {
    public static final int process_dlg_anim = 2131231710;
    public static final int process_dlg_icon_0 = 2131231711;
    public static final int process_dlg_icon_1 = 2131231712;
    /**
     * Values rise in the alphabetical order of the names, so icon_10 and icon_11 follow icon_1 and
     * icon_9 holds the largest icon id. Adding an offset to icon_0's value therefore does not step
     * through the frames in numeric order.
     */
    public static final int process_dlg_icon_10 = 2131231713;
    public static final int process_dlg_icon_11 = 2131231714;
    public static final int process_dlg_icon_2 = 2131231715;
    public static final int process_dlg_icon_3 = 2131231716;
    public static final int process_dlg_icon_4 = 2131231717;
    public static final int process_dlg_icon_5 = 2131231718;
    public static final int process_dlg_icon_6 = 2131231719;
    public static final int process_dlg_icon_7 = 2131231720;
    public static final int process_dlg_icon_8 = 2131231721;
    public static final int process_dlg_icon_9 = 2131231722;
    public static final int progress_custom_bg = 2131231723;

    /**
     * Private constructor to prevent instantiation.
     */
    private R$drawable() {
    }
}
