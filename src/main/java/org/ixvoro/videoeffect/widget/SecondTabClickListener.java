package org.ixvoro.videoeffect.widget;

import android.view.View;

/**
 * Tab 2 click: the icon highlight is posted first, then the listener is told tab 2 was selected.
 */
class SecondTabClickListener implements View.OnClickListener {

    final VideoTrimBar owner;

    SecondTabClickListener(VideoTrimBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.postState(2);

        if (owner.cutListener != null) {
            owner.cutListener.onTabSelected(2);
        }
    }
}
