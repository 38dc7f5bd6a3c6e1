/*
 * Checks three rules of the sticker camera screen, each on a fresh ExampleStickerRecordActivity
 * whose renderer surface the test starts by hand at 120 by 160. A capture intent with an output
 * Uri must write the photo there, return RESULT_OK with that Uri and finish without starting
 * another screen. In tap mode, a touch on the preview must take a photo. A second shutter press
 * right after a video starts must leave recording on.
 */
package camera.best.libfacestickercamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.example.ExampleStickerRecordActivity;

import java.io.File;

import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rules of the camera screen that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = GlRecorder.class)
public class RecordScreenRulesTest {

    @Before
    public void setUp() {
        // Each test gets a device reporting OpenGL ES 2 and a back and a front camera before the
        // activity is built.
        CameraTestSupport.deviceWithCameras();
    }

    /** Another app asks for a photo: it is written where the app said and handed back. */
    @Test
    public void captureForAnotherAppIsWrittenToItsUriAndReturned() {
        Context context = RuntimeEnvironment.getApplication();
        // The requesting app's target file; the result intent must carry this same Uri back.
        Uri output = Uri.fromFile(new File(context.getFilesDir(), "asked.jpg"));
        // The capture action and its "output" extra make the screen act for another app instead of
        // opening its own preview.
        Intent ask = new Intent("android.wseemann.media.action.IMAGE_CAPTURE").putExtra("output", output);
        TemplateStickerRecordActivity camera =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class, ask).setup().get();
        GLSurfaceView.Renderer renderer = CameraTestSupport.renderer(camera);
        CameraTestSupport.startSurface(renderer, 120, 160);

        camera.findViewById(R.id.camera_shutter).performClick();
        // No GL thread runs, so the test draws the next frame itself and then idles the main
        // looper to run whatever the shot posts there.
        renderer.onDrawFrame(null);
        CameraTestSupport.idleMain();

        assertNull("no preview screen", shadowOf(camera).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(output, shadowOf(camera).getResultIntent().getData());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the header, so outWidth is read without loading pixels; 120 matches the
        // surface width.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), bounds);
        assertEquals(120, bounds.outWidth);
        assertTrue(camera.isFinishing());
    }

    /** In tap mode a tap on the preview takes the photo, without the shutter. */
    @Test
    public void tapOnThePreviewShootsInTapMode() {
        TemplateStickerRecordActivity camera =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class).setup().get();
        GLSurfaceView.Renderer renderer = CameraTestSupport.renderer(camera);
        CameraTestSupport.startSurface(renderer, 120, 160);
        // Switches the screen into tap mode before the preview is touched.
        camera.findViewById(R.id.ly_tap).performClick();

        View preview = camera.findViewById(R.id.rectOnCamera);
        // A down and an up at the same point, 5 ms apart and at the centre of the 120 by 160
        // preview, form a tap with no movement.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 80, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 60, 80, 0));
        renderer.onDrawFrame(null);
        CameraTestSupport.idleMain();

        Intent shown = shadowOf(camera).getNextStartedActivity();
        // The photo's name is handed to the next screen under the "bitmapio" extra.
        assertEquals(camera.getOriginalImageName(), shown.getStringExtra("bitmapio"));
    }

    /** A stop within two seconds of the start is refused, so a clip is never shorter. */
    @Test
    public void aSecondPressRightAfterTheStartKeepsRecording() {
        TemplateStickerRecordActivity camera =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class).setup().get();
        CameraTestSupport.startSurface(CameraTestSupport.renderer(camera), 120, 160);
        // Changes into video mode, so the shutter starts a recording instead of taking a photo.
        camera.switchMode();
        View shutter = camera.findViewById(R.id.camera_shutter);
        shutter.performClick();
        // Comes within the two-second minimum, so it must be refused and recording must stay true.
        shutter.performClick();
        assertTrue(camera.recording);
        // ends the progress loop and drops the clip
        camera.recording = false;
        camera.stickerImage.finish(true);
    }
}
