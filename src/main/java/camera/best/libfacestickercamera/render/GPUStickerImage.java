/*
 * Receives camera preview frames as NV21 bytes on the camera callback thread, converts them to
 * ARGB bitmaps and hands the newest one to the GL thread, where StickerRenderer draws it through
 * the current filter. After each draw the renderer reads the surface back only when a photo is due
 * or a recording runs. Photos go to the FrameListener on the GL thread; recording frames go to a
 * single-thread executor that owns the encoder. For each file, startRecording, stopRecording and
 * finish run in that order. FinishTask, queued behind the last frame, closes the encoder and
 * reports through RecordListener.
 */
package camera.best.libfacestickercamera.render;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;

import camera.best.libfacestickercamera.activity.TemplateStickerRecordActivity;
import camera.best.libfacestickercamera.video.core.encoder.RecordListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.ixvoro.lib.filter.gpu.video.VideoRenderer;
import org.ixvoro.media.video.codec.encoder.Recorder;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.core.GPURenderer;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;

/**
 * Live camera picture of the record screen: each preview frame of the camera is drawn on a
 * GLSurfaceView through the current filter, turned and mirrored as the camera needs. After a drawn
 * frame the picture on screen is read back when a photo is due (the record screen's lightShown
 * flag, cleared here) and handed to the frame listener, and while a video records it goes to an
 * MP4 encoder on a thread of its own, with the sticker's sound mixed in when the file is done.
 */
public class GPUStickerImage {

    /** How the camera picture fits the view: all of it, or filling the view and cut. */
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    /** Told about read-back frames and the size of the drawing surface. */
    public interface FrameListener {
        /** A photo: ARGB pixels, row by row from the top, width by height. */
        void onFrame(int[] data, int width, int height);

        void onSurfaceChanged(int width, int height);

        void onAudioData(byte[] data);
    }

    private final StickerRenderer renderer = new StickerRenderer();
    /**
     * Guards pendingFrame, which the camera callback thread writes and the GL thread takes.
     */
    private final Object frameLock = new Object();
    private GLSurfaceView surfaceView;
    private FrameListener frameListener;
    private RecordListener recordListener;
    private SurfaceTexture surfaceTexture;
    private int previewWidth;
    private int previewHeight;
    /** Newest camera frame not yet uploaded; older ones are dropped. */
    private Bitmap pendingFrame;

    /**
     * Written on the caller's thread and read on the GL and recording threads, hence volatile;
     * stopped also decides whether finish keeps the file.
     */
    private volatile boolean recording;
    private volatile boolean stopped;
    /**
     * A single-thread executor, so encode tasks and FinishTask run one at a time in the order
     * queued. It is shut down when the file is awaited, and finish sets it to null.
     */
    private ExecutorService recordThread;
    private Recorder recorder;
    private VideoRenderer videoRenderer;
    private File recordFile;
    private int recordWidth;
    private int recordHeight;
    /**
     * Captured per recording and passed to FinishTask, so only recordings with a sticker sound get
     * onEncodeFinished.
     */
    private boolean recordHasSticker;

    /**
     * Throws IllegalStateException when the device has no OpenGL ES 2.0.
     */
    public GPUStickerImage(Context context) {
        // Only checks the device; the context is not kept.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager.getDeviceConfigurationInfo();
        if (info == null || info.reqGlEsVersion < 0x20000) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this device.");
        }
    }

    /**
     * Draws on the view from now on, continuously; a translucent view lets what is behind it show
     * through.
     */
    public void setGLSurfaceView(GLSurfaceView view, Boolean translucent) {
        surfaceView = view;
        // Must come before setRenderer, which GLSurfaceView accepts only once per view, so this
        // method can be called once per view.
        view.setEGLContextClientVersion(2);
        if (translucent != null && translucent) {
            // A translucent surface needs an EGL config with an 8-bit alpha channel and a holder
            // format to match; otherwise the default opaque config is used.
            view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        view.setRenderer(renderer);
        view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        view.requestRender();
    }

    public void setScaleType(ScaleType scaleType) {
        // Converts by constant name, so both enums must keep the same names; a name missing from
        // GPUImage.ScaleType makes valueOf throw IllegalArgumentException.
        renderer.setScaleType(GPUImage.ScaleType.valueOf(scaleType.name()));
        requestRender();
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    public void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    /** The filter the picture is drawn through; the one it replaces is destroyed. */
    public void setFilter(GPUImageFilter filter) {
        renderer.setFilter(filter);
        requestRender();
    }

    private void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    /**
     * Takes the camera's preview frames from now on. degrees turns the landscape camera picture
     * upright; the front camera's picture is mirrored with flipHorizontal. The preview itself is
     * started on the GL thread, which owns the texture the camera streams into.
     */
    public void setUpCamera(final Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        // onPreviewFrame uses this size to decode every frame, so a later change of the camera's
        // preview size needs another call to this method.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        renderer.setRotation(Rotation.fromInt(degrees), flipHorizontal, flipVertical);
        // Frames reach the renderer through this callback, not through the texture.
        camera.setPreviewCallback(new PreviewFrameCallback());
        renderer.runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread because glGenTextures needs the current GL context; the
                // texture gives the camera a preview target so that startPreview can run.
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                if (surfaceTexture != null) {
                    // A repeated setUpCamera, as when switching cameras, releases the previous
                    // texture before replacing it.
                    surfaceTexture.release();
                }
                surfaceTexture = new SurfaceTexture(textures[0]);
                try {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.startPreview();
                } catch (Exception e) {
                    // The camera was released before the GL thread got here.
                    Log.e("GPUStickerImage", "preview not started: " + e);
                }
            }
        });
        requestRender();
    }

    /**
     * Starts writing the drawn frames to output at width x height. With a sticker the sound file
     * from stickerStartMs to stickerEndMs (-1: its end) is looped under the video.
     */
    public void startRecording(File output, int width, int height, String stickerPath, boolean stickerFromAssets,
                               RecordListener listener, int stickerStartMs, int stickerEndMs) {
        // A second start while recording is ignored, keeping the current file and encoder.
        if (recording) {
            return;
        }
        // A null listener keeps the one set by setRecordListener.
        if (listener != null) {
            recordListener = listener;
        }
        recordFile = output;
        // The recorder is prepared here on the caller's thread; the video renderer that feeds it
        // is made later, on the recording thread.
        recorder = new Recorder(output.getPath());
        recordHasSticker = !TextUtils.isEmpty(stickerPath);
        if (recordHasSticker) {
            recorder.setAudio(stickerPath, stickerStartMs, stickerEndMs, 0, 0, stickerFromAssets, true);
        }
        recorder.prepare();
        // The H.264 encoder takes even sizes only.
        recordWidth = width / 2 * 2;
        recordHeight = height / 2 * 2;
        // Cleared so that the first frame of this recording builds a new renderer at this
        // recording's sizes.
        videoRenderer = null;
        // The executor is created and stopped is reset before recording turns true, because the GL
        // thread starts queueing frames as soon as it sees recording.
        recordThread = Executors.newSingleThreadExecutor();
        stopped = false;
        recording = true;
    }

    /**
     * Ends the recording; the file is written on the recording thread. With waitForFile the call
     * returns once it is written, as when the screen goes away.
     */
    public void stopRecording(boolean waitForFile) {
        if (!recording) {
            return;
        }
        // Shares the lock with recordFrame, so no frame can be queued after FinishTask: once
        // recording is false under the lock, recordFrame returns without queueing.
        synchronized (this) {
            recording = false;
            // The recorder and file are handed over now, so FinishTask closes this recording even
            // if the fields change later.
            recordThread.execute(new FinishTask(recorder, recordFile, recordHasSticker));
        }
        if (waitForFile) {
            awaitRecordThread();
        }
    }

    /**
     * Waits until the recording is written and closes it. Returns whether a finished video file
     * exists; with discard, or after setStopped, the file is deleted and false is returned.
     */
    public boolean finish(boolean discard) {
        // Null before any recording and after a previous finish, so a second finish returns false.
        if (recordThread == null) {
            return false;
        }
        if (recording) {
            stopRecording(false);
        }
        // Shuts the executor down and waits for the queued frames and FinishTask; if stopRecording
        // already waited, this returns at once.
        awaitRecordThread();
        recordThread = null;
        // Deletion happens only after the wait, so the file is not removed while FinishTask is
        // still writing it.
        if (discard || stopped) {
            if (recordFile != null && recordFile.exists()) {
                recordFile.delete();
            }
            return false;
        }
        return recordFile != null && recordFile.exists();
    }

    /**
     * A stopped recording is dropped: it ends now, its file is not kept and the record listener is
     * told.
     */
    public void setStopped(boolean stopped) {
        // Set before stopRecording so that the FinishTask it queues already sees stopped and skips
        // onEncodeFinished.
        this.stopped = stopped;
        if (stopped) {
            if (recording) {
                stopRecording(false);
            }
            // The listener is told even when no recording was running.
            if (recordListener != null) {
                recordListener.onRecordStopped();
            }
        }
    }

    private void awaitRecordThread() {
        ExecutorService thread = recordThread;
        if (thread == null) {
            return;
        }
        // shutdown lets the queued tasks finish but accepts no new ones, and recordFrame checks
        // isShutdown, so later frames are dropped. The wait is capped at 60 seconds; after that
        // the caller goes on whether or not the file is complete.
        thread.shutdown();
        try {
            thread.awaitTermination(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller's thread still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** Hands one read-back frame to the encoder on the recording thread. */
    private synchronized void recordFrame(final int[] pixels, final int width, final int height) {
        ExecutorService thread = recordThread;
        if (!recording || thread == null || thread.isShutdown()) {
            return;
        }
        thread.execute(new Runnable() {
            @Override
            public void run() {
                // Built lazily on the first frame, so its input size comes from the drawn surface
                // and its output from the even record size.
                if (videoRenderer == null) {
                    // The encoder's EGL context belongs to this thread, so it is made here.
                    videoRenderer = new VideoRenderer(recorder, new GPUImageFilter(), width, height,
                            recordWidth, recordHeight);
                    videoRenderer.setRecordMode(true);
                    if (recordListener != null) {
                        // Reports once per recording whether the encoder came up.
                        recordListener.onEncodeStarted(videoRenderer.isReady());
                    }
                }
                // A new bitmap is made for each frame from a pixel array that readPixels allocates
                // afresh on every call, so this task can read it after the GL thread has moved on.
                videoRenderer.setBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), true);
                videoRenderer.requestRender();
            }
        });
    }

    /**
     * Reads the drawn picture: GL rows start at the bottom, so they are turned over, and the photo
     * is opaque.
     */
    static int[] readPixels(int width, int height) {
        // Four bytes per pixel; GL writes them in R, G, B, A order, and the bytes are copied one
        // by one, so the buffer's byte order does not change the result.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        byte[] rgba = new byte[width * height * 4];
        buffer.position(0);
        buffer.get(rgba);
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Output row y comes from GL row height - 1 - y: with height 4, output row 0 is read
            // from GL row 3, at byte offset 3 * width * 4.
            int src = (height - 1 - y) * width * 4;
            int dst = y * width;
            for (int x = 0; x < width; x++, src += 4) {
                // Packs R, G and B into ARGB and discards the alpha that was read.
                argb[dst + x] = 0xFF000000 | ((rgba[src] & 0xFF) << 16) | ((rgba[src + 1] & 0xFF) << 8)
                        | (rgba[src + 2] & 0xFF);
            }
        }
        return argb;
    }

    /**
     * Converts a camera NV21 frame (a full-size luma plane, then interleaved V and U at half size)
     * to ARGB with the BT.601 video-range formula.
     */
    static int[] nv21ToArgb(byte[] nv21, int width, int height) {
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int y = 0; y < height; y++) {
            // Two luma rows share one chroma row of width bytes, which holds width / 2 V,U pairs:
            // rows 2 and 3 both start at frameSize + width.
            int chromaRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                // Luma 16 maps to 0 and 235 to about 255; values below 16 go negative and are
                // clamped.
                float luma = 1.164f * ((nv21[y * width + x] & 0xFF) - 16);
                // x & ~1 rounds down to even, so pixels 4 and 5 share the V at chroma and the U at
                // chroma + 1. For 640 x 480, pixel (5, 3) reads V at 307200 + 640 + 4 = 307844 and
                // U at 307845.
                int chroma = chromaRow + (x & ~1);
                float v = (nv21[chroma] & 0xFF) - 128;
                float u = (nv21[chroma + 1] & 0xFF) - 128;
                int r = clamp(luma + 1.596f * v);
                int g = clamp(luma - 0.813f * v - 0.391f * u);
                int b = clamp(luma + 2.018f * u);
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(float value) {
        // Bounds the value to 0..255, then truncates, so 254.9 becomes 254.
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /**
     * Closes one recording on the recording thread: the encoder is let go and the MP4 written,
     * mixed with the sticker sound when there is one; a recording with a sticker reports the file to
     * the record listener unless it was stopped.
     */
    private class FinishTask implements Runnable {
        /**
         * These fields hold the recording being closed, so a following startRecording that
         * replaces recorder and recordFile does not change what this task writes.
         */
        private final Recorder finishing;
        private final File output;
        private final boolean sticker;

        FinishTask(Recorder finishing, File output, boolean sticker) {
            this.finishing = finishing;
            this.output = output;
            this.sticker = sticker;
        }

        @Override
        public void run() {
            try {
                // The shared videoRenderer is released first, on the thread that created it,
                // before the recorder finishes the file.
                if (videoRenderer != null) {
                    videoRenderer.release();
                    videoRenderer = null;
                }
                finishing.finish();
                finishing.release();
                // output.exists tells the listener whether the file was actually written.
                if (sticker && !stopped && recordListener != null) {
                    recordListener.onEncodeFinished(output.exists());
                }
            } catch (Exception e) {
                Log.e("GPUStickerImage", "recording not written: " + e);
                if (recordListener != null) {
                    recordListener.onEncodeError();
                }
            }
        }
    }

    /** Turns each camera preview frame into the picture the renderer draws next. */
    private class PreviewFrameCallback implements Camera.PreviewCallback {
        /**
         * A single reusable task; it takes whatever frame is newest when the GL thread runs it.
         */
        private final Runnable upload = new Runnable() {
            @Override
            public void run() {
                Bitmap frame;
                synchronized (frameLock) {
                    frame = pendingFrame;
                    pendingFrame = null;
                }
                if (frame != null) {
                    renderer.setImageBitmap(frame, true);
                }
            }
        };

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // NV21 needs width * height * 3 / 2 bytes, 460800 for 640 x 480; shorter or missing
            // buffers, and frames that arrive before setUpCamera, are skipped.
            if (data == null || previewWidth <= 0 || data.length < previewWidth * previewHeight * 3 / 2) {
                return;
            }
            Bitmap frame = Bitmap.createBitmap(nv21ToArgb(data, previewWidth, previewHeight),
                    previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
            boolean queued;
            synchronized (frameLock) {
                // If a frame is already pending, its upload is already queued and will take this
                // newer frame instead. The older bitmap was never uploaded, so it is recycled.
                // With frames A then B before a draw, A queues the upload, B replaces A, and the
                // draw shows B.
                queued = pendingFrame != null;
                if (queued) {
                    pendingFrame.recycle();
                }
                pendingFrame = frame;
            }
            if (!queued) {
                renderer.runOnDraw(upload);
            }
            requestRender();
        }
    }

    /**
     * The GL part: draws like GPURenderer, tells the frame listener the surface size, and reads the
     * drawn picture back for a due photo and for the recording.
     */
    private class StickerRenderer extends GPURenderer {
        StickerRenderer() {
            super(new GPUImageFilter());
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            // The superclass takes the new size first; the listener then hears it on the GL
            // thread.
            super.onSurfaceChanged(unused, width, height);
            if (frameListener != null) {
                frameListener.onSurfaceChanged(width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            // The filtered frame is drawn first, so the read-back holds the filtered picture.
            super.onDrawFrame(unused);
            // Read once, so the check and the clearing below act on the same value even if the
            // record screen sets the flag meanwhile.
            boolean photo = TemplateStickerRecordActivity.lightShown;
            if (!photo && !recording) {
                return;
            }
            int width = getOutputWidth();
            int height = getOutputHeight();
            // A zero size means there is nothing to read yet.
            if (width <= 0 || height <= 0) {
                return;
            }
            // One read serves both the photo and the recording frame.
            int[] pixels = readPixels(width, height);
            if (photo) {
                // Cleared here so that exactly one drawn frame becomes the photo.
                TemplateStickerRecordActivity.lightShown = false;
                if (frameListener != null) {
                    frameListener.onFrame(pixels, width, height);
                }
            }
            if (recording) {
                recordFrame(pixels, width, height);
            }
        }
    }
}
