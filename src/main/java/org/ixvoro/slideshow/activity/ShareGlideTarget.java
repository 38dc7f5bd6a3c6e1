/*
 * Glide target that puts a loaded drawable into the given ImageView and logs an app_rec
 * "sharenative" show event named after its RecBean.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.ixvoro.slideshow.rec.RecBean;

class ShareGlideTarget extends SimpleTarget<Drawable> {
    final ShareActivity activity;
    final RecBean bean;
    final ImageView imageView;

    ShareGlideTarget(ShareActivity shareActivity, RecBean recBean, ImageView imageView) {
        this.activity = shareActivity;
        this.bean = recBean;
        this.imageView = imageView;
    }

    /**
     * Clearing defers to the superclass and never resets imageView here, so the last drawable set
     * stays shown.
     */
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    /**
     * The event is logged just before display, once per resource that Glide delivers to this
     * target.
     */
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        this.activity.logEvent("app_rec", "sharenative", this.bean.getName() + "_show");
        this.imageView.setImageDrawable(drawable);
    }
}
