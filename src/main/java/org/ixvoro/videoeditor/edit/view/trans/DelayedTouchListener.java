/*
 * On a double tap, posts a DelayedResetRunnable to the view's handler, so applyTransform runs 300
 * ms later instead of during the tap itself.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class DelayedTouchListener implements ImageViewTouch.OnImageViewTouchDoubleTapListener
{
    final TransEditView view;
    DelayedTouchListener(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void onDoubleTap()
    {
        view.handler.postDelayed(new DelayedResetRunnable(this), 300L);
    }
}
