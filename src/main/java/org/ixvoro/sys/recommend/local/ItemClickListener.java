/*
 * Click handler for one recommendation map that sends its "type", "packageName" and
 * "startActivityName" values to the owning RecommendAdapter's listener, if one is set.
 */
package org.ixvoro.sys.recommend.local;

import android.view.View;

import java.util.Map;

class ItemClickListener implements View.OnClickListener {
    final RecommendAdapter owner;
    final Map item;

    ItemClickListener(RecommendAdapter adapter, Map item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a missing "type" into "null", which makes Integer.valueOf throw.
        int type = Integer.valueOf(String.valueOf(this.item.get("type"))).intValue();
        String pkg = String.valueOf(this.item.get("packageName"));
        String act = String.valueOf(this.item.get("startActivityName"));
        if (this.owner.actionListener != null) {
            this.owner.actionListener.onItemAction(type, pkg, act);
        }
    }
}
