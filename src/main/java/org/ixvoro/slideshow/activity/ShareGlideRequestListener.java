/*
 * Glide request listener that logs an app_rec "sharebutton" show event, named after the activity's
 * recBean, once the image resource is ready; load failures log nothing.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class ShareGlideRequestListener implements RequestListener<Drawable> {
    final ShareActivity activity;

    ShareGlideRequestListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.activity.logEvent("app_rec", "sharebutton", this.activity.recBean.getName() + "_show");
        // Returning false from either callback tells Glide the event was not consumed, so Glide
        // still delivers the resource or error to the target as usual.
        return false;
    }

    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
