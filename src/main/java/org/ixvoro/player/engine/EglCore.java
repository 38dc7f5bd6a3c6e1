/*
 * Sets up EGL14 on the default display with an OpenGL ES 2 context and a recordable window surface
 * bound to the given Surface, all during construction. Callers then call makeCurrent on the
 * drawing thread, render, optionally stamp the frame with setPresentationTime and submit it with
 * swapBuffers. release tears everything down, including the Surface itself.
 */
package org.ixvoro.player.engine;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import org.ixvoro.lib.filter.gpu.useless.IGpuUtil;

public class EglCore implements IGpuUtil {
    private Surface surface = null;
    private EGLDisplay eglDisplay = null;
    private EGLContext eglContext = null;
    private EGLSurface eglSurface = null;
    
    public EglCore(Surface s) {
        // A null Surface is rejected before any EGL call is made.
        if (s == null) {
            throw new NullPointerException();
        }

        surface = s;
        initEgl();
    }
    
    private void initEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        
        int[] version = new int[2];
        // EGL writes the major and minor version into version[0] and version[1].
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            eglDisplay = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        
        // Asks for 8-bit RGB, ES 2 rendering and EGL_RECORDABLE_ANDROID, which lets the surface
        // feed a video encoder; only one matching config is requested.
        int[] attribList = {
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGLExt.EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        };
        
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0,
                configs.length, numConfigs, 0)) {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }

        // Configure context for OpenGL ES 2.0.
        int[] attrib_list = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        // The new context shares objects with whatever context is current on the calling thread,
        // or with none if no context is current.
        eglContext = EGL14.eglCreateContext(
                eglDisplay, configs[0], EGL14.eglGetCurrentContext(), attrib_list, 0);
        GlUtil.checkEglError("eglCreateContext");
        if (eglContext == null) {
            throw new RuntimeException("null context");
        }
        
        // Create a window surface, and attach it to the Surface we received.
        int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };
        
        // Every later draw and swap goes to this surface.
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface,
                surfaceAttribs, 0);
        GlUtil.checkEglError("eglCreateWindowSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
    }
    
    public void makeCurrent() {
        // Binds the context to the calling thread with this surface for both draw and read; GL
        // calls on that thread need this first.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface,
                eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }
    
    public void release() {
        // Destroys the EGL surface and context, releases the thread's binding and terminates the
        // display; the Surface passed to the constructor is released too, so the caller must not
        // use it afterwards.
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(eglDisplay);

        surface.release();

        surface = null;
        eglDisplay = null;
        eglContext = null;
        eglSurface = null;
    }
    
    public boolean swapBuffers() {
        // Returns false if EGL fails to post the frame.
        return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }
    
    public void setPresentationTime(long nsecs) {
        // Timestamp in nanoseconds attached to the frame posted by the next swapBuffers.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nsecs);
    }

    @Override
    public void igua() {}

    @Override
    public void igub() {}

    @Override
    public void iguc() {}
}
