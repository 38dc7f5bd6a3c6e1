/*
 * Hides the soft keyboard on every touch of the music list and returns false, so the list still
 * receives and handles the touch.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.view.MotionEvent;
import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.db.KeyboardUtils;

class OnlineMusicTouchListener implements View.OnTouchListener {

	final OnlineMusicGroupFragment fragment;

	OnlineMusicTouchListener(OnlineMusicGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		KeyboardUtils.hideKeyboard(fragment.getActivity());
		return false;
	}
}
