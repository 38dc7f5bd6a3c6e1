/*
 * Resizes the editor container to the given width and height, and gives the body whatever is left
 * of maxHeight. It does this only while the view is attached and the input method is active.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;
import android.widget.LinearLayout;

class LayoutResizeRunnable implements Runnable {
    final EditTextView2 view;
    final int width;
    final int height;

    LayoutResizeRunnable(EditTextView2 view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (view.inputManager != null) {
            if (!view.attached || !view.inputManager.isActive())
                return;
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, height);
            view.container.setLayoutParams(containerParams);
            int heightMax = view.maxHeight;
            int remaining = heightMax - height;
            // remaining is 0 only when height equals maxHeight, for example 1200 - 1200. The
            // layout is updated only then, only while the view is visible, and only after an
            // earlier run has set sizeReady.
            if (view.sizeReady && view.getVisibility() == View.VISIBLE && remaining == 0) {
                view.updateLayout();
            }
            // The first accepted run only marks the size as ready, so it never calls updateLayout.
            if (!view.sizeReady)
                view.sizeReady = true;
            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(width, remaining);
            view.body.setLayoutParams(bodyParams);
        }
    }
}
