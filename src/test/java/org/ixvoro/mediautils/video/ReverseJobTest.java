package org.ixvoro.mediautils.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.ixvoro.mediautils.video.jninative.ReverseParam;
import org.ixvoro.videoeditor.activity.VideoReverseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Reverse a clip: VideoReverseActivity takes a range of the clip, ReverseController starts
 * ReverseService with it, and the service's completion comes back to the caller (request 769) as
 * the reversed file. The reversing itself is native code (CyvirixUtils), so the test ends the
 * service's work with its own completion notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReverseJobTest {

    @Test
    public void reversedRangeComesBackToTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[20000]);
        }
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        File outDir = new File(app.getCacheDir(), "Reverse");

        Intent intent = new Intent(app, VideoReverseActivity.class)
                .putExtra("inputFile", clip.getPath())
                .putExtra("outputPath", outDir.getPath())
                .putExtra("mNowStartTime", 1000)
                .putExtra("mNowEndTime", 7600)
                .putExtra("mTotalMaxTime", 10000)
                .putExtra("mInsertPos", 2);
        ActivityController<VideoReverseActivity> controller =
                Robolectric.buildActivity(VideoReverseActivity.class, intent).setup();
        VideoReverseActivity activity = controller.get();

        // Reverse, then Start in the resolution dialog (720 is chosen by default)
        activity.findViewById(org.ixvoro.slideshow.R.id.saveImage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(org.ixvoro.slideshow.R.id.resolution_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // the screen binds the service first; the start request is the one that carries the range
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !started.hasExtra("param")) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(ReverseService.class.getName(), started.getComponent().getClassName());
        ReverseParam param = started.getParcelableExtra("param");
        assertEquals(clip.getPath(), param.inputPath);
        String expectedOutput = outDir.getPath() + "/Reverse_s1000e7600_clip.mp4";
        assertEquals(expectedOutput, param.outputPath);
        assertTrue(param.ready);
        assertEquals(1000, param.startMs);
        assertEquals(7600, param.endMs);
        assertEquals(6600, param.durationMs);
        // 1920x1080 is scaled so that its long side is 720: 720 by 406 (405 made even)
        assertEquals(720, param.rotation);
        assertEquals(406, param.quality);

        // the service reports completion through its broadcast
        ReverseService service = Robolectric.buildService(ReverseService.class, started).create().get();
        new ProcFinishedNotifier(service).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result);
        assertTrue(result.getBooleanExtra("reverse_result", false));
        assertEquals(expectedOutput, result.getStringExtra("reverse_output"));
        assertEquals(2, result.getIntExtra("mInsertPos", -1));
    }
}
