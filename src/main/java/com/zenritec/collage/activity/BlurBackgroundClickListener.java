/*
 * Cycles the activity's blur background through three asset images and matching blur levels on
 * each click, sharing stickerMode and tabIndex with the activity.
 */
package com.zenritec.collage.activity;

import android.view.View;

import org.ixvoro.sys.bitmap.BitmapUtil;

/**
 * 循环切换模糊背景
 */
class BlurBackgroundClickListener implements View.OnClickListener
{
    final TemplateCollageActivity activity;
    BlurBackgroundClickListener(TemplateCollageActivity templatecollageactivity)
    {
        activity = templatecollageactivity;
    }
    
    @Override
    public void onClick(View view)
    {
        // The first click that turns on sticker mode resets the index to 0, so it lands on 1;
        // later clicks run 1, 2, 3, 1.
        if (!activity.stickerMode) {
            activity.stickerMode = true;
            activity.tabIndex = 0;
        }
        activity.tabIndex = 1 + activity.tabIndex;
        if (activity.tabIndex > 3) {
            activity.tabIndex = 1;
        }

        activity.blurImage.setImageBitmap(BitmapUtil.getImageFromAssets(activity, "bg/img_common_blur_"+activity.tabIndex+".png"));
        activity.applyBlurLevel(activity.tabIndex);
    }
}
