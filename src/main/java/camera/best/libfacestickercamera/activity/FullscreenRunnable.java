/*
 * Puts the record activity's window into immersive sticky fullscreen with translucent navigation
 * and hidden status and navigation bars; as a Runnable it can be posted to reapply these flags
 * after the system bars reappear.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;
import android.view.WindowManager;

class FullscreenRunnable implements Runnable {
    TemplateStickerRecordActivity activity;

    FullscreenRunnable( TemplateStickerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // immersive sticky fullscreen with hidden navigation
        activity.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
    }
}
