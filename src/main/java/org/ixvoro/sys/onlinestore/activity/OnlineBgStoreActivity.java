/*
 * Shows the store's backgrounds that are not yet on storage and downloads one on click. onCreate
 * wires the buttons, shows the loading view and starts an HttpRequest for this type's list with
 * BgStoreDownloadCallback as its listener. updateMaterials parses onlineData through
 * MaterialLoader and drops every entry MaterialCache already has. A click shows the shared
 * DownloadDialog and starts the download with a MaterialDownloadListener, which unpacks and
 * records the material and then posts BgStoreLoadTask to the main looper. onResume rebuilds the
 * list whenever onlineData is set.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.app.Activity;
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
import org.ixvoro.sys.onlinestore.widget.BgListAdapter;
import org.ixvoro.sys.onlinestore.widget.DownloadDialog;

/**
 * Background material store of the base library: the store's backgrounds that are not on storage
 * yet, each with a download button, and a button to the manager of the downloaded ones. The
 * downloaded backgrounds are what the collage's background bar lists (MaterialCache, key
 * materialType). Back returns result 257.
 */
public class OnlineBgStoreActivity extends Activity implements BgListAdapter.OnBgItemClickListener {

    /**
     * This is the key for MaterialCache and MaterialLoader and also the type in the store request.
     * OnlineBgManagerActivity reads the same constant, so both screens work on one type folder.
     */
    public static final String materialType = "background";

    /**
     * Raw JSON of the store list. It is null until it is stored, and while it is null onResume
     * does not rebuild the list.
     */
    String onlineData;
    /**
     * Made on the first click and reused for every later download.
     */
    DownloadDialog downloadDialog;

    private BgListAdapter listAdapter;
    private MaterialListAdapter dataSource;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_online_store);
        findViewById(R.id.store_back).setOnClickListener(new BgStoreFinishListener(this));
        findViewById(R.id.store_manage).setOnClickListener(new BgStoreManagerOpenListener(this));
        // This screen has a single list, so the two tab buttons of the shared layout are hidden.
        findViewById(R.id.store_tab_online).setVisibility(View.GONE);
        findViewById(R.id.store_tab_local).setVisibility(View.GONE);
        loadingView = findViewById(R.id.store_loading);
        dataSource = new MaterialListAdapter(this);
        listAdapter = new BgListAdapter(this);
        listAdapter.setAdapterType(BgListAdapter.BgAdapterType.ONLINE);
        listAdapter.setItemClickListener(this);
        ((ListView) findViewById(R.id.store_list)).setAdapter(listAdapter);
        loadingView.setVisibility(View.VISIBLE);
        HttpRequest.get(MaterialUrls.materialLibraryUrl("V1/SlideShow/getMaterials?type=" + materialType),
                new BgStoreDownloadCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Backgrounds deleted in the manager come back to the store list.
        if (onlineData != null) {
            updateMaterials();
        }
    }

    /**
     * Lists the store's backgrounds that are not downloaded.
     */
    void updateMaterials() {
        MaterialCache.loadMaterials(this, materialType);
        List<OnlineMaterial> local = MaterialCache.getMaterials(materialType);
        List<OnlineMaterial> shown = new ArrayList<>();
        for (OnlineMaterial material : MaterialLoader.parseList(this, materialType, onlineData)) {
            // contains compares with OnlineMaterial.equals, so that method decides which store
            // entries count as downloaded. A null from the cache hides nothing.
            if (local == null || !local.contains(material)) {
                shown.add(material);
            }
        }
        dataSource.setMaterials(shown);
        listAdapter.setDataSource(dataSource);
        listAdapter.notifyDataSetChanged();
    }

    void dismissLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(OnlineMaterial sticker) {
        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        }
        downloadDialog.show();
        sticker.downloadContent(this, new MaterialDownloadListener(this, sticker));
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the back button's listener instead of the default finish.
        findViewById(R.id.store_back).performClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listAdapter.releaseAll();
    }

    /**
     * Follows the download of one background: unpacks and records it when it is done.
     */
    class MaterialDownloadListener implements FileDownloader.DownloadListener {
        final OnlineBgStoreActivity activity;
        final OnlineMaterial material;

        MaterialDownloadListener(OnlineBgStoreActivity activity, OnlineMaterial material) {
            this.activity = activity;
            this.material = material;
        }

        @Override
        public void onFinish(Object result) {
            // The info file is written after unpacking. MaterialLoader.loadMaterials lists only
            // folders that have it, so the background counts as downloaded only once its content
            // is unpacked.
            material.unpackContent();
            material.deleteLocalDir();
            MaterialLoader.saveInfo(material);
            if (activity.downloadDialog != null) {
                activity.downloadDialog.dismiss();
            }
            new Handler(activity.getMainLooper()).post(new BgStoreLoadTask(activity));
        }

        @Override
        public void onProgress(Integer... values) {
            // values is a varargs array and may be empty, so the first element is read only when
            // one is there.
            if (activity.downloadDialog != null && values.length > 0) {
                activity.downloadDialog.setProgress(values[0]);
            }
        }

        @Override
        public void onDownloadFailure() {
            // The failure is handled on the main looper, where dialogs and views may be touched.
            new Handler(activity.getMainLooper()).post(new BgStoreDownloadFailureTask(this));
        }
    }
}
