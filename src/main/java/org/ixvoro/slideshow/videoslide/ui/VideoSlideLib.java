/*
 * Shows the library of video templates in a two-column grid and opens a preview for the tapped
 * one. The adapter is built over the same items list the screen owns, and SlideLoader loads the
 * library asynchronously with a NetDataCallback. The adapter's click listener is a SeekListener.
 * openItem records the opened position so onResume can rebind that cell on return and update its
 * downloaded mark. A template counts as downloaded when its folder under basePath holds
 * config.json and video.mp4.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import beauty.musicvideo.collagemaker.videoshow.R;

import org.ixvoro.slideshow.homeflow.HomeConstants;
import org.ixvoro.slideshow.slideload.SlideLoader;
import org.ixvoro.slideshow.utils.EventLogger;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.videoeditor.activity.BaseLoadingActivity;

public class VideoSlideLib extends BaseLoadingActivity {

    View emptyView;
    LibraryAdapter adapter;
    /**
     * Shared by reference with the adapter, so it must stay the same list object; putting a new
     * list here would leave the grid showing the old one.
     */
    List<VideoSlideNetBean> items = new ArrayList<VideoSlideNetBean>();
    /**
     * Position of the last opened template, or -1 when no cell waits for a refresh.
     */
    private int postion = -1;

    private void loadLibrary() {
        // The loading indicator is shown before the async load starts.
        showLoading();
        SlideLoader libraryLoader = new SlideLoader();
        libraryLoader.loadAsync(new NetDataCallback(this), this, false);
    }

    final void openItem(int position) {
        // Stored even when out of range; a valid position logs a click event and opens
        // VideoSlidePreview with the bean as the "slide_preview" extra.
        postion = position;
        if ((position >= 0) && (position < items.size())) {
            VideoSlideNetBean bean = items.get(position);
            EventLogger.logEvent(this, "MVVideo", bean.getName(), "lib_click");
            Intent intent = new Intent(this, VideoSlidePreview.class);
            intent.putExtra("slide_preview", bean);
            startActivity(intent);
        }
    }

    private String basePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_slide_lib);

        emptyView = findViewById(R.id.empty);

        // The app's folder under HomeConstants.rootDir plus "/videoslide/"; each template lives in
        // a subfolder named after it, and VideoSlidePreview builds the same path.
        basePath = HomeConstants.rootDir + getPackageName() + "/videoslide/";

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LibraryAdapter(items, basePath);
        adapter.setItemClickListener(new SeekListener(this));
        recyclerView.setAdapter(adapter);
        loadLibrary();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding the cell the user comes back to lets it show a download that finished in the
        // preview.
        if (postion != -1 && adapter != null) {
            adapter.notifyItemChanged(postion);
            postion = -1;
        }
    }

    /**
     * Adapter 类
     */
    public static class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.ItemViewHolder> {

        /**
         * The same list object as the activity's items, so additions made there show up here.
         */
        private List<VideoSlideNetBean> items;
        ItemClickListener itemClickListener;
        private String basePath;

        public LibraryAdapter(List<VideoSlideNetBean> items, String basePath) {
            this.items = items;
            this.basePath = basePath;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            // Guards against a position outside the list.
            if (position < 0 || position >= items.size()) {
                return;
            }
            VideoSlideNetBean bean = items.get(position);
            // Glide crops the icon to fill its view and shows the launcher icon while loading and
            // on failure.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher);
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(bean.getIcon()).apply(options).into(holder.iconView);
            holder.nameView.setText(bean.getName());
            // The selected state marks a template already on disk.
            if (isDownloaded(bean)) {
                holder.selectedView.setSelected(true);

            } else {
                holder.selectedView.setSelected(false);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_lib_item, parent, false);
            return new ItemViewHolder(view);
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView iconView;
            private TextView nameView;
            private View selectedView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.image);
                nameView = (TextView) itemView.findViewById(R.id.text);
                selectedView = itemView.findViewById(R.id.image_selected);
                // The click handler gets both this holder and its adapter.
                itemView.setOnClickListener(new ItemViewClickListener(this, LibraryAdapter.this));
            }
        }

        private boolean isDownloaded(VideoSlideNetBean bean) {
            if (bean == null) {
                return false;
            }
            // For a template named Love, the folder basePath + Love must exist with
            // Love/config.json and Love/video.mp4 in it; missing either means not downloaded.
            // VideoSlidePreview.isDownloaded uses the same rule, so the two must change together.
            File out = new File(basePath + bean.getName());
            File configFile = new File(basePath + bean.getName() + File.separator +"config.json");
            File videoFile = new File(basePath + bean.getName() + File.separator  + "video.mp4");
            return out.exists() && out.isDirectory() && configFile.exists() && videoFile.exists();
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    public interface ItemClickListener {

        /**
         * Receives the adapter position of the tapped item.
         */
        void onItemClick(int positon);
    }
}
