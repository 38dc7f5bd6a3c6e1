/*
 * Checks two parts of the slide gallery. The first test covers the camera tile: a tap must start
 * an image capture whose output URI belongs to the app's provider. A photo written at the matching
 * file must then be added to SelectedImages and shown in the count. The second test starts a grid
 * load and an album load one after the other on the shared data source. Both callbacks must
 * deliver, with the grid still holding its photo.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import beauty.musicvideo.collagemaker.videoshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.homeflow.MvTestSupport;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryImageItem;
import org.ixvoro.slideshow.videoslide.gallery.data.DataLoadCallback;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryDataManager;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryLoader;
import org.ixvoro.slideshow.videoslide.gallery.data.MediaBucketIndex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The gallery's camera tile: the camera is asked to write into a file of the app's provider, and
 * the photo it took joins the selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideGalleryCameraTest {

    @Before
    public void setUp() {
        // SelectedImages is a shared singleton, so the selection is released before each test, and
        // the test media store is installed again.
        SelectedImages.getInstance().release();
        MvTestSupport.Images.install();
    }

    @Test
    public void capturedPhotoJoinsTheSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, SlideGalleryActivity.class).putExtra("maxCount", 2);
        SlideGalleryActivity gallery = Robolectric.buildActivity(SlideGalleryActivity.class, start).setup().get();
        // A tile with media id "0" makes onItemClick start the camera capture, as the asserted
        // intent shows. The test itself builds no other kind of tile.
        GalleryImageItem cameraTile = new GalleryImageItem();
        cameraTile.setMediaId("0");
        cameraTile.setSelected(true);

        gallery.onItemClick(cameraTile);
        ShadowActivity.IntentForResult capture = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName(), output.getAuthority());

        // The camera writes its photo where the provider URI points.
        File photo = new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external/".length()));
        MvTestSupport.photo(photo, 40, 30, Color.GREEN);
        // The result carries no data intent, so the gallery has to find the photo through the
        // output URI it handed out.
        shadowOf(gallery).receiveResult(capture.intent, Activity.RESULT_OK, null);

        // One selected item, with the photo's path, and a count label reading "1".
        assertEquals(1, SelectedImages.getInstance().getCount());
        assertEquals(photo.getPath(), SelectedImages.getInstance().getItem(0).getMediaUri().getPath());
        assertEquals("1", ((TextView) gallery.findViewById(R.id.tv_video_slide_gallery_count)).getText().toString());
    }

    @Test
    public void theAlbumsAskedForDuringTheFirstScanLeaveTheGridItsPhotos() throws Exception {
        // Destroys the shared GalleryLoader so that this test starts a fresh first scan of the one
        // 40x30 photo added below.
        GalleryLoader.destroy();
        File photo = MvTestSupport.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg"), 40, 30, Color.RED);
        MvTestSupport.Images.install().add(photo, "Camera");
        Application app = RuntimeEnvironment.getApplication();
        final List<GalleryImageItem> grid = new ArrayList<>();
        final List<MediaBucketIndex> albums = new ArrayList<>();
        GalleryDataManager data = SelectedImages.getInstance().getDataSource();
        // as the gallery does: the grid's first load, then the album panel opened before it ends
        data.loadBucket(null, new GalleryDataManager.MediaListCallback() {
            public void onResult(List<GalleryImageItem> list) { grid.addAll(list); }
        }, app);
        data.load(app, new DataLoadCallback() {
            public void onLoaded(MediaBucketIndex indexer) { albums.add(indexer); }
        });
        // Waits at most 300 rounds of 10 ms, about three seconds, until both callbacks have run.
        // Any assert that fails after that points to a callback that never came.
        for (int i = 0; i < 300 && (grid.isEmpty() || albums.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The grid gets the single photo, with its width of 40, even though the album load was
        // asked for while the grid's scan was still running. The album callback runs exactly once.
        assertEquals(1, grid.size());
        assertEquals(40, grid.get(0).getWidth());
        assertEquals(1, albums.size());
    }
}
