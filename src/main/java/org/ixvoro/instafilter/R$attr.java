/*
 * Holds fixed int identifiers for attribute resources; R$styleable repeats these same values
 * inside its attribute arrays.
 */
package org.ixvoro.instafilter;

public final class R$attr {
    public static final int fiterDividerWidth = 2130968849;
    public static final int fiterMaxFontSize = 2130968850;
    public static final int res_fiterDividerWidth = 2130969110;
    public static final int sysutil_dividerWidth = 2130969171;

    private R$attr() {
        super();
    }
}
