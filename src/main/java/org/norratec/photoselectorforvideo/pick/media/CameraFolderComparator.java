/*
 * Orders bucket entries by descending sort key from the index, so Camera folders come first, then
 * other DCIM folders, then the rest newest first.
 */
package org.norratec.photoselectorforvideo.pick.media;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.base.ImageMediaItem;

class CameraFolderComparator implements Comparator<Map.Entry<String, HashMap<String, List<ImageMediaItem>>>> {
  final MediaGroupIndex index;

  CameraFolderComparator(MediaGroupIndex index) {
    this.index = index;
  }

  @Override
  public int compare(Map.Entry<String, HashMap<String, List<ImageMediaItem>>> entry,
      Map.Entry<String, HashMap<String, List<ImageMediaItem>>> entry2) {
    String bucket1 = entry.getKey(), bucket2 = entry2.getKey();
    // The arguments are swapped to sort in descending order, and each call recomputes both keys
    // from the index.
    return Long.valueOf(index.getSortKey(bucket2)).compareTo(index.getSortKey(bucket1));
  }
}
