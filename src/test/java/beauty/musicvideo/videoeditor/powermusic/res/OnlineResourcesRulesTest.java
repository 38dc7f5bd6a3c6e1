/*
 * These tests call OnlineResources directly and check its rows through MusicTestSupport.count,
 * which reads the OnlineMusic table on its own read-only connection. The first test serves a real
 * list but takes the network away, so a zero request count shows that nothing was fetched. The
 * second test passes list text straight to parseResponse with no server at all. It marks a row as
 * downloaded in between, to check that parsing the list again keeps that row's download columns.
 */
package beauty.musicvideo.videoeditor.powermusic.res;

import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.count;
import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;

import beauty.musicvideo.videoeditor.powermusic.MusicTestSupport;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseHelper;

import org.ixvoro.stubserver.StubServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Start-up filling of the music database: without a network only the bundled tracks are there and
 * nothing is asked; a later list keeps what was downloaded already.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineResourcesRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void resetDatabase() throws Exception {
        // This must run before anything touches DatabaseHelper. Otherwise the singleton from the
        // previous test would still point at that test's deleted data folder.
        MusicTestSupport.resetDatabase();
    }

    @Test
    public void withoutANetworkOnlyTheBundledTracksAreAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = MusicTestSupport.startServer(folder.getRoot());
        try {
            // The list is really served here, so any request the code made would succeed and would
            // show up in getRequests.
            MusicTestSupport.writeMusicList(folder.getRoot(), MusicTestSupport.group(7, "Piano", 1,
                    MusicTestSupport.track("m-rain", 11, "Rain Song", server.getBaseUrl() + "/music/rain.mp3", 20, 0)));
            // A null active network makes the app see the device as offline.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            OnlineResources.initOnlineDatabase(app);
            // Rows with music_id 0 are the bundled tracks. Filling can finish after
            // initOnlineDatabase returns, so the test polls until there are exactly two.
            waitFor(() -> count("music_id = ?", "0") == 2);
            // The listed track has id 11, so any row above 0 would mean the list was read despite
            // having no network.
            assertEquals(0, count("music_id > ?", "0"));
            assertEquals(0, server.getRequests().size());
        } finally {
            MusicTestSupport.stopServer(server);
        }
    }

    @Test
    public void laterListKeepsTheDownloadState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // is_rec is 1 here. The URL is never fetched, since parseResponse only gets the list text.
        JSONObject rain = MusicTestSupport.track("m-rain", 11, "Rain Song", "http://x/rain.mp3", 20, 1);
        String list = new JSONObject().put("status", 1).put("data", new org.json.JSONArray()
                .put(MusicTestSupport.group(7, "Piano", 1, rain))).toString();
        OnlineResources.parseResponse(app, list);
        // These are the same down_status and _data values a finished download leaves on its row.
        ContentValues done = new ContentValues();
        done.put("down_status", 0);
        done.put("_data", "/files/rain");
        DatabaseHelper.getInstance(app).getWritableDatabase().update("OnlineMusic", done, "uniqid = ?", new String[]{"m-rain"});

        // The list is the same except for the title, so the existing uniqid row should be updated
        // rather than duplicated.
        OnlineResources.parseResponse(app, list.replace("Rain Song", "Rain Song 2"));
        // A count of 1 shows a single row: the new title is there, the download columns are kept,
        // and the 20-second time is stored as 20000 ms.
        assertEquals(1, count("uniqid = ? AND title = ? AND down_status = ? AND _data = ? AND duration = ?",
                "m-rain", "Rain Song 2", "0", "/files/rain", "20000"));
        // is_rec and the group's name are copied from the list onto the track's row.
        assertEquals(1, count("is_rec = ? AND group_name = ?", "1", "Piano"));
    }
}
