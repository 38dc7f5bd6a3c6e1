/*
 * Runs the multi-photo picker against MediaStore rows that MediaStoreRows installs and fills,
 * through a Picker subclass that sets a limit of two and keeps what onConfirmWithItems hands it.
 * Each test installs the rows, adds images, builds the activity and then waits with idleUntil for
 * the folder list's adapter, since the folders arrive after setup returns.
 */
package org.norratec.photoselectorforvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.video.service.MediaStoreRows;
import org.norratec.photoselectorforvideo.pick.media.MediaScanManager;
import org.norratec.photoselectorforvideo.pick.media.MediaStoreReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking photos up to a limit: an album's photos by date, taps add them to the chosen strip until
 * the limit, and confirm hands the chosen photos to the screen's subclass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiPhotoSelectorActivityTest {

    /** A screen built on the picker the way the app's screens are, keeping what it is handed. */
    public static class Picker extends MultiPhotoSelectorActivity {
        /**
         * Copied from the confirmed items; null until confirm is pressed.
         */
        List<ImageMediaItem> confirmed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The limit of two is what the third tap in the first test runs into.
            setMaxSelectCount(2);
        }

        /**
         * Left empty; the tests check only the confirmed list.
         */
        @Override
        public void onItemAdded(ImageMediaItem item) {
        }

        @Override
        public void onConfirm(List<Uri> uris) {
        }

        @Override
        public void onConfirmWithItems(List<Uri> uris, List<ImageMediaItem> items) {
            confirmed = new ArrayList<>(items);
        }
    }

    /**
     * Width exactly 1080 and height at most 1920, so the hand-built row and its grid get a size
     * and create their children before they are clicked.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void photosUpToTheLimitAreHandedOn() throws Exception {
        MediaStoreRows.install();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        for (int i = 0; i < 3; i++) {
            // Each image's number rises with i, so p2 is the newest and p0 the oldest.
            MediaStoreRows.addImage(RuntimeEnvironment.getApplication(), camera, "p" + i + ".png", "51", "Camera",
                    1700000000 + i);
        }
        final Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        final ListView folders = picker.findViewById(R.id.lv_folder);
        MediaStoreRows.idleUntil(() -> folders.getAdapter() != null);
        // Clicking the first folder must show imageList, checked next.
        folders.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, picker.imageList.getVisibility());

        // The row at position 1 is built by hand through getView and laid out, because the
        // ListView itself is never laid out here; it holds the grid of the album's photos.
        ViewGroup row = (ViewGroup) picker.imageList.getAdapter().getView(1, null, picker.imageList);
        layout(row);
        RecyclerView grid = row.findViewById(R.id.item_recycler_view);
        layout(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Three taps with a limit of two: the first two are added and the third only brings
            // the toast.
            grid.getChildAt(i).performClick();
        }
        // the third tap is over the limit of two
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("2"));

        picker.findViewById(R.id.btn_confirm).performClick();
        // Only the two accepted photos reach onConfirmWithItems.
        assertEquals(2, picker.confirmed.size());
        // newest first
        assertEquals(new File(camera, "p2.png").getAbsolutePath(), picker.confirmed.get(0).getPath());
    }

    @Test
    public void pickerOpenedWhileAnEarlierScanIsSetUpStillFindsThePhotos() throws Exception {
        MediaStoreRows.install();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        MediaStoreRows.addImage(RuntimeEnvironment.getApplication(), camera, "p.png", "51", "Camera", 1700000000);
        // an earlier picker set the scan manager up and was left before its result came
        MediaScanManager.init(RuntimeEnvironment.getApplication(), new MediaStoreReader());

        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        final ListView folders = picker.findViewById(R.id.lv_folder);
        MediaStoreRows.idleUntil(() -> folders.getAdapter() != null);
        // One folder for the single photo shows the picker still got its rows.
        assertEquals(1, folders.getAdapter().getCount());
    }
}
