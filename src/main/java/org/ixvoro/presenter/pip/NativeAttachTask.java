/*
 * Defers placing the manager's shared ad layout into a container, so NativeAdManager can queue the
 * attach until it is initialized.
 */
package org.ixvoro.presenter.pip;

import android.view.ViewGroup;

class NativeAttachTask implements Runnable {

    final NativeAdManager manager;

    final ViewGroup container;

    NativeAttachTask(NativeAdManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void run() {
        manager.attachLayout(container);
    }

}
