package org.ixvoro.presenter.pip;

import java.util.List;

import org.ixvoro.videoeffect.pip.PIPRes;

class CallbackNotifier implements Runnable {

    final List<PIPRes> pips;

    final PIPLoader.PIPLoadCallback callback;

    CallbackNotifier(List<PIPRes> pips, PIPLoader.PIPLoadCallback callback) {
        this.pips = pips;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Passes the copy taken when the load finished, so later loads that clear or add to the
        // loader's list do not change what the callback sees.
        callback.onLoaded(pips);
    }

}
