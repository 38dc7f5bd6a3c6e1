/*
 * Links the image background picker to the background view: a picked resource is copied into a new
 * image resource and reported to the background view's listener, and backing out removes the
 * picker view.
 */
package com.zenritec.collage.widget.collage;

import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

class ImageBgCallback implements ViewTemplateImageBg.OnImageBgSelectedListener {
    final ViewTemplateBg bg;

    ImageBgCallback(ViewTemplateBg bg) {
        this.bg = bg;
    }

    @Override
    public void onImageBgSelected(WBRes res) {
        // Only the name is always copied; the image and icon file names carry over only when their
        // location type is ASSERT, otherwise the copy keeps its own defaults.
        WBImageRes temp = new WBImageRes();
        temp.setName(res.getName());
        // res must be a WBImageRes, because it is cast without a check.
        if (((WBImageRes) res).getImageType() == WBRes.LocationType.ASSERT) {
            temp.setImageType(WBRes.LocationType.ASSERT);
            temp.setImageFileName(((WBImageRes) res).getImageFileName());
        }
        if (((WBImageRes) res).getIconType() == WBRes.LocationType.ASSERT) {
            temp.setIconType(WBRes.LocationType.ASSERT);
            temp.setIconFileName(((WBImageRes) res).getIconFileName());
        }
        if (bg.listener != null) {
            bg.listener.onImageBgChanged(temp);
        }

    }

    @Override
    public void onBack() {
        // Removes the picker from the container and drops the reference, so a later picker has to
        // be created anew.
        bg.container.removeView(bg.imageBgView);
        bg.imageBgView = null;
    }
}
