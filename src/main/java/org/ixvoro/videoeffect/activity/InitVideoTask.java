/*
 * Runnable that hides the loading indicator and then dismisses the widget fragment on the
 * activity.
 */
package org.ixvoro.videoeffect.activity;

// init video task
class InitVideoTask implements Runnable{
    final VideoEffectActivity activity;
    InitVideoTask(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.hideLoading();

        activity.dismissWidgetFragment();
    }
}
