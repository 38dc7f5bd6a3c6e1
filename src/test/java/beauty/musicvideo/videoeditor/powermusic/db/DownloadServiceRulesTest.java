/*
 * Each test builds DownloadService with a download intent and serves the file from a local stub
 * server. A receiver registered in setUp collects the progress broadcasts in order, and the tests
 * poll that list with waitFor. The partly downloaded file is named by the MD5 of the URL inside
 * the target folder, and the service writes to that same file.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import static beauty.musicvideo.videoeditor.powermusic.MusicTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import beauty.musicvideo.videoeditor.powermusic.MusicTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
 * The download service's rules: a partial file is continued only when the server sends the rest,
 * and a failed download is reported as progress -1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    /**
     * The tests read both the first and the last broadcast from this list, so entries must stay in
     * the order they were delivered.
     */
    private final List<Intent> progress = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // startServer also points the five material host names at the stub server, and stopServer
        // clears them again, so tearDown must run after every test.
        server = MusicTestSupport.startServer(folder.newFolder("server"));
        // LocalBroadcastManager delivers through the main looper. waitFor idles that looper on
        // every pass, which is what lets broadcasts reach this receiver.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent);
            }
        }, new IntentFilter("norratec.intent.action.UPDATE_PROGRESS"));
    }

    @After
    public void tearDown() throws Exception {
        MusicTestSupport.stopServer(server);
    }

    /**
     * offset is the number of bytes already on disk. create() then startCommand(0, 1) runs
     * onStartCommand the way the system would for a started service.
     */
    private void download(String url, File dir, long offset) {
        Intent intent = new Intent("norratec.intent.action.DOWNLOAD").putExtra("url", url)
                .putExtra("fileDir", dir.getAbsolutePath()).putExtra("offset", offset);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void wholeFileReplacesAPartOneWhenTheServerSendsItAll() throws Exception {
        byte[] song = MusicTestSupport.audio(5000);
        MusicTestSupport.write(new File(folder.getRoot(), "server/music/song.mp3"), song);
        String url = server.getBaseUrl() + "/music/song.mp3";
        File dir = folder.newFolder("files");
        File part = new File(dir, Md5Utils.md5(url));
        // audio() is deterministic, so these 1200 bytes equal the first 1200 bytes of the song. If
        // the service appended the full 5000-byte response after them, the file would hold 6200
        // bytes and the array comparison below would fail.
        MusicTestSupport.write(part, MusicTestSupport.audio(1200));

        download(url, dir, part.length());
        // The service counts as done once the last broadcast carries state true. Earlier
        // broadcasts only report partial progress.
        waitFor(() -> !progress.isEmpty() && progress.get(progress.size() - 1).getBooleanExtra("state", false));
        assertArrayEquals(song, Files.readAllBytes(part.toPath()));
        Intent last = progress.get(progress.size() - 1);
        assertEquals(100, last.getIntExtra("progress", 0));
        // The finished broadcast repeats the target folder, so a listener can find the file from
        // the broadcast alone.
        assertEquals(dir.getAbsolutePath(), last.getStringExtra("fileDir"));
    }

    @Test
    public void missingFileIsReportedAsFailed() throws Exception {
        // No none.mp3 was written under the server root, so the request fails.
        download(server.getBaseUrl() + "/music/none.mp3", folder.newFolder("files"), 0);
        waitFor(() -> !progress.isEmpty());
        assertEquals(-1, progress.get(0).getIntExtra("progress", 0));
        // Exactly one request means the failure is reported without a retry.
        assertEquals(1, server.getRequests().size());
    }
}
