/*
 * Applies edits from the special-effect edit bar to the editor's effect list and preview. A range
 * change pauses playback, stores the ratios on the indexed effect and seeks the preview and
 * progress bar to a point in the range. Selecting posts ApplySpecialEffectRunnable, and confirming
 * opens the Effect panel unless the list is full.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.videoeffect.widget.SpecialEffectEditBar;

class EffectListener implements SpecialEffectEditBar.SpecialEffectEditListener {
    final VideoEditorActivity activity;

    EffectListener(final VideoEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onChange(int index, float startRatio, float endRatio, boolean isDrag) {
        activity.projectSaved = false;
        if (activity.videoShowView != null) {
            activity.videoShowView.pause();
        }
        if (activity.specialEffectList != null) {
            SpecialEffectRes res = activity.specialEffectList.getItem(index);
            if (res == null) {
                return;
            }
            // Limits and ratios are compared as integers scaled by 1000, so values equal to three
            // decimal places match.
            int min = (int) (res.getMinValue() * 1000);
            int max = (int) (res.getMaxValue() * 1000);

            float newRatio = startRatio;

            if (isDrag) {
                newRatio = startRatio;
            } else {
                // static change
                int start = (int) (startRatio * 1000);
                if (start == min && (int) (endRatio * 1000) != max) {
                    newRatio = endRatio;
                }
            }

            res.setRange(startRatio, endRatio);
            if (activity.videoShowView != null) {
                activity.videoShowView.seekTo((int) (newRatio * activity.videoShowView.getTotalTimeMs()));
                if (activity.progressBar != null) {
                    int currMs = (int) (newRatio * activity.videoShowView.getTotalTimeMs());
                    activity.progressBar.setProgress(currMs);
                    activity.currentTimeText.setText(String.format("%02d:%02d", currMs / 1000 / 60, currMs / 1000 % 60));
                }
            }
        }
    }

    @Override
    public void onSelect(final int index) {
        activity.projectSaved = false;
        activity.uiHandler.post(new ApplySpecialEffectRunnable(this, index));
    }

    @Override
    public void onConfirm() {
        if (activity.videoShowView != null) {
            activity.videoShowView.pause();
        }

        if (activity.specialEffectList == null) {
            activity.specialEffectList = new SpecialEffectList();
        }
        // A null list is created first so the size check cannot throw; at 30 or more effects
        // ShowMaxDurationToastRunnable is posted instead of opening the panel.
        if (activity.specialEffectList.size() >= 30) {
            activity.uiHandler.post(new ShowMaxDurationToastRunnable(this));
            return;
        }
        activity.showBottomPanelType(VideoEditorActivity.BottomType.Effect);
    }
}
