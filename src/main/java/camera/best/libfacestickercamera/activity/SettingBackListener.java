/*
 * Click handler that finishes the TemplateStickerCameraSettingActivity it holds, closing the
 * settings screen on any click.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class SettingBackListener implements View.OnClickListener {

    final TemplateStickerCameraSettingActivity activity;

    SettingBackListener(TemplateStickerCameraSettingActivity act) {
        activity= act;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
