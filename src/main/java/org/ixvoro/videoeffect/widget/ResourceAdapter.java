/*
 * RecyclerView adapter for downloadable materials, with one extra tile appended after the list
 * that shows the add.png asset and the confirm_more text. selectedIndex drives the highlighted
 * title colours. setSelectedPosition moves it and rebinds only the two affected rows. addItems and
 * clearItems change the list and notify the view. Thumbnails load through Glide, from a local icon
 * file when one is named and from the icon URI otherwise.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.videoeffect.pip.PIPRes;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder> {
    /**
     * Starts at 0, so the first item is highlighted before any selection is made.
     */
    private int selectedIndex = 0;
    /**
     * Not null from construction until release; the constructor swaps a null list for an empty
     * one.
     */
    private List<OnlineMaterial> items;

    /**
     * Must be the last call on the adapter, because getItemCount and the other methods read items,
     * which is null afterwards.
     */
    public void release(){
        clearItems();
        items = null;
    }

    public void setSelectedPosition(RecyclerView.ViewHolder selectedHolder, int position) {
        // Example: three items give four rows, so position 3 is the add tile and is rejected, as
        // are -1 and the row already selected.
        if (position >= getItemCount() - 1 || position < 0 || position == selectedIndex) {
            return;
        }
        int previousSelected = selectedIndex;
        selectedIndex = position;
        if (previousSelected != -1) {
            notifyItemChanged(previousSelected);
        }
        notifyItemChanged(selectedIndex);
    }

    class ResourceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView titleView;
        private final View selectedMark;

        public ResourceViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            titleView = view.findViewById(R.id.title);
            selectedMark = view.findViewById(R.id.download_mark);
        }

        void bind(int pos, String title, String path, float alpha, boolean isAvailable) {
            if (pos == getAdapterPosition()) {
                // A row is highlighted only when it is the selected one and not the add tile. It
                // then gets the select background and white text; every other row gets the normal
                // background and 0xff666666 text.
                titleView.setBackgroundColor(itemView.getResources().getColor(selectedIndex == pos && selectedIndex != getItemCount() - 1 ? R.color.store_title_bg_select_ADR : R.color.store_title_bg_select_normal_ADR));
                titleView.setText(title);

                titleView.setTextColor(selectedIndex == pos && selectedIndex != getItemCount() - 1 ? 0xffffffff : 0xff666666);

                // The download mark shows while the item's content is not available; the add tile
                // always passes true and hides it.
                selectedMark.setVisibility(isAvailable ? View.GONE : View.VISIBLE);

                RequestBuilder<Drawable> requestBuilder = Glide.with(itemView.getContext()).asDrawable();
                requestBuilder.load(path);
                // The float is Glide's thumbnail size multiplier, and it is 1 for the add tile and
                // for local icons.
                requestBuilder.thumbnail(alpha);
                requestBuilder.into(thumbnail);
            }
        }
    }

    /**
     * The given list is kept, not copied, so addItems and clearItems change the caller's list too.
     */
    public ResourceAdapter(List<OnlineMaterial> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list holds, for the add tile, so an empty list still shows that
        // tile.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(ResourceViewHolder resourceViewHolder, final int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        final Context context = resourceViewHolder.itemView.getContext();
        // The last row is the add tile. It gets a fixed 62 dp thumbnail height, FIT_XY scaling and
        // the bundled asset path, and bind always receives it as available.
        if (position == getItemCount() - 1) {
            resourceViewHolder.titleView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = resourceViewHolder.thumbnail.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ScreenUtils.dpToPx(resourceViewHolder.itemView.getContext(), 62.0f);
            }
            resourceViewHolder.thumbnail.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            resourceViewHolder.bind(getItemCount() - 1,
                    context.getResources().getString(R.string.confirm_more),
                    "file:///android_asset/add.png", 1.0f, true);
        } else {
            resourceViewHolder.titleView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = resourceViewHolder.thumbnail.getLayoutParams();
            // Regular items crop to fill the same 62 dp thumbnail height.
            resourceViewHolder.thumbnail.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            if (layoutParams != null) {
                layoutParams.height = ScreenUtils.dpToPx(resourceViewHolder.itemView.getContext(), 62.0f);
            }
            OnlineMaterial onlineMaterial = items.get(position);
            // A material without resources gets the application context before its name and icon
            // are read.
            if (onlineMaterial.getResources() == null) {
                onlineMaterial.setContext(context.getApplicationContext());
            }
            // A non-empty local icon file name wins over the icon URI.
            boolean useFileName = !TextUtils.isEmpty(onlineMaterial.getIconFileName());
            String path = useFileName ? onlineMaterial.getIconFileName() : onlineMaterial.getIconUriPath();
            // With no local icon file, the remote icon first shows as a thumbnail at 0.2 of its size.
            float alpha = useFileName ? 1f : 0.2f;
            resourceViewHolder.bind(position, onlineMaterial.getName(), path, alpha, onlineMaterial.isContentAvailable());
        }
    }

    @Override
    public ResourceAdapter.ResourceViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        LayoutInflater inflater = (LayoutInflater) parentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_material_item, parentView, false);
        return new ResourceViewHolder(v);
    }

    public void addItems(List<PIPRes> pipItems) {
        // Each PIPRes is stored as an OnlineMaterial, so PIPRes has to be one.
        for (OnlineMaterial item : pipItems) {
            items.add(item);
        }
        // Example: two items plus three added gives five, so rows 2 to 4 are reported inserted,
        // and the add tile then sits at 5.
        notifyItemRangeInserted(items.size() - pipItems.size(), pipItems.size());

    }

    public void clearItems() {
        // A full data change is reported, leaving the add tile as the only row.
        items.clear();
        notifyDataSetChanged();
    }
}
