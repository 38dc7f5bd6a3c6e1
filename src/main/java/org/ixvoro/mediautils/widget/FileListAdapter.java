/*
 * Adapter for a file-browser list. names and paths are parallel lists, and each row shows a name
 * and an icon chosen from the entry's kind. Two special names, "goroot" and "goparent", display
 * fixed labels meaning "back to root directory" and "back to parent level". The four shared icons
 * are decoded in the constructor. recycleIcons can free them, and getView decodes them again when
 * it finds them missing or recycled. Every ViewHolder that is created is kept so that recycleIcons
 * can detach the bitmaps from the rows.
 */
package org.ixvoro.mediautils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.mediautils.useless.IWidget;

public class FileListAdapter extends BaseAdapter implements IWidget{
        private LayoutInflater inflater;
        /**
         * Gets one entry for each inflated row view, not for each position, because recycled rows
         * reuse their holder.
         */
        private List<ViewHolder> holders = new ArrayList<>();
        /**
         * Filled with false for every position, as visibilityMap is filled with View.GONE, only
         * when names is non-empty; otherwise both stay null.
         */
        private Map<Integer, Boolean> selectedMap;

        /**
         * Indexed together with paths: getView reads paths.get(position) for every position below
         * names.size(), so paths needs at least as many entries. names must be non-null because
         * getCount calls size() on it.
         */
        private List<String> names;
        private List<String> paths;

        private Bitmap rootIcon;
        private Bitmap parentIcon;
        private Bitmap folderIcon;
        private Bitmap fileIcon;


        private Context context;

        public FileListAdapter(Context context, List<String> names, List<String> paths) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            if (names != null && names.size() > 0) {
                this.selectedMap = new HashMap<>();
                visibilityMap = new HashMap<>();
                for (int i = 0; i < names.size(); i++) {
                    this.selectedMap.put(i, false);
                    visibilityMap.put(i, View.GONE);
                }
            }
            this.names = names;
            this.paths = paths;

            rootIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder_root);
            parentIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder_parent);
            folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder);
            fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_file);
        }
        /**
         * Recycles the four shared icons first, then clears every tracked row's image view and
         * recycles the bitmap it held. Those bitmaps are normally the shared icons, so the
         * isRecycled checks stop a second recycle. Any later getView call decodes the icons again.
         */
        public void recycleIcons(){
            if (this.rootIcon != null){
                if (!this.rootIcon.isRecycled()){
                    this.rootIcon.recycle();
                }
                this.rootIcon = null;
            }
            if (this.parentIcon != null){
                if (!this.parentIcon.isRecycled()){
                    this.parentIcon.recycle();
                }
                this.parentIcon = null;
            }
            if (this.folderIcon != null){
                if (!this.folderIcon.isRecycled()){
                    this.folderIcon.recycle();
                }
                this.folderIcon = null;
            }
            if (this.fileIcon != null){
                if (!this.fileIcon.isRecycled()){
                    this.fileIcon.recycle();
                }
                this.fileIcon = null;
            }
            if (this.holders != null){
                for (ViewHolder holder : holders) {
                    if (holder != null) {
                        if (holder.iconView != null) {
                            Drawable drawable = holder.iconView.getDrawable();
                            Bitmap bitmap = null;
                            if (drawable != null && drawable instanceof BitmapDrawable){
                                bitmap = ((BitmapDrawable)drawable).getBitmap();
                            }
                            holder.iconView.setImageBitmap(null);
                            if (bitmap != null && !bitmap.isRecycled()){
                                bitmap.recycle();
                            }

                        }
                    }
                }
            }

        }
        @Override
        public int getCount() {
            return names.size();
        }

        /**
         * 获取某一位置的数据
         */
        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        /**
         * 获取唯一标识
         */
        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids follow row order rather than the entry itself.
            return position;
        }
        private Map<Integer,Integer>visibilityMap = null;
        /**
         * 获取视图
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard holder reuse: a new row is inflated without a parent and its holder is
            // stored as the view tag, while a recycled row gives back its holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_filelist, null);
                holder = new ViewHolder();
                holders.add(holder);
                holder.nameView = (TextView) convertView.findViewById(R.id.itemTextView);
                holder.iconView = (ImageView) convertView.findViewById(R.id.itemImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The File is built for every row, including the two special ones, but only the
            // plain-entry branch reads it.
            final File f = new File(paths.get(position).toString());
            // The special rows are detected by their name, not by their path.
            if ("goroot".equals(names.get(position).toString())) {
                holder.nameView.setText("返回根目录");
                // Decodes the root icon again if recycleIcons has freed it since the constructor
                // ran.
                if (this.rootIcon == null ||
                        this.rootIcon.isRecycled()){
                    this.rootIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder_root);
                }
                if (this.rootIcon != null &&
                        !this.rootIcon.isRecycled()) {
                    holder.iconView.setImageBitmap(this.rootIcon);
                }
            } else if ("goparent".equals(names.get(position).toString())) {
                holder.nameView.setText("返回上一级");
                if (this.parentIcon == null ||
                        this.parentIcon.isRecycled()){
                    this.parentIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder_parent);
                }
                if (this.parentIcon != null &&
                        !this.parentIcon.isRecycled()) {
                    holder.iconView.setImageBitmap(this.parentIcon);
                }

            } else {
                holder.nameView.setText(f.getName());

                // File.isDirectory returns false for a path that does not exist, so such entries
                // get the file icon.
                if (f.isDirectory()) {
                    if (this.folderIcon == null ||
                            this.folderIcon.isRecycled()){
                        this.folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder);
                    }
                    if (this.folderIcon != null &&
                            !this.folderIcon.isRecycled()) {
                        holder.iconView.setImageBitmap(this.folderIcon);
                    }
                }
                else {
                    if (this.fileIcon == null||
                            this.fileIcon.isRecycled()){
                        this.fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_file);
                    }
                    if (this.fileIcon != null &&
                            !this.fileIcon.isRecycled()) {
                        holder.iconView.setImageBitmap(this.fileIcon);
                    }

                }
            }
            return convertView;
        }

        @Override
        public void iwa() {

        }

        @Override
        public void iwb() {

        }

        @Override
        public void iwc() {

        }

        public final class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
        }
    }
