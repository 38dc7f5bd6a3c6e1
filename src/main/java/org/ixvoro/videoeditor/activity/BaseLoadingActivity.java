/*
 * Base activity that shows and hides a loading GIF overlay by posting work to the window's decor
 * view. showLoading posts a LoadingGifShower, and hideLoading posts a LoadingViewCleaner. When
 * hideLoading finds no decor view, it tears down the GIF view, drawable and container itself.
 * onPause calls hideLoading, so the overlay is taken down whenever the activity pauses. The class
 * also keeps an optional soft reference to a LoadingDialog.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.SoftReference;

import org.ixvoro.sys.activity.LoadingDialog;

import pl.droidsonroids.gif.GifImageView;

public class BaseLoadingActivity extends FragmentActivity {
    /**
     * A soft reference lets the dialog be reclaimed under memory pressure, after which getActivity
     * returns null.
     */
    protected SoftReference<LoadingDialog> activityRef;
    GifImageView loadingView;
    FrameLayout loadingContainer;
    pl.droidsonroids.gif.GifDrawable gifDrawable;

    public void hideLoading() {
        try {
            View decorView = getWindow().getDecorView();
            // With no decor view to post to, cleanup runs inline: the image is cleared, the
            // drawable recycled and the container detached from its parent. Each step checks for
            // null, so a repeat call does no harm.
            if (decorView == null) {
                if (loadingView != null) {
                    loadingView.setImageDrawable(null);
                    loadingView.setVisibility(View.GONE);
                    loadingView = null;
                }
                if (gifDrawable != null) {
                    // recycle frees the GIF's native buffers and leaves the drawable unusable,
                    // which is why the field is nulled right after.
                    gifDrawable.recycle();
                }
                gifDrawable = null;
                if (loadingContainer != null) {
                    if (loadingContainer.getParent() != null) {
                        ((ViewGroup) loadingContainer.getParent()).removeView(loadingContainer);
                    }
                    loadingContainer = null;
                }
                return;
            }
            decorView.post(new LoadingViewCleaner(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no reference was set, after clearActivityRef, or once the referent has
     * been collected.
     */
    public LoadingDialog getActivity() {
        SoftReference<LoadingDialog> softReference = this.activityRef;
        if (softReference != null) {
            return softReference.get();
        }
        return null;
    }

    /**
     * Does nothing here; a subclass can override it to receive progress values.
     */
    public void onLoadingProgress(int i) {
    }

    public void showLoading() {
        try {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.post(new LoadingGifShower(this, decorView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
    }

    /**
     * clear drops the referent, and nulling the field makes later getActivity calls return null. A
     * second call sees null and does nothing.
     */
    public void clearActivityRef() {
        SoftReference<LoadingDialog> softReference = this.activityRef;
        if (softReference != null) {
            softReference.clear();
            this.activityRef = null;
        }
    }
}
