package org.ixvoro.slideshow.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.a.f;
import com.bumptech.glide.request.b.b_2;

import org.ixvoro.slideshow.rec.RecBean;

/**
 * Glide target for a recommendation image; it logs a show event only when the image is actually
 * delivered.
 */
class ShareGlideTarget extends f<Drawable> {
    final ShareActivity activity;
    final RecBean bean;
    final ImageView imageView;

    ShareGlideTarget(ShareActivity shareActivity, RecBean recBean, ImageView imageView) {
        this.activity = shareActivity;
        this.bean = recBean;
        this.imageView = imageView;
    }

    public void c(Drawable drawable) {
        super.c(drawable);
    }

    /**
     * Logged as "<name>_show" under app_rec/sharenative before the image is displayed.
     */
    public void a(Drawable drawable, b_2<? super Drawable> transition) {
        this.activity.logEvent("app_rec", "sharenative", this.bean.getName() + "_show");
        this.imageView.setImageDrawable(drawable);
    }
}
