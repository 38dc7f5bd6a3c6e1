/*
 * Orders themes by ascending index, the sort_num value; a missing sort_num is -1 and sorts first,
 * and nulls or equal indexes compare as equal.
 */
package org.ixvoro.slideshow.homeflow.theme;

import java.util.Comparator;

import org.ixvoro.slideshow.theme.ThemeItem;

class ThemeSortComparator implements Comparator<ThemeItem> {
   final ThemeManager manager;
   ThemeSortComparator(ThemeManager manager) {
      this.manager = manager;
   }
   
   @Override
   public int compare(ThemeItem o1, ThemeItem o2) {
      if (o1 != null && o2 != null) {
         if (o1.index > o2.index) {
            return 1;
         }
         if (o1.index < o2.index) {
            return -1;
         }
      }
      return 0;
   }
   
   
}
