/*
 * Saves a download-native ad config whose gif entry has rate 100, reads it back through
 * AdmobAdProfile, and opens a DownloadDialog with that ad. No network fills, so once the looper
 * runs, the dialog shows with its ad container gone. A progress of 100 then calls onDone with
 * autoCancel false and shows the done view, while the ad container stays gone.
 */
package org.ixvoro.slideshow.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.ixvoro.slideshow.ad.AdmobAdProfile;
import org.ixvoro.slideshow.ad.DownloadAdPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A material download whose profile always asks for a native ad: the ad chain gets no fill, so
 * the ad slot stays hidden while the download runs and finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadDialogAdTest {

    @Test
    public void downloadWithoutAdFillKeepsTheSlotHiddenAndFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadAdPrefs.saveDownloadNative(activity,
                "{\"gif\":{\"admob_id\":\"ca-app-pub-0000000000000000/0000000000\",\"fb_id\":\"1234_5678\",\"rate\":100}}");
        AdmobAdProfile.DownloadAd gifAd = AdmobAdProfile.getInstance(activity).getGif();
        assertNotNull(gifAd);
        assertEquals(100, gifAd.getRate());

        // done[1] starts true, so the later false check proves onDone wrote autoCancel rather than
        // the array keeping its starting value.
        final boolean[] done = {false, true};
        DownloadDialog dialog = new DownloadDialog(activity, gifAd);
        dialog.setListener(new DownloadDialog.DownloadListener() {
            @Override
            public void onDone(boolean autoCancel) {
                done[0] = true;
                done[1] = autoCancel;
            }

            @Override
            public void cancel(boolean cancelled) {
            }
        });
        dialog.show();
        // Idles the main looper so the work posted by show runs before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.dialog.isShowing());
        assertEquals(View.GONE, dialog.adContainer.getVisibility());

        // 100 counts as finished, and onDone must have run within this call, since no looper idle
        // follows it.
        dialog.onProgress(100);
        assertTrue(done[0]);
        assertEquals(false, done[1]);
        assertEquals(View.VISIBLE, dialog.doneView.getVisibility());
        assertEquals(View.GONE, dialog.adContainer.getVisibility());
    }
}
