/*
 * Receives a loaded video thumbnail for one GridItemView and places it on screen.
 */
package org.ixvoro.sys.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.ixvoro.sys.image.ImageCallback;

class GridImageCallback implements ImageCallback {

    final GridItemView owner;

    GridImageCallback(GridItemView itemView) {
        owner = itemView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // With a grid set, the target ImageView is found by its url tag rather than taken from
        // owner, so a cell reused for another video does not receive this bitmap; it is set only
        // when the bitmap is usable and a view with that tag still exists.
        if (owner.gridView != null) {
            ImageView imageView = (ImageView) owner.gridView
                    .findViewWithTag("GridViewImageView" + url);
            ImageView videoImageView = (ImageView) owner.gridView
                    .findViewWithTag("GridViewImageViewVideo" + url);
            if (null != bitmap && !bitmap.isRecycled() && null != imageView) {
                imageView.setImageBitmap(bitmap);
                owner.videoIcon.setVisibility(View.VISIBLE);
            }

            if (videoImageView != null) {
                videoImageView.setVisibility(View.VISIBLE);
            }

        } else {
            // Without a grid the owner's own thumbnail view is updated directly.
            owner.thumbView.setImageBitmap(bitmap);
            owner.videoIcon.setVisibility(View.VISIBLE);
        }
    }
}
