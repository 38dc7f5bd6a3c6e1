package camera.best.libfacestickercamera.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import org.ixvoro.sys.bitmap.BitmapLoader;

/**
 * Loads the camera's asset pictures (frame borders); init keeps the application, whose resources
 * are used when a caller has none at hand.
 */
public class ResourceLoader {

    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept rather than an activity, so the static field holds no
        // screen.
        appContext = context.getApplicationContext();
    }

    /** The decoded asset, or null when it is missing. */
    public static Bitmap loadAssetBitmap(Resources resources, String path) {
        // Resources the caller passes always win. The application's are only a fallback, and
        // before init the result is null.
        if (resources == null && appContext != null) {
            resources = appContext.getResources();
        }
        if (resources == null) {
            return null;
        }
        return BitmapLoader.loadAssetBitmap(resources, path);
    }
}
