/*
 * Style 3 button handler: marks style 3 through TrimView.postSelection, then reports 3 to the cut
 * listener if one is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class StyleThreeClickListener implements View.OnClickListener {

  final TrimView owner;

  StyleThreeClickListener(TrimView trimView) {
    this.owner = trimView;
  }

  @Override
  public void onClick(View v) {
    owner.postSelection(3);
    if (owner.cutListener != null) {
      owner.cutListener.onStyleSelected(3);

    }

  }
}
