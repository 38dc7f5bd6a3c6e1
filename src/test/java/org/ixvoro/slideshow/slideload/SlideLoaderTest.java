package org.ixvoro.slideshow.slideload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.homeflow.MvTestSupport;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.sys.marker.CacheStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The template list cache: a downloaded list is kept for a week and sorted by sortNum; when the
 * storage can't deliver, the kept copy is used; a list that can't be parsed is an error and is
 * fetched again next time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> names = new ArrayList<>();
    private int errors;
    private final SlideLoader.SlideCallback callback = new SlideLoader.SlideCallback() {
        @Override
        public void onSlidesLoaded(List<VideoSlideNetBean> slides) {
            for (VideoSlideNetBean bean : slides) {
                names.add(bean.getName());
            }
        }

        @Override
        public void error() {
            errors++;
        }
    };

    @Before
    public void setUp() {
        MvTestSupport.pointStorage(folder.getRoot());
        CacheStore.putString(app, "fapi_sp", "videoslide", "videoslide.json");
    }

    @After
    public void tearDown() {
        MvTestSupport.clearStorage();
    }

    private void load() throws Exception {
        // Any new callback ends the wait, whether it is a success or an error.
        int before = names.size() + errors;
        new SlideLoader().loadAsync(callback, app, false);
        MvTestSupport.idleUntil(() -> names.size() + errors > before);
    }

    @Test
    public void keptListIsUsedWhenStorageFails() throws Exception {
        File remote = MvTestSupport.write(new File(folder.getRoot(), "videoslide.json"),
                "[{\"sortNum\":5,\"name\":\"b\"},{\"sortNum\":1,\"name\":\"a\"}]");
        load();
        assertEquals("[a, b]", names.toString());
        SlideLoader loader = new SlideLoader();
        // A list that has just loaded successfully is not yet expired.
        assertFalse(loader.isExpired(app, "key_video_slide_expires"));

        // Expired and gone from storage: the kept copy is delivered again.
        loader.saveMaxAge(app, "key_video_slide_expires", 0);
        // With the file gone, the storage fetch fails; the kept copy must then be delivered with
        // no error.
        remote.delete();
        names.clear();
        load();
        assertEquals("[a, b]", names.toString());
        assertEquals(0, errors);
    }

    @Test
    public void brokenListIsAnErrorAndExpires() throws Exception {
        MvTestSupport.write(new File(folder.getRoot(), "videoslide.json"), "{not a list");
        load();
        // A list that can't be parsed gives exactly one error callback.
        assertEquals(1, errors);
        assertTrue(new SlideLoader().isExpired(app, "key_video_slide_expires"));
        // The parse failure saves -1 as the max age, under the key plus "_max_age" in
        // "net_api_max_age", so the list counts as expired and is fetched again.
        assertEquals(-1L, app.getSharedPreferences("net_api_max_age", 0).getLong("key_video_slide_expires_max_age", 0));
    }
}
