/*
 * Wraps one GL ES 2.0 program that draws a texture over a four-vertex quad, and is the base that
 * groups and multi-input filters extend through the hooks onPrepare, onInit, onInitialized,
 * onPreDraw and onDestroy. The protected uniform setters only queue a GL call. onDraw makes the
 * program current and then drains that queue, so every queued glUniform call lands on this
 * program. The rotation, flips, background colour and framebuffer flag are only stored here, for
 * subclasses and groups to read.
 */
package org.ixvoro.sys.filter.gpu.father;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;
import org.ixvoro.sys.filter.gpu.util.Rotation;

/**
 * Base GPU filter: a vertex and a fragment shader linked into one program, drawing an input
 * texture onto the current framebuffer. The plain filter copies the picture unchanged.
 *
 * Life cycle, on the GL thread: init() links the program through onInit() and then calls
 * onInitialized(); onOutputSizeChanged(w, h) tells the output size; onDraw(texture, cube, coords)
 * draws; destroy() deletes the program and calls onDestroy(). Uniform setters queue their GL call
 * until the next draw.
 */
public class GPUImageFilter {
    /**
     * Passes the quad corner straight through and hands the texture coordinate on to the fragment
     * stage as textureCoordinate.
     */
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * Samples inputImageTexture at the interpolated coordinate and writes the colour unchanged.
     */
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Pending GL tasks, guarded by locking the list itself, so setters may add to it while the GL
     * thread drains it in onDraw.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    private final String vertexShader;
    private final String fragmentShader;

    /** Program id. */
    protected int glProgId;
    /** Location of the attribute "position". */
    protected int glAttribPosition;
    /** Location of the uniform "inputImageTexture". */
    protected int glUniformTexture;
    /** Location of the attribute "inputTextureCoordinate". */
    protected int glAttribTextureCoordinate;
    /** Output width. */
    protected int outputWidth;
    /** Output height. */
    protected int outputHeight;
    /** True between init and destroy. */
    protected boolean isInitialized;
    /** Rotation and flips of the input, as the renderer or the group hands them down. */
    protected Rotation inputRotation = Rotation.NORMAL;
    protected boolean flipHorizontal;
    protected boolean flipVertical;
    /** Clear colour (r, g, b, a in 0..1) that the renderer hands down. */
    protected float[] backgroundColor = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
    /** True when the input comes from a previous pass's framebuffer rather than the source. */
    protected boolean fromFramebuffer;
    /**
     * Only read through isEnabled; this class draws whether it is set or not.
     */
    private boolean enabled = true;
    /**
     * Vertex transform for shaders that declare "uniform mat4 transformMatrix"; identity until set.
     */
    public float[] transformMatrix = new float[16];
    /**
     * Stays -1 when the shader has no uniform named transformMatrix, and then setTransformMatrix
     * only stores the matrix.
     */
    private int transformMatrixLocation = -1;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // Fills the 16 floats with the identity, so a shader that uses transformMatrix leaves
        // positions unchanged until a matrix is set.
        Matrix.setIdentityM(transformMatrix, 0);
    }

    // ---- life cycle ----

    /**
     * Runs onPrepare(), links the program (onInit()), marks the filter initialised, then calls
     * onInitialized().
     */
    public final void init() {
        // The order matters: onPrepare runs before any program exists, and onInitialized runs with
        // all locations looked up and isInitialized already true.
        onPrepare();
        onInit();
        isInitialized = true;
        onInitialized();
    }

    /** Runs first in init, before the program is linked. */
    protected void onPrepare() {
    }

    public void onInit() {
        // The location lookups below return -1 for any name the shaders do not declare, as
        // glGetAttribLocation and glGetUniformLocation do.
        glProgId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        glAttribPosition = GLES20.glGetAttribLocation(glProgId, "position");
        glUniformTexture = GLES20.glGetUniformLocation(glProgId, "inputImageTexture");
        glAttribTextureCoordinate = GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate");
        transformMatrixLocation = GLES20.glGetUniformLocation(glProgId, "transformMatrix");
        isInitialized = true;
    }

    /** Hands the transform matrix to a shader that has one. */
    public void onInitialized() {
        // Only queues the upload, which reaches the program at the first onDraw, after
        // glUseProgram.
        if (transformMatrixLocation >= 0) {
            setTransformMatrix(transformMatrix);
        }
    }

    /** Deletes the program and calls onDestroy(). */
    public final void destroy() {
        // Cleared before the program is deleted, so a later onDraw only drains the queue and
        // returns.
        isInitialized = false;
        GLES20.glDeleteProgram(glProgId);
        onDestroy();
    }

    public void onDestroy() {
    }

    /**
     * Only records the size; the group's override calls this first and then rebuilds its
     * framebuffers.
     */
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    // ---- drawing ----

    /**
     * Runs the queued uniform updates, then draws the quad with the input texture on unit 0.
     * Nothing is drawn before init.
     */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program is made current before the queue runs because glUniform calls apply to the
        // current program. Queued tasks run even when the filter is not initialised.
        GLES20.glUseProgram(glProgId);
        runPendingOnDrawTasks();
        if (!isInitialized) {
            return;
        }
        // glVertexAttribPointer reads a client buffer from its current position, so the buffer is
        // rewound first; each vertex is two tightly packed floats (stride 0), x then y.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(glAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);
        // With NO_TEXTURE nothing is bound, and the sampler reads whatever texture unit 0 already
        // holds.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(glUniformTexture, 0);
        }
        // Runs with unit 0 still active, so a subclass that binds more inputs switches the active
        // unit itself.
        onPreDraw();
        // Four vertices as a triangle strip make two triangles over the quad, so both buffers must
        // hold at least eight floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The attribute arrays and the texture binding are reset so the next draw starts from a
        // known state; the unbind affects whichever unit onPreDraw left active.
        GLES20.glDisableVertexAttribArray(glAttribPosition);
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Called right before the draw call, with the program in use and the input bound. */
    protected void onPreDraw() {
    }

    /** Runs the queued GL updates in the order they were queued. */
    protected void runPendingOnDrawTasks() {
        // Each task is removed before it runs. Because the lock is reentrant, a task that queues
        // another through runOnDraw has it run in the same drain.
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    /** Queues a GL task for the next draw of this filter. */
    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    // ---- state ----

    public boolean isInitialized() {
        return isInitialized;
    }

    /** A group skips the filters that are switched off. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getProgram() {
        return glProgId;
    }

    public int getUniformTexture() {
        return glUniformTexture;
    }

    public int getAttribPosition() {
        return glAttribPosition;
    }

    public int getAttribTextureCoordinate() {
        return glAttribTextureCoordinate;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public String getVertexShader() {
        return vertexShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    /** Rotation and flips of the input picture, kept for the filters that need them. */
    public void setInputRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // Only stored; this class draws with the buffers it is handed and reads none of the three
        // values.
        inputRotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    /** Keeps the 4x4 matrix and uploads it to "transformMatrix". */
    public void setTransformMatrix(float[] matrix) {
        // The array is kept by reference, and the queued upload reads it when it runs, so changes
        // made to it before the next draw are the ones sent.
        transformMatrix = matrix;
        if (transformMatrixLocation >= 0) {
            setUniformMatrix4f(transformMatrixLocation, matrix);
        }
    }

    /** Clear colour for the passes that clear before drawing. */
    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        // A new array each time, so an array read earlier is never changed in place.
        backgroundColor = new float[]{red, green, blue, alpha};
    }

    /** Marks whether the next draw reads a previous pass's framebuffer (true) or the source. */
    public void setFromFramebuffer(boolean fromFramebuffer) {
        this.fromFramebuffer = fromFramebuffer;
    }

    // ---- uniforms (queued for the GL thread) ----

    protected void setInteger(final int location, final int intValue) {
        // The arguments are captured now and the GL call runs at the next onDraw. Several calls
        // for one location all run in order, and the last one wins.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void setFloatVec2(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // FloatBuffer.wrap shares the array, so the values sent are those in the array
                // when the task runs, not when it was queued.
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec3(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec4(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatArray(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The count is the array length, for a float-array uniform: a 5-element array
                // fills elements 0 to 4.
                GLES20.glUniform1fv(location, arrayValue.length, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setPoint(final int location, final PointF point) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The point's x and y are read when the task runs, not when it is queued.
                GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0);
            }
        });
    }

    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // transpose is false, so the array is read column by column, the layout
                // android.opengl.Matrix produces.
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void setUniformMatrix4f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Reads 16 floats from index 0, the size of transformMatrix.
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }
}
