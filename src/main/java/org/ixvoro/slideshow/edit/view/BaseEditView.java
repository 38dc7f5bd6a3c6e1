/*
 * Builds an editing screen from an inflated layout: a strip of images, a sliding panel with a
 * zoomable square preview, three radio buttons and several buttons, each wired to its own listener
 * class. The owner supplies an EditViewCallback that gives the current selection and its bitmap,
 * and a source list that is shared with the strip. showImageView resolves the selection, records
 * the preview's fitted scale and translation as a baseline, replays the selection's stored
 * transform and slides the panel in. saveTransform later writes the user's zoom and pan back as
 * ratios against that baseline. The second and third radio buttons decide whether scale/position
 * or rotation/anchor are read and written.
 */
package org.ixvoro.slideshow.edit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.ixvoro.videoeditor.widget.ZoomImageView;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.marker.ScreenUtils;

public class BaseEditView extends FrameLayout implements IEditView {
    TimeEditView timeEditView;
    Context context;
    TextView titleText;
    LinearLayout controlLayout;
    ImageListView imageList;
    FrameLayout panelLayout;
    ZoomImageView imageView;
    EditViewCallback callback;
    /**
     * The same list reference is passed to the image strip, so both see changes to it.
     */
    List<VideoImageRes> srcList = null;
    RadioButton radioFirst, radioSecond, radioThird;
    /**
     * Both 100 defaults are replaced in initView. collapsedHeight becomes the strip's layout
     * height; expandedHeight becomes the screen height minus twice 50dp.
     */
    private int collapsedHeight = 100;
    private int expandedHeight = 100;
    private ImageListView.ImageListViewListener imageListListener;
    boolean shown = false;
    boolean enabled = true;
    boolean pendingShow = false;
    /**
     * Set once in initView. It is the unit for stored offsets and the height of the square
     * preview.
     */
    int screenWidth = 0;
    VideoImageRes curSelected = null;
    /**
     * Baseline taken in showImageView. While savedMatrix is null, applyMatrix does nothing, and
     * savedScale stays 1.
     */
    Matrix savedMatrix = null;
    float savedScale = 1f;
    float savedTransX, savedTransY;
    /**
     * Created when the view is constructed, so it is bound to the constructing thread's looper.
     */
    Handler handler = new Handler();

    public BaseEditView(Context context) {
        super(context);
        initView(context);
    }


    public BaseEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseEditView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public ImageListView getImgListView() {
        return this.imageList;
    }

    /**
     * Highlights the callback's current selection in the strip. If srcList does not contain it,
     * indexOf returns -1 and that value is passed to setCurSelect.
     */
    public void setBaseEditViewChangedListener(EditViewCallback listener) {
        this.callback = listener;
        if (callback != null) {
            curSelected = callback.getCurrentSelection();
            if (curSelected != null && imageList != null && srcList != null) {
                int pos = srcList.indexOf(curSelected);
                imageList.setCurSelect(pos);
            }

        }
    }

    /**
     * The bitmap always comes from the callback, not from object, and it is shown only while the
     * preview is visible.
     */
    public void setCurSel(VideoImageRes object) {
        this.curSelected = object;
        if (this.imageView.getVisibility() == View.VISIBLE && this.callback != null) {
            Bitmap bt = this.callback.getBitmap();
            if (bt != null && !bt.isRecycled()) {
                this.imageView.setImageBitmap(bt);
            }
        }

    }

    public void setImageListViewListener(ImageListView.ImageListViewListener l) {
        imageListListener = l;
        if (imageList != null)
            imageList.setImageListViewListener(imageListListener);
    }

    /**
     * Stores the reference and gives the same list to the strip; no copy is made.
     */
    public void setSrcList(List<VideoImageRes> srcList) {
        this.srcList = srcList;
        if (imageList != null)
            imageList.setSrcList(srcList);
    }

    @Override
    public void cantWork() {

    }

    @Override
    public void didntWork() {

    }

    /**
     * Animates from 0 to screenWidth through HideAnimatorListener over 500 ms. If the panel has no
     * layout params, it first gets params with left margin 0.
     */
    final void showPanel() {
        if (this.panelLayout != null) {
            LayoutParams params = (LayoutParams) this.panelLayout.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.height = ScreenUtils.dip2px(context, 50.0F);
                params.gravity = Gravity.LEFT;
                params.leftMargin = 0;
                this.panelLayout.setLayoutParams(params);
            }
            final int currentMargin = this.screenWidth;
            panelLayout.setVisibility(View.VISIBLE);
            ValueAnimator animation = ValueAnimator.ofInt(0, currentMargin);
            animation.addUpdateListener(new HideAnimatorListener(this, currentMargin));
            animation.setDuration(500);
            animation.start();
        }
    }

    /**
     * Example: a baseline scale of 2 and a current scale of 3 give scaleOffset 1.5. A pan from
     * transX 100 to 190 on a 1080 px screen gives 90 px, stored as 90/1080 ≈ 0.083. Both axes are
     * divided by the width.
     */
    final void saveTransform() {
        if (imageView == null) return;
        if (curSelected == null)
            return;
        float scaleOffset = imageView.getScale() / savedScale;
        // The int casts drop fractional pixels before the ratio is taken.
        int offsetX = (int) (imageView.getTransX() - savedTransX);
        int offsetY = (int) (imageView.getTransY() - savedTransY);
        int width = screenWidth;

        // Offsets are stored relative to the screen width
        float xOffsetFloat = offsetX / (1.0f * width);
        float yOffsetFloat = offsetY / (1.0f * width);

        // With the second button checked, the scale ratio goes to rotation and the offsets go to
        // anchor; otherwise they go to scale and position.
        if (radioSecond.isChecked()) {
            curSelected.setRotation(scaleOffset);
            curSelected.setAnchor(new PointF(xOffsetFloat, yOffsetFloat));
        } else {
            curSelected.setScale(scaleOffset);
            curSelected.setPosition(new PointF(xOffsetFloat, yOffsetFloat));
        }
        // With the third button checked, the else branch above has already stored scale and
        // position, and the same values are also written to rotation and anchor.
        if (radioThird.isChecked()) {
            curSelected.setRotation(scaleOffset);
            curSelected.setAnchor(new PointF(xOffsetFloat, yOffsetFloat));
        }
    }

    /**
     * The selection is the callback's current one; when that is null, the last item of the strip's
     * select list is used. When both exist and differ, the strip is re-highlighted at the current
     * item's index. The method stops early if there is no selection, no usable bitmap, or no panel
     * or preview.
     */
    final void showImageView() {
        if (callback != null) {
            Bitmap prepareBmp = callback.getBitmap();
            curSelected = callback.getCurrentSelection();
            VideoImageRes next = null;
            if (callback != null && imageList != null) {
                List<VideoImageRes> selectList = imageList.getSelectList();
                if (selectList != null && selectList.size() > 0) {
                    next = selectList.get(selectList.size() - 1);
                }
            }
            if (curSelected != null) {
                // Compares object identity, not equals.
                if (next != null && curSelected != next) {
                    int newSel = srcList.indexOf(curSelected);
                    imageList.setCurSelect(newSel);
                }

            } else {
                curSelected = next;
            }

            if (curSelected == null)
                return;

            if (prepareBmp == null || prepareBmp.isRecycled())
                return;

            if (panelLayout == null || imageView == null)
                return;

            LayoutParams params = (LayoutParams) this.panelLayout.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.height = ScreenUtils.dip2px(context, 50.0F);
                params.gravity = Gravity.LEFT;
                params.leftMargin = this.screenWidth;
                this.panelLayout.setLayoutParams(params);
            }
            // leftMargin equals the width, so the panel starts fully off-screen to the right. The
            // animator below then moves it to 0; on a 1080 px screen it goes from 1080 to 0 over
            // 500 ms.
            params.width = ScreenUtils.getScreenWidth(context);
            params.leftMargin = params.width;
            final int currentMargin = params.leftMargin;


            this.panelLayout.setVisibility(View.VISIBLE);
            if (prepareBmp != null && !prepareBmp.isRecycled()) {
                imageView.setImageBitmap(prepareBmp);
            }
            // The preview is made visible but almost transparent; showPending sets alpha to 1 when
            // pendingShow is true.
            imageView.setAlpha(0.01f);
            imageView.setVisibility(View.VISIBLE);
            // The reset and fit must come before the baseline is captured. Otherwise the stored
            // ratios would be measured against the previous selection's transform.
            imageView.resetMatrix();
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            imageView.setScaleEnabled(true);
            imageView.setScrollEnabled(true);
            savedMatrix = new Matrix(imageView.getImageViewMatrix());
            savedScale = imageView.getScale();
            savedTransX = imageView.getTransX();
            savedTransY = imageView.getTransY();
            applyMatrix();
            ValueAnimator animation = ValueAnimator.ofInt(currentMargin, 0);
            animation.addUpdateListener(new LeftMarginAnimatorListener(this));
            animation.setDuration(500);
            animation.start();

        }


    }

    /**
     * Reverses saveTransform. The zoom is the baseline scale times the stored ratio, and the shift
     * is the stored offset times screenWidth. Example: a ratio of 1.5 over baseline 2 zooms to 3,
     * and an x offset of 0.083 on 1080 px shifts about 90 px. The selection's position and anchor
     * are dereferenced without a null check.
     */
    final void applyMatrix() {
        if (imageView == null || curSelected == null || savedMatrix == null)
            return;
        float scale = curSelected.getScale();
        float rotate = curSelected.getRotation();

        PointF position = curSelected.getPosition();
        PointF anchor = curSelected.getAnchor();

        float scaleTrans, xTrans, yTrans;
        scaleTrans = savedScale * scale;
        xTrans = position.x * (this.screenWidth) + savedTransX;
        yTrans = position.y * (this.screenWidth) + savedTransY;

        // With the second button checked, rotation and anchor replace scale and position as the
        // source.
        if (radioSecond.isChecked()) {
            scaleTrans = savedScale * rotate;
            xTrans = anchor.x * (this.screenWidth) + savedTransX;
            yTrans = anchor.y * (this.screenWidth) + savedTransY;
        }

        imageView.resetMatrix();
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        Matrix checkMatrix = new Matrix(imageView.getImageViewMatrix());
        // xTrans − savedTransX is just the stored offset in pixels, applied on top of the freshly
        // fitted matrix.
        checkMatrix.postTranslate(xTrans - savedTransX, yTrans - savedTransY);
        imageView.setImageMatrix(checkMatrix);
        // The zoom is animated over 200 ms after the translation is set.
        imageView.zoomTo(scaleTrans, 200L);

    }


    /**
     * This class calls getCurrentSelection and getBitmap to fill the preview.
     */
    public interface EditViewCallback {
        void onDataChanged();

        void onListUpdated(List<VideoImageRes> image, float total);

        void onSelected(VideoImageRes object);

        void onOrderChanged();

        VideoImageRes getCurrentSelection();

        void onFinished();

        Bitmap getBitmap();
    }

    public boolean isPanelShown() {
        return shown;

    }

    public void showPending() {
        if (pendingShow && imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setAlpha(1f);
        }

    }

    public void refresh() {
        if (imageList != null)
            imageList.clearSelection();
        if (timeEditView != null)
            timeEditView.reset();
    }

    /**
     * Clears the shown flag first, even when there is no timeEditView. timeEditView is removed
     * only if it is currently a child of the sys_edit_view container.
     */
    public void hidePanel() {
        shown = false;
        if (timeEditView == null)
            return;
        if (((FrameLayout) findViewById(R.id.sys_edit_view)).indexOfChild(timeEditView) >= 0) {
            ((FrameLayout) findViewById(R.id.sys_edit_view)).removeView(timeEditView);
        }
    }

    /**
     * Called from every constructor. The layout is inflated with attachToRoot true, so its views
     * become children of this view before the findViewById calls.
     */
    private void initView(Context context) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sys_edit_view_layout, this, true);

        imageList = (ImageListView) findViewById(R.id.sys_img_list_view);
        controlLayout = (LinearLayout) findViewById(R.id.sys_control_panel);
        // Takes the strip's height declared in the layout as its collapsed height.
        collapsedHeight = imageList.getLayoutParams().height;

        expandedHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 50.0F) * 2;
        panelLayout = (FrameLayout) findViewById(R.id.sys_panel_layout);
        titleText = (TextView) findViewById(R.id.sys_mark_title_text_view);

        screenWidth = ScreenUtils.getScreenWidth(context);

        imageView = (ZoomImageView) findViewById(R.id.sys_image_show_img);
        // Makes the preview square, matching the width used for offsets.
        imageView.getLayoutParams().height = this.screenWidth;

        radioFirst = (RadioButton) findViewById(R.id.sys_radio_item_move);
        radioSecond = (RadioButton) findViewById(R.id.sys_radio_item_rotate);
        radioThird = (RadioButton) findViewById(R.id.sys_radio_item_control);

        // One column is a quarter of the screen width less 50dp. On 1080 px, with 50dp as 150 px,
        // that is 232, so the radio group gets 699 px wide and a 232 px left margin.
        int width = (screenWidth - ScreenUtils.dip2px(context, 50.0F)) / 4;
        View item = findViewById(R.id.sys_select_button);
        item.getLayoutParams().width = width;

        item = findViewById(R.id.sys_radio_group);
        LayoutParams params = (LayoutParams) item.getLayoutParams();
        if (params != null) {
            params.width = width * 3 + 3;
            params.leftMargin = width;
        }

        // Each listener gets this view so it can reach the package-private fields.
        imageView.setDoubleTapListener(new ZoomEndListener(this));
        imageView.setOnChangedListener(new ZoomStartListener(this));

        this.panelLayout.setOnClickListener(new EmptyClickListener(this));
        this.panelLayout.setOnTouchListener(new EmptyTouchListener(this));

        findViewById(R.id.toggle_button).setOnClickListener(new TimeEditToggleListener(this));
        findViewById(R.id.sys_delete_button).setOnClickListener(new DuplicateClickListener(this));
        findViewById(R.id.sys_resume_button).setOnClickListener(new ResumeClickListener(this));
        findViewById(R.id.sys_select_button).setOnClickListener(new ConfirmSelectClickListener(this));
        findViewById(R.id.bottom_button).setOnClickListener(new EffectToggleClickListener(this));
        findViewById(R.id.cancel_tag_button).setOnClickListener(new OkClickListener(this));
        findViewById(R.id.ok_tag_button).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.sys_close_button).setOnClickListener(new EditViewClickListener(this));

        radioFirst.setOnCheckedChangeListener(new RefreshCheckedListener(this));
        radioSecond.setOnCheckedChangeListener(new UpdateCheckedListener(this));
        radioThird.setOnCheckedChangeListener(new ApplyCheckedListener(this));

    }

    /**
     * Animates the strip from its current height to the opposite state over 500 ms. The expand
     * flag and title visibility flip before the animation starts. The panel is hidden in both
     * directions.
     */
    public void toggleExpand() {
        if (imageList == null)
            return;
        int start = imageList.getLayoutParams().height;
        int end = expandedHeight;
        if (imageList.isExpanded()) {
            end = collapsedHeight;
            imageList.setExpandStatu(false);
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(INVISIBLE);
            imageList.setExpandStatu(true);
        }
        ValueAnimator animation = ValueAnimator.ofInt(start, end);
        animation.addUpdateListener(new HeightAnimatorListener(this));
        animation.setDuration(500);
        animation.start();
        hidePanel();
    }
}
