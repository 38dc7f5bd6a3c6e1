/*
 * Runs on the composite loader's worker thread and passes one load request to the first loader and
 * then the second, skipping any that is null.
 */
package org.ixvoro.presenter.pip;

import android.content.Context;

class InitLoadTask implements Runnable {

    final CompositePIPLoader owner;

    final Context context;

    final int pipType;

    final PIPLoader.PIPLoadCallback callback;

    InitLoadTask(CompositePIPLoader loader, Context context, int pipType, PIPLoader.PIPLoadCallback callback) {
        owner = loader;
        this.context = context;
        this.pipType = pipType;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (owner.first != null) {
            // Both loaders get the same callback, so it may be called once per loader rather than
            // once with a merged list.
            owner.first.loadPIPs(context, pipType, callback);
        }
        if (owner.second != null) {
            owner.second.loadPIPs(context, pipType, callback);
        }
    }

}
