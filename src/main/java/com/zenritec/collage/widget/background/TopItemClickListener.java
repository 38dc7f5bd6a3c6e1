/*
 * Handles a tap on the top list. It scrolls the list, moves the adapter's highlight to the tapped
 * row, then reports the resource and its position. Nothing happens while the listener or the top
 * adapter is null.
 */
package com.zenritec.collage.widget.background;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;

class TopItemClickListener implements AdapterView.OnItemClickListener {
    final CollageBackgroundView view;
    TopItemClickListener(CollageBackgroundView view) { this.view = view; }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (view.listener == null || view.topAdapter == null)
            return;

        if (view.topList != null) {
            // scroll so the tapped item is centered on screen
            int width = ScreenUtils.dip2px(view.context, 80)
                    * position + (ScreenUtils.dip2px(view.context, 80)
                    - ScreenUtils.getScreenWidth(view.context)) / 2;

            // If 80 dp is 160 px and the screen is 1080 px, tapping position 5 gives 800 + (160 -
            // 1080) / 2 = 340. Position 0 gives -460, so the offset can be negative.
            view.topList.scrollToOffset(width);
        }

        view.topAdapter.selectPosition(position);
        WBRes item = (WBRes) view.topAdapter.getItem(position);
        view.listener.onItemSelected(item, position);
    }
}
