/*
 * Runnable posted by EditClickListener; when run, it calls toggleRender(0) on that listener's
 * EditActivity.
 */
package org.ixvoro.slideshow.activity;

class DelayedCallZero implements Runnable {
    final EditClickListener owner;

    DelayedCallZero(EditClickListener listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.activity.toggleRender(0);
    }
}
