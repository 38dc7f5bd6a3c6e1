/*
 * A square grid cell showing one video thumbnail with a video icon and a checkbox. bindItem clears
 * and recycles the previous thumbnail, then asks the shared ImageLoader2 for the item's bitmap; a
 * non-null return is shown at once, otherwise display waits for GridImageCallback. When
 * setGridView has given it a grid, that callback finds the target view by tag within the grid
 * instead of using this cell's views.
 */
package org.ixvoro.sys.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.ixvoro.sys.image.ImageLoader2;
import org.ixvoro.sys.sysvideoselector.R;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class GridItemView extends FrameLayout {
    ImageView thumbView;
    private Bitmap bitmap = null;
    private VideoMediaItem item;
    private CheckBox checkBox;
    ImageView videoIcon;
    /**
     * Stays null until setGridView; GridImageCallback chooses its lookup path on whether this is
     * set.
     */
    GridView gridView = null;

    public GridItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.b_video_view_video_item, this);
        thumbView = (ImageView) findViewById(R.id.video_sel_imgView);
        checkBox = (CheckBox) view.findViewById(R.id.video_sel_checkBox1);
        videoIcon = (ImageView) findViewById(R.id.video_sel_video_img);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is set first only so the width can be read back; super.onMeasure then
        // measures the children and replaces it with the square size, for example a 240-pixel-wide
        // cell becomes 240 by 240.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        int childWidthSize = width;
        // Square item: the children get the measured width in both directions
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
                View.MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setGridView(GridView mGridView) {
        this.gridView = mGridView;
    }

    /**
     * The view's image is cleared before recycling so it never draws a recycled bitmap.
     */
    public void clearThumb() {
        thumbView.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * Both loading controls act on the single shared ImageLoader2 instance, so they affect every
     * cell, not only this one.
     */
    public void pauseLoading() {
        ImageLoader2.getInstance().clear();
    }

    public void resumeLoading() {
        ImageLoader2.getInstance().release();
    }

    public void bindItem(VideoMediaItem item, int width, int height) {
        if (item == null) {
            return;
        }
        // The previous thumbnail is dropped before the new one is requested, so a reused cell
        // shows nothing rather than the old video while loading.
        clearThumb();

        this.item = item;

        Bitmap bitmap = ImageLoader2.getInstance().load(getContext(), item, width, height,
                new GridImageCallback(this));
        if (bitmap != null) {
            thumbView.setImageBitmap(bitmap);
            videoIcon.setVisibility(View.VISIBLE);
        }

    }
}
