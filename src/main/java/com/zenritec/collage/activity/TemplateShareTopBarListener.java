/*
 * Top bar listener that refreshes the activity's template when the share type arrives and ignores
 * every other button type.
 */
package com.zenritec.collage.activity;

import com.zenritec.collage.widget.collage.TemplateTopBar;

/**
 * TemplateShareTopBar监听
 */
class TemplateShareTopBarListener implements TemplateTopBar.TemplateTopBarListener
{
    final TemplateCollageActivity activity;
    TemplateShareTopBarListener(TemplateCollageActivity templatecollageactivity)
    {
        activity = templatecollageactivity;
    }
    
	@Override
	public void onTopBarClick(TemplateTopBar.TemplateTopBarType type)
    {
		// Identity comparison is enough here because the types are enum constants.
		if (type == TemplateTopBar.TemplateTopBarType.TOP_SHARE) {
			activity.refreshTemplate();
		}
    }
}
