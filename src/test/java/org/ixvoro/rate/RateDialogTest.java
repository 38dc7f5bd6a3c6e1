/*
 * Covers when the rate dialog appears from the Home entry point and what its controls start. Each
 * test first writes a rate config as JSON and records user entries through RateHelper. It then
 * runs RateManager.checkAndShowRate on a bare activity and reads back the latest shown dialog. The
 * store page and the feedback mail are checked as the next started intent, and the stored show
 * counter is checked after direct shows.
 */
package org.ixvoro.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.cyvirix.librate.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate dialog as Home shows it (RateManager in "only when rated" mode), and what its stars and
 * button do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateDialogTest {

    /**
     * A new plain activity for each test; RateHelper stores its counters through it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The remote config that turns the Home dialog on: mode 2, always hit, group 1. */
    private void configureModeTwo() {
        RateHelper.saveRateJson(activity,
                "{\"rate_again_times\":1,\"rate_positon\":2,\"rate_rate\":100,\"rate_user\":1}");
    }

    private RateDialog showFromHome() {
        new RateManager(true).checkAndShowRate(activity);
        // The dialog may be posted to the main thread, so the looper is run first.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a RateDialog that is still showing, so an old
        // or dismissed dialog counts as nothing shown.
        return dialog instanceof RateDialog && dialog.isShowing() ? (RateDialog) dialog : null;
    }

    @Test
    public void fiveStarsOpenTheStoreAndStopTheDialog() {
        configureModeTwo();
        // The first entry only seeds the counter, so a second entry is needed to count as a return
        // visit.
        RateHelper.recordUserEnter(activity);
        RateHelper.recordUserEnter(activity);
        RateDialog dialog = showFromHome();
        assertTrue("shown once the user came back with mode 2", dialog != null);

        dialog.findViewById(R.id.iv_star_5).performClick();
        TextView button = dialog.findViewById(R.id.rate_btn);
        assertEquals(activity.getString(R.string.rate_us), button.getText().toString());
        button.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        assertFalse(dialog.isShowing());

        // Clears the latest dialog, so the null check below is about a new dialog and not the
        // dismissed one.
        ShadowDialog.reset();
        assertNull("rated: never again", showFromHome());
    }

    @Test
    public void fewerStarsSendTheFeedbackMail() {
        configureModeTwo();
        RateHelper.recordUserEnter(activity);
        RateHelper.recordUserEnter(activity);
        RateDialog dialog = showFromHome();

        dialog.findViewById(R.id.iv_star_3).performClick();
        TextView button = dialog.findViewById(R.id.rate_btn);
        // With fewer than five stars, the button switches from the store label to the feedback
        // label.
        assertEquals(activity.getString(R.string.feed_us), button.getText().toString());
        button.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(EmailIntent.DEFAULT_ADDRESS, intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeShowsNothingBeforeTheUserCameBackOrWithoutModeTwo() {
        RateHelper.recordUserEnter(activity);
        RateHelper.recordUserEnter(activity);
        assertNull("default config is mode 1", showFromHome());

        configureModeTwo();
        // Removes the stored entry count, so the next entry counts as the first again. commit
        // writes synchronously, so the removal is stored before that entry is recorded.
        activity.getSharedPreferences("bvc_rate_prefs", 0).edit().remove("bvc_user_enter_cnt").commit();
        RateHelper.recordUserEnter(activity);
        assertNull("first entry only seeds the counter", showFromHome());
    }

    @Test
    public void perUserLimitEndsTheDialogAfterTwoShows() {
        configureModeTwo();
        RateHelper.recordUserEnter(activity);
        RateHelper.recordUserEnter(activity);
        RateManager manager = new RateManager(true);
        // Calls showRateDialog directly, without the checks in checkAndShowRate. Each call adds
        // one to the stored total of shows.
        manager.showRateDialog(activity);
        manager.showRateDialog(activity);
        assertEquals(2, RateHelper.getTotalShow(activity));
        ShadowDialog.reset();
        // After two shows, checkAndShowRate should show nothing, even with mode 2 and a return
        // visit.
        assertNull(showFromHome());
    }
}
