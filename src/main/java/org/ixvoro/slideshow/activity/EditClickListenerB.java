/*
 * Click handler that clears EditActivity.animating and, 200 ms later on the activity's handler,
 * runs DelayedCallOne to toggle render index 1.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class EditClickListenerB implements View.OnClickListener {
    final EditActivity activity;

    EditClickListenerB(EditActivity editActivity) {
        this.activity = editActivity;
    }

    public void onClick(View v) {
        this.activity.animating = false;
        this.activity.handler.postDelayed(new DelayedCallOne(this), 200);
    }
}
