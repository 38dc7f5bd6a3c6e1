/*
 * Runnable that hides the presenter's downloading indicator on the main thread after a failed
 * download.
 */
package org.ixvoro.videoeffect.widget;

class PIPPresenterTask
    implements Runnable {
        final PIPPresenter presenter;

        PIPPresenterTask(PIPPresenter pipPresenter) {
            presenter = pipPresenter;
        }

        public void run() {
            presenter.get().hideDownloading();
        }
}
