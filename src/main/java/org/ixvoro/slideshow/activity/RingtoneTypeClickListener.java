/*
 * Reads the dialog's checked radio button, applies the matching type through the activity's
 * setAsRingtone, and then dismisses the dialog.
 */
package org.ixvoro.slideshow.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

class RingtoneTypeClickListener implements View.OnClickListener {
    final ShareActivity activity;

    final RadioGroup group;

    final Dialog dialog;

    RingtoneTypeClickListener(ShareActivity activity, RadioGroup radioGroup, Dialog dialog) {
        this.activity = activity;
        group = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Type 4 is the default for any other checked button or none (-1). rb_ringtone gives 1 and
        // rb_notification gives 2.
        int type = 4;
        int radioId = group.getCheckedRadioButtonId();
        int _radioId_ = R.id.rb_ringtone;
        if (radioId == _radioId_) {
            type = 1;
        } else {
            _radioId_ = R.id.rb_notification;
            if (radioId == _radioId_) {
                type = 2;
            }
        }

        activity.setAsRingtone(activity, type);
        dialog.dismiss();
    }
}
