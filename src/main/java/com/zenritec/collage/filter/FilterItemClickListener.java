/*
 * Handles a tap on a filter row. It reports the preset and position to the bar's listener, stores
 * the position, moves the selection mark and scrolls the list.
 */
package com.zenritec.collage.filter;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.marker.ScreenUtils;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterBarView host;

    FilterItemClickListener(FilterBarView host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        final FilterAdapter adapter = host.adapter;
        if (adapter == null) return;

        FilterConfig data = (FilterConfig) adapter.getItem(position);
        if (host.listener != null) {
            host.listener.onItemSelected(data, position);
        }
        host.initialPosition = position;
        host.adapter.selectItem(position);
        if (host.listView != null) {
            // 使选中项滚动到屏幕中间
            int position2 = position * ScreenUtils.dip2px(host.context, 80.0F) + (ScreenUtils.dip2px(host.context, 80.0F) - ScreenUtils.getScreenWidth(host.context)) / 2;
            // position2 treats each row as 80dp wide; for example, with 240 px rows on a 1080 px
            // screen, position 5 gives 1200 − 420 = 780, which puts that row's centre at x 540.
            host.listView.scrollToX(position2);
        }
    }
}
