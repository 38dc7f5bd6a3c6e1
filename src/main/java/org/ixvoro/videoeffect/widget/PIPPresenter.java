/*
 * Keeps the picture-in-picture list for an effect view: it appends batches from a loader built
 * from local and online loaders to pipList, pushes each batch to the view, restores a remembered
 * selection by unique name and downloads the item at position on request. Loading starts in
 * release(), which resets the count, the view and the list; onLoaded counts its calls and reorders
 * the second batch by a stored sort string. Download progress, finish and failure come back
 * through the downloader listener, and onFinish records the downloaded item's index as
 * selectedPosition, which load() passes to the select listener. Most view calls are skipped when
 * hasValue() is false.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import beauty.musicvideo.videoeditor.powermusic.db.HttpUtils;
import org.ixvoro.presenter.pip.CompositePIPLoader;
import org.ixvoro.presenter.pip.LocalPIPLoader;
import org.ixvoro.presenter.pip.NativeAdManager;
import org.ixvoro.presenter.pip.OnlinePIPLoader;
import org.ixvoro.presenter.pip.PIPLoader;
import org.ixvoro.support.util.UiUtils;
import org.ixvoro.sys.onlinestore.download.FileDownloader;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.videoeffect.pip.PIPRes;

/**
 * 加载s画中画的列表，主要有两种数据，一种是本地的，一种是需要通过网络去获取的。
 */
public class PIPPresenter extends EffectPresenter
    implements PIPLoader.PIPLoadCallback, FileDownloader.DownloadListener
{
    /**
     * Index that load() passes to the select listener; it starts at -1 and only onFinish sets it.
     */
    int selectedPosition = -1;
    /**
     * Index of the item downloadIfReady downloads; onFinish overwrites it with the downloaded
     * item's current index in pipList, or -1 if the item is gone.
     */
    int position = 0;
    /**
     * Counts onLoaded calls since the last release(); the second call triggers the sort, and later
     * calls also restore the selection.
     */
    private int             loadCount    = 0;
    final List<PIPRes> pipList;
    /**
     * Unique name saved by setPath, so the selection can be looked up again once later batches
     * arrive.
     */
    private String          selectedName = null;
    private OnPipSelectListener listener;
    private Context context =null;

    private PIPLoader dataSource;
    private NativeAdManager downloadManager;
    private PIPRes downloading;

    public PIPPresenter(Context context)
    {
        this.context = context;

        pipList = new ArrayList<>();

        dataSource = new CompositePIPLoader(LocalPIPLoader.getInstance(context), OnlinePIPLoader.getInstance(context));

        new PIPBar(context).setPresenter(this);

        downloadManager = NativeAdManager.InstanceHolder.getInstance();

    }


    /**
     * Starts downloading the item at position with this presenter as listener, but only when
     * hasValue() is true and the network is available; otherwise nothing happens and no message is
     * shown.
     */
    final void downloadIfReady()
    {
        if (hasValue()&&HttpUtils.isNetworkAvailable(get().getContext()))
        {
            get().showDownloading("");
            // Kept in a field so onFinish and onDownloadFailure act on this item even if position
            // changes meanwhile.
            downloading = pipList.get(position);
            downloading.downloadContent(get().getContext(), this);
        }
    }

    @Override
    public void release() {
        if (!hasValue())
        {
            return;
        }

        // Reset before loading, because onLoaded appends to pipList and keys the sort and restore
        // on the second call.
        loadCount = 0;
        get().reset();
        pipList.clear();
        dataSource.loadPIPs(get().getContext(), 5, PIPPresenter.this);
        downloadManager.init(get().getContext());
        bindStoreClick();
    }

    @Override
    public void load()
    {
        // Passes the item at selectedPosition, as set by onFinish, to the select listener.
        if (listener != null) {
            listener.onPipSelected(pipList.get(selectedPosition));
        }

    }

    @Override
    public void unload() {
        // When hasValue() is false nothing is cleared and the loader is not destroyed.
        if (!hasValue())
        {
            return;
        }
        pipList.clear();
        get().clearItems();
        dataSource.destroy();
        dataSource = null;
    }

    @Override
    public View getView() {
        return (View) get();
    }


    public void bindStoreClick() {
        if (hasValue())
        {
            get().setOnStoreClickListener(new PipAddClickListener(this));
        }
    }

    @Override
    public void setOnPipSelectListener(OnPipSelectListener l) {
        // The listener is stored even without a view so load() can still report to it; the item
        // click callback is bound only when hasValue() is true.
        listener = l;
        if (hasValue())
        {
            get().setOnItemClickListener(new PipAddItemCallback(this, l));
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        downloadManager.show(parent);
    }

    @Override
    public void setPath(String path)
    {
        // A null or empty path leaves the selection unchanged; otherwise the name is remembered
        // even if no item matches it yet.
        if (!TextUtils.isEmpty(path))
        {
            selectedName = path;
            int pos = 0;
            // If nothing matches, pos ends at pipList.size(); for example, with 3 items and no
            // match, 3 is passed to setSelected.
            for ( ;pos < pipList.size(); pos++) {

                if (TextUtils.equals(pipList.get(pos).getUniqueName(), path))
                {
                    break;
                }
            }

            EffectView v = get();
            if (v != null) {
                v.setSelected(pos);
            }

        }

    }

    @Override
    public void onLoaded(List<PIPRes> list) {
        // The first batch is appended as delivered; the second is sorted in place before it is
        // appended, so only its own order changes.
        loadCount++;
        Log.d(TAG, "onLoad");
        if (loadCount == 2 )
        {
            sortPipList(context, list);
        }
        pipList.addAll(list);
        // The view receives only this batch, not all of pipList.
        if (hasValue())
        {
            get().setItems(list);
        }
        // From the second batch on, the remembered name is searched again across all of pipList.
        if (loadCount >= 2 && !TextUtils.isEmpty(selectedName)) {
            setPath(selectedName);
        }
    }

    @Override
    public void onProgress(Integer... values) {
        if (!hasValue())
        {
            return;
        }
        get().updateProgress(values[0]);
    }

    @Override
    public void onFinish(Object item) {
        // Marks the downloaded item as selected once its download has finished, after unpacking
        // it and reading its config. The list may have been loaded again meanwhile, so the item's
        // position is looked up again; while the list is still loading it is not selected.
        downloading.unpackContent();
        PIPRes.loadConfig(downloading);
        position = pipList.indexOf(downloading);
        if (position < 0)
        {
            return;
        }
        selectedPosition = position;
        if (!hasValue())
        {
            return;
        }
        get().onItemDownloaded(position);
    }

    @Override
    public void onDownloadFailure() {
        // The partly downloaded item's local folder is removed first; the indicator is then hidden
        // through UiUtils.runOnMainThread rather than directly.
        downloading.deleteLocalDir();
        if (hasValue())
        {
            UiUtils.runOnMainThread(new PIPPresenterTask(this));
        }
    }




    private static final String TAG = "PIPPresenter";
    /**
     * 对展示的资源进行排序
     *
     * @param stickList * 采用记录的方式进行排序。需要设置上下文。
     */
    private void sortPipList(Context context, List<PIPRes> stickList) {
        // Without a context nothing is sorted or saved.
        if (context == null) {
            return;
        }
        Log.d(TAG, "sortPIP");
        // The stored string has the form ;name1;name2; as built in the else branch below.
        String sortStr = LocalPIPLoader.getSortString(context);
        // A stored order longer than 2 characters reorders the list; otherwise this batch's
        // current order is saved as the new order.
        if (sortStr != null && sortStr.length() > 2) {
            if (stickList != null && stickList.size() > 0) {
                // Strips the leading and trailing ';' before splitting.
                sortStr = sortStr.substring(1, sortStr.length() - 1);
                // With a single stored name no ';' is left, so nothing is reordered.
                if (sortStr.contains(";")) {
                    String[] sortArray = sortStr.split(";");
                    OnlineMaterial entry;
                    int k = 0;
                    // Each stored name found at or after slot k is swapped into slot k, so matched
                    // items gather at the front in stored order and unmatched ones end up after
                    // them. Example: stored ;b;a; and list [a,c,b]: b swaps from 2 to 0 giving
                    // [b,c,a], then a swaps from 2 to 1 giving [b,a,c].
                    for (int i = 0; i < sortArray.length && k < stickList.size(); i++) {
                        for (int j = k; j < stickList.size(); j++) {
                            entry = stickList.get(j);
                            if (entry.getUniqueName().equals(sortArray[i])) {
                                Collections.swap(stickList, j, k);
                                Log.d(TAG, "j=" + j + ",k=" + k);
                                k++;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            if (stickList == null || stickList.size() == 0) {
                return;
            }
            // Builds ';' plus each name plus a closing ';', for example [a,b] gives ;a;b;.
            StringBuffer sb = new StringBuffer();
            for (OnlineMaterial entry : stickList) {
                sb.append(";");
                sb.append(entry.getUniqueName());
            }
            sb.append(";");
            if (sb.length() > 2) {
                LocalPIPLoader.setSortString(context, sb.toString());
            }
        }

    }

}
