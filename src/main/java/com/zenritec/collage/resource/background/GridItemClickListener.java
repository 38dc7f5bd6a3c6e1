/*
 * Turns a tap on the background grid into a selection callback. It looks up the tapped resource in
 * the fragment's adapter by position, then passes it with the fragment's page index to the
 * listener when one is set.
 */
package com.zenritec.collage.resource.background;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.sys.resource.WBRes;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final BackgroundGridFragment fragment;

    GridItemClickListener(BackgroundGridFragment fm) {
        fragment = fm;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        WBRes item = (WBRes) fragment.adapter.getItem(position);
        if (fragment.listener != null)
            fragment.listener.onSelected(item, fragment.pageIndex);
    }
}
