/*
 * Glide target for a recommended banner image. Once the image loads, it logs an "app_rec" event
 * whose value is the bean name plus "_show". It shows the activity's ad container with the image
 * placed in iconView. onLoadCleared only defers to super.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.ixvoro.slideshow.rec.RecBean;

class RecBannerTarget extends SimpleTarget<Drawable> {
    final CollagePhototSelectActivity activity;
    final RecBean bean;

    RecBannerTarget(CollagePhototSelectActivity activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    @Override
    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {

        activity.logEvent("app_rec","gallerybanner",bean.getName()+"_show");
        Log.e("RecTag","banner_load_suc");
        // Adding iconView only to an empty container keeps a second load from adding a view that
        // already has a parent, which addView rejects with IllegalStateException.
        if(activity.adContainer.getChildCount()==0){
            activity.adContainer.setVisibility(View.VISIBLE);
            activity.iconView.setImageDrawable(resource);
            activity.adContainer.addView(activity.iconView);
        }
    }
}
