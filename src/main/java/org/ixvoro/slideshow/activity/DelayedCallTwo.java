/*
 * Runnable posted by EditClickListenerC; when run, it calls toggleRender(2) on that listener's
 * EditActivity.
 */
package org.ixvoro.slideshow.activity;

class DelayedCallTwo implements Runnable {
    final EditClickListenerC owner;

    DelayedCallTwo(EditClickListenerC listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.activity.toggleRender(2);
    }
}
