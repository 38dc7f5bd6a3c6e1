/*
 * Holds fixed int identifiers for three layout resources; the private constructor stops anyone
 * creating an instance.
 */
package org.ixvoro.instafilter;

public final class R$layout {
    public static final int b_progress_custom = 2131492985;
    public static final int b_res_view_image_item = 2131492987;
    public static final int b_res_view_widget_selectitem = 2131492988;

    private R$layout() {
        super();
    }
}
