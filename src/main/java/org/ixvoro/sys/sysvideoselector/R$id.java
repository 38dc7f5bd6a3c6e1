/*
 * Integer view IDs for the selector layouts, looked up with findViewById or used as fragment
 * containers. The grid adapter finds video_sel_imgView and video_sel_video_img inside each cell.
 * The single-select activity binds video_sel_gridView, video_sel_listView1, video_sel_tx_title and
 * both selector buttons from its layout.
 */
package org.ixvoro.sys.sysvideoselector;

public final class R$id {
    public static final int message = 2131297342;
    public static final int spinnerImageView = 2131297738;
    public static final int video_sel_ChooseBarView1 = 2131298001;
    public static final int video_sel_ChooseScrollView1 = 2131298002;
    public static final int video_sel_FrameLayout1 = 2131298003;
    public static final int video_sel_btBack = 2131298004;
    public static final int video_sel_btNext = 2131298005;
    public static final int video_sel_btOK = 2131298006;
    public static final int video_sel_btRight = 2131298007;
    public static final int video_sel_checkBox1 = 2131298008;
    /**
     * Both activities add their VideoFolderFragment to this container through a fragment
     * transaction.
     */
    public static final int video_sel_container = 2131298009;
    public static final int video_sel_delete_icon = 2131298010;
    public static final int video_sel_gridView = 2131298011;
    /**
     * These IDs only resolve to views in layouts that declare them, so a findViewById with one of
     * them returns null in any other layout.
     */
    public static final int video_sel_img = 2131298012;
    public static final int video_sel_imgView = 2131298013;
    public static final int video_sel_info = 2131298014;
    public static final int video_sel_item_icon = 2131298015;
    public static final int video_sel_layout_bottom = 2131298016;
    public static final int video_sel_linearLayout1 = 2131298017;
    public static final int video_sel_listView1 = 2131298018;
    public static final int video_sel_middlelayout = 2131298019;
    public static final int video_sel_piccontainer = 2131298020;
    public static final int video_sel_single_select_tools_bar = 2131298021;
    public static final int video_sel_single_selector_camera = 2131298022;
    public static final int video_sel_single_selector_gallery = 2131298023;
    public static final int video_sel_title = 2131298024;
    public static final int video_sel_topbar = 2131298025;
    public static final int video_sel_tx_middle = 2131298026;
    public static final int video_sel_tx_title = 2131298027;
    public static final int video_sel_video_img = 2131298028;

    /**
     * Private constructor keeps the class a constant holder only.
     */
    private R$id() {
    }
}
