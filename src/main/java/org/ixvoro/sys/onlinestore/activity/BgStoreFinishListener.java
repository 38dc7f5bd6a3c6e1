/*
 * Click handler that ends the background store screen, setting result code 257 first so the
 * launching activity's onActivityResult receives it.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.view.View;

class BgStoreFinishListener implements View.OnClickListener {
    final OnlineBgStoreActivity activity;
    
    BgStoreFinishListener(final OnlineBgStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.setResult(257);
        this.activity.finish();
    }
}
