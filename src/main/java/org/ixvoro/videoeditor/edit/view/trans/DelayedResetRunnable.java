/*
 * Runnable that, when the handler runs it, makes the TransEditView held by its
 * DelayedTouchListener apply its transform again.
 */
package org.ixvoro.videoeditor.edit.view.trans;

class DelayedResetRunnable implements Runnable
{
    final DelayedTouchListener parent;
    DelayedResetRunnable(DelayedTouchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.view.applyTransform();
    }
}
