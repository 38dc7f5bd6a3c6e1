package org.ixvoro.slideshow.rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.ixvoro.slideshow.R;
import org.ixvoro.sys.marker.CacheStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The share screen's recommended app as the share button opens it: the detail screen shows the
 * app and its button opens the app's target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecDetailTest {

    @Test
    public void detailShowsTheAppAndOpensItsTarget() {
        Application app = RuntimeEnvironment.getApplication();
        // sharenative has no target and comes back null. There is no gallerybanner key, so that
        // one is null too.
        CacheStore.putString(app, "config_info", "app_rec",
                "{\"sharebutton\":{\"name\":\"photo_grid\",\"target\":\"market://details?id=com.example.grid\","
                        + "\"icon_link\":\"file:///android_asset/none.png\"},"
                        + "\"sharenative\":{\"name\":\"no_target\",\"icon_link\":\"file:///x.png\"}}");
        // one RecManager a process: drop the one that an earlier test's Application made
        org.robolectric.util.ReflectionHelpers.setStaticField(RecManager.class, "instance", null);
        // After the reset, getInstance builds a new manager that reads the config stored just
        // above.
        RecManager recs = RecManager.getInstance(app);
        RecBean bean = recs.getShareButtonRec();
        assertNull(recs.getShareNativeRec());
        assertNull(recs.getGalleryBannerRec());

        Intent intent = new Intent(app, RecDetailActvity.class);
        intent.putExtra("from", "sharebutton");
        intent.putExtra("rec", bean);
        // The detail screen takes the bean and its slot name from the intent extras.
        RecDetailActvity activity = Robolectric.buildActivity(RecDetailActvity.class, intent).setup().get();
        assertEquals("photo_grid", ((TextView) activity.findViewById(R.id.rec_detail_name)).getText().toString());

        activity.findViewById(R.id.rec_detail_open).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A market: target is opened unchanged, as the data of a VIEW intent.
        assertEquals("market://details?id=com.example.grid", opened.getDataString());
    }
}
