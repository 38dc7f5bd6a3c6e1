/*
 * Empty marker interface that declares no methods, so implementing it adds only a type.
 */
package org.ixvoro.sys.pointer;

public interface PointerMarker {
}
