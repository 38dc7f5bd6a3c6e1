/*
 * Passes the resource at the tapped position of the bottom list, with that position, to the view's
 * onItemSelected. Taps are ignored while the view has no listener or no bottom adapter.
 */
package com.zenritec.collage.widget.background;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.sys.resource.WBRes;

class BottomItemClickListener implements AdapterView.OnItemClickListener {
    final CollageBackgroundView view;
    BottomItemClickListener(CollageBackgroundView view) { this.view = view; }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (view.listener == null || view.bottomAdapter == null)
            return;
        WBRes item = (WBRes) view.bottomAdapter.getItem(position);
        view.listener.onItemSelected(item, position);
    }
}
