/*
 * Passes each range change from a TimeRangeView to the BaseEditView listener, tagged with the edit
 * view's currentInput; nothing is sent when that listener is null.
 */
package org.ixvoro.videoeditor.edit.view.edit;

class CutEditCallbackForwarder implements TimeRangeView.CutEditViewListener {
    final BaseEditView.CutClickListener cutOwner;

    CutEditCallbackForwarder(BaseEditView.CutClickListener cutOwner) {
        this.cutOwner = cutOwner;
    }

    @Override
    public void onCutChanged(int startTime, int endTime, int duration) {
        if(this.cutOwner.editView.listener != null) {
            this.cutOwner.editView.listener.onCutChanged(this.cutOwner.editView.currentInput, startTime, endTime, duration);
        }

    }
}
