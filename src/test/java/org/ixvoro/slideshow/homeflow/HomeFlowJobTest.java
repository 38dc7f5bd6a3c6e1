package org.ixvoro.slideshow.homeflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.activity.HomeActivity;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideLib;
import org.ixvoro.slideshow.videoslide.ui.VideoSlidePreview;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home: the banner carousel and the MV grid of the home slide list; a grid tile opens its
 * template, a banner its feature, the MV button the template library.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        MvTestSupport.clearStorage();
    }

    @Test
    public void carouselAndMvGridOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The entries are written out of sortNum order. Travel (sortNum 1) must come first, which
        // puts Birthday at grid position 1.
        MvTestSupport.write(new File(folder.getRoot(), "home/homeslide.json"),
                "[{\"sortNum\":2,\"name\":\"Birthday\",\"photoCount\":3,\"isHome\":true,\"dataPath\":\"mv/birthday.zip\",\"isAssets\":true},"
                        + "{\"sortNum\":1,\"name\":\"Travel\",\"photoCount\":4,\"isHome\":true,\"dataPath\":\"mv/travel.zip\",\"isAssets\":true}]");
        MvTestSupport.pointStorage(folder.getRoot());
        // The "homeslide" key holds the file's path relative to the storage root set just above.
        CacheStore.putString(app, "fapi_sp", "homeslide", "home/homeslide.json");
        // These permissions are granted before the activity is built, so it starts with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView banners = home.findViewById(R.id.home_banner_list);
        // The three banners don't come from the JSON above, which has only two entries.
        assertEquals(3, banners.getAdapter().getItemCount());
        RecyclerView grid = home.findViewById(R.id.home_video_slide_list);
        // The grid is filled by a background load, so the test waits until both entries have
        // arrived.
        MvTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 2);

        // Position 1 is Birthday only because the list is sorted by sortNum ascending.
        MvTestSupport.itemAt(grid, 1).performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoSlidePreview.class.getName(), preview.getComponent().getClassName());
        assertEquals("Birthday", ((VideoSlideNetBean) preview.getSerializableExtra("slide_preview")).getName());

        MvTestSupport.itemAt(banners, 0).performClick();
        // getNextStartedActivity takes started intents off in order, so each check sees only the
        // intent started by its own click.
        Intent slideshow = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplateMultiVideoSelectorActivity.class.getName(), slideshow.getComponent().getClassName());
        // The default of 0 makes a missing menu_mode extra fail this check.
        assertEquals(1, slideshow.getIntExtra("menu_mode", 0));

        home.findViewById(R.id.home_btn_mv).performClick();
        assertEquals(VideoSlideLib.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
