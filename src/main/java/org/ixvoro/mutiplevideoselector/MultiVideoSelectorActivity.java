/*
 * Base screen for picking videos. onCreate makes the window full screen, inflates the layout,
 * binds the views and their listeners, and then starts a media scan; the scan callback builds the
 * folder adapter. Tapping a folder opens a date-grouped list, and tapping a video there opens the
 * cut view or adds the video to the selection strip. Back first returns from an open folder to the
 * folder list and finishes the activity only after that. Cut view playback follows the pause,
 * resume and destroy lifecycle.
 */
package org.ixvoro.mutiplevideoselector;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Locale;

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.mutiplevideoselector.base.Playable;
import org.ixvoro.mutiplevideoselector.cut.MV_VideoCutView;
import org.ixvoro.mutiplevideoselector.library.MV_PinnedHeaderListView;
import org.ixvoro.mutiplevideoselector.pick.BucketAdapter;
import org.ixvoro.mutiplevideoselector.pick.MV_MultiImageListView;
import org.ixvoro.mutiplevideoselector.pick.MV_TopBar;
import org.ixvoro.mutiplevideoselector.pick.VideoItemClickListener;
import org.ixvoro.mutiplevideoselector.pick.loader.BackgroundLoader;
import org.ixvoro.mutiplevideoselector.pick.loader.MediaCollection;
import org.ixvoro.mutiplevideoselector.pick.loader.MediaLoader;
import org.ixvoro.mutiplevideoselector.pick.loader.VideoScanner;
import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.image.ImageLoader2;
import org.ixvoro.sys.video.service.VideoMediaItem;

public abstract class MultiVideoSelectorActivity extends FragmentActivityTemplate
        implements MV_TopBar.TopBarClickListener, VideoItemClickListener, MV_MultiImageListView.ChooseClickListener, Playable {
    /**
     * These fields are package-private so the listener and task classes in this package can read
     * them directly.
     */
    MV_TopBar topBar;
    MV_MultiImageListView imageListView;
    ListView folderListView;
    MV_PinnedHeaderListView pinnedImageListView;
    BucketAdapter folderAdapter;
    MV_VideoCutView videoCutView;
    /**
     * When true, a tapped video opens in the cut view; when false, it goes straight into the
     * selection strip.
     */
    private boolean cutMode = true;

    /**
     * Must run after setContentView, since findViewById only searches the inflated layout.
     */
    private void initViews() {
        topBar = (MV_TopBar) findViewById(R.id.top_bar);
        topBar.setOnTopItemClickListener(this);
        topBar.setTopTitleGravity(Gravity.CENTER_VERTICAL | Gravity.START);

        imageListView = (MV_MultiImageListView) findViewById(R.id.lv_sel_image);
        imageListView.setOnChooseClickListener(this);

        folderListView = (ListView) findViewById(R.id.lv_folder);

        pinnedImageListView = (MV_PinnedHeaderListView) findViewById(R.id.plv_image);

        folderListView.setOnItemClickListener(new FolderItemClickListener(this));
        videoCutView = (MV_VideoCutView) findViewById(R.id.videoCutView);
        videoCutView.setOnCutClickListener(new CutEventHandler(this));
    }

    @Override
    public void onRightClick() {

    }

    private void initLoader(){
        showLoading();
        // API 10 and below use a BackgroundLoader with loadAsync; newer versions use the
        // MediaLoader singleton. Both paths end in a listener that calls showFolders and
        // hideLoading.
        if (Build.VERSION.SDK_INT <= 10) {
            VideoScanner scanner = new VideoScanner();
            BackgroundLoader backgroundLoader = new BackgroundLoader(this, scanner);
            backgroundLoader.setListener(new FolderLoadListener(this));
            backgroundLoader.loadAsync();
        } else {
            // init has to precede getInstance so the singleton exists and holds this scanner.
            MediaLoader.init(this, new VideoScanner());
            MediaLoader loader = MediaLoader.getInstance();
            loader.setListener(new FolderLoadResetListener(this));
            loader.load();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible pinned list means a folder is open: its adapter is detached and the folder
        // list is shown again instead of finishing.
        if (pinnedImageListView.getVisibility() == View.VISIBLE){
            pinnedImageListView.setAdapter(null);
            pinnedImageListView.setVisibility(View.GONE);
            folderListView.setVisibility(View.VISIBLE);
        }else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_multi_video_selector);
        setMode(1);

        initViews();
        // Runs after initViews because the scan callbacks use folderListView, which initViews
        // assigns.
        initLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // folderAdapter stays null if the scan has not finished or returned no collection.
        if (folderAdapter != null) {
            folderListView.setAdapter(null);
            folderAdapter.clearThumbnails();
        }
        ImageLoader2 imageLoader2 = ImageLoader2.getInstance();
        if (imageLoader2 != null)
            imageLoader2.release();
        if (videoCutView != null)
            videoCutView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cut view playback pauses and resumes along with the activity.
        if (videoCutView != null)
            videoCutView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoCutView != null)
            videoCutView.play();
    }

    @Override
    public void onMaxReached(int maxCount) {
        // Formats the maximum count into the resource string; Locale.ENGLISH keeps the number
        // formatting fixed whatever the device locale.
        ToastUtils.show3(this, String.format(Locale.ENGLISH, getResources().getString(R.string.muti_video_warning_out_of_max), maxCount), Toast.LENGTH_SHORT);
    }

    @Override
    public void onEmptySelection() {
        ToastUtils.show3(this, "Please select at least one video!", Toast.LENGTH_SHORT);
    }

    /**
     * The adapter gets its ListView before its source. A null collection only shows a toast and
     * leaves any existing folderAdapter as it was.
     */
    void showFolders(MediaCollection mediaCollection) {
        if (mediaCollection != null) {
            folderAdapter = new BucketAdapter(this);
            folderAdapter.setListView(folderListView);
            folderAdapter.setSource(mediaCollection);
            folderListView.setAdapter(folderAdapter);

        } else {
            ToastUtils.show3(this, "No Video in Sd!", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onItemClick(final VideoMediaItem i, final View selView) {
        if (i != null) {
            if (imageListView != null) {
                if (cutMode){
                    if (videoCutView != null){
                        videoCutView.setVideoPath(i);
                        videoCutView.setVisibility(View.VISIBLE);
                    }
                }else {
                    imageListView.addItem(i);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(VideoMediaItem i, View selView) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
