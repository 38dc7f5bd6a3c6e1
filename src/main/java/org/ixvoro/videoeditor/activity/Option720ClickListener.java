/*
 * Click handler for the 720 option of the resolution dialog: it sets the activity's output
 * resolution to 720, turns this button's background on and turns the 1280 and third buttons off.
 * This matches the default that showResolutionDialog sets, so clicking it only changes anything
 * after another option was chosen.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.R;

class Option720ClickListener implements View.OnClickListener {
    final VideoReverseActivity activity;

    final View option720Button;

    final View option1280Button;

    final View optionThirdButton;

    Option720ClickListener(final VideoReverseActivity host, final View btn720, final View btn1280, final View btnIgnore) {
        this.activity = host;
        this.option720Button = btn720;
        this.option1280Button = btn1280;
        this.optionThirdButton = btnIgnore;
    }

    @Override
    public void onClick(final View view) {
        activity.outputResolution = 720;
        option720Button.setBackgroundResource(R.drawable.alert_button_on);
        option1280Button.setBackgroundResource(R.drawable.alert_button_off);
        optionThirdButton.setBackgroundResource(R.drawable.alert_button_off);
    }
}
