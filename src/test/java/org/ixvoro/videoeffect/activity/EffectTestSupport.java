package org.ixvoro.videoeffect.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.ixvoro.mediautils.SaveServiceRunner;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.player.engine.VideoEncoder;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.TextureUploads;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Shared steps of the effect editor tests: a clip the media shadows can read, waiting for
 * background work, finding a panel, a tap on a list row.
 */
final class EffectTestSupport {

    private EffectTestSupport() {
    }

    /**
     * The device reports OpenGL ES 2, which the editor's preview needs.
     */
    static void reportGlEs2(Context context) {
        ConfigurationInfo gl = new ConfigurationInfo();
        // Major version in the upper 16 bits, minor in the lower, so 0x20000 is 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /**
     * A video file of durationMs and width x height, as the retriever, the player and the extractor
     * report it.
     */
    static File writeClip(Context context, String name, int durationMs, int width, int height) throws IOException {
        File clip = new File(context.getExternalFilesDir(null), name);
        clip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file only has to exist. Duration, size and tracks come from the shadows
            // registered below for its path.
            out.write(new byte[2048]);
        }
        String path = clip.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // A preparation delay of 0, so the player is prepared without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        // KEY_DURATION is in microseconds: 5000 ms gives 5,000,000. The long multiply keeps long
        // clips from overflowing int.
        format.setLong(MediaFormat.KEY_DURATION, durationMs * 1000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[4096]);
        return clip;
    }

    /**
     * Saves at 480 through the size dialog and runs the share screen's conversion service, which
     * exports through the video composer (a recording GL, an encoder with a surface, a decoder
     * that passes its input on); returns the param it was given.
     */
    static VideoConvertParam saveAndExport(VideoEffectActivity editor) throws Exception {
        SaveTestMedia.setUp();
        // The encoder takes its input and emits nothing. The decoder copies each input buffer to
        // its output, so every sample reaches the composer.
        ShadowMediaCodec.addEncoder(VideoEncoder.MIME_TYPE, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> { }));
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        editor.findViewById(R.id.btn_save).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        Context app = editor.getApplicationContext();
        // The dialog's ids are resolved by name at run time.
        sizes.findViewById(app.getResources().getIdentifier("option_480", "id", app.getPackageName())).performClick();
        sizes.findViewById(app.getResources().getIdentifier("confirm", "id", app.getPackageName())).performClick();
        Intent intent = nextStarted(editor);
        VideoConvertParam param = intent.getExtras().getParcelable("param");
        // Recorders are cleared after the editor's preview has drawn, so the counts the tests
        // check cover only the export.
        GlRecorder.reset();
        TextureUploads.reset();
        PresentationTimes.times.clear();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Gives the share screen 150 ms of main-looper time to start the conversion before the
        // wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View result = share.findViewById(org.ixvoro.slideshow.R.id.action_layout);
        // The action layout showing marks the end of the conversion.
        SaveServiceRunner.run(share, () -> result.getVisibility() == View.VISIBLE);
        assertTrue(new File(param.outputFileName).isFile());
        return param;
    }

    /** Draws of the export (on the composer's thread) that ran a program of that filter's shaders. */
    static long drawsOf(org.ixvoro.sys.filter.gpu.father.GPUImageFilter filter) {
        // Only draws on the thread named VideoComposer count, and a missing entry counts 0.
        // Programs are matched by fragment shader source, so any instance of the filter's class
        // matches.
        return GlRecorder.drawsByThread.getOrDefault("VideoComposer", new ArrayList<>()).stream()
                .filter(program -> filter.getFragmentShader().equals(GlRecorder.fragmentOf(program))).count();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 15 s of real time. Each round sleeps 20 ms and advances the main looper by 200 ms,
        // so posted and delayed work both move on.
        long end = System.currentTimeMillis() + 15000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // ok holds the last check made, so a success on the final round still passes.
        assertTrue("timed out", ok);
    }

    /**
     * The next activity the given one starts, waiting for posted work.
     */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it rather than
        // asking twice.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The first view of that type under root.
     */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth first, root included. Returns null when nothing under root is of that type.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(View view, int width, int height) {
        // A RecyclerView creates no rows until measured and laid out; EXACTLY fixes the size to
        // the one given.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * A finger down and up on the row, as the list's touch listener sees it.
     */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point is a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second lets the click and what it posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
