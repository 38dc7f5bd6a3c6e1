/*
 * Turns a grid tap into a sticker selection. It reads the item at the tapped position from the
 * fragment's adapter and passes it, with the fragment's type, to the listener if one is set.
 */
package org.ixvoro.sys.panel.grid;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.sys.resource.WBImageRes;

class StickerItemClickListener  implements AdapterView.OnItemClickListener {
    final StickerGridFragment fragment;

    StickerItemClickListener(StickerGridFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        WBImageRes item = (WBImageRes)fragment.adapter.getItem(arg2);
        if (null != fragment.listener) {
            fragment.listener.onStickerSelected(item,fragment.stickerType);
        }
    }
}
