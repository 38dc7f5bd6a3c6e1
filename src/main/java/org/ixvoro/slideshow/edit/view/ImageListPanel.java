/*
 * A picture-picking panel inflated from edit_add_img_panel. The constructor inflates the layout,
 * finds imgListView, and wires four buttons and the transition toolbar, each handler getting this
 * panel. Listeners and the source list are stored and forwarded to imgListView whenever it was
 * found. toggleExpand animates the list height between two values read during setup. recycleBitmap
 * releases the constructor's bitmap and clears the list adapter.
 */
package org.ixvoro.slideshow.edit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.widget.TransToolBar;
import org.ixvoro.sys.marker.ScreenUtils;

/**
 * 图片选择面板
 */
public class ImageListPanel extends FrameLayout implements IEditView {
    /**
     * Package-private together with randomListener, so other classes in this package can read
     * them.
     */
    ImageListView2 imgListView;
    /**
     * Set by setImageListViewRandomListener; this class only stores it.
     */
    ImageListListener randomListener;

    private ImageListView.ImageListViewListener listener;
    private int position = 0;
    private Bitmap bitmap = null;
    private List<VideoImageRes> srcList = null;
    /**
     * Both fields start at 100 and are replaced in initViews.
     */
    private int expandedHeight = 100;
    private int collapsedHeight = 100;

    private Context context;

    /**
     * context is assigned before initLayout because initViews reads this.context for the
     * ScreenUtils calls.
     */
    public ImageListPanel(Context context, int i, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.position = i;
        this.bitmap = bitmap;
        initLayout(context);
    }

    private void initViews() {
        imgListView = findViewById(R.id.edit_img_list_view);
        // This is the height declared in the layout; MATCH_PARENT or WRAP_CONTENT would appear
        // here as a negative constant.
        expandedHeight = imgListView.getLayoutParams().height;
        // Screen height minus 130 dp. For example, a 1920 px screen where 130 dp converts to 390
        // px gives 1530.
        collapsedHeight = ScreenUtils.getScreenHeight(this.context) - ScreenUtils.dip2px(this.context, 130.0f);

        // Each button and the toolbar get a handler holding this panel, which can reach
        // imgListView and randomListener through package access.
        findViewById(R.id.img_add_btn).setOnClickListener(new PanelFirstClickListener(this));
        findViewById(R.id.img_random_btn).setOnClickListener(new PanelSecondClickListener(this));
        findViewById(R.id.img_ok_btn).setOnClickListener(new PanelThirdClickListener(this));
        findViewById(R.id.img_expand_btn).setOnClickListener(new PanelFourthClickListener(this));
        initToolBar();
    }

    private void initToolBar() {
        TransToolBar toolBar = findViewById(R.id.edit_toolbar);
        toolBar.setOnItemClickListener(new TransSelectHandler(this));
    }

    public void clearImageList() {
        if (imgListView != null) {
            imgListView.clearSelect();
        }
    }

    public ImageListView2 getImgListView() {
        return imgListView;
    }

    public void setTransManager(TransManager transManager) {
    }

    /**
     * The listener is stored and forwarded at once; since the list is found in the constructor,
     * calls made later go straight through.
     */
    public void setImageListViewListener(ImageListView.ImageListViewListener imageListViewListener) {
        this.listener = imageListViewListener;
        if (imgListView != null) {
            imgListView.setImageListViewListener(this.listener);
        }
    }

    public void setImageListViewRandomListener(ImageListListener imageListViewListener) {
        this.randomListener = imageListViewListener;
    }

    /**
     * The list reference itself is kept and passed on, not a copy.
     */
    public void setSrcList(List<VideoImageRes> list) {
        this.srcList = list;
        if (imgListView != null) {
            this.imgListView.setSrcList(this.srcList);
        }
    }

    private void initLayout(Context context) {
        ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.edit_add_img_panel, this, true);
        initViews();
    }

    /**
     * Recycles the bitmap only if it is not already recycled, then drops the reference so a second
     * call skips this step; the adapter is cleared either way.
     */
    public void recycleBitmap() {
        if (this.bitmap != null) {
            if (!this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = null;
        }
        if (this.imgListView != null) {
            imgListView.clearAdapter();
        }
    }

    public void toggleExpand() {
        if (this.imgListView != null) {
            // The animation starts from the current height, so it begins from wherever the list is
            // now.
            int originHeight = this.imgListView.getLayoutParams().height;
            int toHeight = collapsedHeight;
            // When the list reports expanded, it animates back to expandedHeight and is marked not
            // expanded. Otherwise it grows to collapsedHeight and is marked expanded. The flag is
            // set before the animation starts.
            if (this.imgListView.isExpanded()) {
                toHeight = expandedHeight;
                this.imgListView.setExpandStatu(false);
            } else {
                this.imgListView.setExpandStatu(true);
            }
            ValueAnimator animator = ValueAnimator.ofInt(originHeight, toHeight);
            // AnimationHeightUpdater gets this panel and applies each animated value over the 500
            // ms run.
            animator.addUpdateListener(new AnimationHeightUpdater(this));
            animator.setDuration(500);
            animator.start();
        }
    }

    @Override
    public void didntWork() {

    }

    @Override
    public void cantWork() {

    }

    /**
     * Callbacks for the random flow; onRandomApply delivers a resource list together with a
     * transition resource.
     */
    public interface ImageListListener {
        void onRandomStart();

        void onRandomCancel();

        void onRandomDone();

        void onRandomApply(List<VideoImageRes> list, TransRes transRes);
    }
}
