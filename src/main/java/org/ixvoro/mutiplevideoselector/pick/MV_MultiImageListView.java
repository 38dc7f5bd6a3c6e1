/*
 * A bottom panel that collects selected videos into a four-column grid, shows their count against
 * a maximum, and reports confirmation and removals to a ChooseClickListener. addItem appends
 * through SelectedAdapter until maxCount is reached. A delete in the grid comes back through
 * onChanged, which updates the count and hint before the adapter removes the item. The push button
 * animates the panel's own height between a default and nearly full screen, and flips the expanded
 * flag that drives the push icon's selected state.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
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

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.mutiplevideoselector.base.Selectable;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.view.VideoChooseScrollView;

public class MV_MultiImageListView extends LinearLayout
        implements VideoChooseScrollView.SelectionListener, View.OnClickListener, Selectable {

    private TextView selectedInfo;
    private View pushContainer;
    private View pushIcon;
    private View confirmButton;
    private View hintView;
    private RecyclerView selectedList;

    private SelectedAdapter selectedAdapter;

    private ChooseClickListener chooseListener;

    /**
     * Defaults to 60 unless setMaxCount changes it. The limit only blocks later adds, so lowering
     * it keeps items already chosen.
     */
    private int maxCount = 60;
    private boolean expanded = false;

    /**
     * Cell edge in pixels, computed once in initAdapter; addItem also uses it as the scroll step
     * per row.
     */
    private int itemSize = 0;

    public MV_MultiImageListView(Context context) {
        this(context, null);
    }

    public MV_MultiImageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MV_MultiImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first, because initAdapter uses selectedList and selectedInfo.
        initViews();
        initAdapter();
    }

    private void updateInfoText(int n) {

        // The string resource is a format filled with the count and the maximum, then parsed as
        // HTML, so it may carry markup. Locale.ENGLISH formats the numbers the same under any
        // device locale.
        String hintstr = String.format(Locale.ENGLISH,
                getResources().getString(R.string.muti_video_info_image_count), n, maxCount);

        Spanned text = Html.fromHtml(hintstr);

        selectedInfo.setText(text);
    }

    private void initAdapter() {
        selectedAdapter = new SelectedAdapter(getContext());
        selectedAdapter.setItemListener(this);

        // size of one grid cell: the screen width without the bottom bar padding,
        // split into four columns
        itemSize = (int) ((ScreenUtils.getScreenWidth(getContext()) - getResources().getDimension(R.dimen.album_bottom_bar_horizontal_padding) * 2)
                / 4);
        selectedAdapter.setThumbSize(itemSize);

        selectedList.setAdapter(selectedAdapter);

        updateInfoText(0);
    }

    private void initViews() {
        inflate(getContext(), R.layout.muti_video_lv_image, this);
        selectedInfo = (TextView) findViewById(R.id.tv_selected_info);
        pushContainer = findViewById(R.id.fl_push);
        pushContainer.setOnClickListener(this);

        pushIcon = findViewById(R.id.iv_push);
        confirmButton = findViewById(R.id.btn_confirm);
        hintView = findViewById(R.id.tv_hint);
        selectedList = (RecyclerView) findViewById(R.id.rv_selected);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        selectedList.setLayoutManager(gridLayoutManager);

        confirmButton.setOnClickListener(this);
    }

    private void updatePushIcon() {
        pushIcon.setSelected(expanded);
    }

    @Override
    public void onClick(View v) {
        // send confirm event
        if (v.getId() == R.id.btn_confirm && chooseListener != null) {
            // With nothing selected, onEmptySelection fires and the two confirm callbacks below
            // still run, with empty lists.
            if (selectedAdapter.getItemCount() == 0)
                chooseListener.onEmptySelection();
            List<Uri> uris = new ArrayList<>();
            for (VideoMediaItem item : selectedAdapter.getItems())
                uris.add(item.getUri());
            chooseListener.onImagesConfirmed(uris);
            // This passes the adapter's own list, so later changes to the selection show through
            // it.
            chooseListener.onImagesConfirmedWithItems(uris, selectedAdapter.getItems());
        }

        // push or hide the select-list
        if (v.getId() == R.id.fl_push) {
            togglePanel();

            updatePushIcon();
        }
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    public synchronized void addItem(VideoMediaItem item) {
        // At the limit nothing is added and the listener hears onMaxReached instead; the hint is
        // still hidden below.
        if (selectedAdapter.getItemCount() < maxCount) {
            selectedAdapter.addItem(item);
            // Scrolls by the height of all rows, rounded up. For example, 5 items give (5+3)/4 = 2
            // rows of itemSize each, enough to reach the newly added last row.
            selectedList.smoothScrollBy(0, (selectedAdapter.getItemCount() + 4 - 1) / 4 * itemSize);
            updateInfoText(selectedAdapter.getItemCount());
        } else if (chooseListener != null) {
            chooseListener.onMaxReached(maxCount);
        }
        // The first add swaps the empty-state hint for the grid.
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
            selectedList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public synchronized void onChanged(Object t) {
        // Runs before SelectedAdapter removes the clicked item, so the count minus one is the
        // count after removal. When that reaches zero, the hint shows again.
        updateInfoText(selectedAdapter.getItemCount() - 1);
        if (selectedAdapter.getItemCount() - 1 == 0) {
            hintView.setVisibility(View.VISIBLE);
            selectedList.setVisibility(View.GONE);
        }
        if (chooseListener != null)
            chooseListener.onItemDeselected((VideoMediaItem) t);
    }

    public interface ChooseClickListener {
        void onMaxReached(int count);
        void onEmptySelection();
        void onItemDeselected(VideoMediaItem item);
        void onImagesConfirmedWithItems(List<Uri> uris, List<VideoMediaItem> items);
        void onImagesConfirmed(List<Uri> uris);
    }

    public void setOnChooseClickListener(ChooseClickListener listener) {
        chooseListener = listener;
    }

    /**
     * Exposes setHeight so ObjectAnimator can animate a "height" property by name through
     * reflection. Each frame sets the layout height and requests layout.
     */
    private static class ViewHeightHolder {
        private View target;

        public ViewHeightHolder(View target) {
            this.target = target;
        }

        public void setHeight(int height) {
            target.getLayoutParams().height = height;
            target.requestLayout();
        }
    }

    private synchronized void togglePanel() {
        // push or hide the select-list
        int wndHeight = ScreenUtils.getScreenHeight(getContext())
                - ScreenUtils.dpToPx(getContext(), 150);
        int defHeight = (int) getResources().getDimension(R.dimen.lv_image_bottom_height);

        ViewHeightHolder holder = new ViewHeightHolder(this);
        ObjectAnimator anim;

        // The direction comes from the state before toggling. The flag flips at once, so a second
        // tap during the 500 ms animation starts the reverse animation from the full end value.
        if (expanded)
            anim = ObjectAnimator.ofInt(holder, "height", wndHeight, defHeight);
        else
            anim = ObjectAnimator.ofInt(holder, "height", defHeight, wndHeight);

        anim.setDuration(500);
        anim.start();

        expanded = !expanded;
    }
}
