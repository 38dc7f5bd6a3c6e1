/*
 * Declares no members; ImageLoader2 and ImageRequest implement it as a shared type.
 */
package org.ixvoro.sys.image;

public interface ImageSource {
}
