/*
 * setUp serves a two-group list plus the file behind the first track. It then fills the database
 * and waits until both listed tracks are rows, and each test opens the library through its intent
 * action. Robolectric records a started service without running it, so the download test takes the
 * intent from the shadow application and runs DownloadService itself. It then polls the database
 * and the relaid list row until the download shows. The search test drives the library only
 * through the search field's text.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.count;
import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.layout;
import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import beauty.musicvideo.videoeditor.powermusic.MusicTestSupport;
import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.DownloadService;
import beauty.musicvideo.videoeditor.powermusic.db.Md5Utils;
import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.ExpandableLayoutItem;
import beauty.musicvideo.videoeditor.powermusic.res.OnlineResources;
import beauty.musicvideo.videoeditor.powermusic.view.MusicCutView;
import beauty.musicvideo.videoeditor.powermusic.view.MusicPlayAnimationView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.ixvoro.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The online music library as the editors open it: the groups and tracks that the music server
 * lists become tabs and rows, a track is downloaded by the download service, previewed, cut and
 * returned with its cut times; typing searches the titles and an empty search goes back to the
 * groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineMusicLibraryJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private String rainUrl;
    private final byte[] rain = MusicTestSupport.audio(6000);

    @Before
    public void setUp() throws Exception {
        // This must come before initOnlineDatabase, so that this test's data folder gets a new
        // database.
        MusicTestSupport.resetDatabase();
        server = MusicTestSupport.startServer(folder.getRoot());
        rainUrl = server.getBaseUrl() + "/music/rain.mp3";
        // Only rain.mp3 exists on the server. The Guitar track's URL has no file, and no test
        // downloads it.
        MusicTestSupport.write(new File(folder.getRoot(), "music/rain.mp3"), rain);
        MusicTestSupport.writeMusicList(folder.getRoot(),
                MusicTestSupport.group(7, "Piano", 1, MusicTestSupport.track("m-rain", 11, "Rain Song", rainUrl, 20, 0)),
                MusicTestSupport.group(8, "Guitar", 2, MusicTestSupport.track("m-sun", 12, "Sun Song", server.getBaseUrl() + "/music/sun.mp3", 30, 0)));
        OnlineResources.initOnlineDatabase(RuntimeEnvironment.getApplication());
        // music_id > 0 leaves out the bundled rows, so 2 means tracks 11 and 12 have both been
        // stored.
        waitFor(() -> count("music_id > ?", "0") == 2);
    }

    @After
    public void tearDown() throws Exception {
        MusicTestSupport.stopServer(server);
    }

    private OnlineMusicLibraryActivity openLibrary() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app. The assertion below then checks that the
        // manifest maps the action to OnlineMusicLibraryActivity.
        Intent intent = new Intent("norratec.intent.action.ONLINE_MUSIC_LIBRARY").setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(OnlineMusicLibraryActivity.class.getName(), target.activityInfo.name);
        // setup() runs the activity up to resumed, and visible() attaches its window so its views
        // can be measured and clicked.
        OnlineMusicLibraryActivity library = Robolectric.buildActivity(OnlineMusicLibraryActivity.class, intent).setup().visible().get();
        TabLayout tabs = library.findViewById(R.id.tab);
        // The tabs are added after loading, so the test waits for "Local" plus the two groups.
        waitFor(() -> tabs.getTabCount() == 3);
        return library;
    }

    /**
     * The group id comes from each fragment's arguments. This returns null until the pager has
     * created that page, which is why callers poll.
     */
    private static OnlineMusicGroupFragment page(OnlineMusicLibraryActivity library, int groupId) {
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineMusicGroupFragment && f.getArguments().getInt("group_id") == groupId) {
                return (OnlineMusicGroupFragment) f;
            }
        }
        return null;
    }

    @Test
    public void trackIsDownloadedPreviewedAndReturnedWithItsCut() throws Exception {
        OnlineMusicLibraryActivity library = openLibrary();
        ViewPager pager = library.findViewById(R.id.viewpager);
        // The library opens on the first online group, not on Local at index 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("Local", "Piano", "Guitar"), Arrays.asList(
                pager.getAdapter().getPageTitle(0).toString(), pager.getAdapter().getPageTitle(1).toString(),
                pager.getAdapter().getPageTitle(2).toString()));
        waitFor(() -> page(library, 7) != null && page(library, 7).listView.getAdapter().getCount() == 1);
        OnlineMusicGroupFragment piano = page(library, 7);
        // Without a window size the list has no children, so it is laid out by hand at 1080 by
        // 1600 before rows are read.
        layout(piano.listView, 1080, 1600);
        View row = piano.listView.getChildAt(0);
        assertEquals("Rain Song", ((android.widget.TextView) row.findViewById(R.id.music_name)).getText().toString());

        row.findViewById(R.id.down_btn_container).performClick();
        // The download click only asks to start the service, and Robolectric queues that intent
        // here instead of running it.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("norratec.intent.action.DOWNLOAD", download.getAction());
        assertEquals(rainUrl, download.getStringExtra("url"));
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The download is saved under the app's external files folder, named by the MD5 of the
        // URL.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), Md5Utils.md5(rainUrl));
        waitFor(() -> count("url = ? AND down_status = ? AND _data = ?", rainUrl, "0", saved.getAbsolutePath()) == 1);
        assertTrue(Arrays.equals(rain, Files.readAllBytes(saved.toPath())));
        // Each pass lays the list out again so the row is rebound from the updated data. The add
        // button appears once the track counts as downloaded.
        waitFor(() -> {
            layout(piano.listView, 1080, 1600);
            return piano.listView.getChildAt(0).findViewById(R.id.add_btn_container).getVisibility() == View.VISIBLE;
        });

        // Preview: a tap opens the row with its cut bar and the playing animation.
        View item = piano.listView.getChildAt(0);
        // Position 0 with id 0 clicks the only row, Rain Song.
        piano.listView.performItemClick(item, 0, 0);
        waitFor(() -> ((ExpandableLayoutItem) item.findViewById(R.id.row)).isOpened());
        // The cut bar sits in a container of its own, and opening the row makes that container
        // visible.
        assertEquals(View.VISIBLE, ((View) item.findViewById(R.id.music_cut_view).getParent()).getVisibility());
        ViewGroup head = item.findViewById(R.id.head_gif_layout);
        // While previewing, the playing animation is the last child of the row's head layout.
        assertTrue(head.getChildAt(head.getChildCount() - 1) instanceof MusicPlayAnimationView);

        // The cut bar reports percent of the 20 s track.
        MusicCutView cut = item.findViewById(R.id.music_cut_view);
        // With the track at 20000 ms, 25 and 75 percent give 5000 ms and 15000 ms. These are the
        // start and end times the result must carry.
        cut.onRangeChanged(null, 25, 75, true);
        // Adding a track sets the activity's result and finishes the activity.
        item.findViewById(R.id.add_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        Intent result = shadowOf(library).getResultIntent();
        MusicRes picked = (MusicRes) result.getSerializableExtra("musicRes");
        assertEquals(saved.getAbsolutePath(), picked.getMusicPath());
        // 20 seconds from the list become 20000 ms.
        assertEquals(20000, picked.getMusicDuration());
        assertEquals(5000, result.getIntExtra("startTime", -1));
        assertEquals(15000, result.getIntExtra("endTime", -1));
        assertTrue(library.isFinishing());
    }

    @Test
    public void searchListsMatchingTitlesAndAnEmptySearchGoesBackToTheGroups() throws Exception {
        OnlineMusicLibraryActivity library = openLibrary();
        EditText search = library.findViewById(R.id.search_view);
        // "sun" matches "Sun Song" but not "Rain Song", so the match must ignore case.
        search.setText("sun");
        // Results show up after the text changes, so the test polls the adapter.
        waitFor(() -> library.musicListView.getAdapter().getCount() == 1);
        assertTrue(library.searching);
        assertEquals(View.VISIBLE, library.searchParent.getVisibility());
        assertEquals("Sun Song", ((MusicRes) library.musicListView.getAdapter().getItem(0)).getMusicName());

        // Clearing the text ends search mode: both the search panel and the result list go back to
        // GONE.
        search.setText("");
        waitFor(() -> !library.searching);
        assertEquals(View.GONE, library.searchParent.getVisibility());
        assertEquals(View.GONE, library.musicListView.getVisibility());
        TabLayout tabs = library.findViewById(R.id.tab);
        // The tabs return to the first online group, the page the library opened on.
        waitFor(() -> tabs.getSelectedTabPosition() == 1);
        // Leaving search keeps the library open, unlike picking a track.
        assertFalse(library.isFinishing());
    }
}
