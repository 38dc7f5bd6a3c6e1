/*
 * Drives the music row and the adjust panel inside a bare activity under Robolectric. The host
 * turns each listener callback into a string in its events list, so the tests can assert on both
 * order and content. Before each test the database is reset, the bundled tracks are initialised
 * and the host is started, and the test waits until the row's adapter holds two items. One test
 * clicks the library button, picks the second item, opens the adjust panel, drags the cut and
 * volume bars, and presses delete and then confirm. The other hands a MusicRes straight to the
 * fragment.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.drag;
import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.layout;
import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.videoeditor.powermusic.MusicTestSupport;
import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.res.LocalResources;
import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The editors' music panels in a plain host: the music row picks a bundled track and opens the
 * adjust panel, a library pick shows as selected, and the adjust panel cuts the track, mixes the
 * volumes and deletes or confirms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicPanelJobTest {

    /**
     * Stands for an editor: it shows the music row and, on adjust, the adjust panel.
     */
    public static class HostActivity extends FragmentActivity implements MusicFragment.MusicSelectListener,
            MusicEditView.VolumeChangeListener {
        /**
         * The test reads this list by index only for the first three and the last two entries. For
         * range and volume lines it checks only presence, so any number of such lines may sit
         * between them.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set by onItemSelect. onSelectItemAdjust reads its duration and name, so an adjust
         * callback without an earlier select would fail with a NullPointerException.
         */
        MusicRes selected;
        MusicFragment musicFragment;
        /**
         * Stays null until the adjust callback creates and attaches the panel.
         */
        MusicEditView musicPanel;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container needs an id for the fragment transaction to add into.
            root.setId(View.generateViewId());
            setContentView(root);
            musicFragment = MusicFragment.newInstance(null);
            musicFragment.setMusicSelectListener(this);
            // commitNow runs the transaction before onCreate returns, so the row's views exist as
            // soon as setup() finishes.
            getSupportFragmentManager().beginTransaction().add(root.getId(), musicFragment).commitNow();
        }

        @Override
        public void onOpenLibrary() {
            events.add("library");
        }

        @Override
        public void onItemSelect(MusicRes res) {
            selected = res;
            events.add("select " + res.getMusicName());
        }

        @Override
        public void onSelectItemAdjust() {
            events.add("adjust");
            musicPanel = new MusicEditView(this);
            musicPanel.setVideoDuration(selected.getMusicDuration());
            // The range spans the whole track, so the cut starts at the full length and a drag
            // only narrows it.
            musicPanel.setRange(0, selected.getMusicDuration());
            musicPanel.setAudioInfo(0, 0, 0, 0, selected.getMusicName(), 1f, 1f);
            musicPanel.setDeleteBtnState(true);
            // The host is also the panel's listener, and the handlers below log what the panel
            // reports.
            musicPanel.setOnCutClickListener(this);
            ((FrameLayout) findViewById(android.R.id.content)).addView(musicPanel);
        }

        @Override
        public void onRangeChanged(float start, float end) {
            // The test expects start and end as fractions of the track, so a left handle dragged
            // to 30 % logs "range 0.30 1.00".
            events.add(String.format("range %.2f %.2f", start, end));
        }

        @Override
        public void adjustVolume(int videoVolume, int musicVolume) {
            events.add("volume set " + videoVolume + " " + musicVolume);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onConfirm() {
            events.add("confirm");
        }

        @Override
        public void onDelete() {
            events.add("delete");
            // Deleting also clears the fragment's selection, and the test checks this through
            // getSelectedMusic() returning null.
            musicFragment.clearSelection();
        }

        @Override
        public void onVolumeChanged(int videoVolume, int musicVolume) {
            events.add("volume " + videoVolume + " " + musicVolume);
        }
    }

    @Before
    public void resetDatabase() throws Exception {
        // Runs before each test so that tests do not share stored rows through the database.
        MusicTestSupport.resetDatabase();
    }

    /**
     * The bundled tracks are copied out as at the app's start, then the host shows the row.
     */
    private static HostActivity openHostWithTheBundledTracks() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LocalResources.initLocalData(app);
        LocalResources.initLocalData1(app);
        // setup().visible() creates, starts and resumes the activity and attaches its window, so
        // views can be laid out and clicked.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().visible().get();
        RecyclerView row = host.findViewById(R.id.music_rec_list);
        // Loading finishes later than setup, so the helper polls until the row shows the two
        // bundled tracks; the tests then use position 1.
        waitFor(() -> row.getAdapter().getItemCount() == 2);
        return host;
    }

    @Test
    public void trackIsPickedCutAndMixed() throws Exception {
        HostActivity host = openHostWithTheBundledTracks();
        RecyclerView row = host.findViewById(R.id.music_rec_list);
        // Lays the row out at 1080 by 300 px. findViewHolderForAdapterPosition returns null for
        // items that were never laid out.
        layout(row, 1080, 300);

        // Pressed first, so "library" is event 0.
        host.findViewById(R.id.music_library_btn).performClick();
        // Clicking the icon of position 1 selects the second bundled track, which the next line
        // expects to be named "Warm".
        row.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performClick();
        assertEquals("Warm", host.selected.getMusicName());
        // The pick must point at a real file on disk, copied out by the initialisation calls.
        assertTrue(new File(host.selected.getMusicPath()).isFile());
        assertSame(host.selected, host.musicFragment.getSelectedMusic());
        // The adjust control is looked up on the selected item and must be visible there before it
        // is clicked.
        View adjust = row.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_adjust);
        assertEquals(View.VISIBLE, adjust.getVisibility());
        adjust.performClick();

        MusicEditView panel = host.musicPanel;
        // Gives the panel real widths and paddings, so the drag coordinates below land where
        // intended.
        layout(panel, 1000, 600);
        // Left handle from 5 % to 30 % of the 32 s track, then the mix slider to the video end.
        View cutBar = panel.findViewById(R.id.music_edit_cut_bar);
        int left = cutBar.getPaddingLeft();
        // Usable width is the bar minus both paddings. For a 1000 px bar with 20 px on each side
        // it is 960, so the drag runs from x 68 through 96.8 to 308.
        int track = cutBar.getWidth() - cutBar.getPaddingLeft() - cutBar.getPaddingRight();
        drag(cutBar, left + track * 0.05f, left + track * 0.08f, left + track * 0.30f);
        View volume = panel.findViewById(R.id.music_edit_volume_bar);
        // Moves the mix slider from its centre to x 0. The assertions expect video volume 0 and
        // music volume 100 there, both as a change and as a set.
        drag(volume, volume.getWidth() / 2f, volume.getWidth() / 3f, 0);
        // Delete before confirm, so the last two events are fixed as "delete" then "confirm".
        panel.findViewById(R.id.music_edit_delete).performClick();
        panel.findViewById(R.id.music_edit_confirm).performClick();

        assertEquals("library", host.events.get(0));
        assertEquals("select Warm", host.events.get(1));
        assertEquals("adjust", host.events.get(2));
        assertTrue(host.events.toString(), host.events.contains("range 0.30 1.00"));
        assertTrue(host.events.toString(), host.events.contains("volume 0 100"));
        assertTrue(host.events.toString(), host.events.contains("volume set 0 100"));
        assertEquals("delete", host.events.get(host.events.size() - 2));
        assertEquals("confirm", host.events.get(host.events.size() - 1));
        assertNull(host.musicFragment.getSelectedMusic());
    }

    @Test
    public void libraryPickIsShownAfterTheBundledTracks() throws Exception {
        HostActivity host = openHostWithTheBundledTracks();
        RecyclerView row = host.findViewById(R.id.music_rec_list);
        // A MusicRes with only a name, standing for a track chosen in the library.
        MusicRes fromLibrary = new MusicRes();
        fromLibrary.setMusicName("Rain Song");
        host.musicFragment.setMusic(fromLibrary);
        // The library pick is added after the two bundled tracks, so the adapter count rises to
        // three without any layout pass.
        assertEquals(3, row.getAdapter().getItemCount());
        assertSame(fromLibrary, host.musicFragment.getSelectedMusic());
    }
}
