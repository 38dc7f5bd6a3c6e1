/*
 * Writes a red and a blue 200 by 200 PNG to the cache, starts TemplateCollageActivity with their
 * file Uris, and waits until its bitmaps are loaded. It then picks the second entry of the
 * template list, presses share and samples the rendered lastBitmap: red a quarter down, blue three
 * quarters down and white in the middle. Native graphics mode gives the bitmaps real pixels that
 * getPixel can read.
 */
package com.zenritec.collage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;

import org.robolectric.RuntimeEnvironment;

import com.zenritec.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The collage library screen started by its intent: it lays the photos out in the first template
 * for their number, another template from its list rearranges them, and its share button renders
 * the collage in that template.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCollageActivityTest {

    private static boolean near(int color, int expected) {
        // Each channel may differ by up to 29 to allow for scaling and blending. For example,
        // (240, 10, 10) still counts as red because 255 − 240 = 15.
        return Math.abs(Color.red(color) - Color.red(expected)) < 30
                && Math.abs(Color.green(color) - Color.green(expected)) < 30
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 30;
    }

    @Test
    public void opensWithThePhotosAndRendersTheChosenTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> uris = new ArrayList<>();
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = new File(app.getCacheDir(), "lib_photo_" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect and the colours survive
                // exactly.
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file).toString());
        }
        Intent intent = new Intent(app, TemplateCollageActivity.class);
        intent.putStringArrayListExtra("uris", uris);
        TemplateCollageActivity activity = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().get();
        // Polls up to 200 times at 20 ms, about 4 s, idling the main looper so results posted by
        // the loader are applied. If bitmaps is still null, the next line fails.
        for (int i = 0; i < 200 && activity.bitmaps == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.bitmaps.size());
        // Two images in the template view show that it was set up for a template of two photos.
        assertEquals(2, activity.templateView.imageCount);

        // the second template of two photos puts them one above the other
        AdapterView<?> templates = (AdapterView<?>) activity.findViewById(R.id.templateList);
        assertNotNull(templates.getAdapter());
        // Position 1 with id 1 picks the second template. The clicked view is passed as null, so
        // the activity's item handler must not depend on it.
        templates.performItemClick(null, 1, 1);
        activity.findViewById(R.id.ly_share_container).performClick();
        // Runs the render work that share posts to the main looper before lastBitmap is read.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap collage = activity.lastBitmap;
        assertNotNull(collage);
        int w = collage.getWidth();
        int h = collage.getHeight();
        assertTrue(near(collage.getPixel(w / 2, h / 4), Color.RED));
        assertTrue(near(collage.getPixel(w / 2, 3 * h / 4), Color.BLUE));
        // The centre line falls between the two stacked cells and is expected to be the white
        // background.
        assertTrue(near(collage.getPixel(w / 2, h / 2), Color.WHITE));
    }
}
