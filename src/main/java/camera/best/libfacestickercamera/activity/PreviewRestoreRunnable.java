package camera.best.libfacestickercamera.activity;

import android.opengl.GLSurfaceView;

/**
 * Brings the live preview back after a capture: the camera streams again and the surface draws
 * continuously.
 */
class PreviewRestoreRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    PreviewRestoreRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each step is skipped on its own when its object is null. The runnable can therefore run
        // after the camera or the surface has been let go.
        if (activity.cameraManager != null && activity.cameraManager.camera != null) {
            activity.cameraManager.camera.startPreview();
        }
        if (activity.glSurfaceView != null) {
            activity.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
    }
}
