/*
 * Tests MusicSelectorActivity and UriPathResolver against a fake media store registered under the
 * authority media. MediaProvider serves two fixed audio rows and filters them by path when the
 * selection starts with _data. PickerHost records what the base activity hands to its hooks. The
 * first test waits for the list, lays it out, checks each row's text, then drives browse, an
 * activity result and a row tap. The second test resolves file paths to media store URIs.
 */
package org.norratec.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.ringtone.util.UriPathResolver;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The audio picker lists the device's music from the media store and hands the tapped file to its
 * subclass; the browse button and the browse results go to the subclass too. The media store finds the entry of a saved file for
 * the ringtone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicSelectorJobTest {

    /**
     * The device's media store with two audio files.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Columns follow the all array in query: id, title, artist, album, duration in ms, album
         * id, path. The second row's artist and album are empty.
         */
        static final Object[][] ROWS = {
                {5L, "Morning", "Ann", "Days", 125000L, 1L, "/sdcard/Music/morning.mp3"},
                {9L, "Night", "", "", 61000L, 2L, "/sdcard/Music/night.mp3"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] all = {"_id", "title", "artist", "album", "duration", "album_id", "_data"};
            // A null projection returns every column; otherwise only the asked columns, in the
            // asked order.
            MatrixCursor cursor = new MatrixCursor(projection == null ? all : projection);
            for (Object[] row : ROWS) {
                // Any selection starting with _data is treated as a path match on args[0]; other
                // selections return both rows. Example: args[0] /sdcard/Music/night.mp3 keeps only
                // the row with id 9.
                if (selection != null && selection.startsWith("_data") && !row[6].equals(args[0])) {
                    continue;
                }
                MatrixCursor.RowBuilder b = cursor.newRow();
                for (String column : cursor.getColumnNames()) {
                    // Each asked column is found by its index in all; a name not in all gives -1
                    // and throws ArrayIndexOutOfBoundsException.
                    b.add(row[java.util.Arrays.asList(all).indexOf(column)]);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The fake serves reads only: type, insert, delete and update return null or 0.
            return null;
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

    /**
     * Stands for the app's picker (org.ixvoro.mediautils.activity.MusicSelectActivity): it keeps
     * what the base hands it.
     */
    public static class PickerHost extends MusicSelectorActivity {
        /**
         * selected keeps the last path given to onMusicSelected; browsed and results count calls
         * to the two other hooks.
         */
        String selected;
        int browsed;
        int results;

        @Override
        protected void openFilePicker() {
            browsed++;
            // Really starts an activity for result with request code 1, so the test can read it
            // back from the shadow and feed a result.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 1);
        }

        @Override
        protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
            results++;
        }

        @Override
        protected void onMusicSelected(String audioPath) {
            selected = audioPath;
        }
    }

    @Test
    public void deviceMusicIsListedAndTheTappedFileHandedOn() throws Exception {
        // MediaStore content URIs use the authority media, so registering the fake there routes
        // the picker's and resolver's queries to it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        PickerHost picker = Robolectric.buildActivity(PickerHost.class).setup().visible().get();
        RecyclerView list = picker.findViewById(R.id.music_selector_list);
        // Polls for up to 10 s of real time until two rows are listed. The sleep gives other
        // threads time, and idleFor runs what they post to the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Measuring and laying out by hand gives the list a size, so holders exist for positions 0
        // and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning", ((android.widget.TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // Artist and album are shown joined by a dash; the second row, with both empty, shows
        // <unknown>.
        assertEquals("Ann-Days", ((android.widget.TextView) first.findViewById(R.id.tv_info)).getText().toString());
        // 125000 ms is 2 min 5 s, shown as 02:05.
        assertEquals("02:05", ((android.widget.TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("<unknown>", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_info)).getText().toString());

        picker.findViewById(R.id.music_selector_browse).performClick();
        assertEquals(1, picker.browsed);
        // Returns RESULT_OK for the intent that openFilePicker started; the base must pass it to
        // handleActivityResult exactly once.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, picker.results);

        first.performClick();
        // A row tap hands the row's _data path to onMusicSelected.
        assertEquals("/sdcard/Music/morning.mp3", picker.selected);
    }

    @Test
    public void savedFileIsFoundInTheMediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // The path of the row with id 9 resolves to the external audio URI with 9 appended; a path
        // with no row gives null.
        assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "9"),
                UriPathResolver.resolveUri(app, "/sdcard/Music/night.mp3"));
        assertNull(UriPathResolver.resolveUri(app, "/sdcard/Music/other.mp3"));
    }
}
