/*
 * Click handler for a VideoTrimBar tab: posts state 5 on the owner, then reports tab 5 to its
 * cutListener when one is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class FifthTabClickListener implements View.OnClickListener {

    final VideoTrimBar owner;

    FifthTabClickListener(VideoTrimBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.postState(5);
        if (owner.cutListener != null) {
            owner.cutListener.onTabSelected(5);
        }
    }
}
