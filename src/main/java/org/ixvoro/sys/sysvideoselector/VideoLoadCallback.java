/*
 * Receives the finished video scan. It passes the ThumbnailLoader to
 * MultiVideoSelectorActivity.deliverLoadResult for the given activity, then dismisses that
 * activity's processing dialog, so the dialog stays up until the results have been delivered.
 */
package org.ixvoro.sys.sysvideoselector;

import org.ixvoro.sys.video.service.ThumbnailLoader;
import org.ixvoro.sys.video.service.VideoListListener;

class VideoLoadCallback implements VideoListListener {
	final MultiVideoSelectorActivity activity;

   VideoLoadCallback(MultiVideoSelectorActivity activity) {
      this.activity = activity;
   }

	@Override
	public void onVideosLoaded(ThumbnailLoader loader) {
		MultiVideoSelectorActivity.deliverLoadResult(activity, loader);
      activity.dismissProcessDialog();
	}

}
