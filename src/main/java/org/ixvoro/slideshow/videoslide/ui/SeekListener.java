/*
 * Opens the library item at the clicked position by passing it to the library screen's openItem.
 */
package org.ixvoro.slideshow.videoslide.ui;

class SeekListener implements VideoSlideLib.ItemClickListener {
    final VideoSlideLib lib;

    SeekListener(VideoSlideLib lib) {
        this.lib = lib;
    }

    @Override
    public void onItemClick(int position) {
        lib.openItem(position);
    }
}
