/*
 * Handles a tapped file: it shows the path in the label, then clicks confirm, so the confirm
 * handler runs with that path shown. Nothing happens while confirmButton is still unset.
 */
package org.ixvoro.mediautils.activity;

class PathSelectRunnable implements Runnable {
    final DirectoryItemClickListener owner;
    final String path;

    PathSelectRunnable(DirectoryItemClickListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    public void run() {
        if (owner.activity.confirmButton != null) {
            owner.activity.pathView.setText(path);
            owner.activity.confirmButton.performClick();
        }
    }
}
