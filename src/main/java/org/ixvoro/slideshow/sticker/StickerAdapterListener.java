/*
 * Bridges adapter events to the panel. Range changes go to the panel's control listener as
 * onRangeAdjusted, without the fromUser flag, and item clicks are ignored.
 */
package org.ixvoro.slideshow.sticker;

/**
 * Listener for sticker adapter
 */
class StickerAdapterListener implements StickerAdapter.StickerItemListener {

  final StickerPanel owner;

  StickerAdapterListener(StickerPanel panel) {
    owner = panel;
  }

  @Override
  public void onRangeChanged(int position, float minValue, float maxValue, boolean fromUser) {
    if (owner.controlListener != null) {
      owner.controlListener.onRangeAdjusted(position, minValue, maxValue);
    }
  }

  @Override
  public void onItemClick(int position) {
  }
}
