/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.ixvoro.mutiplevideoselector.pick;

class UnusedPlaceholder {
}
