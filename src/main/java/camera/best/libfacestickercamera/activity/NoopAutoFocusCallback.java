/*
 * Autofocus result callback for tap-to-focus that ignores both the success flag and the camera, so
 * a focus result triggers no further action.
 */
package camera.best.libfacestickercamera.activity;

import android.hardware.Camera;

class NoopAutoFocusCallback implements Camera.AutoFocusCallback {
    TemplateStickerRecordActivity.TapFocusClickListener listener;
    NoopAutoFocusCallback( TemplateStickerRecordActivity.TapFocusClickListener listener ){
        this.listener = listener;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
    }
}
