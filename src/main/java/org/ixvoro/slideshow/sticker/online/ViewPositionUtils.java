package org.ixvoro.slideshow.sticker.online;

import android.view.View;

/**
 * Position of a view in its parent, its translation included.
 */
class ViewPositionUtils {

    static float getX(View view) {
        // getLeft plus getTranslationX; getY likewise with top.
        return view.getX();
    }

    static float getY(View view) {
        return view.getY();
    }
}
