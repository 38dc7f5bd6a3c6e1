/*
 * Tests view_native_layout against an ad rate table stored as JSON through CacheStore before each
 * layout is built. One test checks that loadAdRate picks the entry for each ad state and falls
 * back to the first entry. The other runs the rotation with one Facebook view and checks that it
 * ends unfilled and invisible.
 */
package org.ixvoro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;
import org.ixvoro.sys.marker.CacheStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rotating native ad layout: its rate table picks the entry of the screen position, and a
 * Facebook view that gets no fill stays hidden through the rotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeLayoutTest {

    @Test
    public void rateTablePicksTheEntryOfThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The table must be stored before the layout is constructed, because the constructor's
        // pick is checked right after.
        CacheStore.putString(activity, "ad_rate_info", "rate_info_json",
                "{\"rate_info\":[{\"position\":\"HomeTop\",\"rates\":{\"fb\":100}},"
                        + "{\"position\":\"ExitApp\",\"rates\":{\"admob\":40},\"loop_rates\":{\"admob\":20}},"
                        + "{\"position\":\"Nowhere\",\"rates\":{\"fb\":7}}]}");
        view_native_layout layout = new view_native_layout(activity);
        // A new layout starts on the HomeTop entry, whose fb rate is 100.
        assertEquals(100, layout.getAdRateItem().getFbRate());

        layout.loadAdRate(NatvieAdManagerInterface.ADState.EXIT);
        // The ExitApp entry has no fb rate, so it reads 0. Admob's rate and loop rate come from
        // its rates and loop_rates objects.
        assertEquals(0, layout.getAdRateItem().getFbRate());
        assertEquals(40, layout.getAdRateItem().getAdmobRate());
        assertEquals(20, layout.getAdRateItem().getAdmobLoopRate());

        // No SharePage entry: the first entry is the fallback.
        layout.loadAdRate(NatvieAdManagerInterface.ADState.SHARE);
        assertEquals(100, layout.getAdRateItem().getFbRate());
    }

    @Test
    public void facebookViewWithoutFillStaysHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheStore.putString(activity, "ad_rate_info", "rate_info_json",
                "{\"rate_info\":[{\"position\":\"HomeTop\",\"rates\":{\"fb\":100},\"fb_placement_id\":\"1234_5678\"}]}");
        view_native_layout layout = new view_native_layout(activity);
        view_fb_native_view fbView = new view_fb_native_view(activity, null);
        List<NatvieAdManagerInterface> views = new ArrayList<>();
        views.add(fbView);
        layout.setAdManagers(views);
        layout.resumeLoop();
        // Advances the main looper five seconds so the delayed work posted by resumeLoop runs
        // before the view's state is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertFalse(fbView.getIsSuccess());
        // The view must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, fbView.getVisibility());
    }
}
