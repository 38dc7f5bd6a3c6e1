/*
 * Forwards blur-size and background-colour changes from a BlurColorBar to the editor's preview
 * view, marking the project unsaved on every change even when no preview view exists.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.videoeffect.widget.BlurColorBar;

class BlurListener implements BlurColorBar.BlurColorListener {
    final VideoEditorActivity activity;

    BlurListener(final VideoEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onBlurChanged(int blur) {
        activity.projectSaved = false;
        if (activity.videoShowView != null) {
            activity.videoShowView.pause();
            // A blur of 0 is raised to 1, so the preview never receives a size below 1 from this
            // path; other values pass through unchanged.
            if (blur == 0) {
                activity.videoShowView.setBlurSize(1);
            } else {
                activity.videoShowView.setBlurSize(blur);
            }
        }
    }

    @Override
    public void onColorChanged(int color) {
        activity.projectSaved = false;
        if (activity.videoShowView != null) {
            activity.videoShowView.setBgColor(color);
        }
    }
}
