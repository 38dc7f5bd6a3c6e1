package com.zenritec.collage.activity;

import android.view.View;

import com.zenritec.collage.R;
import com.zenritec.collage.view.TemplateView;

/**
 * template交换图片
 */
class ExchangeImageListener implements TemplateView.TemplateEditListener
{
    final TemplateCollageActivity activity;
    ExchangeImageListener(TemplateCollageActivity collageActivity)
    {
        activity = collageActivity;
    }

	@Override
	public void onLongPress(View view, int mode, String source) {
		String message = activity.getString(R.string.exchangeimage);
		activity.messageText.setText(message);
		// The text is always set, but it is made visible only if the list exists
		// and does not hold exactly one image.
		if (activity.imageUris != null
				&& activity.imageUris.size() != 1)
			activity.messageText.setVisibility(View.VISIBLE);
	}
}
