/*
 * Implements ISlideShowContent with empty bodies for all three methods and keeps one public static
 * int, starting at 0, that is shared across every instance.
 */
package org.ixvoro.slideshow.content;

import org.ixvoro.useless.ISlideShowContent;

public class ContentState implements ISlideShowContent {
    public static int sharedValue = 0;

    @Override
    public void issca() {
    }

    @Override
    public void isscb() {
    }

    @Override
    public void isscc() {
    }
}
