/*
 * Forwards photo edit bar buttons to the collage activity. Flip and rotate actions go to the
 * template view, but only while it exists. The close and filter buttons go to the activity itself.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.widget.photoedit.PhotoEditBarView;

class PhotoEditBarListener implements PhotoEditBarView.PhotoEditListener {
    final CollageActivityNew activity;

    PhotoEditBarListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    /**
     * The 180 item mirrors the photo upside down and the reset item mirrors it left to right,
     * both through flipImage.
     */
    @Override
    public void onRotate180() {
        if (activity.templateView != null) {
            activity.templateView.flipImage(180.0f);
        }
    }

    @Override
    public void onRotateRight() {
        if (activity.templateView != null) {
            // A right rotation is +90 degrees and a left rotation is -90 degrees. Each call adds
            // to the image's current rotation.
            activity.templateView.rotateImage(90.0f);
        }
    }

    @Override
    public void onRotateLeft() {
        if (activity.templateView != null) {
            activity.templateView.rotateImage(-90.0f);
        }
    }

    @Override
    public void onClose() {
        // Closing this bar closes every bar the activity has open.
        activity.closeAllBars();
    }

    @Override
    public void onFilter() {
        activity.toggleFilterBar();
    }

    @Override
    public void onResetRotation() {
        if (activity.templateView != null) {
            activity.templateView.flipImage(0.0f);
        }
    }
}
