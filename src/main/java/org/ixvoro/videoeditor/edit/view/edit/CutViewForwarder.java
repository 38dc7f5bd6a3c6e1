/*
 * Relays cut-range changes from a TimeRangeView to the BaseCutView's listener, adding the cut
 * view's current resource as the first argument.
 */
package org.ixvoro.videoeditor.edit.view.edit;

class CutViewForwarder implements TimeRangeView.CutEditViewListener {
    final BaseCutView cutView;

    CutViewForwarder(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onCutChanged(final int progress, final int start, final int end) {
        // Without a listener the change is dropped.
        if (cutView.listener != null) {
            cutView.listener.onCutRangeChanged(cutView.currentRes, progress, start, end);
        }
    }
}
