/*
 * Wraps a save listener so that both the success and the error path first release the
 * ImageCacheManager singleton. It then forwards the result to the wrapped listener, which may be
 * null.
 */
package org.ixvoro.slideshow.utils;

import java.util.List;

final class ForwardingCallback implements ImageCacheManager.CacheSaveListener {

    final ImageCacheManager.CacheSaveListener delegate;

    ForwardingCallback(ImageCacheManager.CacheSaveListener listener) {
        delegate = listener;
    }

    @Override
    public void onSaved(List<String> strings) {
        ImageCacheManager.release();
        if (delegate != null) {
            delegate.onSaved(strings);
        }

    }

    @Override
    public void onError(Exception e) {
        ImageCacheManager.release();
        if (delegate != null) {
            delegate.onError(e);
        }
    }
}
