/*
 * Declares PhotoSelectorMarker, an empty interface with no methods to implement.
 */
package org.ixvoro.sys.sysphotoselector;

public interface PhotoSelectorMarker {
}
