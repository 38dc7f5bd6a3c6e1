/*
 * Drives a reverse job end to end across the editor, the reverse screen and ReverseService, using
 * a clip made by a native library. setUp grants storage permissions, reports OpenGL ES 2.0, points
 * MediaStorage's folders into app directories, writes a 70-frame 7 s clip, and registers its
 * metadata with the shadow retriever. startReverse walks the UI to the service's start request,
 * and runService runs the service until the reverse screen finishes. frameAt and assertColor then
 * read output frames through LoaderUtils and compare them channel by channel. The editor, request
 * and reverse screen are kept in fields because later steps deliver results back to them.
 */
package org.ixvoro.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.ixvoro.mutimediaselector.pick.loader.jniNative.LoaderParam;
import org.ixvoro.mutimediaselector.pick.loader.jniNative.LoaderUtils;
import org.ixvoro.mediautils.video.ReverseService;
import org.ixvoro.mediautils.video.jninative.ReverseParam;
import org.ixvoro.slideshow.activity.HomeActivity;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Reverse a clip from the editor: Edit, Reverse opens VideoReverseActivity on the clip's range,
 * its Start runs ReverseService, whose native side (stubs/native/CyvirixUtils.c) writes the
 * range's frames in reverse order, and the reversed clip joins the timeline after its source.
 * The clip is a real H.264 MP4 of 7 s at 10 frames a second, each frame one colour; frames of the
 * result are read back with the picker's thumbnail loader (LoaderUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGifDecoderShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ReverseJobTest {
    static {
        // Loaded once in the static initializer, so makeClip is available before any setUp runs.
        System.loadLibrary("ReverseTestClip");
    }

    /** Writes an H.264 MP4 whose frame i is all colors[i] (src/test/native/ReverseTestClip.c). */
    private static native int makeClip(String path, int[] colors, int fps, int width, int height);

    private Application app;
    private File clip;
    private VideoEditorActivity editor;
    private Intent toReverse;
    private VideoReverseActivity reverse;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Temporary and output folders are redirected into the app's own directories, so outputs
        // land at the paths the tests assert.
        MediaStorage.tempDir = new File(app.getCacheDir(), "Temp").getPath();
        new File(MediaStorage.tempDir).mkdirs();
        MediaStorage.dcimDir = new File(app.getExternalFilesDir(null), "out").getPath();
        // The static lastStartTimeMs outlives any single activity, so it is reset before each
        // test.
        VideoReverseActivity.lastStartTimeMs = -5L;

        clip = new File(app.getExternalFilesDir(null), "picked/clip.mp4");
        clip.getParentFile().mkdirs();
        // 70 frames at 10 frames a second make 7000 ms, matching the duration metadata registered
        // below.
        int[] colors = new int[70];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = color(i);
        }
        // makeClip returns 0 on success; the clip is 160×120.
        assertEquals(0, makeClip(clip.getPath(), colors, 10, 160, 120));
        // what the device's metadata reader tells of the clip
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "7000");
    }

    /** Frame i's colour: red, green and blue each one of five levels (125 colours). */
    private static int color(int i) {
        // Levels are 0, 63, 126, 189 and 252. For example, color(49) gives red 49%5=4 →252, green
        // 49/5%5=4 →252 and blue 49/25%5=1 →63, that is 0xFCFC3F.
        return (i % 5 * 63) << 16 | (i / 5 % 5 * 63) << 8 | (i / 25 % 5 * 63);
    }

    @Test
    public void reversedRangeJoinsTheTimelineAfterItsClip() throws Exception {
        Intent started = startReverse();
        // The request must address ReverseService explicitly.
        assertEquals(ReverseService.class.getName(), started.getComponent().getClassName());
        Intent result = runService(started);

        assertEquals(Activity.RESULT_OK, shadowOf(reverse).getResultCode());
        assertTrue(result.getBooleanExtra("reverse_result", false));
        // the native side's progress reached the reverse screen
        assertTrue(reverse.lastProgress > 50);
        String output = result.getStringExtra("reverse_output");
        // The output name carries the range start and end in ms, s2013e4988, set in startReverse,
        // and the source name clip.
        assertEquals(MediaStorage.dcimDir + "/Reverse/Reverse_s2013e4988_clip.mp4", output);
        // frames 21 (2.1 s) to 49 (4.9 s) lie in the range: the reversed clip runs from 49 to 21
        assertColor(color(49), frameAt(output, 0));
        // At 10 frames a second, 100 ms into the output is the second frame, source frame 48. A
        // time far past the end, 60000 ms, still yields the last frame, source frame 21.
        assertColor(color(48), frameAt(output, 100));
        assertColor(color(21), frameAt(output, 60000));

        // what the device's metadata reader tells of the reversed clip: 29 frames
        ShadowMediaMetadataRetriever.addMetadata(output, MediaMetadataRetriever.METADATA_KEY_DURATION, "2900");
        // The result is delivered against the same request intent the editor started, so the
        // editor can match it.
        shadowOf(editor).receiveResult(toReverse, Activity.RESULT_OK, result);
        idle(50);
        // Three items: the source clip, the reversed clip right after it at index 1, then the
        // photo.
        assertEquals(3, editor.inputOperator.getResCount());
        InputRes reversed = editor.inputOperator.getResAtIndex(1);
        assertEquals(output, reversed.fileName);
        assertEquals(0, reversed.type);
        // The end time comes from the 2900 ms duration registered for the output just above.
        assertEquals(2900, reversed.endTime);
    }

    @Test
    public void aBrokenEarlierOutputIsNotOfferedForReuse() throws Exception {
        // An empty file already sits at the exact output path; the job must write a fresh clip
        // over it rather than reuse it.
        File broken = new File(MediaStorage.dcimDir, "Reverse/Reverse_s2013e4988_clip.mp4");
        broken.getParentFile().mkdirs();
        assertTrue(broken.createNewFile());
        Intent result = runService(startReverse());
        assertTrue(result.getBooleanExtra("reverse_result", false));
        // The once-empty path now holds a real clip starting at frame 49.
        assertColor(color(49), frameAt(broken.getPath(), 0));
    }

    @Test
    public void aClipGoneBeforeTheServiceRunsEndsInFailure() throws Exception {
        Intent started = startReverse();
        // The clip is deleted after the request is built but before the service runs, so only the
        // service sees it gone.
        assertTrue(clip.delete());
        Intent result = runService(started);

        assertEquals("Reverse Failure!", ShadowToast.getTextOfLatestToast());
        assertFalse(result.getBooleanExtra("reverse_result", true));
        // Nothing may be left in the Reverse folder; listFiles returns null when the folder was
        // never created.
        File[] written = new File(MediaStorage.dcimDir, "Reverse").listFiles();
        assertEquals(0, written == null ? 0 : written.length);
        shadowOf(editor).receiveResult(toReverse, Activity.RESULT_OK, result);
        idle(50);
        // A failed result must not add a clip, so the editor keeps its two items.
        assertEquals(2, editor.inputOperator.getResCount());
    }

    @Test
    public void aRangeShorterThanHalfASegmentIsReversed() throws Exception {
        Intent started = startReverse();
        // a 1 s range: no full 3000 ms segment and a remainder under 1500 ms
        ReverseParam param = started.getParcelableExtra("param");
        // endMs and durationMs are changed together; the edited param is then put back into the
        // request before the service is built from it.
        param.endMs = param.startMs + 1000;
        param.durationMs = 1000;
        started.putExtra("param", param);
        Intent result = runService(started);

        assertTrue(result.getBooleanExtra("reverse_result", false));
        assertTrue(new File(result.getStringExtra("reverse_output")).length() > 0);
    }

    /**
     * Opens the editor from Home's Video Editor button with the clip and a photo, cuts the clip to
     * 2,013..4,988 ms, presses Edit, Reverse, then Start in the reverse screen (720, the default
     * size); returns the start request of ReverseService.
     */
    private Intent startReverse() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(2131296538).performClick();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        TemplateMultiVideoSelectorActivity picker =
                Robolectric.buildActivity(TemplateMultiVideoSelectorActivity.class, toPicker).setup().get();
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        VideoMediaItem video = new VideoMediaItem();
        video.setMediaId("1");
        video.setDisplayName(clip.getPath());
        video.setDuration(7000);
        picked.add(video);
        File photo = new File(clip.getParentFile(), "photo.jpg");
        photo.createNewFile();
        ImageMediaItem image = new ImageMediaItem();
        image.setMediaId("2");
        image.setDisplayName(photo.getPath());
        picked.add(image);
        // Confirms the picked clip and photo with an empty URI list; the idle lets the picker
        // start the editor.
        picker.onConfirmItems(new ArrayList<android.net.Uri>(), picked);
        idle(50);
        editor = Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(picker).getNextStartedActivity())
                .setup().get();
        InputRes res = editor.inputOperator.getResAtIndex(0);
        // Cuts the clip to 2013..4988 ms, the range that appears in the output name and frame
        // asserts.
        res.startTime2 = 2013;
        res.endTime = 4988;
        // Rebuilding the edit view after the cut, then idling, lets the Reverse control act on the
        // new range.
        editor.setupEditView();
        idle(400);
        editor.editView.findViewById(R.id.reverse_container).performClick();
        // The request is kept in toReverse, because its result must later be delivered against it.
        toReverse = shadowOf(editor).getNextStartedActivityForResult().intent;

        reverse = Robolectric.buildActivity(VideoReverseActivity.class, toReverse).setup().get();
        // saveImage opens the resolution dialog; resolution_start confirms the default size.
        reverse.findViewById(org.ixvoro.slideshow.R.id.saveImage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(org.ixvoro.slideshow.R.id.resolution_start).performClick();
        idle(200);
        // the screen binds the service first; the start request is the one that carries the range
        Intent started = shadowOf(app).getNextStartedService();
        // Skips intents without "param", such as the bind request, until the start request that
        // carries the range.
        while (started != null && !started.hasExtra("param")) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        return started;
    }

    /** Runs the service on the request until the reverse screen finishes; returns its result. */
    private Intent runService(Intent started) throws Exception {
        // Runs the service on the start request with flags 0 and start id 1. Each of up to 600
        // rounds sleeps 50 ms (30 s in all) and idles 50 ms of looper time, so progress and finish
        // posts reach the reverse screen.
        Robolectric.buildService(ReverseService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 600 && !reverse.isFinishing(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        // Fails here if the screen did not finish within the wait.
        assertTrue(reverse.isFinishing());
        return shadowOf(reverse).getResultIntent();
    }

    /** The colour at the centre of the frame at ms, as the picker's thumbnail loader writes it. */
    private static int frameAt(String video, int ms) throws Exception {
        LoaderParam param = new LoaderParam();
        param.inputPath = video;
        // The ms value in the PNG name gives each call its own output file.
        param.outputPath = video + "." + ms + ".png";
        param.startTime = ms;
        // loadIcon returns 0 when the frame was written.
        assertEquals(0, new LoaderUtils().loadIcon(param));
        BufferedImage image = ImageIO.read(new File(param.outputPath));
        // Masking drops alpha, so only RGB is compared.
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2) & 0xffffff;
    }

    private static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 select blue, green and red. Each channel may differ by under 20,
        // allowing for colour changes from H.264 encoding.
        for (int shift = 0; shift <= 16; shift += 8) {
            int e = expected >> shift & 0xff;
            int a = actual >> shift & 0xff;
            assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), Math.abs(e - a) < 20);
        }
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
