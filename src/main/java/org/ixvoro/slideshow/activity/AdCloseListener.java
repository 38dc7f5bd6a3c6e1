/*
 * Once the interstitial ad closes, opens the picture share screen for the saved collage, reaching
 * the activity through its CollageSaveListener owner.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;

import org.ixvoro.slideshow.ad.AdManager;

class AdCloseListener implements AdManager.AdCloseListener {

    final CollageSaveListener owner;
    final Uri uri;

    AdCloseListener(CollageSaveListener owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void onClose() {
        // With a null URI, closing the ad does nothing more.
        if (uri != null) {
            Intent intent = new Intent(owner.activity, ShareActivity_pic.class);
            intent.putExtra("uri", uri.toString());
            owner.activity.startActivity(intent);
        }
    }
}
