package com.zenritec.collage.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import org.ixvoro.sys.resource.WBImageRes;

/**
 * 贴纸结果: sets the image of the sticker picked in the sticker screen as the collage background.
 */
class ImageCallback implements WBImageRes.ImageLoadListener {
    final TemplateCollageActivity activity;

    ImageCallback(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Replaces any gradient and is stretched over the whole collage, never tiled.
        activity.templateView.setBackgroundBitmap(bitmap);
    }

    @Override
    public void onImageLoadFailed() {
        // On failure the background is left as it was.
        Toast.makeText(activity, "Resource Load faile !", Toast.LENGTH_LONG).show();
    }
}
