/*
 * Robolectric jobs on the camera and preview screens, with GlRecorder standing in for GL. The
 * first test drives the self-timer through a drawn frame to the preview screen and on to sharing.
 * The second checks that a failed stamped copy leaves the preview bitmap alive. The third checks
 * that the like heart follows the filter rather than the row it was shown in. Each test builds its
 * own activities, on cameras that setUp installs first.
 */
package camera.best.libfacestickercamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.example.ExampleStickerPreviewActivity;
import camera.best.libfacestickercamera.example.ExampleStickerRecordActivity;
import camera.best.libfacestickercamera.utils.BitmapUtil;

import java.io.File;

import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job: take a photo with a filter, beauty and the self-timer, see it on the preview screen and
 * share it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = GlRecorder.class)
public class PhotoJobTest {

    @Before
    public void setUp() {
        // Must run before any activity is built, since the camera screen opens a camera during
        // setup.
        CameraTestSupport.deviceWithCameras();
    }

    @Test
    public void timedPhotoIsPreviewedAndShared() throws Exception {
        ActivityController<ExampleStickerRecordActivity> controller =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class).setup();
        final TemplateStickerRecordActivity camera = controller.get();
        assertNotNull("the camera is open", camera.cameraManager.camera);
        // The surface size set here becomes the photo size: 240x320 is what the decoded photo is
        // checked against further down.
        GLSurfaceView.Renderer renderer = CameraTestSupport.renderer(camera);
        CameraTestSupport.startSurface(renderer, 240, 320);
        CameraTestSupport.cameraFrame(camera.cameraManager.camera);

        camera.findViewById(R.id.camera_random_filter).performClick();
        // One click on the countdown button sets a 3 second timer.
        camera.findViewById(R.id.ly_countdown).performClick();
        assertEquals(3, camera.countdownSeconds);
        camera.findViewById(R.id.camera_shutter).performClick();
        assertTrue("the self-timer runs", camera.recordCountingDown);
        // A frame drawn while the timer runs must not capture anything, so no activity may have
        // started yet.
        renderer.onDrawFrame(null);
        assertEquals("no photo before the timer ends", null, shadowOf(camera).getNextStartedActivity());

        // Advancing the main looper by the 3 timer seconds ends the countdown. The next drawn
        // frame takes the photo, and idleMain runs the posted work that opens the preview screen.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        renderer.onDrawFrame(null);
        CameraTestSupport.idleMain();

        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(ExampleStickerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The "bitmapio" extra carries a file path; decoding it checks that the photo was written
        // at the surface size.
        String key = preview.getStringExtra("bitmapio");
        Bitmap photo = BitmapUtil.decodeFile(key);
        assertEquals(240, photo.getWidth());
        assertEquals(320, photo.getHeight());
        assertTrue(camera.isFinishing());

        final ExampleStickerPreviewActivity screen =
                Robolectric.buildActivity(ExampleStickerPreviewActivity.class, preview).setup().get();
        final ImageView shown = screen.findViewById(R.id.img_preview);
        // The preview image loads off the main thread, so the test polls until a drawable is set.
        CameraTestSupport.waitFor(() -> shown.getDrawable() != null);
        assertEquals(240, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.ly_share).performClick();
        final Intent[] started = new Intent[1];
        // Lambdas cannot assign a local variable, so the started intent is caught in a one-element
        // array.
        CameraTestSupport.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        Intent share = started[0];
        assertEquals(TemplateStickerPicActivity.class.getName(), share.getComponent().getClassName());
        // The share intent's "uri" extra is parsed back to a file path, which must point to a
        // non-empty saved file.
        File saved = new File(android.net.Uri.parse(share.getStringExtra("uri")).getPath());
        assertTrue("the shared photo is saved", saved.length() > 0);
    }

    @Test
    public void photoStaysWhenTheStampedCopyCannotBeWritten() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "photo.png");
        BitmapUtil.saveBitmap(photo.getPath(), Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleStickerPreviewActivity.class)
                .putExtra("bitmapio", photo.getPath());
        TemplateStickerPreviewActivity screen =
                Robolectric.buildActivity(ExampleStickerPreviewActivity.class, intent).setup().get();
        // the stamped photo goes to a folder that is a plain file, so writing it fails
        File notAFolder = new File(dir, "not_a_folder");
        assertTrue(notAFolder.createNewFile());
        // The target path lies under a plain file rather than a folder, so the stamped copy cannot
        // be written.
        screen.bitmapPath = new File(notAFolder, "photo.png").getPath();
        screen.timeText = "2024-01-01 12:00";

        // Runs the watermark work directly on the test thread, so the assertions below see its
        // finished outcome.
        new WatermarkRunnable(screen).run();

        // Even when the write fails, the preview bitmap must stay usable: not null, not recycled,
        // still 240 wide.
        assertNotNull("the photo is still in memory", screen.previewBitmap);
        assertFalse(screen.previewBitmap.isRecycled());
        assertEquals(240, screen.previewBitmap.getWidth());
    }

    @Test
    public void likingAFilterScrolledOffTheStripMarksNoOtherFilter() {
        TemplateStickerRecordActivity camera =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class).setup().get();
        camera.findViewById(R.id.camera_filter).performClick();
        ShadowLooper.idleMainLooper();
        WBHorizontalListView strip = camera.filterBar.findViewById(R.id.horizontalListView2);
        // Selects the filter at position 1 before the strip is scrolled away from it.
        strip.performItemClick(strip.getChildAt(1), 1, 0);
        // A 400 px drag towards the end scrolls filter 1 off screen, so the rows that stay get
        // bound to other filters.
        drag(strip, -400);
        camera.filterBar.findViewById(R.id.camera_like_filter_img).performClick();
        // None of the rows now shown belongs to filter 1, so each heart must be invisible.
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertEquals("filter 1 is not shown, so no heart", View.INVISIBLE,
                    strip.getChildAt(i).findViewById(R.id.img_like).getVisibility());
        }
        // Dragging back brings filter 1 into row 1 again, and its heart is visible.
        drag(strip, 400);
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.img_like).getVisibility());
    }

    /** Drags a finger dx px across the strip (negative towards the last filter) and lets it settle. */
    private static void drag(WBHorizontalListView strip, int dx) {
        // All events share one down time t. The second move repeats the first position 900 ms
        // later, so the finger is still when it lifts, and idling the looper lets the strip
        // settle.
        long t = android.os.SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 20, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 160 + dx, 20, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 160 + dx, 20, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 160 + dx, 20, 0));
        ShadowLooper.idleMainLooper();
    }
}
