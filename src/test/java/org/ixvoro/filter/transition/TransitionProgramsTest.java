/*
 * Builds each transition shader under Robolectric with GlRecorder as the GL shadow, draws one
 * frame through drawAt, and checks the fragment source and uniforms recorded for the resulting
 * program. The shape test walks the TransManager catalogue and creates a ShapeTransitionFilter
 * from each entry's mode. Modes 1 to 62 must each give a distinct source, and every other mode
 * must give the type 1 source. The second test checks that TransitionFilter types 1 to 35 and
 * TransitionShaderFilter types 1 to 6 each build their own program. GlRecorder.reset() runs before
 * every filter so programs recorded for one filter are not read for the next.
 */
package org.ixvoro.filter.transition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashSet;
import java.util.Set;

import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every transition the transition list offers builds its program and takes its progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = GlRecorder.class)
public class TransitionProgramsTest {

    /**
     * Allocates a direct buffer in native byte order at 4 bytes per float, so 8 values take 32
     * bytes, and rewinds it to position 0 so the draw reads from the first value.
     */
    private static FloatBuffer buffer(float... values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }

    /** Sets the filter up, draws one frame at the given progress and returns its program. */
    private static int drawAt(AbstractMoveMixFilter filter, float percent) {
        // The calls follow a renderer's order: init first, then the output size and the progress,
        // then one draw of texture 7.
        filter.init();
        filter.onOutputSizeChanged(64, 48);
        filter.setTransPercent(percent);
        // The positions span the full -1..1 quad, and the texture coordinates are flipped
        // vertically: corner (-1,-1) samples (0,1).
        filter.onDraw(7, buffer(-1, -1, 1, -1, -1, 1, 1, 1), buffer(0, 1, 1, 1, 0, 0, 1, 0));
        return filter.getProgram();
    }

    @Test
    public void everyListedShapeTransitionBuildsItsOwnProgram() {
        Context context = RuntimeEnvironment.getApplication();
        TransManager manager = TransManager.getInstance(context);
        assertTrue(manager.getCount() > 0);
        Set<Integer> modes = new HashSet<>();
        Set<String> programs = new HashSet<>();
        // Reference source for modes without a mask of their own; it only needs getFragmentShader,
        // so this filter is never drawn.
        String typeOne = ShapeTransitionFilter.createShader(1).getFragmentShader();
        for (int i = 0; i < manager.getCount(); i++) {
            TransRes res = manager.getByIndex(i);
            GlRecorder.reset();
            ShapeTransitionFilter filter = ShapeTransitionFilter.createShader(res.mode);
            int program = drawAt(filter, 0.25f);
            // The source recorded for the program that was actually used must be the same text the
            // filter reports.
            String fragment = GlRecorder.fragmentOf(program);
            assertEquals(filter.getFragmentShader(), fragment);
            assertTrue(fragment.contains("gl_FragColor"));
            assertArrayEquals("progress reaches the shader", new float[]{0.25f},
                    GlRecorder.uniform(program, "transPercent"), 0.0f);
            assertArrayEquals("the outgoing picture is not zoomed", new float[]{1.0f},
                    GlRecorder.uniform(program, "mscale"), 0.0f);
            // Only modes 1 to 62 enter the uniqueness check at the end; every other mode has to
            // match typeOne exactly.
            if (res.mode >= 1 && res.mode <= 62) {
                modes.add(res.mode);
                programs.add(fragment);
            } else {
                assertEquals("a type without a mask of its own sweeps like type 1", typeOne, fragment);
            }
        }
        // The sets are equal in size only if distinct modes have distinct sources; a mode listed
        // twice collapses in both sets and still passes.
        assertEquals("one program per mask", modes.size(), programs.size());
    }

    @Test
    public void theOtherTransitionFamiliesBuildDistinctPrograms() {
        Set<String> sources = new HashSet<>();
        for (int type = 1; type <= 35; type++) {
            GlRecorder.reset();
            TransitionFilter filter = TransitionFilter.create(type);
            int program = drawAt(filter, 0.5f);
            // Each type's program must have received isMoveDst during the draw; a type that never
            // sets it fails here.
            assertNotNull(GlRecorder.uniform(program, "isMoveDst"));
            sources.add(GlRecorder.fragmentOf(program));
        }
        // 35 distinct sources for 35 types means no two types share a shader.
        assertEquals(35, sources.size());
        // The set is reused for the second family, so the counts of the two families are checked
        // separately.
        sources.clear();
        for (int type = 1; type <= 6; type++) {
            GlRecorder.reset();
            int program = drawAt(TransitionShaderFilter.createForType(type), 0.5f);
            sources.add(GlRecorder.fragmentOf(program));
        }
        assertEquals(6, sources.size());
        // None of the six may fall back to the pass-through fragment shader of GPUImageFilter.
        assertTrue(!sources.contains(GPUImageFilter.NO_FILTER_FRAGMENT_SHADER));
    }
}
