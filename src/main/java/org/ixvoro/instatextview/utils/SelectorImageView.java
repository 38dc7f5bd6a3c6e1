package org.ixvoro.instatextview.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image button that darkens while it is pressed.
 */
public class SelectorImageView extends ImageView {
    boolean selectorEnabled = true;

    public SelectorImageView(Context context) {
        super(context);
        setOnTouchListener(new PressStateTouchListener(this));
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new PressStateTouchListener(this));
    }

    public void setSelectorEnabled(boolean enabled) {
        selectorEnabled = enabled;
        if (!enabled) {
            clearColorFilter();
        }
    }

    void onTouchDown() {
        setColorFilter(Color.argb(90, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    void onTouchUp() {
        clearColorFilter();
    }
}
