/*
 * Bottom panel that collects chosen images. addImage appends to a SelectedImageAdapter grid up to
 * maxCount, and the delete buttons in that grid call onItemAdded before the item leaves the
 * adapter. Each change refreshes the "count of max" text and swaps between the hint and the grid
 * when the selection becomes non-empty or empty. The push button animates the panel's height
 * between a collapsed and an expanded size, and the confirm button hands the selection to
 * OnChooseClickListener as URIs and items.
 */
package org.norratec.photoselectorforvideo.pick;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.view.PhotoChooseScrollView;
import org.norratec.photoselectorforvideo.MultiPhotoSelectorActivity;
import org.norratec.photoselectorforvideo.R;
import org.norratec.photoselectorforvideo.base.Observer2;

public class MultiImageListView
  extends LinearLayout
  implements PhotoChooseScrollView.OnItemChangeListener, View.OnClickListener, Observer2
{
  private TextView selectedInfoView;
  private OnChooseClickListener chooseListener;
  private View pushButton;
  private View pushIcon;
  private RecyclerView selectedRecycler;
  private SelectedImageAdapter selectedAdapter;
  private View confirmButton;
  private View hintView;
  /**
   * Default limit; setMaxCount changes it, but the shown text only picks it up at the next add or
   * remove.
   */
  private int maxCount = 60;
  /**
   * True once an expand animation has started; flipped on each push click.
   */
  private boolean expanded = false;
  /**
   * Width in pixels of one selected-thumbnail cell; also used as the row height when scrolling.
   */
  private int itemWidth = 0;

  public MultiImageListView(Context context)
  {
    this(context, null);
  }

  public MultiImageListView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public MultiImageListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initViews();
    setupAdapter();
  }

  private void initViews()
  {
    inflate(getContext(), R.layout.lv_multi_image, this);

    selectedInfoView = ((TextView)findViewById(R.id.tv_selected_info));

    pushButton = findViewById(R.id.fl_push);
    pushButton.setOnClickListener(this);
    pushIcon = findViewById(R.id.iv_push);

    confirmButton = findViewById(R.id.btn_confirm);
    hintView = findViewById(R.id.tv_hint);

    selectedRecycler = ((RecyclerView)findViewById(R.id.rv_selected));
    selectedRecycler.setLayoutManager(new GridLayoutManager(getContext(), MultiPhotoSelectorActivity.selectedColumns, 1, false));
    confirmButton.setOnClickListener(this);
  }

  private void setupAdapter() {
    selectedAdapter = new SelectedImageAdapter();
    selectedAdapter.setListener(this);
    // Screen width minus both side paddings, split into columns; e.g. 1080 pixels with 24-pixel
    // padding and 4 columns gives (1080 - 48) / 4 = 258.
    itemWidth = (int)((ScreenUtils.getScreenWidth(getContext()) - getResources().getDimension(R.dimen.album_bottom_bar_horizontal_padding) * 2.0F) / MultiPhotoSelectorActivity.selectedColumns);

    selectedAdapter.setThumbSize(itemWidth);
    selectedRecycler.setAdapter(selectedAdapter);
    showCount(0);
  }

  public synchronized void addImage(ImageMediaItem item)
  {
    // At the limit nothing is added and only onMaxReached fires.
    if (selectedAdapter.getItemCount() < maxCount) {
      selectedAdapter.addItem(item);
      // scroll down by the height of all rows so the new item is visible
      selectedRecycler.smoothScrollBy(0, (selectedAdapter.getItemCount() + MultiPhotoSelectorActivity.selectedColumns - 1) / MultiPhotoSelectorActivity.selectedColumns * itemWidth);
      showCount(selectedAdapter.getItemCount());
    } else if (chooseListener != null) {
      chooseListener.onMaxReached(maxCount);
    }

    // Also runs when the add was refused, so any call hides the hint.
    if (hintView.getVisibility() == View.VISIBLE) {
      hintView.setVisibility(View.GONE);
      selectedRecycler.setVisibility(View.VISIBLE);
    }
  }

  private void showCount(int count) {
    // Locale.ENGLISH keeps the digits ASCII, and fromHtml lets the string resource carry markup.
    Spanned info =Html.fromHtml(
      String.format(Locale.ENGLISH, getResources().getString(R.string.info_image_count), new Object[] { Integer.valueOf(count), Integer.valueOf(maxCount) }));

    selectedInfoView .setText(info);
  }

  public List<ImageMediaItem> getChoseList() {
    return selectedAdapter.getItems();
  }

  @Override
  public void onClick(View view) {
    if ((view.getId() == R.id.btn_confirm) && (chooseListener != null)) {
      // onEmpty doesn't stop the confirm callbacks below, which then receive empty lists.
      if (selectedAdapter.getItemCount() == 0) {
        chooseListener.onEmpty();
      }
      // URIs follow selection order, matching the items list passed alongside them.
      List<Uri> uris = new ArrayList<>();
      for(ImageMediaItem item : selectedAdapter.getItems()){
        uris.add(item.getMediaUri());
      }
      chooseListener.onConfirm(uris);
      chooseListener.onConfirmWithItems(uris, selectedAdapter.getItems());
    }

    if (view.getId() == R.id.fl_push) {
      animateHeight();
      updatePushIcon();
    }
  }

  private synchronized void animateHeight()
  {
    // The expanded height is the screen height less 150 dp, e.g. 1920 - 450 = 1470 pixels at
    // density 3.
    int targetHeight = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dip2px(getContext(), 150.0F);
    int selectorHeight = (int)getResources().getDimension(R.dimen.lv_image_bottom_height);

    ViewWrapper wrapper = new ViewWrapper(this);
    // Collapsing runs from the expanded height back to the panel's normal height; expanding runs
    // the other way.
    ObjectAnimator anim = expanded
      ? ObjectAnimator.ofInt(wrapper, "height", new int[] { targetHeight, selectorHeight })
      : ObjectAnimator.ofInt(wrapper, "height", new int[] { selectorHeight, targetHeight });
    anim.setDuration(500L);
    anim.start();
    // Flipped after the animation starts, so updatePushIcon, called next, shows the new state.
    expanded = (!expanded);
  }

  private void updatePushIcon()
  {
    pushIcon.setSelected(expanded);
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  // Called when a selected item is being removed; the adapter still holds it at this point.
  @Override
  public synchronized void onItemAdded(ImageMediaItem path)
  {
    // The item being removed is still counted, hence the minus one; e.g. 3 items show 2.
    showCount(selectedAdapter.getItemCount() - 1);
    if (selectedAdapter.getItemCount() - 1 == 0) {
      hintView.setVisibility(View.VISIBLE);
      selectedRecycler.setVisibility(View.GONE);
    }

    if (chooseListener != null)
      chooseListener.onItemAdded(path);
  }

  public void setOnChooseClickListener(OnChooseClickListener listener)
  {
    chooseListener = listener;
  }

  public static abstract interface OnChooseClickListener
  {
    public abstract void onItemAdded(ImageMediaItem item);
    public abstract void onConfirm( List<Uri> uris);
    public abstract void onConfirmWithItems(List<Uri> uris, List<ImageMediaItem> items);
    public abstract void onMaxReached(int count);
    public abstract void onEmpty();
  }

  /**
   * View has no height setter, so this wrapper gives ObjectAnimator a "height" property that
   * writes the layout params and applies them through setLayoutParams.
   */
  private static class ViewWrapper
  {
    private View mTarget;

    public ViewWrapper(View target)
    {
      mTarget = target;
    }

    public int getHeight() {
      return mTarget.getLayoutParams().height;
    }

    public void setHeight(int height) {
      ViewGroup.LayoutParams params = mTarget.getLayoutParams();
      params.height = height;
      mTarget.setLayoutParams(params);
    }
  }
}
