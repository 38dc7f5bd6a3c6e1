/*
 * Marker interface with no members, implemented by OnlineMaterial.
 */
package org.ixvoro.sys.onlinestore.material;

public interface MaterialMarker {
}
