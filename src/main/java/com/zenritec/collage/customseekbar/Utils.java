package com.zenritec.collage.customseekbar;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Measures used by the slider.
 */
public class Utils {

    public static int dpToPx(float dp, Resources resources) {
        // Rounded to the nearest pixel; example: 1.5 dp at density 2 is 3 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /** Left edge of view measured from the left of its window's content, through every parent. */
    public static int getRelativeLeft(View view) {
        // Stops at the root's direct child or a non-view parent; the parent's own left is not
        // added.
        if (view.getParent() == view.getRootView() || !(view.getParent() instanceof View)) {
            return view.getLeft();
        }
        return view.getLeft() + getRelativeLeft((View) view.getParent());
    }
}
