/*
 * Maps a seek bar's progress onto the background alpha of the edit view's fixed text view and
 * redraws it. The value is inverted, so more progress gives a lower alpha.
 */
package org.ixvoro.instatextview.edit;

import android.widget.SeekBar;

class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener{

    final EditTextView editView;

    AlphaSeekListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Worked example: progress 0 gives alpha 255, and progress 55 gives alpha 200.
        editView.textFixedView.setBgAlpha(255 - progress);
        editView.textFixedView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
