/*
 * Item click handling for the PIP list, whose extra tile sits at index pipList.size(). That tile
 * opens PIPRemoteTaskActivity for a result and passes the current selection's unique name. An item
 * whose content is present becomes the selection and is sent to the select listener. Any other
 * item is stored as the presenter's position and handed to downloadIfReady.
 */
package org.ixvoro.videoeffect.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.remotetask.PIPRemoteTaskActivity;

class PipAddItemCallback extends ItemTouchCallback.SimpleItemTouchCallback {
    final PIPPresenter owner;
    final EffectPresenter.OnPipSelectListener selectListener;

    PipAddItemCallback(PIPPresenter presenter, EffectPresenter.OnPipSelectListener onPipSelectListener) {
        super();
        owner = presenter;
        selectListener = onPipSelectListener;
    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, int i) {
        // Nothing happens until the presenter holds its view, since the tile branch needs that
        // view's context, which must be an Activity for the cast.
        if (owner.hasValue()) {
            // the item after the list opens the store
            if (i == owner.pipList.size()) {
                Intent intent = new Intent(owner.get().getContext(), PIPRemoteTaskActivity.class);
                // Example: with three items and selectedPosition 1, the second item's unique name
                // goes into the extra; -1 leaves it out.
                if (owner.selectedPosition >= 0 && owner.selectedPosition < owner.pipList.size()) {
                    String name = owner.pipList.get(owner.selectedPosition).getUniqueName();
                    Log.i("result", "onItemClick: " + name);
                    intent.putExtra("used_name", name);
                }
                ((Activity) owner.get().getContext()).startActivityForResult(intent, 256);
            } else if (i > -1 && i < owner.pipList.size()) {
                // Negative indexes such as -1 fall through to no action. selectedPosition is only
                // moved for available content.
                if (owner.pipList.get(i).isContentAvailable()) {
                    owner.selectedPosition = i;
                    selectListener.onPipSelected(owner.pipList.get(i));
                } else {
                    // selectedPosition stays unchanged here, so the earlier item remains the
                    // selection while downloadIfReady runs for this one.
                    owner.position = i;
                    owner.downloadIfReady();
                }
            }
        }
    }
}
