/*
 * Checks the editors' sticker panel against real files on storage. Each test resets the
 * StickerManager2 singleton, writes sticker sets as PNG folders under the sticker directory,
 * builds a StickerPanelView and drives it with the main looper. The first test checks the group
 * order: stored sets come first, then the built-in ones. It then taps a cell and follows the
 * picked resource through a bitmap load onto a StickerCanvasView. The second test saves a new set
 * while the panel is showing, reorders the groups through the manager and taps the sticker on the
 * page the panel then shows.
 */
package org.ixvoro.slideshow.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sticker panel of the editors: it lists the sticker sets found on storage and the built-in
 * ones, and a tapped sticker is loaded and put on the sticker canvas, the way the editors' panel
 * listeners do it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerPanelJobTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // StickerManager2 holds its groups in a static instance, so it is cleared here by
        // reflection. Without this, each test would see the groups that an earlier test loaded.
        Field instance = StickerManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes a solid 40x30 PNG into the set's folder, creating the folder first. The width of 40
     * is what the first test later reads back from the sticker on the canvas.
     */
    private void saveSticker(File dir, String name, int color) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tappedStickerOfAStoredSetLandsOnTheCanvas() throws Exception {
        File group = new File(StickerDirs.getStickerDir(activity), "cats");
        saveSticker(group, "1.png", Color.RED);
        saveSticker(group, "2.png", Color.BLUE);

        FrameLayout root = new FrameLayout(activity);
        StickerCanvasView canvas = new StickerCanvasView(activity);
        // The canvas is initialised and given its layer before it is attached, in the same order
        // the test needs before any sticker is added.
        canvas.init();
        canvas.setupLayer();
        root.addView(canvas, new FrameLayout.LayoutParams(600, 600));
        StickerPanelView panel = new StickerPanelView(activity);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(root);

        final WBRes[] picked = new WBRes[1];
        // This listener copies what the editors' panel listeners do. It records the tapped
        // resource, then loads its bitmap and wraps it in a Sticker as wide as the canvas, added
        // with three identity matrices. The three empty callbacks are not used by this test.
        panel.setOnStickerItemClickListener(new StickerPanelView.StickerItemClickListener() {
            @Override
            public void onStickerItemClicked(WBRes res, int position) {
                picked[0] = res;
                ((BitmapSticker) res).loadBitmap(activity, new WBImageRes.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        Sticker sticker = new Sticker(canvas.getWidth());
                        sticker.setBitmap(bitmap);
                        canvas.addSticker(sticker, new Matrix(), new Matrix(), new Matrix());
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });
            }

            @Override
            public void onGroupItemClicked(GroupRes group, int position) {
            }

            @Override
            public void onCloseClicked() {
            }

            @Override
            public void onApplyClicked() {
            }
        });
        // Runs the main looper's pending tasks so the panel's posted loading has finished before
        // the groups are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The stored set "cats" is first and of type SDCARD with its two files. It is followed by
        // the built-in ASSERT sets, FatMoji with three stickers and then PixelTag. The pager shows
        // one page per set, giving 3 pages here.
        assertEquals("cats", panel.groups.get(0).getGroup_name());
        assertEquals(GroupRes.GroupType.SDCARD, panel.groups.get(0).getGroupType());
        assertEquals(2, panel.groups.get(0).getList_res().size());
        assertEquals("the built-in sets follow", "FatMoji", panel.groups.get(1).getGroup_name());
        assertEquals(GroupRes.GroupType.ASSERT, panel.groups.get(1).getGroupType());
        assertEquals(3, panel.groups.get(1).getList_res().size());
        assertEquals("PixelTag", panel.groups.get(2).getGroup_name());
        assertEquals("one page per set", 3, panel.pager.getAdapter().getCount());

        // The pager's first child holds the first set's page. Position 1 in that page is the set's
        // second sticker resource.
        RecyclerView page = (RecyclerView) panel.pager.getChildAt(0);
        assertNotNull("the first page shows the stored set", page);
        RecyclerView.ViewHolder cell = page.findViewHolderForAdapterPosition(1);
        assertNotNull(cell);
        cell.itemView.performClick();
        // The bitmap load may post its result, so the looper is idled again before the canvas is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The click must hand over the same object as the group's list holds at index 1. The
        // canvas then holds exactly one sticker, and its width of 40 shows it came from the saved
        // 40x30 file.
        assertSame(panel.groups.get(0).getList_res().get(1), picked[0]);
        assertEquals(1, canvas.getStickersCount());
        Bitmap onCanvas = canvas.getCurRemoveSticker().getBitmap();
        assertEquals(40, onCanvas.getWidth());
    }

    @Test
    public void downloadedSetShowsItsOwnPage() throws Exception {
        String stickers = StickerDirs.getStickerDir(activity);
        saveSticker(new File(stickers, "cats"), "1.png", Color.RED);
        StickerPanelView panel = new StickerPanelView(activity);
        activity.setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        // This listener only records the tapped resource. No bitmap is loaded here, so the test
        // needs no canvas.
        final WBRes[] picked = new WBRes[1];
        panel.setOnStickerItemClickListener(new StickerPanelView.StickerItemClickListener() {
            @Override
            public void onStickerItemClicked(WBRes res, int position) {
                picked[0] = res;
            }

            @Override
            public void onGroupItemClicked(GroupRes group, int position) {
            }

            @Override
            public void onCloseClicked() {
            }

            @Override
            public void onApplyClicked() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cats", panel.groups.get(0).getGroup_name());

        // The store saves a downloaded set and puts it first, as OnlineDownloadView does; the
        // editor then selects it in the panel.
        saveSticker(new File(stickers, "dogs"), "1.png", Color.GREEN);
        // The sort order ";dogs;" puts the new set ahead of "cats". After it, initGroups and
        // computePageCounts rebuild the manager's groups, and then the panel is asked to select
        // the set by name.
        StickerManager2 manager = StickerManager2.getInstance(activity);
        manager.saveSortOrder(";dogs;");
        manager.initGroups();
        manager.computePageCounts();
        panel.selectGroup("dogs");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dogs", panel.groups.get(0).getGroup_name());
        assertEquals(0, panel.pager.getCurrentItem());

        // The visible page is taken as the child whose left edge sits at the pager's current
        // scroll offset, rather than by child index. After a reorder, the order of the children
        // need not follow the order of the pages.
        RecyclerView page = null;
        for (int i = 0; i < panel.pager.getChildCount(); i++) {
            if (panel.pager.getChildAt(i).getLeft() == panel.pager.getScrollX()) {
                page = (RecyclerView) panel.pager.getChildAt(i);
            }
        }
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on the first cell of the shown page must yield the first resource of "dogs",
        // which is now group 0.
        assertSame(panel.groups.get(0).getList_res().get(0), picked[0]);
    }
}
