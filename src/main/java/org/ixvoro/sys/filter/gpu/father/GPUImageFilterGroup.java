/*
 * Chains member filters into a multi-pass render. Every enabled filter but the last draws into an
 * offscreen framebuffer, and that framebuffer's texture becomes the next enabled filter's input,
 * so each pass sees the result of all the earlier ones. onOutputSizeChanged creates the
 * framebuffers and must run before drawing, since onDraw does nothing while they are missing.
 * Init, destroy, output size and background colour are passed on to every member, with the list
 * locked for each walk.
 */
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
    /**
     * Full-screen quad in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     */
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    /** The filters, in drawing order. */
    protected List<GPUImageFilter> filters;
    /** Framebuffer ids and their textures. */
    protected int[] frameBuffers;
    protected int[] frameBufferTextures;
    /** Quad and texture coordinates for the passes that read a framebuffer texture. */
    protected FloatBuffer glCubeBuffer;
    protected FloatBuffer glTextureFlipBuffer;
    /** Debug log switch. */
    protected boolean debugLog;
    /** Shared framebuffers: two framebuffers take turns for every pass. */
    protected boolean sharedFramebuffers;
    /** Which of the two shared framebuffers was written last. */
    protected boolean framebufferToggle;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters != null ? filters : new ArrayList<GPUImageFilter>();
        // Direct buffers in native byte order, as GL client arrays need; eight floats take 32
        // bytes.
        glCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        glCubeBuffer.put(CUBE).position(0);
        // Framebuffer textures hold their first row at the bottom, so they are read without the
        // vertical flip that uploaded bitmaps need.
        float[] coords = TextureCoordinates.getRotation(Rotation.NORMAL, false, true);
        glTextureFlipBuffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        glTextureFlipBuffer.put(coords).position(0);
    }

    /**
     * Null is ignored. A member added later only gets initialised and framebuffer room at the next
     * init() and onOutputSizeChanged, since both walk the list only when they run.
     */
    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        synchronized (filters) {
            filters.add(filter);
        }
    }

    public List<GPUImageFilter> getFilters() {
        // Returns the live list, which this class locks on for every walk.
        return filters;
    }

    /** Recycles the bitmaps that the member filters hold. */
    public void recycleFilters() {
        // Only filters that are BitmapHolder are touched, and null or already-recycled bitmaps are
        // skipped. No GL texture is deleted here.
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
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
        sharedFramebuffers = shared;
    }

    @Override
    public void onInit() {
        // The group's own pass-through program is linked first, then every member in list order,
        // disabled ones included.
        super.onInit();
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
                filter.init();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The framebuffers are freed first, then each member's program, followed by the member's
        // own onDestroy.
        destroyFramebuffers();
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
                filter.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The old framebuffers are freed so that a resize does not leak them.
        if (frameBuffers != null) {
            destroyFramebuffers();
        }
        int count;
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
                filter.onOutputSizeChanged(width, height);
            }
            // The count comes from the list size, disabled members included: one per filter but
            // the last, or at most two when shared. Five filters give 4, or 2 when shared; one
            // filter gives 0, since it draws straight to the target.
            count = sharedFramebuffers ? Math.min(2, Math.max(filters.size() - 1, 0)) : Math.max(filters.size() - 1, 0);
        }
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int k = 0; k < count; k++) {
            GLES20.glGenFramebuffers(1, frameBuffers, k);
            GLES20.glGenTextures(1, frameBufferTextures, k);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[k]);
            // Allocates width x height RGBA storage with no initial pixels. Linear filtering
            // without mipmaps and clamping at the edge keep a texture of any size usable in ES
            // 2.0.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[k]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[k], 0);
            // Unbinding leaves the default framebuffer current once setup ends.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    private void destroyFramebuffers() {
        // The arrays are set to null after deletion, so a second call deletes nothing.
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    /** Index of the last enabled filter, -1 when none is. */
    protected int lastEnabledFilterIndex() {
        synchronized (filters) {
            // Scans from the end. The nested lock on filters is reentrant when this is called from
            // onDraw.
            for (int k = filters.size() - 1; k >= 0; k--) {
                GPUImageFilter filter = filters.get(k);
                if (filter != null && filter.isEnabled()) {
                    return k;
                }
            }
        }
        return -1;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Drains the group's own queue without making its program current, since the group never
        // draws with its own program.
        runPendingOnDrawTasks();
        // The framebuffer arrays are null until the first onOutputSizeChanged, and nothing is
        // drawn before then.
        if (!isInitialized() || frameBuffers == null || frameBufferTextures == null) {
            return;
        }
        synchronized (filters) {
            int last = lastEnabledFilterIndex();
            if (last < 0) {
                return;
            }
            int previousTexture = textureId;
            boolean fromFramebuffer = false;
            // Reset every frame, so the first pass always writes shared slot 0.
            framebufferToggle = false;
            for (int k = 0; k < last; k++) {
                GPUImageFilter filter = filters.get(k);
                if (filter == null || !filter.isEnabled()) {
                    continue;
                }
                // Without sharing, the slot is the list index, so a disabled filter leaves its
                // framebuffer unused. With sharing, passes alternate 0, 1, 0, and a pass never
                // writes the texture it reads. For example, three passes before the last write
                // slots 0, 1, 0, and the last filter reads slot 0.
                int slot = sharedFramebuffers ? (framebufferToggle ? 1 : 0) : k;
                // When the list grew after the framebuffers were made, this pass has no slot and
                // the frame stops here.
                if (slot >= frameBuffers.length) {
                    return;
                }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[slot]);
                GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                filter.setInputRotation(inputRotation, flipHorizontal, flipVertical);
                filter.setFromFramebuffer(fromFramebuffer);
                // Only the first pass reads the caller's buffers; later passes read a framebuffer
                // texture through the group's quad and unflipped coordinates.
                if (fromFramebuffer) {
                    filter.onDraw(previousTexture, glCubeBuffer, glTextureFlipBuffer);
                } else {
                    filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
                }
                // Back to framebuffer 0. The last filter therefore draws to the default
                // framebuffer whenever a pass ran; if no pass ran, it draws to whatever was bound
                // when onDraw began.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                previousTexture = frameBufferTextures[slot];
                fromFramebuffer = true;
                if (sharedFramebuffers) {
                    framebufferToggle = !framebufferToggle;
                }
            }
            // Never null here, because lastEnabledFilterIndex only returns enabled, non-null
            // members.
            GPUImageFilter filter = filters.get(last);
            filter.setInputRotation(inputRotation, flipHorizontal, flipVertical);
            filter.setFromFramebuffer(fromFramebuffer);
            if (fromFramebuffer) {
                filter.onDraw(previousTexture, glCubeBuffer, glTextureFlipBuffer);
            } else {
                filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
            }
        }
    }

    @Override
    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        // Also copied to each member, so a nested group clears its own passes with the same
        // colour.
        super.setBackgroundColor(red, green, blue, alpha);
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
                filter.setBackgroundColor(red, green, blue, alpha);
            }
        }
    }
}
