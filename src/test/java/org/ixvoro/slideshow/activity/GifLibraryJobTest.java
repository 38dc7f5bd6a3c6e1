/*
 * Runs the GIF library flow against a local StubServer that serves files from a temporary folder,
 * with the material hosts s1 to s5 pointed at it. The first test writes a group list and a GIF at
 * server paths and opens GifLibraryActivity. Once the store database holds the row, it follows the
 * self-GIF button into SelfGifStoreActivity, runs DownloadService by hand, then taps the GIF and
 * hands the result back to the library. The second test calls GifLibrary.parseResponse directly to
 * check how later lists update or drop stored rows. Lists, adapters and files are polled with
 * waitFor instead of being asserted at once.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.musicvideo.videoeditor.powermusic.db.DownloadService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.database.GifLibrary;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.stubserver.StubServer;
import org.json.JSONArray;
import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The GIF library as the video effect editor opens it: its own GIF store lists the groups that
 * the material server sends, a GIF of a group is downloaded by the download service, and tapping
 * it returns its path and type through the library to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GifLibraryJobTest {

    /**
     * The served files live here, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        // Each pointHost leaves a system property named after its host, and tearDown clears those
        // properties so later tests start without them.
        server = new StubServer(folder.getRoot());
        server.start();
        for (int i = 1; i <= 5; i++) {
            server.pointHost("s" + i + ".materials.example");
        }
    }

    @After
    public void tearDown() throws IOException {
        for (int i = 1; i <= 5; i++) {
            System.clearProperty("s" + i + ".materials.example");
        }
        // The server stops only after the host properties are cleared.
        server.stop();
    }

    /**
     * Counts only the stored rows that belong to a group; rows whose _group is null are not
     * counted.
     */
    private int storeRows() {
        SQLiteDatabase db = GifSQLiteDBHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // try-with-resources closes the cursor even when getCount throws.
        try (Cursor c = db.rawQuery("SELECT _id FROM Gif_ResourceInfo WHERE _group IS NOT NULL", null)) {
            return c.getCount();
        }
    }

    @Test
    public void storeGifIsDownloadedAndReturnedToTheEditor() throws Exception {
        String base = server.getBaseUrl();
        // A valid value of "1" keeps the item; the assertion on the service intent below shows
        // that icon_url, not url, is the file that gets downloaded.
        JSONObject gif = new JSONObject().put("group_sort", "1").put("group", "cats").put("name", "cat1")
                .put("url", base + "/media/cat1_s.gif").put("icon_url", base + "/media/cat1.gif")
                .put("uuid", "u-cat1").put("addtime", "100").put("valid", "1").put("image_url", "");
        JSONObject list = new JSONObject().put("status", 1).put("gif_stickers_data", new JSONArray().put(gif));
        // The file path under the server root matches the request path, so the stub answers the
        // list request with this JSON.
        GifTestSupport.write(new File(folder.getRoot(), "AppServer/public/material/stickers/getGifStickersList"),
                list.toString().getBytes(StandardCharsets.UTF_8));
        GifTestSupport.write(new File(folder.getRoot(), "media/cat1.gif"), GifTestSupport.GIF);

        // The library reads a "used" array; an empty one means no GIF is in use yet.
        Intent fromEditor = new Intent().putExtra("used", new String[0]);
        GifLibraryActivity library = Robolectric.buildActivity(GifLibraryActivity.class, fromEditor).setup().visible().get();
        // One grouped row shows that the list was fetched and parsed into the store.
        GifTestSupport.waitFor(() -> storeRows() == 1);

        ViewPager pager = library.findViewById(R.id.viewpager);
        // The button is on page 0, and the wait below lasts until that page's view exists.
        pager.setCurrentItem(0, false);
        GifTestSupport.waitFor(() -> library.findViewById(R.id.btn_self_gif) != null);
        library.findViewById(R.id.btn_self_gif).performClick();
        // The store is opened for a result, so its answer comes back later through receiveResult.
        ShadowActivity.IntentForResult toStore = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(SelfGifStoreActivity.class.getName(), toStore.intent.getComponent().getClassName());

        SelfGifStoreActivity store = Robolectric.buildActivity(SelfGifStoreActivity.class, toStore.intent).setup().visible().get();
        ViewPager groups = store.findViewById(R.id.viewpager);
        // The adapter has one page per group, and the only group is "cats".
        GifTestSupport.waitFor(() -> groups.getAdapter().getCount() == 1);
        assertEquals("cats", groups.getAdapter().getPageTitle(0).toString());
        RecyclerView gifs = store.findViewById(R.id.gif_list);
        GifTestSupport.waitFor(() -> gifs.getAdapter() != null && gifs.getAdapter().getItemCount() >= 1);
        // The RecyclerView is laid out by hand so its view holders exist; otherwise the row lookup
        // returns null.
        GifTestSupport.layout(gifs);
        RecyclerView.ViewHolder row = gifs.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.findViewById(R.id.download_btn_area).performClick();

        // The click only starts the service, so the test builds the service from the captured
        // intent and starts it itself.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(base + "/media/cat1.gif", download.getStringExtra("url"));
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The file is saved under fileDir with the item name "cat1" and no extension.
        File saved = new File(download.getStringExtra("fileDir"), "cat1");
        // A length equal to the served bytes means the download has finished.
        GifTestSupport.waitFor(() -> saved.length() == GifTestSupport.GIF.length);
        // The layout is redone on every poll so rebinding shows; once neither the download button
        // nor the progress ring is visible, the row counts as downloaded.
        GifTestSupport.waitFor(() -> {
            GifTestSupport.layout(gifs);
            RecyclerView.ViewHolder h = gifs.findViewHolderForAdapterPosition(0);
            return h != null && h.itemView.findViewById(R.id.download_btn_area).getVisibility() != android.view.View.VISIBLE
                    && h.itemView.findViewById(R.id.ring_progress_bar).getVisibility() != android.view.View.VISIBLE;
        });

        // Tapping a downloaded row picks it, and the store sets RESULT_OK with the file path.
        GifTestSupport.tap(gifs, gifs.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        Intent picked = shadowOf(store).getResultIntent();
        assertEquals(saved.getAbsolutePath(), picked.getStringExtra("filePath"));

        // Feeding the store's result to the library completes the chain: the library passes the
        // path on with fileType 1 and finishes.
        shadowOf(library).receiveResult(toStore.intent, Activity.RESULT_OK, picked);
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        assertEquals(saved.getAbsolutePath(), shadowOf(library).getResultIntent().getStringExtra("filePath"));
        assertEquals(1, shadowOf(library).getResultIntent().getIntExtra("fileType", 0));
        assertTrue(library.isFinishing());
    }

    /**
     * Returns the url column of the row with this uuid, or null when there is no such row.
     */
    private String storeUrl(String uuid) {
        SQLiteDatabase db = GifSQLiteDBHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT url FROM Gif_ResourceInfo WHERE _uuid = ?", new String[]{uuid})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void laterServerListsUpdateTheUrlAndRemoveInvalidGifs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject gif = new JSONObject().put("group_sort", "1").put("group", "dogs").put("name", "dog1")
                .put("url", "http://a.example/dog1_s.gif").put("icon_url", "http://a.example/dog1.gif")
                .put("uuid", "u-dog1").put("addtime", "100").put("valid", "1").put("image_url", "");
        String list = new JSONObject().put("status", 1).put("gif_stickers_data", new JSONArray().put(gif)).toString();
        GifLibrary.parseResponse(app, list);
        // Same uuid, new host: the second parse updates the existing row's url.
        GifLibrary.parseResponse(app, list.replace("a.example", "b.example"));
        assertEquals("http://b.example/dog1_s.gif", storeUrl("u-dog1"));
        // Changing valid to "0" in the JSON text makes the parse remove the row, so the lookup
        // returns null.
        GifLibrary.parseResponse(app, list.replace("\"valid\":\"1\"", "\"valid\":\"0\""));
        assertEquals(null, storeUrl("u-dog1"));
    }
}
