/*
 * Base layout for the slider that swaps its background between an enabled color and a fixed
 * disabled color, and keeps redrawing while an animation runs, through the animating flag that the
 * start and end callbacks toggle.
 */
package com.zenritec.collage.customseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {
    // ATTRIBUTES
    int enabledColor;
    final int disabledColor = Color.parseColor("#E2E2E2");
    public boolean touching = false;
    /* package */ boolean animating = false;

    // METHODS
    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw during an animation requests the next, so frames continue until onAnimationEnd
        // clears the flag.
        if(animating)
            invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Subclasses that override setBackgroundColor receive these colors instead.
        if(enabled)
            setBackgroundColor(enabledColor);
        else
            setBackgroundColor(disabledColor);
        invalidate();
    }
}
