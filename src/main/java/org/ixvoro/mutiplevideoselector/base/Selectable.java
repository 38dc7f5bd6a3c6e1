/*
 * Declares an empty marker interface with no methods or constants.
 */
package org.ixvoro.mutiplevideoselector.base;

public interface Selectable {
}
