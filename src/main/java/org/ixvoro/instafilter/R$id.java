/*
 * Holds fixed int identifiers for view ids, one constant per id name. Values rise with name order,
 * and the private constructor blocks instances.
 */
package org.ixvoro.instafilter;

public final class R$id {
    /**
     * FrameLayout1 has the smallest value because its capital F sorts before the lowercase names.
     */
    public static final int FrameLayout1 = 2131296275;
    public static final int frm_container = 2131296837;
    public static final int imageBackGround = 2131296915;
    public static final int imageDownload = 2131296916;
    public static final int imageLike = 2131296919;
    public static final int imageNew = 2131296920;
    public static final int imageOverrideSelect = 2131296921;
    public static final int imgItemSelect = 2131296947;
    public static final int item_icon = 2131297074;
    public static final int item_image = 2131297077;
    public static final int item_layout = 2131297078;
    public static final int item_text = 2131297086;
    public static final int message = 2131297342;
    public static final int progressBar = 2131297506;
    public static final int spinnerImageView = 2131297738;
    public static final int textView1 = 2131297816;

    private R$id() {
        super();
    }
}
