/*
 * Bottom panel that collects chosen media items in a four-column grid and shows their count
 * against a maximum. It reports confirm, removal and limit events to a SelectionListener. The
 * constructors build the views first and then the adapter, because adapter setup needs the grid
 * and the count text. addItem appends items up to maxCount and scrolls the grid; onChanged is the
 * adapter's callback and redraws the count. Tapping the push area animates the panel's height
 * between a small size and a near full-screen size.
 */
package org.ixvoro.mutimediaselector.pick;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cyvirix.mutimediaselector.R;
import org.ixvoro.mutimediaselector.base.ThumbnailListener;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.view.VideoChooseScrollView;

public class VI_ResSelectedView extends LinearLayout implements VideoChooseScrollView.SelectionListener,
        View.OnClickListener, ThumbnailListener {

    /**
     * Receives the panel's events. On confirm, onConfirmUris and then onConfirmItems are both
     * called with the same URI list.
     */
    public interface SelectionListener {
        public void onConfirmUris(List<Uri> uris);
        public void onConfirmItems(List<Uri> uris, List<MediaItemRes> items);
        public void onItemRemoved(MediaItemRes item);
        public void onMaxReached(int max);
        public void onEmptyConfirm();
        public void onSelectionChanged();
    }

    private SelectedResAdapter adapter;
    private RecyclerView selectedList;
    private TextView infoText;
    private View pushArea;
    private View pushIcon;
    private View confirmButton;
    private View hintView;

    /**
     * Upper limit on held items, checked in addItem and shown in the count text.
     */
    private int maxCount = 60;
    /**
     * Whether the panel is at its tall height; it is flipped as soon as an animation starts.
     */
    private boolean expanded = false;
    /**
     * Width of one grid cell, also used as the row height when scrolling in addItem.
     */
    private int itemWidth = 0;
    private SelectionListener listener;

    public VI_ResSelectedView(Context context) {
        this(context, null);
    }

    private void updateCountText(int count) {
        // The string resource is formatted with count first and maxCount second, then rendered as
        // HTML.
        Spanned spanned = Html.fromHtml(String.format(Locale.ENGLISH,
                getResources().getString(R.string.muti_video_info_image_count), count, maxCount));
        infoText.setText(spanned);
    }

    /**
     * ObjectAnimator drives the property named height by calling setHeight reflectively, so the
     * method name must keep matching that string.
     */
    private static class HeightWrapper {
        private View target;
        public HeightWrapper(View target) {
            this.target = target;
        }

        /**
         * Written by the "height" animation.
         */
        public void setHeight(int height) {
            // Writing the layout height and then requesting layout applies each animation step.
            target.getLayoutParams().height = height;
            target.requestLayout();
        }
    }

    private synchronized void toggleHeightAnimation() {
        // The tall height is the screen height minus 150dp; the short height is a dimension
        // resource.
        int maxheight = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dip2px(getContext(), 150.0f);
        int minheight = (int) getResources().getDimension(R.dimen.lv_image_bottom_height);
        HeightWrapper w = new HeightWrapper(VI_ResSelectedView.this);

        ObjectAnimator anim;
        if (expanded) {
            anim = ObjectAnimator.ofInt(w, "height", maxheight, minheight);
        } else {
            anim = ObjectAnimator.ofInt(w, "height", minheight, maxheight);
        }

        anim.setDuration(500);
        anim.start();

        // The flag is flipped at the start, not the end. A second tap during the animation
        // therefore starts the opposite animation from its full end value.
        expanded = !expanded;
    }

    private void setupAdapter() {
        adapter = new SelectedResAdapter(getContext());
        // This view is the adapter's selection listener, so the adapter's changes arrive in
        // onChanged.
        adapter.setSelectionListener(VI_ResSelectedView.this);

        if (adapter != null) {
            adapter.setContainer(selectedList);
        }

        Resources mResources = getResources();
        float margin = ScreenUtils.getScreenWidth(getContext());
        float padding = mResources.getDimension(R.dimen.album_bottom_bar_horizontal_padding);
        // Four cells share the screen width minus the padding on both sides. For example, a 1080
        // pixel screen with 24 pixel padding gives (1080 - 48) / 4 = 258.
        itemWidth = (int) ((margin - 2 * padding) / 4.0f);
        adapter.setItemSize(itemWidth);
        selectedList.setAdapter(adapter);
        updateCountText(0);
    }

    private void initViews() {
        inflate(getContext(), R.layout.muti_res_lv_image, this);

        infoText = (TextView) findViewById(R.id.tv_selected_info);

        pushArea = findViewById(R.id.fl_push);
        pushArea.setOnClickListener(this);
        pushIcon = findViewById(R.id.iv_push);
        confirmButton = findViewById(R.id.btn_confirm);
        hintView = findViewById(R.id.tv_hint);
        selectedList = (RecyclerView) findViewById(R.id.rv_selected);
        // Four spans match the division by four used for itemWidth.
        final GridLayoutManager gl = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        selectedList.setLayoutManager(gl);
        confirmButton.setOnClickListener(this);

        View parent_v = findViewById(R.id.ll_parent);
        if (parent_v != null) {
            // setBackground exists only from API 16; older versions get a transparent color
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(null);
            } else {
                setBackgroundColor(0x0);
            }
            // Clicks on the layout's root go to ResSelectedClickListener.
            parent_v.setOnClickListener(new ResSelectedClickListener(this));
        }
    }

    private void updatePushIcon() {
        // The icon's selected state mirrors expanded, and is read after toggleHeightAnimation has
        // flipped it.
        pushIcon.setSelected(expanded);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (listener != null) {
                // onEmptyConfirm is an extra notice; the two confirm calls below still run, with
                // empty lists.
                if (adapter.getItemCount() == 0) {
                    listener.onEmptyConfirm();
                }

                // URIs follow the adapter's item order, so the two lists passed to onConfirmItems
                // line up by index.
                final List<Uri> uris = new ArrayList<>();
                for (MediaItemRes item : adapter.getItems()) {
                    uris.add(item.getMediaUri());
                }

                listener.onConfirmUris(uris);
                listener.onConfirmItems(uris, adapter.getItems());
            }
        }

        if (v.getId() == R.id.fl_push) {
            toggleHeightAnimation();
            updatePushIcon();
        }
    }

    public void setMaxCount(int count) {
        // The count text is redrawn as zero over the new maximum, whatever items are currently
        // held.
        this.maxCount = count;
        updateCountText(0);
    }

    public void setOnChooseClickListener(SelectionListener listener) {
        this.listener = listener;
    }

    public VI_ResSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VI_ResSelectedView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        // initViews must run before setupAdapter, which needs selectedList and infoText.
        super(context, attrs, defStyleAttr);
        initViews();
        setupAdapter();
    }

    public synchronized void addItem(MediaItemRes item) {
        // Once the limit is reached, the item is not added and the listener is told the maximum
        // instead.
        if (adapter.getItemCount() < maxCount) {
            adapter.addItem(item);

            final int cnt = adapter.getItemCount();
            // Rows are rounded up over four columns; for example, 5 items give 2 rows, and the
            // grid scrolls by 2 times itemWidth.
            final int rowCnt = (cnt + 3) / 4;
            final int scrollY = rowCnt * itemWidth;

            selectedList.smoothScrollBy(0, scrollY);

            updateCountText(adapter.getItemCount());

        } else {
            if (listener != null) {
                listener.onMaxReached(maxCount);
            }
        }

        // The first call swaps the empty hint for the grid, even when the item was refused.
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
            selectedList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public synchronized void onChanged(Object item) {
        // The displayed count is the adapter's count minus one. When that reaches zero, the hint
        // replaces the grid.
        updateCountText(adapter.getItemCount() - 1);

        if (adapter.getItemCount() - 1 == 0) {
            hintView.setVisibility(View.VISIBLE);
            selectedList.setVisibility(View.GONE);
        }

        if (listener != null) {
            listener.onItemRemoved((MediaItemRes)item);
        }
    }

    public void clearItems() {
        // The null check covers calls made before setupAdapter has created the adapter.
        if (adapter != null) {
            adapter.detachContainer();
        }
    }
}
