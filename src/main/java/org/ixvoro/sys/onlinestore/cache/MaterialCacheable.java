/*
 * Marker interface with no members, implemented by MaterialCache.
 */
package org.ixvoro.sys.onlinestore.cache;

public interface MaterialCacheable {
}
