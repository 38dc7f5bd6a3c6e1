/*
 * Wraps each response body in HttpUtils.ProgressResponseBody so the listener hears of bytes as the
 * body is read; the request itself passes through unchanged.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class ProgressInterceptor implements Interceptor {
    final HttpUtils.ProgressListener listener;

    ProgressInterceptor(HttpUtils.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        return originalResponse.newBuilder()
                .body(new HttpUtils.ProgressResponseBody(originalResponse.body(), listener))
                .build();
    }
}
