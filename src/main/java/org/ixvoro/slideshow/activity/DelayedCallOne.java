/*
 * Runnable posted by EditClickListenerB; when run, it calls toggleRender(1) on that listener's
 * EditActivity.
 */
package org.ixvoro.slideshow.activity;

class DelayedCallOne implements Runnable {
    final EditClickListenerB owner;

    DelayedCallOne(EditClickListenerB listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.activity.toggleRender(1);
    }
}
