/*
 * Fragment listener for the config fetch run through FragmentConfigCallback. onLoaded, called on
 * an IOException, shows a network toast; onLoadFailed, called after a successful fetch, hides the
 * progress bar and reruns loadGroups.
 */
package org.ixvoro.slideshow.sticker.online;

import android.view.View;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

class LibStickersErrorCallback implements LibStickersActivity.OnGroupsLoadedListener {
    final LibStickersFragment fragment;

    LibStickersErrorCallback(LibStickersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoaded() {
        ToastCompat.showText(fragment.context, "Please check your network", Toast.LENGTH_LONG);
    }

    @Override
    public void onLoadFailed() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loadGroups();
    }
}
