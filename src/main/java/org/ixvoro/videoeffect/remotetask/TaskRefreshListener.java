package org.ixvoro.videoeffect.remotetask;

import com.andview.refreshview.XRefreshView;

/**
 * Pulling up at the end of the store list shows the next page.
 */
class TaskRefreshListener extends XRefreshView.SimpleXRefreshListener {
    final RemoteTaskFragment fragment;

    TaskRefreshListener(RemoteTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        if (fragment.presenter != null) {
            // Each pull shows one more page of PAGE_SIZE; the view is told when the last one is
            // out.
            fragment.presenter.loadMore();
        }
    }
}
