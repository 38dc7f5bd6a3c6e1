/*
 * Draws video frames or a still bitmap through a GPUImageFilter onto a quad that covers the
 * viewport. Video arrives in an external texture (textureId) fed by a SurfaceTexture and is
 * latched during onDrawFrame. A bitmap goes into a separate texture (secondTextureId), and
 * useSecondTexture picks which of the two the filter draws. Work that needs the GL thread, such as
 * texture uploads, deletes and filter changes, is queued through runOnDraw and drained at the
 * start of the next onDrawFrame. updateVertices recomputes the quad and the texture coordinates
 * from the image size, output size, rotation, flip and scale type. With a FinishCallback the
 * renderer runs offscreen and is driven by renderFrames.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.ixvoro.lib.filter.gpu.useless.IGpuVideo;
import org.ixvoro.player.engine.render.callback.FinishCallback;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.sys.filter.gpu.util.TextureCoordinates;

@TargetApi(11)
public class GPUVideoRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, IGpuVideo {
    /**
     * Clip-space corners as x,y pairs: bottom-left, bottom-right, top-left, top-right.
     * updateVertices scales copies of this array and never writes to it.
     */
    public static final float[] cubeVertices = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private FloatBuffer cubeBuffer;
    /**
     * Starts at 0. renderFrames sets it to 1 and then 2, and it stays at 2 afterwards. Only pass 2
     * can clear drawPending or report an offscreen finish.
     */
    int drawPass = 0;
    private boolean flipHorizontal;
    private boolean flipVertical;
    GPUImageFilter filter;
    FinishCallback finishCallback;
    boolean frameAvailable = true;
    FrameListener frameListener;
    int imageHeight;
    int imageWidth;
    /**
     * Viewport size, set by onSurfaceChanged or setRenderSize.
     */
    int outputWidth;
    int outputHeight;
    private float[] backgroundColor;
    private boolean clearBeforeDraw = true;
    private boolean clearOnce = false;
    boolean debugLog = false;
    /**
     * While offscreen mode is on and this is true, onDrawFrame draws nothing. It is set by
     * setFinishCallback and cleared by the next pass-2 frame.
     */
    private boolean drawPending = true;
    private EGLContext eglContext = null;
    private EGLDisplay eglDisplay = null;
    private EGLSurface eglReadSurface = null;
    private EGLSurface eglSurface = null;
    private boolean hasPendingFlag = false;
    private boolean hasPendingSize = false;
    private boolean layoutDisabled = false;
    /**
     * onSurfaceChanged calls notifyAll on this after it applies a new size, so a thread waiting on
     * it wakes once the output size is known.
     */
    public final Object lock = new Object();
    /**
     * Set by setFinishCallback and never cleared here. While it is true, onDrawFrame does not
     * latch SurfaceTexture frames.
     */
    boolean offscreenMode = false;
    boolean skipNextDraw = false;
    SurfaceTexture surfaceTexture = null;
    /**
     * A value of -1 means there is no video texture. Unless useSecondTexture is set, onDrawFrame
     * then returns before clearing or drawing.
     */
    int textureId = -1;
    private FloatBuffer textureBuffer;
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    private Rotation rotation;
    private boolean stretchToFill = false;
    private Queue<Runnable> runOnDrawQueue;
    /**
     * Bitmap texture filled by BitmapSetter. A value of -1 means none.
     */
    int secondTextureId = -1;
    private boolean useSecondTexture = false;
    /** Set once the external (video) texture and its SurfaceTexture exist. */
    boolean surfaceTextureCreated = false;
    SurfaceTextureListener surfaceTextureListener;
    /** While paused, frames are drawn from the last latched video frame. */
    private boolean paused = false;
    /** While false, frames run their queued tasks but draw nothing. */
    private boolean previewEnabled = true;

    /**
     * Told when the external texture for the video frames has been made (on the GL thread).
     */
    public interface SurfaceTextureListener {
        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);
    }

    public interface FrameListener {
        void onFrameReady();

        void onTextureReady(SurfaceTexture surfaceTexture);
    }

    @Override
    public void igva() {

    }

    @Override
    public void igvb() {

    }

    @Override
    public void igvc() {

    }

    public GPUVideoRenderer(GPUImageFilter filter) {
        setupFilter(filter);
    }

    /**
     * Builds an offscreen renderer by calling the GL setup callbacks directly, so the calling
     * thread needs a current GL context. The image size is stored before onSurfaceChanged so that
     * its updateVertices call fits that size.
     */
    public GPUVideoRenderer(FinishCallback callback, GPUImageFilter filter, int imageWidth, int imageHeight, int outputWidth, int outputHeight) {
        setupFilter(filter);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        setFinishCallback(callback);
        onSurfaceCreated(null, null);
        onSurfaceChanged(null, outputWidth, outputHeight);
    }

    /**
     * Shared by both constructors. setRotationAndFlip must come last, because updateVertices
     * writes into both buffers.
     */
    private void setupFilter(GPUImageFilter filter) {
        this.filter = filter;
        runOnDrawQueue = new LinkedList<>();
        // Direct buffers in native byte order, so GL can read them. They are sized at 64 bytes,
        // which is room for 16 floats, though only 8 are written.
        cubeBuffer = ByteBuffer.allocateDirect(cubeVertices.length * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.cubeBuffer.put(cubeVertices)).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureCoordinates.NO_ROTATION.length * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        setRotationAndFlip(Rotation.NORMAL, false, false);
    }

    /**
     * One frame: drain queued tasks, choose the texture, clear, latch the newest video frame, then
     * let the filter draw the quad.
     */
    @Override
    public void onDrawFrame(GL10 unused) {
        if (this.debugLog) {
            Log.i("SlideShow", "---------GPUVideoRenderer onDrawFrame !!!! isCleanBeforeDraw:" + this.clearBeforeDraw);
        }
        checkGlError("draw_S");
        // Tasks run under the queue's lock, so other threads calling runOnDraw wait until the
        // drain ends. Tasks run even when preview is off or no texture exists yet.
        synchronized (this.runOnDrawQueue) {
            while (!this.runOnDrawQueue.isEmpty()) {
                this.runOnDrawQueue.poll().run();
            }
            checkGlError("mRunOnDraw");
        }
        if (!this.previewEnabled) {
            return;
        }
        // Offscreen, renderFrames must be called twice to get output. On the first call, pass 1
        // does nothing and pass 2 clears drawPending. On the second call, pass 1 draws, and pass 2
        // draws and then calls onFinish.
        if (!this.offscreenMode || !this.drawPending) {
            // If the chosen texture has not been made yet, nothing is cleared or drawn.
            if (this.useSecondTexture) {
                if (this.secondTextureId == -1) {
                    return;
                }
            } else if (this.textureId == -1) {
                return;
            }
            // The flag is consumed here, so each time it is set exactly one frame is dropped.
            if (this.skipNextDraw) {
                this.skipNextDraw = false;
                return;
            }
            // glClear runs before glClearColor, so the colour set here applies to the next clear.
            // With a background colour, a second glClear uses it at once. Without one, this frame
            // clears with whatever colour was set last, which is transparent black from
            // onSurfaceCreated at first.
            if (this.clearBeforeDraw || this.clearOnce) {
                this.clearOnce = false;
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                if (this.backgroundColor == null || this.backgroundColor.length < 4) {
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                } else {
                    GLES20.glClearColor(this.backgroundColor[0], this.backgroundColor[1], this.backgroundColor[2], this.backgroundColor[3]);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                }
            }
            checkGlError("draw_2");
            // The newest video frame is latched only on-screen and when not paused. A failed latch
            // is ignored and the previously latched frame is drawn. updateFrame latches on demand
            // instead.
            if (!this.offscreenMode && !this.paused && this.surfaceTexture != null) {
                try {
                    this.surfaceTexture.updateTexImage();
                } catch (Exception e) {
                }
            }
            checkGlError("draw_1");
            if (this.filter != null) {
                // The filter's background is transparent black unless a four-value colour was set.
                if (this.backgroundColor == null || this.backgroundColor.length != 4 || this.filter == null) {
                    this.filter.setBackgroundColor(0.0f, 0.0f, 0.0f, 0.0f);
                } else {
                    this.filter.setBackgroundColor(this.backgroundColor[0], this.backgroundColor[1], this.backgroundColor[2], this.backgroundColor[3]);
                }
                this.filter.setInputRotation(this.rotation, this.flipHorizontal, this.flipVertical);
                if (this.useSecondTexture) {
                    if (this.debugLog) {
                        Log.i("SlideShow", "---------GPUVideoRenderer onDrawFrame use tex 2 !!!!");
                    }
                    this.filter.onDraw(this.secondTextureId, this.cubeBuffer, this.textureBuffer);
                } else {
                    if (this.debugLog) {
                        Log.i("SlideShow", "---------GPUVideoRenderer onDrawFrame use tex 1 !!!!");
                    }
                    this.filter.onDraw(this.textureId, this.cubeBuffer, this.textureBuffer);
                }
            }
            // Only the second renderFrames pass of an offscreen render reports completion, and
            // only after the filter has drawn.
            if (this.offscreenMode && this.drawPass == 2 && this.finishCallback != null && this.filter != null) {
                this.finishCallback.onFinish();
                checkGlError("draw_end");
            }
        } else if (this.drawPass == 2) {
            // In offscreen mode the first full render pass only clears the pending state
            this.drawPending = false;
        }
    }

    /**
     * Only sets a flag and forwards to the listener. It makes no GL call, and the frame is latched
     * later by updateTexImage in onDrawFrame or updateFrame.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture sfTexture) {
        this.frameAvailable = true;
        if (this.frameListener != null) {
            this.frameListener.onFrameReady();
        }
    }

    /**
     * The viewport, the filter's output size and the quad all follow the new size, and then
     * threads waiting on lock are woken.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(this.filter.getProgram());
        this.filter.onOutputSizeChanged(width, height);
        updateVertices();
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    /**
     * Prepares the filter before any frame is drawn.
     */
    @Override
    public void onSurfaceCreated(GL10 gl0, EGLConfig eglconfig) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // No depth testing, since only a flat quad is drawn.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        this.filter.init();
    }

    /**
     * Creates a SurfaceTexture-compatible external texture with linear filtering and
     * clamp-to-edge wrapping. It is left bound.
     */
    final int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    public boolean getFlipHorizontal() {
        return this.flipHorizontal;
    }

    public boolean getFlipVertical() {
        return this.flipVertical;
    }

    /**
     * Runs two onDrawFrame passes on the calling thread, which must hold the GL context. The
     * drawPass value decides whether a pass warms up, draws, or also reports completion.
     */
    public void renderFrames() {
        this.drawPass = 1;
        onDrawFrame(null);
        this.drawPass = 2;
        onDrawFrame(null);
    }

    /**
     * From now on updateVertices skips fitting and uploads the unscaled quad and the plain
     * rotation coordinates. Nothing in this class turns fitting back on.
     */
    public void disableLayout() {
        this.layoutDisabled = true;
    }

    /**
     * Latches the newest video frame at once on the calling thread, which must hold the GL context
     * that owns the texture. Any error is printed and the old frame is kept.
     */
    public void updateFrame() {
        if (this.surfaceTexture != null) {
            try {
                this.surfaceTexture.updateTexImage();
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Throwable exx) {
                exx.printStackTrace();
            }
        }
    }

    public void deleteSecondImage() {
        runOnDraw(new SecondImageDeleter(this));
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public void setUseSecondTexture(boolean use) {
        this.useSecondTexture = use;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
        updateVertices();
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
        updateVertices();
    }

    /**
     * The log shows the previous size. This does not call updateVertices, so the new size takes
     * effect at the next refit, such as onSurfaceChanged, setRotation or a bitmap upload.
     */
    public void setImageSize(int w, int h) {
        if (this.debugLog) {
            Log.i("SlideShow", "set mImageWidth:" + this.imageWidth + " mImageHeight:" + this.imageHeight);
        }
        this.imageWidth = w;
        this.imageHeight = h;
    }

    /**
     * Clears frameAvailable and queues the same SetUpSurfaceTask that createSurfaceTexture queues,
     * so the setup happens on the next frame.
     */
    public void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
        this.frameAvailable = false;
        runOnDraw(new SetUpSurfaceTask(this));
    }

    public void deleteImage() {
        runOnDraw(new ImageDeleter(this));
    }

    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        this.surfaceTextureListener = listener;
    }

    /** Makes the external texture and its SurfaceTexture at the next frame. */
    public void createSurfaceTexture() {
        runOnDraw(new SetUpSurfaceTask(this));
    }

    /** Keeps showing the last video frame; new frames are not latched until resume. */
    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /** Clears the target once more before the next frame is drawn. */
    public void refresh() {
        this.clearOnce = true;
    }

    public void setPreviewEnabled(boolean enabled) {
        this.previewEnabled = enabled;
    }

    /** Sets the output size without a surface change and refits the quad. */
    public void setRenderSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        updateVertices();
    }

    public void setClearBeforeDraw(boolean clear) {
        this.clearBeforeDraw = clear;
    }

    public void changeFilter(GPUImageFilter filter) {
        runOnDraw(new SetFilterTask(this, filter));
    }

    /**
     * A null or recycled bitmap deletes the bitmap texture instead. Otherwise the upload waits for
     * the next frame, and BitmapSetter checks the bitmap again then and skips it if it has been
     * recycled in the meantime.
     */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        if (!(bitmap == null || bitmap.isRecycled())) {
            runOnDraw(new BitmapSetter(this, bitmap, recycle));
        } else {
            deleteSecondImage();
        }

    }

    /**
     * Takes effect at the next updateVertices call.
     */
    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Fits the image into the output by scaling either the quad, which letterboxes, or the texture
     * coordinates, which crops for CENTER_CROP. Example: a 1920x1080 image on a 1080x1920 output
     * at NORMAL gives f = min(0.5625, 1.778) = 0.5625 and a fitted size of 1080x608. The width
     * matches, so scaleHeight = 608/1920 ≈ 0.317 and scaleWidth stays 1.
     */
    public synchronized void updateVertices() {
        float[] cube = cubeVertices;
        float[] textureCords = TextureCoordinates.getRotation(this.rotation, this.flipHorizontal, this.flipVertical);
        if (!this.layoutDisabled) {
            float ow = (float) this.outputWidth;
            float oh = (float) this.outputHeight;
            // At 90 or 270 degrees the image's width lies along the output's height, so the output
            // sides are swapped before fitting.
            if (this.rotation == Rotation.ROTATION_270 || this.rotation == Rotation.ROTATION_90) {
                ow = (float) this.outputHeight;
                oh = (float) this.outputWidth;
            }
            float scaleWidth = 1.0f;
            float scaleHeight = 1.0f;
            // If any size is zero, both scales stay at 1 and the image fills the output.
            if (!(this.imageWidth == 0 || this.imageHeight == 0 || ow == 0.0f || oh == 0.0f)) {
                float f = Math.min(ow / ((float) this.imageWidth), oh / ((float) this.imageHeight));
                int fittedWidth = Math.round(((float) this.imageWidth) * f);
                int fittedHeight = Math.round(((float) this.imageHeight) * f);
                float ww = (float) fittedWidth;
                // Only one axis is scaled. When the fitted width differs from the output width,
                // the height is not checked.
                if (ww != ow) {
                    scaleWidth = ww / ow;
                } else {
                    float hh = (float) fittedHeight;
                    if (hh != oh) {
                        scaleHeight = hh / oh;
                    }
                }
            }
            // Crops through the texture coordinates: each 0 coordinate becomes dist and each
            // non-zero one becomes 1 − dist. distVertical goes to the even (first) components and
            // distHorizontal to the odd ones. With scaleHeight ≈ 0.317, distVertical ≈ 0.342, so
            // the first components span about 0.342 to 0.658.
            if (this.scaleType == GPUImage.ScaleType.CENTER_CROP) {
                float distHorizontal = (1.0f - scaleWidth) / 2.0f;
                float distVertical = (1.0f - scaleHeight) / 2.0f;
                textureCords = new float[]{adjustCoord(textureCords[0], distVertical), adjustCoord(textureCords[1], distHorizontal), adjustCoord(textureCords[2], distVertical), adjustCoord(textureCords[3], distHorizontal), adjustCoord(textureCords[4], distVertical), adjustCoord(textureCords[5], distHorizontal), adjustCoord(textureCords[6], distVertical), adjustCoord(textureCords[7], distHorizontal)};
            } else if (this.scaleType == GPUImage.ScaleType.LEFT_INSIDE) {
                if (this.rotation == Rotation.ROTATION_90 || this.rotation == Rotation.ROTATION_270) {
                    float d = (cubeVertices[0] * scaleHeight) + 1.0f;
                    cube = new float[]{cubeVertices[0], cubeVertices[1] * scaleWidth, (cubeVertices[2] * scaleHeight) - d, cubeVertices[3] * scaleWidth, cubeVertices[4], cubeVertices[5] * scaleWidth, (cubeVertices[6] * scaleHeight) - d, cubeVertices[7] * scaleWidth};
                } else {
                    float d2 = (cubeVertices[0] * scaleWidth) + 1.0f;
                    cube = new float[]{cubeVertices[0], cubeVertices[1] * scaleHeight, (cubeVertices[2] * scaleWidth) - d2, cubeVertices[3] * scaleHeight, cubeVertices[4], cubeVertices[5] * scaleHeight, (cubeVertices[6] * scaleWidth) - d2, cubeVertices[7] * scaleHeight};
                }
            } else if (this.scaleType == GPUImage.ScaleType.RIGHT_INSIDE) {
                if (this.rotation == Rotation.ROTATION_90 || this.rotation == Rotation.ROTATION_270) {
                    float d3 = (cubeVertices[2] * scaleHeight) - 1.0f;
                    cube = new float[]{(cubeVertices[0] * scaleHeight) - d3, cubeVertices[1] * scaleWidth, cubeVertices[2], cubeVertices[3] * scaleWidth, (cubeVertices[4] * scaleHeight) - d3, cubeVertices[5] * scaleWidth, cubeVertices[6], cubeVertices[7] * scaleWidth};
                } else {
                    float d4 = (cubeVertices[2] * scaleWidth) - 1.0f;
                    cube = new float[]{(cubeVertices[0] * scaleWidth) - d4, cubeVertices[1] * scaleHeight, cubeVertices[2], cubeVertices[3] * scaleHeight, (cubeVertices[4] * scaleWidth) - d4, cubeVertices[5] * scaleHeight, cubeVertices[6], cubeVertices[7] * scaleHeight};
                }
            } else if (this.stretchToFill) {
                cube = new float[]{cubeVertices[0] * scaleWidth, cubeVertices[1] * scaleHeight, cubeVertices[2] * scaleWidth, cubeVertices[3] * scaleHeight, cubeVertices[4] * scaleWidth, cubeVertices[5] * scaleHeight, cubeVertices[6] * scaleWidth, cubeVertices[7] * scaleHeight};
            } else if (this.rotation == Rotation.ROTATION_90 || this.rotation == Rotation.ROTATION_270) {
                cube = new float[]{cubeVertices[0] * scaleHeight, cubeVertices[1] * scaleWidth, cubeVertices[2] * scaleHeight, cubeVertices[3] * scaleWidth, cubeVertices[4] * scaleHeight, cubeVertices[5] * scaleWidth, cubeVertices[6] * scaleHeight, cubeVertices[7] * scaleWidth};
            } else {
                cube = new float[]{cubeVertices[0] * scaleWidth, cubeVertices[1] * scaleHeight, cubeVertices[2] * scaleWidth, cubeVertices[3] * scaleHeight, cubeVertices[4] * scaleWidth, cubeVertices[5] * scaleHeight, cubeVertices[6] * scaleWidth, cubeVertices[7] * scaleHeight};
            }
            if (this.debugLog) {
                Log.i("SlideShow", "scaleType:" + this.scaleType + " iw:" + this.imageWidth + " ih:" + this.imageHeight + " ow:" + this.outputWidth + " oh:" + this.outputHeight + " rotate:" + this.rotation + " hf:" + this.flipHorizontal + " vf:" + this.flipVertical);
                String message = "cube :";
                for (int i = 0; i < 8; i++) {
                    message = message + " " + cube[i];
                }
                Log.i("SlideShow", message);
                message = "textureCords :";
                for (int j = 0; j < 8; j++) {
                    message = message + " " + textureCords[j];
                }
                Log.i("SlideShow", message);
            }
        }
        ((Buffer) this.cubeBuffer).clear();
        ((Buffer) this.cubeBuffer).position(0);
        ((Buffer) this.cubeBuffer.put(cube)).position(0);
        ((Buffer) this.textureBuffer).clear();
        ((Buffer) this.textureBuffer).position(0);
        ((Buffer) this.textureBuffer.put(textureCords)).position(0);
    }

    /**
     * Refits at once, using the new rotation.
     */
    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        updateVertices();
    }

    public void setRotationAndFlip(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        updateVertices();
    }

    /**
     * Any thread may queue a task. Tasks run in the order added, on the next onDrawFrame.
     */
    protected void runOnDraw(Runnable runnable) {
        synchronized (this.runOnDrawQueue) {
            this.runOnDrawQueue.add(runnable);
        }
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        this.backgroundColor = new float[]{r, g, b, a};
    }

    /**
     * A null callback is ignored, so offscreen mode stays on once set. A new callback sets
     * drawPending again, so the next renderFrames call is a warm-up pass only.
     */
    public void setFinishCallback(FinishCallback finishCallback) {
        if (finishCallback != null) {
            this.finishCallback = finishCallback;
            this.offscreenMode = true;
            this.drawPending = true;
        }
    }

    /**
     * glGetError is called even when logging is off, so the error flag is read and cleared either
     * way.
     */
    private void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0 && this.debugLog) {
            Log.e("GLES", op + ": glGetError: 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Same effect as refresh when true. Passing false also cancels a one-time clear that has not
     * happened yet.
     */
    public void setClearOnce(boolean clearOnce) {
        this.clearOnce = clearOnce;
    }

    /**
     * Any non-zero coordinate counts as 1, so 1 becomes 1 − dist and 0 becomes dist. With dist
     * 0.25, the range 0 to 1 narrows to 0.25 to 0.75.
     */
    private float adjustCoord(float coord, float dist) {
        return coord != 0.0f ? 1.0f - dist : dist;
    }
}
