/*
 * Listens for check changes in a radio group and recolors its buttons using the share activity's
 * color resources.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Highlights the checked ringtone-type radio button; the alarm, notification and ringtone buttons
 * are reset to the default color first.
 */
class ShareColorListener implements RadioGroup.OnCheckedChangeListener {
    final ShareActivity activity;
    final View rootView;

    ShareColorListener(ShareActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * The id must belong to a RadioButton under rootView. A cleared group reports -1, and
     * findViewById finds no view for -1.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        ((RadioButton) this.rootView.findViewById(R.id.rb_alarm)).setTextColor(this.activity.getResources().getColor(R.color.default_text_color));
        ((RadioButton) this.rootView.findViewById(R.id.rb_notification)).setTextColor(this.activity.getResources().getColor(R.color.default_text_color));
        ((RadioButton) this.rootView.findViewById(R.id.rb_ringtone)).setTextColor(this.activity.getResources().getColor(R.color.default_text_color));
        ((RadioButton) this.rootView.findViewById(id)).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
    }
}
