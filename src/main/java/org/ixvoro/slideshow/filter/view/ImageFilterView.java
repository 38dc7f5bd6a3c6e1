/*
 * Inflates a layout holding a horizontal ImageListView of source images, a horizontal list of
 * filters previewed on one shared placeholder bitmap, and cancel and confirm buttons. Clicks go
 * through package-private listener classes that read this view's fields at click time.
 * toggleExpand animates the image list between its layout height and a height derived from screen
 * width, and moves the filter list's bottom margin to match. After release, the filter list and
 * adapter are gone and the placeholder is recycled.
 */
package org.ixvoro.slideshow.filter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import beauty.musicvideo.videoeditor.powermusic.R;

import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.edit.view.ImageListView;
import org.ixvoro.slideshow.filter.adapter.FilterAdapter;
import org.ixvoro.slideshow.filter.adapter.FilterList;
import org.ixvoro.slideshow.useless.filter.IFilterView;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/*
 * Image Filter View
 */
public class ImageFilterView extends FrameLayout implements IFilterView {
    /**
     * Package-private so the item click listener can map a position to its filter.
     */
    FilterList filterCatalog;
    ImageFilterViewListener listener;
    ImageListView imageListView;
    protected FilterAdapter filterAdapter;

    WBHorizontalListView filterListView;
    private ImageListView.ImageListViewListener imageListListener;
    private Context context;
    private int sourceType = 0;
    /**
     * Either passed in or loaded from an asset. release recycles it even when the caller supplied
     * it, so the caller must not use it afterwards.
     */
    private Bitmap placeholderBitmap = null;
    private List<VideoImageRes> sourceList = null;
    /**
     * Both heights are overwritten in setupViews. The image list's layout height becomes the
     * collapsed height.
     */
    private int collapsedHeight = 100;
    private int expandedHeight = 100;

    /**
     * Fields are assigned before initView because setupViews reads the context and
     * placeholderBitmap.
     */
    public ImageFilterView(Context context, int sourceType,
                           Bitmap placeholderBitmap) {
        super(context);

        this.context = context;
        this.sourceType = sourceType;
        this.placeholderBitmap = placeholderBitmap;
        initView(context);
    }

    public ImageListView getImgListView() {
        return imageListView;
    }

    /**
     * Kept and also applied to the current image list.
     */
    public void setImageListViewListener(ImageListView.ImageListViewListener listener) {
        imageListListener = listener;

        if (imageListView != null) {
            imageListView.setImageListViewListener(imageListListener);
        }
    }

    public interface ImageFilterViewListener {
        public void onFilterSelected(List<VideoImageRes> sourceList,
                                     FilterConfig filter);

        public void onConfirm();

        public void onCancel();
    }

    /**
     * listener is read at click time by the cancel, confirm and item click listeners, so it can be
     * set after construction.
     */
    public void setOnInshotSquareFilterViewListener(
            ImageFilterViewListener listener) {
        this.listener = listener;
    }

    public void setSrcList(List<VideoImageRes> sourceList) {
        this.sourceList = sourceList;

        if (imageListView != null) {
            imageListView.setSrcList(sourceList);
        }
    }

    private void initView(Context context) {
        String service = Context.LAYOUT_INFLATER_SERVICE;
        // Inflating with attachToRoot set to true adds the layout's children directly to this
        // FrameLayout.
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                service);
        li.inflate(R.layout.l_image_filter_view, this, true);
        setupViews();
    }

    private void setupViews() {
        imageListView = (ImageListView) findViewById(R.id.horizontal_image_list);
        // Read from the XML layout params before any layout pass. For example, if the screen is
        // 1080 px wide and 130 dp converts to 390 px, the expanded height is 690.
        collapsedHeight = imageListView.getLayoutParams().height;
        expandedHeight = ScreenUtils.getScreenW(context)
                - ScreenUtils.dip2px(context, 130.0f);

        filterListView = (WBHorizontalListView) findViewById(R.id.listview);
        filterCatalog = new FilterList(getContext());
        filterListView
                .setOnItemClickListener(new ImageFilterItemClickListener(this));
        int filterCount = filterCatalog.getCount();
        FilterConfig[] filters = new FilterConfig[filterCount];

        // The asset is loaded only when no usable bitmap was passed in.
        if (placeholderBitmap == null || placeholderBitmap.isRecycled()) {
            placeholderBitmap = BitmapLoader.getBitmapFromAsset(getResources(),
                    "filter/mm.jpg");
        }

        // Each filter gets the same placeholder as its preview source. The cast assumes the
        // catalog returns FilterConfig objects.
        for (int i = 0; i < filterCount; i++) {
            filters[i] = (FilterConfig) filterCatalog
                    .getFilter(i);
            filters[i].setSrcBitmap(placeholderBitmap);
        }

        filterAdapter = new FilterAdapter(getContext(), filters);
        filterListView.setAdapter(filterAdapter);
        findViewById(R.id.btn_cancel).setOnClickListener(
                new ImageFilterCancelClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(
                new ImageFilterConfirmClickListener(this));
    }

    /**
     * The list is detached before the adapter recycles its views, and the placeholder that all
     * filters share is recycled last. release can run again safely, since each step checks for
     * null.
     */
    public void release() {
        if (filterListView != null) {
            filterListView.setAdapter(null);
            filterListView = null;
        }

        if (filterAdapter != null) {
            filterAdapter.recycleViews();
            filterAdapter = null;
        }

        if (placeholderBitmap != null) {
            if (!placeholderBitmap.isRecycled()) {
                placeholderBitmap.recycle();
            }

            placeholderBitmap = null;
        }

        if (imageListView != null) {
            imageListView.clearSelection();
        }
    }

    /**
     * The animation starts from the current height, and the expanded flag flips immediately, not
     * when the animation ends. For example, from a collapsed height of 200 it animates to 690 and
     * marks the list expanded.
     */
    public void toggleExpand() {
        if (imageListView != null) {
            int value = imageListView.getLayoutParams().height;
            int newValue = expandedHeight;

            if (!imageListView.isExpanded()) {
                imageListView.setExpandStatu(true);
            } else {
                newValue = collapsedHeight;
                imageListView.setExpandStatu(false);
            }

            ValueAnimator valueAnimator = ValueAnimator.ofInt(value, newValue);
            valueAnimator
                    .addUpdateListener(new HeightAnimatorUpdateListener(this));

            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }

    @Override
    public void ifva() {
    }

    @Override
    public void ifvb() {
    }

    @Override
    public void ifvc() {
    }
}
