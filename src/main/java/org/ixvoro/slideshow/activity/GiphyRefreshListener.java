/*
 * Drives the GiphyActivity pull-to-refresh list. A refresh resets the list and requests the first
 * page for the current search text, and a load-more requests results starting at the activity's
 * pendingCount offset. Both requests report back to the activity itself.
 */
package org.ixvoro.slideshow.activity;

import beauty.musicvideo.videoeditor.powermusic.db.HttpUtils;

import com.andview.refreshview.XRefreshView;

import org.ixvoro.slideshow.content.GiphyUrlBuilder;

class GiphyRefreshListener extends XRefreshView.SimpleXRefreshListener {
    final GiphyActivity activity;
    GiphyRefreshListener(GiphyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean b) {
        activity.refreshView.setLoadComplete(false);
        if (HttpUtils.isNetworkAvailable(activity)) {
            activity.resetList();
            HttpUtils.request(GiphyUrlBuilder.buildUrl(activity, activity.searchView.getQuery().toString()), activity);
        } else {
            // Without a network no request is sent; the refresh indicator is just stopped so it
            // does not keep spinning.
            activity.refreshView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore(boolean b) {
        if (HttpUtils.isNetworkAvailable(activity)) {
            HttpUtils.request(GiphyUrlBuilder.buildUrlAtOffset(activity, activity.searchView.getQuery().toString(), activity.pendingCount), activity);
        } else {
            // Same rule for load-more: no request, only the load-more indicator is stopped.
            activity.refreshView.stopLoadMore();
        }
    }
}
