/*
 * Switches the online library between browse and search mode after each edit of the search text.
 * Non-empty text shows the result list and its container, sets searching, and restarts loader 0
 * with the text under search_str. Empty text hides them, clears searching, and restarts loader 0
 * with no bundle, so the album-group query runs again.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.loader.app.LoaderManager;

class SearchTextWatcher implements TextWatcher {
    final OnlineMusicLibraryActivity activity;

    SearchTextWatcher(OnlineMusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!TextUtils.isEmpty(text)) {
            // Visibility and the flag change only on a mode transition, but the loader restarts on
            // every edit so the results follow each keystroke.
            if (activity.musicListView.getVisibility() != View.VISIBLE) {
                activity.musicListView.setVisibility(View.VISIBLE);
                activity.searchParent.setVisibility(View.VISIBLE);
                activity.searching = true;
            }
            Bundle bundle = new Bundle();
            bundle.putString("search_str", text);
            LoaderManager.getInstance(activity).restartLoader(0, bundle, activity);
        } else {
            if (activity.musicListView.getVisibility() != View.GONE) {
                activity.musicListView.setVisibility(View.GONE);
                activity.searchParent.setVisibility(View.GONE);
                activity.searching = false;
            }
            LoaderManager.getInstance(activity).restartLoader(0, null, activity);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
