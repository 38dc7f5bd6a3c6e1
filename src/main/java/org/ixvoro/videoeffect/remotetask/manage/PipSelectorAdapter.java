/*
 * Binds selector rows, each showing a material's name and an icon loaded with Glide, and reports
 * delete-button taps to an AdapterView.OnItemClickListener. Placeholder holders skip the view
 * lookups, so their view fields stay null.
 */
package org.ixvoro.videoeffect.remotetask.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.ixvoro.slideshow.widget.ItemListAdapter;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.videoeffect.R;

public class PipSelectorAdapter extends ItemListAdapter<OnlineMaterial, PipSelectorAdapter.PipItemHolder> {

    /**
     * Only the delete button gets a click listener; selectButton is looked up but never wired.
     */
    class PipItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnail;
        TextView titleView;
        View selectButton;
        View deleteButton;

        public PipItemHolder(View itemView, boolean bFillView) {
            super(itemView);
            if (bFillView) {
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                titleView = (TextView) itemView.findViewById(R.id.fx_title);
                deleteButton = itemView.findViewById(R.id.mask_delete);
                selectButton = itemView.findViewById(R.id.item_root);
                deleteButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // The parent is passed as null and the clicked view's id is passed as the id.
            // getAdapterPosition() can be -1 while a row is being removed, and the presenter's
            // deleteItem ignores negative positions.
            itemClickListener.onItemClick(null, view, getAdapterPosition(), view.getId());
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener;

    public PipSelectorAdapter(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The widget lifecycle hooks are empty because this adapter has nothing to prepare, start or
     * release.
     */
    @Override
    public void prepareWidget() {

    }

    @Override
    public void startWidget() {

    }

    @Override
    public void releaseWidget() {

    }

    @Override
    public PipItemHolder createEmptyHolder(View itemView) {
        return new PipItemHolder(itemView, false);
    }

    @Override
    public PipItemHolder onCreateViewHolder(ViewGroup root, int type, boolean bPlaceholder) {
        // The view is inflated with no root, so full-width, wrap-height layout params are set here
        // by hand.
        View itemView = View.inflate(root.getContext(), R.layout.pipselector_list_item, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PipItemHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(PipItemHolder holder, int position, boolean items) {
        // Skips placeholders and out-of-range positions; position equal to getAdapterItemCount() still
        // passes this check.
        if (!items || getAdapterItemCount() < position || holder.itemView == null || position < 0) {
            return;
        }

        Context context = holder.itemView.getContext();
        // Loads the icon file as a bitmap into the thumbnail view, with a thumbnail request at 0.2
        // of full size.
        WBRes field = getItem(position);

        holder.titleView.setText(field.getName());
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
        request.load(field.getIconFileName());
        request.thumbnail(0.2f);
        request.into(holder.thumbnail);
    }

}
