package camera.best.libfacestickercamera.activity;

import android.hardware.Camera;

/**
 * Tap focus ignores the focus result.
 */
class NoopAutoFocusCallback implements Camera.AutoFocusCallback {
    TapFocusClickListener listener;
    NoopAutoFocusCallback( TapFocusClickListener listener ){
        this.listener = listener;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
    }
}
