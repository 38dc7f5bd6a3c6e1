/*
 * Reports a seek-bar range change to the adapter's listener. The bar's index id, set to the row
 * position in getView, tells which sticker changed.
 */
package org.ixvoro.slideshow.sticker;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

/**
 * Listener for DoubleSeekBar2 changes
 */
class StickerSeekListener implements DoubleSeekBar2.ValueChangedListener {

  final StickerAdapter adapter;
  StickerSeekListener(StickerAdapter owner) {
    adapter = owner;
  }

  @Override
  public void onValueChanged(DoubleSeekBar2 seekBar,
                             float minValue, float maxValue, boolean fromUser) {
    if (adapter.listener != null) {
      // The listener is read at event time, so nothing is sent once release has cleared it.
      int position = seekBar.getIndexId();
      adapter.listener.onRangeChanged(position, minValue, maxValue, fromUser);
    }
  }
}
