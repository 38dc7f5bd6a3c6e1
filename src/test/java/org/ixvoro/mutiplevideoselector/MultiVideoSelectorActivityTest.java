/*
 * Runs the video picker as a real activity under Robolectric and walks it from start to finish.
 * One video is added to the shadowed media store, with metadata for the metadata retriever. The
 * test then opens its folder, taps the first grid tile, confirms the cut view, presses the
 * picker's confirm button and checks the item handed on. Picker subclasses the activity only to
 * keep what that final confirm passes. Each step acts on a view that the step before it opened, so
 * the steps must run in this order.
 */
package org.ixvoro.mutiplevideoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.sys.video.service.MediaStoreRows;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The library's multi-video picker with its cut tool: a folder's videos by date, a tapped video
 * opens the cut view, its confirm adds the clip, and the chosen bar's confirm hands the clips on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiVideoSelectorActivityTest {

    /** The picker started on its own, keeping what it is handed. */
    public static class Picker extends MultiVideoSelectorActivity {
        /**
         * Stays null until onImagesConfirmedWithItems runs, so the size check at the end fails
         * with an exception if the confirm button never reached it.
         */
        List<VideoMediaItem> confirmed;

        @Override
        public void onItemDeselected(VideoMediaItem item) {
        }

        @Override
        public void onImagesConfirmedWithItems(List<Uri> uris, List<VideoMediaItem> items) {
            // Copies the list, so later changes the activity makes to its own list leave what the
            // test checks unchanged.
            confirmed = new ArrayList<>(items);
        }

        @Override
        public void onImagesConfirmed(List<Uri> uris) {
        }
    }

    /**
     * Lays a detached view out at a fixed phone size: exactly 1080 wide, and up to 1920 tall.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Uses the measured size, so a row as tall as its content gets all of its children placed.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void aCutClipIsHandedOn() throws Exception {
        // The folder, file name, id and times passed to addVideo are arbitrary test values. Only
        // the returned file's path is used later, as the key for the retriever metadata and for
        // the final path check.
        MediaStoreRows.install();
        File clip = MediaStoreRows.addVideo(RuntimeEnvironment.getApplication(),
                new File(Environment.getExternalStorageDirectory(), "Movies"), "trip.mp4", "41", "Movies", 6000, 1700000000);
        // Gives the clip's path width, height, duration and rotation values in the shadow
        // retriever. The final assertions expect the trim end (6000) and orientation (90) to come
        // back from these.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");

        final Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        final ListView folders = picker.findViewById(R.id.lv_folder);
        // Waits until the folder list has an adapter, because the item click on row 0 needs one to
        // pick the first folder.
        MediaStoreRows.idleUntil(() -> folders.getAdapter() != null);
        folders.performItemClick(null, 0, 0);

        // row 0 is the date header, row 1 holds the grid of that date's videos
        ViewGroup row = (ViewGroup) picker.pinnedImageListView.getAdapter().getView(1, null, picker.pinnedImageListView);
        // The row is built outside any window, so it has to be measured and laid out here before
        // its grid exists in a usable form.
        layout(row);
        RecyclerView grid = row.findViewById(R.id.item_recycler_view);
        // A RecyclerView creates its child views only during layout; without this step
        // getChildAt(0) would return null.
        layout(grid);
        grid.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, picker.videoCutView.getVisibility());

        picker.findViewById(R.id.cut_bar_confirm).performClick();
        // Runs the work posted to the main thread, which must happen before the cut view is
        // expected to be hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, picker.videoCutView.getVisibility());
        picker.findViewById(R.id.btn_confirm).performClick();

        assertEquals(1, picker.confirmed.size());
        VideoMediaItem chosen = picker.confirmed.get(0);
        assertEquals(clip.getAbsolutePath(), chosen.getPath());
        // No trim handle was moved, so the clip should be untrimmed and its trim end should equal
        // the full 6000 ms duration.
        assertFalse(chosen.isTrimmed());
        assertEquals(6000, chosen.getTrimEnd());
        assertEquals(90, chosen.getOrientation());
    }
}
