/*
 * Connects a cut view to the editor: it reports which input resource sits under the current
 * playhead, and writes trimmed start and end times back to that resource. After a range change it
 * recomputes total duration and a progress position from the input operator, refreshes the
 * progress bar, time labels, image list and preview, then seeks the preview. Cancel and confirm
 * both clear cutPending and hide the cut view.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.videoeditor.edit.view.edit.BaseCutView;
import org.ixvoro.videoeditor.resouce.InputRes;

class CutViewListener implements BaseCutView.CutViewListener {
    final VideoEditorActivity activity;

    CutViewListener(final VideoEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public InputRes getCurrentRes() {
        // Returns null when the preview or the input operator is missing; otherwise the resource
        // is looked up at the preview's current play time in ms.
        if (activity.videoShowView != null && activity.inputOperator != null) {
            int resPosition = activity.videoShowView.getCurPlayMs();
            return activity.inputOperator.getResAtTime(resPosition);
        }

        return null;
    }

    @Override
    public void onCutRangeChanged(InputRes res, int changeType, int start, int end) {
        // Resources the operator no longer holds are ignored, so a late callback leaves a removed
        // clip untouched.
        if (res != null && activity.inputOperator != null && activity.inputOperator.containsRes(res)) {
            activity.projectSaved = false;
            res.startTime2 = start;
            res.endTime = end;

            // re-calculate progress
            int duration = activity.inputOperator.computeTotalDuration();
            int progress = activity.inputOperator.getStartOffset(res);
            // If changeType equals end, progress moves past the clip's start offset: offset 5000,
            // start 1000, end 4000 gives 5000 - 10 + 3000 - 2 = 7988 ms; otherwise progress is the
            // start offset itself.
            if (changeType == end) {
                progress = progress - 10 + (end - start) - 2;
            }

            activity.progressBar.setMax(duration);
            activity.progressBar.setProgress(progress);
            activity.currentTimeText.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
            activity.totalTimeText.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));


            if (activity.imageListView != null) {
                activity.imageListView.refreshAdapter();
            }

            if (activity.videoShowView != null) {
                activity.videoShowView.updateInputRes(res);
                activity.videoShowView.seekTo(progress);
            }
        }
    }

    @Override
    public void onCancel() {
        activity.cutPending = false;

        if (activity.cutView != null) {
            activity.hideCutView();
        }
    }

    @Override
    public void onConfirm() {
        activity.cutPending = false;

        if (activity.cutView != null) {
            activity.hideCutView();
        }
    }

    @Override
    public void onVideoPause() {
        if (activity.videoShowView != null) {
            activity.videoShowView.pause();
        }
    }
}
