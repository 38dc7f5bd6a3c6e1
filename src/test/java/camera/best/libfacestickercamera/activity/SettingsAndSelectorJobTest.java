/*
 * Robolectric jobs covering camera settings and the photo selector. The first sets white balance
 * on a live camera, then picks a date format and turns the front mirror off on the settings
 * screen, checking that the camera screen reads both back after pause and resume. The other two go
 * through the selector to the preview screen: one picks a file from the gallery, the other fakes a
 * camera shot written through the content URI the selector hands out.
 */
package camera.best.libfacestickercamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.example.ExampleStickerPreviewActivity;
import camera.best.libfacestickercamera.example.ExampleStickerRecordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.marker.CacheStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Job: set up the camera (white balance on the camera screen; date format and front mirror on the
 * settings screen), and pick a photo from the gallery instead of taking one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = GlRecorder.class)
public class SettingsAndSelectorJobTest {

    @Before
    public void setUp() {
        // Installs the test cameras before any camera screen is built.
        CameraTestSupport.deviceWithCameras();
    }

    @Test
    public void whiteBalanceDateFormatAndMirrorAreSet() {
        ActivityController<ExampleStickerRecordActivity> controller =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class).setup();
        TemplateStickerRecordActivity camera = controller.get();
        Camera device = camera.cameraManager.camera;
        // Adding whitebalance-values to the camera parameters gives the camera screen the modes it
        // can offer; daylight is among them.
        Camera.Parameters parameters = device.getParameters();
        parameters.set("whitebalance-values", "auto,daylight,fluorescent");
        device.setParameters(parameters);

        // Opens the adjust panel that holds the white balance views.
        camera.findViewById(R.id.camera_adjust_img_ly).performClick();
        camera.wbDaylightView.performClick();
        assertEquals("daylight", device.getParameters().getWhiteBalance());
        assertTrue(camera.wbDaylightView.isSelected());

        camera.findViewById(R.id.ly_setting).performClick();
        Intent open = shadowOf(camera).getNextStartedActivity();
        TemplateStickerCameraSettingActivity settings =
                Robolectric.buildActivity(TemplateStickerCameraSettingActivity.class, open).setup().get();
        TextView format = settings.findViewById(R.id.select_timestamp);
        format.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third entry, index 2; that index is what the camera screen later reads as the
        // setting "2".
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(settings.timestampSlashShort, format.getText().toString());
        ((SwitchCompat) settings.findViewById(R.id.mSlideSwitchView_frontmirror)).performClick();
        settings.findViewById(R.id.camera_setting_back).performClick();
        assertTrue(settings.isFinishing());

        // Pausing and resuming makes the camera screen reload what the settings screen saved.
        controller.pause().resume();
        assertEquals("2", camera.timeFormatSetting);
        assertEquals("close", camera.frontMirrorSetting);
    }

    @Test
    public void pickedPhotoIsPreviewed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getFilesDir(), "picked.png");
        // A 60x40 blue PNG in app storage stands in for the gallery photo.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TemplateStickerRecordActivity camera =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class).setup().get();
        camera.findViewById(R.id.camera_select_photo).performClick();
        Intent open = shadowOf(camera).getNextStartedActivity();
        assertEquals(TemplateStickerCameraPhotoSelectorActivity.class.getName(), open.getComponent().getClassName());

        TemplateStickerCameraPhotoSelectorActivity selector =
                Robolectric.buildActivity(TemplateStickerCameraPhotoSelectorActivity.class, open).setup().get();
        // The gallery button starts a pick for a result, so the test hands the file URI back as
        // that result.
        selector.findViewById(R.id.ps_single_gallery).performClick();
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent preview = shadowOf(selector).getNextStartedActivity();
        assertEquals(ExampleStickerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Handing the photo to the preview screen also finishes the selector.
        assertTrue(selector.isFinishing());
        final ExampleStickerPreviewActivity screen =
                Robolectric.buildActivity(ExampleStickerPreviewActivity.class, preview).setup().get();
        final ImageView shown = screen.findViewById(R.id.img_preview);
        CameraTestSupport.waitFor(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void cameraShotGoesThroughAContentUriAndIsPreviewed() throws Exception {
        // Without mounted external storage, the capture button returns before starting any intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps each authority's roots in a static map, which outlives the storage
        // folder of an earlier test in this JVM.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        TemplateStickerRecordActivity camera =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class).setup().get();
        camera.findViewById(R.id.camera_select_photo).performClick();
        TemplateStickerCameraPhotoSelectorActivity selector = Robolectric.buildActivity(
                TemplateStickerCameraPhotoSelectorActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        selector.findViewById(R.id.ps_single_camera).performClick();
        Intent capture = shadowOf(selector).getNextStartedActivityForResult().intent;
        // The selector puts its output URI in the capture intent as EXTRA_OUTPUT.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file:// output throws FileUriExposedException on leaving the app from API 24.
        assertEquals("content", output.getScheme());
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Writing through the content resolver plays the camera app's part; the bytes must reach
        // .tmpb/capture.jpg in external storage.
        try (OutputStream out = selector.getContentResolver().openOutputStream(output)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".tmpb/capture.jpg").length() > 0);
        // An empty result intent is enough, because the shot is read from the output file and not
        // from the result.
        shadowOf(selector).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent preview = shadowOf(selector).getNextStartedActivity();
        final ImageView shown = Robolectric.buildActivity(ExampleStickerPreviewActivity.class, preview)
                .setup().get().findViewById(R.id.img_preview);
        CameraTestSupport.waitFor(() -> shown.getDrawable() != null);
    }
}
