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
    public void rotate180()
    {
        // Each action does nothing while no template view exists.
        if (activity.templateView != null) {
        	// A 180 degree turn goes through flipImage, not rotateImage; resetRotation calls
        	// flipImage with 0.
        	activity.templateView.flipImage(180F);
        }
    }
    
    @Override
    public void rotateLeft()
    {
        if (activity.templateView != null) {
        	activity.templateView.rotateImage(-90F);
        }
    }
    
    @Override
    public void rotateRight()
    {
        if (activity.templateView != null) {
        	activity.templateView.rotateImage(90F);
        }
    }

    @Override
    public void onEditConfirmed() {
    	activity.closeAllPanels();
    }

	@Override
	public void onEditCancelled() {
		// Cancelling toggles the filter bar, while confirming closes all panels.
		activity.toggleFilterBar();
	}

    @Override
    public void resetRotation()
    {
        if (activity.templateView != null) {
        	activity.templateView.flipImage(0.0F);
        }
    }
}
