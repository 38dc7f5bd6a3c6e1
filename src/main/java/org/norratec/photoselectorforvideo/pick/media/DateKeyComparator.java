/*
 * Orders a bucket's day groups newest day first by parsing their yyyy-MM-dd keys.
 */
package org.norratec.photoselectorforvideo.pick.media;

import java.sql.Date;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.base.ImageMediaItem;

class DateKeyComparator implements Comparator<Map.Entry<String, List<ImageMediaItem>>> {
  final MediaGroupIndex index;

  DateKeyComparator(MediaGroupIndex index) {
    this.index = index;
  }

  @Override
  public int compare(Map.Entry<String, List<ImageMediaItem>> entry,
      Map.Entry<String, List<ImageMediaItem>> entry2) {
    String date1 = entry.getKey(), date2 = entry2.getKey();
    try {
      // The swapped order makes a later day sort before an earlier one; if either key fails to
      // parse, the result is 1.
      return Date.valueOf(date2).compareTo(Date.valueOf(date1));
    } catch (Exception e) {
      return 1;
    }
  }
}
