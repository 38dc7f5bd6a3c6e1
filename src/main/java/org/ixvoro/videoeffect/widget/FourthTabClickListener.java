/*
 * Click handler for a VideoTrimBar tab: posts state 4 on the owner, then reports tab 4 to its
 * cutListener when one is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class FourthTabClickListener implements View.OnClickListener {

    final VideoTrimBar owner;

    FourthTabClickListener(VideoTrimBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.postState(4);
        if (owner.cutListener != null) {
            owner.cutListener.onTabSelected(4);
        }
    }
}
