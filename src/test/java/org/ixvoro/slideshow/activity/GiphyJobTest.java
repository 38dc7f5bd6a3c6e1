/*
 * Runs the Giphy flow from the GIF library against a StubServer that stands in for api.giphy.com
 * and serves files from a temporary folder. The first test serves a trending page of two items and
 * one GIF, and opens GiphyActivity through the library's button. It checks the request path and
 * the api_key parameter, runs DownloadService by hand on the started intent, then taps the
 * downloaded row and sends the result back to the library. The second test submits a search with
 * characters that must be escaped and checks how the query reached the server.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.musicvideo.videoeditor.powermusic.db.DownloadService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.StickerItem;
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
 * Giphy from the GIF library: the trending GIFs come from the Giphy server (with the api key of
 * assets gif/giphy_config.json), a GIF is downloaded by the download service, and tapping it
 * returns its path and type through the library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiphyJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Only the Giphy host is redirected, and the matching system property is cleared in tearDown.
     */
    @Before
    public void setUp() throws IOException {
        server = new StubServer(folder.getRoot());
        server.start();
        server.pointHost("api.giphy.com");
    }

    @After
    public void tearDown() throws IOException {
        System.clearProperty("api.giphy.com");
        server.stop();
    }

    /**
     * Builds one item in Giphy's layout; fixed_width points at the GIF file and fixed_width_still
     * at its still image, both on the stub server.
     */
    private JSONObject gif(String id) throws Exception {
        String base = server.getBaseUrl();
        JSONObject images = new JSONObject()
                .put("fixed_width", new JSONObject().put("url", base + "/media/" + id + ".gif"))
                .put("fixed_width_still", new JSONObject().put("url", base + "/media/" + id + "_s.gif"));
        return new JSONObject().put("id", id).put("images", images);
    }

    @Test
    public void trendingGifIsDownloadedAndReturned() throws Exception {
        // Two items with total_count 2; the adapter count waited on below is 2.
        JSONObject page = new JSONObject()
                .put("data", new JSONArray().put(gif("dance")).put(gif("wave")))
                .put("pagination", new JSONObject().put("total_count", 2).put("count", 2).put("offset", 0))
                .put("meta", new JSONObject().put("status", 200).put("msg", "OK"));
        GifTestSupport.write(new File(folder.getRoot(), "v1/stickers/trending"), page.toString().getBytes(StandardCharsets.UTF_8));
        // Only dance.gif is served, so only the first item can be downloaded.
        GifTestSupport.write(new File(folder.getRoot(), "media/dance.gif"), GifTestSupport.GIF);

        GifLibraryActivity library = Robolectric.buildActivity(GifLibraryActivity.class,
                new Intent().putExtra("used", new String[0])).setup().visible().get();
        ViewPager pages = library.findViewById(R.id.viewpager);
        pages.setCurrentItem(0, false);
        GifTestSupport.waitFor(() -> library.findViewById(R.id.btn_giphy) != null);
        library.findViewById(R.id.btn_giphy).performClick();
        ShadowActivity.IntentForResult toGiphy = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(GiphyActivity.class.getName(), toGiphy.intent.getComponent().getClassName());

        GiphyActivity activity = Robolectric.buildActivity(GiphyActivity.class, toGiphy.intent).setup().visible().get();
        // The adapter holding 2 items shows the trending page was fetched and parsed.
        GifTestSupport.waitFor(() -> activity.adapter.getAdapterItemCount() == 2);
        // The first recorded request is the trending call; the query is split on & so that api_key
        // must match one whole parameter, not a substring.
        StubServer.Request request = server.getRequests().get(0);
        assertEquals("/v1/stickers/trending", request.path);
        assertTrue(request.query, Arrays.asList(request.query.split("&")).contains("api_key=YOUR_GIPHY_API_KEY"));

        RecyclerView list = activity.findViewById(R.id.giphy_list);
        GifTestSupport.layout(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        // The download button starts the service with the fixed_width URL, not the still image.
        first.itemView.findViewById(R.id.download_btn_area).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("norratec.intent.action.DOWNLOAD", download.getAction());
        assertEquals(server.getBaseUrl() + "/media/dance.gif", download.getStringExtra("url"));

        // The service is started by hand with the captured intent; the item's state is then polled
        // until it reads 0.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        StickerItem item = activity.adapter.getItem(0);
        GifTestSupport.waitFor(() -> item.getDownloadState() == 0);
        File saved = new File(item.getFilePath());
        // The saved file must have exactly the served length.
        assertEquals(GifTestSupport.GIF.length, saved.length());

        GifTestSupport.layout(list);
        // The layout is redone before tapping so the holder reflects the finished download.
        GifTestSupport.tap(list, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(saved.getAbsolutePath(), result.getStringExtra("filePath"));
        assertEquals(1, result.getIntExtra("fileType", 0));
        assertTrue(activity.isFinishing());

        // The library receives the Giphy result and passes the same path on as its own result.
        shadowOf(library).receiveResult(toGiphy.intent, Activity.RESULT_OK, result);
        assertEquals(saved.getAbsolutePath(), shadowOf(library).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void searchTextReachesTheServerWhole() throws Exception {
        // Opened without the library's intent, so the search runs on its own.
        GiphyActivity activity = Robolectric.buildActivity(GiphyActivity.class, new Intent()).setup().visible().get();
        assertNotNull(activity.searchView);
        // The second argument true submits the query, which starts the search request.
        activity.searchView.setQuery("cats & dogs", true);
        GifTestSupport.waitFor(() -> searchRequest() != null);
        StubServer.Request search = searchRequest();
        // The text has to arrive percent-encoded as one value: spaces as %20 and & as %26, for
        // example "q=cats%20%26%20dogs"; a raw & would split it into two parameters.
        assertTrue(search.query, Arrays.asList(search.query.split("&")).contains("q=cats%20%26%20dogs"));
    }

    /**
     * Returns the first recorded search request, or null until one has arrived.
     */
    private StubServer.Request searchRequest() {
        for (StubServer.Request request : server.getRequests()) {
            if (request.path.equals("/v1/stickers/search")) {
                return request;
            }
        }
        return null;
    }
}
