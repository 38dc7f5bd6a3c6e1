/*
 * Click handler that clears EditActivity.animating and, 200 ms later on the activity's handler,
 * runs DelayedCallTwo to toggle render index 2.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class EditClickListenerC implements View.OnClickListener {
    final EditActivity activity;

    EditClickListenerC(EditActivity editActivity) {
        this.activity = editActivity;
    }

    public void onClick(View v) {
        this.activity.animating = false;
        this.activity.handler.postDelayed(new DelayedCallTwo(this), 200);
    }
}
