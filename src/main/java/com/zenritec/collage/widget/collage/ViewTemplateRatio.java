/*
 * Aspect-ratio picker: the constructor inflates the layout, binds the close region to a
 * RatioCancelListener, and fills a horizontal RecyclerView with seven fixed ratios through
 * RatioAdapter. The adapter's item clicks go to a RatioCallbackListener holding this view.
 * RatioAdapter keeps one selected position; setSelectItem changes it and triggers a light rebind
 * that only flips selected states. A full bind sets the label, a two-state icon and a per-item
 * click listener. The ratioType given at construction is kept with the view, and the outer
 * OnRatioChangeListener is set separately.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.collage.R;

import java.util.ArrayList;
import java.util.List;

public class ViewTemplateRatio extends FrameLayout {

    private RatioAdapter ratioAdapter;
    private RecyclerView ratioList;
    private int ratioType;

    public ViewTemplateRatio(Context context, AttributeSet attributeSet, int ratioType) {
        super(context, attributeSet);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.collage_view_template_ratio, this, true);
        this.ratioType = ratioType;
        findViewById(R.id.layout_close).setOnClickListener(new RatioCancelListener(this));

        ratioList = findViewById(R.id.ratio_rv);
        // Horizontal and not reversed, so position 0 (1:1) is leftmost.
        ratioList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ratioAdapter = new RatioAdapter();
        ratioAdapter.setItemClickListener(new RatioCallbackListener(this));
        ratioList.setAdapter(ratioAdapter);
        // The list is submitted after the adapter is attached; ListAdapter diffs later submissions
        // with RatioItemDiffCallback.
        ratioAdapter.submitList((createRatioItems()));
    }

    private List<RatioItem> createRatioItems() {
        // List order fixes the positions used by setSelectItem: 0 is 1:1, 1 is 2:1, 2 is 4:5, 3 is
        // 4:3, 4 is 3:4, 5 is 5:4, 6 is 16:9.
        List<RatioItem> result = new ArrayList<>(7);

        RatioItem item;

        item = new RatioItem();
        item.ratioWidth = 1;
        item.ratioHeight = 1;
        item.iconRes = R.drawable.r_1_1_a;
        item.selectedIconRes = R.drawable.r_1_1_b;
        result.add(item);

        item = new RatioItem();
        item.ratioWidth = 2;
        item.ratioHeight = 1;
        item.iconRes = R.drawable.r_2_1_a;
        item.selectedIconRes = R.drawable.r_2_1_b;
        result.add(item);

        item = new RatioItem();
        item.ratioWidth = 4;
        item.ratioHeight = 5;
        item.iconRes = R.drawable.r_4_5_a;
        item.selectedIconRes = R.drawable.r_4_5_b;
        result.add(item);

        item = new RatioItem();
        item.ratioWidth = 4;
        item.ratioHeight = 3;
        item.iconRes = R.drawable.r_4_3_a;
        item.selectedIconRes = R.drawable.r_4_3_b;
        result.add(item);

        item = new RatioItem();
        item.ratioWidth = 3;
        item.ratioHeight = 4;
        item.iconRes = R.drawable.r_3_4_a;
        item.selectedIconRes = R.drawable.r_3_4_b;
        result.add(item);

        item = new RatioItem();
        item.ratioWidth = 5;
        item.ratioHeight = 4;
        item.iconRes = R.drawable.r_5_4_a;
        item.selectedIconRes = R.drawable.r_5_4_b;
        result.add(item);

        item = new RatioItem();
        item.ratioWidth = 16;
        item.ratioHeight = 9;
        item.iconRes = R.drawable.r_16_9_a;
        item.selectedIconRes = R.drawable.r_16_9_b;
        result.add(item);

        return result;
    }

    public void setOnTemplateRatioChangeListener(OnRatioChangeListener listener) {
        this.ratioChangeListener = listener;
    }

    /**
     * 选中的框
     */
    public void setSelectItem(int selectedPosition) {
        // Always non-null after construction; the position is not range-checked here.
        if (ratioAdapter != null) {
            ratioAdapter.setSelectedPosition(selectedPosition);
        }
    }

    public void reset() {
    }

    public interface OnRatioChangeListener {

        void onRatioChanged(int ratioWidth, int ratioHeight, int ratioType);

        void onCancel();
    }

    /**
     * Package-private and null until setOnTemplateRatioChangeListener is called.
     */
    OnRatioChangeListener ratioChangeListener;

    static class RatioViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView textView;

        public RatioViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ratio_icon);
            textView = itemView.findViewById(R.id.ratio_text);
        }

    }

    /**
     * One ratio entry: width and height form a label such as 16:9, and the two drawable ids give
     * the normal and selected icons.
     */
    static class RatioItem {
        int ratioWidth;
        int ratioHeight;
        int iconRes;
        int selectedIconRes;
    }

    static class RatioAdapter extends ListAdapter<RatioItem, RecyclerView.ViewHolder> {
        /**
         * Shared static callback used by every adapter instance to diff submitted lists.
         */
        static final androidx.recyclerview.widget.DiffUtil.ItemCallback<RatioItem> diffCallback = new RatioItemDiffCallback();

        /**
         * Starts at 0, so the first item, 1:1, shows as selected before any call to
         * setSelectedPosition.
         */
        int selectedPosition = 0;

        protected RatioAdapter() {
            super(diffCallback);
        }

        interface OnRatioItemClickListener {
            void onRatioItemClick(int ratioWidth, int ratioHeight, int ratioType);
        }

        public void setItemClickListener(OnRatioItemClickListener listener) {
            this.itemClickListener = listener;
        }

        OnRatioItemClickListener itemClickListener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // Without payloads the item gets a full bind; a Boolean first payload, as sent by
            // setSelectedPosition, only updates the selected state of the text and icon and skips
            // the drawable rebuild.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                Object payload = payloads.get(0);
                if (payload instanceof Boolean) {
                    RatioViewHolder viewHolder = (RatioViewHolder) holder;
                    if (position == selectedPosition) {
                        viewHolder.textView.setSelected(true);
                        viewHolder.iconView.setSelected(true);
                    } else {
                        viewHolder.textView.setSelected(false);
                        viewHolder.iconView.setSelected(false);
                    }
                } else {
                    // Any other payload type falls back to a full bind.
                    onBindViewHolder(holder, position);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ration_item, parent, false);
            return new RatioViewHolder(itemView);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // Rebinds every item with the payload true, so the old and new selections both refresh
            // through the partial path in onBindViewHolder.
            notifyItemRangeChanged(0, getItemCount(), true);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RatioItem item = getItem(position);
            // A null item leaves the holder unchanged.
            if (item != null) {
                RatioViewHolder viewHolder = (RatioViewHolder) holder;

                String text = item.ratioWidth + ":" + item.ratioHeight;
                viewHolder.textView.setText(text);

                // A fresh StateListDrawable is made on each bind; the selected state is added
                // before the empty state set because the first matching entry wins and the empty
                // set matches every state.
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, holder.itemView.getContext().getResources().getDrawable(item.selectedIconRes));
                stateListDrawable.addState(new int[]{}, holder.itemView.getContext().getResources().getDrawable(item.iconRes));
                viewHolder.iconView.setImageDrawable(stateListDrawable);

                if (selectedPosition == position) {
                    viewHolder.iconView.setSelected(true);
                    viewHolder.textView.setSelected(true);
                } else {
                    viewHolder.iconView.setSelected(false);
                    viewHolder.textView.setSelected(false);
                }

                // A new click listener is attached on each full bind, carrying this adapter, the
                // holder and the item.
                viewHolder.itemView.setOnClickListener(new RatioItemClickListener(this, viewHolder, item));
            }
        }
    }
}
