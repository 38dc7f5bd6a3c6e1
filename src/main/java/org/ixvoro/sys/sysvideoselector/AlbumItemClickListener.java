/*
 * Handles a tap on an album row in the multi-select screen. It takes that row's video list from
 * the activity's adapter and loads it into the activity's one folder fragment. On first use the
 * fragment is created and added to the container; after that, the same fragment is cleared,
 * refilled and shown again. The title is then set to the row's bucket name and the album list is
 * hidden. All shared state lives on the activity, which this listener reads and writes directly.
 */
package org.ixvoro.sys.sysvideoselector;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.ixvoro.sys.video.service.VideoMediaItem;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final MultiVideoSelectorActivity activity;

   AlbumItemClickListener(MultiVideoSelectorActivity activity) {
      this.activity = activity;
   }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The adapter's item at pos is the whole video list of one album, so the result is cast to
		// List<VideoMediaItem>.
		List<VideoMediaItem> item = (List<VideoMediaItem>) activity.adapter.getItem(pos);
      if (activity.folderFragment == null) {
         activity.folderFragment = new VideoFolderFragment();
         activity.folderFragment.setContext(activity);
         activity.folderFragment.setListener(activity);
         // The first load passes false, while refilling the existing fragment passes true.
         activity.folderFragment.setItems(item, false);
         FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.video_sel_container, activity.folderFragment);
         transaction.commit();
      } else if (activity.folderFragment != null) {
         // The fragment already sits in the container and may have been hidden by the back button.
         // It is cleared and shown instead of being added again, so the container keeps a single
         // instance.
         activity.folderFragment.clear();
         activity.folderFragment.setContext(activity);
         activity.folderFragment.setItems(item, true);
         FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
         transaction.show(activity.folderFragment);
         transaction.commit();
      }
		String title = activity.adapter.getBucketName(pos);
      activity.titleText.setText(title);
		// BackButtonListener checks whether this list is VISIBLE to decide between closing the
		// screen and returning to the album list.
		activity.listView.setVisibility(View.INVISIBLE);
	}

}
