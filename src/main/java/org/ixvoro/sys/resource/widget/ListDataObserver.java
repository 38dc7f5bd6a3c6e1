/*
 * Each adapter notice becomes the matching call on the one list view it was built with, in the
 * order the adapter sends them.
 */
package org.ixvoro.sys.resource.widget;

import android.database.DataSetObserver;

/**
 * Relays adapter changes to a WBHorizontalListView.
 */
class ListDataObserver extends DataSetObserver {

    /**
     * Set once in the constructor; the observer never switches views.
     */
    final WBHorizontalListView listView;

    ListDataObserver(WBHorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.onDataChanged();
    }

    @Override
    public void onInvalidated() {
        listView.onDataInvalidated();
    }
}
