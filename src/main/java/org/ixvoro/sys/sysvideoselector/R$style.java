/*
 * Integer resource IDs of four styles, including the app themes; the private constructor keeps it
 * a pure constant holder.
 */
package org.ixvoro.sys.sysvideoselector;

public final class R$style {
    public static final int AppBaseTheme = 2131820559;
    public static final int AppTheme = 2131820560;
    public static final int Custom_Progress = 2131820769;
    public static final int style_videoDetailGrid = 2131821142;

    private R$style() {
    }
}
