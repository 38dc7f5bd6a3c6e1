/*
 * Turns exposure seek-bar movement into an exposure value and moves a label over the thumb showing
 * the compensation. Only progress changes act.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.FrameLayout;
import android.widget.SeekBar;

class ZoomSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final TemplateStickerRecordActivity activity;
    final int index;

    ZoomSeekListener(TemplateStickerRecordActivity recordActivity, int i) {
        activity = recordActivity;
        index = i;
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Progress is read from the activity's exposureSeekBar, not the callback argument, and
        // divided by 100, so 75 gives 0.75.
        activity.exposureProgress = activity.exposureSeekBar.getProgress();
        float f = (float) activity.exposureProgress / 100F;
        activity.setExposure(f);
        activity.exposureLayoutParams = (FrameLayout.LayoutParams) activity.exposureText.getLayoutParams();
        // The label follows the thumb, with the track inset by index on each side and centred by
        // half its width. With f 0.5, adjustBarSize 600, index 20, bar left 40 and half width 15,
        // the margin is 280 + 40 + 20 - 15 = 325.
        activity.exposureLayoutParams.leftMargin = (int) (f * (float) (activity.adjustBarSize - index * 2) + (float) activity.exposureSeekBar.getLeft() + (float) index - (float) activity.exposureTextHalfWidth);
        activity.exposureText.setLayoutParams(activity.exposureLayoutParams);
        // 50 is the midpoint. At or above it the label scales maxExposureComp: progress 100 with a
        // max of 6 shows 6. Below it, minExposureComp is scaled by the negative fraction,
        // truncated and then negated.
        if (activity.exposureProgress >= 50) {
            activity.exposureText.setText((new StringBuilder()).append("").append((int) (activity.maxExposureComp * ((float) (activity.exposureProgress - 50) / 50F))).toString());
        } else {
            activity.exposureText.setText((new StringBuilder()).append("").append(-(int) (activity.minExposureComp * ((float) (activity.exposureProgress - 50) / 50F))).toString());
        }
    }
}
