/*
 * Shows a list of ThemeItem entries as rows with a thumbnail, a title and a more button, and
 * reports taps through ItemClickCallback. Each full bind attaches new ItemClickListener and
 * ItemMoreClickListener objects, which read this adapter's clickListener when tapped, so
 * setClickListener works before or after binding. setSelectedPosition keeps a single highlighted
 * row by sending Boolean payloads, which the three-argument onBindViewHolder turns into a restyle
 * without reloading the thumbnail. The list is held by reference, so its owner changes it in place
 * and then notifies.
 */
package org.ixvoro.videoeditor.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.collagemaker.videoshow.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.zenritec.photoeditor.videoeditor.config.AdIds;

import java.util.List;

import org.ixvoro.slideshow.view.MyImageView;

public class SpecialEffectAdapter extends RecyclerView.Adapter<SpecialEffectAdapter.SpecialEffectViewHolder> {
    private Context context;
    private List<ThemeItem> themes;
    private LayoutInflater inflater;
    ItemClickCallback clickListener;
    /**
     * Index of the highlighted row, where NO_POSITION (-1) means none. Both bind paths compare
     * against it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    String logTag = "SpecialEffectAdapter";
    String placeholderPath = AdIds.fallbackPlacementId;
    NativeAd nativeAd;
    AdListener adListener = new NativeAdListener2(this);
    public SpecialEffectAdapter(Context context, List<ThemeItem> themes) {
        this.context = context;
        this.themes = themes;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return themes == null ? 0 : themes.size();
    }

    public void setSelectedPosition(int position) {
        // The new value is stored before the equality check, so repeating a call changes nothing
        // and sends nothing. Example: moving from 2 to 5 sends payload false to row 2 and true to
        // row 5, and moving from NO_POSITION to 3 notifies only row 3.
        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        if (oldPosition == position) {
            return;
        }
        if (oldPosition != RecyclerView.NO_POSITION) {
            this.notifyItemChanged(oldPosition, false);
        }
        if (position != RecyclerView.NO_POSITION) {
            this.notifyItemChanged(position, true);
        }
    }

    @Override
    public SpecialEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_theme, parent, false);
        return new SpecialEffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialEffectViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read. A Boolean restyles the title and more button. Anything
        // else, or an empty payload list when RecyclerView rebinds fully, falls back to the full
        // bind, which picks the same styling from selectedPosition.
        if(!payloads.isEmpty()){
            Object tag = payloads.get(0);
            if(tag instanceof Boolean){
                boolean selected = (boolean)tag;
                if(selected){
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.theme_assistant_color));
                    holder.moreButton.setVisibility(View.VISIBLE);
                }else{
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.color_gray));
                    holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.moreButton.setVisibility(View.GONE);
                }
            }else{
                onBindViewHolder(holder,position);
            }
        }else{
            onBindViewHolder(holder,position);
        }
    }

    @Override
    public void onBindViewHolder(SpecialEffectViewHolder holder, int position) {
        // Listeners are attached before the null check so that every bound row has them. They hold
        // the holder, not the position, and find the row at tap time.
        holder.selectArea.setOnClickListener(new ItemClickListener(this, holder));
        holder.moreButton.setOnClickListener(new ItemMoreClickListener(this, holder));
        if (themes == null) {
            return;
        }
        final ThemeItem theme = this.themes.get(position);
        // Subtitle, ad container and lock icon are hidden on every bind, so a recycled row never
        // keeps them from an earlier item.
        holder.subtitleView.setVisibility(View.GONE);
        holder.container.setVisibility(View.GONE);
        holder.lockIcon.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.VISIBLE);
        org.ixvoro.slideshow.theme.ThemeItem themeItem = theme.theme;
        // When the wrapped slideshow theme exists and its onSdCard is false, its path loads
        // through Glide and the badge shows. Otherwise, including when there is no wrapped theme,
        // the bitmap comes from ThemeItem.loadBitmap and the badge is set INVISIBLE, which keeps
        // its space in the layout.
        if (themeItem != null && !themeItem.onSdCard) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.placeholder(R.drawable.theme_thumb_placeholder);
            // The center-crop and placeholder options are set as the default options of the
            // request manager for this context before the load starts.
            RequestManager requestBuilder = Glide.with(context);
            requestBuilder.applyDefaultRequestOptions(requestOptions);
            requestBuilder.load(themeItem.path).into(holder.thumbnail);
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            // loadBitmap decodes on the thread doing the bind and returns null when there is no
            // filePath or decoding fails.
            Bitmap bitmap = theme.loadBitmap(context);
            Glide.with(context).load(bitmap).into(holder.thumbnail);
            holder.badge.setVisibility(View.INVISIBLE);
        }
        String name = theme.label;
        holder.titleView.setText(name);

        // Uses the same colors as the payload path, so a full rebind and a payload restyle leave a
        // row looking the same.
        if(position == selectedPosition){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.theme_assistant_color));
            holder.moreButton.setVisibility(View.VISIBLE);
        }else{
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_gray));
            holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.moreButton.setVisibility(View.GONE);
        }
    }

    public void setClickListener(ItemClickCallback listener) {
        this.clickListener = listener;
    }

    /**
     * Looks up the row's child views once for each inflated layout, so binds don't search the view
     * tree again.
     */
    static class SpecialEffectViewHolder extends RecyclerView.ViewHolder {

        View selectArea;
        View moreButton;
        public MyImageView thumbnail;
        public TextView titleView;
        public TextView subtitleView;
        public View selectedMark;
        View newBadgeView;
        View lockIcon;
        ViewGroup container;
        MyImageView badge;
        SpecialEffectViewHolder(View itemView) {
            super(itemView);
            selectArea = itemView.findViewById(R.id.theme_select_area);
            moreButton = itemView.findViewById(R.id.theme_more_btn);
            thumbnail = itemView.findViewById(R.id.img_main);
            thumbnail.setName("SpecialEffectAdapter");
            titleView = itemView.findViewById(R.id.txt_name);
            selectedMark = itemView.findViewById(R.id.ly_img_selected);
            container = (FrameLayout) itemView.findViewById(R.id.ad_native_fl);
            subtitleView = itemView.findViewById(R.id.tv_theme_subtitle);
            lockIcon = itemView.findViewById(R.id.img_lock);
            newBadgeView = itemView.findViewById(R.id.iv_theme_new);
            badge = itemView.findViewById(R.id.theme_badge);
        }
    }

    /**
     * Implemented by the list's owner; both methods receive the adapter position of the tapped
     * row.
     */
    public interface ItemClickCallback {
        void onItemClicked(int index);
        void onItemMoreClicked(int index);
    }
}
