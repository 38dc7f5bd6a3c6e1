/*
 * Click handler for a VideoTrimBar tab: posts state 1 on the owner, then reports tab 1 to its
 * cutListener when one is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {

    final VideoTrimBar owner;

    FirstTabClickListener(VideoTrimBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.postState(1);
        if (owner.cutListener != null) {
            owner.cutListener.onTabSelected(1);
        }
    }
}
