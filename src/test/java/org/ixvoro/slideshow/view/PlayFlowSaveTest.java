/*
 * Tests PlayFlow in save mode and VideoImageLoader's caching of filtered photos. The photo helper
 * writes a 40×40 solid-colour PNG, wraps it in a VideoImageRes of 1000 ms, and seeds BitmapManager
 * under its data path so the flow finds the bitmap already decoded. The first two tests call
 * startSave, which draws every frame before returning. A listener stub records per-frame centre
 * pixels or the filter set before each frame index. The third test runs the loader in the
 * background, pumping the main looper, and checks which bitmap ends up cached under the filter
 * path.
 */
package org.ixvoro.slideshow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.filter.transition.MirrorFilter;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectProvider;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.BitmapManager;
import org.ixvoro.slideshow.utils.VideoImageLoader;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Save mode draws every frame of the timeline on the calling thread: each photo for its duration,
 * and a transition that mixes the two photos over its own length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayFlowSaveTest {
    /**
     * Holds the PNG files written by the photo helper; they are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns a 1000 ms resource whose bitmap is already in BitmapManager, so tests that read the
     * cache see this exact instance.
     */
    private VideoImageRes photo(String id, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the cached and written pixels keep the exact
            // colour that later asserts compare with ==.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageMediaItem item = new ImageMediaItem();
        item.setMediaId(id);
        item.setPath(file.getAbsolutePath());
        VideoImageRes res = new VideoImageRes();
        res.setMediaItem(item);
        res.setDurationMs(1000);
        // the editor's loader leaves the photo in the shared cache under its data path
        BitmapManager.getInstance().putBitmap(res.getDataPath(), bitmap);
        return res;
    }

    @Test
    public void everyFrameShowsItsPhotoAndTheTransitionMixesThem() throws Exception {
        VideoImageRes red = photo("11", Color.RED);
        VideoImageRes blue = photo("12", Color.BLUE);
        TransRes fade = new TransRes();
        fade.setType(TransRes.ResType.MUTIPLE_IMAGES_IN_ONE);
        // With this transition on the red photo, the flow lasts 3000 ms: 1000 ms per photo plus
        // 1000 ms from the value given to setColor, as the duration assert below shows.
        fade.setColor(1000);
        red.setTransition(fade);
        List<VideoImageRes> list = new ArrayList<>();
        list.add(red);
        list.add(blue);

        final List<Integer> centres = new ArrayList<>();
        final List<Integer> indexes = new ArrayList<>();
        // An empty filter group serves as the base filter, so frames without a transition or
        // effect are drawn unchanged.
        PlayFlow flow = new PlayFlow(RuntimeEnvironment.getApplication(), new GPUImageFilterGroup(new ArrayList<GPUImageFilter>()));
        // In save mode startSave draws synchronously on this thread, so both lists are complete
        // when it returns.
        flow.setSaveMode(true);
        flow.setSrcList(list);
        flow.setPlayFlowListener(new PlayFlowListenerStub() {
            @Override
            public void setGpuBitmapWithoutRender(Bitmap bitmap) {
                centres.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
            }

            @Override
            public void curProcessedFrameIndex(int index) {
                indexes.add(index);
            }
        });

        // 1000 ms red + 1000 ms transition + 1000 ms blue.
        assertEquals(3000, flow.getDuration());
        // The successful run returns 0.
        assertEquals(0, flow.startSave());
        // 3000 ms at 25 frames a second
        assertEquals(75, indexes.size());
        assertEquals(75, centres.size());
        // Frame 0 (0 ms) is pure red and frame 74 (2960 ms) pure blue; exact equality holds
        // because no filter alters these frames.
        assertEquals(Color.RED, (int) centres.get(0));
        assertEquals(Color.BLUE, (int) centres.get(74));
        // half way through the transition both photos show
        int mid = centres.get(37);
        // Frame 37 lies at 1480 ms (37×40 ms). Red and blue both above 60 show a mix rather than
        // either photo alone.
        assertTrue(Color.red(mid) > 60 && Color.blue(mid) > 60);
    }

    @Test
    public void anEffectShowsOnlyInsideItsRange() throws Exception {
        List<VideoImageRes> list = new ArrayList<>();
        list.add(photo("21", Color.GREEN));
        // 2000 ms at 25 frames a second gives the 50 frames asserted below.
        list.get(0).setDurationMs(2000);
        SpecialEffectRes mirror = new SpecialEffectProvider().findByName("Mirror1").copy();
        // A range of 0.5..1 of the 2000 ms timeline covers 1000..2000 ms, that is frames 25..49.
        mirror.setRange(0.5f, 1f);
        SpecialEffectList effects = new SpecialEffectList();
        effects.addItem(mirror);

        // A one-element array lets the anonymous listener keep the last filter set; each frame
        // index then records the filter in force for that frame.
        final GPUImageFilter[] shown = new GPUImageFilter[1];
        final List<GPUImageFilter> perFrame = new ArrayList<>();
        PlayFlow flow = new PlayFlow(RuntimeEnvironment.getApplication(), new GPUImageFilterGroup(new ArrayList<GPUImageFilter>()));
        flow.setSaveMode(true);
        flow.setSrcList(list);
        flow.setSpecialEffects(effects);
        flow.setPlayFlowListener(new PlayFlowListenerStub() {
            @Override
            public void setFilterWithoutRecycle(GPUImageFilter filter) {
                shown[0] = filter;
            }

            @Override
            public void curProcessedFrameIndex(int index) {
                perFrame.add(shown[0]);
            }
        });

        assertEquals(0, flow.startSave());
        assertEquals(50, perFrame.size());
        // Frames 0 and 24 (0 and 960 ms) lie before the range and keep the base group; frames 25
        // and 49 (1000 and 1960 ms) lie inside it and show the mirror filter.
        assertTrue(perFrame.get(0) instanceof GPUImageFilterGroup);
        assertTrue(perFrame.get(24) instanceof GPUImageFilterGroup);
        assertTrue(perFrame.get(25) instanceof MirrorFilter);
        assertTrue(perFrame.get(49) instanceof MirrorFilter);
    }

    @Test
    @Config(shadows = GlRecorder.class)
    public void aFilteredPhotoIsCachedFilteredForTheFlow() throws Exception {
        VideoImageRes res = photo("31", Color.GREEN);
        // The unfiltered bitmap seeded by the photo helper, kept to prove that the loader produced
        // a different one.
        Bitmap plain = BitmapManager.getInstance().getBitmap(res.getDataPath());
        FilterConfig filter = new FilterConfig();
        filter.setFilterType(GPUFilterType.INKWELL);
        res.setFilter(filter);
        final List<Bitmap> loaded = new ArrayList<>();
        List<VideoImageRes> list = new ArrayList<>();
        list.add(res);
        VideoImageLoader loader = new VideoImageLoader(RuntimeEnvironment.getApplication(), list, 40, false, true);
        loader.setListener(new VideoImageLoader.VideoLoadListener() {
            public void onStart() {}
            public void onLoaded(List<Bitmap> images, List<VideoImageRes> sources) { loaded.addAll(images); }
            public void onFailed() {}
        });
        loader.startLoading();
        // Waits up to 500 rounds of 10 ms, idling the main looper so the loader's listener
        // callback can run.
        for (int i = 0; i < 500 && loaded.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, loaded.size());
        // A different instance than the cached plain bitmap shows that the filter produced a new
        // bitmap.
        assertNotSame(plain, loaded.get(0));
        // PlayFlow.loadImage reads a filtered photo under its filter path
        assertSame(loaded.get(0), BitmapManager.getInstance().getBitmap(res.getFilterPath()));
    }

    /** Answers nothing; the test overrides what it reads. */
    static class PlayFlowListenerStub implements PlayFlow.PlayFlowListener {
        public void setGpuBitmapWithoutRender(Bitmap bitmap) {}
        public void setFilterWithoutRecycle(GPUImageFilter filter) {}
        public void requestRender() {}
        public void showSticker(float position) {}
        public void showProcessDialog() {}
        public void hideProcessDialog() {}
        public void onTimeUpdate(int timeMs) {}
        public void onPlayFinish() {}
        public void onCurPlayUpdate(int index) {}
        public void curProcessedFrameIndex(int index) {}
        public void onAudioRefreshView(int position, int duration, int progress, int max, String path, float l, float r) {}
    }
}
