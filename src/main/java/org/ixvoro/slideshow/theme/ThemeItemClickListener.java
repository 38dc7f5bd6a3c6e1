/*
 * Turns a click in the theme list into a selection: it fetches the ThemeItem at the clicked
 * position and, only when that item and a listener both exist, notifies the listener and then
 * highlights the row.
 */
package org.ixvoro.slideshow.theme;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener{
    final ThemeListView listView;

    ThemeItemClickListener(ThemeListView listView){
        this.listView = listView;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeItem theme = listView.themeManager.getTheme(position);
        if(null != theme){
            if(listView.listener != null){
                listView.listener.onThemeSelected(position, theme);
                listView.adapter.setSelectedPosition(position);
            }
        }
    }
}
