/*
 * Declares one int-array query and one boolean query for implementers.
 */
package org.ixvoro.slideshow.useless;

public interface IBorder {
    int[] checkBorder();

    boolean isNotWork();
}
