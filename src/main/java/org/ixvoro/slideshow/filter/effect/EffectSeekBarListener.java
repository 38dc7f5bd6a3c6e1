/*
 * Relays min and max value changes from a DoubleSeekBar2 to the owning adapter's listener, passing
 * the bar's index id so one callback can tell several bars apart. With no listener set, changes
 * are dropped.
 */
package org.ixvoro.slideshow.filter.effect;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

class EffectSeekBarListener implements DoubleSeekBar2.ValueChangedListener {

    final SpecialEffectListAdapter owner;

    EffectSeekBarListener(SpecialEffectListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(DoubleSeekBar2 seekBar2, float min, float max, boolean fromUser) {
        if (owner.listener != null) {
            int seekBarId = seekBar2.getIndexId();
            owner.listener.onEffectValueChanged(seekBarId, min, max, fromUser);
        }
    }
}
