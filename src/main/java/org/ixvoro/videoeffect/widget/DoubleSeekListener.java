/*
 * Passes each DoubleSeekBar2 range change to the owning TrimView's onRangeChanged. When the user
 * made the change, it also hides the start and end time labels; programmatic changes leave the
 * labels as they were.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

class DoubleSeekListener implements DoubleSeekBar2.ValueChangedListener {

  final TrimView owner;

  DoubleSeekListener(TrimView trimView) {
    this.owner = trimView;
  }

  @Override
  public void onValueChanged(DoubleSeekBar2 bar, float leftValue, float rightValue,
      boolean userChanged) {

    owner.onRangeChanged(leftValue, rightValue, userChanged);

    if (userChanged) {
      owner.startTimeView.setVisibility(View.INVISIBLE);
      owner.endTimeView.setVisibility(View.INVISIBLE);
    }
  }
}
