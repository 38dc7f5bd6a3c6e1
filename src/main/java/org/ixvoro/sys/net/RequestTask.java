/*
 * Carries out one HttpRequest.get on its worker thread: it calls HttpRequest.read, then passes the
 * body to onSuccess or the thrown exception to onFailure. A null listener drops the outcome.
 */
package org.ixvoro.sys.net;

/**
 * Worker step of HttpRequest.get.
 */
class RequestTask implements Runnable {

    final String url;
    final HttpRequest.OnRequestListener listener;

    RequestTask(String url, HttpRequest.OnRequestListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        String result;
        try {
            result = HttpRequest.read(url);
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(e);
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
