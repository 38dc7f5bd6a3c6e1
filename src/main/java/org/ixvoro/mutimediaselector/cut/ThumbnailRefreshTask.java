/*
 * Runnable that copies up to five extracted frame bitmaps from the cut view's frames list into its
 * five frame ImageViews, in list order. It does nothing once the view is released, when there is
 * no first image view, or when there is no video path. A slot is filled only when its ImageView
 * exists, the list is long enough and the bitmap is present and not recycled. A short list
 * therefore leaves the later slots showing what they had before. All of the copying happens while
 * holding the first ImageView's monitor.
 */
package org.ixvoro.mutimediaselector.cut;

import org.ixvoro.mutimediaselector.cut.VI_VideoCutView.FrameExtractTask;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbnailRefreshTask implements Runnable {
    final FrameExtractTask task;

    ThumbnailRefreshTask(FrameExtractTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.cutView.frameImage1 == null || task.cutView.released) {
            return;
        }

        // Locking on frameImage1 keeps this work exclusive with any other code that synchronizes
        // on the same view. The null check above is needed because synchronizing on null throws
        // NullPointerException.
        synchronized (task.cutView.frameImage1) {
            if (task.cutView.videoPath == null) {
                return;
            }

            if (task.cutView.frameImage1 != null &&
                    task.cutView.frames != null &&
                    task.cutView.frames.size() >= 1) {
                Bitmap img1 = task.cutView.frames.get(0);
                // Recycled bitmaps are skipped because drawing one throws; in that case the
                // ImageView keeps its previous image.
                if (img1 != null && !img1.isRecycled()) {
                    task.cutView.frameImage1.setImageBitmap(img1);
                }
            }

            if (task.cutView.frameImage2 != null &&
                    task.cutView.frames != null &&
                    task.cutView.frames.size() >= 2) {
                Bitmap img2 = task.cutView.frames.get(1);
                if (img2 != null && !img2.isRecycled()) {
                    task.cutView.frameImage2.setImageBitmap(img2);
                }
            }

            if (task.cutView.frameImage3 != null &&
                    task.cutView.frames != null &&
                    task.cutView.frames.size() >= 3) {
                Bitmap img3 = task.cutView.frames.get(2);
                if (img3 != null && !img3.isRecycled()) {
                    task.cutView.frameImage3.setImageBitmap(img3);
                }
            }

            if (task.cutView.frameImage4 != null &&
                    task.cutView.frames != null &&
                    task.cutView.frames.size() >= 4) {
                Bitmap img4 = task.cutView.frames.get(3);
                if (img4 != null && !img4.isRecycled()) {
                    task.cutView.frameImage4.setImageBitmap(img4);
                }
            }

            if (task.cutView.frameImage5 != null &&
                    task.cutView.frames != null &&
                    task.cutView.frames.size() >= 5) {
                Bitmap img5 = task.cutView.frames.get(4);
                if (img5 != null && !img5.isRecycled()) {
                    task.cutView.frameImage5.setImageBitmap(img5);
                }
            }
        }

    }
}
