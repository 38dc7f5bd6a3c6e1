package org.ixvoro.sys.view;

import android.view.View;

/**
 * Takes the tapped thumbnail's picture out of its PhotoChooseScrollView.
 */
class RemoveClickListener implements View.OnClickListener {

    final PhotoChooseScrollView scrollView;

    RemoveClickListener(PhotoChooseScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        // v is the tapped thumbnail itself; its tag names the picture.
        scrollView.removeThumb(v);
    }
}
