package org.ixvoro.mutiplevideoselector.library;

import android.content.Context;
import android.util.AttributeSet;

import org.norratec.photoselectorforvideo.library.PinnedHeaderListView;

/**
 * List of the date groups of a video folder, each group's header pinned at the top while its
 * videos scroll (see PinnedHeaderListView).
 */
public class MV_PinnedHeaderListView extends PinnedHeaderListView {

    public MV_PinnedHeaderListView(Context context) {
        super(context);
    }

    /**
     * Needed to inflate the view from an XML layout.
     */
    public MV_PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
