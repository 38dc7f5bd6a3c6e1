/*
 * Applies slider changes from the collage adjust bar to the activity's template view. It also
 * updates the size label and stores the last value in the activity's fields. During a drag the
 * label fades out, and it fades back in when the drag stops.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zenritec.collage.widget.collage.ViewTemplateAdjust;
import com.zenritec.collage.widget.collage.ViewTemplateAdjust.ADJUST_MODE;

import org.ixvoro.sys.marker.ScreenUtils;

class AdjustChangeListener implements ViewTemplateAdjust.AdjustListener {
    final CollageActivityNew activity;

    AdjustChangeListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(ADJUST_MODE mode, int value) {
        activity.templateView.clearSelection();
        if (mode == ADJUST_MODE.OUTER) {
            activity.sizeText.setText(String.valueOf(value));
            // In outer mode the second spacing argument is -1 and the third is twice the value, so
            // 5 gives setSpacing(5, -1, 10). Inner mode swaps which slot gets the doubled value.
            activity.templateView.setSpacing(value, -1, value * 2);
            // The current rotation is set again after every spacing change. The INNER branch does
            // the same.
            activity.templateView.setRotationDegree(activity.templateView.getRotaitonDegree());
            activity.outerDefault = value;
        } else if (mode == ADJUST_MODE.INNER) {
            activity.sizeText.setText(String.valueOf(value));
            activity.templateView.setSpacing(value, value * 2, -1);
            activity.templateView.setRotationDegree(activity.templateView.getRotaitonDegree());
            activity.outerValue = value;
        } else if (mode == ADJUST_MODE.CORNER) {
            activity.sizeText.setText(String.valueOf(value));
            // The corner slider value is treated as dp and turned into pixels before it is used as
            // the radius.
            int radius = ScreenUtils.dpToPx(activity, value);
            activity.templateView.setRadius(radius);
            activity.innerValue = value;
        } else if (mode == ADJUST_MODE.ROTATION) {
            activity.sizeText.setText(String.valueOf(value));
            // 15 is the zero-rotation midpoint; nearby values snap to it
            int degree = value >= 13 && value <= 17 ? 15 : value;
            // Subtracting 15 centres the range on zero. A slider value of 20 gives +5 degrees, 0
            // gives -15, and anything from 13 to 17 gives 0.
            activity.templateView.setRotationDegree(degree - 15);
            activity.cornerValue = value;
        } else if (mode == ADJUST_MODE.SHADOW) {
            activity.sizeText.setText(String.valueOf(value));
            activity.shadowValue = value;
            // A value of zero turns the shadow off. Otherwise integer division by 5 sets its
            // strength, so 12 gives 2, and 1 to 4 give 0 with the shadow still on.
            if (value == 0) {
                activity.templateView.setShadow(false);
            } else {
                activity.templateView.setShadow(true);
                activity.templateView.setShadowValue(value / 5);
            }
        } else {
            // Any other mode is the ratio slider. value is replaced by its progressToRatio result,
            // and that result is what goes into baseOffset. The label then shows the activity's
            // ratioWidth:ratioHeight.
            value = activity.progressToRatio(value);
            activity.sizeText.setText(activity.ratioWidth + ":" + activity.ratioHeight);
            // The scale is linear in the converted value: 0 gives 0.5625 (9:16) and 100 gives
            // 0.5625 + 1.2152778, about 1.7778 (16:9).
            activity.setScale(value * 1.2152778f / 100.0f + 0.5625f);
            activity.baseOffset = value;
        }
    }

    @Override
    public void onTrackingStart() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(activity.animDuration);
        activity.sizeText.startAnimation(animation);
        // The label fades out while dragging and back in when
        // dragging stops.
        activity.sizeText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTrackingStop() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(activity.animDuration);
        // The label is made visible before the fade-in starts, so the animation can be seen.
        activity.sizeText.setVisibility(View.VISIBLE);
        activity.sizeText.startAnimation(animation);
    }

    @Override
    public void onClose() {
        activity.closeAllBars();
    }
}
