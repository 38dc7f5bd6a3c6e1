package org.ixvoro.sys.onlinestore.widget;

/**
 * Marker of store's widget.
 */
public interface StoreWidget {
}
