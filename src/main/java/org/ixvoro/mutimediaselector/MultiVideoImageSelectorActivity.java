/*
 * Base screen for picking videos and images, with optional video trimming. loadMedia scans the
 * media store for one type, and the scan callbacks fill the folder list. A folder tap then fills
 * the grid, and a grid tap goes through onMediaItemClicked into the selected strip or the cut
 * view. Package-private fields are shared with the listener classes in this package, which read
 * and replace the adapters and cut view. setMediaTypeTabs starts the first scan and needs the
 * views bound by onCreate.
 */
package org.ixvoro.mutimediaselector;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;
import java.util.Locale;

import org.cyvirix.mutimediaselector.R;
import org.ixvoro.mutimediaselector.base.CutListener;
import org.ixvoro.mutimediaselector.cut.VI_VideoCutView;
import org.ixvoro.mutimediaselector.pick.BucketAdapter;
import org.ixvoro.mutimediaselector.pick.GalleryAdapter;
import org.ixvoro.mutimediaselector.pick.SelectorListener;
import org.ixvoro.mutimediaselector.pick.VI_ResSelectedView;
import org.ixvoro.mutimediaselector.pick.VI_TopBar;
import org.ixvoro.mutimediaselector.pick.cache.BitmapLoader;
import org.ixvoro.mutimediaselector.pick.scan.MediaGroups;
import org.ixvoro.mutimediaselector.pick.scan.MediaLoader;
import org.ixvoro.mutimediaselector.pick.scan.MediaManager;
import org.ixvoro.mutimediaselector.pick.scan.MediaStoreScanner;
import org.ixvoro.sys.activity.FragmentActivityTemplate_two;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;

/**
 * 多选择器，支持视频选择，图片选择以及裁剪
 *
 */

public abstract class MultiVideoImageSelectorActivity extends FragmentActivityTemplate_two implements VI_TopBar.TopBarListener,
        SelectorListener, VI_ResSelectedView.SelectionListener, CutListener {

    public static int defaultMaxCount = 4;

    /**
     * Rows of the selected strip counted when sizing its thumbnail cache.
     */
    public static int rowCount = 3;

    /** 文件夹列表 */
    ListView folderList;
    /** 图片以及视频预览区 */
    StickyGridHeadersGridView imageGrid;

    /**
     * Its title is set to the open bucket's name by FolderListItemClickListener, and its tab
     * clicks come back to onVideoTab and onImageTab.
     */
    VI_TopBar topBar;

    /**
     * Shown by onMediaItemClicked in cut mode, and hidden by runnables that VideoCutListener
     * posts.
     */
    VI_VideoCutView cutView;
    /** 选中的图片视图 */
    protected VI_ResSelectedView selectedView;

    private boolean cutMode = false;//是否启用裁剪功能

    /** 当前加载的类型：0 视频，1 图片 */
    int mediaType = -1;
    /**
     * Replaced on each scan result, and read by FolderListItemClickListener for a bucket's media
     * and name.
     */
    BucketAdapter folderAdapter;

    /**
     * Binds views and wires listeners. This must run before any scan, because showFolderItems and
     * the click listeners use these fields. The grid shows four columns.
     */
    private void initViews() {
        topBar = (VI_TopBar) findViewById(R.id.top_bar);
        topBar.setOnTopItemClickListener(MultiVideoImageSelectorActivity.this);
        topBar.setTopTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        selectedView = (VI_ResSelectedView) findViewById(R.id.lv_sel_image);
        selectedView.setOnChooseClickListener(this);
        folderList = (ListView) findViewById(R.id.lv_folder);
        imageGrid = (StickyGridHeadersGridView) findViewById(R.id.plv_image);
        imageGrid.setNumColumns(4);
        imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));
        folderList.setOnItemClickListener(new FolderListItemClickListener(this));
        cutView = (VI_VideoCutView) findViewById(R.id.videoCutView);
        cutView.setOnCutClickListener(new VideoCutListener(this));
    }

    /**
     * Called by both scan callbacks. A null result or unbound folder list gives the video toast
     * when mediaType is 0, and the image toast for any other value, including -1.
     */
    void showFolderItems(MediaGroups result) {
        if (result == null || folderList == null) {
            if (mediaType == 0)
                ToastUtil.show2(this, "No Video in Sd!", Toast.LENGTH_SHORT);
            else
                ToastUtil.show2(this, "No Image in Sd!", Toast.LENGTH_SHORT);
            return;
        }
        folderList.setVisibility(View.VISIBLE);
        imageGrid.setVisibility(View.INVISIBLE);
        // The old adapter drops its list view first, so only one BucketAdapter is tied to
        // folderList.
        if (folderAdapter != null) {
            folderAdapter.releaseListView();
        }
        folderAdapter = new BucketAdapter(MultiVideoImageSelectorActivity.this);
        folderAdapter.setListView(folderList);
        folderAdapter.setSource(result);
        folderList.setAdapter(folderAdapter);
    }

    /**
     * Starts an asynchronous scan of type 0 (video) or 1 (image). The callback that receives the
     * result closes the dialog shown here.
     */
    private void loadMedia(int type) {

        // Pending thumbnail loads are pruned only on a type change. mediaType starts at -1, so the
        // first call always counts as a change: for example, -1 to 0 prunes and stores 0.
        // Reloading the same type still rescans.
        if (mediaType != type) {
            BitmapLoader loader = BitmapLoader.getInstance();
            if (loader != null && !loader.isDestroyed()) {
                loader.prunePending();
            }
            mediaType = type;
        }

        showLoadingDialog();
        MediaStoreScanner scanner = new MediaStoreScanner(type);
        // API 10 and below use MediaLoader; newer versions use MediaManager, which is
        // re-initialised with this scanner every time.
        if (Build.VERSION.SDK_INT <= 10) {
            MediaLoader task = new MediaLoader(this, scanner);
            task.setListener(new ActivityFolderPickCallback(this));
            task.startScan();
        } else {
            MediaManager.init(MultiVideoImageSelectorActivity.this, scanner);
            MediaManager manager = MediaManager.getInstance();
            manager.setListener(new ActivityPickDoneCallback(this));
            manager.submitScan();
        }
    }

    @Override
    public void onEmptyConfirm() {
        ToastUtil.show2(this, "Please select at least one video or image!", Toast.LENGTH_SHORT);
    }

    protected void setMaxSelectCount(int count) {
        selectedView.setMaxCount(count);
    }

    /**
     * Types 0 and 2 load videos, and types 1, 3 and 4 load images. Every case except 2 hides both
     * tabs, so only type 2 lets the user switch. Any other value starts no scan.
     */
    public void setMediaTypeTabs(int triggerType) {
        switch (triggerType) {
            case 0: {
                loadMedia(0);
                findViewById(R.id.tv_top_video).setVisibility(View.GONE);
                findViewById(R.id.tv_top_image).setVisibility(View.GONE);
            }
            break;

            case 1:
            case 3:
            case 4: {
                loadMedia(1);
                findViewById(R.id.tv_top_video).setVisibility(View.GONE);
                findViewById(R.id.tv_top_image).setVisibility(View.GONE);
            }
            break;

            case 2: {
                loadMedia(0);
            }
            break;

            default: {

            }
            break;
        }

    }

    /**
     * From the grid, back releases and clears the grid adapter and returns to the folder list.
     * From the folder list, back closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (imageGrid.getVisibility() == View.VISIBLE) {
            ListAdapter adapter = imageGrid.getLocalListAdapter();
            if (adapter != null) {
                if (adapter instanceof GalleryAdapter) {
                    GalleryAdapter galleryAdapter = (GalleryAdapter) adapter;
                    galleryAdapter.releaseGridView();
                }
            }

            imageGrid.setAdapter(null);
            imageGrid.setVisibility(View.GONE);
            folderList.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_multi_res_selector);
        setActionBarMode(1);
        initViews();

    }

    /**
     * Detaches the strip, adapters and cut view, and destroys the shared BitmapLoader. loadMedia
     * skips pruning a loader that reports itself destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (selectedView != null) {
            selectedView.clearItems();
        }
        if (folderAdapter != null) {
            folderList.setAdapter(null);
            folderAdapter.releaseListView();
        }

        if (imageGrid != null) {
            ListAdapter adapter = imageGrid.getLocalListAdapter();
            if (adapter != null) {
                if (adapter instanceof GalleryAdapter) {
                    GalleryAdapter galleryAdapter = (GalleryAdapter) adapter;
                    galleryAdapter.releaseGridView();
                }
            }
        }
        BitmapLoader bitmapLoader = BitmapLoader.getInstance();
        if (bitmapLoader != null) {
            bitmapLoader.destroy();
        }
        if (cutView != null) {
            cutView.release();
        }


    }

    /**
     * Cut view playback follows the activity: it pauses here and restarts in onResume, which also
     * runs after onCreate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cutView != null) {
            cutView.pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cutView != null) {
            cutView.startPlayback();
        }
    }


    @Override
    public void onImageTab() {
        loadMedia(1);
    }


    protected void addSelectedItems(List<VideoMediaItem> items) {
        for (VideoMediaItem item : items) {
            selectedView.addItem(item);
        }
    }

    /**
     * The English locale keeps the formatted count in ASCII digits whatever the device locale.
     */
    @Override
    public void onMaxReached(int maxCount) {
        ToastUtil.show2(this, String.format(Locale.ENGLISH,
                MultiVideoImageSelectorActivity.this.getResources().getString(R.string.muti_video_warning_out_of_max), maxCount), Toast.LENGTH_SHORT);
    }

    /**
     * Routes a tapped item. In cut mode, a video copy goes to the cut view. Otherwise, a video
     * copy gets a full-length cut range and images are added as they are. A null item or unbound
     * strip is ignored.
     */
    public void onMediaItemClicked(MediaItemRes media, View view) {
        if (media != null && selectedView != null) {
            if (cutMode && media instanceof VideoMediaItem) {
                if (cutView != null) {
                    cutView.setVideoPath(((VideoMediaItem) media).copy());
                    cutView.setVisibility(View.VISIBLE);
                }
            } else {
                if (media instanceof VideoMediaItem) {
                    VideoMediaItem _media = ((VideoMediaItem) media).copy();
                    if (_media.getDuration() < 2000L) {
                        ToastUtil.show2(MultiVideoImageSelectorActivity.this,
                                "video is too short and may fail to save!", Toast.LENGTH_SHORT);
                    }
                    // The range spans the whole clip: a duration of 5000 gives 0 to 5000. Short
                    // videos are still added after the warning.
                    _media.setCutRange(false, 0L, _media.getDuration());
                    selectedView.addItem(_media);
                } else {
                    selectedView.addItem(media);
                }

            }
        }
    }


    @Override
    public void onRightClick() {
    }

    @Override
    public void onVideoTab() {
        loadMedia(0);
    }

    @Override
    public void onSelectionChanged() {
    }

}
