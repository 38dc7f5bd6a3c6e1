package org.ixvoro.sys.filter.gpu.father;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.sys.filter.gpu.util.TextureCoordinates;

/**
 * Runs its enabled filters one after the other: each but the last draws into a framebuffer whose
 * texture is the next one's input; the last draws to the current target. With shared framebuffers
 * (setSharedFramebuffers(true)) two framebuffers take turns instead of one per filter.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    /** The filters, in drawing order. */
    protected List<GPUImageFilter> u;
    /** Framebuffer ids and their textures. */
    protected int[] v;
    protected int[] w;
    /** Quad and texture coordinates for the passes that read a framebuffer texture. */
    protected FloatBuffer y;
    protected FloatBuffer A;
    /** Debug log switch. */
    protected boolean C;
    /** Shared framebuffers: two framebuffers take turns for every pass. */
    protected boolean D;
    /** Which of the two shared framebuffers was written last. */
    protected boolean E;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        u = filters != null ? filters : new ArrayList<GPUImageFilter>();
        y = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        y.put(CUBE).position(0);
        // Framebuffer textures hold their first row at the bottom, so they are read without the
        // vertical flip that uploaded bitmaps need.
        float[] coords = TextureCoordinates.getRotation(Rotation.NORMAL, false, true);
        A = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        A.put(coords).position(0);
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        synchronized (u) {
            u.add(filter);
        }
    }

    public List<GPUImageFilter> getFilters() {
        return u;
    }

    /** Recycles the bitmaps that the member filters hold. */
    public void recycleFilters() {
        synchronized (u) {
            for (GPUImageFilter filter : u) {
                if (filter instanceof BitmapHolder) {
                    Bitmap bitmap = ((BitmapHolder) filter).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    /** Shares two framebuffers between all passes instead of one per pass. */
    public void setSharedFramebuffers(boolean shared) {
        D = shared;
    }

    @Override
    public void onInit() {
        super.onInit();
        synchronized (u) {
            for (GPUImageFilter filter : u) {
                filter.init();
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyFramebuffers();
        synchronized (u) {
            for (GPUImageFilter filter : u) {
                filter.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (v != null) {
            destroyFramebuffers();
        }
        int count;
        synchronized (u) {
            for (GPUImageFilter filter : u) {
                filter.onOutputSizeChanged(width, height);
            }
            count = D ? Math.min(2, Math.max(u.size() - 1, 0)) : Math.max(u.size() - 1, 0);
        }
        v = new int[count];
        w = new int[count];
        for (int k = 0; k < count; k++) {
            GLES20.glGenFramebuffers(1, v, k);
            GLES20.glGenTextures(1, w, k);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, w[k]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, v[k]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, w[k], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    private void destroyFramebuffers() {
        if (w != null) {
            GLES20.glDeleteTextures(w.length, w, 0);
            w = null;
        }
        if (v != null) {
            GLES20.glDeleteFramebuffers(v.length, v, 0);
            v = null;
        }
    }

    /** Index of the last enabled filter, -1 when none is. */
    protected int lastEnabledFilterIndex() {
        synchronized (u) {
            for (int k = u.size() - 1; k >= 0; k--) {
                GPUImageFilter filter = u.get(k);
                if (filter != null && filter.isEnabled()) {
                    return k;
                }
            }
        }
        return -1;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        if (!isInitialized() || v == null || w == null) {
            return;
        }
        synchronized (u) {
            int last = lastEnabledFilterIndex();
            if (last < 0) {
                return;
            }
            int previousTexture = textureId;
            boolean fromFramebuffer = false;
            E = false;
            for (int k = 0; k < last; k++) {
                GPUImageFilter filter = u.get(k);
                if (filter == null || !filter.isEnabled()) {
                    continue;
                }
                int slot = D ? (E ? 1 : 0) : k;
                if (slot >= v.length) {
                    return;
                }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, v[slot]);
                GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                filter.setInputRotation(inputRotation, flipHorizontal, flipVertical);
                filter.setFromFramebuffer(fromFramebuffer);
                if (fromFramebuffer) {
                    filter.onDraw(previousTexture, y, A);
                } else {
                    filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
                }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                previousTexture = w[slot];
                fromFramebuffer = true;
                if (D) {
                    E = !E;
                }
            }
            GPUImageFilter filter = u.get(last);
            filter.setInputRotation(inputRotation, flipHorizontal, flipVertical);
            filter.setFromFramebuffer(fromFramebuffer);
            if (fromFramebuffer) {
                filter.onDraw(previousTexture, y, A);
            } else {
                filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
            }
        }
    }

    @Override
    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        super.setBackgroundColor(red, green, blue, alpha);
        synchronized (u) {
            for (GPUImageFilter filter : u) {
                filter.setBackgroundColor(red, green, blue, alpha);
            }
        }
    }
}
