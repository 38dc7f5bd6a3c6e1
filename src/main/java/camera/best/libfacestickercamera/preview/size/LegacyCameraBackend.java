/*
 * Single-camera backend that reports one camera when the device declares the camera feature, and
 * fixed info for every id.
 */
package camera.best.libfacestickercamera.preview.size;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import camera.best.libfacestickercamera.markers.Hideable;

/**
 * 旧的相机backend
 */

public class LegacyCameraBackend implements CameraManager.CameraBackend, Hideable {
    private final Context context;

    public LegacyCameraBackend(Context context) {
        this.context = context;
    }

    private boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public int getCameraCount() {
        return hasCamera() ? 1 : 0;
    }

    @Override
    public Camera openCamera(int cameraId) {
        // The id is ignored; Camera.open() opens the first back-facing camera, or returns null if
        // there is none.
        return Camera.open();
    }

    @Override
    public void getCameraInfo(int cameraId, CameraManager.CameraInfoHolder cameraInfo) {
        // Facing 0 and orientation 90 are reported for any id.
        cameraInfo.facing = 0;
        cameraInfo.orientation = 90;
    }
}
