/*
 * Runs the template's preWork on the executor thread it was given, then posts EditorSetupTask to
 * the UI thread.
 */
package org.ixvoro.slideshow.videoslide.ui;

class PreWorkTask implements Runnable {

    final ConfigLoadTask owner;

    PreWorkTask(ConfigLoadTask config) {
        this.owner = config;
    }

    @Override
    public void run() {
        owner.activity.slideBean.preWork(owner.activity);
        owner.activity.runOnUiThread(new EditorSetupTask(this));
    }
}
