package org.ixvoro.presenter.pip;

class CallbackNotifier implements Runnable {

    final LocalPIPLoader loader;

    final PIPLoader.PIPLoadCallback callback;

    CallbackNotifier(LocalPIPLoader loader, PIPLoader.PIPLoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Passes the loader's live list, so later loads that clear or add to it change what the
        // callback sees.
        callback.onLoaded(loader.pips);
    }

}
