/*
 * Declares an empty marker interface, implemented by the two-thumb trim seek bar.
 */
package org.ixvoro.mutiplevideoselector.base;

public interface Trimmable {
}
