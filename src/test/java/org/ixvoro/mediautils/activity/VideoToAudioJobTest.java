/*
 * Checks the video-to-audio job from picking a video to a WAV file on disk. VideoSelectorActivity
 * rejects a clip that has no sound track with a toast and forwards one that has sound, by its
 * path, to VideoToAudioActivity. There the cut end is moved, the save dialog's default WAV choice
 * is confirmed, and the VideoConvertParam handed to ShareActivity is checked. SaveServiceRunner
 * then runs ConvertService, and the written WAV must hold the clip's tone exactly after a 44-byte
 * header.
 */
package org.ixvoro.mediautils.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;

import org.ixvoro.mediautils.SaveServiceRunner;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.junit.Before;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Video to audio: the picked video goes to VideoToAudioActivity only when it has a sound track;
 * there the user shortens the range, saves as WAV, and the save screen's ConvertService writes a
 * WAV of the decoded sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGifDecoderShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoToAudioJobTest {
    /**
     * The Movies folder on external storage, where both test clips are written.
     */
    File movies;

    @Before
    public void setUp() {
        // Runs before each test: media store, mounted storage and the pass-through AAC decoder.
        SaveTestMedia.setUp();
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
    }

    @Test
    public void videoWithSoundIsSavedAsWav() throws Exception {
        // Both clips last 3000 ms; only holiday.mp4 has the AAC track.
        File silent = SaveTestMedia.clip(new File(movies, "silent.mp4"), 3000, true, false);
        File holiday = SaveTestMedia.clip(new File(movies, "holiday.mp4"), 3000, true, true);
        VideoSelectorActivity selector = Robolectric.buildActivity(VideoSelectorActivity.class).setup().get();

        // A file Uri is passed in, but the extra checked below holds the plain path.
        selector.onVideoUriPicked(Uri.fromFile(silent));
        assertNull(shadowOf(selector).getNextStartedActivity());
        assertEquals(selector.getString(R.string.can_not_detect_audio), ShadowToast.getTextOfLatestToast());

        selector.onVideoUriPicked(Uri.fromFile(holiday));
        Intent toAudio = shadowOf(selector).getNextStartedActivity();
        assertEquals(VideoToAudioActivity.class.getName(), toAudio.getComponent().getClassName());
        assertEquals(holiday.getPath(), toAudio.getStringExtra("videoUri"));

        VideoToAudioActivity activity = Robolectric.buildActivity(VideoToAudioActivity.class, toAudio).setup().get();
        // drag the end of the cut to 80 %
        ((SeekBar) activity.findViewById(R.id.sb_double)).setProgress(80);
        activity.findViewById(R.id.preview_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog format = ShadowDialog.getLatestDialog();
        // The radio with id mp3_radio is labelled save_wav and starts checked, so OK without a
        // click saves as WAV.
        RadioButton wavChoice = format.findViewById(R.id.mp3_radio);
        assertEquals(activity.getString(R.string.save_wav), wavChoice.getText().toString());
        assertTrue(wavChoice.isChecked());
        format.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent toShare = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        VideoConvertParam param = toShare.getParcelableExtra("param");
        // procMode 1 with isSaveAsMp3 false is the WAV save of a video's sound.
        assertEquals(1, param.procMode);
        assertFalse(param.isSaveAsMp3);
        assertTrue(param.cuted);
        assertEquals(0, param.startMiSec);
        // 80 % of the 3000 ms clip is 2400 ms.
        assertEquals(2400, param.endMiSec);
        assertEquals(holiday.getPath(), param.inputFileName);
        assertTrue(param.outputFileName.endsWith(".wav"));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View result = share.findViewById(R.id.action_layout);
        SaveServiceRunner.run(share, () -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.getVisibility());

        // The extractor stand-in gives every sample time 0, so the whole track lies in the cut.
        byte[] wav = SaveTestMedia.read(new File(param.outputFileName));
        // tone(3000) is 132,300 stereo frames of 4 bytes, 529,200 bytes in all.
        byte[] pcm = SaveTestMedia.tone(3000);
        ByteBuffer header = ByteBuffer.wrap(wav, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(wav, 8, 4, "US-ASCII"));
        // Channel count is at byte 22, sample rate at 24 and data size at 40 of the header.
        assertEquals(2, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        assertEquals(pcm.length, header.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
    }
}
