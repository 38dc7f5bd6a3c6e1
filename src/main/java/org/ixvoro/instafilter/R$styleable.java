/*
 * Pairs int arrays of attribute identifiers with index constants that point into them, so an entry
 * is found by position. For example, HorizontalListView_fiterDividerWidth is 4, and element 4 of
 * HorizontalListView is 2130968849, the same value as R$attr.fiterDividerWidth.
 */
package org.ixvoro.instafilter;

public final class R$styleable {
    public static final int[] FontFitTextView;
    public static final int FontFitTextView_fiterMaxFontSize = 0;
    public static final int FontFitTextView_maxFontSize = 1;
    public static final int[] HorizontalListView;
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    public static final int HorizontalListView_fiterDividerWidth = 4;
    public static final int HorizontalListView_res_fiterDividerWidth = 5;
    public static final int[] SYSUtil_HorizontalListView;
    public static final int SYSUtil_HorizontalListView_android_divider = 1;
    public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength = 0;
    public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge = 2;
    public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;

    static {
        SYSUtil_HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130969171};
        HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130968798, 2130968849, 2130969110};
        FontFitTextView = new int[]{2130968850, 2130969041};
    }

    private R$styleable() {
        super();
    }
}
