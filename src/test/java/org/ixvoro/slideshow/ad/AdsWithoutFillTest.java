package org.ixvoro.slideshow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Ads across the app when no ad network fills: the start-up config fetch answers its defaults,
 * an export that waits behind an interstitial goes on through its close path, and the blank
 * screen shown over an interstitial closes after its delay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsWithoutFillTest {

    /**
     * blankDelay is static, so it is reset after each test to keep one test's value out of the
     * next.
     */
    @After
    public void tearDown() {
        AdRateChecker.blankDelay = 0;
    }

    @Test
    public void interstitialBeforeExportClosesThroughItsClosePath() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfigManager.getInstance().init(app);
        // Lets the config fetch deliver its defaults before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The applied config binds the interstitials to the app; no ad unit is configured.
        InterstitialAdManager interstitials = InterstitialAdManager.getInstance();
        assertEquals(app, interstitials.context);
        assertNull(interstitials.levelAd);
        assertFalse(AdRateChecker.rollByConfig("main_enter_ad_show"));

        // An array, so the anonymous listeners can change the count from inside.
        final int[] closes = {0};
        interstitials.loadAds();
        interstitials.showAdWithCallback(new AdManager.AdCloseListener() {
            @Override
            public void onClose() {
                closes[0]++;
            }
        });
        AdManager.getAd().show(new AdManager.OnCloseListener() {
            @Override
            public void onClose() {
                closes[0]++;
            }
        });
        // Both closes run during the show calls themselves, as nothing is idled before this check.
        assertEquals(2, closes[0]);
    }

    @Test
    public void blankActivityClosesAfterItsDelay() {
        // With 3 here, the activity is still open at 2900 ms and finishing by 3100 ms, so the
        // delay is taken as 3000 ms.
        AdRateChecker.blankDelay = 3;
        ActivityController<BlankActivity> controller = Robolectric.buildActivity(BlankActivity.class).setup();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(controller.get().isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(controller.get().isFinishing());
    }
}
