package com.zenritec.collage.activity;

/**
 * Fits the frame to the collage again after its size changed, and lays the cells out again.
 */
class RefreshFrameRunnable implements Runnable {
    final TemplateCollageActivity activity;

    RefreshFrameRunnable(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void run() {
        if (activity.frameBorder != null) {
            // Refitted to the activity's current collageSize and templateHeight.
            activity.templateView.applyFrameBorder(activity.frameBorder, activity.collageSize, activity.templateHeight);
        }
        // Setting the same rotation again rebuilds the cells, since setRotationDegree calls
        // buildCells.
        activity.templateView.setRotationDegree(activity.templateView.getRotaitonDegree());
    }
}
