package org.ixvoro.videoeffect.ui;

import android.view.View;

/**
 * Keeps the navigation bar hidden while the dialog shows: when the system brings it back, it is
 * hidden again.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final SelectDialogFragment owner;

    SystemUiVisibilityListener(SelectDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Acts only when the hide flag was cleared, so its own call starts no second round. The
        // dialog or its window may already be gone.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 && owner.getDialog() != null
                && owner.getDialog().getWindow() != null) {
            owner.getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
