/*
 * Handles clicks and applies in the effect picker. A click saves the adapter, resource and index
 * on the activity, then shows the download dialog with the effect's icon and an
 * EffectCancelCallback. An apply adds an effect to the activity's list and posts an
 * EffectApplyRunnable. EffectCancelCallback later reads the selection saved by the click.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.videoeffect.widget.VideoEffectView;

class EffectSelectListener implements VideoEffectView.VideoEffectListener {
    final VideoEditorActivity activity;

    EffectSelectListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onEffectClicked(int i, SpecialEffectRes specialEffectRes, SpecialEffectAdapter specialEffectAdapter) {
        this.activity.filterEffectManager = specialEffectAdapter;
        this.activity.selectedEffectRes = specialEffectRes;
        this.activity.selectedEffectIndex = i;
        // effectManagerRes must be non-null. Its views are reset and its listener replaced before
        // show, so only the latest click's callback stays attached.
        this.activity.effectManagerRes.setImage(null, this.activity.selectedEffectRes.loadIcon(this.activity));
        this.activity.effectManagerRes.resetViews();
        this.activity.effectManagerRes.setListener(new EffectCancelCallback(this));
        this.activity.effectManagerRes.show();
    }

    @Override
    public void onEffectApplied(int i, SpecialEffectRes specialEffectRes) {
        // Marks the project as unsaved and creates the effect list on first use, so the first
        // apply cannot hit a null list.
        this.activity.projectSaved = false;
        if (this.activity.specialEffectList == null) {
            this.activity.specialEffectList = new SpecialEffectList();
        }
        // Stores the value returned by copy(), not the resource object that was passed in.
        this.activity.specialEffectList.addItem(specialEffectRes.copy());
        // The UI update is posted only when both the preview and the handler exist. The item is
        // added either way.
        if (!(this.activity.videoShowView == null || this.activity.uiHandler == null)) {
            this.activity.uiHandler.post(new EffectApplyRunnable(this));
        }
    }
}
