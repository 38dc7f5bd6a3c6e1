/*
 * Shows eight sticker cells for one page of a group, covering resources page*8 through page*8+7.
 * Each BitmapSticker's image is decoded from a per-group file in an external-storage cache. If
 * that file is missing, it is first downloaded there through ImageLoader2, and
 * StickerImageLoadCallback finishes the load. Decoded bitmaps collect in bitmaps, and taps go
 * through StickerPageItemClickListener to the listener set with setListener.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.BitmapSticker;
import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.onlineImage.ImageLoader2;
import org.ixvoro.sys.resource.WBRes;

public class StickerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IStickerScrollViewPager {
    Context context;
    GroupRes group;
    /**
     * Zero-based page index, so page 1 covers resources 8 to 15.
     */
    int page = 0;

    OnStickerClickListener listener;

    /**
     * Holds every bitmap decoded here or by StickerImageLoadCallback.
     */
    List<Bitmap> bitmaps = new ArrayList<>();


    public StickerItemAdapter(Context context, GroupRes group, int page) {
        this.context = context;
        this.group = group;
        this.page = page;
    }

    @Override
    public int getItemCount() {
        // Always eight cells; bindSticker skips those beyond the end of the resource list.
        return 8;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            ((StickerViewHolder) holder).bindSticker(group, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.wb_ui_sticker_icon_container, parent, false);
        StickerViewHolder holder = new StickerViewHolder(v);
        return holder;
    }

    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    public interface OnStickerClickListener {
        void onStickerClick(int position, WBRes res);
    }

    public void setListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;

        View badge;
        // outer adapter, read by the click and download callbacks
        final StickerItemAdapter adapter = StickerItemAdapter.this;

        public StickerViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.sticker_icon);
            badge = itemView.findViewById(R.id.sticker_download);
            title = itemView.findViewById(R.id.sticker_name);
            // Same sizing as GroupPage's cells (a quarter of the screen wide, 60dp tall,
            // 1/16-width margins), but on a white background.
            int width = ScreenUtils.getScreenWidth(context);
            itemView.getLayoutParams().height = ScreenUtils.dip2px(context, 60.0f);
            itemView.getLayoutParams().width = width / 4;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) thumb.getLayoutParams();
            lp.setMargins(width / 16, width / 16, width / 16, width / 16);
            itemView.setOnClickListener(new StickerPageItemClickListener(this, StickerItemAdapter.this));
            itemView.setBackgroundColor(Color.WHITE);

        }

        public void bindSticker(GroupRes group, int pageOffset) {
            List<WBRes> list_res = group.getList_res();
            // For example, page 2, position 5 reads resource 21, and only if the list holds at
            // least 22 resources.
            int order = page * 8 + pageOffset;
            if ( order < list_res.size()) {
                WBRes res = list_res.get(pageOffset + page * 8);
                if (res instanceof BitmapSticker) {
                    BitmapSticker bitmapSticker = (BitmapSticker) res;
                    String url = bitmapSticker.getImageFileName();
                    badge.setVisibility(View.VISIBLE);
                    loadSticker(context, group.getGroup_name(), url, bitmapSticker.getSampleSize(), thumb);

                }
            }
        }

        /**
         * The cache file is <cacheDir>/<groupName>/<sample>; for group "cats" with sample size 2,
         * that is .../Stickers/cats/2. An existing file is decoded, otherwise it is downloaded to
         * that path.
         */
        public void loadSticker(Context context, String groupName, String url, int sample, ImageView thumb) {
            try {
                if (url != null && !url.isEmpty()) {
                    // The group folder is created before the download so the loader has somewhere
                    // to write the file.
                    File dir = new File(cacheDir() + "/" + groupName);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File stickerFile = new File(cacheDir() + "/" + groupName + "/" + sample);
                    if (stickerFile.exists()) {
                        Bitmap bitmap = BitmapLoader.decodeFile(StickerItemAdapter.this.context, stickerFile.getAbsolutePath());
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                            thumb.setImageBitmap(bitmap);
                        }
                    } else {
                        ImageLoader2 loader2 = new ImageLoader2();
                        loader2.downloadFileAsync(context, url, dir.getAbsolutePath() + "/" + sample, new StickerImageLoadCallback(this, thumb));
                    }

                }
            } catch (Exception e) {
                // Any exception from file or loader work is printed and swallowed, leaving the
                // thumbnail unchanged.
                e.printStackTrace();
            }

        }

        public String cacheDir() {
            String packageName = context.getApplicationContext().getPackageName();
            // External storage root, then the package name, then Material/Stickers.
            return Environment.getExternalStorageDirectory().getPath() + "/" + packageName + "/Material/Stickers";
        }
    }

}
