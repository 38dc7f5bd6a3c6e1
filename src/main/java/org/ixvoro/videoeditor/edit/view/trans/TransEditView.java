/*
 * Transition editor panel: it inflates its layout, wires buttons, mode radios and a zoomable
 * preview, and edits the start and end zoom and pan of a slide's transition. The edit listener
 * supplies the current input and receives selection, pause and apply calls, while the SlideManager
 * resolves indices and neighbouring bitmaps. loadCurrentSelection shows the next item's bitmap fit
 * to screen and records that baseline matrix, scale and translation. showImageMatrix replays a
 * stored state relative to that baseline, and applyTransform writes the preview's change back as a
 * scale ratio and offsets divided by screenHeight.
 */
package org.ixvoro.videoeditor.edit.view.trans;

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
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import beauty.musicvideo.collagemaker.videoshow.R;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import org.ixvoro.videoeditor.widget.ZoomImageView;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.slideshow.edit.view.TimeEditView;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.widget.TransToolBar;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.edit.view.ImageListView;
import org.ixvoro.videoeditor.edit.view.ImageListView2;
import org.ixvoro.videoeditor.resouce.InputRes;

public class TransEditView
  extends FrameLayout
{
  Context context;
  TransEditListener editListener;
  private ImageListView.ImageListListener imageListListener;
  ImageListView2 imageListView;
  ZoomImageView imageView;
  TimeEditView timeEditView;
  private int viewType = 0;
  TransToolBar toolBar = null;
  /**
   * Gate for showImageView, which restores the preview only when this is true.
   */
  boolean imageShown = false;
  /**
   * Holds the screen width from initView. It serves as the preview's height, the divisor for
   * stored offsets and the bottom panel's animation end value.
   */
  int screenHeight = 0;
  InputRes currentInput = null;
  /**
   * Baseline of the preview right after fit-to-screen in loadCurrentSelection. showImageMatrix
   * returns early while this is null.
   */
  Matrix savedMatrix = null;
  /**
   * Baseline scale and translation; stored transition scales are multiples of savedScale and
   * offsets are added to savedTransX and savedTransY.
   */
  float savedScale = 1.0F;
  float savedTransX = 0.0F;
  float savedTransY = 0.0F;
  Handler handler = new Handler();
  /**
   * Resolves an input's index and the input at an index. The current index plus one is used to
   * reach the following item.
   */
  SlideManager sourceOperator = null;
  TextView infoText;
  FrameLayout bottomPanel;
  View collapsibleView = null;
  View arrowView = null;
  RadioButton firstRadio;
  RadioButton secondRadio;
  RadioButton thirdRadio;
  ImageView timeButton = null;
  boolean timeViewEnabled = false;
  private List<VideoImageRes> videoImages = null;
  /**
   * Target heights for toggleExpand. The first is the list's layout height as inflated; the second
   * is the screen height minus 110dp.
   */
  private int expandedHeight = 100;
  private int collapsedHeight = 100;
  int margin = 0;
  
  public TransEditView(Context context, int viewType)
  {
    super(context);
    this.context = context;
    this.viewType = viewType;
    initView(context);
  }
  
  public TransEditView(Context context, AttributeSet attributeSet, int viewType)
  {
    super(context, attributeSet);
    this.context = context;
    this.viewType = viewType;
    initView(context);
  }
  
  /**
   * Must run after the radio buttons are looked up, because it installs their listeners; initView
   * therefore calls it last.
   */
  private void bindViewListeners()
  {
    this.arrowView = findViewById(R.id.trans_expand_arrow);
    findViewById(R.id.trans_bar_toggle).setOnClickListener(new PanelToggleListener(this));
    this.collapsibleView = findViewById(R.id.trans_collapsible);
    this.timeButton = ((ImageView)findViewById(R.id.trans_time_btn));
    this.timeButton.setOnClickListener(new TimeToggleListener());
    findViewById(R.id.trans_next).setOnClickListener(new NextImageClickListener(this));
    findViewById(R.id.trans_reverse_toggle).setOnClickListener(new SelectToggleListener(this));
    findViewById(R.id.trans_confirm).setOnClickListener(new ConfirmClickListener(this));
    findViewById(R.id.trans_show_panel).setOnClickListener(new PanelClickListener(this));
    this.firstRadio.setOnCheckedChangeListener(new FirstModeCheckListener(this));
    this.secondRadio.setOnCheckedChangeListener(new SecondModeCheckListener(this));
    this.thirdRadio.setOnCheckedChangeListener(new ThirdModeCheckListener(this));
  }
  
  private void initToolBar()
  {
    this.toolBar = ((TransToolBar)findViewById(R.id.trans_tool_bar));
    this.toolBar.setOnItemClickListener(new TransItemClickListener(this));
  }
  
  /**
   * Builds the view tree and wires it up; bindViewListeners is left for the end because it needs
   * the radios looked up here.
   */
  private void initView(Context context)
  {
    ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.view_trans_edit, this, true);
    this.imageListView = ((ImageListView2)findViewById(R.id.trans_image_list));
    // Read from the inflated layout before any expand animation changes the list height.
    this.expandedHeight = this.imageListView.getLayoutParams().height;
    // Example: on a 1920px-tall screen where 110dp is 330px, this gives 1590px.
    this.collapsedHeight = (ScreenUtils.getScreenHeight(this.context) - ScreenUtils.dip2px(this.context, 110.0F));
    findViewById(R.id.editor_back).setOnClickListener(new FirstActionClickListener(this));
    findViewById(R.id.editor_ok).setOnClickListener(new SecondActionClickListener(this));
    findViewById(R.id.trans_apply_all).setOnClickListener(new ThirdActionClickListener(this));
    findViewById(R.id.trans_apply_all_text).setOnClickListener(new FourthActionClickListener(this));
    initToolBar();
    this.bottomPanel = ((FrameLayout)findViewById(R.id.bottom_panel));
    this.infoText = ((TextView)findViewById(R.id.trans_info_text));
    // The screen width is stored and the preview is given that value as its height.
    this.screenHeight = ScreenUtils.getScreenWidth(context);
    this.imageView = ((ZoomImageView)findViewById(R.id.trans_image_touch));
    this.imageView.getLayoutParams().height = this.screenHeight;
    this.imageView = ((ZoomImageView)findViewById(R.id.trans_image_touch));
    this.imageView.getLayoutParams().height = this.screenHeight;
    this.firstRadio = ((RadioButton)findViewById(R.id.rb_trans_mode_1));
    this.secondRadio = ((RadioButton)findViewById(R.id.rb_trans_mode_2));
    this.thirdRadio = ((RadioButton)findViewById(R.id.rb_trans_mode_3));
    // Four equal slots share the screen width minus 50dp. For example, 1080px minus 150px gives
    // 232px per slot. The confirm button takes one slot, and the radio group takes three slots
    // plus 3px (699px), shifted right by one slot.
    int itemWidth = (this.screenHeight - ScreenUtils.dip2px(this.context, 50.0F)) / 4;
    ((ImageView)findViewById(R.id.trans_confirm)).getLayoutParams().width = itemWidth;
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)((RadioGroup)findViewById(R.id.rg_trans_mode)).getLayoutParams();
    if (layoutParams != null)
    {
      layoutParams.width = (itemWidth * 3 + 3);
      layoutParams.leftMargin = itemWidth;
    }
    this.imageView.setDoubleTapListener(new DelayedTouchListener(this));
    this.imageView.setOnChangedListener(new ZoomResetListener(this));
    bindViewListeners();
  }
  
  /**
   * Prepares the preview for the current input and returns at once without an edit listener or
   * manager. It syncs the input with the list selection and loads the following item's bitmap. It
   * then fits the bitmap to screen, records the baseline and starts an animator from the panel's
   * off-screen margin down to 0.
   */
  void loadCurrentSelection(boolean enabled)
  {
    if ((this.editListener == null) || (this.sourceOperator == null)) {
      return;
    }
    // Same reconciliation as the confirm button: the listener's input wins and the list is moved
    // to it; otherwise the last selection becomes current.
    this.currentInput = this.editListener.getCurrentInput();
    InputRes lastSelected = null;
    if (this.imageListView != null)
    {
      List<InputRes> selectList = this.imageListView.getSelectList();
      if ((selectList != null) && (selectList.size() > 0)) {
        lastSelected = selectList.get(selectList.size() - 1);
      }
    }
    if (this.currentInput != null)
    {
      if ((lastSelected != null) && (this.currentInput != lastSelected))
      {
        int index = this.sourceOperator.indexOfRes(this.currentInput);
        this.imageListView.setCurSelect(index);
      }
    }
    else {
      this.currentInput = lastSelected;
    }
    Bitmap bitmap = null;
    if ((this.sourceOperator != null) && (this.currentInput != null))
    {
      // The preview shows the item after the current one; for example, current index 2 loads index
      // 3. If no next resource comes back, bitmap stays null and the method stops below.
      int index = this.sourceOperator.indexOfRes(this.currentInput);
      InputRes nextRes = this.sourceOperator.getResByIndex(index + 1);
      if (nextRes != null) {
        bitmap = this.sourceOperator.getBitmap(nextRes);
      }
    }
    // Stops on a missing or recycled bitmap so the preview is never handed a recycled one.
    if ((this.currentInput == null) || (bitmap == null) || (bitmap.isRecycled()) || (this.bottomPanel == null) || (this.imageView == null)) {
      return;
    }
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.bottomPanel.getLayoutParams();
    if (layoutParams == null)
    {
      layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.height = ScreenUtils.dip2px(this.context, 60.0F);
      layoutParams.gravity = Gravity.LEFT;
      layoutParams.leftMargin = this.screenHeight;
      this.bottomPanel.setLayoutParams(layoutParams);
    }
    // The panel is made screen-wide and its left margin set to that width, which is the animator's
    // start value.
    layoutParams.width = ScreenUtils.getScreenWidth(this.context);
    layoutParams.leftMargin = layoutParams.width;
    int leftMargin = layoutParams.leftMargin;
    this.bottomPanel.setVisibility(View.VISIBLE);
    // The change listener is detached while the matrix is reset and the baseline read. A new one
    // is attached after showImageMatrix.
    this.imageView.setOnChangedListener(null);
    if ((bitmap != null) && (!bitmap.isRecycled())) {
      this.imageView.setImageBitmap(bitmap);
    }
    // Nearly transparent but visible, so the view still lays out and takes touches; showImageView
    // restores full opacity.
    this.imageView.setAlpha(0.01F);
    this.imageView.setVisibility(View.VISIBLE);
    this.imageView.resetMatrix();
    this.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    this.imageView.setScaleEnabled(true);
    this.imageView.setScrollEnabled(true);
    // Captured immediately after fit-to-screen; every stored scale and offset is measured against
    // this state.
    this.savedMatrix = new Matrix(this.imageView.getImageViewMatrix());
    this.savedScale = this.imageView.getScale();
    this.savedTransX = this.imageView.getTransX();
    this.savedTransY = this.imageView.getTransY();
    showImageMatrix();
    this.imageView.setOnChangedListener(new TouchResetListener(this));
    // Animates from the off-screen margin to 0 over 500 ms.
    ValueAnimator animator = ValueAnimator.ofInt(new int[] { leftMargin, 0 });
    animator.addUpdateListener(new MarginFadeListener(this));
    animator.setDuration(500L);
    animator.start();
  }
  
  private void setTimeViewEnable(boolean enabled)
  {
    if (this.timeButton != null)
    {
      if (enabled)
      {
        this.timeButton.setOnClickListener(new TimeToggleListener());
        this.timeButton.setEnabled(true);
      }
      else
      {
        this.timeButton.setOnClickListener(null);
        this.timeButton.setEnabled(false);
      }
    }
  }
  
  /**
   * Converts the preview's current zoom and pan into the current input's transition. Scale is the
   * current scale divided by the baseline scale, and offsets are the translation change divided by
   * screenHeight. Example: baseline scale 2.0 and current 3.0 give 1.5; a 270px pan with
   * screenHeight 1080 gives offset 0.25. It does nothing without a preview, an input or a
   * transition.
   */
  final void applyTransform()
  {
    if (this.imageView == null) {
      return;
    }
    InputRes input = this.currentInput;
    if (input == null) {
      return;
    }
    TransRes transRes = input.getTransRes();
    if (transRes != null)
    {
      float scale = this.imageView.getScale() / this.savedScale;
      // Translation differences are truncated to whole pixels before being normalized.
      int transX = (int)(this.imageView.getTransX() - this.savedTransX);
      int transY = (int)(this.imageView.getTransY() - this.savedTransY);
      // offsets are stored relative to the view size
      float offsetX = transX / (this.screenHeight * 1.0F);
      float offsetY = transY / (this.screenHeight * 1.0F);
      boolean updateNext;
      // The second mode writes the end state; any other mode writes the start state. With the
      // third mode checked, the same values also go to the end state, so start and end match.
      if (this.secondRadio.isChecked())
      {
        transRes.setEndScale(scale);
        transRes.setEndOffset(new PointF(offsetX, offsetY));
        updateNext = true;
      }
      else
      {
        updateNext = false;
        transRes.setStartScale(scale);
        transRes.setStartOffset(new PointF(offsetX, offsetY));
      }
      if (this.thirdRadio.isChecked())
      {
        transRes.setEndScale(scale);
        transRes.setEndOffset(new PointF(offsetX, offsetY));
      }
      if (updateNext)
      {
        // the following item starts from the edited end state
        int index = this.sourceOperator.indexOfRes(this.currentInput);
        InputRes nextRes = this.sourceOperator.getResByIndex(index + 1);
        if (nextRes != null)
        {
          float startScale = nextRes.startScale;
          float endScale = nextRes.endScale;
          PointF startOffset = nextRes.startOffset;
          PointF endOffset = nextRes.endOffset;
          // A next item whose scales differ by at least 0.01 keeps its end scale and only takes
          // the new start. Otherwise both start and end become the new scale. For example, next
          // 1.0 to 1.0 with a new scale of 1.5 gives 1.5 to 1.5.
          if ((nextRes.hasAnimation) && (!(Math.abs(startScale - endScale) < 0.01D)))
          {
            nextRes.setStartScale(scale);
          }
          else
          {
            nextRes.setStartScale(scale);
            nextRes.setEndScale(scale);
          }
          // Offsets follow the same rule, and a difference of at least 0.01 on either axis counts
          // as moving.
          if ((nextRes.hasAnimation) && ((!(Math.abs(startOffset.x - endOffset.x) < 0.01D)) || (!(Math.abs(startOffset.y - endOffset.y) < 0.01D))))
          {
            nextRes.setStartOffset(new PointF(offsetX, offsetY));
          }
          else
          {
            nextRes.setStartOffset(new PointF(offsetX, offsetY));
            nextRes.setEndOffset(new PointF(offsetX, offsetY));
          }
        }
      }
    }
  }
  
  /**
   * Runs a 500 ms animator from a fixed 160dp down to 0 for the collapsible view. It also turns
   * the arrow from -90° back to 0°, the reverse of expandCollapsibleView.
   */
  final void collapseBottomView()
  {
    if (this.collapsibleView == null) {
      return;
    }
    int i = ScreenUtils.dip2px(this.context, 160.0F);
    ValueAnimator animator = ValueAnimator.ofInt(new int[] { i, 0 });
    animator.addUpdateListener(new ViewHeightUpdateListener(this));
    animator.setDuration(500L);
    animator.start();
    if (this.arrowView != null)
    {
      // Type 1 with 0.5 pivots at the view's own centre; fillAfter keeps the final angle once the
      // animation ends.
      RotateAnimation rotateAnimation = new RotateAnimation(-90.0F, 0.0F, 1, 0.5F, 1, 0.5F);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setDuration(500L);
      rotateAnimation.setRepeatCount(0);
      rotateAnimation.setFillAfter(true);
      this.arrowView.startAnimation(rotateAnimation);
    }
  }
  
  /**
   * Removes the time editor from whatever parent holds it, resets it and drops the reference, so
   * the next time-button tap builds a new editor. It does nothing when no editor exists.
   */
  final void detachTimeEditView()
  {
    if (this.timeEditView != null)
    {
      ViewGroup parent = (ViewGroup)this.timeEditView.getParent();
      if ((parent != null) && (parent.indexOfChild(this.timeEditView) >= 0)) {
        parent.removeView(this.timeEditView);
      }
      this.timeEditView.reset();
      this.timeEditView = null;
    }
  }
  
  public ImageListView2 getImgListView()
  {
    return this.imageListView;
  }
  
  public void release()
  {
    detachTimeEditView();
  }
  
  public void refreshImageList()
  {
    if (this.imageListView != null) {
      this.imageListView.refreshAdapter();
    }
  }
  
  /**
   * Closes the time editor and clears the list selection.
   */
  public void reset()
  {
    detachTimeEditView();
    TransToolBar bar = this.toolBar;
    if (this.imageListView != null) {
      this.imageListView.clearSelection();
    }
  }
  
  /**
   * Makes input current. While the preview is visible and a manager is set, an input with a
   * transition starts an async load of the next item's bitmap in preview mode, and one without a
   * transition calls showBottomPanel. It then syncs the time editor's duration and the reverse
   * toggle.
   */
  public void setCurSel(InputRes input)
  {
    this.currentInput = input;
    if ((this.imageView.getVisibility() == View.VISIBLE) && (this.sourceOperator != null) && (input != null))
    {
      if (input.getTransRes() != null)
      {
        int index = this.sourceOperator.indexOfRes(input);
        InputRes nextRes = this.sourceOperator.getResByIndex(index + 1);
        if (nextRes != null)
        {
          if (this.editListener != null) {
            this.editListener.setPreviewing(true);
          }
          this.sourceOperator.loadBitmap(this.context.getApplicationContext(), nextRes, new ImageLoadCallback(this), true);
        }
      }
      else
      {
        showBottomPanel();
      }
    }
    if ((this.timeEditView != null) && (this.currentInput != null)) {
      this.timeEditView.setCurTimeMs(this.currentInput.getTransDuration());
    }
    if (this.currentInput != null)
    {
      // The reverse toggle is deselected only for a reversed transition, and selected when the
      // transition is absent or not reversed.
      if ((this.currentInput.getTransRes() != null) && (this.currentInput.getTransRes().isReverse())) {
        findViewById(R.id.trans_reverse_toggle).setSelected(false);
      } else {
        findViewById(R.id.trans_reverse_toggle).setSelected(true);
      }
    }
  }
  
  /**
   * Places the preview at the given top margin and size, creating match-parent params first if
   * none exist.
   */
  public void setImageLayout(int topMargin, int width, int height)
  {
    if (this.imageView != null)
    {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.imageView.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
      layoutParams.topMargin = topMargin;
      layoutParams.width = width;
      layoutParams.height = height;
      this.imageView.setLayoutParams(layoutParams);
    }
  }
  
  public void setImageListViewListener(ImageListView.ImageListListener imageListListener)
  {
    this.imageListListener = imageListListener;
    if (this.imageListView != null) {
      this.imageListView.setImageListViewListener(this.imageListListener);
    }
  }
  
  /**
   * Sets the edit listener; loadCurrentSelection returns at once until it and the slide manager
   * are both set.
   */
  public void setImageListViewRandomListener(TransEditListener editListener)
  {
    this.editListener = editListener;
  }
  
  /**
   * Hands the same manager to the image list so the list and the editor resolve inputs alike.
   */
  public void setSrcOperator(SlideManager sourceOperator)
  {
    this.sourceOperator = sourceOperator;
    if (this.imageListView != null) {
      this.imageListView.setInputOperator(sourceOperator);
    }
  }
  
  public void setTransManager(TransManager transManager) {}
  
  /**
   * Redraws the preview in the stored start state, or the end state when the second mode is
   * checked. Target scale is baseline times stored scale, and translation is offset times
   * screenHeight on top of the baseline. Example: baseline 2, stored 1.5, offset 0.25 and
   * screenHeight 1080 give a zoom to 3.0 and a 270px shift.
   */
  final void showImageMatrix()
  {
    if ((this.imageView == null) || (this.currentInput == null) || (this.savedMatrix == null)) {
      return;
    }
    TransRes transRes = this.currentInput.getTransRes();
    if (transRes == null) {
      return;
    }
    float startScale = transRes.getStartScale();
    float endScale = transRes.getEndScale();
    PointF startOffset = transRes.getStartOffset();
    PointF endOffset = transRes.getEndOffset();
    float scale = this.savedScale * startScale;
    float translateX = startOffset.x * this.screenHeight + this.savedTransX;
    float translateY = startOffset.y * this.screenHeight + this.savedTransY;
    if (this.secondRadio.isChecked())
    {
      scale = this.savedScale * endScale;
      translateX = endOffset.x * this.screenHeight + this.savedTransX;
      translateY = endOffset.y * this.screenHeight + this.savedTransY;
    }
    // Resetting to fit-to-screen rebuilds the baseline matrix; only the translation difference is
    // added before a 200 ms zoom.
    this.imageView.resetMatrix();
    this.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    Matrix matrix = new Matrix(this.imageView.getImageViewMatrix());
    matrix.postTranslate(translateX - this.savedTransX, translateY - this.savedTransY);
    this.imageView.setImageMatrix(matrix);
    this.imageView.zoomTo(scale, 200L);
  }
  
  /**
   * Restores full visibility and opacity after the near-transparent setup in loadCurrentSelection,
   * but only when imageShown is true.
   */
  public void showImageView()
  {
    if (this.imageShown)
    {
      if (this.imageView != null)
      {
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setAlpha(1.0F);
      }
    }
  }
  
  /**
   * Runs a 500 ms animator from 0 to screenHeight for the bottom panel, the opposite direction to
   * the run in loadCurrentSelection. Default params with a 60dp height are created if none exist.
   */
  final void showBottomPanel()
  {
    if (this.bottomPanel == null) {
      return;
    }
    if ((FrameLayout.LayoutParams)this.bottomPanel.getLayoutParams() == null)
    {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.height = ScreenUtils.dip2px(this.context, 60.0F);
      layoutParams.gravity = Gravity.LEFT;
      layoutParams.leftMargin = 0;
      this.bottomPanel.setLayoutParams(layoutParams);
    }
    int i = this.screenHeight;
    this.bottomPanel.setVisibility(View.VISIBLE);
    ValueAnimator animator = ValueAnimator.ofInt(new int[] { 0, i });
    animator.addUpdateListener(new MarginFadeEndListener(this, i));
    animator.setDuration(500L);
    animator.start();
  }
  
  /**
   * Animates the image list from its current height, so a tap during a run starts from wherever it
   * is. When expanded it heads to expandedHeight and shows the info text; otherwise it heads to
   * collapsedHeight and hides it. ExpandAnimatorListener applies each frame.
   */
  public void toggleExpand()
  {
    if (this.imageListView == null) {
      return;
    }
    int i = this.imageListView.getLayoutParams().height;
    int target = this.collapsedHeight;
    if (this.imageListView.isExpanded())
    {
      this.imageListView.setExpandStatu(false);
      this.infoText.setVisibility(View.VISIBLE);
      target = this.expandedHeight;
    }
    else
    {
      this.imageListView.setExpandStatu(true);
      this.infoText.setVisibility(View.INVISIBLE);
    }
    ValueAnimator animator = ValueAnimator.ofInt(new int[] { i, target });
    animator.addUpdateListener(new ExpandAnimatorListener(this));
    animator.setDuration(500L);
    animator.start();
  }
  
  /**
   * Animates the collapsible view from its current height up to 160dp over 500 ms. It also rotates
   * the arrow from 0° to -90° and keeps that angle.
   */
  final void expandCollapsibleView()
  {
    if (this.collapsibleView == null) {
      return;
    }
    int i = this.collapsibleView.getLayoutParams().height;
    int j = ScreenUtils.dip2px(this.context, 160.0F);
    ValueAnimator animator = ValueAnimator.ofInt(new int[] { i, j });
    animator.addUpdateListener(new ViewHeightAnimatorListener(this));
    animator.setDuration(500L);
    animator.start();
    if (this.arrowView != null)
    {
      RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -90.0F, 1, 0.5F, 1, 0.5F);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setDuration(500L);
      rotateAnimation.setRepeatCount(0);
      rotateAnimation.setFillAfter(true);
      this.arrowView.startAnimation(rotateAnimation);
    }
  }
  
  /**
   * Host callbacks used by the editor, among them current-input lookup, selection, pausing,
   * previewing and applying transitions.
   */
  public static abstract interface TransEditListener
  {
    public abstract void onApply();
    
    public abstract void applyDuration(List<InputRes> list, float duration);
    
    public abstract void applyTransToList(List<InputRes> list, TransRes transRes);
    
    public abstract void onInputSelected(InputRes input);
    
    public abstract void setPreviewing(boolean previewing);
    
    public abstract void onFinish();
    
    public abstract InputRes getCurrentInput();
    
    public abstract void cancelTrans();
    
    public abstract void onVideoPause();
  }
  
  /**
   * Toggles the time editor. A tap while one exists closes it; otherwise playback pauses and a new
   * TimeEditView is built and wired with change, click, touch and close listeners. It is then
   * added centred at 90% of the screen width, e.g. 972px on a 1080px screen.
   */
  class TimeToggleListener
    implements View.OnClickListener
  {
    TimeToggleListener() {}
    
    /**
     * Lets the top-level time listeners reach the enclosing editor.
     */
    TransEditView getEditView()
    {
      return TransEditView.this;
    }
    
    @Override
    public void onClick(View view)
    {
      if (TransEditView.this.timeEditView != null)
      {
        TransEditView.this.detachTimeEditView();
        return;
      }
      TransEditView.this.detachTimeEditView();
      if (TransEditView.this.editListener != null) {
        TransEditView.this.editListener.onVideoPause();
      }
      if (TransEditView.this.timeEditView == null)
      {
        TransEditView.this.timeEditView = new TimeEditView(TransEditView.this.context);
        TransEditView.this.timeEditView.setTimeEditViewChangedListener(new TimeChangeListener(this));
        TransEditView.this.timeEditView.setOnClickListener(new TimeEditClickListener(this));
        TransEditView.this.timeEditView.setOnTouchListener(new TimeEditTouchListener(this));
        View deleteView = TransEditView.this.timeEditView.findViewById(R.id.close_time_edit);
        if (deleteView != null) {
          deleteView.setOnClickListener(new TimeEditDeleteListener(this));
        }
      }
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)TransEditView.this.timeEditView.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      layoutParams.gravity = Gravity.CENTER;
      layoutParams.width = ((int)(ScreenUtils.getScreenWidth(TransEditView.this.context) * 1.0F * 0.9F));
      // Added only when not already a child, so the editor is never added to the container twice.
      if (((FrameLayout)TransEditView.this.findViewById(R.id.time_edit_container)).indexOfChild(TransEditView.this.timeEditView) < 0) {
        ((FrameLayout)TransEditView.this.findViewById(R.id.time_edit_container)).addView(TransEditView.this.timeEditView, layoutParams);
      }
    }
  }
}
