/*
 * Handles a resolution choice button. A click sets the activity's output resolution to 480. It
 * then marks this listener's own button as on and the two other buttons as off.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class ReverseResolutionClickListener implements View.OnClickListener {

	final VideoReverseActivity activity;
	final View selectedButton;
	final View firstOtherButton;
	final View secondOtherButton;

	ReverseResolutionClickListener(VideoReverseActivity activity, View selectedButton, View firstOtherButton, View secondOtherButton) {
		this.activity = activity;
		this.selectedButton = selectedButton;
		this.firstOtherButton = firstOtherButton;
		this.secondOtherButton = secondOtherButton;
	}

	@Override
	public void onClick(View view) {
		// ReverseStartClickListener later passes this field to startReverseTask.
		activity.outputResolution = 480;
		selectedButton.setBackgroundResource(R.drawable.alert_button_on);
		firstOtherButton.setBackgroundResource(R.drawable.alert_button_off);
		secondOtherButton.setBackgroundResource(R.drawable.alert_button_off);
	}
}
