/*
 * Robolectric tests for the photo and video picker, run against media store rows that
 * MediaStoreRows installs. Picker subclasses the screen, reading its limit and tab mode from the
 * intent, and keeps a copy of the items handed to onConfirmItems. setUp adds four Camera clips,
 * two of which the folder must leave out. The tests then open the single folder, tap grid items,
 * delete from the chosen strip and confirm, or hit the limit.
 */
package org.ixvoro.mutimediaselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.mutimediaselector.R;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.MediaStoreRows;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Picking photos and videos: folders come from the media store, a folder opens its grid, tapped
 * items go to the chosen strip, the strip's delete takes one out, and confirm hands the chosen
 * items to the screen's subclass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiVideoImageSelectorActivityTest {

    /** A screen built on the picker the way the app's screens are, keeping what it is handed. */
    public static class Picker extends MultiVideoImageSelectorActivity {
        /**
         * A copy is taken, so later changes to the picker's own list cannot change what a test
         * checks.
         */
        List<MediaItemRes> confirmed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The limit falls back to 50 and the tab mode to 2 without extras. The photo test
            // passes menu_mode 1, and the limit test passes maxCount 1.
            setMaxSelectCount(getIntent().getIntExtra("maxCount", 50));
            setMediaTypeTabs(getIntent().getIntExtra("menu_mode", 2));
        }

        @Override
        public void onConfirmUris(List<Uri> uris) {
        }

        @Override
        public void onConfirmItems(List<Uri> uris, List<MediaItemRes> items) {
            confirmed = new ArrayList<>(items);
        }

        @Override
        public void onItemRemoved(MediaItemRes item) {
        }
    }

    private File camera;

    @Before
    public void setUp() throws Exception {
        // Must come before the rows are added and before any picker is built, since the picker
        // reads the media store while starting up.
        MediaStoreRows.install();
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Two valid clips in folder "11", named Camera. The fifth argument, 5000 here, is what the
        // chosen item later reports as its trim end.
        MediaStoreRows.addVideo(RuntimeEnvironment.getApplication(), camera, "a.mp4", "11", "Camera", 5000, 1700000000);
        MediaStoreRows.addVideo(RuntimeEnvironment.getApplication(), camera, "b.mp4", "11", "Camera", 8000, 1700000100);
        // too short and not a video file: both left out of the folder
        MediaStoreRows.addVideo(RuntimeEnvironment.getApplication(), camera, "c.mp4", "11", "Camera", 500, 1700000200);
        MediaStoreRows.addVideo(RuntimeEnvironment.getApplication(), camera, "d.avi", "11", "Camera", 5000, 1700000300);
    }

    /**
     * Folders load asynchronously, so the picker is returned only once the folder list has an
     * adapter.
     */
    private static Picker open(ActivityController<Picker> controller) throws Exception {
        final Picker picker = controller.setup().get();
        final ListView folders = picker.findViewById(R.id.lv_folder);
        MediaStoreRows.idleUntil(() -> folders.getAdapter() != null);
        return picker;
    }

    @Test
    public void chosenVideosAreHandedOnWhenConfirmed() throws Exception {
        Picker picker = open(Robolectric.buildActivity(Picker.class));
        ListView folders = picker.findViewById(R.id.lv_folder);
        // All rows share one folder, and of the four clips only a.mp4 and b.mp4 reach its grid.
        assertEquals(1, folders.getAdapter().getCount());
        folders.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, picker.imageGrid.getVisibility());
        assertEquals(2, picker.imageGrid.getAdapter().getCount());

        picker.imageGrid.performItemClick(null, 0, 0);
        picker.imageGrid.performItemClick(null, 1, 1);
        RecyclerView strip = picker.findViewById(R.id.rv_selected);
        assertEquals(2, strip.getAdapter().getItemCount());
        // the strip's delete button takes the first chosen video out again
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 1000);
        strip.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(1, strip.getAdapter().getItemCount());

        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, picker.confirmed.size());
        VideoMediaItem chosen = (VideoMediaItem) picker.confirmed.get(0);
        // newest first: the second tap chose a.mp4, the older clip, after b.mp4 was deleted
        assertEquals(new File(camera, "a.mp4").getAbsolutePath(), chosen.getDisplayName());
        // An untrimmed clip ends at its full length: 5000 for a.mp4.
        assertFalse(chosen.isTrimmed());
        assertEquals(5000, chosen.getTrimEnd());
    }

    @Test
    public void chosenPhotosKeepTheirWidthAndOrientation() throws Exception {
        File photos = new File(Environment.getExternalStorageDirectory(), "Pictures");
        MediaStoreRows.addImage(RuntimeEnvironment.getApplication(), photos, "p.png", "12", "Pictures", 1700000400);
        ContentValues turned = new ContentValues();
        turned.put("orientation", 90);
        // With no selection, the update sets orientation 90 on every image row; p.png is the only
        // one.
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, turned, null, null);
        // menu_mode 1 shows the photo folders, so the single folder and grid item are p.png.
        Picker picker = open(Robolectric.buildActivity(Picker.class,
                new android.content.Intent().putExtra("menu_mode", 1)));
        ((ListView) picker.findViewById(R.id.lv_folder)).performItemClick(null, 0, 0);
        picker.imageGrid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_confirm).performClick();

        ImageMediaItem chosen = (ImageMediaItem) picker.confirmed.get(0);
        assertEquals(new File(photos, "p.png").getAbsolutePath(), chosen.getDisplayName());
        // The width comes from the store row and must be the same on the confirmed item.
        assertEquals(8, chosen.getWidth());
        assertEquals(90, chosen.getOrientation());
    }

    @Test
    public void theLimitStopsFurtherChoices() throws Exception {
        Picker picker = open(Robolectric.buildActivity(Picker.class,
                new android.content.Intent().putExtra("maxCount", 1)));
        ((ListView) picker.findViewById(R.id.lv_folder)).performItemClick(null, 0, 0);
        picker.imageGrid.performItemClick(null, 0, 0);
        // With a limit of 1, the second tap is refused: the strip keeps one item and a toast
        // naming the limit is shown.
        picker.imageGrid.performItemClick(null, 1, 1);
        RecyclerView strip = picker.findViewById(R.id.rv_selected);
        assertEquals(1, strip.getAdapter().getItemCount());
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString().contains("1"));
    }
}
