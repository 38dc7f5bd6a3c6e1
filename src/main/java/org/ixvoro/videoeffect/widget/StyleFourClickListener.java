/*
 * Style 4 button handler: marks style 4 through TrimView.postSelection, then reports 4 to the cut
 * listener if one is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class StyleFourClickListener implements View.OnClickListener {

  final TrimView owner;

  StyleFourClickListener(TrimView trimView) {
    this.owner = trimView;
  }

  @Override
  public void onClick(View v) {
    owner.postSelection(4);
    if (owner.cutListener != null) {
      owner.cutListener.onStyleSelected(4);
    }
  }

}
