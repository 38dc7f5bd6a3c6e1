/*
 * Pauses editor playback before showing the confirm dialog, so audio is stopped while the user
 * answers; it belongs to the activity's PostClickListener.
 */
package org.ixvoro.mediautils.activity;

class SettingsRunnable implements Runnable {
    final AudioEditorActivity.PostClickListener owner;

    SettingsRunnable(final AudioEditorActivity.PostClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.pausePlayback();
        owner.activity.showConfirmDialog();
    }
}
