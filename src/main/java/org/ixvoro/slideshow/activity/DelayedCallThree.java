/*
 * Runnable posted by EditClickListenerD; when run, it calls toggleRender(3) on that listener's
 * EditActivity.
 */
package org.ixvoro.slideshow.activity;

class DelayedCallThree implements Runnable {
    final EditClickListenerD owner;

    DelayedCallThree(EditClickListenerD listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.activity.toggleRender(3);
    }
}
