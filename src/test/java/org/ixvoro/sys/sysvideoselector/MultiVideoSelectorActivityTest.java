/*
 * Adds two videos in different media-store buckets and waits for the video picker to list them as
 * two albums. It opens the second album and taps its only video, then checks the choose bar, the
 * count text and the album title. It also pins the album order, which does not follow the videos'
 * dates.
 */
package org.ixvoro.sys.sysvideoselector;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.ixvoro.sys.video.service.MediaStoreRows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's multi-video picker started on its own: albums from the media store, an album's
 * grid, and tapped videos going into the choose bar with the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiVideoSelectorActivityTest {

    @Test
    public void tappedVideosGoIntoTheChooseBar() throws Exception {
        MediaStoreRows.install();
        File root = Environment.getExternalStorageDirectory();
        // Bucket ids "31" and "32" differ, so each video forms its own album.
        MediaStoreRows.addVideo(RuntimeEnvironment.getApplication(), new File(root, "DCIM/Camera"), "a.mp4", "31",
                "Camera", 3000, 1700000000);
        MediaStoreRows.addVideo(RuntimeEnvironment.getApplication(), new File(root, "Movies"), "b.3gp", "32",
                "Movies", 3000, 1700000500);
        final MultiVideoSelectorActivity picker = Robolectric.buildActivity(MultiVideoSelectorActivity.class)
                .setup().get();
        final ListView albums = picker.findViewById(R.id.video_sel_listView1);
        MediaStoreRows.idleUntil(() -> albums.getAdapter() != null);
        assertEquals(2, albums.getAdapter().getCount());
        // the camera album sorts first although its video is older
        assertEquals("Camera", picker.adapter.getBucketName(0));

        // Position 1 is the Movies album, since Camera sorts first.
        albums.performItemClick(null, 1, 1);
        // Runs the posted work that shows the folder fragment, whose grid is read next.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView grid = picker.folderFragment.getView().findViewById(R.id.video_sel_gridView);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(1, picker.chooseBar.getItemCount());
        // One video is picked and counted against a limit of nine, and the title names the opened
        // album.
        assertEquals("1 of 9 selected", ((TextView) picker.findViewById(R.id.video_sel_tx_middle)).getText().toString());
        assertEquals("Movies", ((TextView) picker.findViewById(R.id.video_sel_tx_title)).getText().toString());
    }
}
