/*
 * Click handler that opens OnlineBgManagerActivity from the background store with startActivity.
 * Because startActivity is used rather than startActivityForResult, no result returns to the
 * store.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.content.Intent;
import android.view.View;

class BgStoreManagerOpenListener implements View.OnClickListener {
    final OnlineBgStoreActivity activity;
    
    BgStoreManagerOpenListener(final OnlineBgStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.activity, OnlineBgManagerActivity.class);
        this.activity.startActivity(intent);
    }
}
