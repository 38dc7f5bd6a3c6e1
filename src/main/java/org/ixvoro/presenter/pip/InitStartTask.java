/*
 * Runs on the composite loader's worker thread and initializes the first loader and then the
 * second, skipping any that is null.
 */
package org.ixvoro.presenter.pip;

import android.content.Context;

class InitStartTask implements Runnable {

    final CompositePIPLoader owner;

    final Context context;

    InitStartTask(CompositePIPLoader loader, Context context) {
        owner = loader;
        this.context = context;
    }

    @Override
    public void run() {
        if (owner.first != null) {
            owner.first.initialize(context);
        }
        if (owner.second != null) {
            owner.second.initialize(context);
        }
    }

}
