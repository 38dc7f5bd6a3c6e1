/*
 * Tracks the format choice in the audio editor's radio pair. Checking the watched button clears
 * saveAsMp3 and unchecking it sets saveAsMp3. If an existing saved result used the other format,
 * saved is reset so the output counts as changed. The matching colorizer is then posted to recolor
 * both labels.
 */
package org.ixvoro.mediautils.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class RadioCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    final AudioEditorActivity activity;
    final RadioButton firstButton;
    final RadioButton secondButton;

    RadioCheckedListener2(final AudioEditorActivity activity, final RadioButton firstRadioButton, final RadioButton secondRadioButton) {
        this.activity = activity;
        this.firstButton = firstRadioButton;
        this.secondButton = secondRadioButton;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            // A saved result stays valid only while its format matches the new choice. For
            // example, with a result saved as MP3, checking this button clears saved.
            if (activity.saved && activity.convertParam != null) {
                if (activity.convertParam.isSaveAsMp3) {
                    activity.saved = false;
                }
            }

            activity.saveAsMp3 = false;
            activity.handler.post(new FirstRadioColorizer(this));
        } else {
            activity.saveAsMp3 = true;
            if (activity.saved && activity.convertParam != null) {
                if (!activity.convertParam.isSaveAsMp3) {
                    activity.saved = false;
                }
            }
            activity.handler.post(new SecondRadioColorizer(this));
        }
    }
}
