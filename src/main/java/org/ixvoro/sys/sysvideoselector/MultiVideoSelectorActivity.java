/*
 * Full-screen activity that scans the device for videos, lists them by bucket, and collects the
 * picked videos in a choose bar with a "count of max" label. onCreate wires the views and starts
 * either the legacy loader or the VideoLoader singleton, depending on the API level. A loaded
 * ThumbnailLoader comes back through deliverLoadResult into setVideoList, which builds the
 * BucketAdapter. VideoServiceHelper is initialised in onCreate and onStart and destroyed in onStop
 * and onDestroy, while onDestroy also releases the adapter cache, fragment data and choose bar.
 */
package org.ixvoro.sys.sysvideoselector;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.video.service.LegacyVideoLoader;
import org.ixvoro.sys.video.service.ThumbnailLoader;
import org.ixvoro.sys.video.service.VideoLoader;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.service.VideoServiceHelper;
import org.ixvoro.sys.video.service.VideoSource;
import org.ixvoro.sys.video.view.BucketAdapter;
import org.ixvoro.sys.video.view.VideoChooseBarView;

public class MultiVideoSelectorActivity extends FragmentActivityTemplate implements
        VideoFolderFragment.VideoFolderListener, VideoChooseBarView.ChooseBarListener {

    /**
     * Bucket list; its adapter is assigned in setVideoList, and item clicks go to the listener set
     * at the end of onCreate.
     */
    ListView listView;

    /**
     * Used as the second argument of selectedFormat, for example "2 of 9".
     */
    int maxCount = 9;

    int minCount = 1;

    TextView titleText;

    ImageView backButton;

    Button confirmButton;

    BucketAdapter adapter;

    VideoChooseBarView chooseBar;

    VideoFolderFragment folderFragment;

    /**
     * Loaded from resources in onCreate and formatted with the current item count first, then
     * maxCount.
     */
    String selectedFormat;

    TextView selectedCountText;

    /**
     * Static entry through which a loaded ThumbnailLoader reaches setVideoList. A null loader
     * leads to the toast there.
     */
    static void deliverLoadResult(MultiVideoSelectorActivity activity, ThumbnailLoader tn) {
        activity.setVideoList(tn);
    }

    @Override
    public void updateSelectionText() {
        // Recomputes the label from the choose bar's current item count, the same way
        // onVideoSelected does.
        String selectedText = String.format(this.selectedFormat, chooseBar.getItemCount(), this.maxCount);
        selectedCountText.setText(selectedText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.b_video_activity_ps_multi_selector);
        VideoServiceHelper.init();
        listView = (ListView) findViewById(R.id.video_sel_listView1);
        confirmButton = (Button) findViewById(R.id.video_sel_btOK);
        selectedFormat = getResources().getString(R.string.video_photo_selected);
        selectedCountText = (TextView) findViewById(R.id.video_sel_tx_middle);
        // The label shows 0 of maxCount before anything is picked.
        String initText = String.format(selectedFormat, 0, this.maxCount);
        selectedCountText.setText(initText);
        confirmButton.setOnClickListener(new MultiSelectorClickListener(this));
        // On API 10 and below the legacy loader is started without a progress dialog. Newer
        // platforms use the VideoLoader singleton and show the dialog while scanning.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            VideoSource videoSource = new VideoSource();
            LegacyVideoLoader videoLoader = new LegacyVideoLoader(this.getActivityContext(), videoSource);
            videoLoader.setListener(new VideoLoadCallback(this));
            videoLoader.start4();
        } else {
            // init must run before getInstance, and the listener is set before scan so the result
            // has somewhere to go.
            VideoLoader.init(this, new VideoSource());
            VideoLoader videoLoader = VideoLoader.getInstance();
            videoLoader.setListener(new VideoLoadFinishCallback(this));
            videoLoader.scan();
            showProcessDialog();
            hideBrowser();
            // Both hooks run after the scan and the progress dialog have started.
            onLoadingStarted();
        }
        titleText = (TextView) findViewById(R.id.video_sel_tx_title);
        backButton = (ImageView) findViewById(R.id.video_sel_btBack);
        backButton.setOnClickListener(new BackButtonListener(this));
        chooseBar = (VideoChooseBarView) findViewById(R.id.video_sel_ChooseBarView1);
        chooseBar.setOnChooseClickListener(this);
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    /**
     * Returns the activity itself; the legacy loader receives it as its Context.
     */
    public Context getActivityContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be shown, though nothing is added to it here.
        return true;
    }

    @Override
    protected void onDestroy() {
        VideoServiceHelper.destroyInstance();
        // Each field is checked for null, because the activity can be destroyed before it was set,
        // such as the adapter when no scan result arrived. The fields are then nulled to drop the
        // references.
        if (adapter != null) {
            adapter.clearCache();
        }
        adapter = null;
        if (folderFragment != null) {
            folderFragment.clearData();
        }
        folderFragment = null;
        if (chooseBar != null) {
            chooseBar.dispose();
        }
        chooseBar = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Paired with destroyInstance in onStop, so the helper exists whenever the activity is
        // started again after being stopped.
        VideoServiceHelper.init();
        super.onStart();
    }

    @Override
    protected void onStop() {
        VideoServiceHelper.destroyInstance();
        super.onStop();
    }

    /**
     * Empty here; called on the newer API path once the scan has begun.
     */
    public void hideBrowser() {
    }

    /**
     * Hook for subclasses, run once the video scan has been started.
     */
    public void onLoadingStarted() {
    }

    /**
     * Each delivery builds a fresh BucketAdapter, gives it the list view, then the data source,
     * and finally installs it on the list.
     */
    private void setVideoList(ThumbnailLoader tn) {

        if (tn != null) {

            // Logs the number of sorted groups under the tag "lb".
            Log.v("lb", String.valueOf(tn.getSortedGroups().size()));

            adapter = new BucketAdapter(this);
            if (listView != null) {
                adapter.setListView(listView);
            }
            adapter.setDataSource(tn);
            listView.setAdapter(adapter);

        } else {
            Toast toast = Toast.makeText(this, "No picture!", Toast.LENGTH_LONG);
            toast.show();

        }
    }

    @Override
    public void onVideoSelected(VideoMediaItem item) {
        // The label is refreshed after the item is added, so the third pick shows 3 with maxCount.
        this.chooseBar.addItem(item);
        String selectedText = String.format(this.selectedFormat, chooseBar.getItemCount(), this.maxCount);
        selectedCountText.setText(selectedText);

    }

    @Override
    public void onUrisChosen(List<Uri> uris) {
    }

    @Override
    public void onItemsChosen(List<Uri> uris, List<VideoMediaItem> items) {
    }
}
