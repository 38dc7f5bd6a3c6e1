/*
 * Puts the choice between two camera backends behind one API, and derives a rotation from the
 * display rotation and the camera's mounting angle.
 */
package camera.best.libfacestickercamera.preview.size;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import camera.best.libfacestickercamera.markers.Hideable;

/**
 * 相机管理器
 */

public class CameraManager implements Hideable {

    /**
     * Filled in by a backend with a facing value and a mounting angle in degrees.
     */
    public static class CameraInfoHolder {
        public int facing;
        public int orientation;
    }

    public interface CameraBackend {
        public int getCameraCount();

        public Camera openCamera(int i);

        public void getCameraInfo(int cameraId, CameraInfoHolder cameraInfo);
    }

    private final CameraBackend backend;

    /**
     * API level 9 and above get ModernCameraBackend; earlier levels get LegacyCameraBackend.
     */
    public CameraManager(Context context) {
        if (Build.VERSION.SDK_INT >= 9) {
            this.backend = new ModernCameraBackend(context);
        } else {
            this.backend = new LegacyCameraBackend(context);
        }
    }

    public int getCameraCount() {
        return backend.getCameraCount();
    }

    public Camera openCamera(int cameraId) {
        return backend.openCamera(cameraId);
    }

    public void getCameraInfo(int cameraId, CameraInfoHolder cameraInfo) {
        backend.getCameraInfo(cameraId, cameraInfo);
    }

    public int getDisplayOrientation(Activity activity, int cameraId) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        CameraInfoHolder cameraInfo = new CameraInfoHolder();
        getCameraInfo(cameraId, cameraInfo);
        int result;
        // Facing 1 adds the display degrees and any other value subtracts them, both modulo 360.
        // Facing 1 with orientation 270 at rotation 1 gives 0; another facing with 90 at rotation
        // 3 gives 180.
        if (cameraInfo.facing == 1) {
            result = (cameraInfo.orientation + degrees) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

}
