/*
 * Panel for a title's head and end parts, where each side has a thumbnail image, a selector and an
 * icon, plus handle, split and option buttons. Thumbnails come from a TitleThumbState whose head
 * and end stickers are read on every dispatchDraw and by refreshHeadBitmap and refreshEndBitmap,
 * so setHeadEndText must run before the first draw. setHeadSelect and setEndSelect copy a flag
 * into the selected state of that side's views. Clicks are wired in initViews to listener objects
 * built with this view.
 */
package org.ixvoro.videoeditor.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.ads.mediation.facebook.R;

import org.ixvoro.sys.sticker.base.Sticker;

public class VideoTitleEditView extends FrameLayout {
    private View headSplit;
    private View endSplit;
    private View headHandle;
    private View endHandle;
    private ImageView headImage;
    private ImageView endImage;
    private View headSelector;
    private View endSelector;
    private View headIcon;
    private View endIcon;
    private View trimOptionButton;
    private View splitOptionButton;

    /**
     * Set through setOnVideoTitleClickListener; no code in this class calls it directly.
     */
    TitleClickListener listener;
    TitleThumbState titleState;
    /**
     * These flags are separate from TitleThumbState's headSelected and endSelected, and the
     * setters here change only these flags and the views.
     */
    boolean headSelected = false;
    boolean endSelected = false;

    public VideoTitleEditView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoTitleEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoTitleEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Each draw checks the sticker again. A missing sticker, a missing bitmap or a recycled
        // bitmap, which cannot be drawn, clears the image, so a bitmap freed elsewhere is dropped
        // before the children draw.
        if (titleState.headThumb == null || titleState.headThumb.getBitmap() == null || titleState.headThumb.getBitmap().isRecycled()) {
            headImage.setImageBitmap(null);
        } else {
            headImage.setImageBitmap(titleState.headThumb.getBitmap());
        }
        if (titleState.endThumb == null || titleState.endThumb.getBitmap() == null || titleState.endThumb.getBitmap().isRecycled()) {
            endImage.setImageBitmap(null);
        } else {
            endImage.setImageBitmap(titleState.endThumb.getBitmap());
        }
        // Children draw after the images are updated, so this frame already shows the current
        // thumbnails.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Selector and icon always take the same selected state, so drawables that depend on it change
     * together.
     */
    public void setEndSelect(boolean yn) {
        endSelected = yn;
        if (yn) {
            endSelector.setSelected(true);
            endIcon.setSelected(true);
        } else {
            endSelector.setSelected(false);
            endIcon.setSelected(false);
        }
    }

    /**
     * Stores the state by reference, so later changes to its stickers appear on the next draw or
     * refresh call. It must be set before the view draws, because dispatchDraw reads it without a
     * null check.
     */
    public void setHeadEndText(TitleThumbState thumbState) {
        this.titleState = thumbState;
    }

    public void setHeadSelect(boolean yn) {
        this.headSelected = yn;
        if (yn) {
            headSelector.setSelected(true);
            headIcon.setSelected(true);
        } else {
            headSelector.setSelected(false);
            headIcon.setSelected(false);
        }
    }

    public interface TitleClickListener {
        void onPrimaryClicked();

        void onSecondaryClicked();

        void onTertiaryClicked();

        void onQuaternaryClicked();

        void onQuinaryClicked();

        void onSenaryClicked();

        void onHeadSelected();

        void onEndSelected();

        void onSave();

        void onApply();
    }

    public void setOnVideoTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shared between this view and its owner; the view reads only headThumb and endThumb from it.
     */
    public static class TitleThumbState {
        public boolean headLoaded = false;
        public boolean endLoaded = false;
        public boolean headSelected = false;
        public boolean endSelected = false;
        public Sticker headThumb;
        public Sticker endThumb;
    }

    /**
     * Views are looked up once after inflating. Several fields bind to ids with other names, such
     * as endHandle to title_edit_save and endSplit to btn_right, and the field decides which
     * listener each view gets.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_video_title_edit, this, true);
        headHandle = findViewById(R.id.title_head_handle);
        endHandle = findViewById(R.id.title_edit_save);
        headSplit = findViewById(R.id.head_split);
        endSplit = findViewById(R.id.btn_right);

        headImage = findViewById(R.id.head_image);
        endImage = findViewById(R.id.end_image);

        headSelector = findViewById(R.id.head_selector);
        endSelector = findViewById(R.id.end_selector);

        headIcon = findViewById(R.id.head_icon);
        endIcon = findViewById(R.id.end_icon);

        trimOptionButton = findViewById(R.id.head_trim_option);
        splitOptionButton = findViewById(R.id.end_split_option);


        // The panel and outer layout get listeners too, and a view with a click listener becomes
        // clickable, so taps on their empty areas stop there instead of reaching views below.
        findViewById(R.id.panel_title_edit).setOnClickListener(new TitleEditNoopClickListener(this));
        findViewById(R.id.ly_title_edit).setOnClickListener(new TitleEditEmptyClickListener(this));
        findViewById(R.id.head).setOnClickListener(new HeadSelectClickListener(this));
        findViewById(R.id.end).setOnClickListener(new EndSelectClickListener(this));

        // Handles, split buttons, option buttons and both images each get a separate listener
        // object holding this view.
        endHandle.setOnClickListener(new TitleEditSaveClickListener(this));
        headHandle.setOnClickListener(new TitleEditApplyClickListener(this));
        endSplit.setOnClickListener(new TitleEditQuaternaryClickListener(this));
        headSplit.setOnClickListener(new TitleEditQuinaryClickListener(this));

        splitOptionButton.setOnClickListener(new TitleEditSenaryClickListener(this));
        trimOptionButton.setOnClickListener(new TitleEditPrimaryClickListener(this));
        headImage.setOnClickListener(new TitleEditSecondaryClickListener(this));
        endImage.setOnClickListener(new TitleEditTertiaryClickListener(this));
    }

    /**
     * Like dispatchDraw, this clears the image when the sticker has no usable bitmap.
     */
    public void refreshHeadBitmap() {
        if (titleState.headThumb == null || titleState.headThumb.getBitmap() == null || titleState.headThumb.getBitmap().isRecycled()) {
            headImage.setImageBitmap(null);
        } else {
            headImage.setImageBitmap(titleState.headThumb.getBitmap());
        }
    }

    /**
     * Applies the same checks as refreshHeadBitmap to the end side; call either after changing a
     * sticker's bitmap to update the image without waiting for a redraw.
     */
    public void refreshEndBitmap() {
        if (titleState.endThumb == null || titleState.endThumb.getBitmap() == null || titleState.endThumb.getBitmap().isRecycled()) {
            endImage.setImageBitmap(null);
        } else {
            endImage.setImageBitmap(titleState.endThumb.getBitmap());
        }
    }
}
