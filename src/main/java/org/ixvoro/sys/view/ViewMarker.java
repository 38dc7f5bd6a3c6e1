/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package org.ixvoro.sys.view;

public interface ViewMarker {
}
