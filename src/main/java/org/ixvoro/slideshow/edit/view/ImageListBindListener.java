/*
 * Registers with ImageListAdapter2 as a selection listener that keeps its ImageListView2; it
 * overrides no methods.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.adapter.ImageListAdapter2;

class ImageListBindListener implements ImageListAdapter2.SelectionListener {
    final ImageListView2 listView;

    ImageListBindListener(ImageListView2 view) {
        listView = view;
    }
}
