package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.zenritec.collage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instatextview.TextViews;
import org.ixvoro.instatextview.edit.EditTextView3;
import org.ixvoro.instatextview.edit.TextFixedView3;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Making a collage as the app does it: Home's collage button opens the collage photo picker, the
 * picked photos open the collage editor in the first template for their number, its text and
 * sticker buttons put text and a sticker on it, and its save button writes a JPEG with that layout
 * and opens the picture share screen with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGifDecoderShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobTest {

    /**
     * The view id that Home's collage button is looked up by.
     */
    private static final int COLLAGE_BUTTON = 2131296643;

    /**
     * Writes one solid 240x180 PNG per colour to the cache dir as photo_0.png, photo_1.png and so
     * on, overwriting any earlier file of that name. The URIs come back in colour order, which is
     * the order the layout checks below rely on.
     */
    static List<Uri> writePhotos(Application app, int... colors) throws Exception {
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = new File(app.getCacheDir(), "photo_" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file));
        }
        return uris;
    }

    /**
     * Allows up to 39 per channel, to absorb JPEG compression and scaling. Alpha is ignored. For
     * example, (230, 20, 10) counts as near RED.
     */
    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void collageButtonToSavedJpegInTheTemplateLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so neither the picker nor the save path stops to ask.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Uri> photos = writePhotos(app, Color.RED, Color.GREEN, Color.BLUE);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(COLLAGE_BUTTON).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(CollagePhototSelectActivity.class.getName(), pick.getComponent().getClassName());

        CollagePhototSelectActivity picker = Robolectric.buildActivity(CollagePhototSelectActivity.class, pick).setup().get();
        // Confirms three photos directly; the second list is empty.
        picker.onConfirmItems(photos, new ArrayList<>());
        // Lets the picker's start of the editor run, so it is recorded before being read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivityNew.class.getName(), edit.getComponent().getClassName());

        CollageActivityNew editor = Robolectric.buildActivity(CollageActivityNew.class, edit).setup().get();
        // Waits up to about 4 s (200 × 20 ms) for the photos to load. The real thread sleeps and
        // the main looper is idled each round, so work handed back to it runs.
        for (int i = 0; i < 200 && editor.bitmaps == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, editor.bitmaps.size());
        assertEquals(3, editor.templateView.imageCount);

        // the text button opens the text editor; the typed text lands on the collage as a sticker
        editor.findViewById(R.id.ly_label).performClick();
        TextViews.idle();
        EditTextView3 textEditor = TextViews.find(editor.getWindow().getDecorView(), EditTextView3.class);
        TextViews.find(textEditor, TextFixedView3.class).setText("Hello");
        TextViews.click(textEditor, "Done");
        assertEquals(1, editor.templateView.getStickerCount());
        // the sticker button opens the sticker panel; a tapped sticker lands on the collage too
        editor.findViewById(R.id.ly_sticker).performClick();
        TextViews.idle();
        RecyclerView stickers = TextViews.find(TextViews.find(editor.getWindow().getDecorView(), StickerPanelView.class),
                RecyclerView.class);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits up to about 2 s for the tapped sticker to be added as the second one, after the
        // text.
        for (int i = 0; i < 100 && editor.templateView.getStickerCount() < 2; i++) {
            Thread.sleep(20);
            TextViews.idle();
        }
        assertEquals(2, editor.templateView.getStickerCount());

        editor.findViewById(R.id.ly_share_container).performClick();
        Intent share = null;
        // Saving takes up to 300 rounds. Each round moves the looper clock 50 ms and sleeps 20 ms
        // of real time until the share screen is started.
        for (int i = 0; i < 300 && share == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            share = shadowOf(editor).getNextStartedActivity();
            if (share == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull(share);
        assertEquals(ShareActivity_pic.class.getName(), share.getComponent().getClassName());
        // The "uri" extra is a file URI string; its path is the saved JPEG.
        File saved = new File(Uri.parse(share.getStringExtra("uri")).getPath());
        assertTrue(saved.getName().endsWith(".jpg"));
        // the collage folder's name, in DCIM while no such folder exists in Pictures
        assertTrue(saved.getAbsolutePath().contains("BeautyVideoCollage"));
        assertTrue(saved.getAbsolutePath().contains("/DCIM/"));

        // first template for three photos: the first fills the left half, the others the right
        // quarters, with white gaps between them
        Bitmap jpeg;
        try (FileInputStream in = new FileInputStream(saved)) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        int w = jpeg.getWidth();
        int h = jpeg.getHeight();
        // The output must be square, so the same fractions of w and h mark matching points of the
        // template.
        assertEquals(w, h);
        // Samples sit in the middle of each cell: a quarter of the width at mid-height is inside
        // the left half.
        assertTrue(near(jpeg.getPixel(w / 4, h / 2), Color.RED));
        assertTrue(near(jpeg.getPixel(3 * w / 4, h / 4), Color.GREEN));
        assertTrue(near(jpeg.getPixel(3 * w / 4, 3 * h / 4), Color.BLUE));
        // These two points lie exactly on the seams, so they only read white while the gaps cover
        // the middle lines.
        assertTrue(near(jpeg.getPixel(w / 2, h / 4), Color.WHITE));
        assertTrue(near(jpeg.getPixel(3 * w / 4, h / 2), Color.WHITE));
    }
}
