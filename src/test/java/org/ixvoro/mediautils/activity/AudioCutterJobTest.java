/*
 * Walks the audio cutter from song picking to a written MP3. With activity checking on, the picker
 * falls back to DirectorySelectActivity, and the chosen file's path reaches AudioEditorActivity as
 * "AudioPath". The cut bar is dragged to 30 % and then to 60 % of a 5 s song; saveAs drives the
 * save dialog each time. Only the 3 s cut starts ShareActivity, which starts ConvertService, and
 * SaveServiceRunner runs that service until the result panel shows. The file written is then
 * scanned for an MPEG audio frame header.
 */
package org.ixvoro.mediautils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.io.File;
import java.time.Duration;

import org.ixvoro.mediautils.SaveServiceRunner;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Audio cutter: with no system picker on the device the file browser picks the song, the cutter
 * refuses a cut shorter than 2 s, and a longer cut is saved as MP3 by the save screen (procMode 2;
 * the MP3 encoding is the BestMediaUtils stand-in's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGifDecoderShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AudioCutterJobTest {

    @Test
    public void songIsPickedCutAndSavedAsMp3() throws Exception {
        // Registers the media store provider, mounted external storage and the pass-through AAC
        // decoder that the save depends on.
        SaveTestMedia.setUp();
        Application app = RuntimeEnvironment.getApplication();
        // An audio-only clip of 5000 ms, so each percent of the cut bar is 50 ms.
        File song = SaveTestMedia.clip(new File(Environment.getExternalStorageDirectory(), "Music/song.m4a"), 5000, false, true);
        // With checking on, starting an activity that nothing resolves throws, so the picker
        // cannot use a system picker and browses files instead.
        shadowOf(app).checkActivities(true);

        MusicSelectActivity picker = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        picker.findViewById(R.id.music_selector_browse).performClick();
        Intent browse = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(DirectorySelectActivity.class.getName(), browse.getComponent().getClassName());

        DirectorySelectActivity dirs = Robolectric.buildActivity(DirectorySelectActivity.class, browse).setup().get();
        ListView list = dirs.findViewById(R.id.listview);
        // Opens the Music folder and then picks the song, each by its position in the listed
        // names.
        shadowOf(list).performItemClick(dirs.names.indexOf("Music"));
        shadowOf(list).performItemClick(dirs.names.indexOf("song.m4a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dirs.isFinishing());
        // Hands the browser's result back to the picker, which then starts the editor.
        shadowOf(picker).receiveResult(browse, Activity.RESULT_OK, shadowOf(dirs).getResultIntent());

        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        assertEquals(AudioEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(song.getPath(), toEditor.getStringExtra("AudioPath"));
        AudioEditorActivity editor = Robolectric.buildActivity(AudioEditorActivity.class, toEditor).setup().get();
        // Clears the starts seen so far, so the next started activity found is one the editor
        // started.
        shadowOf(app).clearNextStartedActivities();

        // drag the end of the cut down to 30 % (1.5 s): too short
        SeekBar cut = editor.findViewById(R.id.sb_double);
        // Progress is set one step at a time down to 30 %; 30 % of 5000 ms is 1500 ms, under the 2
        // s minimum.
        for (int p = 99; p >= 30; p--) {
            cut.setProgress(p);
        }
        saveAs(editor, "MP3");
        // The refusal toast is the formatted tip_select_audio_illegal string with 2 seconds filled
        // in.
        assertEquals(String.format(editor.getString(R.string.tip_select_audio_illegal), 2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // and up to 60 % (3 s)
        for (int p = 31; p <= 60; p++) {
            // 60 % of 5000 ms is 3000 ms, the endMiSec checked below.
            cut.setProgress(p);
        }
        saveAs(editor, "MP3");
        Intent toShare = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        VideoConvertParam param = toShare.getParcelableExtra("param");
        // procMode 2 together with isSaveAsMp3 selects the MP3 save of a cut song.
        assertEquals(2, param.procMode);
        assertTrue(param.isSaveAsMp3);
        assertTrue(param.cuted);
        assertEquals(0, param.startMiSec);
        assertEquals(3000, param.endMiSec);
        assertTrue(param.outputFileName.endsWith(".mp3"));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        // 150 ms of looper time lets ShareActivity's delayed start-up work run before the service
        // is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View result = share.findViewById(R.id.action_layout);
        // The service is polled at most 500 times at 10 ms until the action layout becomes
        // visible.
        SaveServiceRunner.run(share, () -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.getVisibility());

        // an MPEG-1 layer III stream at 44.1 kHz
        byte[] mp3 = SaveTestMedia.read(new File(param.outputFileName));
        int i = 0;
        // Finds the first frame sync: a 0xFF byte followed by a byte whose top three bits are set.
        while (i + 1 < mp3.length && !((mp3[i] & 0xFF) == 0xFF && (mp3[i + 1] & 0xE0) == 0xE0)) {
            i++;
        }
        // Needs more than 1000 bytes and a sync with two more header bytes after it.
        assertTrue(mp3.length > 1000 && i + 2 < mp3.length);
        // Bits 4-1 of the second header byte are 1101: version 11 is MPEG-1 and layer 01 is layer
        // III.
        assertEquals(0x1A, (mp3[i + 1] & 0x1E));
        // Bits 3-2 of the third header byte are the sample-rate index; for MPEG-1, index 0 is 44.1
        // kHz.
        assertEquals(0, (mp3[i + 2] >> 2) & 0x03);
    }

    /** The save button, then the format in the dialog, then OK. */
    static void saveAs(AudioEditorActivity editor, String format) {
        editor.findViewById(R.id.btnPost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the radio whose label equals format; if neither label matches, the dialog's
        // current choice stays.
        for (int id : new int[]{R.id.radio_mp3, R.id.radio_wav}) {
            RadioButton radio = dialog.findViewById(id);
            if (radio.getText().toString().equals(format)) {
                radio.performClick();
            }
        }
        dialog.findViewById(R.id.doneBtn).performClick();
        // 100 ms of looper time lets the delayed start of ShareActivity happen before the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
