/*
 * Holds fixed int identifiers for style and theme resources. Names with capitals come first and
 * hold the lowest values, and the private constructor blocks instances.
 */
package org.ixvoro.instafilter;

public final class R$style {
    public static final int AppBaseTheme = 2131820559;
    public static final int AppTheme = 2131820560;
    public static final int Custom_Progress = 2131820769;
    public static final int bottom_tabs_divider = 2131821124;
    public static final int bottom_tabs_image = 2131821125;
    public static final int bottom_tabs_ld = 2131821126;
    public static final int bottom_tabs_ll = 2131821127;
    public static final int dialog = 2131821136;
    public static final int top_tabs_ll = 2131821148;

    private R$style() {
        super();
    }
}
