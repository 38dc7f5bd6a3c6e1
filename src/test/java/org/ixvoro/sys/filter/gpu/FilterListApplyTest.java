/*
 * Runs every entry of the slideshow's filter list, and a few adjustment types, through
 * FilterHelper.processBitmap under Robolectric, with the GlRecorder shadow recording the GL calls.
 * The tests then read back which program drew the picture, its fragment shader source and its
 * uniforms. Each run is preceded by GlRecorder.reset(), so drawnProgram and callsStartingWith see
 * only that run's calls. The last test drives FilterAdapter rows, whose thumbnails are filtered on
 * a background thread and delivered through the main looper.
 */
package org.ixvoro.sys.filter.gpu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES20;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.filter.adapter.FilterAdapter;
import org.ixvoro.slideshow.filter.adapter.FilterList;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The slideshow's filter list: each entry builds its filter and runs it over a picture offscreen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = GlRecorder.class)
public class FilterListApplyTest {

    private static Bitmap picture() {
        // A fresh 40x30 ARGB_8888 bitmap filled with one colour on every call; the size checks
        // below expect exactly 40 and 30.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 60));
        return b;
    }

    /** The program that drew the picture (the last draw call). */
    private static int drawnProgram() {
        // The prefix matches draws of a 4-vertex triangle strip starting at vertex 0, i.e. one
        // full quad. The program id is parsed from the last space-separated token of the last such
        // call; a recorded "... 7" gives 7. Without a reset before the run, an earlier run's draw
        // could be taken.
        List<String> draws = GlRecorder.callsStartingWith("draw " + GLES20.GL_TRIANGLE_STRIP + " 0 4");
        assertTrue("the picture is drawn", !draws.isEmpty());
        String last = draws.get(draws.size() - 1);
        return Integer.parseInt(last.substring(last.lastIndexOf(' ') + 1));
    }

    @Test
    public void eachListedFilterIsDrawnOverThePictureWithItsOwnLook() {
        Context context = RuntimeEnvironment.getApplication();
        FilterList list = new FilterList(context);
        Set<String> looks = new HashSet<>();
        List<String> typesSeen = new ArrayList<>();
        // getCount and getFilter walk the list in order; the recorder is reset per entry so every
        // check sees only that entry's run.
        for (int i = 0; i < list.getCount(); i++) {
            FilterConfig config = (FilterConfig) list.getFilter(i);
            GlRecorder.reset();
            Bitmap result = FilterHelper.processBitmap(context, picture(), config.getFilterType());
            assertNotNull(result);
            assertEquals(40, result.getWidth());
            assertEquals(30, result.getHeight());
            // Exactly one 40x30 read means the result is read back once, at the source size, and
            // not at some other buffer size.
            assertEquals("read back once at the picture's size", 1, GlRecorder.callsStartingWith("read 40x30").size());
            int program = drawnProgram();
            String fragment = GlRecorder.fragmentOf(program);
            typesSeen.add(config.getFilterType().name());
            // NOFILTER must draw with the base pass-through shader; continue skips the look
            // checks, so this entry never adds a key to looks.
            if (config.getFilterType() == GPUFilterType.NOFILTER) {
                assertEquals(GPUImageFilter.NO_FILTER_FRAGMENT_SHADER, fragment);
                continue;
            }
            assertTrue(fragment.contains("saturation") && fragment.contains("gain"));
            float[] saturation = GlRecorder.uniform(program, "saturation");
            float[] gain = GlRecorder.uniform(program, "gain");
            float[] contrast = GlRecorder.uniform(program, "contrast");
            assertNotNull("the look's values reach the shader", saturation);
            // The key joins six uniform values; two filters whose six values are all equal fall
            // into one set entry, and the count check at the end fails.
            looks.add(saturation[0] + "/" + contrast[0] + "/" + gain[0] + "/" + gain[2]
                    + "/" + GlRecorder.uniform(program, "fade")[0] + "/" + GlRecorder.uniform(program, "vignette")[0]);
            // Only four types get a direction check; every other type is tested only through its
            // distinct key.
            switch (config.getFilterType()) {
                case INKWELL:
                    assertEquals("black and white", 0.0f, saturation[0], 0.0f);
                    break;
                case KELVIN:
                    assertTrue("warmer: more red than blue", gain[0] > gain[2]);
                    break;
                case HUDSON:
                    assertTrue("cooler: more blue than red", gain[2] > gain[0]);
                    break;
                case LOFI:
                    assertTrue("punchier", contrast[0] > 1.2f && saturation[0] > 1.2f);
                    break;
                default:
                    break;
            }
        }
        // Guards that the list really contains the checked types, so the INKWELL and KELVIN cases
        // above did run.
        assertTrue(typesSeen.contains("INKWELL") && typesSeen.contains("KELVIN"));
        // One key per entry except NOFILTER, so the list must hold exactly one NOFILTER entry: a
        // list of 10 entries needs 9 distinct keys.
        assertEquals("every listed filter looks different", list.getCount() - 1, looks.size());
    }

    @Test
    public void adjustmentTypesBuildTheirOwnShaders() {
        Context context = RuntimeEnvironment.getApplication();
        GlRecorder.reset();
        // Sepia is drawn with a colour-matrix shader whose intensity uniform is exactly 1.0.
        FilterHelper.processBitmap(context, picture(), GPUFilterType.SEPIA);
        int sepia = drawnProgram();
        assertTrue(GlRecorder.fragmentOf(sepia).contains("colorMatrix"));
        assertArrayEquals(new float[]{1.0f}, GlRecorder.uniform(sepia, "intensity"), 0.0f);

        GlRecorder.reset();
        FilterHelper.processBitmap(context, picture(), GPUFilterType.VIGNETTE_CONTRAST);
        // a group: the contrast pass into a framebuffer, then the vignette onto the target
        List<String> draws = GlRecorder.callsStartingWith("draw " + GLES20.GL_TRIANGLE_STRIP + " 0 4");
        // Two full-quad draws show a two-pass group; drawnProgram then takes the second, final
        // pass.
        assertEquals(2, draws.size());
        int last = drawnProgram();
        assertTrue(GlRecorder.fragmentOf(last).contains("vignetteStart"));

        GlRecorder.reset();
        FilterHelper.processBitmap(context, picture(), GPUFilterType.BLEND_SCREEN);
        int screen = drawnProgram();
        // The screen blend is checked by its exact formula text in the shader source.
        assertTrue(GlRecorder.fragmentOf(screen).contains("1.0 - (1.0 - base.rgb) * (1.0 - overlay.rgb)"));
    }

    @Test
    public void aRowScrolledBackToTheOriginalKeepsItsIconWhenAnotherFiltersIconArrivesLate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FilterList list = new FilterList(context);
        FilterConfig[] filters = new FilterConfig[list.getCount()];
        Bitmap preview = picture();
        for (int i = 0; i < filters.length; i++) {
            filters[i] = (FilterConfig) list.getFilter(i);
            // Every config gets the same preview bitmap as its source, which is why the last
            // assertion checks that this one bitmap is not recycled.
            filters[i].setSrcBitmap(preview);
        }
        FilterAdapter adapter = new FilterAdapter(context, filters);
        FrameLayout parent = new FrameLayout(context);
        // A null convertView makes the adapter inflate a new row for entry 5, whose thumbnail is
        // then filtered in the background.
        View row = adapter.getView(5, null, parent);
        // the row is reused for the original (shown at once) while filter 5's icon is still filtered
        adapter.getView(0, row, parent);
        // Joining every thread named AsyncFilterTask lets the pending filtering finish before the
        // main looper runs; idling the looper then delivers any late result to the row.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("AsyncFilterTask".equals(t.getName())) {
                t.join();
            }
        }
        ShadowLooper.idleMainLooper();
        ImageView thumb = row.findViewById(R.id.filter_item_thumb);
        // The row now shows entry 0, so its thumbnail must still be the preview bitmap even after
        // entry 5's result arrived.
        assertTrue(preview.sameAs(((BitmapDrawable) thumb.getDrawable()).getBitmap()));
        // reusing the row again frees the original's icon, not the preview all the icons are made from
        adapter.getView(5, row, parent);
        assertFalse(preview.isRecycled());
    }
}
