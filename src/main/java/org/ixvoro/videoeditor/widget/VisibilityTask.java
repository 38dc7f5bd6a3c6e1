/*
 * Runnable that shows or hides the show view's cover view from a stored flag.
 */
package org.ixvoro.videoeditor.widget;

import android.view.View;

class VisibilityTask implements Runnable {
   final VideoImageShowView view;
   final boolean visible;

   VisibilityTask(VideoImageShowView v, boolean b) {
       view=v;
       visible=b;
   }

    @Override
    public void run() {
        if (view.coverView != null) {
            // A true flag hides the cover as INVISIBLE, so it keeps its layout space, and false
            // shows it; a null cover is skipped.
            if (visible) {
                view.coverView.setVisibility(View.INVISIBLE);
            } else {
                view.coverView.setVisibility(View.VISIBLE);
            }
        }
    }
}
