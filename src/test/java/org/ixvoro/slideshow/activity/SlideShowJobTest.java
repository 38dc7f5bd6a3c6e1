/*
 * Runs the slideshow flow: MediaStoreRows provides three camera images, the multi-photo picker
 * selects them, and SlideShowActivity is built from the intent the picker starts. One test checks
 * the durations that the default theme and its transitions give, then the parameters the export
 * passes to ShareActivity. The other selects the locked ButterFly theme and follows it through the
 * reward listener, checking that it applies only after onRewarded. The main looper is idled after
 * each step that posts work, so the screen state is settled before it is read.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.video.service.MediaStoreRows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Photo slideshow with themes: the picker hands the photos to the slideshow screen, which
 * plays them with a theme and exports to the save screen; a locked theme waits for the reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideShowJobTest {

    /**
     * Measures the view at exactly 1080 wide and at most 1920 high, then lays it out at that size
     * so its children exist before they are clicked.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static SlideShowActivity openWithPickedPhotos() throws Exception {
        MediaStoreRows.install();
        // The three images go into a Camera folder, and each is given a different time value.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        for (int i = 0; i < 3; i++) {
            MediaStoreRows.addImage(RuntimeEnvironment.getApplication(), camera, "s" + i + ".png", "7", "Camera",
                    1700000000 + i);
        }
        TemplateMultiPhotoSelectorActivity picker = Robolectric.buildActivity(TemplateMultiPhotoSelectorActivity.class).setup().get();
        final ListView folders = picker.findViewById(R.id.lv_folder);
        // The folder list gets its adapter only after the media query, so the test waits for it.
        MediaStoreRows.idleUntil(() -> folders.getAdapter() != null);
        // Clicking folder 0 fills the image list for that folder.
        folders.performItemClick(null, 0, 0);
        ListView images = picker.findViewById(R.id.plv_image);
        // The row at position 1 holds the image grid; it is built and laid out by hand because the
        // list itself is never laid out.
        ViewGroup row = (ViewGroup) images.getAdapter().getView(1, null, images);
        layout(row);
        RecyclerView grid = row.findViewById(R.id.item_recycler_view);
        layout(grid);
        for (int i = 0; i < 3; i++) {
            // The first three grid children are clicked, which selects all three images.
            grid.getChildAt(i).performClick();
        }
        picker.findViewById(R.id.btn_confirm).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), next.getComponent().getClassName());
        // The picker closes itself after it starts the slideshow.
        assertTrue(picker.isFinishing());
        SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return show;
    }

    @Test
    public void pickedPhotosPlayWithAThemeAndGoToTheSaveScreen() throws Exception {
        SlideShowActivity show = openWithPickedPhotos();
        // All three picked photos reach the slideshow.
        assertEquals(3, show.slideImages.size());
        // the first theme is applied at start and marked in the list
        ThemeItem first = show.themeManager.getTheme(0);
        assertTrue(first.isPlaying());
        // the theme gives the photos its transitions; the last photo has none after it
        int trans = show.slideImages.get(0).getTransitionType() + show.slideImages.get(1).getTransitionType();
        assertTrue(trans > 0);
        // Three photos at 3000 ms each plus the two transition values, with nothing after the last
        // photo; for example, transition values summing to 1200 give 9000 + 1200 = 10200.
        assertEquals(3 * 3000 + trans, show.slideView.getDuration());

        // a shorter photo duration shortens the slideshow
        show.setImageDuration(show.slideImages, 2f);
        assertEquals(3 * 2000 + trans, show.slideView.getDuration());

        show.findViewById(R.id.slide_btn_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent save = shadowOf(show).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), save.getComponent().getClassName());
        VideoConvertParam param = save.getParcelableExtra("param");
        // The export carries the three photos at the new 2000 ms each, theme index 0, and an .mp4
        // output name.
        assertEquals(0, param.procMode);
        assertEquals(3, param.mSrcLists.size());
        assertEquals(2000, param.mSrcLists.get(0).getDurationMs());
        assertEquals(0, param.themeIndex);
        assertTrue(param.outputFileName.endsWith(".mp4"));
    }

    @Test
    public void aLockedThemeIsAppliedOnlyAfterTheReward() throws Exception {
        SlideShowActivity show = openWithPickedPhotos();
        // The theme is looked up by its dirPath, and the last match wins.
        int index = -1;
        for (int i = 0; i < show.themeManager.getThemeCount(); i++) {
            if ("ButterFly".equals(show.themeManager.getTheme(i).dirPath)) index = i;
        }
        ThemeItem butterfly = show.themeManager.getTheme(index);
        // isLoaded still true marks the theme as locked; it turns false once the reward applies
        // the theme.
        assertTrue(butterfly.isLoaded());

        // Selecting the locked theme shows the dialog instead of playing it.
        new SlideShowThemeClickListener(show).onThemeSelected(index, butterfly);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(butterfly.isPlaying());
        assertNotNull(show.exitDialog);
        assertTrue(show.exitDialog.isShowing());

        // closing the video without the reward changes nothing
        RewardedAdListener reward = new RewardedAdListener(show);
        reward.onRewardedVideoAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(butterfly.isLoaded());
        assertFalse(butterfly.isPlaying());
        // the export carries the theme that plays, not the locked one
        assertEquals(0, exportedThemeIndex(show));

        // onRewarded has to come before the close; the close then applies the theme and stores "1"
        // under THEME_AWARD_KEY.
        reward.onRewarded(null);
        reward.onRewardedVideoAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(butterfly.isLoaded());
        assertTrue(butterfly.isPlaying());
        assertEquals("1", CacheStore.getValue(show, "config_info", SlideShowActivity.THEME_AWARD_KEY));
        // the theme's opening (3000 ms) and ending (2000 ms) join the photos and transitions
        int trans = show.slideImages.get(0).getTransitionType() + show.slideImages.get(1).getTransitionType();
        // The photos are back at 3000 ms here; with the example transitions summing to 1200 this
        // gives 9000 + 1200 + 3000 + 2000 = 15200.
        assertEquals(3 * 3000 + trans + 3000 + 2000, show.slideView.getDuration());
        assertEquals(index, exportedThemeIndex(show));
    }

    /**
     * Clicks export and reads themeIndex from the next started activity; each call consumes one
     * started intent.
     */
    private static int exportedThemeIndex(SlideShowActivity show) {
        show.findViewById(R.id.slide_btn_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoConvertParam param = shadowOf(show).getNextStartedActivity().getParcelableExtra("param");
        return param.themeIndex;
    }
}
