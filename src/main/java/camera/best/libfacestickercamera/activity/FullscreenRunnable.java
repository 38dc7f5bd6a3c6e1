package camera.best.libfacestickercamera.activity;

import android.view.WindowManager;

/**
 * Makes the record screen fullscreen with a translucent navigation bar.
 */
class FullscreenRunnable implements Runnable {
    TemplateStickerRecordActivity activity;

    FullscreenRunnable( TemplateStickerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is added before the visibility change so both apply to the same window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // immersive sticky fullscreen with hidden navigation
        activity.getWindow().getDecorView().setSystemUiVisibility( 4871 );
    }
}
