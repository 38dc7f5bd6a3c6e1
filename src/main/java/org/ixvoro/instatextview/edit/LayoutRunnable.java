/*
 * Resizes the edit view's top and bottom areas to a measured height while the soft keyboard is
 * shown, and closes the view when no gap remains. It acts only when keyboardShown is set and the
 * input method is active. The top area gets the given width and height, and the bottom area gets
 * what is left of fullHeight.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;
import android.widget.LinearLayout;

class LayoutRunnable implements Runnable {
    final EditTextView editView;
    final int width;
    final int height;

    LayoutRunnable(
            EditTextView editView, int width, int height) {
        this.editView = editView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (editView.inputMethodManager != null && editView.keyboardShown
                && editView.inputMethodManager.isActive()) {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width, height);
            editView.topLayout.setLayoutParams(lp);

            // Worked example: fullHeight 1800 and height 1100 give a 700-pixel bottom area. A
            // height equal to fullHeight gives 0.
            int erasorH = editView.fullHeight - height;

            // layoutReady is false on the first run, so a zero gap then does not close the view;
            // the flag is set just below.
            if (editView.layoutReady && editView.getVisibility() == View.VISIBLE
                    && erasorH == 0) {
                editView.close();
            }

            if (!editView.layoutReady) {
                editView.layoutReady = true;
            }
            LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(
                    width, erasorH);
            editView.bottomLayout.setLayoutParams(lpt);
        }
    }
}
