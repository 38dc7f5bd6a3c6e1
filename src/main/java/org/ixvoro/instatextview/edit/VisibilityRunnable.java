/*
 * Sets the given view to VISIBLE when run; because it is a Runnable, that change can be posted to
 * happen later.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final EditTextView editView;
    final View view;

    VisibilityRunnable(EditTextView editView, View view) {
        this.editView = editView;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
