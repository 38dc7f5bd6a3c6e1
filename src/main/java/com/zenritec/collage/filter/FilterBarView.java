/*
 * Builds a bar of filter previews. It inflates its layout, sizes it, and fills a horizontal list
 * with every preset from the data source, giving each preset the same source bitmap. It then wires
 * the item, close and background click listeners. Item and close clicks reach the
 * FilterBarListener set here through helper listener classes that read this class's package
 * fields. release detaches the adapter and frees its row bitmaps.
 */
package com.zenritec.collage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zenritec.collage.R;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class FilterBarView extends RelativeLayout {
    protected FilterAdapter adapter;
    protected WBHorizontalListView listView;
    protected Bitmap bitmap;
    Context context;
    FilterBarListener listener;
    /**
     * Selected index; it is given to the adapter at build time and updated on each item click.
     */
    int initialPosition = 0;
    int minHeight = 0;
    private FilterDataSource dataSource;
    private int functionAreaHeight = 0;


    public FilterBarView(Context context, int initialPosition, int minHeight, Bitmap bm) {
        super(context);
        this.context = context;
        this.initialPosition = initialPosition;
        this.minHeight = minHeight;
        bitmap = bm;
        initViews(context);
    }

    public void setOnFilterBarViewListener(FilterBarListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_size_filter, this, true);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ly_root);
        LayoutParams lp = (LayoutParams) layout.getLayoutParams();
        // The bar height is the larger of minHeight and 128dp; for example, at 2 px per dp, a
        // minHeight of 300 gives 300 and a function area of 300 − 50 = 250 px.
        int min = ScreenUtils.dip2px(this.context,128.0F);
        if (minHeight > min) {
            lp.height = minHeight;
        } else {
            lp.height = min;
        }
        // The area below a 25dp strip; this height is also used as each list row's height.
        functionAreaHeight = lp.height - ScreenUtils.dip2px(this.context,25.0F);

        // Consumes clicks on the bar background so they do not reach the views behind it.
        layout.setOnClickListener(new NoOpClickListener(this));

        RelativeLayout bottom = (RelativeLayout) findViewById(R.id.function_area);
        LayoutParams lp2 = (LayoutParams) bottom.getLayoutParams();
        lp2.height = functionAreaHeight;

        dataSource = new FilterDataSource(getContext());
        listView = (WBHorizontalListView) findViewById(R.id.filter_listview);
        listView.setOnItemClickListener(new FilterItemClickListener(this));

        int size = dataSource.getCount();
        FilterConfig[] items = new FilterConfig[size];

        // Without a bitmap from the caller, a bundled sample image becomes every preset's source.
        if (bitmap == null) {
            bitmap = BitmapLoader.getImageFromAssets(getResources(), "filter/mm.jpg");
        }

        for (int i = 0; i < size; i++) {
            items[i] = (FilterConfig) dataSource.getRes(i);
            items[i].setSrcBitmap(bitmap);
        }

        if (adapter == null) {
            adapter = new FilterAdapter(getContext(), items ,functionAreaHeight);
            adapter.selectItem(initialPosition);
        }
        listView.setAdapter(adapter);

        findViewById(R.id.layout_close).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * The adapter is detached before recycling, so the list stops drawing rows whose bitmaps are
     * being freed.
     */
    public void release() {
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }

        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
    }

    public interface FilterBarListener {
        void onClose();

        void onItemSelected(WBRes data, int position);
    }

}
