/*
 * OkHttp callback for StickerGroupLoader requests that moves each outcome onto the loader's
 * handler: network failures and non-success statuses are posted as FailureNotifier, a successful
 * body as SuccessNotifier.
 */
package org.ixvoro.slideshow.sticker.online;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {
    final StickerGroupLoader loader;
    final StickerGroupLoader.ResultCallback listener;

    ResponseCallback(StickerGroupLoader loader, StickerGroupLoader.ResultCallback listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        this.loader.handler.post(new FailureNotifier(this, error));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx response is closed here because its body is never read, and its status code
        // goes into the error message.
        if (!response.isSuccessful()) {
            response.close();
            this.loader.handler.post(new FailureNotifier(this,
                    new IOException("Unexpected HTTP status " + response.code())));
            return;
        }
        String body = response.body().string();
        this.loader.handler.post(new SuccessNotifier(this, body));
    }
}
