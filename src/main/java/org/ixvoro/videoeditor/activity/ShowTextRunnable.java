/*
 * TextButtonListener posts this when the same view is clicked again. It calls the activity's
 * onAddClick2.
 */
package org.ixvoro.videoeditor.activity;

class ShowTextRunnable implements Runnable {
    final TextButtonListener parent;

    ShowTextRunnable(TextButtonListener textButtonListener) {
        this.parent = textButtonListener;
    }

    @Override
    public void run() {
        this.parent.activity.onAddClick2();
    }
}
