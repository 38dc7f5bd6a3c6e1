/*
 * Empty FileProvider subclass that adds no behavior to the library's file sharing.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import androidx.core.content.FileProvider;

public class GalleryProvider extends FileProvider {

}
