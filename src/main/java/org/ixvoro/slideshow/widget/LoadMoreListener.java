/*
 * Handles the refresh view's load-more request by posting a CursorBatchLoader to a Handler on the
 * current thread's looper.
 */
package org.ixvoro.slideshow.widget;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class LoadMoreListener extends XRefreshView.SimpleXRefreshListener {
    final GifPickerFragment fragment;

    LoadMoreListener(GifPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(boolean b) {
        new Handler().post(new CursorBatchLoader(this));
    }
}
