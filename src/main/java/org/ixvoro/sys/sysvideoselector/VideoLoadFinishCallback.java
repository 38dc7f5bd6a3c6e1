/*
 * Works like VideoLoadCallback, but calls VideoLoader.destroyInstance between delivering the
 * loader to the activity and dismissing the processing dialog. VideoLoader's instance is therefore
 * torn down only after its result has been handed over.
 */
package org.ixvoro.sys.sysvideoselector;

import org.ixvoro.sys.video.service.ThumbnailLoader;
import org.ixvoro.sys.video.service.VideoListListener;
import org.ixvoro.sys.video.service.VideoLoader;

class VideoLoadFinishCallback implements VideoListListener {
	final MultiVideoSelectorActivity activity;

   VideoLoadFinishCallback(MultiVideoSelectorActivity activity) {
      this.activity = activity;
   }

	public void onVideosLoaded(ThumbnailLoader loader) {
      MultiVideoSelectorActivity.deliverLoadResult(activity, loader);
		VideoLoader.destroyInstance();
      activity.dismissProcessDialog();
	}
}
