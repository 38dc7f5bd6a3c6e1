/*
 * Runnable that undoes the loading overlay: it hides the GIF view and drops its drawable, recycles
 * the GIF, removes the wrapper from whatever parent holds it, and nulls all three activity fields
 * so the next show builds them anew.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;
import android.view.ViewGroup;

class LoadingViewCleaner implements Runnable {
    final BaseLoadingActivity activity;

    LoadingViewCleaner(final BaseLoadingActivity host) {
        this.activity = host;
    }

    @Override
    public void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setImageDrawable(null);
            activity.loadingView.setVisibility(View.GONE);
            activity.loadingView = null;
        }

        if (activity.gifDrawable != null) {
            activity.gifDrawable.recycle();
        }

        activity.gifDrawable = null;
        if (activity.loadingContainer != null) {
            if (activity.loadingContainer.getParent() != null) {
                ((ViewGroup) activity.loadingContainer.getParent()).removeView(activity.loadingContainer);
            }

            activity.loadingContainer = null;
        }
    }
}
