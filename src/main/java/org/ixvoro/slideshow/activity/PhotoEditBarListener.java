package org.ixvoro.slideshow.activity;

import com.zenritec.collage.widget.photoedit.PhotoEditBarView;

class PhotoEditBarListener implements PhotoEditBarView.PhotoEditListener {
    final CollageActivityNew activity;

    PhotoEditBarListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    /**
     * Rotation by 180 goes through setRadius with 180, and reset uses the same call with 0, not
     * rotate.
     */
    @Override
    public void onRotate180() {
        if (activity.templateView != null) {
            activity.templateView.setRadius(180.0f);
        }
    }

    @Override
    public void onRotateRight() {
        // Each call turns the template by a quarter turn on top of its current angle; the left
        // turn is negative.
        if (activity.templateView != null) {
            activity.templateView.rotate(90.0f);
        }
    }

    @Override
    public void onRotateLeft() {
        if (activity.templateView != null) {
            activity.templateView.rotate(-90.0f);
        }
    }

    @Override
    public void onClose() {
        activity.closeAllBars();
    }

    @Override
    public void onFilter() {
        activity.toggleFilterBar();
    }

    @Override
    public void onResetRotation() {
        if (activity.templateView != null) {
            activity.templateView.setRadius(0.0f);
        }
    }
}
