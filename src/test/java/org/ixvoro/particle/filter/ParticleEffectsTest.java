/*
 * Runs each particle filter for a set number of frames under the GlRecorder shadow and reads, from
 * the recorded point draws, how many particles each frame drew. run initialises the filter, sets a
 * 320x240 output, draws the frames, parses the counts, and checks that there is one point draw per
 * frame and that counts never fall. The test compares the first count and a later count of each
 * effect with its emission pattern. For fire it also checks that a recorded program received both
 * u_Matrix and u_Time.
 */
package org.ixvoro.particle.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLES20;

import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The four particle effects emit into their particle systems as the frames go by and draw them as
 * points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = GlRecorder.class)
public class ParticleEffectsTest {

    /**
     * Allocates a direct buffer in native byte order at 4 bytes per float and rewinds it to
     * position 0 so the draw reads from the first value.
     */
    private static FloatBuffer buffer(float... values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }

    /** Point counts of the particle draws over the given number of frames. */
    private static List<Integer> run(GPUImageFilter filter, int frames) {
        // The reset comes before init, so only this filter's programs and draws are read
        // afterwards.
        GlRecorder.reset();
        filter.init();
        filter.onOutputSizeChanged(320, 240);
        FloatBuffer cube = buffer(-1, -1, 1, -1, -1, 1, 1, 1);
        FloatBuffer coords = buffer(0, 1, 1, 1, 0, 0, 1, 0);
        for (int i = 0; i < frames; i++) {
            filter.onDraw(5, cube, coords);
        }
        List<Integer> counts = new ArrayList<>();
        // The filter keeps GL_POINTS draws that start at 0; splitting "draw <mode> 0 <count>" on
        // spaces puts the count at index 3.
        for (String call : GlRecorder.callsStartingWith("draw " + GLES20.GL_POINTS + " 0 ")) {
            counts.add(Integer.parseInt(call.split(" ")[3]));
        }
        // Exactly one matching draw per frame, so index i of the list is frame i.
        assertEquals("one particle draw per frame", frames, counts.size());
        for (int i = 1; i < counts.size(); i++) {
            // A count may stay flat once the ring is full, but it must never drop.
            assertTrue("particles never disappear from the ring", counts.get(i) >= counts.get(i - 1));
        }
        return counts;
    }

    @Test
    public void fireFountainSparkAndTrailEmitAndDrawTheirParticles() {
        Context context = RuntimeEnvironment.getApplication();

        // Fountain: a burst of five at once, five more every eleventh frame.
        List<Integer> fountain = run(new FountainFilter(context, 50), 12);
        // Index 0 holds the first burst of 5, and index 11, the twelfth frame, holds 10, so
        // exactly one more batch arrived by then.
        assertEquals(5, (int) fountain.get(0));
        assertEquals(10, (int) fountain.get(11));

        // Trail: the whole spray at once, eight more after 81 frames.
        List<Integer> trail = run(new TrailFilter(context, 30), 2);
        // Only two frames run, so only the first spray of 30 is checked.
        assertEquals(30, (int) trail.get(0));

        // Spark type 1: five at once, then three every 21 frames, in a ring of 20.
        List<Integer> spark = run(new SparkParticleFilter(context, 1, android.R.drawable.star_on), 22);
        // Index 21 is the 22nd frame: 5 at start plus one batch of 3 gives 8.
        assertEquals(5, (int) spark.get(0));
        assertEquals(8, (int) spark.get(21));

        // Fire type 6: ten at once in a ring of 20; the projection reaches its program.
        FireParticleFilter fire = new FireParticleFilter(context, 6, android.R.drawable.star_on);
        List<Integer> flames = run(fire, 3);
        // All 10 flames are already drawn on the first frame.
        assertEquals(10, (int) flames.get(0));
        boolean projected = false;
        // Every recorded program is scanned because the fire filter may build more than one; at
        // least one must carry the projection.
        for (Integer program : GlRecorder.programShaders.keySet()) {
            if (GlRecorder.uniform(program, "u_Matrix") != null) {
                projected = true;
                assertNotNull("the particle clock reaches the shader", GlRecorder.uniform(program, "u_Time"));
            }
        }
        assertTrue(projected);
    }
}
