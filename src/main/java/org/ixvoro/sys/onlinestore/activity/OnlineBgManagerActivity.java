/*
 * Lists the backgrounds on storage for OnlineBgStoreActivity.materialType and deletes one after
 * the user confirms. reload calls MaterialCache.loadMaterials, copies the cached list into the
 * MaterialListAdapter and hands that to the BgListAdapter, which is set to LOCAL mode. A click
 * opens a confirm dialog whose OK button runs DeleteListener, and DeleteListener calls reload
 * after deleting, so the list follows storage.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.onlinestore.R;
import org.ixvoro.sys.onlinestore.cache.MaterialCache;
import org.ixvoro.sys.onlinestore.cache.MaterialListAdapter;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.sys.onlinestore.widget.BgListAdapter;

/**
 * The downloaded backgrounds of the background store, each with a delete button that asks first.
 */
public class OnlineBgManagerActivity extends Activity implements BgListAdapter.OnBgItemClickListener {

    private BgListAdapter listAdapter;
    private MaterialListAdapter dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_bg_manager);
        findViewById(R.id.manager_back).setOnClickListener(v -> finish());
        dataSource = new MaterialListAdapter(this);
        listAdapter = new BgListAdapter(this);
        listAdapter.setAdapterType(BgListAdapter.BgAdapterType.LOCAL);
        listAdapter.setItemClickListener(this);
        ((ListView) findViewById(R.id.manager_list)).setAdapter(listAdapter);
        reload();
    }

    private void reload() {
        MaterialCache.loadMaterials(this, OnlineBgStoreActivity.materialType);
        List<OnlineMaterial> local = MaterialCache.getMaterials(OnlineBgStoreActivity.materialType);
        // The copy keeps the adapter's list separate from the cache's own list. A null from
        // getMaterials gives an empty list instead of null.
        dataSource.setMaterials(local != null ? new ArrayList<>(local) : new ArrayList<OnlineMaterial>());
        listAdapter.setDataSource(dataSource);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(final OnlineMaterial sticker) {
        // Each dialog gets its own DeleteListener holding the clicked material, so OK always
        // deletes the item that opened the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.store_delete_confirm)
                .setPositiveButton(android.R.string.ok, new DeleteListener(sticker))
                .setNegativeButton(android.R.string.cancel, new BgManagerDismissListener(this))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listAdapter.releaseAll();
    }

    /**
     * Deletes the background's folder and lists the rest.
     */
    class DeleteListener implements DialogInterface.OnClickListener {
        final OnlineMaterial material;

        DeleteListener(OnlineMaterial material) {
            this.material = material;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // deleteRoot runs before reload, so the reread list no longer has this background. The
            // store screen's onResume lists it again when onlineData is set there.
            material.deleteRoot();
            reload();
            dialog.dismiss();
        }
    }
}
