/*
 * Shows filter presets in a horizontal list through a WBResArrayAdapter and reports picks to the
 * inherited onResourceChangedListener. The constructor inflates the layout, finds the list and
 * builds the adapter at once. setDataAdapter takes each preset from the source, gives it the
 * current source bitmap, recycles any old adapter's holders and installs a new adapter.
 * setSrcBitmap only stores a center-cropped copy, which presets receive on the next setDataAdapter
 * call; the constructor's build gives them a null bitmap.
 */
package com.zenritec.collage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.zenritec.collage.R;
import com.zenritec.collage.widget.background.WBResArrayAdapter;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.instafilter.activity.part.FilterViewScrollSelectorBase;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class LibCollageViewSelectorFilter extends FilterViewScrollSelectorBase {
    FilterDataSource dataSource;
    WBResArrayAdapter adapter;
    private int itemSize;
    private Bitmap srcBitmap;

    public LibCollageViewSelectorFilter(Context context, AttributeSet attrs,int itemSize) {
        super(context, attrs);
        this.itemSize = itemSize;
        dataSource = new FilterDataSource(context);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_lib_collage_sel_filter, this, true);
        listView = (WBHorizontalListView) findViewById(R.id.horizontalListView2);

        setDataAdapter(dataSource);
    }


    /**
     * Scales the bitmap so its shorter side becomes newWidth, then cuts out the centred newWidth
     * square. For example, 400×300 with 130 scales to 173×130 (integer division) and crops from x
     * 21, y 0. If either side is already at most newWidth, the source is returned unchanged; null
     * is returned on bad input or a failed bitmap call.
     */
    public static Bitmap centerCropBitmap(Bitmap sourceBitmap, int newWidth) {
        if(sourceBitmap == null || newWidth <= 0)
            return null;

        int widthOrg = sourceBitmap.getWidth();
        int heightOrg = sourceBitmap.getHeight();

        if (widthOrg > newWidth && heightOrg > newWidth) {
            // 压缩到较短边为newWidth的图像
            int longerEdge = newWidth * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : newWidth;
            int scaledHeight = widthOrg > heightOrg ? newWidth : longerEdge;
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth,
                        scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            // 从图中截取正中间的newWidth×newWidth的区域
            int xTopLeft = (scaledWidth - newWidth) / 2;
            int yTopLeft = (scaledHeight - newWidth) / 2;

            Bitmap result;
            try{
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, newWidth, newWidth);
                // The intermediate scaled bitmap is freed once the crop exists; the source bitmap
                // is not touched.
                scaledBitmap.recycle();
            }catch (Exception e) {
                return null;
            }

            return result;
        }
        return sourceBitmap;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
    {
        WBRes data = (WBRes) adapter.getItem(position);
        adapter.selectPosition(position);
        if (onResourceChangedListener != null)
        {

            // Passes an empty string, the item count and the position along with the picked
            // resource.
            onResourceChangedListener.onResourceChanged(data, "",adapter.getCount(), position);
        }
    }

    @Override
    public void setDataAdapter(ImageResSource dataSource)
    {
        int size = dataSource.getCount();
        FilterConfig[] items = new FilterConfig[size];
        for (int i = 0; i < size; i++)
        {
            items[i] = (FilterConfig) dataSource.getRes(i);
            items[i].setSrcBitmap(srcBitmap);
        }

        // Frees the old adapter's row holders before the adapter is replaced.
        if (adapter != null)
        {
            adapter.recycleHolders();
        }
        adapter = null;
        adapter = new WBResArrayAdapter(getContext(), items,itemSize );
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setSrcBitmap(Bitmap bmp) {
        // 中间裁切
        srcBitmap = centerCropBitmap(bmp,130);
    }

    /**
     * Detaches the adapter from the list before freeing its holders, then drops the data source,
     * list and adapter references.
     */
    public void release() {
        if (dataSource != null)
            dataSource = null;

        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }

        if (adapter != null) {
            adapter.recycleHolders();
        }
        adapter = null;

    }
}
