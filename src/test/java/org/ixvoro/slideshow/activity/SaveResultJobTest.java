/*
 * Walks ShareActivity through an unsaved audio cut. With isSaved false it shows a progress panel
 * at 0%, and SaveServiceRunner drives the save until the action panel appears. The saved WAV then
 * feeds the thumbnail, the preview dialog, two share paths, the make-another screen and the delete
 * confirmation. Each check takes the next intent the shadow activity recorded after the click
 * before it, so the steps rely on this order.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.ixvoro.mediautils.SaveServiceRunner;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.apps.PackageNames;
import org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import org.ixvoro.videoeffect.ui.SelectDialogFragment;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Save a result: ShareActivity starts ConvertService with the param it is given, shows the
 * service's progress, then the result; from there it opens, shares (to a named app and through the
 * system), makes another and leaves through the delete button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGifDecoderShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SaveResultJobTest {

    @Test
    public void audioCutIsSavedThenSharedOpenedAndLeft() throws Exception {
        SaveTestMedia.setUp();
        Application app = RuntimeEnvironment.getApplication();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // A 3000 ms clip is made under Music, and the cut asks for all of it, 0 to 3000 ms, with
        // cuted false.
        File song = SaveTestMedia.clip(new File(music, "song.m4a"), 3000, false, true);
        VideoConvertParam param = new VideoConvertParam();
        param.procMode = 2;
        param.inputFileName = song.getPath();
        // The output goes to a cut subfolder under Music; the later length check and the scan both
        // use this same path.
        param.outputFileName = new File(music, "cut/song_cut.wav").getPath();
        param.cuted = false;
        param.startMiSec = 0;
        param.endMiSec = 3000;
        // With isSaved false the activity starts the save itself, which is why the progress panel
        // shows 0% right after setup.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("param", param).putExtra("isSaved", false);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, share.findViewById(R.id.save_progress_layout).getVisibility());
        assertEquals("0%", ((TextView) share.findViewById(R.id.percent_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View result = share.findViewById(R.id.action_layout);
        // SaveServiceRunner runs the service until the predicate holds; here that is the action
        // panel turning visible, which marks the end of the save.
        SaveServiceRunner.run(share, () -> result.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.save_progress_layout).getVisibility());
        // A canonical WAV header is 44 bytes, so a length above 44 means audio data was written,
        // not just the header.
        assertTrue(new File(param.outputFileName).length() > 44);
        // The primary share icon is expected to be selected once the result shows.
        assertTrue(share.findViewById(R.id.iv_share_primary).isSelected());

        // the media scan reports on its own thread; the saved file still goes to the thumbnail
        Uri scanned = Uri.fromFile(new File(param.outputFileName));
        // The listener is called off the main thread, as a real scan callback would be. Any
        // throwable is kept and asserted null, because an exception on another thread would not
        // fail the test by itself.
        AtomicReference<Throwable> scanError = new AtomicReference<>();
        Thread scanner = new Thread(() -> {
            try {
                new ShareMediaScanListener(share).onScanCompleted(param.outputFileName, scanned);
            } catch (Throwable t) {
                scanError.set(t);
            }
        });
        scanner.start();
        // join makes sure the callback has finished before the main looper is idled to run
        // whatever it left for the main thread.
        scanner.join();
        assertNull(scanError.get());
        shadowOf(Looper.getMainLooper()).idle();
        // The tag Glide keeps on the thumbnail is read as text and must name the scanned file URI
        // as its model, followed by a comma.
        assertTrue(String.valueOf(share.thumbnailView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .contains("[model=" + scanned + ","));

        // open: the saved audio plays in the preview dialog
        share.findViewById(R.id.thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog preview = ShadowDialog.getLatestDialog();
        // The preview names the saved file, so its title must end with the output file's name.
        assertTrue(((TextView) preview.findViewById(R.id.video_name)).getText().toString().endsWith("song_cut.wav"));
        preview.findViewById(R.id.btn_preview_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming in the preview leaves the play button selected, which is how the test sees
        // playback started.
        assertTrue(preview.findViewById(R.id.playButton).isSelected());
        preview.dismiss();

        // share to a named app, once it is installed
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = PackageNames.FACEBOOK;
        // Installing a package under that name lets bottom_btn0 target it. The send must carry
        // that package, audio/wav as its type and a stream extra.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        share.findViewById(R.id.bottom_btn0).performClick();
        // This share is started for a result, so it comes from the for-result queue; the system
        // share below comes from the plain queue.
        Intent sent = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(PackageNames.FACEBOOK, sent.getPackage());
        assertEquals("audio/wav", sent.getType());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // share through the system
        share.findViewById(R.id.bottom_btn_share).performClick();
        sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // A null package leaves the choice of target to the system instead of one named app.
        assertEquals(null, sent.getPackage());

        // make another
        share.findViewById(R.id.bottom_btn1).performClick();
        Intent another = shadowOf(share).getNextStartedActivity();
        assertEquals(TemplateMultiVideoSelectorActivity.class.getName(), another.getComponent().getClassName());
        // The default of 0 passed here means a missing menu_mode extra fails the check for 1.
        assertEquals(1, another.getIntExtra("menu_mode", 0));

        // delete, and confirm: back to Home with the result
        share.findViewById(R.id.bottom_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is a SelectDialogFragment added with its class name as tag, so it is
        // found that way once the looper has run the transaction.
        DialogFragment ask = (DialogFragment) share.getSupportFragmentManager()
                .findFragmentByTag(SelectDialogFragment.class.getName());
        ask.getView().findViewById(R.id.btn_right).performClick();
        assertTrue(share.isFinishing());
        assertEquals(2008, shadowOf(share).getResultCode());
    }
}
