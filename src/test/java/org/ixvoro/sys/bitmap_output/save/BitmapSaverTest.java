/*
 * Tests BitmapSaver's two entry points on a real encoder under native graphics. Each call hands a
 * Result to the saver and then polls with waitFor until one callback has fired. The tests cover
 * the file's folder, name and content, a recycled bitmap reported through onSaveError, and two
 * saves in quick succession getting distinct paths.
 */
package org.ixvoro.sys.bitmap_output.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Saving a picture: the file is written in the chosen folder and the callback hears about it on
 * the main thread; a bitmap that is gone is reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapSaverTest {

    /**
     * Keeps whichever callback fired; both fields null means nothing has arrived yet, which is the
     * condition waitFor loops on.
     */
    static class Result implements SaveCallback {
        String path;
        Exception error;

        @Override
        public void onSaved(String path, Uri uri) {
            this.path = path;
        }

        @Override
        public void onSaveError(Exception e) {
            this.error = e;
        }
    }

    /**
     * Polls up to 200 rounds of 20 ms (about 4 s), idling the main looper so callbacks posted
     * there run. On timeout it returns quietly, leaving the asserts to fail.
     */
    private static void waitFor(Result result) throws InterruptedException {
        for (int i = 0; i < 200 && result.path == null && result.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savesThePictureInTheNamedFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Result result = new Result();
        // With PICTURESAPPDIR and the folder name "collage_1", the file is expected in the public
        // Pictures directory under collage_1.
        BitmapSaver.saveImage(app, bitmap, SaveDIR.PICTURESAPPDIR, "collage_1", Bitmap.CompressFormat.PNG, result);
        waitFor(result);

        assertNull(result.error);
        assertNotNull(result.path);
        File file = new File(result.path);
        assertTrue(file.getName().endsWith(".png"));
        assertEquals(new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "collage_1"), file.getParentFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Decoding the bytes back checks that a real PNG of the original size was written, not
        // just an empty file.
        Bitmap read = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, read.getWidth());
        // PNG is lossless, so the pixel must be exactly red.
        assertEquals(Color.RED, read.getPixel(5, 5));
    }

    @Test
    public void aRecycledBitmapIsAFailure() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Recycled before the save, so the saver cannot compress it.
        bitmap.recycle();
        Result result = new Result();
        BitmapSaver.save(RuntimeEnvironment.getApplication(), bitmap, SaveDIR.DCIM,
                Bitmap.CompressFormat.JPEG, result);
        waitFor(result);
        // A failure must come only through onSaveError: no path is reported.
        assertNull(result.path);
        assertTrue(result.error != null);
    }

    @Test
    public void twoSavesInOneSecondKeepBothPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Result first = new Result();
        Result second = new Result();
        // The same bitmap and folder are saved back to back, so both files are named within the
        // same second and their paths must still differ.
        BitmapSaver.saveImage(app, bitmap, SaveDIR.PICTURESAPPDIR, "collage_2", Bitmap.CompressFormat.PNG, first);
        BitmapSaver.saveImage(app, bitmap, SaveDIR.PICTURESAPPDIR, "collage_2", Bitmap.CompressFormat.PNG, second);
        waitFor(first);
        waitFor(second);

        assertNotNull(first.path);
        assertNotNull(second.path);
        assertTrue(!first.path.equals(second.path));
    }
}
