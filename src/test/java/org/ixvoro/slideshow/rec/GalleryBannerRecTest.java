package org.ixvoro.slideshow.rec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.ixvoro.slideshow.activity.CollagePhototSelectActivity;
import org.ixvoro.sys.marker.CacheStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The recommendation banner of the collage photo selector: the recommended app's image shows in
 * the banner slot, and a tap opens its target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryBannerRecTest {

    @Test
    public void bannerShowsTheAppAndOpensItsTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // icon_link is a plain absolute file path, not a URL.
        File banner = new File(app.getCacheDir(), "rec_banner.png");
        // Any PNG that decodes will do; its pixels are never checked.
        ImageIO.write(new BufferedImage(32, 8, BufferedImage.TYPE_INT_RGB), "png", banner);
        CacheStore.putString(app, "config_info", "app_rec",
                "{\"gallerybanner\":{\"name\":\"photo_grid\",\"target\":\"https://example.com/grid\","
                        + "\"icon_link\":\"" + banner.getAbsolutePath() + "\"}}");

        CollagePhototSelectActivity activity = Robolectric.buildActivity(CollagePhototSelectActivity.class).setup().get();
        FrameLayout slot = (FrameLayout) activity.findViewById(2131297218);
        // The banner loads in the background. This loop polls up to 100 times, 50 ms apart (about
        // 5 s), and stops as soon as the slot has a child.
        for (int i = 0; i < 100 && slot.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());

        // The click goes to the child view the banner added, not to the slot itself.
        slot.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The target is opened as a VIEW intent carrying the target string as its data.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/grid", opened.getDataString());
    }
}
