/*
 * Fragment that lists downloadable GIF stickers grouped by title and hands the chosen sticker on
 * to the rest of the app. onCreate gives the adapter the groups list, onCreateView wires the
 * RecyclerView, creates the DownloadDialog and starts the loader whose GifCursorCallbacks fills
 * groups and groupNames. The adapter reports sticker events through the DownloadListener methods,
 * and the dialog reports back through SelectionCallback. openSticker either starts the video
 * selector, when opened from home, or returns the sticker to the calling activity as its result,
 * and then logs a Flurry event.
 */
package org.ixvoro.slideshow.gif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.videoeditor.powermusic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.slideshow.activity.GifLibraryActivity;
import org.ixvoro.slideshow.ad.AdmobAdProfile;
import org.ixvoro.slideshow.database.HistoryCursorLoader;
import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.gifdownload.GifDownloadAdapter;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.useless.ISlideShowGifFragment;
import org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import org.ixvoro.videoeditor.activity.VideoEditorActivity;

public class GifLibraryFragment extends Fragment implements GifDownloadAdapter.DownloadListener, ISlideShowGifFragment {
    /**
     * Column list used by the loader; StickerItem.fromCursor reads rows built with it, and the
     * _group column drives the grouping.
     */
    static final String[] projection = new String[]{"title", "_data", "url", "icon_url", "download_state", "file_type", "_group", "image_url"};
    GifDownloadAdapter adapter;
    private Activity activity;
    DownloadDialog downloader;
    boolean fromHome = false;
    List<String> groupNames = new ArrayList();
    List<GifDownloadAdapter.GifItem> groups = new ArrayList();
    /**
     * Created at construction, so the same callbacks object, holding this fragment, serves every
     * load of loader 1.
     */
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new GifCursorCallbacks(this);
    StickerItem selectedSticker;

    /**
     * Prefers the current activity and falls back to the one saved in onAttach. It returns null
     * after onDestroy clears that field while the fragment is detached.
     */
    final Activity hostActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        if (this.activity != null) {
            return this.activity;
        }
        return null;
    }

    /**
     * Uses the ad profile's GIF setting when an AdmobAdProfile instance exists and the plain
     * dialog otherwise. The listener is set in both cases so SelectionCallback always receives the
     * dialog's results.
     */
    private void initDownloader() {
        AdmobAdProfile admobAdProfile = AdmobAdProfile.getInstance(hostActivity());
        if (admobAdProfile != null) {
            this.downloader = new DownloadDialog(hostActivity(), admobAdProfile.getGif());
        } else {
            this.downloader = new DownloadDialog(hostActivity());
        }
        this.downloader.setListener(new SelectionCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new GifDownloadAdapter(hostActivity());
        this.adapter.setListener(this);
        // GifCursorCallbacks later clears and refills this same list object in place, then calls
        // notifyDataSetChanged.
        this.adapter.setItems(this.groups);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(hostActivity()).inflate(R.layout.gif_download_activity, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity()));
        recyclerView.setAdapter(this.adapter);
        // Called on every view creation because onDestroyView releases the dialog, so a recreated
        // view gets a fresh one.
        initDownloader();
        getLoaderManager().initLoader(1, getArguments(), this.loaderCallbacks);
        // Read after the loader starts. SelectionCallback and openSticker use fromHome to choose
        // between the video selector and returning a result.
        this.fromHome = getArguments().getBoolean("is_fromhome", false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.release();
        }
        // The list is cleared and the field nulled after the adapter is released.
        this.groups.clear();
        this.groups = null;
        this.activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.downloader != null) {
            this.downloader.release();
        }
    }

    /**
     * From home, this starts the multi-video selector with menu_mode 1, the GIF bottom-type
     * ordinal and the sticker's file type and path. Otherwise it records the path in history,
     * copies path and type onto the intent that launched the host, sets RESULT_OK and finishes the
     * host.
     */
    void openSticker(StickerItem stickerItem) {
        if (this.fromHome) {
            Intent intent = new Intent(getActivity(), TemplateMultiVideoSelectorActivity.class);
            intent.putExtra("menu_mode", 1);
            intent.putExtra("bottom_type", VideoEditorActivity.BottomType.Gif.ordinal());
            intent.putExtra("fileType", stickerItem.getFileType());
            intent.putExtra("filePath", stickerItem.getFilePath());
            startActivity(intent);
        } else {
            HistoryCursorLoader.updateHistory(hostActivity(), stickerItem.getFilePath());
            if (hostActivity() != null) {
                Intent intent = hostActivity().getIntent();
                intent.putExtra("filePath", stickerItem.getFilePath());
                intent.putExtra("fileType", stickerItem.getFileType());
                hostActivity().setResult(Activity.RESULT_OK, intent);
                hostActivity().finish();
            }
        }
        // Runs on both branches, so every opened sticker is logged under the GIF event with its
        // name.
        Map<String, String> params = new HashMap<>();
        params.put("GIF", stickerItem.getName());
        com.flurry.android.FlurryAgent.logEvent("GIF", params);
    }

    @Override
    public void onDownloadFail(StickerItem stickerItem) {
        // Stores the sticker so that SelectionCallback can open it once the dialog reports done or
        // cancel.
        this.selectedSticker = stickerItem;
    }

    @Override
    public void onError() {
        if (this.downloader != null) {
            this.downloader.resetViews();
        }
    }

    @Override
    public void onComplete() {
        if (hostActivity() instanceof GifLibraryActivity) {
            ((GifLibraryActivity) hostActivity()).releaseAdapterBitmaps();
        }
    }

    @Override
    public void onDownloadStart(StickerItem stickerItem) {
        // Opens the sticker right away without waiting for the dialog.
        openSticker(stickerItem);
    }

    @Override
    public void onDownloadSuccess(StickerItem stickerItem) {
        // Shows the dialog and loads the sticker's URL as its image, or passes null when no
        // sticker is given.
        if (this.downloader != null) {
            this.downloader.show();
            if (stickerItem != null) {
                this.downloader.setImage(stickerItem.getUrl(), null);
            } else {
                this.downloader.setImage(null, null);
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available. A missing
     * service, no active network or any exception thrown while querying all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public void onProgress(int progress) {
        if (this.downloader != null) {
            // percent (0-100) scaled to a 0-30 range
            this.downloader.updateProgress((int) ((((float) progress) / 100.0f) * 30.0f));
        }
    }

    @Override
    public void issgfa() {
    }

    @Override
    public void issgfb() {
    }

    @Override
    public void issgfc() {
    }
}
