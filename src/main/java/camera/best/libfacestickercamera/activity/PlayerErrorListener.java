/*
 * Media player error handler that returns true, marking every error as handled so the player does
 * not go on to report completion.
 */
package camera.best.libfacestickercamera.activity;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    TemplateStickerPreviewActivity activity;
    PlayerErrorListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
