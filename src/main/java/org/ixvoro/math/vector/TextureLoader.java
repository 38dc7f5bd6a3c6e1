package org.ixvoro.math.vector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

/**
 * Loads a drawable resource into a GL texture (on the GL thread).
 */
public class TextureLoader {
    private TextureLoader() {
    }

    /**
     * Decodes the resource unscaled and uploads it; returns the texture id, or -1 when the
     * resource cannot be decoded.
     */
    public static int loadTexture(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this the bitmap is scaled by the density of its drawable folder, not kept at the
        // file's pixel size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap == null) {
            Log.w("TextureLoader", "Resource ID " + resourceId + " could not be decoded.");
            // Callers compare against NO_TEXTURE, -1, to tell a failed load from a texture id.
            return OpenGlUtils.NO_TEXTURE;
        }
        return OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, true);
    }
}
