/*
 * Forwards any click on the view it is attached to as onBack on the bar's clickListener, when one
 * is set.
 */
package com.zenritec.collage.resource.background;

import android.view.View;

class ViewbgBarClickListener implements  View.OnClickListener{

	final ViewbgBar bar;
	ViewbgBarClickListener(ViewbgBar fm){
		bar=fm;
	}
	@Override
	public void onClick(View v) {
		if(bar.clickListener!=null)
			bar.clickListener.onBack();
	}
}
