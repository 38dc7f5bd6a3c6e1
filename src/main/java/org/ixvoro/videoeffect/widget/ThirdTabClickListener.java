package org.ixvoro.videoeffect.widget;

import android.view.View;

/**
 * Tab 3 click: the icon highlight is posted first, then the listener is told tab 3 was selected.
 */
class ThirdTabClickListener implements View.OnClickListener {

    final VideoTrimBar owner;

    ThirdTabClickListener(VideoTrimBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.postState(3);
        if (owner.cutListener != null) {
            owner.cutListener.onTabSelected(3);
        }
    }
}
