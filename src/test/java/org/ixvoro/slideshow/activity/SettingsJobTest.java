package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.ixvoro.rate.RateDialog;
import org.ixvoro.rate.RateHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings and rate as Home offers them: the settings icon opens the settings screen (whose rows
 * SettingActivityTest follows), and the rate dialog comes up on Home when its counters and config
 * say so.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Raw view ids; they must equal the values the build generates. NAV_ABOUT must match
     * SettingActivityTest's.
     */
    private static final int SETTINGS_ICON = 2131296811;
    private static final int NAV_ABOUT = 2131297423;

    @Test
    public void settingsIconOpensSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(SETTINGS_ICON).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        // A listener on the About row shows the settings screen wired its rows.
        assertTrue(settings.findViewById(NAV_ABOUT).hasOnClickListeners());
    }

    @Test
    public void homeShowsTheRateDialogWhenConfigured() {
        // two app starts (the splash records each) and the remote rate config
        Context app = RuntimeEnvironment.getApplication();
        // The config and the two recorded entries are set before Home is built, since Home reads
        // them when it starts.
        RateHelper.saveRateJson(app,
                "{\"rate_again_times\":1,\"rate_positon\":2,\"rate_rate\":100,\"rate_user\":1}");
        RateHelper.recordUserEnter(app);
        RateHelper.recordUserEnter(app);

        Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets Home's posted work run, so the dialog can come up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
