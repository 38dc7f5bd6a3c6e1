/*
 * Shows a list of StringPair items as clickable image cards in a RecyclerView. Every card takes
 * the width and height given through the setters, which must be called before views are created
 * because existing holders keep their size; both default to 0. Binding loads the image named by
 * the item's second value through BitmapUtil. Clicks go to the optional listener through
 * ViewHolderClickListener, which reads items and itemClickListener directly.
 */
package org.ixvoro.slideshow.homeflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.collage.util.BitmapUtil;

import java.util.List;

import org.ixvoro.slideshow.R;

public class HomeFlowAdapter extends RecyclerView.Adapter<HomeFlowAdapter.ImageViewHolder> {

    private int width;
    private int height;
    private float ratio = 3f;
    private Context context;
    OnItemClickListener itemClickListener;
    /**
     * Held by reference, so changes to this list need a RecyclerView notify call for the view to
     * match.
     */
    List<StringPair> items;

    public HomeFlowAdapter(Context context, List<StringPair> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemHeight(int height) {
        this.height = height;
    }

    public void setItemWidth(int width) {
        this.width = width;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // setting each item size
        View itemview = LayoutInflater.from(context).inflate(R.layout.layout_definite_card, parent, false);
        // Inflating against the parent with attachToRoot false gives the view parent-generated
        // layout params, so the else branch usually edits them in place.
        ViewGroup.LayoutParams lp = itemview.getLayoutParams();

        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.width = width;
            lp.height = height;
            itemview.setLayoutParams(lp);
        } else {
            lp.width = width;
            lp.height = height;
        }

        return new ImageViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        final StringPair item = items.get(position);

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A new bitmap is set on each bind, so a recycled holder never keeps the previous item's
        // image.
        Bitmap bitmap = BitmapUtil.getBitmap(context, item.getSecond());
        holder.imageView.setImageBitmap(bitmap);
    }

    public interface OnItemClickListener {

        void onItemClick(int position, StringPair item);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_imageview);

            itemView.setOnClickListener(new ViewHolderClickListener(this, HomeFlowAdapter.this));
        }
    }

}
