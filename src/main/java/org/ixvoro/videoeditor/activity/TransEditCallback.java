/*
 * Callback from the transition edit view into the editor activity. It reports the input under the
 * playhead, changes the duration of the selected items and sets, randomises or clears their
 * transitions, marking the project unsaved and moving playback to the edited items. Apply and
 * cancel both close the panel the same way, and preview state changes go through the UI handler.
 */
package org.ixvoro.videoeditor.activity;

import android.graphics.PointF;
import android.view.View;

import java.util.List;
import java.util.Random;

import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.videoeditor.edit.view.trans.TransEditView;
import org.ixvoro.videoeditor.resouce.InputRes;

class TransEditCallback implements TransEditView.TransEditListener {
    final VideoEditorActivity activity;

    TransEditCallback(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    /**
     * Cancel and apply do the same thing: clear panelShowing and hide the view if present.
     */
    @Override
    public void cancelTrans() {
        this.activity.panelShowing = false;
        if (this.activity.transView != null) {
            this.activity.hideTransView();
        }
    }

    @Override
    public void onApply() {
        this.activity.panelShowing = false;
        if (this.activity.transView != null) {
            this.activity.hideTransView();
        }
    }

    @Override
    public InputRes getCurrentInput() {
        // With no preview or operator there is no playhead, so null is returned.
        if (this.activity.videoShowView == null || this.activity.inputOperator == null) {
            return null;
        }
        // The input is looked up by the current play time in ms, so it is whichever item plays at
        // that moment.
        return this.activity.inputOperator.getResAtTime(this.activity.videoShowView.getCurPlayMs());
    }

    @Override
    public void onFinish() {
        // onFinish applies random transitions across the project and then refreshes the edit
        // view's image list.
        this.activity.projectSaved = false;
        this.activity.applyRandomTransitions();
        if (this.activity.transView != null) {
            this.activity.transView.refreshImageList();
        }
    }

    @Override
    public void onVideoPause() {
        if (this.activity.videoShowView != null) {
            this.activity.playIcon.setVisibility(View.INVISIBLE);
            this.activity.videoShowView.pause();
        }
    }

    @Override
    public void applyDuration(List<InputRes> list, float duration) {
        // An empty or null list changes nothing, not even the saved flag.
        if (list != null && list.size() > 0) {
            this.activity.pauseVideo();
            this.activity.playIcon.setVisibility(View.VISIBLE);
            this.activity.saveCurrentPlayPosition();
            this.activity.projectSaved = false;
            // Seconds are converted to whole ms with truncation; 2.5 gives 2500 and 0.0004 gives
            // 0.
            int durationMs = (int) (duration * 1000.0f);
            for (VideoImageRes videoImageRes : list) {
                videoImageRes.setDurationMs(durationMs);
            }
            // The total is recomputed after every item has its new duration, so the progress
            // refresh sees the new length.
            if (this.activity.inputOperator != null) {
                this.activity.inputOperator.computeTotalDuration();
            }
            this.activity.refreshProgress();
        }
    }

    @Override
    public void applyTransToList(List<InputRes> list, TransRes transRes) {
        // Every check must pass or nothing changes; in particular a missing preview or operator
        // skips the whole edit.
        if (list != null && list.size() > 0 && this.activity.videoShowView != null && this.activity.inputOperator != null) {
            this.activity.videoShowView.pause();
            // The calling thread sleeps 50 ms between pausing and saving the play position; an
            // interrupt is ignored.
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
            this.activity.saveCurrentPlayPosition();
            // randomTrans stays true only for a null transRes, which means pick a random transition. A "Non"
            // title clears transitions instead.
            boolean randomTrans = true;
            // A "Non" title is matched without regard to case.
            if (transRes != null) {
                if ("Non".equalsIgnoreCase(transRes.getTitle())) {
                    transRes = null;
                }
                randomTrans = false;
            }
            // A given transition is copied for each item, so items never share one TransRes
            // object.
            if (transRes != null) {
                for (VideoImageRes videoImageRes : list) {
                    TransRes copy = transRes.copy();
                    copy.setColor(1000);
                    // An existing transition passes on its reverse flag, scale, speed and points;
                    // origin and target are copied into new PointF objects so the items do not
                    // share them.
                    TransRes transition = videoImageRes.getTransition();
                    if (transition != null) {
                        copy.setReverse(transition.isReverse());
                        copy.setScale(transition.getScale());
                        copy.setSpeed(transition.getSpeed());
                        PointF origin = transition.getOrigin();
                        if (origin != null) {
                            copy.setOrigin(new PointF(origin.x, origin.y));
                        }
                        PointF target = transition.getTarget();
                        if (target != null) {
                            copy.setTarget(new PointF(target.x, target.y));
                        }
                    } else {
                        // An item with no transition yet gets a reverse flag of true.
                        copy.setReverse(true);
                    }
                    videoImageRes.setTransition(copy);
                    this.activity.projectSaved = false;
                }
            } else if (randomTrans) {
                // The manager is fetched lazily and stored on the activity for later calls.
                if (this.activity.transManager == null) {
                    this.activity.transManager = TransManager.getInstance(this.activity.getApplicationContext());
                }
                // One generator seeded with the current time serves the whole list, so items
                // usually get different transitions.
                Random random = new Random(System.currentTimeMillis());
                int count = this.activity.transManager.getCount();
                for (VideoImageRes videoImageRes : list) {
                    // random transition index, index 0 is skipped
                    int nextInt = random.nextInt();
                    // Indices are drawn from 0 to count - 2 and then shifted by one, so picks land
                    // in 1 to count - 1.
                    int bound = count - 1;
                    int index = nextInt % bound;
                    // Java remainder keeps the sign of nextInt; example: count 5, nextInt -7 gives
                    // -7 % 4 = -3, turned to 3, so getByIndex(4) is used.
                    if (index < 0) {
                        index *= -1;
                    }
                    if (-1 == index) {
                        index++;
                        index %= bound;
                    }
                    // Each item gets its own copy of the picked transition, given the same
                    // inheritance as the branch above.
                    TransRes copy = this.activity.transManager.getByIndex(index + 1).copy();
                    if (copy == null) {
                        copy = this.activity.transManager.getByIndex(0);
                    }
                    TransRes transition = videoImageRes.getTransition();
                    if (transition != null) {
                        copy.setReverse(transition.isReverse());
                        copy.setScale(transition.getScale());
                        copy.setSpeed(transition.getSpeed());
                        PointF origin = transition.getOrigin();
                        if (origin != null) {
                            copy.setOrigin(new PointF(origin.x, origin.y));
                        }
                        PointF target = transition.getTarget();
                        if (target != null) {
                            copy.setTarget(new PointF(target.x, target.y));
                        }
                    } else {
                        copy.setReverse(true);
                    }
                    videoImageRes.setTransition(copy);
                    this.activity.projectSaved = false;
                }
            } else {
                // Clearing sets each item's transition to null.
                for (VideoImageRes videoImageRes : list) {
                    videoImageRes.setTransition((TransRes) null);
                    this.activity.projectSaved = false;
                }
            }
            // Playback restarts from the first edited item when it is found in the operator.
            InputRes inputRes = list.get(0);
            int resIndex = this.activity.inputOperator.indexOfRes(inputRes);
            if (resIndex >= 0) {
                // When the first edited item is the last one in the project, playback starts from
                // the second edited item, if there is one and it is in the operator; otherwise
                // nothing is replayed.
                if (resIndex == this.activity.inputOperator.getResCount() - 1) {
                    if (list.size() > 1) {
                        InputRes secondRes = list.get(1);
                        if (this.activity.inputOperator.indexOfRes(secondRes) >= 0 && this.activity.videoShowView != null) {
                            this.activity.videoShowView.playFrom(secondRes);
                        }
                    }
                } else if (this.activity.videoShowView != null) {
                    this.activity.videoShowView.playFrom(inputRes);
                }
            }
            // The time display is refreshed with false whether or not playback was moved.
            this.activity.refreshTime(false);
        }
    }

    @Override
    public void setPreviewing(boolean previewing) {
        // The show or hide is posted so it runs on the UI handler's thread.
        this.activity.uiHandler.post(new ModeSwitchRunnable(this, previewing));
    }

    @Override
    public void onInputSelected(InputRes inputRes) {
        // Selecting an input hides the play icon and plays from it, but only when the preview and
        // operator both exist.
        if (this.activity.videoShowView != null && this.activity.inputOperator != null) {
            this.activity.playIcon.setVisibility(View.INVISIBLE);
            this.activity.videoShowView.playFrom(inputRes);
        }
    }
}
