/*
 * Drives both screens under Robolectric. The library is built with its intent action, and its
 * Downloaded button's click is read back as a started-for-result intent. That intent builds the
 * list screen, whose single row is laid out, opened and added. The list's result is then fed to
 * the library with receiveResult, and the library's own result is checked. The second test works
 * on the list screen alone to show that closing a row drops its cut.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.layout;
import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.MusicTestSupport;
import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.res.LocalResources;
import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.ExpandableLayoutItem;
import beauty.musicvideo.videoeditor.powermusic.view.MusicCutView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The library's "Downloaded" button opens the list of downloaded tracks; the one picked there, with
 * its cut, comes back through the library to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadedMusicJobTest {

    /**
     * Runs before each test; both tests expect exactly one listed track.
     */
    @Before
    public void resetDatabase() throws Exception {
        MusicTestSupport.resetDatabase();
    }

    @Test
    public void downloadedTrackIsPickedThroughTheLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The bundled track is copied out and listed as downloaded, as at the app's start.
        LocalResources.initLocalData(app);
        OnlineMusicLibraryActivity library = Robolectric.buildActivity(OnlineMusicLibraryActivity.class,
                new Intent("norratec.intent.action.ONLINE_MUSIC_LIBRARY")).setup().visible().get();
        library.findViewById(R.id.music_lib_downloaded).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(DownloadedMusicListActivity.class.getName(), opened.intent.getComponent().getClassName());
        // receiveResult below hands the list's answer back under this same intent.
        assertEquals(24, opened.requestCode);

        DownloadedMusicListActivity downloaded = Robolectric.buildActivity(DownloadedMusicListActivity.class, opened.intent)
                .setup().visible().get();
        waitFor(() -> downloaded.musicListView.getAdapter().getCount() == 1);
        // ListView creates no child rows until it is measured and laid out, so without this step
        // getChildAt(0) would be null.
        layout(downloaded.musicListView, 1080, 1600);
        View row = downloaded.musicListView.getChildAt(0);
        downloaded.musicListView.performItemClick(row, 0, 0);
        // row is the list's row view, and R.id.row inside it is the ExpandableLayoutItem that
        // opens.
        waitFor(() -> ((ExpandableLayoutItem) row.findViewById(R.id.row)).isOpened());
        // The cut view's container is visible once the row is open.
        assertEquals(View.VISIBLE, ((View) row.findViewById(R.id.music_cut_view).getParent()).getVisibility());
        row.findViewById(R.id.add_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(downloaded).getResultCode());
        Intent picked = shadowOf(downloaded).getResultIntent();
        File copy = new File(picked.getStringExtra("filePath"));
        // filePath names a copy that already exists on disk.
        assertTrue(copy.isFile());
        assertEquals("At_The_Fair", picked.getStringExtra("musicTitle"));
        // The cut was not touched, so it ends at 14000 ms, the same end the second test gets for
        // the whole track.
        assertEquals(14000, picked.getIntExtra("endTime", -1));

        shadowOf(library).receiveResult(opened.intent, Activity.RESULT_OK, picked);
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        // The library wraps the pick in a MusicRes whose path is the copy's, returns it and
        // finishes.
        MusicRes res = (MusicRes) shadowOf(library).getResultIntent().getSerializableExtra("musicRes");
        assertEquals(copy.getAbsolutePath(), res.getMusicPath());
        assertTrue(library.isFinishing());
    }

    @Test
    public void reopenedTrackIsReturnedFromItsStart() throws Exception {
        LocalResources.initLocalData(RuntimeEnvironment.getApplication());
        // Started directly with an empty Intent, since no library is needed for this check.
        DownloadedMusicListActivity downloaded = Robolectric.buildActivity(DownloadedMusicListActivity.class,
                new Intent()).setup().visible().get();
        waitFor(() -> downloaded.musicListView.getAdapter().getCount() == 1);
        layout(downloaded.musicListView, 1080, 1600);
        View row = downloaded.musicListView.getChildAt(0);
        ExpandableLayoutItem item = row.findViewById(R.id.row);
        downloaded.musicListView.performItemClick(row, 0, 0);
        // The cut is then given the range 25 to 75 while the row is open.
        waitFor(item::isOpened);
        ((MusicCutView) row.findViewById(R.id.music_cut_view)).onRangeChanged(null, 25, 75, true);
        // Closed and opened again: the cut starts over as the whole track.
        downloaded.musicListView.performItemClick(row, 0, 0);
        // The row must close fully before the second click opens it again.
        waitFor(() -> !item.isOpened());
        downloaded.musicListView.performItemClick(row, 0, 0);
        waitFor(item::isOpened);
        row.findViewById(R.id.add_btn).performClick();

        Intent picked = shadowOf(downloaded).getResultIntent();
        // The 25 to 75 range is gone: start 0 and end 14000 span the whole track, the same as the
        // untouched cut in the first test.
        assertEquals(0, picked.getIntExtra("startTime", -1));
        assertEquals(14000, picked.getIntExtra("endTime", -1));
    }
}
