/*
 * Attribute array and index constants for a horizontal list view's styled attributes.
 */
package org.ixvoro.sys.sysvideoselector;

public final class R$styleable {
    public static final int SYSUtil_HorizontalListView_android_divider = 1;
    public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength = 0;
    public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge = 2;
    public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;
    /**
     * The index constants above address entries of this array.
     */
    public static final int[] SYSUtil_HorizontalListView;

    static {
        // For example, sysutil_dividerWidth has index 3, and entry 3 equals
        // R$attr.sysutil_dividerWidth. The entries must stay in the order that the index constants
        // assume.
        SYSUtil_HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130969171};
    }

    private R$styleable() {
    }
}
