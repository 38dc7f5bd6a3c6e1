/*
 * Process-wide holder of the image selection and of the shared GalleryDataManager; it is created
 * on the first getInstance call and discarded by release. It keeps two lists: the normal selection
 * and an optional active list used during an editing session. Every accessor works on the active
 * list whenever one exists, and on the selection otherwise. setActive(true) starts a session with
 * a copy of the selection, and setActive(false, false) ends it and restores each selected item's
 * count. An item's count goes up by one on every add or insert and down by one on every remove.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.videoslide.gallery.data.GalleryDataManager;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryImageItem;

/**
 * Singleton: cross-screen holder for image selection and data source.
 */
public class SelectedImages {

  private static SelectedImages instance;

  private List<GalleryImageItem> activeList;
  private List<GalleryImageItem> selectedList = new ArrayList<>();
  private GalleryDataManager dataSource = new GalleryDataManager();


  private SelectedImages() {
  }

  /**
   * Get singleton instance.
   */
  public static SelectedImages getInstance() {
    // The second null check inside the lock stops two threads from each creating an instance.
    if (instance == null) {
      synchronized (SelectedImages.class) {
        if (instance == null) {
          instance = new SelectedImages();
        }
      }
    }
    return instance;
  }


  /**
   * Copies the current selection into the active list, remembering each item's count.
   */
  private void syncSelection() {
    if (activeList != null && selectedList != null) {
      for (GalleryImageItem item : selectedList) {
        // The current count is saved in type so that ending the session without reset can put it
        // back; the copied items are not counted again.
        item.type = item.count;
        activeList.add(item);
      }
    }
  }


  public void addItem(GalleryImageItem item) {
    List<GalleryImageItem> target = activeList != null ? activeList : selectedList;
    if (item != null && target != null) {
      item.count++;
      target.add(item);
    }
  }


  public int getCount() {
    List<GalleryImageItem> target = activeList != null ? activeList : selectedList;
    if (target != null) {
      return target.size();
    }
    return 0;
  }


  public GalleryDataManager getDataSource() {
    return dataSource;
  }

  /**
   * Replace item at specified index
   */
  public void replaceItem(int index, GalleryImageItem newItem) {
    // Checks the same list that removeItem and insertItem act on.
    List<GalleryImageItem> target = activeList != null ? activeList : selectedList;
    if (target == null || index < 0 || index >= target.size() ||
        newItem == null) {
      return;
    }

    // Removal lowers the old item's count and insertion raises the new item's count, so a replace
    // changes each by one.
    removeItem(index);
    insertItem(index, newItem);
  }


  private void insertItem(int index, GalleryImageItem item) {
    List<GalleryImageItem> target = activeList != null ? activeList : selectedList;
    if (item != null && target != null && index >= 0 && index <= target.size()) {
      item.count++;
      target.add(index, item);
    }
  }


  public void swapItems(int fromIndex, int toIndex) {
    List<GalleryImageItem> target = activeList != null ? activeList : selectedList;
    if (target == null || fromIndex < 0 || toIndex < 0 ||
        fromIndex >= target.size() || toIndex >= target.size()) {
      return;
    }

    GalleryImageItem temp = target.get(fromIndex);
    // For example, with [A, B, C] and indexes 0 and 2, A is written to 2, the displaced C is
    // returned and then written to 0, giving [C, B, A].
    temp = target.set(toIndex, temp);
    target.set(fromIndex, temp);
  }


  public GalleryImageItem removeItem(int index) {
    List<GalleryImageItem> target = activeList != null ? activeList : selectedList;
    if (target != null && index >= 0 && index < target.size()) {
      GalleryImageItem item = target.remove(index);
      if (item != null) {
        item.count--;
        return item;
      }
    }
    return null;
  }


  public GalleryImageItem getItem(int index) {
    List<GalleryImageItem> target = activeList != null ? activeList : selectedList;
    if (target != null && index >= 0 && index < target.size()) {
      return target.get(index);
    } else {
      return null;
    }
  }


  /**
   * Set active selection mode.
   */
  public void setActive(boolean active, boolean reset) {
    if (active) {
      activeList = new ArrayList<>();
      syncSelection();
    } else {
      // With reset true, counts stay as the session left them; with false, selected items go back
      // to the values saved when the session began.
      if (!reset && selectedList != null) {
        for (GalleryImageItem item : selectedList) {
          item.count = item.type;
        }
      }
      if (activeList != null) {
        activeList.clear();
      }
      activeList = null;
    }
  }


  public void release() {
    if (selectedList != null) {
      selectedList.clear();
    }
    if (dataSource != null) {
      dataSource.release();
    }
    selectedList = null;
    dataSource = null;
    instance = null;
  }

}
