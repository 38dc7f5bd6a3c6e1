/*
 * Runnable that shows the host activity's loading indicator when built with true and hides it when
 * built with false; the choice is fixed at construction.
 */
package org.ixvoro.videoeditor.activity;

class DelayedActionRunner implements Runnable {
    final VideoEditorEditViewListener host;

    final boolean show;

    DelayedActionRunner(final VideoEditorEditViewListener listener, final boolean flag) {
        this.host = listener;
        this.show = flag;
    }

    @Override
    public void run() {
        if (show) {
            host.activity.showLoading();
        } else {
            host.activity.hideLoading();
        }
    }
}
