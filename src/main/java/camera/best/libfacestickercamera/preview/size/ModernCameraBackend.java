/*
 * Backend that forwards count, open and info queries to the platform Camera API by camera index.
 */
package camera.best.libfacestickercamera.preview.size;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;

import camera.best.libfacestickercamera.markers.Hideable;

/**
 * 现代的相机backend
 */
@TargetApi(9)
public class ModernCameraBackend implements CameraManager.CameraBackend, Hideable {
    private final Context context;

    public ModernCameraBackend(Context context) {
        this.context = context;
    }

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int cameraId) {
        // Camera.open throws a RuntimeException when the camera cannot be opened; CameraLoader
        // catches it and treats the camera as absent.
        return Camera.open(cameraId);
    }

    @Override
    public void getCameraInfo(int cameraId, CameraManager.CameraInfoHolder cameraInfo) {
        Camera.CameraInfo platformInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, platformInfo);
        // Only facing and orientation are copied into the holder.
        cameraInfo.facing = platformInfo.facing;
        cameraInfo.orientation = platformInfo.orientation;
    }
}
