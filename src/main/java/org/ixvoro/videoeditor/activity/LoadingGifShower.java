/*
 * Runnable that lazily creates the activity's GIF loading view and its FrameLayout wrapper,
 * decodes the loading GIF and shows it on a black background. It then mounts the view, centered at
 * 120dp, in a wrapper that fills the given container. The activity fields it fills are the same
 * ones the loading-view cleaner recycles and nulls.
 */
package org.ixvoro.videoeditor.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import beauty.musicvideo.videoeditor.powermusic.R;

import org.ixvoro.sys.marker.ScreenUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

class LoadingGifShower implements Runnable {
    final BaseLoadingActivity activity;

    final View container;

    LoadingGifShower(final BaseLoadingActivity host, final View containerView) {
        this.activity = host;
        this.container = containerView;
    }

    @Override
    public void run() {
        if (activity.loadingView == null) {
            activity.loadingView = new GifImageView(activity);
            activity.loadingView.setVisibility(View.GONE);
        }

        if (activity.loadingContainer == null) {
            activity.loadingContainer = new FrameLayout(activity);
        }

        // A visible view means an earlier run already got past decoding, so returning here avoids
        // a second GIF decode and a second attach.
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        try {
            activity.gifDrawable = new GifDrawable(activity.getResources(), R.drawable.img_ve_loading);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If decoding fails, the field keeps its previous value; when that value is null the view
        // stays GONE and nothing is attached.
        if (activity.gifDrawable == null) {
            return;
        }
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.setBackgroundResource(R.drawable.background_black);
        activity.loadingView.setImageDrawable(activity.gifDrawable);
        // When the container is not a ViewGroup, the view has been made visible but is never
        // attached.
        if (!(container instanceof ViewGroup)) {
            return;
        }

        // Emptying the wrapper first avoids Android's error for adding a view that already has a
        // parent when the view is mounted again.
        activity.loadingContainer.removeAllViews();
        int viewSize = ScreenUtils.dpToPx(activity, 120.0F);

        FrameLayout.LayoutParams gifLayoutParams = new FrameLayout.LayoutParams(viewSize, viewSize);
        gifLayoutParams.gravity = Gravity.CENTER;
        activity.loadingContainer.addView(activity.loadingView, gifLayoutParams);

        ViewGroup.LayoutParams wrapLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) container).addView(activity.loadingContainer, wrapLayoutParams);
    }
}
