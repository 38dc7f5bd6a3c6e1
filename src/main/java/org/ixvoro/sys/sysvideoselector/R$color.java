/*
 * Integer IDs of colour resources, kept as compile-time constants in a holder class that cannot be
 * instantiated. Code refers to a colour by the name of its field, and the resource system maps
 * that ID to the actual colour. The values are not in name order throughout, and some neighbouring
 * entries skip numbers. So a new or renamed colour must get its ID from the same resource build,
 * not by counting on from a neighbour.
 */
package org.ixvoro.sys.sysvideoselector;

public final class R$color {
    /**
     * Colours for the album bar, its text, the confirm button in two states, and the album list's
     * background, divider and text.
     */
    public static final int album_bar_color = 2131099676;
    public static final int album_bar_text_color = 2131099677;
    public static final int album_confirm_button_color = 2131099678;
    public static final int album_confirm_button_dn_color = 2131099679;
    public static final int album_list_bg_color = 2131099681;
    public static final int album_list_divid_color = 2131099682;
    public static final int album_list_text_color = 2131099683;
    /**
     * Background palette entries. Each family of numbered names occupies consecutive fields, but
     * the IDs are not always consecutive: for example, bg_fresh1 and bg_fresh2 are two apart.
     */
    public static final int bg_bg_color = 2131099696;
    public static final int bg_bg_sel_color = 2131099697;
    public static final int bg_brown1 = 2131099698;
    public static final int bg_brown2 = 2131099699;
    public static final int bg_brown3 = 2131099700;
    public static final int bg_brown4 = 2131099701;
    public static final int bg_brown5 = 2131099702;
    public static final int bg_brown6 = 2131099703;
    public static final int bg_fresh1 = 2131099705;
    public static final int bg_fresh2 = 2131099708;
    public static final int bg_fresh3 = 2131099709;
    public static final int bg_fresh4 = 2131099710;
    public static final int bg_fresh5 = 2131099711;
    public static final int bg_fresh6 = 2131099712;
    public static final int bg_purple1 = 2131099717;
    public static final int bg_purple2 = 2131099718;
    public static final int bg_purple3 = 2131099719;
    public static final int bg_purple4 = 2131099720;
    public static final int bg_purple5 = 2131099721;
    public static final int bg_purple6 = 2131099722;
    public static final int black = 2131099724;
    public static final int bottom_green = 2131099729;
    public static final int color_text = 2131099919;
    /**
     * Paired pressed and not-pressed colours, one pair each for the contact, followme, setting and
     * size names.
     */
    public static final int contact_nopressed = 2131099948;
    public static final int contact_pressed = 2131099949;
    public static final int followme_nopressed = 2131099986;
    public static final int followme_pressed = 2131099987;
    public static final int ftresizebar_text = 2131099998;
    public static final int grey = 2131099999;
    public static final int main_bg = 2131100016;
    public static final int main_text = 2131100021;
    public static final int setting_nopressed = 2131100105;
    public static final int setting_pressed = 2131100106;
    public static final int share_bg = 2131100108;
    public static final int size_nopressed = 2131100116;
    public static final int size_pressed = 2131100120;
    public static final int top_gray = 2131100182;
    /**
     * translucent and transparent are separate resources with different IDs.
     */
    public static final int translucent = 2131100184;
    public static final int transparent = 2131100186;
    public static final int white = 2131100209;

    /**
     * Private constructor: the class exists only as a namespace for its constants.
     */
    private R$color() {
    }
}
