/*
 * Hosts the image list and a trim panel for cutting a clip's time range. Construction inflates the
 * layout and wires the confirm and cancel buttons to the CutViewListener. Callers should supply a
 * SlideManager with setInputOperator before calling setBaseEditViewChangedListener, so the list
 * can highlight the listener's current item. addCutEditView and setCurSel build and update one
 * TimeRangeView for the current item, used only for items of type 0, and removeCutEditView or
 * release tears it down. toggleExpand animates the list between its laid-out height and nearly the
 * full screen height.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.edit.view.ImageListView;
import org.ixvoro.videoeditor.resouce.InputRes;

public class BaseCutView extends FrameLayout {
    /**
     * Callbacks the host supplies; onConfirm and onCancel come from the two buttons wired in
     * initViews, and getCurrentRes is read once when the listener is set.
     */
    public interface CutViewListener {
        void onConfirm();

        void onCancel();

        void onCutRangeChanged(InputRes inputRes, int startTime, int endTime, int edited);

        void onVideoPause();

        InputRes getCurrentRes();
    }

    /**
     * Length in milliseconds of the expand and collapse animation.
     */
    private static final int EXPAND_ANIM_DURATION = 500;
    private int maxHeight = 100;  // 展开时长度
    private int listHeight = 100; // 非展开时长度
    private Context context = null;
    private SlideManager inputOperator = null;
    ImageListView imageListView;
    CutViewListener listener;
    /**
     * Item the trim panel refers to; addCutEditView replaces it with the last selected item when
     * it is null or no longer selected.
     */
    InputRes currentRes = null;

    private ImageListView.ImageListListener imageListListener;
    /**
     * At most one range panel exists; it is null until addCutEditView builds it and again after
     * removeCutEditView.
     */
    private TimeRangeView cutEditView;

    public BaseCutView(Context context) {
        super(context);
        initViews(context);
    }

    public BaseCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The operator is also passed to the list, and must be set before
     * setBaseEditViewChangedListener for the list selection to be synced.
     */
    public void setInputOperator(SlideManager operator) {
        inputOperator = operator;
        if (imageListView != null) {
            imageListView.setInputOperator(operator);
        }
    }

    public ImageListView getImgListView() {
        return imageListView;
    }


    public void setImageListViewListener(ImageListView.ImageListListener listener) {
        imageListListener = listener;
        if (imageListView != null) {
            imageListView.setImageListViewListener(imageListListener);
        }
    }

    public void setBaseEditViewChangedListener(CutViewListener listener) {
        this.listener = listener;
        // The list selection follows the listener's current item only when both the list and the
        // operator are already present; otherwise currentRes is stored without touching the list.
        if (listener != null) {
            currentRes = listener.getCurrentRes();
            if (currentRes != null) {
                if (imageListView != null && inputOperator != null) {
                    int index = inputOperator.indexOfRes(currentRes);
                    imageListView.setCurSelect(index);
                }
            }
        }
    }

    /**
     * Lets go of the range view when the panel closes.
     */
    public void release() {
        removeCutEditView();
    }

    /**
     * Detaches the panel from whatever parent holds it, releases it and nulls the field, so the
     * next addCutEditView builds a fresh one.
     */
    final void removeCutEditView() {
        if (cutEditView != null) {
            ViewGroup parent = (ViewGroup) cutEditView.getParent();
            if (parent != null && parent.indexOfChild(cutEditView) >= 0) {
                parent.removeView(cutEditView);
            }

            cutEditView.release();
            cutEditView = null;
        }
    }

    /**
     * With a panel present, shows it and pushes the item's range only when the item is selected
     * and of type 0, hiding it otherwise; with no panel, list or item it falls through to
     * addCutEditView instead.
     */
    public void setCurSel(InputRes res) {
        currentRes = res;
        if (cutEditView != null && imageListView != null && currentRes != null) {
            List<InputRes> selectList = imageListView.getSelectList();
            if (selectList != null && selectList.contains(currentRes) && currentRes.type == 0) {
                cutEditView.setVisibility(View.VISIBLE);
                int startTime = (int) currentRes.startTime2;
                int offset = (int) currentRes.offset;
                // Ratios are percentages of offset: startTime2 2000 and offset 10000 give 20, and
                // an endTime of 0 falls back to offset, giving 100.
                int cutStartRatio = (int) (startTime * 1.0f / offset * 100);
                int endTime = (int) currentRes.endTime;
                if (endTime <= 0) {
                    endTime = (int) currentRes.offset;
                }
                int cutEndRatio = (int) (endTime * 1.0f / offset * 100);

                if (cutEndRatio <= 0)
                    cutEndRatio = 100;
                cutEditView.updateRange(startTime, cutStartRatio, endTime, cutEndRatio, offset, 100);
            } else {
                cutEditView.setVisibility(View.GONE);
            }
        }else{
            addCutEditView();
        }
    }

    /**
     * Builds the range panel for the current item, pausing playback first; returns at once if a
     * panel already exists and does nothing when the selection is empty.
     */
    public void addCutEditView() {
        if (cutEditView != null) {
            return;
        }

        if (listener != null) {
            listener.onVideoPause();
        }

        if (imageListView != null) {
            List<InputRes> selectList = imageListView.getSelectList();
            if (selectList != null && selectList.size() > 0) {
                // With no current item the last selected one is chosen; for type 0, setCurSel then
                // calls back into this method, which finds currentRes set and builds the panel.
                if (currentRes == null) {
                    currentRes = selectList.get(selectList.size() - 1);
                    if (currentRes != null && currentRes.type == 0) {
                        setCurSel(currentRes);
                    }
                } else {
                    if (!selectList.contains(currentRes)) {
                        currentRes = selectList.get(selectList.size() - 1);
                        if (currentRes != null && currentRes.type == 0) {
                            setCurSel(currentRes);
                        }
                    }
                }

                // The nested call through setCurSel may already have built the panel, and this
                // check stops a second one from being made.
                if (cutEditView != null) {
                    return;
                }

                if (currentRes != null && currentRes.type == 0) {
                    int startTime = (int) currentRes.startTime2;
                    int offset = (int) currentRes.offset;
                    int endTime = (int) currentRes.endTime;

                    // Here an end at or before the start, including 0, means the whole clip, so
                    // the end becomes offset.
                    if (endTime <= startTime) {
                        endTime = (int) currentRes.offset;
                    }

                    cutEditView = new TimeRangeView(context, startTime, endTime, offset);
                    cutEditView.setOnCutEditViewListener(new CutViewForwarder(this));
                    cutEditView.setOnClickListener(new BaseCutNoopClickListener(this));

                    cutEditView.setOnTouchListener(new PassThroughTouchListener(this));
                    View btnCancel = cutEditView.findViewById(R.id.imgCancelRotate);
                    if (btnCancel != null) {
                        btnCancel.setOnClickListener(new BaseCutResetListener(this));
                    }


                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cutEditView.getLayoutParams();
                    if (params == null) {
                        params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                    }

                    params.gravity = Gravity.CENTER;

                    int screenWidth = ScreenUtils.getScreenWidth(context);
                    // Width is 90% of the screen, e.g. 972 px on a 1080 px screen.
                    params.width = (int) (screenWidth * 1.0f * 0.9f);

                    // Adding only when absent keeps the container from holding the panel twice.
                    if (((FrameLayout) this.findViewById(R.id.rotateEditContainer)).indexOfChild(cutEditView) < 0) {
                        ((FrameLayout) this.findViewById(R.id.rotateEditContainer)).addView(cutEditView, params);
                    }
                }
            }
        }
    }

    public void refreshImageList() {
        if (imageListView != null) {
            imageListView.clearSelection();
        }
    }

    /**
     * Animates the list from its current height to maxHeight when collapsed, or back to listHeight
     * when expanded, flipping the list's expanded flag before the animation starts.
     */
    public void toggleExpand() {
        if (imageListView != null) {
            int height = imageListView.getLayoutParams().height;
            int dest = maxHeight;
            if (imageListView.isExpanded()) {
                dest = listHeight;
                imageListView.setExpandStatu(false);
            } else {
                imageListView.setExpandStatu(true);
            }

            ValueAnimator anim = ValueAnimator.ofInt(height, dest);
            anim.addUpdateListener(new CutAnimatorUpdateListener(this));
            anim.setDuration(EXPAND_ANIM_DURATION);
            anim.start();
        }
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.base_cut_viewer, this, true);
        imageListView = (ImageListView) findViewById(R.id.bas_imageListView);
        // The collapsed height is read from the inflated layout, so it must come after inflation;
        // the expanded height is the screen height less 50 dp.
        listHeight = imageListView.getLayoutParams().height;
        maxHeight = ScreenUtils.getScreenHeight(this.context) - ScreenUtils.dip2px(this.context, 50f);
        findViewById(R.id.bas_applyBtn).setOnClickListener(new CutViewActionClickListener(this));
        findViewById(R.id.bas_applySelectBtn).setOnClickListener(new CutViewCancelClickListener(this));

        imageListView.setOnTouchListener(new CutViewTouchListener(this));
    }

}
