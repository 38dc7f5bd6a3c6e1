/*
 * Click handler for one recommendation map that sends its package and activity names to the owning
 * RecommendAdapter2's listener, if one is set.
 */
package org.ixvoro.sys.recommend.local;

import android.view.View;

import java.util.Map;

class LocalItemClickListener implements View.OnClickListener {
    final Map item;
    final RecommendAdapter2 owner;

    LocalItemClickListener(RecommendAdapter2 adapter, Map item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Parsed before the listener call, so a missing or non-numeric "type" throws and no action
        // is sent.
        int type = Integer.valueOf(String.valueOf(this.item.get("type"))).intValue();
        String pkg = String.valueOf(this.item.get("packageName"));
        String act = String.valueOf(this.item.get("startActivityName"));
        if (this.owner.listener != null) {
            this.owner.listener.onItemAction(pkg, act);
        }
    }
}
