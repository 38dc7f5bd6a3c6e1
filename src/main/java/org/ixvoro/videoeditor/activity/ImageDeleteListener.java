/*
 * SlideManager.DoneCallback that logs the end of an image delete and posts
 * ImageListRefreshRunnable to the editor's UI handler to refresh progress and the image list.
 */
package org.ixvoro.videoeditor.activity;

import android.util.Log;

import org.ixvoro.videoeditor.control.SlideManager;

class ImageDeleteListener implements SlideManager.DoneCallback {
    final VideoEditorActivity activity;

    ImageDeleteListener(final VideoEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onDone() {
        Log.i("SlideShow", "onImageListViewItemDelete finish");
        activity.uiHandler.post(new ImageListRefreshRunnable(this));
    }
}
