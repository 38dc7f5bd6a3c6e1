package org.ixvoro.instafilter.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import org.ixvoro.sys.resource.manager.ImageResSource;
import org.ixvoro.sys.resource.view.WBOnResourceChangedListener;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/**
 * Base of a horizontal strip of filters: the subclass inflates its layout into listView and builds
 * the item adapter from the filter source; an item click tells the resource-changed listener.
 */
public abstract class FilterViewScrollSelectorBase extends FrameLayout implements AdapterView.OnItemClickListener {
    protected WBHorizontalListView listView;
    protected WBOnResourceChangedListener onResourceChangedListener;
    /** The filters the strip shows. */
    protected ImageResSource dataSource;

    public FilterViewScrollSelectorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWBOnResourceChangedListener(WBOnResourceChangedListener listener) {
        onResourceChangedListener = listener;
    }

    /** Keeps the filter source; subclasses build their adapter from it. */
    public void setDataAdapter(ImageResSource source) {
        dataSource = source;
    }
}
