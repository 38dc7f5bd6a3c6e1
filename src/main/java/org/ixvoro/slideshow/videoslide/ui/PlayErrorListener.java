/*
 * Handles a preview playback error by stopping the video and falling back to the template's still
 * image in the cover view.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.ixvoro.slideshow.R;

class PlayErrorListener implements MediaPlayer.OnErrorListener {
    final VideoSlidePreview preview;

    PlayErrorListener(VideoSlidePreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (preview.videoView != null) {
            preview.videoView.stopPlayback();
            // The fallback needs both a bean and a cover view; without either, playback is only
            // stopped.
            if (preview.bean != null && preview.coverView != null) {
                preview.videoView.setVisibility(View.GONE);
                preview.coverView.setVisibility(View.VISIBLE);
                // Glide centre-crops the bean's image into the cover view and shows list_back
                // until the image loads.
                RequestOptions option = new RequestOptions().centerCrop().placeholder(R.drawable.list_back);
                Glide.with(preview).load(preview.bean.getImage()).apply(option)
                        .into(preview.coverView);
            }
        }
        // Returning false tells the player that the error was not handled, so its completion
        // listener is called as well.
        return false;
    }
}
