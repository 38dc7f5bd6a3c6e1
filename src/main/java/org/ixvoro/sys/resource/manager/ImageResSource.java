package org.ixvoro.sys.resource.manager;

import org.ixvoro.sys.resource.WBRes;

/**
 * A numbered list of resources that a resource list view shows. Sources name their item getter in
 * different ways (getRes, getItem, getResource, getFilter, getSticker, getImageRes); each getter
 * passes on to the next one until it reaches the one the source overrides, so every name gives
 * the same item. A source must override at least one of them.
 */
public interface ImageResSource {

    int getCount();

    /**
     * The chain runs getRes, getItem, getResource, getFilter, getSticker, getImageRes and back to
     * getRes; with none overridden the calls never end.
     */
    default WBRes getRes(int index) {
        return getItem(index);
    }

    default WBRes getItem(int index) {
        return getResource(index);
    }

    default WBRes getResource(int index) {
        return getFilter(index);
    }

    default WBRes getFilter(int index) {
        return getSticker(index);
    }

    default WBRes getSticker(int index) {
        return getImageRes(index);
    }

    /**
     * Sources of image resources override this with WBImageRes as the result.
     */
    @SuppressWarnings("unchecked")
    default <T extends WBRes> T getImageRes(int index) {
        // Unchecked: T is whatever the caller asks for, and a wrong choice fails with
        // ClassCastException where the result is assigned.
        return (T) getRes(index);
    }
}
