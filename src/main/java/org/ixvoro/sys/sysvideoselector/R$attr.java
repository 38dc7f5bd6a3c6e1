/*
 * Holds the integer ID of one custom attribute, which R$styleable's array also lists.
 */
package org.ixvoro.sys.sysvideoselector;

public final class R$attr {
    public static final int sysutil_dividerWidth = 2130969171;

    private R$attr() {
    }
}
