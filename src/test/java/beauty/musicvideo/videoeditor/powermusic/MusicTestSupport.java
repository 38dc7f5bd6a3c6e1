package beauty.musicvideo.videoeditor.powermusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.db.DatabaseHelper;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.ixvoro.stubserver.StubServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the music tests: the music server's list and files, waiting for loaders and
 * downloads, laying out and touching views.
 */
public final class MusicTestSupport {

    private MusicTestSupport() {
    }

    public static StubServer startServer(File root) throws IOException {
        StubServer server = new StubServer(root);
        server.start();
        // Points the five material hosts s1 to s5 at the stub, so the app's requests reach it.
        for (int i = 1; i <= 5; i++) {
            server.pointHost("s" + i + ".materials.example");
        }
        return server;
    }

    public static void stopServer(StubServer server) throws IOException {
        for (int i = 1; i <= 5; i++) {
            // Clears the same five names startServer set up, so the next test does not inherit
            // them.
            System.clearProperty("s" + i + ".materials.example");
        }
        server.stop();
    }

    public static void write(File file, byte[] content) throws IOException {
        // Makes missing parent folders, so nested server paths can be written directly.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    /**
     * Some bytes that stand for an audio file.
     */
    public static byte[] audio(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Fixed, repeatable content truncated to a byte: index 0 gives 7, index 1 gives 38, so
            // a test can compare files byte by byte.
            data[i] = (byte) (i * 31 + 7);
        }
        return data;
    }

    /**
     * One track of a group in the server's music list; time is in seconds.
     */
    public static JSONObject track(String uniqid, int id, String name, String url, int seconds, int isRec)
            throws JSONException {
        JSONObject material = new JSONObject().put("id", id).put("name", name).put("singer", "Singer " + id)
                .put("image", "").put("data_url", url).put("data_size", 0).put("time", seconds);
        return new JSONObject().put("uniqid", uniqid).put("sort_num", id).put("is_rec", isRec).put("rec_sort", id)
                .put("is_hot", 0).put("is_new", 0).put("material", material);
    }

    public static JSONObject group(int id, String name, int sort, JSONObject... tracks) throws JSONException {
        JSONArray conf = new JSONArray();
        for (JSONObject t : tracks) {
            // Stamps the group's id onto each passed track object itself, not onto a copy.
            conf.put(t.put("g_id", id));
        }
        return new JSONObject().put("id", id).put("name", name).put("icon", "").put("sort_num", sort).put("conf", conf);
    }

    /**
     * Writes the list where the server serves it.
     */
    public static void writeMusicList(File root, JSONObject... groups) throws IOException, JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject g : groups) {
            data.put(g);
        }
        JSONObject list = new JSONObject().put("status", 1).put("server_time", 0).put("data", data);
        // The path is the one the server serves the list under.
        write(new File(root, "Material_library/public/V1/SlideShow/getGroupMusics"), list.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Rows of the music table, read on a connection of its own: the app closes its shared one
     * whenever its last user is done.
     */
    public static int count(String where, String... args) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("online_music.db");
        if (!file.exists()) {
            // -1 means there is no database yet, unlike 0, which means no matching rows.
            return -1;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query("OnlineMusic", null, where, args, null, null, null)) {
            return c.getCount();
        } catch (RuntimeException e) {
            // The table is not made yet.
            return -1;
        }
    }

    /**
     * The helpers are process-wide singletons, while each test has a new data folder (and the
     * last test's connections are closed): each test starts without them.
     */
    public static void resetDatabase() throws ReflectiveOperationException {
        // The field names must match the private static fields of the helpers.
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        for (String name : new String[]{"instance", "openHelper"}) {
            Field f = DatabaseManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds; each round sleeps 20 ms for other threads and advances the
        // main looper 200 ms so posted work runs.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // The condition is checked once more, so a result arriving in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void layout(View view, int width, int height) {
        // EXACTLY forces the given size whatever the view's own layout asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * A finger put down at fromX and drawn through the given x positions, lifted at the last one.
     */
    public static void drag(View view, float... xs) {
        // Drawn along the vertical middle; at least one x is needed, and with one x the finger
        // goes down and up at the same place.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            // Moves are 20 ms apart, and the lift comes 20 ms after the last move.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // Runs work the touches posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
