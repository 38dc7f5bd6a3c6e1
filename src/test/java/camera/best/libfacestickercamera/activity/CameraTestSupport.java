package camera.best.libfacestickercamera.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import camera.best.libfacestickercamera.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the camera tests stand in for: a device with OpenGL ES 2 and a back and a front camera
 * (Robolectric's camera shadow), and the GL thread, whose renderer calls the tests make by hand.
 */
final class CameraTestSupport {

    private CameraTestSupport() {
    }

    static void deviceWithCameras() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in the upper 16 bits, so 0x20000 is OpenGL ES
        // 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // 90 for back and 270 for front are the usual sensor mounts on a portrait phone.
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** The renderer the GL thread would run. */
    static GLSurfaceView.Renderer renderer(TemplateStickerRecordActivity activity) {
        GLSurfaceView view = activity.findViewById(R.id.camera_preview);
        // GLSurfaceView has no getter for its renderer, so the private field is read.
        return ReflectionHelpers.getField(view, "mRenderer");
    }

    /** Surface made, then one frame drawn, as the GL thread does when the screen shows. */
    static void startSurface(GLSurfaceView.Renderer renderer, int width, int height) {
        // The GL arguments are null, so the renderer under test must not use them.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        renderer.onDrawFrame(null);
        // Work the renderer posts to the main thread runs before the caller checks anything.
        idleMain();
    }

    /** One camera frame of the current preview size, all mid grey. */
    static void cameraFrame(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 takes 12 bits per pixel, full-size luma plus half-size chroma: 240 x 320 gives
        // 115200 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 in every byte is mid grey with neutral chroma.
        java.util.Arrays.fill(nv21, (byte) 128);
        ShadowCamera shadow = shadowOf(camera);
        shadow.invokePreviewCallback(nv21);
    }

    static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads post to it), at most 10 s. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Deadline of 10 s, polled every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idleMain();
        }
    }
}
