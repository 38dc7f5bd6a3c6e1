/*
 * Click handler that opens PIPRemoteTaskActivity for a result with request code 256. When the
 * presenter's selectedPosition is a valid index, it passes that item's unique name as "used_name".
 */
package org.ixvoro.videoeffect.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.remotetask.PIPRemoteTaskActivity;

class PipAddClickListener implements View.OnClickListener {
    final PIPPresenter owner;

    PipAddClickListener(PIPPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onClick(View view) {
        // The view's context is later cast to Activity to start the screen for a result, so it
        // must be one.
        Intent intent = new Intent(owner.get().getContext(), PIPRemoteTaskActivity.class);
        // A selectedPosition of -1, or one past the end of the list, just leaves the extra out.
        if (owner.selectedPosition >= 0 && owner.selectedPosition < owner.pipList.size()) {
            String name = owner.pipList.get(owner.selectedPosition).getUniqueName();
            Log.i("result", "onItemClick: " + name);
            intent.putExtra("used_name", name);
        }
        ((Activity) owner.get().getContext()).startActivityForResult(intent, 256);
    }
}
