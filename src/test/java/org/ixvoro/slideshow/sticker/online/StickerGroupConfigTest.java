/*
 * Checks how the sticker group list from the server is fetched and filtered. A StubServer serves a
 * config file from a temporary folder, with five sticker host names pointed at it. The fetch()
 * helper calls StickerGroupLoader and polls the main looper until a callback fills in the result.
 * Each test then stores the body in CacheStore under "config"/"stickerconfig" and makes a fresh
 * StickerManager2 reload from it. The flat and tabbed group lists are then checked, once with
 * coins off and once with coins on.
 */
package org.ixvoro.slideshow.sticker.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.stubserver.StubServer;
import org.ixvoro.sys.marker.CacheStore;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sticker group list from the sticker server: what the app asks for (not premium) and which
 * groups it lists (VIP groups only when coins are on, in sort order; recommended groups inside
 * the panel's list at their position).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerGroupConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears the StickerManager2 singleton so that getInstance builds a new manager. That
        // manager reads the config this test has cached.
        Field instance = StickerManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new StubServer(folder.getRoot());
        server.start();
        // The five host names s1 to s5 are all pointed at the local stub server, so any of them
        // reaches the served file.
        for (int i = 1; i <= 5; i++) {
            server.pointHost("s" + i + ".stickers.example");
        }
    }

    @After
    public void tearDown() throws IOException {
        // Clears the system property named by each of the five hosts, so no host setting carries
        // over to later tests.
        for (int i = 1; i <= 5; i++) {
            System.clearProperty("s" + i + ".stickers.example");
        }
        server.stop();
    }

    /**
     * Builds one group entry of the config. A VIP group gets is_vip 1 and a vip_value of 30, and a
     * free group gets 0 for both. The material block gives each group its zip path and two data
     * files.
     */
    private static JSONObject group(String uniqid, String name, int sort, boolean vip, int rec, int position) throws Exception {
        JSONObject material = new JSONObject()
                .put("id", uniqid).put("name", name).put("icon", "icon.png").put("image", "img.png")
                .put("banner", "banner.png").put("data_zip", "zips/" + name + ".zip")
                .put("data_number", 2).put("thumbs", "");
        return new JSONObject().put("uniqid", uniqid).put("sort_num", sort).put("is_vip", vip ? 1 : 0)
                .put("vip_value", vip ? 30 : 0).put("is_rec", rec).put("position", position)
                .put("material", material);
    }

    /**
     * Serves three groups: "animals" (sort 2, free), "bling" (sort 1, VIP) and "comics" (sort 3,
     * free, recommended at position 1). They sit in one category, at the path where the loader's
     * request is answered.
     */
    private void serveConfig() throws Exception {
        JSONArray conf = new JSONArray()
                .put(group("g-a", "animals", 2, false, 0, 0))
                .put(group("g-b", "bling", 1, true, 0, 0))
                .put(group("g-c", "comics", 3, false, 1, 1));
        JSONObject config = new JSONObject().put("status", 1)
                .put("data", new JSONArray().put(new JSONObject().put("id", "1").put("name", "all").put("conf", conf)));
        File file = new File(folder.getRoot(), "Material_library/public/V1/SlideShow/getGroupStickers");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Waits up to 10 seconds, idling the main looper every 20 ms so that posted callbacks can run.
     * It returns the body, a "failed: " text on failure, or null if neither callback ran in time.
     */
    private String fetch() throws Exception {
        final String[] result = new String[1];
        StickerGroupLoader.create(context).fetchGroupStickers(new StickerGroupLoader.ResultCallback() {
            @Override
            public void onSuccess(String body) {
                result[0] = body;
            }

            @Override
            public void onFailure(IOException e) {
                result[0] = "failed: " + e;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void notPremiumAsksForTheFreeListAndHidesVipWithoutCoins() throws Exception {
        serveConfig();
        // Initialising PremiumState with a null third argument leaves the app not premium. For
        // that case the request must be a POST with the body "statue=2".
        PremiumState.init(context, "SlideShow", null);
        String body = fetch();
        assertNotNull(body);
        assertTrue(body, body.startsWith("{"));
        StubServer.Request request = server.getRequests().get(0);
        assertEquals("POST", request.method);
        assertEquals("statue=2", request.body);

        CacheStore.put(context, "config", "stickerconfig", body);
        StickerManager2 manager = StickerManager2.getInstance(context);
        manager.reloadGroups();
        // With coins off, "bling" is dropped because it is VIP. This leaves "animals" (sort 2)
        // before "comics" (sort 3), and "animals" has online status 0.
        List<GroupRes> flat = manager.getFlatGroups();
        assertEquals(2, flat.size());
        assertEquals("animals", flat.get(0).getGroup_name());
        assertEquals("comics", flat.get(1).getGroup_name());
        assertEquals(0, flat.get(0).getOnline_status());
        // In the panel's tab list, the recommended "comics" is at index 0 and is of type ONLINE,
        // even though the flat list places it second.
        assertEquals("the recommended group is the panel's first tab", "comics", manager.getGroups().get(0).getGroup_name());
        assertEquals(GroupRes.GroupType.ONLINE, manager.getGroups().get(0).getGroupType());
    }

    @Test
    public void coinsShowTheVipGroupFirstBySortNumber() throws Exception {
        serveConfig();
        // This test fetches without initialising PremiumState. Setting "coins_use" to "1" under
        // "config_info" makes the VIP group listed.
        CacheStore.put(context, "config", "stickerconfig", fetch());
        CacheStore.put(context, "config_info", "coins_use", "1");
        StickerManager2 manager = StickerManager2.getInstance(context);
        manager.reloadGroups();
        // All three groups are listed in sort order: "bling" (sort 1) comes before "animals" (2)
        // and "comics" (3). The vip_value of 30 set by group() comes through as getVipValue.
        List<GroupRes> flat = manager.getFlatGroups();
        assertEquals(3, flat.size());
        assertEquals("bling", flat.get(0).getGroup_name());
        assertTrue(flat.get(0).isVip());
        assertEquals(30, flat.get(0).getVipValue());
    }
}
