/*
 * Declares no members, so any class may implement it as a tag type.
 */
package org.ixvoro.sys.marker;

public interface Marker {
}
