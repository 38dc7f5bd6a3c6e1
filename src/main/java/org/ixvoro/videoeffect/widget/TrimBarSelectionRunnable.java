/*
 * Selects one of five views of a VideoTrimBar and deselects the other four. Position 1 selects
 * startHandle, 2 endHandle, 3 centerHandle, 4 leftArrow, and any other value rightArrow.
 */
package org.ixvoro.videoeffect.widget;

import android.widget.ImageView;

class TrimBarSelectionRunnable implements Runnable {

    final VideoTrimBar owner;
    /**
     * Which of the five views to select; only 1 to 4 are matched explicitly.
     */
    final int position;

    TrimBarSelectionRunnable(VideoTrimBar owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // Every branch sets all five views, so a single one ends selected whatever was selected
        // before; for example position 2 leaves only endHandle selected.
        if (position == 1) {
            // The first four views are skipped when null, so a missing one does not stop the
            // others from being set.
            if (owner.startHandle != null) {
                owner.startHandle.setSelected(true);
            }
            if (owner.endHandle != null) {
                owner.endHandle.setSelected(false);
            }
            if (owner.centerHandle != null) {
                owner.centerHandle.setSelected(false);
            }
            if (owner.leftArrow != null) {
                owner.leftArrow.setSelected(false);
            }
            owner.rightArrow.setSelected(false);

        } else if (position == 2) {
            if (owner.startHandle != null) {
                owner.startHandle.setSelected(false);
            }
            if (owner.endHandle != null) {
                owner.endHandle.setSelected(true);
            }
            if (owner.centerHandle != null) {
                owner.centerHandle.setSelected(false);
            }
            if (owner.leftArrow != null) {
                owner.leftArrow.setSelected(false);
            }
            owner.rightArrow.setSelected(false);

        } else if (position == 3) {
            if (owner.startHandle != null) {
                owner.startHandle.setSelected(false);
            }
            if (owner.endHandle != null) {
                owner.endHandle.setSelected(false);
            }
            if (owner.centerHandle != null) {
                owner.centerHandle.setSelected(true);
            }
            if (owner.leftArrow != null) {
                owner.leftArrow.setSelected(false);
            }
            owner.rightArrow.setSelected(false);

        } else if (position == 4) {
            if (owner.startHandle != null) {
                owner.startHandle.setSelected(false);
            }
            if (owner.endHandle != null) {
                owner.endHandle.setSelected(false);
            }
            if (owner.centerHandle != null) {
                owner.centerHandle.setSelected(false);
            }
            if (owner.leftArrow != null) {
                owner.leftArrow.setSelected(true);
            }
            owner.rightArrow.setSelected(false);

        } else {
            // Reached for 5 and also for 0, negatives or anything above 4, all of which select
            // rightArrow.
            if (owner.startHandle != null) {
                owner.startHandle.setSelected(false);
            }
            if (owner.endHandle != null) {
                owner.endHandle.setSelected(false);
            }
            if (owner.centerHandle != null) {
                owner.centerHandle.setSelected(false);
            }
            if (owner.leftArrow != null) {
                owner.leftArrow.setSelected(false);
            }
            owner.rightArrow.setSelected(true);
        }
    }
}
