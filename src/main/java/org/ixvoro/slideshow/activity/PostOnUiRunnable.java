/*
 * Hands an EmptyRunnable to the activity's runOnUiThread; it is the middle step of the chain that
 * RunOnUiClickListener starts.
 */
package org.ixvoro.slideshow.activity;

class PostOnUiRunnable implements Runnable {
    final RunOnUiClickListener parent;

    PostOnUiRunnable(RunOnUiClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.runOnUiThread(new EmptyRunnable(this));
    }
}
