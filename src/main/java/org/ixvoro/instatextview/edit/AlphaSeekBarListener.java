/*
 * Drives the text editor's background alpha from a seek bar and redraws the editor on each change;
 * touch start and stop are ignored.
 */
package org.ixvoro.instatextview.edit;

import android.widget.SeekBar;

class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final EditTextView2 view;

    AlphaSeekBarListener(EditTextView2 view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Inverted, so progress 0 gives alpha 255 and progress 100 gives 155.
        view.textEditor.setBgAlpha(255 - progress);
        view.textEditor.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
