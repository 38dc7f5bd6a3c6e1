package org.ixvoro.sys.filter.gpu.util;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Offscreen drawing target of a given size: an EGL pbuffer surface with its own OpenGL ES 2
 * context, made current on the thread that creates it. A renderer set here draws one frame into it
 * for getBitmap. All calls belong on that thread.
 */
public class FrameBuffer {
    private final int width;
    private final int height;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;
    private GLSurfaceView.Renderer renderer;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor version are written to version[0] and version[1].
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only the first config matching RGBA 8888, ES 2 and pbuffer is taken.
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, numConfigs, 0);
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // Client version 2 matches the ES2 renderable bit requested in the config.
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        int[] surfaceAttributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttributes, 0);
        // From here the context is current only on this thread, and GL calls from other threads do
        // not reach it.
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    /** Sets the renderer up for this surface: surface created, then sized. */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // Renderers receive null for GL10 and EGLConfig, so they have to draw through GLES20
        // alone.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    /**
     * Draws one frame and reads it back. The rows come out in GL order (bottom row first), so the
     * renderer is asked for a vertically flipped picture when the bitmap is to be upright.
     */
    public Bitmap getBitmap() {
        if (renderer == null) {
            return null;
        }
        renderer.onDrawFrame(null);
        // Waits until the frame is complete before it is read back.
        GLES20.glFinish();
        // Four bytes per RGBA pixel, so 1080x1920 takes 8,294,400 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Sets the position back to 0 so copyPixelsFromBuffer starts at the first byte.
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps its bytes in R, G, B, A memory order, which matches the GL_RGBA read.
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Releases the surface and the context. */
    public void destroy() {
        if (display == null) {
            return;
        }
        // The context and surface are released from this thread first, so they are not current
        // while being destroyed.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (surface != null) {
            EGL14.eglDestroySurface(display, surface);
        }
        if (context != null) {
            EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglTerminate(display);
        // With display null, a second destroy returns at once.
        display = null;
        surface = null;
        context = null;
    }
}
