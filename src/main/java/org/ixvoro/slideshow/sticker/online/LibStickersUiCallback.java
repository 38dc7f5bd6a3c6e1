/*
 * Activity listener for StickerConfigCallback. onLoaded, used on an IOException, shows a network
 * toast; onLoadFailed, used after a successful fetch, hides the progress bar and calls
 * setupContent.
 */
package org.ixvoro.slideshow.sticker.online;

import android.view.View;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

class LibStickersUiCallback implements LibStickersActivity.OnGroupsLoadedListener {
    final LibStickersActivity activity;

    LibStickersUiCallback(LibStickersActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        ToastCompat.showText(activity, "Please check your network", Toast.LENGTH_LONG);
    }

    @Override
    public void onLoadFailed() {
        activity.progressBar.setVisibility(View.GONE);
        activity.setupContent();
    }
}
