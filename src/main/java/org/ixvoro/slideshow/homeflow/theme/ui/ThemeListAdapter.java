/*
 * Shows the available themes as tiles in a RecyclerView. Each tile shows a thumbnail, the theme's
 * dirPath as its name, and a label chosen from the repository's download state: Apply when
 * downloaded, Free otherwise. Taps go through ThemeItemClickListener, which reads the themes list,
 * the repository and the listener fields directly, so those fields are package-visible. The list
 * stays null until setThemes is called, and the listener may be set after construction.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.gif.view.MaterialItemImageView;
import org.ixvoro.slideshow.homeflow.theme.ThemeApplier;
import org.ixvoro.slideshow.homeflow.theme.ThemeRepository;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowThemeUi;

public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IHomeFlowThemeUi {
    /**
     * This stays null until setThemes is called; getItemCount treats null as an empty list.
     */
    List<ThemeItem> themes;
    private Context context;
    /**
     * This may be null; click handling checks it before each call.
     */
    ThemeItemListener listener;
    ThemeRepository themeStore;

    public ThemeListAdapter(Context context, ThemeItemListener listener) {
        this.context = context;
        this.listener = listener;
        // One repository is created per adapter from the given context. It is used both to pick
        // the labels and, in click handling, to choose between select and apply.
        themeStore = new ThemeRepository(context);
    }

    /**
     * These interface methods have empty bodies; calling any of them has no effect.
     */
    @Override
    public void ihfa() {

    }


    @Override
    public void ihfb() {

    }

    @Override
    public void ihfc() {

    }


    @Override
    public void ihfthuc() {

    }

    @Override
    public void ihftua() {

    }

    @Override
    public void ihftub() {

    }

    @Override
    public int getItemCount() {
        if (themes == null) {
            return 0;
        }
        return themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeItem theme = themes.get(position);
        ThemeViewHolder h2 = (ThemeViewHolder) holder;
        h2.thumbnail.loadImage(theme.path, true, org.ixvoro.slideshow.R.drawable.ic_constant_gif_hold);
        // The label is recomputed on every bind, so notifyItemChanged after an apply, or the
        // notifyDataSetChanged in onResume, updates it.
        if (themeStore.isDownloaded(theme)) {
            showApplied(h2.priceLabel);
        } else {
            showFree(h2.priceLabel);
        }
        h2.nameLabel.setText(theme.dirPath);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(org.ixvoro.slideshow.R.layout.fragment_theme_item, parent, false));
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        private MaterialItemImageView thumbnail;
        private TextView priceLabel;
        private TextView nameLabel;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.item_image);
            priceLabel = itemView.findViewById(R.id.price_label);
            nameLabel = itemView.findViewById(R.id.name_label);
            // There is one listener per holder. It reads the position at tap time, so a recycled
            // holder needs no new listener.
            itemView.setOnClickListener(new ThemeItemClickListener(this, ThemeListAdapter.this));
        }
    }

    private void showApplied(TextView target) {
        // Horizontal padding is saved first because setting a background drawable can replace the
        // view's padding; top and bottom padding end up as 0.
        int left = target.getPaddingLeft();
        int right = target.getPaddingRight();
        target.setTextColor(context.getResources().getColor(R.color.wred));
        target.setBackgroundResource(R.drawable.background_ripple_material);
        target.setText("Apply");
        target.setPadding(left, 0, right, 0);
    }

    private void showFree(TextView target) {
        int left = target.getPaddingLeft();
        int right = target.getPaddingRight();
        target.setTextColor(context.getResources().getColor(R.color.wgrey));
        target.setBackgroundResource(R.drawable.list_view_item_time_bg);
        target.setText("Free");
        target.setPadding(left, 0, right, 0);
    }

    public void setThemes(List<ThemeItem> items) {
        themes = items;
        notifyDataSetChanged();
    }


    public void setListener(ThemeItemListener listener) {
        this.listener = listener;
    }

    /**
     * onThemeSelected receives taps on downloaded themes; onThemeApply receives the others, along
     * with a callback that rebinds the tapped row.
     */
    public interface ThemeItemListener {
        void onThemeSelected(ThemeItem theme);

        void onThemeApply(ThemeItem theme, ThemeRepository themeStore, ThemeApplier.ThemeApplyCallback callback, int position);
    }
}
