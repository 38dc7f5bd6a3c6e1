/*
 * Callbacks for a tap and a long press on a video grid cell; the long-press result tells the view
 * whether the press was consumed.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.view.View;

import org.ixvoro.mutiplevideoselector.base.Selectable;
import org.ixvoro.sys.video.service.VideoMediaItem;

public interface VideoItemClickListener extends Selectable {
    void onItemClick(VideoMediaItem item, View v);

    boolean onItemLongClick(VideoMediaItem item, View v);
}
