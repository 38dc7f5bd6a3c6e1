package org.ixvoro.sys.sysvideoselector;

import org.ixvoro.sys.video.service.ThumbnailLoader;
import org.ixvoro.sys.video.service.VideoLoadListener;

/**
 * Load callback that fills the adapter and then hides the progress dialog.
 */
class VideoLoadCallback implements VideoLoadListener {
	final MultiVideoSelectorActivity activity;

   VideoLoadCallback(MultiVideoSelectorActivity activity) {
      this.activity = activity;
   }

	@Override
	public void onVideoLoaded(ThumbnailLoader loader) {
		activity.setAdapterItem(loader);
      activity.dismissProcessDialog();
	}

}
