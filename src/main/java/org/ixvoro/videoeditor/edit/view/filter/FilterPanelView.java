/*
 * Hosts the filter editing screen: an image list for picking pictures and videos, a horizontal
 * strip of filter thumbnails, and cancel and confirm buttons. The constructor inflates the layout
 * and wires everything in bindViews. Each helper listener receives this panel and reads listView,
 * adapter, filterSource and listener directly. All filters share one source bitmap for their
 * icons, and release recycles it along with the adapter's icons.
 */
package org.ixvoro.videoeditor.edit.view.filter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.edit.view.ImageListView;
import org.ixvoro.videoeditor.resouce.InputRes;

public class FilterPanelView extends FrameLayout
{
    ImageListView listView;
    WBHorizontalListView horizontalList;
    FilterList filterSource;
    protected FilterAdapter adapter;
    FilterPanelListener listener;
    private int mode = 0;
    private Bitmap iconBitmap = null;
    /**
     * Both heights are overwritten in bindViews during construction. expandedHeight becomes the
     * image list's layout height, and collapsedHeight becomes the screen height minus 110dp.
     */
    private int expandedHeight = 100;
    private int collapsedHeight = 100;
    private ImageListView.ImageListListener listViewListener;
    Context context;

    public FilterPanelView(Context context, int mode, Bitmap iconBitmap) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.iconBitmap = iconBitmap;
        // The fields must be assigned before init, because bindViews reads iconBitmap.
        init(context);
    }

    public ImageListView getImgListView() {
        return listView;
    }

    public void setImageListViewListener(ImageListView.ImageListListener listener) {
        listViewListener = listener;
        if (null != listView) {
            listView.setImageListViewListener(listViewListener);
        }
    }

    public void setOnBaseFilterViewListener(FilterPanelListener listener) {
        this.listener = listener;
    }

    public void setSrcOperator(SlideManager audioPlayManager) {
        if (null != listView) {
            listView.setInputOperator(audioPlayManager);
        }
    }

    private void init(Context context) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with attachToRoot true, so the children become part of this FrameLayout and
        // findViewById in bindViews can reach them.
        li.inflate(R.layout.filter_panel_view, this, true);
        bindViews();
    }

    private void bindViews()
    {
        //ListView选择图像和视频
        listView = (ImageListView) findViewById(R.id.img_list_view);
        listView.setDeleteVisible(false);
        // Read from the layout params, so it is the height set in the XML in pixels, or a
        // MATCH_PARENT or WRAP_CONTENT constant. toggleExpand animates back to this value.
        expandedHeight = listView.getLayoutParams().height;//ImageListView 高度
        // Example: if dip2px turns 110dp into 330px at density 3, a 1920px-tall screen gives
        // 1590px.
        collapsedHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 110);
        //滤镜标签
        horizontalList = (WBHorizontalListView) findViewById(R.id.horizontal_list_view);
        filterSource = new FilterList(getContext());
        horizontalList.setOnItemClickListener(new FilterItemClickListener(this));
        //滤镜切换
        int cnt = filterSource.getCount();
        FilterConfig[] filtersArr = new FilterConfig[cnt];
        // Falls back to a bundled asset when the caller passes no usable bitmap, so every filter
        // has a source image for its icon.
        if (null == iconBitmap || iconBitmap.isRecycled()) {
            iconBitmap = BitmapLoader.loadAssetBitmap(getResources(), "filter/mm.jpg");
        }
        for (int i = 0; i < cnt; i++) {
            filtersArr[i] = (FilterConfig) filterSource.getItem(i);
            // All entries share this single bitmap object, so recycling it in release affects
            // every filter.
            filtersArr[i].setSrcBitmap(iconBitmap);//滤镜图标
        }
        adapter = new FilterAdapter(getContext(), filtersArr);
        horizontalList.setAdapter(adapter);
        //取消和确定
        findViewById(R.id.bottom_tool_cancel_btn).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.bottom_tool_confirm_btn).setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Detaches the adapter from the strip before recycling the holders' icons. It then recycles
     * the shared icon bitmap, including one the caller passed in, and clears the image list
     * selection. Afterwards horizontalList and adapter are null, so filter taps no longer change
     * the highlight.
     */
    public void release()
    {
        if (null != horizontalList) {
            horizontalList.setAdapter(null);
            horizontalList = null;
        }
        if (null != adapter) {
            adapter.releaseHolders();
            adapter = null;
        }
        if (null != iconBitmap) {
            if (!iconBitmap.isRecycled()) {
                iconBitmap.recycle();
            }
            iconBitmap = null;
        }
        if (null != listView) {
            listView.clearSelection();
        }
    }

    public void toggleExpand()
    {
        if (null == listView) {
            return;
        }
        // Starts from the height the list has now, which the animator keeps updating frame by
        // frame.
        int currentHeight = listView.getLayoutParams().height;
        int targetHeight = collapsedHeight;
        // isExpanded decides the direction. When true, the list animates back to expandedHeight
        // and the flag is cleared. Otherwise the list grows to collapsedHeight and the flag is
        // set. Example: from 400px toward 1590px, the height steps from 400 to 1590 over 500 ms.
        if (listView.isExpanded()) {
            targetHeight = expandedHeight;
            listView.setExpandStatu(false);
        } else {
            listView.setExpandStatu(true);
        }
        ValueAnimator animator = ValueAnimator.ofInt(currentHeight, targetHeight);
        animator.addUpdateListener(new ExpandAnimatorListener(this));
        animator.setDuration(500);
        animator.start();
    }

    /**
     * onApply is raised on a filter tap when some input is selected. onConfirm and onCancel come
     * from the bottom buttons.
     */
    public interface FilterPanelListener
    {
        public void onConfirm();
        public void onApply(List<InputRes> inputList, FilterConfig appliedFilter);
        public void onCancel();
    }
}
