/*
 * Caches StateHolder entries by Integer key and weighs each entry by its holder's value field, so
 * the maximum size bounds the sum of those values rather than the number of entries.
 */
package org.ixvoro.slideshow.application;

import android.util.LruCache;

import org.ixvoro.support.data.StateHolder;

class ImageLruCache extends LruCache<Integer, StateHolder> {
    final SlideShowApplication application;

    @Override
    protected int sizeOf(Integer key, StateHolder value) {
        return value.value;
    }

    ImageLruCache(SlideShowApplication application, int maxSize) {
        super(maxSize);
        this.application = application;
    }
}
