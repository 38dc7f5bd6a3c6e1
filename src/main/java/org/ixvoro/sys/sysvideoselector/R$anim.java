/*
 * Holds the integer resource IDs of two animation resources and cannot be instantiated.
 */
package org.ixvoro.sys.sysvideoselector;

public final class R$anim {
    public static final int video_appear = 2130772022;
    public static final int video_disappear = 2130772023;

    private R$anim() {
    }
}
