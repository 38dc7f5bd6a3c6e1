/*
 * Declares an empty package-private class that has no fields or methods.
 */
package org.ixvoro.slideshow.homeflow;

class EmptyMarker {
}
