/*
 * Clicks each row of SettingActivity in turn and checks the intent it starts, reading those
 * intents one after another from the shadow activity's queue. It also builds AboutActivity from
 * the About intent to check the version label. A second test installs the package the follow row
 * looks for and checks that the follow intent is then bound to it. The view ids are fixed numbers
 * rather than R fields, so they must match the app's compiled resource ids.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings screen's rows: About (with the version), the feedback mail, the follow link, the
 * store page and the permission dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {

    /**
     * Raw ids for the back button, the five rows and the version text; if the resources were
     * numbered differently, findViewById would return null and the click would throw.
     */
    static final int BACK = 2131296436;
    static final int NAV_ABOUT = 2131297423;
    static final int NAV_FEEDBACK = 2131297424;
    static final int NAV_INSTAGRAM = 2131297425;
    static final int NAV_RATE = 2131297427;
    static final int NAV_PERMISSION = 2131297428;
    static final int APP_VERSION = 2131296425;

    @Test
    public void rowsOpenAboutMailFollowStoreAndPermissions() {
        // setup runs create, start and resume, so the rows' click listeners are set before any
        // click.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(NAV_ABOUT).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        // About is built from the intent Settings started, so the version text comes from the
        // screen the row actually opens.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) aboutScreen.findViewById(APP_VERSION)).getText().toString());

        settings.findViewById(NAV_FEEDBACK).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The feedback row uses SENDTO with a mailto address, which targets mail handlers only.
        assertEquals("mailto:support@app.example", mail.getDataString());

        settings.findViewById(NAV_INSTAGRAM).performClick();
        Intent follow = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("http://instagram.com/_u/sampleaccount", follow.getDataString());

        settings.findViewById(NAV_RATE).performClick();
        // With no store app installed, the rate row still starts a market: URI naming this
        // package.
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(NAV_PERMISSION).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button leads on to the app details screen; the looper is idled so anything
        // the click posts runs before the intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent permissions = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permissions.getAction());
        assertEquals("package:" + settings.getPackageName(), permissions.getDataString());

        // Back finishes the settings screen instead of starting another activity.
        settings.findViewById(BACK).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void installedInstagramGetsTheFollowLinkItself() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // With a package of that name installed, the follow row sets it on its view intent so the
        // link opens in that app; the first test, which has no such package, checks only action
        // and data.
        shadowOf(settings.getPackageManager()).installPackage(instagram);

        settings.findViewById(NAV_INSTAGRAM).performClick();
        Intent follow = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.instagram.android", follow.getPackage());
    }

}
