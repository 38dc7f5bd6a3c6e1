/*
 * Routes a selection from the main edit bar to the activity. Edit, Filter and Trans set
 * editPanelOpened and build their own panel. Text, Sticker, SpecialEffect and FitBg only switch
 * the bottom area through onSetBottom. AddRes opens the multi-video selector and waits for its
 * result. Each of these choices logs one VideoEdit_Edit event with its own label.
 */
package org.ixvoro.videoeditor.activity;

import android.content.Intent;

import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.videoeditor.activity.VideoEditorActivity.BottomType;
import org.ixvoro.videoeditor.edit.view.MainEditBarView;
import org.ixvoro.videoeditor.edit.view.MainEditBarView.EditBtnType;

class EditBarClickListener implements MainEditBarView.EditBarListener {
    final VideoEditorActivity activity;

    EditBarClickListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onEditBtnSelected(EditBtnType editBtnType) {
        if (editBtnType == EditBtnType.Edit) {
            // editPanelOpened is set only for the Edit, Filter and Trans panels. The onSetBottom
            // branches leave it unchanged.
            this.activity.editPanelOpened = true;
            this.activity.setupEditView();
            this.activity.logEvent("VideoEdit_Edit", "VideoEdit_Edit", "edit");
        } else if (editBtnType == EditBtnType.Text) {
            this.activity.onSetBottom(BottomType.Text);
            this.activity.logEvent("VideoEdit_Edit", "VideoEdit_Edit", "text");
        } else if (editBtnType == EditBtnType.Filter) {
            this.activity.editPanelOpened = true;
            this.activity.setupFilterView();
            this.activity.logEvent("VideoEdit_Edit", "VideoEdit_Edit", "filter");
        } else if (editBtnType == EditBtnType.Sticker) {
            this.activity.onSetBottom(BottomType.Sticker);
            this.activity.logEvent("VideoEdit_Edit", "VideoEdit_Edit", "sticker");
        } else if (editBtnType == EditBtnType.SpecialEffect) {
            this.activity.onSetBottom(BottomType.Effect);
            this.activity.logEvent("VideoEdit_Edit", "VideoEdit_Edit", "effect");
        } else if (editBtnType == EditBtnType.MovieSticker) {
        } else {
            if (editBtnType == EditBtnType.MutiMusic) {
            } else if (editBtnType == EditBtnType.RecordAudio) {
            } else {
                if (editBtnType == EditBtnType.Trans) {
                    this.activity.editPanelOpened = true;
                    this.activity.setupTransView();
                    this.activity.logEvent("VideoEdit_Edit", "VideoEdit_Edit", "transfer");
                } else if (editBtnType == EditBtnType.FitBg) {
                    this.activity.onSetBottom(BottomType.FitBg);
                    this.activity.logEvent("VideoEdit_Edit", "VideoEdit_Edit", "fitBg");
                } else if (editBtnType == EditBtnType.AddRes) {
                    // The event is logged before the selector starts, unlike the other branches,
                    // which log after opening their panel.
                    this.activity.logEvent("VideoEdit_Edit", "VideoEdit_Edit", "addRes");
                    Intent intent = new Intent(this.activity, TemplateMultiVideoSelectorActivity.class);
                    // Clears the static media list shared through MediaStorage, so the selector
                    // starts without items from an earlier selection.
                    MediaStorage.mediaItems = null;
                    // The selector receives AddImage set to true and the activity's current
                    // menuMode under the key menu_mode.
                    intent.putExtra("AddImage", true);
                    intent.putExtra("menu_mode", this.activity.menuMode);
                    // Request code 259 identifies this selection when its result returns to the
                    // activity's onActivityResult.
                    this.activity.startActivityForResult(intent, 259);
                }
            }
        }
    }
}
