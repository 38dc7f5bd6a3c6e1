/*
 * Runs the picture-in-picture flow end to end under Robolectric. Home's PIP button opens
 * VideoSelectorActivity2 with init_func "Pip"; the picked clip opens VideoEffectActivity on its
 * PIP panel, where a tapped frame goes on the video and into the export parameters and the
 * per-frame GL draws. A StubServer serving from a temporary folder answers five material hosts, so
 * writeServerFrame's list and zip feed the store tests, one of which finishes a download across a
 * stop and restart. Shadows record GL calls, texture uploads, encoder output and presentation
 * times; setUp grants permissions, mounts storage and registers free space before each test.
 */
package org.ixvoro.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.ixvoro.player.engine.EncoderWithSurface;
import org.ixvoro.presenter.pip.LocalPIPLoader;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.slideshow.activity.HomeActivity;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.TextureUploads;
import org.ixvoro.videoeffect.pip.filter.BitmapInputFilter;
import org.ixvoro.videoeffect.pip.filter.MaskBlendFilter;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.stubserver.StubServer;
import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.remotetask.PIPRemoteTaskActivity;
import org.ixvoro.videoeffect.widget.PIPBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Picture-in-picture as the app joins it: Home's PIP button opens the effect editor on its PIP
 * panel, where a frame from the app's assets goes on the video and into the exported video; the panel's store lists the frames
 * of the material server and downloads the one picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoGifDecoderShadow.class, GlRecorder.class, TextureUploads.class, EncoderWithSurface.class,
        PresentationTimes.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class PipJobTest {

    // Used directly with findViewById; if it does not match the built resources, findViewById
    // returns null and performClick throws.
    private static final int PIP_BUTTON = 2131296894;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A static value, so it is set again before every test to this test's cache directory.
        MediaStorage.tempDir = new File(app.getCacheDir(), "Temp").getPath();
        EffectTestSupport.reportGlEs2(app);
        // room on the device's storage, so that the PIP folders are made there (per test)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        server = new StubServer(folder.getRoot());
        server.start();
        // Hosts s1 to s5 are all pointed at the stub server, so whichever host a request uses, it
        // reaches the local folder.
        for (int i = 1; i <= 5; i++) {
            server.pointHost("s" + i + ".materials.example");
        }
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Home's PIP button, the picked clip, the editor on its PIP panel once the frames are listed.
     */
    private VideoEffectActivity openPipPanel() throws Exception {
        // A 5000 ms, 360x640 clip; the 125 presentation times checked later come from these 5
        // seconds.
        File clip = EffectTestSupport.writeClip(app, "pip.mp4", 5000, 360, 640);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(PIP_BUTTON).performClick();
        // nextStarted returns the next activity Home started, which must be the video picker asked
        // for PIP.
        Intent pick = EffectTestSupport.nextStarted(home);
        assertEquals(VideoSelectorActivity2.class.getName(), pick.getComponent().getClassName());
        assertEquals("Pip", pick.getStringExtra("init_func"));

        VideoSelectorActivity2 picker = Robolectric.buildActivity(VideoSelectorActivity2.class, pick).setup().get();
        // Calling onVideoUriSelected directly skips the grid; the picker's next started intent is
        // the editor's.
        picker.onVideoUriSelected(Uri.fromFile(clip));
        Intent edit = EffectTestSupport.nextStarted(picker);
        VideoEffectActivity editor = Robolectric.buildActivity(VideoEffectActivity.class, edit).setup().get();
        assertEquals(VideoEffectActivity.BottomType.PIP, editor.bottomType);
        return editor;
    }

    private static RecyclerView frameList(VideoEffectActivity editor) throws InterruptedException {
        PIPBar bar = EffectTestSupport.find(editor.findViewById(R.id.main_drag_view), PIPBar.class);
        assertNotNull("the PIP panel shows", bar);
        RecyclerView list = EffectTestSupport.find(bar, RecyclerView.class);
        // The asset frame and the store item at the end.
        EffectTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        EffectTestSupport.layout(list, 720, 200);
        return list;
    }

    @Test
    public void pipButtonPutsTheAssetFrameOnTheExportedVideo() throws Exception {
        VideoEffectActivity editor = openPipPanel();
        RecyclerView list = frameList(editor);

        // Child 0 is the asset frame.
        EffectTestSupport.tap(list, list.getChildAt(0));
        PIPRes frame = editor.videoView.getPIP();
        assertNotNull("the frame goes on the video", frame);
        assertEquals("pip_local_circle", frame.getUniqueName());
        assertTrue(new File(frame.getMaskPath()).isFile());
        assertTrue(frame.isBlur());
        // 8..88 of a 96 px frame
        assertEquals(8 / 96f, frame.getRegion().left, 0.001f);

        VideoConvertParam param = EffectTestSupport.saveAndExport(editor);
        assertEquals(3, param.procMode);
        // The first input resource carries the same frame, with the same mask path, into the
        // export.
        PIPRes exported = param.mInputResAar.get(0).pipRes;
        assertEquals("pip_local_circle", exported.getUniqueName());
        assertEquals(frame.getMaskPath(), exported.getMaskPath());
        // Every frame of the 5 s clip goes through the mask and gets the frame picture on top; the
        // mask and the frame picture were uploaded.
        assertEquals(125, PresentationTimes.times.size());
        assertEquals(125, EffectTestSupport.drawsOf(new MaskBlendFilter()));
        assertEquals(125, EffectTestSupport.drawsOf(new BitmapInputFilter()));
        // inJustDecodeBounds reads only each picture's size; an export upload with the same width
        // and height counts as that picture uploaded.
        for (String picture : new String[]{frame.getMaskPath(), frame.getOverlayPath()}) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picture, size);
            assertTrue(picture, TextureUploads.ofExport().stream().anyMatch(b -> b.getWidth() == size.outWidth && b.getHeight() == size.outHeight));
        }
    }

    @Test
    public void pipStoreListsTheServerFramesAndDownloadsOne() throws Exception {
        // The frame is written before the editor opens, so the store's list request finds it.
        writeServerFrame("pip_online_star", "Star");
        VideoEffectActivity editor = openPipPanel();
        frameList(editor);

        // The store button of the panel opens the store for a result.
        PIPBar bar = EffectTestSupport.find(editor.findViewById(R.id.main_drag_view), PIPBar.class);
        bar.findViewById(R.id.store_btn_pip).performClick();
        Intent storeIntent = EffectTestSupport.nextStarted(editor);
        assertEquals(PIPRemoteTaskActivity.class.getName(), storeIntent.getComponent().getClassName());

        PIPRemoteTaskActivity store = Robolectric.buildActivity(PIPRemoteTaskActivity.class, storeIntent).setup().get();
        RecyclerView cards = store.findViewById(R.id.recyclerview);
        // The list is laid out again on every poll, because children appear only after a layout
        // once the adapter is filled.
        EffectTestSupport.waitFor(() -> layoutAndCount(cards) > 0);
        View card = cards.getChildAt(0);
        assertEquals("Star", ((android.widget.TextView) card.findViewById(R.id.pip_task_name)).getText().toString());

        // Tapping the card downloads it; the dialog then offers the frame.
        EffectTestSupport.tap(cards, card);
        // The dialog may not exist yet, so the check is null-safe and waits until the apply button
        // is visible after the download.
        EffectTestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View apply = dialog == null ? null : dialog.findViewById(R.id.pip_download_apply);
            return apply != null && apply.getVisibility() == View.VISIBLE;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.pip_download_apply).performClick();

        // Apply finishes the store with RESULT_OK and the downloaded frame in the "pip" extra, its
        // mask already unpacked to a file.
        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        Intent result = shadowOf(store).getResultIntent();
        PIPRes picked = result.getParcelableExtra("pip");
        assertEquals("pip_online_star", picked.getUniqueName());
        assertTrue(new File(picked.getMaskPath()).isFile());

        // Back in the editor the downloaded frame goes on the video.
        shadowOf(editor).receiveResult(storeIntent, Activity.RESULT_OK, result);
        assertEquals("pip_online_star", editor.videoView.getPIP().getUniqueName());
    }

    @Test
    public void storeDownloadEndsWellWhenTheListLoadsAgainMeanwhile() throws Exception {
        writeServerFrame("pip_online_moon", "Moon");
        // The store is opened directly with a plain intent, without the editor, and its controller
        // is kept for the lifecycle calls below.
        ActivityController<PIPRemoteTaskActivity> controller =
                Robolectric.buildActivity(PIPRemoteTaskActivity.class, new Intent(app, PIPRemoteTaskActivity.class)).setup();
        PIPRemoteTaskActivity store = controller.get();
        RecyclerView cards = store.findViewById(R.id.recyclerview);
        EffectTestSupport.waitFor(() -> layoutAndCount(cards) > 0 && cards.getChildAt(0).findViewById(R.id.pip_task_name) != null);

        // The card is tapped; the download ends while the user is away, and coming back loads the
        // list again before the end of the download is handled.
        View card = cards.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        // DOWN and then UP 50 ms later at the card's centre make a tap without the helper.
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The dialog shown by the tap is kept now, so after the lifecycle cycle the same dialog is
        // checked.
        Dialog download = ShadowDialog.getLatestDialog();
        // Waits up to 15 s while any FileDownloader thread is alive; after that the test goes on
        // either way.
        long end = System.currentTimeMillis() + 15000;
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("FileDownloader"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Pause, stop, restart and resume reload the list; the kept dialog must still show its
        // apply button afterwards.
        controller.pause().stop().restart().resume();
        View apply = download.findViewById(R.id.pip_download_apply);
        EffectTestSupport.waitFor(() -> apply.getVisibility() == View.VISIBLE);
        apply.performClick();

        PIPRes picked = shadowOf(store).getResultIntent().getParcelableExtra("pip");
        assertEquals("pip_online_moon", picked.getUniqueName());
        assertTrue(new File(picked.getMaskPath()).isFile());
    }

    @Test
    public void aLoadKeepsItsListWhenTheNextLoadEndsBeforeItsCallbackRuns() {
        // The loader is a single shared instance; the two loads run back to back before the main
        // looper idles, and idling then runs both callbacks.
        LocalPIPLoader loader = LocalPIPLoader.getInstance(app);
        List<List<PIPRes>> delivered = new ArrayList<>();
        // The frames on the device (the asset one), then the recommended ones (none).
        loader.loadPIPs(app, 1, delivered::add);
        loader.loadPIPs(app, 4, delivered::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Each callback must keep its own list: the first holds the one asset frame, the second
        // holds none.
        assertEquals(1, delivered.get(0).size());
        assertEquals(0, delivered.get(1).size());
    }

    private static int layoutAndCount(RecyclerView list) {
        // Laid out at 720x1200 before counting, because child views exist only after layout.
        EffectTestSupport.layout(list, 720, 1200);
        return list.getChildCount();
    }

    /**
     * The server's frame list with one frame, and its zip.
     */
    private void writeServerFrame(String uniqid, String name) throws Exception {
        // The zip goes in files under the server root, named after the uniqid so the list's
        // data_zip link points at it.
        File files = new File(folder.getRoot(), "files");
        files.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, uniqid + ".zip")))) {
            // config.json names the three pictures in the zip, turns blur off and places one
            // rectangle from 25 to 75 in a 100x100 frame.
            entry(zip, "config.json", ("{\"icon\":\"icon.png\",\"mask\":\"mask.png\",\"overlay\":\"overlay.png\","
                    + "\"blur\":false,\"width\":100,\"height\":100,"
                    + "\"rect\":[{\"left\":25,\"top\":25,\"right\":75,\"bottom\":75}]}").getBytes(StandardCharsets.UTF_8));
            entry(zip, "mask.png", png(Color.WHITE));
            entry(zip, "overlay.png", png(Color.TRANSPARENT));
            entry(zip, "icon.png", png(Color.YELLOW));
        }
        // The list holds one group, id 7, with one non-recommended frame whose zip and icon links
        // use the server's base url.
        String base = server.getBaseUrl() + "/files/";
        String list = "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":7,\"name\":\"Shapes\",\"conf\":[{\"uniqid\":\""
                + uniqid + "\",\"is_rec\":0,\"material\":{\"name\":\"" + name + "\",\"data_zip\":\"" + base + uniqid
                + ".zip\",\"icon\":\"" + base + "icon.png\"}}]}]}";
        // The list is written under the same root the server was started on, at the path of the
        // store's group list.
        File listFile = new File(folder.getRoot(), "Material_library/public/V1/SlideShow/getGroupPips");
        listFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(listFile)) {
            out.write(list.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void entry(ZipOutputStream zip, String name, byte[] content) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    private static byte[] png(int color) {
        // A 100x100 picture of one colour, encoded as PNG; the quality value has no effect on
        // lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void click(Dialog dialog, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        dialog.findViewById(id).performClick();
    }
}
