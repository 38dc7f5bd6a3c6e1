package org.ixvoro.slideshow.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.h;
import com.bumptech.glide.request.e;

/**
 * Glide listener that logs a show event for the share-button recommendation on success.
 */
class ShareGlideRequestListener implements e<Drawable> {
    final ShareActivity activity;

    ShareGlideRequestListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public boolean a(Drawable drawable, Object model, h<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.activity.logEvent("app_rec", "sharebutton", this.activity.recBean.getName() + "_show");
        // Returning false lets Glide put the resource into the target as usual.
        return false;
    }

    /**
     * Failures are not handled here; returning false keeps Glide's default error handling.
     */
    public boolean a(GlideException exception, Object model, h<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
