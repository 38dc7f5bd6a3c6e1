/*
 * Style 5 button handler: marks style 5 through TrimView.postSelection, then reports 5 to the cut
 * listener if one is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class StyleFiveClickListener implements View.OnClickListener {

  final TrimView owner;

  StyleFiveClickListener(TrimView trimView) {
    this.owner = trimView;
  }

  @Override
  public void onClick(View v) {
    owner.postSelection(5);
    if (owner.cutListener != null) {
      owner.cutListener.onStyleSelected(5);
    }
  }
}
