/*
 * Does nothing when run; it only holds the PostOnUiRunnable that created it.
 */
package org.ixvoro.slideshow.activity;

class EmptyRunnable implements Runnable {
    final PostOnUiRunnable parent;

    EmptyRunnable(PostOnUiRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

    }
}
