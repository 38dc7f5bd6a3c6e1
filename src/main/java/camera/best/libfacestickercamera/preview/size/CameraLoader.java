/*
 * Opens a camera through CameraManager, configures it, and hands it to the sticker renderer. Each
 * view resize, camera switch or reopen first releases any open camera. configureCamera then opens
 * the current id, picks preview and picture sizes through SizeSelector, and sets focus, flash,
 * antibanding, white balance and frame-rate range. It passes the camera, its orientation and a
 * front-facing flag to the sticker image or, when none was given, to each image in the list. The
 * public camera, preview size and displayOrientation fields are written by configureCamera.
 */
package camera.best.libfacestickercamera.preview.size;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import camera.best.libfacestickercamera.markers.Hideable;
import camera.best.libfacestickercamera.render.GPUStickerImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机加载器
 */

public class CameraLoader implements Hideable {

    /**
     * Index passed to the backend; it starts at the value of CAMERA_FACING_FRONT, and switchCamera
     * cycles it.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Kept across reopens; configureCamera applies it only when the device lists it.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    private Activity activity;

    private CameraManager cameraManager;

    /**
     * Null while closed or after a failed open.
     */
    public Camera camera;

    public int previewWidth;
    public int previewHeight;

    private GPUStickerImage stickerImage;

    /**
     * Used only when stickerImage is null.
     */
    private List<GPUStickerImage> stickerImages = new ArrayList<>();

    private int viewHeight;
    private int viewWidth;

    /**
     * Degrees from getDisplayOrientation, set at the end of each configure.
     */
    public int displayOrientation;

    private Camera.Size pictureSize;
    private Camera.Size previewSize;

    public CameraLoader(Activity activity, CameraManager cameraManager, GPUStickerImage stickerImage) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.stickerImage = stickerImage;
    }

    /**
     * The preview callback is cleared before stopping so no frame is delivered during release;
     * camera ends null in every case.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        camera = null;
    }

    public void setViewSize(int width, int height) {
        viewHeight = height;
        viewWidth = width;
        if (null != camera)
            releaseCamera();
        // Reopens so the preview size is chosen for the new view size.
        configureCamera(cameraId, viewWidth, viewHeight);
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void switchCamera(int width, int height) {
        if (null != camera)
            releaseCamera();
        // Cycles through ids: with two cameras, 1 becomes 0 and 0 becomes 1. It uses the size
        // passed in, not the stored view size.
        cameraId = (cameraId + 1) % cameraManager.getCameraCount();
        configureCamera(cameraId, width, height);
    }

    public void stopPreview() {
        releaseCamera();
    }

    /**
     * 张开相机，失败时返回 null
     */
    private Camera openCameraById(int id) {
        Camera camera = null;
        try {
            camera = cameraManager.openCamera(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void configureCamera(int cameraId, int width, int height) {
        camera = openCameraById(cameraId);
        // On failure it returns with camera null, and the sizes and orientation keep their earlier
        // values.
        if (null == camera) return;

        Camera.Parameters parameters = camera.getParameters();
        previewSize = SizeSelector.getInstance().choosePreviewSize(parameters.getSupportedPreviewSizes(), 2000, cameraId, width, height);
        pictureSize = SizeSelector.getInstance().choosePictureSize(parameters.getSupportedPictureSizes(), 2000);

        Log.i("lucak:", "previewSize w:" + previewSize.width + " previewSize h:" + previewSize.height);
        Log.i("lucak:", "pictureSize w:" + pictureSize.width + " pictureSize h:" + pictureSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
        Log.i("lucak:", "parameters previewSize w:" + parameters.getPreviewSize().width + " previewSize h:" + parameters.getPreviewSize().height);
        Log.i("lucak:", "parameters pictureSize w:" + parameters.getPictureSize().width + " pictureSize h:" + parameters.getPictureSize().height);

        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is preferred and auto is the fallback; otherwise the device
        // default stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        List<String> flashModes = parameters.getSupportedFlashModes();
        if (null != flashModes && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }

        List<String> antibanding = parameters.getSupportedAntibanding();
        if(null != antibanding && antibanding.contains(Camera.Parameters.ANTIBANDING_AUTO)){
            parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
        }

        List<String> wb = parameters.getSupportedWhiteBalance();
        if(null != wb && wb.contains(Camera.Parameters.WHITE_BALANCE_AUTO)){
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }

        List<int[]> fpsRanges = camera.getParameters().getSupportedPreviewFpsRange();
        if (null != fpsRanges && fpsRanges.size() > 0) {
            // Values are in thousandths of a frame per second; see chooseFpsRange.
            int[] range = chooseFpsRange(fpsRanges);
            parameters.setPreviewFpsRange(range[0], range[1]);
        }

        try {
            // All settings go to the device in one call; if it is rejected, the error is logged
            // and setup goes on.
            camera.setParameters(parameters);
        } catch (Exception e) {
            Log.e("CameraLoader", e.toString());
        }

        // This orientation comes from CameraManager's formula, which differs from
        // getDisplayOrientation for the front camera; isFlip is true only for a front-facing
        // camera.
        int orientation = cameraManager.getDisplayOrientation(activity, this.cameraId);
        CameraManager.CameraInfoHolder info = new CameraManager.CameraInfoHolder();
        cameraManager.getCameraInfo(this.cameraId, info);
        boolean isFlip = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (null != stickerImage)
            stickerImage.setUpCamera(camera, orientation, isFlip, false);
        else {
            for (GPUStickerImage image : stickerImages) {
                image.setUpCamera(camera, orientation, isFlip, false);
            }
        }

        displayOrientation = getDisplayOrientation(activity);
    }

    /**
     * Same steps as setViewSize.
     */
    public void resizeView(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (null != camera)
            releaseCamera();
        configureCamera(cameraId, width, height);
    }

    public boolean isFrontCamera() {
        CameraManager.CameraInfoHolder info = new CameraManager.CameraInfoHolder();
        cameraManager.getCameraInfo(cameraId, info);
        return (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }


    /**
     * Among ranges whose upper end reaches 30000, it takes the lowest lower end, and on a tie the
     * higher upper end. From {15000,30000}, {7000,30000} and {7000,60000} it returns {7000,60000}.
     */
    public int[] chooseFpsRange(List<int[]> fpsRanges) {
        int bestFps = -1;
        int nearestToPreferredFps = -1;
        for (int[] range: fpsRanges) {
            int lower = range[0];
            int upper = range[1];

            if (upper >= 30 * 1000 &&
                    (bestFps == -1 || lower < bestFps || (lower == bestFps && upper > nearestToPreferredFps))) {
                bestFps = lower;
                nearestToPreferredFps = upper;
            }
        }

        // 没有能达到 30fps 的范围时，取跨度最大的范围
        if (bestFps == -1) {
            int minimumRange = -1;
            for (int[] range : fpsRanges) {
                int lower = range[0];
                int upper = range[1];
                int currentRange = upper - lower;
                // Otherwise the widest span wins, with ties going to the higher upper end:
                // {10000,20000} then {15000,25000} gives {15000,25000}. An empty list returns
                // {-1,-1}.
                if (minimumRange == -1 || currentRange >= minimumRange) {
                    if (minimumRange != currentRange || upper > nearestToPreferredFps) {
                        minimumRange = currentRange;
                        bestFps = lower;
                        nearestToPreferredFps = upper;
                    }
                }
            }
        }

        return new int[]{bestFps, nearestToPreferredFps};
    }

    /**
     * Only stored; it takes effect at the next configure.
     */
    public void setCameraId(int cameraId){
        this.cameraId = cameraId;
    }

    public void setFlashMode(String flashMode) {
        // With no open camera the call does nothing, and the mode is not remembered.
        if (null != camera) {
            this.flashMode = flashMode;
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (null != flashModes && flashModes.contains(this.flashMode)) {
                parameters.setFlashMode(this.flashMode);
            }
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                Log.e("CameraLoader", e.toString());
            }
        }
    }

    public String getFlashMode() {
        return flashMode;
    }

    /**
     * Maps rotation 0 to 3 to degrees. For the back camera the result is (orientation - degrees +
     * 360) % 360, so 90 at rotation 1 gives 0. For the front camera the sum is negated modulo 360,
     * so 270 at rotation 0 gives 90.
     */
    public int getDisplayOrientation(Activity activity) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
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
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

}
