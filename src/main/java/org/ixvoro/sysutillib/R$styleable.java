/*
 * An attribute id array for a horizontal list view, plus constants that index into that array.
 */
package org.ixvoro.sysutillib;

public final class R$styleable {
    /**
     * Entry order matters because each index constant below selects one slot. Index 3 selects
     * 2130969171, the same value as R$attr.sysutil_dividerWidth.
     */
    public static final int[] SYSUtil_HorizontalListView = {
            16842976, 16843049, 16843685, 2130969171
    };
    /**
     * The indices run 0 to 3, one for each of the four array entries. An index outside that range
     * would throw when used on the array.
     */
    public static final int SYSUtil_HorizontalListView_android_divider = 1;
    public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength = 0;
    public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge = 2;
    public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;

    /**
     * 私有构造函数，防止实例化
     */
    private R$styleable() {
    }
}
