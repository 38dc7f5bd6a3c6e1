/*
 * Maps a click to a new drawer for the owner's listener, using the view's Integer tag as the
 * position; failures are printed and ignored.
 */
package org.ixvoro.sys.label.edit;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
    final LabelAdapter owner;

    ItemClickListener(LabelAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            int position = (int) v.getTag();
            owner.listener.onDrawerSelected(owner.drawerProvider.getDrawer(position));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
