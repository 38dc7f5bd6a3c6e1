package org.ixvoro.sys.sysvideoselector;

/**
 * Source of the cells of a video grid. VideoGridAdapter is one; createDefaultSource may hand out
 * another.
 */
public interface VideoGridSource {
}
