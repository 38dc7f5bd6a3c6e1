/*
 * Style 2 button handler: marks style 2 through TrimView.postSelection, then reports 2 to the cut
 * listener if one is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class StyleTwoClickListener implements View.OnClickListener {

  final TrimView owner;

  StyleTwoClickListener(TrimView trimView) {
    this.owner = trimView;
  }

  @Override
  public void onClick(View v) {
    owner.postSelection(2);
    if (owner.cutListener != null) {
      owner.cutListener.onStyleSelected(2);
    }
  }
}
