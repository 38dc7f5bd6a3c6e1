/*
 * Forwards a tap on a grid cell to the owning VideoFolderFragment's listener. It passes the
 * VideoMediaItem at that position in the fragment's adapter. While no listener is set, taps are
 * ignored.
 */
package org.ixvoro.sys.sysvideoselector;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.sys.video.service.VideoMediaItem;

class GridItemClickListener implements AdapterView.OnItemClickListener {

   final VideoFolderFragment fragment;

   GridItemClickListener(VideoFolderFragment frag) {
      fragment = frag;
   }

   public void onItemClick(AdapterView<?> parent, View view, final int p, final long id) {
      if (fragment.listener != null) {
         final VideoMediaItem item = (VideoMediaItem) fragment.adapter.getItem(p);
         fragment.listener.onVideoItemSelected(item);
      }
   }
}
