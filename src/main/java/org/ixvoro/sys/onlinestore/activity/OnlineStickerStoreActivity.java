/*
 * Shows one list that switches between the store's stickers not yet on storage and the downloaded
 * ones, with download or delete on click. showMode picks the list: loadStore sets noDownload and
 * fetches the store JSON only while onlineData is null, and refreshStore sets downloaded and
 * rereads storage. updateMaterials builds either list from onlineData and localMaterials. A
 * download runs through MaterialDownloadListener, which unpacks and records the sticker, sets
 * materialChanged, rereads localMaterials and posts StickerStoreLoadTask. A delete first asks for
 * confirmation in an AlertDialog.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import beauty.musicvideo.videoeditor.powermusic.db.MaterialUrls;

import org.ixvoro.sys.net.HttpRequest;
import org.ixvoro.sys.onlinestore.R;
import org.ixvoro.sys.onlinestore.cache.MaterialCache;
import org.ixvoro.sys.onlinestore.cache.MaterialListAdapter;
import org.ixvoro.sys.onlinestore.download.FileDownloader;
import org.ixvoro.sys.onlinestore.material.MaterialLoader;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.sys.onlinestore.widget.DownloadDialog;
import org.ixvoro.sys.onlinestore.widget.DownloadListAdapter;

/**
 * Sticker material store of the base library, with two lists: the store's stickers that are not
 * on storage yet (download button) and the downloaded ones (delete button). The store list comes
 * from the material server; a download unpacks the material into its folder. Back returns result
 * 256 with the starting intent when materials were added or deleted.
 */
public class OnlineStickerStoreActivity extends Activity implements DownloadListAdapter.OnDownloadItemClickListener {

    /**
     * noDownload lists store entries missing from storage, and downloaded lists what is on
     * storage.
     */
    public enum ShowListMode {
        noDownload, downloaded
    }

    public static final String materialType = "sticker";

    String onlineData;
    /**
     * Set when a download finishes; nothing in this class clears it.
     */
    boolean materialChanged = false;
    DownloadListAdapter listAdapter;
    DownloadDialog downloadDialog;

    private ShowListMode showMode = ShowListMode.noDownload;
    /**
     * Starts empty so contains works before the first refresh. After that, refreshLocalMaterials
     * keeps the cache's own list, not a copy.
     */
    private List<OnlineMaterial> localMaterials = new ArrayList<>();
    private MaterialListAdapter dataSource;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_online_store);
        findViewById(R.id.store_back).setOnClickListener(new StickerStoreBackListener(this));
        findViewById(R.id.store_tab_online).setOnClickListener(new StickerStoreLoadListener(this));
        findViewById(R.id.store_tab_local).setOnClickListener(new StickerStoreRefreshListener(this));
        findViewById(R.id.store_manage).setVisibility(View.GONE);
        loadingView = findViewById(R.id.store_loading);
        dataSource = new MaterialListAdapter(this);
        listAdapter = new DownloadListAdapter(this);
        listAdapter.setItemClickListener(this);
        ((ListView) findViewById(R.id.store_list)).setAdapter(listAdapter);
        // Storage is read before the store list is requested, so the first filtered list already
        // leaves out downloaded stickers.
        refreshLocalMaterials();
        loadStore();
    }

    /**
     * Shows the store's stickers that are not downloaded, fetching the store list first when it
     * hasn't come yet.
     */
    void loadStore() {
        showMode = ShowListMode.noDownload;
        // The store list is requested only while onlineData is null; later calls reuse it without
        // a request.
        if (onlineData == null) {
            loadingView.setVisibility(View.VISIBLE);
            HttpRequest.get(MaterialUrls.materialLibraryUrl("V1/SlideShow/getMaterials?type=" + materialType),
                    new StickerStoreDownloadCallback(this));
        } else {
            updateMaterials();
        }
    }

    /**
     * Shows the downloaded stickers.
     */
    void refreshStore() {
        showMode = ShowListMode.downloaded;
        // Storage is reread so stickers deleted or downloaded since the last read are listed
        // correctly.
        refreshLocalMaterials();
        updateMaterials();
    }

    void refreshLocalMaterials() {
        MaterialCache.loadMaterials(this, materialType);
        List<OnlineMaterial> cached = MaterialCache.getMaterials(materialType);
        localMaterials = cached != null ? cached : new ArrayList<OnlineMaterial>();
    }

    /**
     * Fills the list for the current mode.
     */
    void updateMaterials() {
        List<OnlineMaterial> shown;
        if (showMode == ShowListMode.downloaded) {
            // A copy, so the adapter's list stays separate from localMaterials and from the cache
            // list it holds.
            shown = new ArrayList<>(localMaterials);
        } else {
            shown = new ArrayList<>();
            // parseList returns an empty list for a null onlineData, so this mode shows nothing
            // until the store list has arrived.
            for (OnlineMaterial material : MaterialLoader.parseList(this, materialType, onlineData)) {
                // contains relies on OnlineMaterial.equals to match a store entry with its
                // downloaded copy.
                if (!localMaterials.contains(material)) {
                    shown.add(material);
                }
            }
        }
        dataSource.setMaterials(shown);
        listAdapter.setData(dataSource, showMode);
        listAdapter.notifyDataSetChanged();
    }

    void dismissLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Downloads a store sticker, or asks before deleting a downloaded one.
     */
    @Override
    public void onItemClick(OnlineMaterial sticker) {
        if (showMode == ShowListMode.noDownload) {
            // Created once and reused for every download.
            if (downloadDialog == null) {
                downloadDialog = new DownloadDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            }
            downloadDialog.show();
            sticker.downloadContent(this, new MaterialDownloadListener(this, sticker));
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.store_delete_confirm)
                    .setPositiveButton(android.R.string.ok, new StickerStoreDeleteListener(this, sticker))
                    .setNegativeButton(android.R.string.cancel, new StickerStoreDismissListener(this))
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back takes the same path as the on-screen back button.
        findViewById(R.id.store_back).performClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listAdapter.releaseAll();
    }

    /**
     * Follows the download of one material: unpacks it and records it when it is done.
     */
    class MaterialDownloadListener implements FileDownloader.DownloadListener {
        final OnlineStickerStoreActivity activity;
        final OnlineMaterial material;

        MaterialDownloadListener(OnlineStickerStoreActivity activity, OnlineMaterial material) {
            this.activity = activity;
            this.material = material;
        }

        @Override
        public void onFinish(Object result) {
            // Unpacking comes before saveInfo because MaterialLoader.loadMaterials lists only
            // folders that have the info file. A sticker therefore counts as downloaded only after
            // its content is unpacked.
            material.unpackContent();
            material.deleteLocalDir();
            MaterialLoader.saveInfo(material);
            activity.materialChanged = true;
            if (activity.downloadDialog != null) {
                activity.downloadDialog.dismiss();
            }
            // localMaterials is reread before the load task is posted, so any list built after
            // this point leaves out the new sticker.
            activity.refreshLocalMaterials();
            new Handler(activity.getMainLooper()).post(new StickerStoreLoadTask(activity));
        }

        @Override
        public void onProgress(Integer... values) {
            // The first varargs value is the percent; a call with no values is ignored.
            if (activity.downloadDialog != null && values.length > 0) {
                activity.downloadDialog.setProgress(values[0]);
            }
        }

        @Override
        public void onDownloadFailure() {
            // Failure handling is posted to the main looper, where dialogs and views may be
            // touched.
            new Handler(activity.getMainLooper()).post(new StickerStoreDownloadFailureTask(this));
        }
    }
}
