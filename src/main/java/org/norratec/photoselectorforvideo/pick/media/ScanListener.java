/*
 * Receives a finished scan's index, which is null when the read failed.
 */
package org.norratec.photoselectorforvideo.pick.media;

import org.norratec.photoselectorforvideo.base.Marker;

public interface ScanListener extends Marker {
  void onIndexReady(MediaGroupIndex index);
}
