/*
 * Hides the soft keyboard on any editor action from the search field and returns false, so the
 * action is not consumed and default handling still runs.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import beauty.musicvideo.videoeditor.powermusic.db.KeyboardUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final OnlineMusicLibraryActivity activity;

    SearchEditorActionListener(OnlineMusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        KeyboardUtils.hideKeyboard(activity);
        return false;
    }
}
