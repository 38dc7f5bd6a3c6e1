/*
 * Holds a filter selector and a listener; release releases the selector and then drops it, and
 * does nothing when no selector is set.
 */
package com.zenritec.collage.filter;

import android.widget.RelativeLayout;

public class LibCollageFilterBar extends RelativeLayout {
    private LibFilterBarListener listener;
    private LibCollageViewSelectorFilter selector;

    public void release() {
        if (selector != null) {
            selector.release();
        }
        selector = null;
    }

    public void setOnFilterBarViewListener(LibFilterBarListener listener) {
        this.listener = listener;
    }

    protected LibCollageFilterBar() {
        super(null);

    }

    public interface LibFilterBarListener {
    }
}
