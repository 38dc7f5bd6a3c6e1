/*
 * Renders one texture through the current filter onto a quad. The quad's vertex and texture
 * coordinates are recomputed whenever the image size, output size, rotation or scale type changes.
 * GL work that callers start from other threads, such as uploads, deletions and filter swaps, is
 * wrapped in Runnables on runOnDraw and run at the top of onDrawFrame with the context current.
 * Each frame then optionally clears, passes rotation and background to the filter, and draws
 * textureId with cubeBuffer and textureBuffer. onSurfaceCreated initializes the filter, so it must
 * run before the first frame.
 */
package org.ixvoro.sys.filter.gpu.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.sys.filter.gpu.util.TextureCoordinates;

/**
 * Draws one bitmap through a GPUImageFilter, fitted into the output as the scale type says. Works
 * as a GLSurfaceView renderer and behind an offscreen FrameBuffer. Bitmap and filter changes are
 * queued and run at the start of the next frame, on the GL thread.
 */
public class GPURenderer implements GLSurfaceView.Renderer {
    /**
     * Quad corners as x,y pairs covering the whole viewport; adjustImageScaling scales a clone and
     * never writes this array.
     */
    static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private GPUImageFilter filter;
    /**
     * Tasks from any thread, guarded by the list's own lock and drained in order each frame.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    /**
     * Direct native-order buffers, as GL vertex pointers need; adjustImageScaling rewrites both
     * and leaves them at position 0 for drawing.
     */
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private int textureId = OpenGlUtils.NO_TEXTURE;
    private int outputWidth;
    private int outputHeight;
    private int imageWidth;
    private int imageHeight;
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_INSIDE;
    private float[] backgroundColor = {0.0f, 0.0f, 0.0f, 0.0f};
    private boolean clearBeforeDraw = true;
    private Bitmap image;

    public GPURenderer(GPUImageFilter filter) {
        this.filter = filter != null ? filter : new GPUImageFilter();
        cubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        cubeBuffer.put(CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureCoordinates.NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Fills both buffers; with no image size yet this writes the unscaled quad and the plain
        // texture coordinates.
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // The filter's program is made current before it reacts to the new size, and the quad is
        // refitted because the output aspect changed.
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // The lock is held while tasks run, so other threads queuing work wait until the drain
        // ends. A task that queues another adds it to the same list, and it runs in this frame
        // too.
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
        // With clearing off, pixels outside the quad keep whatever the target already held.
        if (clearBeforeDraw) {
            GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
        filter.setInputRotation(rotation, flipHorizontal, flipVertical);
        filter.setBackgroundColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
        filter.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    /** Queues a task for the start of the next frame. */
    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /** Swaps the filter on the GL thread: the old one is destroyed, the new one set up. */
    public void setFilter(final GPUImageFilter newFilter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // A null newFilter becomes a pass-through GPUImageFilter; the old filter is
                // destroyed only when it is a different object.
                GPUImageFilter old = filter;
                filter = newFilter != null ? newFilter : new GPUImageFilter();
                if (old != null && old != filter) {
                    old.destroy();
                }
                filter.init();
                GLES20.glUseProgram(filter.getProgram());
                filter.onOutputSizeChanged(outputWidth, outputHeight);
            }
        });
    }

    /** Like setFilter, but the old filter is left alive for its owner. */
    public void setFilterNotRecycle(final GPUImageFilter newFilter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                filter = newFilter != null ? newFilter : new GPUImageFilter();
                // A filter shared with another owner may already have a program, so init runs only
                // when it is needed.
                if (!filter.isInitialized()) {
                    filter.init();
                }
                GLES20.glUseProgram(filter.getProgram());
                filter.onOutputSizeChanged(outputWidth, outputHeight);
            }
        });
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /** Size of the picture to fit before one is uploaded (an upload sets it from the bitmap). */
    protected void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        adjustImageScaling();
    }

    /**
     * Uploads the bitmap on the GL thread and fits the quad to its size. An odd width is trimmed to
     * an even one first. With recycle the caller's bitmap is recycled after the upload.
     */
    public void setImageBitmap(final Bitmap bitmap, final boolean recycle) {
        // Null queues deletion of the texture instead of an upload.
        if (bitmap == null) {
            deleteImage();
            return;
        }
        // The image field is set at once on the caller's thread; the upload itself waits for the
        // next frame.
        image = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The owner may recycle the bitmap before the frame comes; then nothing is
                // uploaded and the old texture stays.
                if (bitmap.isRecycled()) {
                    return;
                }
                Bitmap upload = bitmap;
                // An odd width is padded with one transparent column on the right, so 301x200
                // uploads as 302x200. imageWidth still records 301, so fitting uses the real size.
                if (bitmap.getWidth() % 2 == 1) {
                    upload = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(upload);
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                }
                textureId = OpenGlUtils.loadTexture(upload, textureId, false);
                // Only the padded copy is recycled here; the caller's bitmap is recycled only when
                // recycle is set.
                if (upload != bitmap) {
                    upload.recycle();
                }
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                if (recycle) {
                    bitmap.recycle();
                }
                adjustImageScaling();
            }
        });
    }

    public Bitmap getImage() {
        return image;
    }

    public void deleteImage() {
        image = null;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (textureId != OpenGlUtils.NO_TEXTURE) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                }
                // The id is reset on the GL thread, so later frames and uploads no longer use the
                // deleted texture.
                textureId = OpenGlUtils.NO_TEXTURE;
            }
        });
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        // Scale type, rotation and image size are applied on the calling thread, not through the
        // queue.
        adjustImageScaling();
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation != null ? rotation : Rotation.NORMAL;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        adjustImageScaling();
    }

    public Rotation getRotation() {
        return rotation;
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        // A new array replaces the old one, and onDrawFrame reads it on the next frame.
        backgroundColor = new float[]{red, green, blue, alpha};
    }

    public void setClearBeforeDraw(boolean clear) {
        clearBeforeDraw = clear;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public float[] getCubeCoordinates() {
        float[] out = new float[8];
        // The buffers are shared with drawing, so the position is reset afterwards to leave them
        // ready for the next onDraw.
        cubeBuffer.position(0);
        cubeBuffer.get(out);
        cubeBuffer.position(0);
        return out;
    }

    public float[] getTextureCoordinates() {
        float[] out = new float[8];
        textureBuffer.position(0);
        textureBuffer.get(out);
        textureBuffer.position(0);
        return out;
    }

    /**
     * CENTER_INSIDE shrinks the quad to the image's aspect; CENTER_CROP keeps the full quad and
     * crops the texture coordinates instead. A 90/270 turn swaps the output sides first.
     */
    private void adjustImageScaling() {
        float[] coords = TextureCoordinates.getRotation(rotation, flipHorizontal, flipVertical);
        float[] cube = CUBE.clone();
        float ow = outputWidth;
        float oh = outputHeight;
        // After a quarter turn the image lies across the output, so its width is measured against
        // the output height.
        if (rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270) {
            ow = outputHeight;
            oh = outputWidth;
        }
        // While any size is still zero, the quad and texture coordinates are written unscaled.
        if (imageWidth > 0 && imageHeight > 0 && ow > 0 && oh > 0) {
            // Example, a 400x400 image in a 1000x500 output with no rotation. ratio = max(2.5,
            // 1.25) = 2.5, ratioWidth = 1000/1000 = 1 and ratioHeight = 1000/500 = 2. CENTER_CROP
            // gives distVertical 0.25, so texture y runs 0.25..0.75 over the full quad.
            // CENTER_INSIDE gives inside 1.25, sx = 500/1000 = 0.5 and sy = 1, so the quad spans x
            // -0.5..0.5, a 500x500 square.
            float ratio = Math.max(ow / imageWidth, oh / imageHeight);
            float ratioWidth = Math.round(imageWidth * ratio) / ow;
            float ratioHeight = Math.round(imageHeight * ratio) / oh;
            if (scaleType == GPUImage.ScaleType.CENTER_CROP) {
                float distHorizontal = (1 - 1 / ratioWidth) / 2;
                float distVertical = (1 - 1 / ratioHeight) / 2;
                for (int k = 0; k < coords.length; k += 2) {
                    coords[k] = addDistance(coords[k], distHorizontal);
                    coords[k + 1] = addDistance(coords[k + 1], distVertical);
                }
            } else {
                float inside = Math.min(ow / imageWidth, oh / imageHeight);
                float sx = Math.round(imageWidth * inside) / ow;
                float sy = Math.round(imageHeight * inside) / oh;
                // sx and sy were measured in the swapped frame; swapping them back scales the quad
                // along the real output axes.
                if (rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270) {
                    float tmp = sx;
                    sx = sy;
                    sy = tmp;
                }
                for (int k = 0; k < cube.length; k += 2) {
                    cube[k] = cube[k] * sx;
                    cube[k + 1] = cube[k + 1] * sy;
                }
            }
        }
        // clear resets position and limit before the floats are rewritten, and position 0
        // afterwards is what the draw reads from.
        cubeBuffer.clear();
        cubeBuffer.put(cube).position(0);
        textureBuffer.clear();
        textureBuffer.put(coords).position(0);
    }

    private static float addDistance(float coordinate, float distance) {
        // A coordinate of 0 moves in to distance and any other value becomes 1 - distance; with
        // distance 0.25, 0 becomes 0.25 and 1 becomes 0.75.
        return coordinate == 0.0f ? distance : 1 - distance;
    }

    /** Frees the image texture and the filter; needs the GL context current. */
    public void release() {
        // Must run on the GL thread; the id is reset, so a second call deletes nothing.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = OpenGlUtils.NO_TEXTURE;
        }
        synchronized (runOnDraw) {
            // Queued tasks are dropped, including pending uploads and filter swaps.
            runOnDraw.clear();
        }
    }
}
