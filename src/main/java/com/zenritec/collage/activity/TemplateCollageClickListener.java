/*
 * Click handler that asks the activity to show its back dialog for any click on the view it is
 * attached to.
 */
package com.zenritec.collage.activity;

import android.view.View;

/**
 * template页面被点击
 */
class TemplateCollageClickListener implements View.OnClickListener
{
    final TemplateCollageActivity activity;
    TemplateCollageClickListener(TemplateCollageActivity templatecollageactivity)
    {
        activity = templatecollageactivity;
    }
    @Override
    public void onClick(View view)
    {
        activity.showBackDialog();
    }
}
