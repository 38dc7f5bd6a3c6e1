/*
 * Holds fixed int identifiers for two dimension resources; instances cannot be created.
 */
package org.ixvoro.instafilter;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165262;
    public static final int activity_vertical_margin = 2131165263;

    private R$dimen() {
        super();
    }
}
