/*
 * Click handler for the 1280 option of the resolution dialog: it sets the activity's output
 * resolution to 1280, turns this button's background on and turns the 720 and third buttons off.
 * The value holds until another option is clicked or the dialog reopens, which resets it to 720.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.R;

class Option1280ClickListener implements View.OnClickListener {
    final VideoReverseActivity activity;

    final View option1280Button;

    final View option720Button;

    final View optionThirdButton;

    Option1280ClickListener(final VideoReverseActivity host, final View btn1280, final View btn720, final View btnIgnore) {
        this.activity = host;
        this.option1280Button = btn1280;
        this.option720Button = btn720;
        this.optionThirdButton = btnIgnore;
    }

    @Override
    public void onClick(final View view) {
        activity.outputResolution = 1280;
        option1280Button.setBackgroundResource(R.drawable.alert_button_on);
        option720Button.setBackgroundResource(R.drawable.alert_button_off);
        optionThirdButton.setBackgroundResource(R.drawable.alert_button_off);
    }
}
