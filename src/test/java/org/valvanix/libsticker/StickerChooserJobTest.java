/*
 * Builds the library's MainActivity and drives its StickerLibChooseView. The grid starts with the
 * two stickers of the first set; the second tab button shows a set of one, and the first tab
 * brings the two back. A listener set afterward receives the sticker tapped at grid position 1.
 * Its image file name ends in sticker1/2.png and its bitmap loads 96 pixels wide.
 */
package org.valvanix.libsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.baiwang.libsticker.R;

import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sticker chooser library: its demo screen opens on the first set, another tab shows that
 * set, and a tapped sticker is handed to the chooser's listener with an image that loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerChooserJobTest {

    @Test
    public void opensSwitchesTabAndPicksASticker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        StickerLibChooseView chooser = activity.findViewById(R.id.sticker_chooser);
        GridView grid = chooser.findViewById(R.id.sticker_gridView);
        assertEquals("two stickers in the first set", 2, grid.getAdapter().getCount());

        chooser.findViewById(R.id.img_imoji_2).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        chooser.findViewById(R.id.img_imoji_1).performClick();
        assertEquals(2, grid.getAdapter().getCount());

        // A one-element array lets the anonymous listener store the picked sticker for the asserts
        // below.
        final WBRes[] picked = new WBRes[1];
        chooser.setOnStickerChooseListener(new StickerLibChooseView.OnStickerChooseListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onStickerSelected(WBRes sticker) {
                picked[0] = sticker;
            }
        });
        // Runs the work posted to the main looper before the grid's child view is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1, the second sticker of the first set, must map to the file sticker1/2.png.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        assertNotNull(picked[0]);
        assertTrue(((WBImageRes) picked[0]).getImageFileName().endsWith("sticker1/2.png"));
        Bitmap image = ((WBImageRes) picked[0]).getLocalImageBitmap();
        assertNotNull("the picked sticker's image loads", image);
        assertEquals(96, image.getWidth());
    }
}
