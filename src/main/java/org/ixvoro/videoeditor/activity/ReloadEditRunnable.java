/*
 * TextButtonListener posts this when the clicked view differs from the last one. It hides the
 * bottom buttons and then refreshes the text stickers.
 */
package org.ixvoro.videoeditor.activity;

class ReloadEditRunnable implements Runnable {
    final TextButtonListener parent;

    ReloadEditRunnable(TextButtonListener textButtonListener) {
        this.parent = textButtonListener;
    }

    @Override
    public void run() {
        this.parent.activity.hideBottomButtons();
        this.parent.activity.refreshTextSticker();
    }
}
