/*
 * Handles a tap on a filter in the horizontal strip. When a listener and the image list exist, it
 * passes the pictures and videos selected in the list to onApply with the tapped filter, or shows
 * a short toast if nothing is selected. The tapped filter is highlighted in either case, as long
 * as the adapter has not been released.
 */
package org.ixvoro.videoeditor.edit.view.filter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.videoeditor.resouce.InputRes;

class FilterItemClickListener implements AdapterView.OnItemClickListener
{
    final FilterPanelView panel;
    FilterItemClickListener(FilterPanelView panel) {
        this.panel = panel;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        if (null != panel.filterSource) {
            // The adapter was built from filterSource in the same order, so the strip's position i
            // indexes the same filter here.
            FilterConfig fltCfg = (FilterConfig) panel.filterSource.getItem(i);
            if (null != fltCfg && null != panel.listener && null != panel.listView) {
                List<InputRes> srcInputList = panel.listView.getSelectList();
                if(null != srcInputList && srcInputList.size() > 0) {
                    panel.listener.onApply(srcInputList, fltCfg);
                } else {
                    ToastCompat.showText(panel.context, "Please select the picture or video first!", Toast.LENGTH_SHORT);
                }
            }
            if (null != panel.adapter) {
                panel.adapter.setSelectedPosition(i);
            }
        }
    }
}
