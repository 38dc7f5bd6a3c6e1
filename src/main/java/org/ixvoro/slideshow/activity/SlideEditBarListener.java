/*
 * Routes taps on the slideshow main edit bar to the matching panel of SlideShowActivity, comparing
 * the button type with each enum constant in turn.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.edit.view.MainEditBar;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;

class SlideEditBarListener implements MainEditBar.EditBarListener {
    final SlideShowActivity activity;
    SlideEditBarListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditBtnClick(MainEditBar.EditBtnType type) {
        if (type == MainEditBar.EditBtnType.Edit) {
            activity.showBaseEditView();
        } else if (type == MainEditBar.EditBtnType.Text) {
            activity.showTextStickerPanel();
        } else if (type == MainEditBar.EditBtnType.Filter) {
            activity.showFilterView();
        } else if (type == MainEditBar.EditBtnType.Sticker) {
            activity.showStickerPanel();
        } else if (type == MainEditBar.EditBtnType.Trans) {
            activity.showRandomEditView();
        } else if (type == MainEditBar.EditBtnType.MutiMusic) {

        } else if (type == MainEditBar.EditBtnType.MovieSticker) {

        } else if (type == MainEditBar.EditBtnType.SpecialEffect) {
            // The special effect list is created on first use and kept on the activity. When it
            // already holds effects the control view opens, otherwise showSpecialEffectView runs;
            // the first tap always takes the second branch because the new list is empty.
            if (activity.specialEffectManager == null) {
                activity.specialEffectManager = new SpecialEffectList();
            }
            if (activity.specialEffectManager.size() > 0) {
                activity.showSpecialEffectControl();
            } else {
                activity.showSpecialEffectView();
            }
        } else if (type == MainEditBar.EditBtnType.RecordAudio) {

        }
    }
}
