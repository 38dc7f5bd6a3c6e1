package org.ixvoro.slideshow.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Content of the home screen's ad popup: loads the "hometrigger" native ad through the provider
 * chain and shows it in itself once loaded. Without a profile or a fill it stays empty.
 */
public class AdBanner extends FrameLayout implements AdChainLoader.ChainListener {
    /**
     * Null when there is no profile or no "hometrigger" entry; every method checks it before use.
     */
    AdChainLoader loader;

    public AdBanner(Activity activity) {
        super(activity);
        AdmobAdProfile profile = AdmobAdProfile.getInstance(activity);
        // Without a placement no loader is made and the banner stays an empty frame.
        if (profile != null && profile.getHometrigger() != null) {
            loader = new AdChainLoader(activity, "hometrigger", profile.getHometrigger());
            loader.setListener(this);
            loader.loadNext();
        }
    }

    @Override
    public void onAdLoaded() {
        if (loader != null) {
            // The ad is shown in this frame before the chain is cancelled.
            loader.show(this);
            loader.cancel();
        }
    }

    @Override
    public void onAdFailed() {
        // Clears whatever the frame holds, so a failed chain leaves it empty.
        removeAllViews();
    }

    /**
     * Stops the chain and frees the loaded ads; the popup builds a new banner next time.
     */
    public void release(Context context) {
        if (loader != null) {
            loader.cancel();
            // With the loader set to null below, a late onAdLoaded does nothing here.
            loader.setListener(null);
            loader.release();
            loader = null;
        }
        removeAllViews();
    }
}
