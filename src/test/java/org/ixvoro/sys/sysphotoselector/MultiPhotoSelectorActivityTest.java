/*
 * Puts two photos of one media-store bucket on shadowed storage, waits for the picker to list its
 * albums, opens the only album and taps the second photo. It then checks that the choose bar holds
 * that one pick and that the header shows the count and the album name.
 */
package org.ixvoro.sys.sysphotoselector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.ixvoro.sys.video.service.MediaStoreRows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The library's multi-photo picker started on its own: albums from the media store, an album's
 * grid, and tapped photos going into the choose bar with the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiPhotoSelectorActivityTest {

    @Test
    public void tappedPhotosGoIntoTheChooseBar() throws Exception {
        MediaStoreRows.install();
        File root = Environment.getExternalStorageDirectory();
        // Both photos share bucket id "61" and name "Pictures", so they form a single album.
        MediaStoreRows.addImage(RuntimeEnvironment.getApplication(), new File(root, "Pictures"), "a.png", "61",
                "Pictures", 1700000000);
        MediaStoreRows.addImage(RuntimeEnvironment.getApplication(), new File(root, "Pictures"), "b.png", "61",
                "Pictures", 1700000100);
        final MultiPhotoSelectorActivity picker = Robolectric.buildActivity(MultiPhotoSelectorActivity.class)
                .setup().get();
        final ListView albums = picker.findViewById(R.id.listView1);
        // Albums load asynchronously; the adapter is set only once loading is done.
        MediaStoreRows.idleUntil(() -> albums.getAdapter() != null);
        assertEquals(1, albums.getAdapter().getCount());

        albums.performItemClick(null, 0, 0);
        // Runs the posted work that shows the album's grid before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) picker.selectionManager.getView();
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals(1, picker.chooseBar.getItemCount());
        // The middle header shows the pick count against a limit of nine.
        assertEquals("1 of 9 selected", ((TextView) picker.findViewById(R.id.tx_middle)).getText().toString());
        assertEquals("Pictures", ((TextView) picker.findViewById(R.id.tx_title)).getText().toString());
    }
}
