/*
 * Forwards photo edit bar actions to the activity: rotations and flips go to its template view,
 * while close and filter act on the activity's panels.
 */
package com.zenritec.collage.activity;

import com.zenritec.collage.widget.photoedit.PhotoEditBarView;

/**
 * 图片编辑
 */
class TemplatePhotoEditListener implements PhotoEditBarView.PhotoEditListener
{
    final TemplateCollageActivity activity;
    TemplatePhotoEditListener(TemplateCollageActivity templatecollageactivity)
    {
        activity = templatecollageactivity;
    }
    
    @Override
    public void onRotate180()
    {
        // Each image action is skipped when the template view is null, so buttons pressed before
        // it exists do nothing.
        if (activity.templateView != null) {
        	activity.templateView.flipImage(180F);
        }
    }
    
    @Override
    public void onRotateLeft()
    {
        if (activity.templateView != null) {
        	activity.templateView.rotateImage(-90F);
        }
    }
    
    @Override
    public void onRotateRight()
    {
        if (activity.templateView != null) {
        	activity.templateView.rotateImage(90F);
        }
    }

    @Override
    public void onClose() {
    	activity.closeAllPanels();
    }

	@Override
	public void onFilter() {
		activity.toggleFilterBar();
	}

    @Override
    public void onResetRotation()
    {
        // Uses the same flip call as the 180 degree action, with an angle of 0.
        if (activity.templateView != null) {
        	activity.templateView.flipImage(0.0F);
        }
    }
}
