/*
 * Drives ShareActivity's notification-sound path under Robolectric. The write-settings op starts
 * out errored, so choosing the notification sound has to ask for that right first. The op is then
 * set to allowed and the settings screen's result is fed back. The test builds a real WAV from a
 * generated tone and hands ShareActivity a saved-audio param pointing at it. At the end it reads
 * back the row SaveTestMedia's provider last received and the system notification setting.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;

import org.ixvoro.mediautils.utils.PcmToWavConverter;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Set an audio result as the notification sound: the app first asks for the right to change
 * system settings, then adds the file to the media store and makes it the default.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneJobTest {
    /**
     * App-op code passed to the shadow AppOpsManager; both setMode calls use it with this
     * process's uid and package, so the second call replaces the mode the first one set.
     */
    static final int OP_WRITE_SETTINGS = 23;

    @Test
    public void savedAudioBecomesTheNotificationSound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Prepared before the activity starts; the final assertions read this fixture's
        // MediaStoreProvider.lastInserted and lastUri.
        SaveTestMedia.setUp();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED means the app starts without the write-settings right, so the notification
        // choice is expected to start the system permission screen rather than set the sound at
        // once.
        shadowOf(appOps).setMode(OP_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);

        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        File pcm = new File(music, "bell.pcm");
        // Raw tone samples covering 2000 ms go into a .pcm file, which is the converter's input.
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(SaveTestMedia.tone(2000));
        }
        File bell = new File(music, "bell.wav");
        // The true result is asserted so a failed conversion stops the test here instead of
        // surfacing later as a media-store mismatch.
        assertTrue(PcmToWavConverter.getInstance().convert(pcm.getPath(), bell.getPath(), 44100, 4096, 2));
        // Checks that the WAV decodes with a 2000 ms length, matching endMiSec below and the
        // DURATION expected in the inserted row.
        SaveTestMedia.playable(bell, 2000);
        VideoConvertParam param = new VideoConvertParam();
        param.procMode = 2;
        param.inputFileName = pcm.getPath();
        param.outputFileName = bell.getPath();
        param.startMiSec = 0;
        param.endMiSec = 2000;
        // isSaved is true here, unlike the save test, where false brings up the save progress
        // first.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("param", param).putExtra("isSaved", true);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        ShareActivity share = controller.get();

        // The trimmer button opens a chooser dialog; picking the notification option and then OK
        // is what starts the permission request checked next.
        share.findViewById(R.id.trimmer_btn).performClick();
        android.app.Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.rb_notification).performClick();
        choose.findViewById(R.id.btn_ok).performClick();

        // The request is started for a result, so it is read from the for-result queue and later
        // answered through receiveResult with the same intent.
        Intent ask = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());

        // The mode becomes allowed before RESULT_OK is delivered, so the activity finds the right
        // granted when the result arrives.
        shadowOf(appOps).setMode(OP_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(share).receiveResult(ask, android.app.Activity.RESULT_OK, null);
        // Runs the main-looper work queued by the result, so the insert and the setting are
        // finished before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The inserted row must point at the WAV path, be flagged as a notification and not a
        // ringtone, and carry the 2000 ms duration.
        assertEquals(bell.getPath(), SaveTestMedia.MediaStoreProvider.lastInserted.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Boolean.TRUE, SaveTestMedia.MediaStoreProvider.lastInserted.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertEquals(Boolean.FALSE, SaveTestMedia.MediaStoreProvider.lastInserted.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(2000, (int) SaveTestMedia.MediaStoreProvider.lastInserted.getAsInteger(MediaStore.Audio.Media.DURATION));
        // The notification setting must hold exactly the URI the provider returned for that
        // insert.
        String sound = Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
        assertEquals(SaveTestMedia.MediaStoreProvider.lastUri.toString(), sound);
    }
}
