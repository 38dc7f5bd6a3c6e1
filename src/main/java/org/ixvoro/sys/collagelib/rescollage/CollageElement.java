/*
 * Empty marker type implemented by both CollageLayout and LineEquation; it declares no methods.
 */
package org.ixvoro.sys.collagelib.rescollage;

public interface CollageElement {
}
