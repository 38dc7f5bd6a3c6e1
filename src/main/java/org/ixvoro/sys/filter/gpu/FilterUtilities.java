package org.ixvoro.sys.filter.gpu;

/**
 * Marks the static helper classes that build GPU filters and run them over bitmaps.
 */
public interface FilterUtilities {
}
