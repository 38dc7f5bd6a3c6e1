/*
 * Keeps the whole online list in items and hands it to the view one window at a time, with
 * shownCount marking how far it has gone. release() clears both and asks the loader again, and
 * onLoaded replaces items and shows the first window. A tap on a shown item either hands its local
 * content straight to the view or starts its download, and downloading allows only one at a time.
 * The download callbacks unpack and load the config, then keep the result in downloaded for
 * apply() or drop a broken item. Each step that talks to the view returns early when hasValue() is
 * false.
 */
package org.ixvoro.videoeffect.remotetask;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.presenter.ValueHolder;
import org.ixvoro.presenter.pip.CompositePIPLoader;
import org.ixvoro.presenter.pip.NativeAdManager;
import org.ixvoro.presenter.pip.OnlinePIPLoader;
import org.ixvoro.presenter.pip.PIPLoader;
import org.ixvoro.sys.onlinestore.download.FileDownloader;
import org.ixvoro.videoeffect.pip.PIPRes;

/**
 * Loads the online PIP materials for the store page by page, downloads the one the user taps and
 * hands a usable material to the view.
 */
public class RemoteTaskPresenter extends ValueHolder<RemoteTaskView<RemoteTaskPresenter>>
        implements PIPLoader.PIPLoadCallback, FileDownloader.DownloadListener {
    /**
     * Materials shown per page.
     */
    static final int PAGE_SIZE = 10;

    private final Context context;
    private PIPLoader loader;
    private final List<PIPRes> items = new ArrayList<PIPRes>();
    /**
     * Count of items handed to the view so far; taps at or past it are ignored.
     */
    private int shownCount = 0;
    /**
     * Item being downloaded. While it is set, taps on other unavailable items do nothing.
     */
    private PIPRes downloading;
    private PIPRes downloaded;

    public RemoteTaskPresenter(Context context) {
        this.context = context.getApplicationContext();
        // Only the online list: type 2 lists every material, downloaded or not.
        loader = new CompositePIPLoader(null, OnlinePIPLoader.getInstance(this.context));
    }

    /**
     * Loads the list again from the start.
     */
    @Override
    public void release() {
        if (!hasValue() || loader == null) {
            return;
        }
        get().showLoading();
        get().reset();
        items.clear();
        shownCount = 0;
        loader.loadPIPs(context, 2, this);
    }

    @Override
    public void onLoaded(List<PIPRes> pips) {
        if (!hasValue()) {
            return;
        }
        items.clear();
        items.addAll(pips);
        shownCount = 0;
        loadMore();
    }

    /**
     * Shows the next page.
     */
    public void loadMore() {
        if (!hasValue()) {
            return;
        }
        // With 23 items the windows are 0 to 10, then 10 to 20, then 20 to 23 with the last-page
        // flag set. Further calls pass an empty range of 23 to 23, still flagged as last.
        int end = Math.min(items.size(), shownCount + PAGE_SIZE);
        int start = shownCount;
        shownCount = end;
        get().showData(items, start, end, end >= items.size());
    }

    /**
     * A material on this device is used at once; another one is downloaded first.
     */
    public void onItemClick(int position) {
        // A null slot is an item dropped by onBroken.
        if (!hasValue() || position < 0 || position >= shownCount || items.get(position) == null) {
            return;
        }
        PIPRes res = items.get(position);
        if (res.isContentAvailable()) {
            PIPRes.loadConfig(res);
            get().onPipSelected(res);
            return;
        }
        if (downloading != null) {
            return;
        }
        downloading = res;
        // A previous finished download is forgotten, so apply() cannot pick it while this one
        // runs.
        downloaded = null;
        get().search(res.getName());
        res.downloadContent(context, this);
    }

    @Override
    public void onProgress(Integer... values) {
        if (hasValue() && values.length > 0) {
            get().setProgress(values[0]);
        }
    }

    @Override
    public void onFinish(Object result) {
        if (downloading == null) {
            return;
        }
        PIPRes res = downloading;
        // Cleared before unpacking so that a new tap can start another download. Unpacking and
        // config loading run even when no view is attached.
        downloading = null;
        res.unpackContent();
        PIPRes.loadConfig(res);
        if (!hasValue()) {
            return;
        }
        if (res.isContentAvailable()) {
            downloaded = res;
            get().loadData();
        } else {
            // indexOf gives -1 when items was reloaded during the download, and onBroken then only
            // deletes the files.
            onBroken(items.indexOf(res), res);
        }
    }

    @Override
    public void onDownloadFailure() {
        if (downloading == null) {
            return;
        }
        PIPRes res = downloading;
        downloading = null;
        onBroken(items.indexOf(res), res);
    }

    private void onBroken(int position, PIPRes res) {
        res.deleteLocalDir();
        if (position < 0 || position >= shownCount) {
            return;
        }
        // The slot is set to null rather than removed, so the positions of the items after it stay
        // the same.
        items.set(position, null);
        if (hasValue()) {
            get().removeItem(position);
        }
    }

    /**
     * The user confirmed the downloaded material.
     */
    public void apply() {
        if (hasValue() && downloaded != null) {
            get().onPipSelected(downloaded);
        }
    }

    /**
     * The download dialog shows the native ad in group.
     */
    public void showPreview(ViewGroup group) {
        NativeAdManager.InstanceHolder.getInstance().show(group);
    }

    public void destroy() {
        if (loader != null) {
            loader.destroy();
            // With loader null, release() returns at once.
            loader = null;
        }
    }
}
