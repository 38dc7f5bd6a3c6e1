package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Back button: hides the list, brings back the sticker surface and refreshes the text view.
 */
class ListLabelView3BackListener implements OnClickListener {
	final ListLabelView3 owner;

	ListLabelView3BackListener( ListLabelView3 listLabelView3 ) {
		owner = listLabelView3;
	}

	@Override
	public void onClick( View view ) {
		// Leaving the list without choosing a label ends replace mode.
		owner.setAddFlag( true );
		// Each step is guarded on its own so a failure doesn't skip the steps after it.
		try {
			owner.setVisibility( View.INVISIBLE );
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		try {
			owner.showTextStickerView.setSurfaceVisibility( View.VISIBLE );
		}
		catch( Exception e2 ) {
			Map<String, String> map = new HashMap<>();
			map.put( "showTextStickerSurfaceView", "showTextStickerSurfaceView" );
		}
		if( owner.instaTextView != null ) {
			owner.instaTextView.refresh();
			owner.instaTextView.resetViews();
		}
	}
}
