/*
 * Stands in for the GL driver in tests. Every create and lookup draws a fresh id from one counter,
 * and compile and link queries always answer 1. Uniform setters are routed through the location id
 * back to the program and name that produced it. Shader sources and attach order are kept so a
 * program's fragment shader can be read back, and draws and pixel reads are logged as text, with
 * draws also filed by thread name. All state is static and cleared by reset, except the id
 * counter, which keeps rising so ids from different tests stay distinct.
 */
package org.ixvoro.sys.filter.gpu;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of GLES20 that stands for a GL driver which accepts every shader: it hands out ids,
 * keeps the shader sources of each program, the uniform values set on it by name, and the draw
 * and read-back calls, so a test can see what the code asked the GPU to do.
 */
@Implements(GLES20.class)
public class GlRecorder {
    /**
     * Source text by shader id, as passed to glShaderSource.
     */
    public static final Map<Integer, String> shaderSources = new HashMap<>();
    /**
     * Attached shader ids per program, in attach order.
     */
    public static final Map<Integer, List<Integer>> programShaders = new HashMap<>();
    /** Uniform values by program, then by name (the last value set). */
    public static final Map<Integer, Map<String, float[]>> uniforms = new HashMap<>();
    /**
     * Text log of draws and pixel reads in call order, such as "draw 5 0 4 program 3" or "read
     * 64x64".
     */
    public static final List<String> calls = new ArrayList<>();
    /** Draw calls by the thread that made them ("program N" of each). */
    public static final Map<String, List<Integer>> drawsByThread = new HashMap<>();
    /**
     * Both maps are keyed by uniform location id; together they turn a location back into its
     * program and uniform name.
     */
    private static final Map<Integer, String> locationNames = new HashMap<>();
    private static final Map<Integer, Integer> locationPrograms = new HashMap<>();
    /**
     * Shared by shaders, programs, locations, textures and framebuffers, so no two objects get the
     * same id; counting from 1 keeps 0 out of use.
     */
    private static int nextId = 1;
    /**
     * Program of the last glUseProgram call, stamped on each draw; it is 0 after reset.
     */
    private static int currentProgram;

    public static void reset() {
        shaderSources.clear();
        programShaders.clear();
        uniforms.clear();
        calls.clear();
        drawsByThread.clear();
        locationNames.clear();
        locationPrograms.clear();
        currentProgram = 0;
    }

    /** Fragment shader source of a program. */
    public static String fragmentOf(int program) {
        List<Integer> shaders = programShaders.get(program);
        // Takes the second attached shader as the fragment shader, so it relies on the vertex
        // shader being attached first; with fewer than two shaders it returns null.
        return shaders == null || shaders.size() < 2 ? null : shaderSources.get(shaders.get(1));
    }

    /** Value last set for a uniform of a program, or null. */
    public static float[] uniform(int program, String name) {
        Map<String, float[]> values = uniforms.get(program);
        return values == null ? null : values.get(name);
    }

    /** Calls whose text starts with prefix. */
    public static List<String> callsStartingWith(String prefix) {
        List<String> out = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                out.add(call);
            }
        }
        return out;
    }

    /**
     * Values for locations that did not come from glGetUniformLocation, such as attribute ids, are
     * dropped. Values are cloned so a caller reusing its array cannot change what was recorded,
     * and a later set of the same name replaces the earlier one.
     */
    private static void set(int location, float... values) {
        Integer program = locationPrograms.get(location);
        String name = locationNames.get(location);
        if (program != null && name != null) {
            uniforms.computeIfAbsent(program, k -> new HashMap<>()).put(name, values.clone());
        }
    }

    /**
     * Reads from index 0 of a duplicate, so the caller's position is left unchanged; if fewer than
     * n floats remain, the rest stay 0.
     */
    private static float[] read(FloatBuffer buffer, int n) {
        float[] out = new float[n];
        FloatBuffer b = buffer.duplicate();
        b.position(0);
        b.get(out, 0, Math.min(n, b.remaining()));
        return out;
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return nextId++;
    }

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        shaderSources.put(shader, source);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        // Answers 1 for any query, so every compile status reads as success.
        params[offset] = 1;
    }

    @Implementation
    protected static int glCreateProgram() {
        int id = nextId++;
        // Gives each new program an empty list, so fragmentOf finds it before any shader is
        // attached.
        programShaders.put(id, new ArrayList<>());
        return id;
    }

    @Implementation
    protected static void glAttachShader(int program, int shader) {
        // computeIfAbsent also accepts program ids that glCreateProgram did not hand out.
        programShaders.computeIfAbsent(program, k -> new ArrayList<>()).add(shader);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = 1;
    }

    @Implementation
    protected static void glUseProgram(int program) {
        currentProgram = program;
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        // Each call returns a new id, even for a name already looked up. Every such id maps to the
        // same program and name, so uniforms set through any of them land in one entry.
        int id = nextId++;
        locationNames.put(id, name);
        locationPrograms.put(id, program);
        return id;
    }

    @Implementation
    protected static int glGetAttribLocation(int program, String name) {
        // Attribute ids are not entered in the location maps, so uniform calls made with them are
        // ignored.
        return nextId++;
    }

    @Implementation
    protected static void glUniform1f(int location, float x) {
        set(location, x);
    }

    /**
     * The int is widened to float, so a sampler unit 1 is stored as 1.0f.
     */
    @Implementation
    protected static void glUniform1i(int location, int x) {
        set(location, x);
    }

    /**
     * Only the first vector is recorded, whatever count says; the same holds for the other vector
     * and matrix setters below.
     */
    @Implementation
    protected static void glUniform2fv(int location, int count, FloatBuffer v) {
        set(location, read(v, 2));
    }

    @Implementation
    protected static void glUniform2fv(int location, int count, float[] v, int offset) {
        set(location, v[offset], v[offset + 1]);
    }

    @Implementation
    protected static void glUniform3fv(int location, int count, FloatBuffer v) {
        set(location, read(v, 3));
    }

    @Implementation
    protected static void glUniform4fv(int location, int count, FloatBuffer v) {
        set(location, read(v, 4));
    }

    @Implementation
    protected static void glUniformMatrix3fv(int location, int count, boolean transpose, float[] v, int offset) {
        set(location, java.util.Arrays.copyOfRange(v, offset, offset + 9));
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] v, int offset) {
        set(location, java.util.Arrays.copyOfRange(v, offset, offset + 16));
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = nextId++;
        }
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        for (int i = 0; i < n; i++) {
            framebuffers[offset + i] = nextId++;
        }
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        // Every framebuffer reports complete, so framebuffer setup never fails here.
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        // The draw is logged with the current program, then filed under the drawing thread's name
        // while holding the map's lock.
        calls.add("draw " + mode + " " + first + " " + count + " program " + currentProgram);
        synchronized (drawsByThread) {
            drawsByThread.computeIfAbsent(Thread.currentThread().getName(), k -> new ArrayList<>()).add(currentProgram);
        }
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, java.nio.Buffer pixels) {
        // Only the size is logged; the pixel buffer is left unchanged.
        calls.add("read " + width + "x" + height);
    }
}
