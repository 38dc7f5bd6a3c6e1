package org.ixvoro.slideshow.homeflow;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/**
 * Test input for the home, MV template and theme tests: the storage bucket folder, files and zips,
 * photos with their media store rows, and waiting for work that background threads post.
 */
public class MvTestSupport {

    /**
     * Makes the storage stand-in serve the files under dir.
     */
    public static void pointStorage(File dir) {
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, dir.getAbsolutePath());
    }

    public static void clearStorage() {
        System.clearProperty(FirebaseStorage.ROOT_PROPERTY);
    }

    /**
     * Deletes a file or a folder with its content.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static File write(File file, String text) throws IOException {
        return write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public static File write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    /**
     * A zip whose entries are the given names and contents.
     */
    public static File zip(File file, Map<String, byte[]> entries) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        return file;
    }

    /**
     * A JPEG photo of one colour (written with the JDK's encoder, so it is a real JPEG whatever
     * the graphics mode).
     */
    public static File photo(File file, int width, int height, int rgb) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The item view at position, after a layout pass of the list.
     */
    public static View itemAt(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item at " + position);
        }
        return holder.itemView;
    }

    /**
     * The device's image table: rows of _id, _data, bucket and dates; a query on
     * .../images/media/ID answers that row only.
     */
    public static class Images extends ContentProvider {
        static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.WIDTH};
        private final List<Object[]> rows = new ArrayList<>();

        public static Images install() {
            return Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        }

        /**
         * Adds a photo as the next row (newest first, as the gallery sorts); returns its id.
         */
        public long add(File photo, String bucketName) throws IOException {
            long id = rows.size() + 1;
            long now = System.currentTimeMillis() / 1000 - id;
            rows.add(new Object[]{id, photo.getAbsolutePath(), now * 1000, bucketName.hashCode(), bucketName, 0,
                    photo.length(), now, now, ImageIO.read(photo).getWidth()});
            return id;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] columns = projection != null ? projection : COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            String last = uri.getLastPathSegment();
            for (Object[] row : rows) {
                if (last != null && last.matches("\\d+") && !last.equals(String.valueOf(row[0]))) {
                    continue;
                }
                Object[] out = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    int c = Arrays.asList(COLUMNS).indexOf(columns[i]);
                    out[i] = c >= 0 ? row[c] : null;
                }
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
