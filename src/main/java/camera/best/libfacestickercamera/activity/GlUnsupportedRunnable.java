/*
 * Shows a long toast saying OpenGL ES 2.0 is unsupported, using the activity reached through its
 * thread; any exception thrown while showing it is swallowed so the main thread keeps running.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

class GlUnsupportedRunnable implements Runnable {
    GlCheckThread thread;
    GlUnsupportedRunnable(GlCheckThread thread){
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            ToastCompat. showText( thread.activity, "Sorry,OpenGL ES 2.0 is not supported on this phone.",
                    Toast.LENGTH_LONG);
        }
        catch (Exception e){
        }
    }
}
