/*
 * A task queued through the renderer's runOnDraw that puts a bitmap into the renderer's second
 * texture on the GL thread. It trims an odd width, deletes any existing second texture, uploads
 * the bitmap, records the image size and refits the quad through updateVertices. It writes the
 * renderer's fields directly, so it must run on the thread that holds the GL context. A null or
 * recycled bitmap is skipped, with only an optional log line.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.util.Log;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

class BitmapSetter implements Runnable {
    final Bitmap bitmap;
    final GPUVideoRenderer renderer;
    /**
     * Passed unchanged to OpenGlUtils.loadTexture.
     */
    final boolean reuseTexture;

    BitmapSetter(GPUVideoRenderer renderer, Bitmap bitmap, boolean reuseTexture) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.reuseTexture = reuseTexture;
    }

    public void run() {
        Bitmap newBitmap = null;
        if (this.renderer.debugLog) {
            Log.i("SlideShow", "---------GPUVideoRenderer setImageBitmap !!!!");
        }
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            // Odd widths are cut down to an even width before uploading
            if (this.bitmap.getWidth() % 2 == 1) {
                // The copy is one pixel narrower and the source is drawn at the origin, so a
                // 101-pixel-wide source becomes 100 wide and loses its rightmost column.
                newBitmap = Bitmap.createBitmap(this.bitmap.getWidth() - 1, this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawARGB(0, 0, 0, 0);
                if (!(this.bitmap == null || this.bitmap.isRecycled())) {
                    canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
                }
            }
            // The old texture is deleted and the id reset to -1 before the upload, so loadTexture
            // always receives -1 here.
            if (this.renderer.secondTextureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{this.renderer.secondTextureId}, 0);
                this.renderer.secondTextureId = -1;
            }
            GPUVideoRenderer target = this.renderer;
            Bitmap bitmap = newBitmap != null ? newBitmap : this.bitmap;
            target.secondTextureId = OpenGlUtils.loadTexture(bitmap, this.renderer.secondTextureId, this.reuseTexture);
            // Only the temporary trimmed copy is recycled. The caller's bitmap is left as it was.
            if (!(newBitmap == null || newBitmap == this.bitmap)) {
                newBitmap.recycle();
            }
            // The size comes from the source bitmap, so a 101-wide source records 101.
            this.renderer.imageWidth = this.bitmap.getWidth();
            this.renderer.imageHeight = this.bitmap.getHeight();
            if (this.renderer.debugLog) {
                Log.i("SlideShow", "set bitmap mImageWidth:" + this.renderer.imageWidth + " mImageHeight:" + this.renderer.imageHeight);
            }
            this.renderer.updateVertices();
        } else if (this.renderer.debugLog) {
            Log.i("SlideShow", "bitmap is null or is recycled!");
        }
    }
}
