/*
 * Runs a GPU filter over a bitmap offscreen and frees the resources involved. applyFilter resets
 * second-texture rotation on the filter and on any group members, renders through a GPURenderer
 * attached to a FrameBuffer, and then releases both. If anything fails it returns whatever was
 * rendered, or else the source bitmap. recycleFilterBitmap separately frees the bitmaps held by
 * BitmapFilter instances.
 */
package org.ixvoro.sys.filter.gpu;

import android.graphics.Bitmap;

import java.util.List;

import org.ixvoro.sys.filter.gpu.core.GPURenderer;
import org.ixvoro.sys.filter.gpu.father.BitmapFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.filter.gpu.util.FrameBuffer;
import org.ixvoro.sys.filter.gpu.util.Rotation;

public class FilterBitmapHelper implements FilterUtilities {
    public static Bitmap applyFilter(Bitmap bitmap, GPUImageFilter filter, boolean recycle) {
        // A null filter, or a bitmap that is null or recycled, skips rendering and hands the input
        // straight back.
        if (filter == null || bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap result = null;
        GPURenderer renderer = null;
        FrameBuffer buffer = null;
        try {
            // resetRotation only affects BitmapFilter instances, so each member of a group is
            // reset as well as the group itself.
            resetRotation(filter);
            if (filter instanceof GPUImageFilterGroup) {
                List<GPUImageFilter> filters = ((GPUImageFilterGroup)filter).getFilters();
                for (int i = 0; i < filters.size(); i++) {
                    resetRotation(filters.get(i));
                }
            }
            renderer = new GPURenderer(filter);
            renderer.setImageBitmap(bitmap, false);
            renderer.setRotation(Rotation.NORMAL, false, true);
            // The buffer takes the source dimensions, so the bitmap read back from it has the same
            // width and height as the input.
            buffer = new FrameBuffer(bitmap.getWidth(), bitmap.getHeight());
            buffer.setRenderer(renderer);
            result = buffer.getBitmap();
            renderer.release();
            buffer.destroy();
            // Nulling these after release stops the catch blocks from releasing them a second time
            // if filter.destroy below throws.
            renderer = null;
            buffer = null;
            if (recycle) {
                filter.destroy();
            }
            return result;
        } catch (Exception e) {
            // Release what was created and fall back to the source bitmap if nothing was rendered
            try {
                // With recycle set, the filter is destroyed on the failure path too, so it cannot
                // be reused whichever path runs.
                if (recycle) {
                    filter.destroy();
                }
                if (renderer != null) {
                    renderer.release();
                }
                if (buffer != null) {
                    buffer.destroy();
                }
                if (result != null) {
                    return result;
                }
                return bitmap;
            } catch (Throwable ignored) {
                return bitmap;
            }
        } catch (Throwable t) {
            try {
                if (recycle) {
                    filter.destroy();
                }
                if (renderer != null) {
                    renderer.release();
                }
                if (buffer != null) {
                    buffer.destroy();
                }
                if (result != null) {
                    return result;
                }
                return bitmap;
            } catch (Throwable ignored) {
                // Even when cleanup throws, a bitmap rendered before the failure is preferred over
                // the source.
                return result != null ? result : bitmap;
            }
        }
    }

    /**
     * Same as the three-argument form, with the filter always destroyed after use.
     */
    public static Bitmap applyFilter(Bitmap bitmap, GPUImageFilter filter) {
        if (filter == null || bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        return applyFilter(bitmap, filter, true);
    }

    public static void recycleFilterBitmap(GPUImageFilter filter, boolean recycle) {
        // For a group the recycle flag is not consulted. The loop returns at the first
        // BitmapFilter member whose bitmap is null or already recycled, leaving later members
        // untouched.
        if (filter instanceof GPUImageFilterGroup) {
            for (GPUImageFilter f : ((GPUImageFilterGroup) filter).getFilters()) {
                if (f instanceof BitmapFilter) {
                    Bitmap temp = ((BitmapFilter) f).getBitmap();
                    if (temp == null || temp.isRecycled()) {
                        return;
                    }
                    temp.recycle();
                }
            }
        } else if (filter instanceof BitmapFilter) {
            Bitmap temp2 = ((BitmapFilter) filter).getBitmap();
            // A lone BitmapFilter's bitmap is recycled only when asked to and only while it is
            // still live.
            if (recycle && temp2 != null && !temp2.isRecycled()) {
                temp2.recycle();
            }
        }
    }

    public static void resetRotation(GPUImageFilter filter) {
        // Filters that are not BitmapFilter instances are left unchanged.
        if (filter instanceof BitmapFilter) {
            ((BitmapFilter) filter).setSecondTextureRotation(Rotation.NORMAL, false, true);
        }
    }
}
