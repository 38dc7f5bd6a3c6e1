/*
 * Maps each bottom bar item to the activity method that opens or toggles its panel. Each branch
 * makes exactly one call, and an item that matches none of the listed constants does nothing.
 */
package com.zenritec.collage.activity;

import com.zenritec.collage.widget.collage.ViewTemplateBottomBar;

/**
 * 底部栏: opens the panel of the tapped bottom bar item.
 */
class BottomBarListener implements ViewTemplateBottomBar.OnBottomItemClickListener {
    final TemplateCollageActivity activity;

    BottomBarListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onItemClick(ViewTemplateBottomBar.TemplateBottomItem item) {
        // Items are enum constants compared by identity. The text item is the lower-case constant
        // label.
        if (item == ViewTemplateBottomBar.TemplateBottomItem.Adjust) {
            activity.toggleAdjustBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Background) {
            activity.toggleBackgroundBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.label) {
            // This item calls showLabelBar instead of a toggle method.
            activity.showLabelBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Frame) {
            activity.toggleFrameBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Sticker) {
            activity.toggleStickerBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Common) {
            activity.toggleCommonBar();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Template) {
            activity.toggleTemplateList();
        } else if (item == ViewTemplateBottomBar.TemplateBottomItem.Filter) {
            activity.toggleFilterBar();
        }
    }
}
