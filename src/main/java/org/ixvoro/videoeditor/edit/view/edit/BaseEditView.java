/*
 * Hosts the edit screen: it inflates a layout with a selectable image list, a square zoomable
 * preview and a row of tool buttons, and shows at most one overlay editor (time, cut, effect) at a
 * time inside main_edit_layout. A selection change flows through setCurSel, which asks the
 * SlideManager for the preview bitmap, refreshes or closes an open cut editor, and enables or
 * greys out the cut, reverse and time buttons by the `type` of the selected inputs. The preview's
 * zoom and pan are stored on the InputRes as values relative to a fit-to-screen baseline that
 * showImage records (savedScale, savedTransX, savedTransY). applyTransform writes those values and
 * restoreMatrix replays them, with translations measured in fractions of screenWidth.
 * setInputOperator should come before setBaseEditViewChangedListener, because the listener setter
 * can sync the list highlight only once a SlideManager is set.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import org.ixvoro.videoeditor.widget.ZoomImageView;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.Iterator;
import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.edit.view.TimeEditView;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.sys.utils.ScreenSize;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.edit.view.ImageListView;
import org.ixvoro.videoeditor.resouce.InputRes;

/**
 * FrameLayout that builds its own child tree in initView from each constructor, so all views found
 * there exist once construction finishes.
 */
public class BaseEditView extends FrameLayout {
    Context context;
    FrameLayout imageContainer;
    ZoomImageView imageViewTouch;
    TextView hintText;
    RadioButton modeRadioOne;
    RadioButton modeRadioTwo;
    RadioButton modeRadioThree;
    ImageListView imageListView;
    View sheetView;
    BaseEditViewListener listener;
    /**
     * Stays null until setInputOperator; setCurSel, showImage, clearEditViews and the listener
     * setter skip their SlideManager work while it is null.
     */
    org.ixvoro.videoeditor.control.SlideManager inputOperator = null;
    /**
     * Both heights are set in initView: collapsed from the list's layout height, expanded from the
     * screen height less two 50 dp bars. toggleExpand animates between them.
     */
    private int collapsedHeight = 100;
    private int expandedHeight = 100;
    boolean initialized = true;
    /**
     * showImageView brings the preview to full opacity only while this flag is true.
     */
    boolean pendingShow = false;
    /**
     * Screen width in pixels, cached in initView. It is the unit for the stored pan fractions and
     * the distance the preview container slides.
     */
    int screenWidth = 0;
    /**
     * Input the preview and tool buttons act on. It can differ from the last item in the list
     * selection, and several methods reconcile the two.
     */
    InputRes currentInput = null;
    /**
     * Baseline for the fit-to-screen preview, recorded in showImage right after the matrix reset.
     * applyTransform divides or subtracts these values and restoreMatrix adds them back.
     */
    Matrix savedMatrix = null;
    float savedScale = 1.0F;
    float savedTransX = 0.0F;
    float savedTransY = 0.0F;
    /**
     * Created on the constructing thread (normally the UI thread); restoreMatrix posts its delayed
     * ZoomListenerAttacher here.
     */
    Handler handler = new Handler();
    private ImageListView.ImageListListener imageListListener;
    /**
     * A non-null overlay field means that editor is open. clearEditViews removes each overlay and
     * sets it back to null, and the click listeners use that null test to toggle.
     */
    TimeEditView timeEditView;
    RotateEditView effectView;
    private TimeRangeView cutEditView;
    /**
     * Tool button containers, looked up in initView; the set*ViewEnable methods restyle them and
     * swap their click listeners.
     */
    FrameLayout cutContainer = null;
    FrameLayout reverseContainer = null;
    FrameLayout timeContainer = null;
    /**
     * When present, setCurSel loads the current input's fit mode, blur size and background colour
     * into it.
     */
    org.ixvoro.videoeditor.edit.view.effect.FitBackgroundFrameView imageEffectView = null;

    /**
     * Enabling installs a fresh CutClickListener and shows a white label. Disabling greys the icon
     * and label and swaps in EditViewNoopClickListener, so the button's state is held in its
     * listener as well as its look.
     */
    private void setCutViewEnable(boolean enable) {
        if (cutContainer != null) {
            if (enable) {
                cutContainer.setOnClickListener(new BaseEditView.CutClickListener());
                ImageView icon = cutContainer.findViewById(R.id.edit_frame_icon);
                if (icon != null) {
                    icon.setEnabled(true);
                }

                TextView text = cutContainer.findViewById(R.id.edit_frame_text);
                if (text != null) {
                    text.setTextColor(Color.WHITE);
                }
            } else {
                ImageView icon = cutContainer.findViewById(R.id.edit_frame_icon);
                if (icon != null) {
                    icon.setEnabled(false);
                }

                TextView text = cutContainer.findViewById(R.id.edit_frame_text);
                if (text != null) {
                    text.setTextColor(Color.GRAY);
                }

                cutContainer.setOnClickListener(new EditViewNoopClickListener(this));
            }
        }

    }

    /**
     * Same pattern as setCutViewEnable for the reverse button: a ReverseClickListener when
     * enabled, EditViewNoopClickListener2 when disabled.
     */
    private void setReverseViewEnable(boolean enable) {
        if (reverseContainer != null) {
            if (enable) {
                reverseContainer.setOnClickListener(new BaseEditView.ReverseClickListener());
                ImageView icon = reverseContainer.findViewById(R.id.reverse_icon);
                if (icon != null) {
                    icon.setEnabled(true);
                }

                TextView text = reverseContainer.findViewById(R.id.reverse_text);
                if (text != null) {
                    text.setTextColor(Color.WHITE);
                }
            } else {
                ImageView icon = reverseContainer.findViewById(R.id.reverse_icon);
                if (icon != null) {
                    icon.setEnabled(false);
                }

                TextView text = reverseContainer.findViewById(R.id.reverse_text);
                if (text != null) {
                    text.setTextColor(Color.GRAY);
                }

                reverseContainer.setOnClickListener(new EditViewNoopClickListener2(this));
            }
        }

    }

    /**
     * Time button handler that toggles: a tap while a time editor is open just closes it.
     * Otherwise it closes any other overlay, pauses playback through the listener and adds a new
     * TimeEditView centred in main_edit_layout.
     */
    class TimeClickListener implements View.OnClickListener {
        final BaseEditView editView = BaseEditView.this;

        TimeClickListener() {
        }

        @Override
        public void onClick(View v) {
            // A second tap on the time button closes the open editor.
            if (timeEditView != null) {
                clearEditViews();
                return;
            }
            // Closes whichever overlay is open before the time editor appears, so only one overlay
            // is on screen.
            clearEditViews();
            if (listener != null) {
                listener.onVideoPause();
            }

            // clearEditViews has just set timeEditView to null, so this branch runs on every open
            // and builds a new editor each time.
            if (timeEditView == null) {
                timeEditView = new TimeEditView(context);
                // Wires the editor's callbacks, its empty click and touch handlers and its done
                // button. The empty handlers stop taps on the overlay from reaching views
                // underneath.
                timeEditView.setTimeEditViewChangedListener(new TimeEditCallbackForwarder(this));
                timeEditView.setOnClickListener(new EmptyTimeClickListener(this));
                timeEditView.setOnTouchListener(new EmptyTimeTouchListener(this));
                View view = timeEditView.findViewById(R.id.edit_done_view);
                if (view != null) {
                    view.setOnClickListener(new RemoveTimeViewClickListener(this));
                }
            }

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) timeEditView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            lp.gravity = Gravity.CENTER;
            // The overlay is 90% of the screen width, for example 1080 px gives 972 px.
            lp.width = (int) ((float) ScreenSize.getScreenWidth(context) * 1.0F * 0.9F);
            // Adds the view only if it is not already a child, because addView throws when the
            // child already has a parent.
            if (((FrameLayout) findViewById(R.id.main_edit_layout)).indexOfChild(timeEditView) < 0) {
                ((FrameLayout) findViewById(R.id.main_edit_layout)).addView(timeEditView, lp);
            }
        }
    }

    /**
     * Cut button handler, also a toggle. It chooses a target input, then opens a TimeRangeView
     * over that input's range only when the target has type 0.
     */
    class CutClickListener implements View.OnClickListener {
        final BaseEditView editView = BaseEditView.this;

        CutClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (cutEditView != null) {
                clearEditViews();
                return;
            }
            // Unlike the time handler, this one pauses playback before closing other overlays.
            if (listener != null) {
                listener.onVideoPause();
            }

            clearEditViews();
            if (imageListView != null) {
                List<InputRes> selected = imageListView.getSelectList();
                // An empty or null selection ends the tap with no editor and no toast.
                if (selected != null && selected.size() > 0) {
                    InputRes selectInput;
                    // If there is no current input, or it is no longer in the selection, the last
                    // selected item becomes current. setCurSel is called only for type 0 items,
                    // which refreshes the preview and buttons.
                    if (currentInput == null) {
                        selectInput = selected.get(selected.size() - 1);
                        currentInput = selectInput;
                        if (selectInput != null && currentInput.type == 0) {
                            setCurSel(currentInput);
                        }
                    } else if (!selected.contains(currentInput)) {
                        selectInput = selected.get(selected.size() - 1);
                        currentInput = selectInput;
                        if (selectInput != null && currentInput.type == 0) {
                            setCurSel(currentInput);
                        }
                    }

                    InputRes cur = currentInput;
                    if (cur != null && cur.type == 0) {
                        if (cur != null && cur.type == 0) {
                            // startTime2 is the range start, offset the full length and endTime
                            // the range end, all truncated to int. An end at or before the start
                            // means no end was set, so the range runs to the full length: start
                            // 2000, end 0, total 8000 gives 2000..8000.
                            int startTime = (int) cur.startTime2;
                            int totalTime = (int) cur.offset;
                            int endTime = (int) cur.endTime;
                            if (endTime <= startTime) {
                                endTime = totalTime;
                            }

                            cutEditView = new TimeRangeView(context, startTime, endTime, totalTime);
                            cutEditView.setOnCutEditViewListener(new CutEditCallbackForwarder(this));
                            cutEditView.setOnClickListener(new EmptyCutClickListener(this));
                            cutEditView.setOnTouchListener(new EmptyCutTouchListener(this));
                            View view = cutEditView.findViewById(R.id.edit_done_view);
                            if (view != null) {
                                view.setOnClickListener(new CutEditClickListener(this));
                            }

                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cutEditView.getLayoutParams();
                            if (lp == null) {
                                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            lp.gravity = Gravity.CENTER;
                            lp.width = (int) ((float) ScreenSize.getScreenWidth(context) * 1.0F * 0.9F);
                            if (((FrameLayout) findViewById(R.id.main_edit_layout)).indexOfChild(cutEditView) < 0) {
                                ((FrameLayout) findViewById(R.id.main_edit_layout)).addView(cutEditView, lp);
                                // Returns once the editor is attached. If it is already a child,
                                // control falls through to the return below, so the toast is
                                // skipped either way.
                                return;
                            }
                        }

                        return;
                    }

                    // Reached only when the current input is not type 0; the toast asks the user
                    // to pick a video.
                    ToastCompat.showText(context, "Please select an video, first!", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Reverse button handler. It works on the last selected item, not on currentInput, and passes
     * it to onReverseRequested only when that item has type 0.
     */
    class ReverseClickListener implements View.OnClickListener {
        ReverseClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (imageListView != null && listener != null) {
                List<InputRes> selected = imageListView.getSelectList();
                if (selected != null && selected.size() > 0) {
                    InputRes selectInput = selected.get(selected.size() - 1);
                    if (selectInput != null && selectInput.type == 0) {
                        listener.onReverseRequested(selectInput);
                    } else {
                        ToastCompat.showText(context, "Please select one video, first!", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastCompat.showText(context, "Please select one video, first!", Toast.LENGTH_SHORT);
                }
            } else {
                // With no list or no listener the tap is only logged.
                Log.i("Test", "OnReverseVideoBtnClicked imgListView or mListener is null;");
            }

        }
    }

    public BaseEditView(Context context) {
        super(context);
        initView(context);
    }

    public ImageListView getImgListView() {
        return imageListView;
    }

    /**
     * Reads the listener's current input at registration time. The list highlight moves to it only
     * if a SlideManager is already set, so setInputOperator should be called first.
     */
    public void setBaseEditViewChangedListener(BaseEditViewListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            currentInput = this.listener.getCurrentInput();
            if (currentInput != null && imageListView != null && inputOperator != null) {
                int index = inputOperator.indexOfRes(currentInput);
                imageListView.setCurSelect(index);
            }
        }

    }

    /**
     * Main selection hook. It records the input, reloads the preview if visible, keeps an open cut
     * editor consistent, updates the enabled state of the cut, reverse and time buttons, and syncs
     * the effect panel and visibility toggle.
     */
    public void setCurSel(InputRes cur) {
        currentInput = cur;
        // The bitmap is requested only while the preview is visible. The loading flag is raised
        // first so the host can show progress until EditImageLoadListener is called.
        if (imageViewTouch.getVisibility() == View.VISIBLE && inputOperator != null && cur != null) {
            if (listener != null) {
                listener.onLoadingChanged(true);
            }
            inputOperator.loadBitmap(context.getApplicationContext(), cur, new EditImageLoadListener(this), true);
        }

        // With the cut editor open, a selected type 0 input refreshes its range. Any other case
        // closes all overlays and disables the cut button, leaving reverse unchanged.
        if (cutEditView != null) {
            if (imageListView != null && currentInput != null) {
                List<InputRes> sels = imageListView.getSelectList();
                if (sels != null && sels.contains(currentInput)) {
                    InputRes current = currentInput;
                    if (current.type == 0) {
                        int startTime = (int) current.startTime2;
                        int totalTime = (int) current.offset;
                        // Start as a percentage of the full length: start 2000 of total 8000 gives
                        // 25. Float division means a zero total does not throw.
                        int startTimePer = (int) ((float) startTime * 1.0F / (float) totalTime * 100.0F);
                        int endTime = (int) current.endTime;
                        // Here only an end of 0 or less falls back to the full length.
                        // CutClickListener falls back whenever the end is at or before the start.
                        if (endTime <= 0) {
                            endTime = (int) current.offset;
                        }

                        int endTimePer = (int) ((float) endTime * 1.0F / (float) totalTime * 100.0F);
                        // A percentage that rounds down to 0 (for example from a zero end) is
                        // treated as the whole clip, 100.
                        if (endTimePer <= 0) {
                            endTimePer = 100;
                        }

                        int maxPer = 100;
                        cutEditView.updateRange(startTime, startTimePer, endTime, endTimePer, totalTime, maxPer);
                    } else {
                        clearEditViews();
                        setCutViewEnable(false);
                    }
                } else {
                    clearEditViews();
                    setCutViewEnable(false);
                }
            } else {
                clearEditViews();
                setCutViewEnable(false);
            }
        } else if (imageListView != null && currentInput != null) {
            List<InputRes> sels = imageListView.getSelectList();
            if (sels != null && sels.contains(currentInput) && currentInput.type == 0) {
                setCutViewEnable(true);
                setReverseViewEnable(true);
            } else if (sels != null && sels.size() == 1) {
                if (sels.get(0).type == 0) {
                    setCutViewEnable(true);
                    setReverseViewEnable(true);
                } else {
                    setCutViewEnable(false);
                    setReverseViewEnable(false);
                }
            } else {
                setCutViewEnable(false);
                setReverseViewEnable(false);
            }
        } else {
            setCutViewEnable(false);
            setReverseViewEnable(false);
        }

        // While the time editor is open, a type 0 input disables the time button and any other
        // input loads its duration into the editor. setTimeViewEnable only restyles the button, so
        // the open editor stays on screen.
        if (timeEditView != null) {
            if (currentInput != null && currentInput.type == 0) {
                setTimeViewEnable(false);
            } else {
                setTimeViewEnable(true);
                if (currentInput != null) {
                    timeEditView.setCurTimeMs(currentInput.getDurationMs());
                }
            }
        } else if (imageListView != null) {
            List<InputRes> sels = imageListView.getSelectList();
            if (sels != null) {
                // the time view is only usable when an image or a clip of type 1/2 is selected
                boolean found = false;
                // Stops at the first selected item of type 1 or 2. An empty selection leaves found
                // false and the button disabled.
                Iterator<InputRes> iterator = sels.iterator();
                while (iterator.hasNext()) {
                    int type = iterator.next().type;
                    if (type == 1 || type == 2) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    setTimeViewEnable(true);
                } else {
                    setTimeViewEnable(false);
                }
            } else {
                setTimeViewEnable(false);
            }
        } else {
            setTimeViewEnable(false);
        }

        // Pushes the current input's fit mode, gap (used as blur size) and background colour into
        // the effect panel so it shows that input's settings.
        if (currentInput != null && imageEffectView != null) {
            imageEffectView.setFitState(currentInput.mode);
            imageEffectView.setBlurSize(currentInput.gap);
            imageEffectView.setBgColor(currentInput.backgroundColor);
        }

        // The visibility toggle is selected when the input is not visible, so its selected state
        // reads as "hidden".
        if (currentInput != null) {
            if (currentInput.isVisible()) {
                findViewById(R.id.visibility_view).setSelected(false);
            } else {
                findViewById(R.id.visibility_view).setSelected(true);
            }
        }

    }

    /**
     * Stored as well as forwarded, so the listener reference stays on this view.
     */
    public void setImageListViewListener(ImageListView.ImageListListener listener) {
        imageListListener = listener;
        if (imageListView != null) {
            imageListView.setImageListViewListener(imageListListener);
        }

    }

    public void setInputOperator(org.ixvoro.videoeditor.control.SlideManager inputOperator) {
        this.inputOperator = inputOperator;
        if (imageListView != null) {
            imageListView.setInputOperator(inputOperator);
        }

    }

    /**
     * Slides the preview container by animating from 0 to screenWidth through
     * SlideShowAnimListener over 500 ms. Missing layout params are replaced first with
     * left-aligned, 50 dp tall params.
     */
    final void expandPanel() {
        if (imageContainer != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageContainer.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                int size = ScreenSize.dipToPx(context, 50.0F);
                lp.height = size;
                lp.gravity = Gravity.LEFT;
                lp.leftMargin = 0;
                imageContainer.setLayoutParams(lp);
            }

            int leftMargin = screenWidth;
            imageContainer.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, leftMargin});
            animator.addUpdateListener(new SlideShowAnimListener(this, leftMargin));
            animator.setDuration(500L);
            animator.start();
        }

    }

    /**
     * Closes every overlay that is open: each one is detached if still parented, reset or
     * released, and set to null. Calling it with nothing open does nothing, so callers use it
     * freely before opening a new editor.
     */
    final void clearEditViews() {
        ViewGroup vgParent;
        if (timeEditView != null) {
            vgParent = (ViewGroup) timeEditView.getParent();
            if (vgParent != null && vgParent.indexOfChild(timeEditView) >= 0) {
                vgParent.removeView(timeEditView);
            }

            timeEditView.reset();
            timeEditView = null;
        }

        if (effectView != null) {
            vgParent = (ViewGroup) effectView.getParent();
            if (vgParent != null && vgParent.indexOfChild(effectView) >= 0) {
                vgParent.removeView(effectView);
            }

            effectView.reset();
            effectView = null;
            // Closing the effect overlay turns the SlideManager's play loop back on.
            if (inputOperator != null) {
                inputOperator.setPlayLoop(true);
            }
        }

        if (cutEditView != null) {
            vgParent = (ViewGroup) cutEditView.getParent();
            if (vgParent != null && vgParent.indexOfChild(cutEditView) >= 0) {
                vgParent.removeView(cutEditView);
            }

            cutEditView.release();
            cutEditView = null;
        }

        if (imageEffectView != null) {
            vgParent = (ViewGroup) imageEffectView.getParent();
            if (vgParent != null && vgParent.indexOfChild(imageEffectView) >= 0) {
                vgParent.removeView(imageEffectView);
            }

            imageEffectView.reset();
            imageEffectView = null;
        }

    }

    /**
     * Turns the preview's current zoom and pan into values relative to the baseline and stores
     * them on the current input. For example, baseline scale 1.2 and current scale 1.8 give scale
     * 1.5, and a pan of 108 px on a 1080 px screen gives 0.1.
     */
    final void applyTransform() {
        if (imageViewTouch != null) {
            if (currentInput != null) {
                float scale = imageViewTouch.getScale() / savedScale;
                int transX = (int) (imageViewTouch.getTransX() - savedTransX);
                int transY = (int) (imageViewTouch.getTransY() - savedTransY);
                // Both axes are divided by screenWidth because initView makes the preview square
                // (height equals width).
                float xPer = (float) transX / ((float) screenWidth * 1.0F);
                float yPer = (float) transY / ((float) screenWidth * 1.0F);
                boolean need = false;
                // With mode two checked the values go to rotation and anchor. Otherwise they go to
                // scale and position and the previous transition is updated too. Mode three also
                // writes rotation and anchor after scale and position.
                if (modeRadioTwo.isChecked()) {
                    currentInput.setRotation(scale);
                    currentInput.setAnchor(new PointF(xPer, yPer));
                } else {
                    need = true;
                    currentInput.setScale(scale);
                    currentInput.setPosition(new PointF(xPer, yPer));
                }

                if (modeRadioThree.isChecked()) {
                    currentInput.setRotation(scale);
                    currentInput.setAnchor(new PointF(xPer, yPer));
                }

                if (need) {
                    // keep the transition of the previous clip in step with this clip's zoom
                    int index = inputOperator.indexOfRes(currentInput) - 1;
                    // Index arithmetic wraps around: the first input (index 0) gives -1, which
                    // maps to the last input.
                    int prevIndex = index < 0 ? inputOperator.getResCount() - 1 : index;
                    InputRes prev = inputOperator.getResAtIndex(prevIndex);
                    if (prev != null) {
                        TransRes trans = prev.getTransRes();
                        if (trans != null && trans.hasZoomEffect()) {
                            float startScale = trans.getStartScale();
                            float endScale = trans.getEndScale();
                            PointF startCenter = trans.getStartCenter();
                            PointF endCenter = trans.getEndCenter();
                            // A start and end scale within 0.01 of each other mean a static zoom,
                            // so both follow this clip's scale. Otherwise only the end changes, so
                            // the transition still lands on this clip's framing.
                            if (Math.abs(startScale - endScale) < 0.01) {
                                trans.setStartScale(scale);
                                trans.setEndScale(scale);
                            } else {
                                trans.setEndScale(scale);
                            }

                            // The centre follows the same rule: move both ends when they coincide
                            // within 0.01 on both axes, otherwise move only the end.
                            if (Math.abs(startCenter.x - endCenter.x) < 0.01 && Math.abs(startCenter.y - endCenter.y) < 0.01) {
                                trans.setStartCenter(new PointF(xPer, yPer));
                                trans.setEndCenter(new PointF(xPer, yPer));
                            } else {
                                trans.setEndCenter(new PointF(xPer, yPer));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Syncs currentInput with the listener and the list selection, then either starts a bitmap
     * load (EditImageSaveListener is called when it finishes) or sets up the preview:
     * fit-to-screen reset, baseline capture, the stored transform replayed, and the container slid
     * in from the right.
     */
    final void showImage() {
        if (listener != null && inputOperator != null) {
            currentInput = listener.getCurrentInput();
            InputRes select = null;
            if (imageListView != null) {
                List<InputRes> sels = imageListView.getSelectList();
                if (sels != null && sels.size() > 0) {
                    select = sels.get(sels.size() - 1);
                }
            }

            if (currentInput != null) {
                // The listener's current input takes priority: when it differs from the last
                // selected item, the list highlight moves to it.
                if (select != null && currentInput != select) {
                    int index = inputOperator.indexOfRes(currentInput);
                    imageListView.setCurSelect(index);
                }
            } else {
                currentInput = select;
            }

            Bitmap map = null;
            if (inputOperator != null && currentInput != null) {
                map = inputOperator.getBitmap(currentInput);
            }

            // A missing or recycled bitmap cannot be drawn, so it is loaded again and the preview
            // setup is left for later.
            if (currentInput != null && (map == null || map.isRecycled())) {
                if (listener != null) {
                    listener.onLoadingChanged(true);
                }

                inputOperator.loadBitmap(context.getApplicationContext(), currentInput, new EditImageSaveListener(this), true);
            } else if (currentInput != null && map != null && !map.isRecycled() && imageContainer != null && imageViewTouch != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageContainer.getLayoutParams();
                if (lp == null) {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int size = ScreenSize.dipToPx(context, 50.0F);
                    lp.height = size;
                    lp.gravity = Gravity.LEFT;
                    lp.leftMargin = screenWidth;
                    imageContainer.setLayoutParams(lp);
                }

                // The container is placed one screen width to the right so the animation below can
                // slide it from screenWidth to 0 over 500 ms.
                lp.width = ScreenSize.getScreenWidth(context);
                lp.leftMargin = lp.width;
                int leftMargin = lp.leftMargin;
                imageContainer.setVisibility(View.VISIBLE);
                // The change listener is detached while the matrix is reset, so programmatic
                // changes are not treated as user edits; ZoomRefreshListener is attached again
                // afterwards.
                imageViewTouch.setOnChangedListener(null);
                if (map != null && !map.isRecycled()) {
                    imageViewTouch.setImageBitmap(map);
                }

                // Alpha 0.01 keeps the preview laid out but nearly invisible; showImageView later
                // sets alpha to 1.0 when pendingShow is true.
                imageViewTouch.setAlpha(0.01F);
                imageViewTouch.setVisibility(View.VISIBLE);
                imageViewTouch.resetMatrix();
                imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                imageViewTouch.setScaleEnabled(true);
                imageViewTouch.setScrollEnabled(true);
                // The baseline is read right after the FIT_TO_SCREEN reset. Every stored scale and
                // pan is relative to these values, so they must be read before restoreMatrix moves
                // the image.
                savedMatrix = new Matrix(imageViewTouch.getImageViewMatrix());
                savedScale = imageViewTouch.getScale();
                savedTransX = imageViewTouch.getTransX();
                savedTransY = imageViewTouch.getTransY();
                restoreMatrix();
                imageViewTouch.setOnChangedListener(new ZoomRefreshListener(this));
                ValueAnimator animator = ValueAnimator.ofInt(new int[]{leftMargin, 0});
                animator.addUpdateListener(new SlideHideAnimListener(this));
                animator.setDuration(500L);
                animator.start();
            }

        }
    }

    /**
     * Reverses applyTransform: zoom = savedScale × stored scale, and pan = stored fraction ×
     * screenWidth + baseline. Example: savedScale 1.2 and stored scale 1.5 give 1.8, and x 0.1 on
     * 1080 px adds 108 px.
     */
    final void restoreMatrix() {
        if (imageViewTouch != null && currentInput != null && savedMatrix != null) {
            float savedScale1 = currentInput.getScale();
            float rotation = currentInput.getRotation();
            PointF posPnt = currentInput.getPosition();
            PointF anchor = currentInput.getAnchor();
            float savedScale2 = this.savedScale * savedScale1;
            float transX = posPnt.x * (float) screenWidth + savedTransX;
            float transY = posPnt.y * (float) screenWidth + savedTransY;
            // Mode two replays rotation and anchor instead of scale and position, matching where
            // applyTransform stored them in that mode.
            if (modeRadioTwo.isChecked()) {
                savedScale2 = this.savedScale * rotation;
                transX = anchor.x * (float) screenWidth + savedTransX;
                transY = anchor.y * (float) screenWidth + savedTransY;
            }

            imageViewTouch.setOnChangedListener(null);
            imageViewTouch.resetMatrix();
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            Matrix mt = new Matrix(imageViewTouch.getImageViewMatrix());
            // After the fit-to-screen reset, only the offset from the baseline (fraction ×
            // screenWidth) is added.
            mt.postTranslate(transX - savedTransX, transY - savedTransY);
            imageViewTouch.setImageMatrix(mt);
            imageViewTouch.zoomTo(savedScale2, 200L);
            // The 300 ms delay is longer than the 200 ms zoom, so the posted task runs after the
            // animated zoom ends.
            handler.postDelayed(new ZoomListenerAttacher(this), 300L);
        }
    }

    /**
     * Public entry point that only closes the open overlays.
     */
    public void resetEditViews() {
        clearEditViews();
    }

    public void showImageView() {
        if (pendingShow && imageViewTouch != null) {
            imageViewTouch.setVisibility(View.VISIBLE);
            imageViewTouch.setAlpha(1.0F);
        }

    }

    /**
     * Clears the list selection as well as closing any overlay.
     */
    public void clearAll() {
        if (imageListView != null) {
            imageListView.clearSelection();
        }

        clearEditViews();
    }

    /**
     * Inflates base_edit_layout into this view, caches views and sizes, wires every button
     * listener and sets widths from the screen size. All three constructors call it.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.base_edit_layout, this, true);
        imageListView = findViewById(R.id.image_list_view);
        sheetView = findViewById(R.id.sheet_view);
        collapsedHeight = imageListView.getLayoutParams().height;
        // For example a 2000 px screen with 50 dp = 150 px gives 2000 − 300 = 1700 px.
        expandedHeight = ScreenSize.getScreenHeight(context) - ScreenSize.dipToPx(context, 50.0F) * 2;

        imageContainer = findViewById(R.id.image_container);

        hintText = findViewById(R.id.hint_text);
        screenWidth = ScreenSize.getScreenWidth(context);
        imageViewTouch = findViewById(R.id.image_view);
        // Makes the preview square, which the fraction maths in applyTransform and restoreMatrix
        // rely on.
        imageViewTouch.getLayoutParams().height = screenWidth;
        modeRadioOne = findViewById(R.id.mode_radio_one);
        modeRadioTwo = findViewById(R.id.mode_radio_two);
        modeRadioThree = findViewById(R.id.mode_radio_three);
        // Splits the width left after a 50 dp strip into four slots: 1080 − 150 = 930 gives 232
        // px. The cancel view takes one slot and the radio group the next three (+3 px).
        int itemWidth = (screenWidth - ScreenSize.dipToPx(context, 50.0F)) / 4;
        ViewGroup.LayoutParams param = findViewById(R.id.cancel_view).getLayoutParams();
        param.width = itemWidth;
        FrameLayout.LayoutParams parent = (FrameLayout.LayoutParams) findViewById(R.id.radio_group).getLayoutParams();
        if (parent != null) {
            parent.width = itemWidth * 3 + 3;
            parent.leftMargin = itemWidth;
        }

        imageViewTouch.setDoubleTapListener(new ImageZoomEndListener(this));
        imageViewTouch.setOnChangedListener(new ImageTouchRefreshListener(this));
        imageContainer.setOnClickListener(new EmptyImageClickListener(this));
        imageContainer.setOnTouchListener(new EmptyImageTouchListener(this));
        timeContainer = findViewById(R.id.time_container);
        // Each button starts with its working listener; setCurSel later swaps in the disabled
        // listeners where needed.
        timeContainer.setOnClickListener(new BaseEditView.TimeClickListener());
        findViewById(R.id.delete_view).setOnClickListener(new DeleteSelectedClickListener(this));
        findViewById(R.id.done_view).setOnClickListener(new ApplySelectClickListener(this));
        findViewById(R.id.cancel_view).setOnClickListener(new SelectCurrentClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new ToggleSelectionClickListener(this));
        cutContainer = findViewById(R.id.edit_frame_container);
        cutContainer.setOnClickListener(new BaseEditView.CutClickListener());
        reverseContainer = findViewById(R.id.reverse_container);
        reverseContainer.setOnClickListener(new BaseEditView.ReverseClickListener());
        findViewById(R.id.image_effect_container).setOnClickListener(new AddRotateViewClickListener(this));
        findViewById(R.id.btn_duplicate).setOnClickListener(new EditViewClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new EditViewCallbackClickListener(this));
        findViewById(R.id.btn_done).setOnClickListener(new EditViewDoneClickListener(this));
        findViewById(R.id.btn_edit_toggle).setOnClickListener(new EditViewToggleClickListener(this));
        modeRadioOne.setOnCheckedChangeListener(new EditViewCheckListener(this));
        modeRadioTwo.setOnCheckedChangeListener(new EditViewCheckListener2(this));
        modeRadioThree.setOnCheckedChangeListener(new EditViewCheckListener3(this));
        // Each tool button is 1/5.5 of the screen width, so 1080 px gives 196 px and five and a
        // half buttons span the screen.
        int width = (int) ((float) ScreenSize.getScreenWidth(context) * 1.0F / 5.5F);
        findViewById(R.id.time_container).getLayoutParams().width = width;
        findViewById(R.id.delete_view).getLayoutParams().width = width;
        findViewById(R.id.done_view).getLayoutParams().width = width;
        findViewById(R.id.image_effect_container).getLayoutParams().width = width;
        findViewById(R.id.edit_frame_container).getLayoutParams().width = width;
        findViewById(R.id.reverse_container).getLayoutParams().width = width;
        findViewById(R.id.btn_duplicate).getLayoutParams().width = width;
        findViewById(R.id.btnCancel).getLayoutParams().width = width;
    }

    public BaseEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Places and sizes the preview. Missing params are replaced with MATCH_PARENT params before
     * the values are applied.
     */
    public void setImageLayout(int topMargin, int width, int height) {
        if (imageViewTouch != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageViewTouch.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            lp.topMargin = topMargin;
            lp.width = width;
            lp.height = height;
            imageViewTouch.setLayoutParams(lp);
        }

    }

    /**
     * Animates the list height from its current height to the other state's target over 500 ms.
     * The expand flag and hint visibility flip first, and any open overlay is closed.
     */
    public void toggleExpand() {
        if (imageListView != null) {
            int start = imageListView.getLayoutParams().height;
            int end = expandedHeight;
            if (imageListView.isExpanded()) {
                imageListView.setExpandStatu(false);
                hintText.setVisibility(View.VISIBLE);
                end = collapsedHeight;
            } else {
                hintText.setVisibility(View.INVISIBLE);
                imageListView.setExpandStatu(true);
            }

            ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
            animator.addUpdateListener(new EditViewHeightAnimatorListener(this));
            animator.setDuration(500L);
            animator.start();
            resetEditViews();
        }

    }

    /**
     * Same pattern as the cut and reverse buttons: a TimeClickListener and white label when
     * enabled, a grey style and EditViewNoopClickListener3 when disabled.
     */
    private void setTimeViewEnable(boolean enable) {
        if (timeContainer != null) {
            if (enable) {
                timeContainer.setOnClickListener(new BaseEditView.TimeClickListener());
                ImageView icon = timeContainer.findViewById(R.id.edit_time_icon);
                if (icon != null) {
                    icon.setEnabled(true);
                }

                TextView text = timeContainer.findViewById(R.id.edit_time_text);
                if (text != null) {
                    text.setTextColor(Color.WHITE);
                }
            } else {
                ImageView icon = timeContainer.findViewById(R.id.edit_time_icon);
                if (icon != null) {
                    icon.setEnabled(false);
                }

                TextView text = timeContainer.findViewById(R.id.edit_time_text);
                if (text != null) {
                    text.setTextColor(Color.GRAY);
                }

                timeContainer.setOnClickListener(new EditViewNoopClickListener3(this));
            }
        }

    }

    /**
     * Callbacks to the host screen. This view calls getCurrentInput, onVideoPause,
     * onReverseRequested and onLoadingChanged directly; the other callbacks are reached through
     * the helper listener classes.
     */
    public interface BaseEditViewListener {
        void onCutChanged(InputRes inputRes, int changedTime, int start, int end);

        void onDurationChanged(List<InputRes> resList, int mode);

        void onSpeedChanged(List<InputRes> resList, float ratioSpeed);

        void onFilterChanged(List<InputRes> resList, boolean blurEnabled, int blurSize, int bgColor);

        void onBatchApplied(List<InputRes> resList, int rotation, boolean flipH, boolean flipV);

        void onVideoPause();

        void onInputSelected(InputRes selected);

        void onReverseRequested(InputRes selected);

        void onEditClosed();

        void onEditDone();

        void onEditCleared();

        /**
         * Queried when the listener is registered and on each showImage to find which input to
         * edit.
         */
        InputRes getCurrentInput();

        /**
         * Called with true before each bitmap load that this view starts.
         */
        void onLoadingChanged(boolean state);
    }
}
