/*
 * Drives the online sticker store from end to end against a local StubServer. serveStore() packs
 * two PNGs into a zip and serves it with an icon and a one-group config whose URLs point at the
 * server. The test opens LibMaterialsActivity, waits for its list and taps the group's row. It
 * then starts the recorded OnlineDownloadView intent by hand, and presses its action button twice,
 * to download and then to apply. The result intent is fed back to the library, which must pass the
 * group's name on and finish.
 */
package org.ixvoro.slideshow.sticker.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.StickerDirs;
import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.slideshow.sticker.json.LibMaterialsActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The online sticker store as the sticker panel opens it: the material library lists the groups of
 * the sticker server, a group's download screen fetches and unpacks its zip, and applying it hands
 * the group's name back through the library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerStoreJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the StickerManager2 singleton, so this test does not reuse groups loaded by
        // another test.
        Field instance = StickerManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new StubServer(folder.getRoot());
        server.start();
        for (int i = 1; i <= 5; i++) {
            server.pointHost("s" + i + ".stickers.example");
        }
    }

    @After
    public void tearDown() throws IOException {
        for (int i = 1; i <= 5; i++) {
            System.clearProperty("s" + i + ".stickers.example");
        }
        server.stop();
    }

    /**
     * Writes the given bytes at the given path under the server's root folder, creating parent
     * folders, so the server answers that path with them.
     */
    private void serve(String path, byte[] content) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    /**
     * Produces a 32x32 single-colour PNG in memory. It is used both as zip entries and as the
     * group's icon file.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The zip holds two entries, "1.png" and "2.png", and the config gives the group's data_number
     * as 2. After the download, the group's folder must hold exactly these two files.
     */
    private void serveStore() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(zip)) {
            zos.putNextEntry(new ZipEntry("1.png"));
            zos.write(png(Color.RED));
            zos.closeEntry();
            zos.putNextEntry(new ZipEntry("2.png"));
            zos.write(png(Color.GREEN));
            zos.closeEntry();
        }
        serve("zips/comics.zip", zip.toByteArray());
        serve("icons/comics.png", png(Color.BLUE));
        String base = server.getBaseUrl();
        // Every URL in the material is absolute and built on the server's base URL, so the store
        // downloads from the stub server.
        JSONObject material = new JSONObject().put("id", "7").put("name", "comics")
                .put("icon", base + "/icons/comics.png").put("image", base + "/icons/comics.png")
                .put("banner", base + "/icons/comics.png").put("data_zip", base + "/zips/comics.zip")
                .put("data_number", 2).put("thumbs", "");
        JSONObject group = new JSONObject().put("uniqid", "g-comics").put("sort_num", 1)
                .put("is_vip", 0).put("material", material);
        JSONObject config = new JSONObject().put("status", 1).put("data", new JSONArray()
                .put(new JSONObject().put("id", "1").put("name", "all").put("conf", new JSONArray().put(group))));
        serve("Material_library/public/V1/SlideShow/getGroupStickers", config.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls every 20 ms for up to 15 seconds, running main-looper tasks between checks. It then
     * asserts the condition, so a timeout fails the test at this point.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void downloadAndApplyAGroupFromTheLibrary() throws Exception {
        serveStore();
        Intent open = new Intent().putExtra("mode", 1).putExtra("index", 0);
        // The library is opened with extras mode 1 and index 0. It must be made visible so its
        // list can lay out rows.
        LibMaterialsActivity library = Robolectric.buildActivity(LibMaterialsActivity.class, open).setup().visible().get();
        RecyclerView list = library.findViewById(R.id.common_recycler_view);
        // For the single served group the list ends with two rows, and the group's row is at
        // position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView only creates view holders during layout, so without this measure and
        // layout the lookup for position 1 would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertNotNull("the group's row", row);
        row.itemView.performClick();

        // Tapping the row starts OnlineDownloadView for a result, with the group's uniqid passed
        // as "resUniqid".
        ShadowActivity.IntentForResult started = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(OnlineDownloadView.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("g-comics", started.intent.getStringExtra("resUniqid"));

        OnlineDownloadView store = Robolectric.buildActivity(OnlineDownloadView.class, started.intent).setup().get();
        // The first press starts the download. The test then waits until the group's online status
        // reads 2, after which the unpacked folder is checked.
        store.findViewById(R.id.action_btn).performClick();
        File groupDir = new File(StickerDirs.getStickerDir(store), "comics");
        waitFor(() -> store.group.getOnline_status() == 2);
        assertEquals(2, groupDir.listFiles().length);
        assertTrue(new File(groupDir, "1.png").isFile());

        // The second press, made once the download is done, finishes the screen with RESULT_OK and
        // the group name "comics".
        store.findViewById(R.id.action_btn).performClick();
        Intent applied = shadowOf(store).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertEquals("comics", applied.getStringExtra("group_name"));

        // The library must forward the same "group_name" in its own result and be finishing. This
        // is how the name reaches the sticker panel.
        shadowOf(library).receiveResult(started.intent, Activity.RESULT_OK, applied);
        assertEquals("comics", shadowOf(library).getResultIntent().getStringExtra("group_name"));
        assertTrue(library.isFinishing());
    }
}
