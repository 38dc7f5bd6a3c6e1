/*
 * Layout resource IDs. Here the fields are assigned in a static initializer instead of at
 * declaration. As a result they are final but not compile-time constants: their values are read at
 * class initialization rather than inlined into callers, and they cannot serve as switch case
 * labels. The single-select activity inflates b_video_activity_ps_single_selector.
 */
package org.ixvoro.sys.sysvideoselector;

public final class R$layout {
    public static final int b_video_mult_image_grid_fragment;
    public static final int b_video_view_list_bucket;
    public static final int b_video_single_image_grid_fragment;
    public static final int b_video_view_video_item;
    public static final int b_video_selector_item_view;
    public static final int b_video_activity_ps_multi_selector;
    public static final int b_video_activity_ps_single_selector;
    public static final int b_video_selector_bar_view;
    public static final int b_progress_custom;

    static {
        // Each blank final must be assigned exactly once in this block; the order of assignment
        // does not need to match the order of declaration.
        b_video_mult_image_grid_fragment = 2131493041;
        b_video_view_list_bucket = 2131493045;
        b_video_single_image_grid_fragment = 2131493044;
        b_video_view_video_item = 2131493046;
        b_video_selector_item_view = 2131493043;
        b_video_activity_ps_multi_selector = 2131493039;
        b_video_activity_ps_single_selector = 2131493040;
        b_video_selector_bar_view = 2131493042;
        b_progress_custom = 2131492985;
    }

    private R$layout() {
    }
}
