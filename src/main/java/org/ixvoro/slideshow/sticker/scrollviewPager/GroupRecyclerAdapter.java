/*
 * Shows one icon cell per sticker group and highlights the selected one with a black background.
 * Asset and SD-card groups decode their icon from assets or from a file. Online groups with no
 * resources use an icon file named after the group in the sticker directory's icons folder,
 * downloading it first if it is missing. Decoded icons are held in icons, keyed by path, and in
 * bitmaps. The selection lives in selectedPosition and changes through setSelectedPosition or a
 * tap handled by StickerGroupClickListener; both redraw every row.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.StickerDirs;
import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;
import org.ixvoro.sys.asset.AssetBitmapLoader;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.onlineImage.ImageLoader2;

public class GroupRecyclerAdapter extends RecyclerView.Adapter<GroupRecyclerAdapter.GroupViewHolder> implements IStickerScrollViewPager {
    private List<GroupRes> groups;
    /**
     * Index into groups of the highlighted row; starts at the first group.
     */
    int selectedPosition = 0;
    Context context;
    PageChangeListener listener;
    /**
     * Holds each bitmap decoded by cachedIcon plus each downloaded icon added by
     * StickerGroupIconCallback.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Path-keyed lookup used only by cachedIcon, so a path is decoded once while its bitmap stays
     * unrecycled.
     */
    Map<String, Bitmap> icons = new HashMap<>();

    public GroupRecyclerAdapter(Context context, List<GroupRes> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.wb_ui_sticker_club, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.bind(groups, position);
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

    class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        int iconSize;
        FrameLayout container;
        // outer adapter, read by the click and download callbacks
        final GroupRecyclerAdapter adapter = GroupRecyclerAdapter.this;

        public GroupViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sticker_icon);
            container = itemView.findViewById(R.id.icon_container);
            itemView.setOnClickListener(new StickerGroupClickListener(this, GroupRecyclerAdapter.this));
            // The cell is one sixth of the screen wide and 40dp tall; icon margins are 1/24 of the
            // screen width at the sides and 1/72 at top and bottom, so a 1080px screen gives 180px
            // cells with 45px and 15px margins.
            iconSize = ScreenUtils.getScreenWidth(context);
            itemView.getLayoutParams().width = iconSize / 6;
            itemView.getLayoutParams().height = ScreenUtils.dip2px(context, 40.0f);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icon.getLayoutParams();
            lp.setMargins(iconSize / 24, iconSize / 72, iconSize / 24, iconSize / 72);
        }

        public void bind(List<GroupRes> groups, int position) {
            // The bound is checked against the adapter's own list, which is the same list
            // onBindViewHolder passes in.
            if (position < GroupRecyclerAdapter.this.groups.size()) {
                GroupRes group = groups.get(position);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icon.getLayoutParams();
                // Margins are set again on every bind, so a reused holder keeps the same spacing.
                lp.setMargins(iconSize / 24, iconSize / 72, iconSize / 24, iconSize / 72);
                // Groups with resources get their icon from assets (asset groups), from a file
                // (SD-card groups), or from assets for online groups without thumbnails; a null
                // icon name clears the image.
                if (group != null && group.getList_res() != null && group.getList_res().size() > 0) {
                    if (group.getGroupType() == GroupRes.GroupType.ASSERT) {
                        Bitmap bitmap = null;
                        if (group.getIconFileName() != null) {
                            bitmap = cachedIcon(group.getIconFileName(), true);
                        }
                        icon.setImageBitmap(bitmap);
                    } else if (group.getGroupType() == GroupRes.GroupType.SDCARD) {
                        Bitmap bitmap = null;
                        if (group.getIconFileName() != null) {
                            bitmap = cachedIcon(group.getIconFileName(), false);
                        }
                        icon.setImageBitmap(bitmap);
                    } else if (group.getGroupType() == GroupRes.GroupType.ONLINE) {
                        if(group.getThumbs() == null || group.getThumbs().isEmpty() || "null".equals(group.getThumbs())){
                            Bitmap bitmap = null;
                            if (group.getIconFileName() != null) {
                                bitmap = cachedIcon(group.getIconFileName(), true);
                            }
                            icon.setImageBitmap(bitmap);
                        }
                    }
                } else if (group != null && group.getGroupType() == GroupRes.GroupType.ONLINE) {

                    File iconDir = new File(StickerDirs.getStickerDir(context) + "/icons");
                    if (!iconDir.exists()) {
                        iconDir.mkdirs();
                    }
                    File iconFile = new File(iconDir.getAbsolutePath() + "/" + group.getGroup_name());

                    // A file that fails to decode leaves whatever image the view already had.
                    if (iconFile.exists()) {
                        Bitmap bitmap = cachedIcon(iconFile.getAbsolutePath(), false);
                        if (bitmap != null) {
                            icon.setImageBitmap(bitmap);
                        }
                    } else {

                        ImageLoader2 loader2 = ImageLoader2.getInstance();
                        // The group's icon file name is used as the download source, and the
                        // callback sets the image once the file is saved.
                        loader2.downloadFileAsync(context, group.getIconFileName(), iconFile.getAbsolutePath(), new StickerGroupIconCallback(this));
                    }

                }
                // Rows are redrawn on each selection change, so the old highlight returns to
                // transparent.
                if (selectedPosition == position) {

                    container.setBackgroundColor(Color.BLACK);
                } else {
                    container.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

    }

    /**
     * Decodes an icon once and keeps it in bitmaps; later binds reuse it until it is recycled.
     */
    private Bitmap cachedIcon(String path, boolean asset) {
        // A missing or recycled entry is decoded again; a failed decode is not stored, so the next
        // bind for that path tries again.
        Bitmap bitmap = icons.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = asset ? AssetBitmapLoader.decodeAsset(context, path) : BitmapLoader.decodeFile(context, path);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmaps.add(bitmap);
                icons.put(path, bitmap);
            }
        }
        return bitmap;
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public interface PageChangeListener {
        void onGroupSelected(int position);
    }

    /**
     * notifyDataSetChanged rebinds all rows, moving the black highlight to pos.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public void recycleBitmaps() {
        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null) {
                    bitmap.isRecycled();
                }
            }
        }
    }
}
