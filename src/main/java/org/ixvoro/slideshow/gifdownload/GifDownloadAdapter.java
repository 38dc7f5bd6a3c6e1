/*
 * Shows groups of stickers as RecyclerView rows, each a titled ViewPager of sticker grids with a
 * page indicator, and downloads a sticker the user taps. A tap reaches StickerPickListener, which
 * stores the sticker and its cell in selected and selectedView and may call startDownload, which
 * hands the url, target directory, file name and any existing file length to a service. The
 * service answers with local broadcasts to DownloadReceiver, which is registered while the adapter
 * is attached to a RecyclerView. The receiver records each finished file in the Gif_ResourceInfo
 * table and, one second later on the main thread, passes the intent to the PageHolder rows then
 * attached to the window. The first of those rows applies it to selected and reports to the
 * DownloadListener, and release frees the bitmaps of every pager and unregisters the receiver.
 */
package org.ixvoro.slideshow.gifdownload;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.database.GifDatabaseManager;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.gif.view.PageIndicatorView;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.utils.StoragePaths;
import org.ixvoro.sys.marker.Logger;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.useless.ISlideShowGifAdapter;

public class GifDownloadAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter<RecyclerView.ViewHolder> implements ISlideShowGifAdapter {

    private Context context;
    /**
     * Rows in display order, read by adapter position; setItems replaces this reference with the
     * caller's list rather than copying it.
     */
    private List<GifItem> items = new ArrayList<>();
    // 默认的列数
    private int spanCount = 4;
    // 默认的每页显示数据个数，默认两行四列
    private int pageSize = 8;
    /**
     * Every PageHolder this adapter inflates, so release can free the bitmaps of each pager even
     * when its row is off screen.
     */
    private List<PageHolder> holders = new ArrayList<>();
    /**
     * One listener shared by every StickerPagerAdapter built here, so a tap in any row updates the
     * same selection.
     */
    private StickerPagerAdapter.OnStickerClickListener pickListener = new StickerPickListener(this);
    /**
     * The last tapped sticker and its grid cell, set by StickerPickListener; startDownload sends
     * this item, and PageHolder.update applies each later broadcast to it without comparing urls.
     */
    StickerItem selected;
    View selectedView;
    DownloadListener listener;
    /**
     * One receiver for the adapter's lifetime; it also owns the Observable that PageHolders
     * subscribe to.
     */
    private final DownloadReceiver receiver;

    public GifDownloadAdapter(Context context) {
        this.context = context;
        receiver = new DownloadReceiver();
    }

    /**
     * Does nothing without a selection; otherwise it marks the item state 1 (createItemView then
     * loads no image for it and a tap on it does nothing) and starts the download service, or
     * toasts and calls onError when no storage directory is available.
     */
    final void startDownload() {
        if (selected == null) return;
        selected.setDownloadState(1);
        Intent intent = new Intent("norratec.intent.action.DOWNLOAD");
        // setPackage keeps this action-only intent inside this app's own package, which
        // startService needs before it will accept such an intent.
        intent.setPackage(context.getPackageName());
        intent.putExtra("url", selected.getIconUrl());
        String fileDir = StoragePaths.getDataFilePath(context, "GIPHY");
        if (fileDir == null) {
            ToastCompat.showText(context, "SDCard is unavailable", Toast.LENGTH_SHORT);
            if (listener != null)
                listener.onError();
            return;
        }

        intent.putExtra("fileDir", fileDir);
        intent.putExtra("fileName", selected.getName());
        File targetFile = new File(fileDir, selected.getName());
        // A file already present under that name sends its length as offset, e.g. a 40000-byte
        // file gives offset 40000; with no file the extra is left out.
        if (targetFile.exists()) {
            intent.putExtra("offset", targetFile.length());
        }
        context.getApplicationContext().startService(intent);
    }


    /**
     * Frees every pager's bitmaps, drops the holder list and unregisters the receiver; context is
     * nulled last, so the null checks in the attach and detach callbacks skip registration
     * afterwards.
     */
    public void release() {
        for (int i = 0; i < holders.size(); i++) {
            releasePager(holders.get(i));
        }
        holders.clear();
        holders = null;
        if (context != null)
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
        context = null;
    }

    /**
     * The receiver listens only while the adapter is attached to a RecyclerView; detaching
     * unregisters it again.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        IntentFilter filter = new IntentFilter("norratec.intent.action.UPDATE_PROGRESS");
        if (context != null)
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (context != null)
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }

    /**
     * Only rows on screen observe the receiver: a PageHolder subscribes here and unsubscribes when
     * detached, while EmptyHolder does not implement Observer and is skipped.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Logger.log("Observer", "register: " + holder.getAdapterPosition());
        super.onViewAttachedToWindow(holder);
        if (Observer.class.isAssignableFrom(holder.getClass())) {
            receiver.addObserver(((Observer) holder));
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Logger.log("Observer", "unRegister: " + holder.getAdapterPosition());
        super.onViewDetachedFromWindow(holder);
        if (Observer.class.isAssignableFrom(holder.getClass())) {
            receiver.removeObserver((Observer) holder);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    /**
     * Type 0 rows become PageHolders in onCreateViewHolder; any other type gets an EmptyHolder,
     * which onBindViewHolder leaves unbound.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        if (items.get(position).type == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * A null list keeps the current rows.
     */
    public void setItems(List<GifItem> list) {
        if (list != null)
            items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == 0) {
            PageHolder holder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.layout_pager, parent, false));
            holders.add(holder);
            return holder;
        } else {
            return new EmptyHolder(null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        if (holder instanceof PageHolder) {
            bindPageHolder(((PageHolder) holder), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createEmptyHolder(View view) {
        return null;
    }

    /**
     * Binds only rows whose items is an ArrayList, read as StickerItems; a recycled holder's old
     * pager adapter frees its bitmaps before a fresh one with this adapter's pageSize and
     * spanCount replaces it.
     */
    private void bindPageHolder(PageHolder holder, int position) {
        Object o = items.get(position).items;
        if (o instanceof ArrayList) {
            releasePager(holder);
            StickerPagerAdapter adapter = new StickerPagerAdapter(context, pageSize, spanCount);
            adapter.setOnStickerClickListener(pickListener);
            List<StickerItem> items = (List<StickerItem>) o;
            adapter.setStickers(items);
            holder.pager.setAdapter(adapter);

            holder.pager.requestLayout();
            // The page count rounds up over eight stickers a page: 10 stickers give 10 / 8 + 1 = 2
            // pages, 16 give exactly 2, and an empty list gives 0.
            if (items.size() % 8 != 0) {
                holder.indicator.setPageCount(items.size() / 8 + 1);
            } else {
                holder.indicator.setPageCount(items.size() / 8);
            }
            holder.titleView.setText(this.items.get(position).getTitle());
        }
    }

    private void releasePager(PageHolder holder) {
        if (holder == null) return;
        PagerAdapter adapter = holder.pager.getAdapter();
        if (adapter != null && (adapter instanceof StickerPagerAdapter)) {
            ((StickerPagerAdapter) adapter).releaseViews();
        }
    }

    /**
     * Sets the pager height to pageSize / spanCount rows of itemWidth plus 16dp; margin is 17dp
     * per column gap plus 24dp on each side, the same spacing and padding instantiateItem gives
     * the grid, and another 24dp comes off the screen width. With 4 columns on a 360dp-wide
     * screen: (360 - 24 - 99) / 4 ≈ 59dp per cell and about 2 × 59 + 16 = 134dp of height.
     */
    private void adjustPagerHeight(ViewPager pager) {
        if (pager == null) return;
        int margin = ScreenUtils.dip2px(context, (spanCount - 1) * 17 + 24 + 24);
        int itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 24.0F) - margin) / spanCount;
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // A pager not yet added to a parent may have no layout params, so a full-size set is made
        // before its height is overridden.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.height = itemWidth * (pageSize / spanCount) + ScreenUtils.dip2px(context, 16.0F);
        pager.setLayoutParams(params);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * onDownloadSuccess comes from a tap that starts a download, onDownloadStart from a tap on a
     * sticker in state 0, onProgress and onError from broadcasts, and onComplete then
     * onDownloadFail from a finished download.
     */
    public interface DownloadListener {

        void onDownloadStart(StickerItem item);

        void onDownloadSuccess(StickerItem item);

        void onDownloadFail(StickerItem item);

        void onProgress(int progress);

        void onError();

        void onComplete();
    }

    class DownloadReceiver extends BroadcastReceiver {

        final Observable observable = new ChangeNotifyingObservable();
        /**
         * Shared by all observers of one notification: each notifyObservers resets it and the
         * first PageHolder.update sets it, so one broadcast is applied once, e.g. with three page
         * rows on screen onProgress still runs a single time.
         */
        boolean handled;

        private DownloadReceiver() {}

        public void removeObserver(Observer observer) {
            observable.deleteObserver(observer);
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            Logger.log("Receiver", "receive update broadcast.");
            if (intent == null) return;
            String url = intent.getStringExtra("url");
            // A broadcast without url is dropped entirely, with no database write and no
            // notification.
            if (url == null) return;
            // state true marks a finished download; other broadcasts carry only progress and skip
            // the database.
            if (intent.getBooleanExtra("state", false)) {
                String fileDir = intent.getStringExtra("fileDir");
                if (TextUtils.isEmpty(fileDir)) return;
                String name = intent.getStringExtra("fileName");
                // Without a file name the md5 of the url names the file, the same rule
                // PageHolder.update uses, so the stored path and the item's path agree.
                if (TextUtils.isEmpty(name)) {
                    name = Md5Utils.md5(url);
                }
                File file = new File(fileDir, name);
                GifDatabaseManager.initializeInstance(GifSQLiteDBHelper.getInstance(context));
                SQLiteDatabase db = GifDatabaseManager.getInstance().openDatabase();
                if (db.isOpen()) {
                    // Looks up by escaped title and then updates or inserts; the query argument
                    // and the stored title get the same escaping, so a row written here is found
                    // again the next time a file of that name finishes.
                    Cursor cursor = db.rawQuery("SELECT * FROM " +
                            "Gif_ResourceInfo" + " WHERE title" +
                            " = ?", new String[]{GifSQLiteDBHelper.sqliteEscape(name)});
                    try {
                        ContentValues values = new ContentValues();
                        values.put("title", GifSQLiteDBHelper.sqliteEscape(name));
                        values.put("_data", GifSQLiteDBHelper.sqliteEscape(file.getAbsolutePath()));
                        // 0 is also the state PageHolder.update gives the selected item when its
                        // download finishes.
                        values.put("download_state", 0);
                        if (cursor != null && cursor.getCount() > 0) {
                            db.update("Gif_ResourceInfo", values, "(title=?)", new String[]{GifSQLiteDBHelper.sqliteEscape(name)});
                        } else {
                            db.insert("Gif_ResourceInfo", null, values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The cursor and database are closed whether the write succeeded or threw;
                        // exceptions are only printed, and the notification below still goes out.
                        GifDatabaseManager.getInstance().closeDatabase();
                    }
                }
            }
            // Each accepted broadcast, progress or finished, reaches the observers on the main
            // thread one second later; each post wraps its own intent, and posts with equal delays
            // run in the order they were made.
            new Handler(Looper.getMainLooper()).postDelayed(new NotifyRunnable(this, intent), 1000);
        }

        public void addObserver(Observer observer) {
            observable.addObserver(observer);
        }

        /**
         * java.util.Observable notifies only after setChanged, so each call marks it changed,
         * after resetting handled so that one observer takes this intent.
         */
        private class ChangeNotifyingObservable extends Observable {
            @Override
            public void notifyObservers(Object arg) {
                handled = false;
                setChanged();
                super.notifyObservers(arg);
            }
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A row holding a titled pager of sticker pages and its indicator; as an Observer it applies
     * download broadcasts to the adapter's selected sticker.
     */
    class PageHolder extends RecyclerView.ViewHolder implements Observer {

        private ViewPager pager;
        PageIndicatorView indicator;
        private TextView titleView;

        public PageHolder(View itemView) {
            super(itemView);
            pager = ((ViewPager) itemView.findViewById(R.id.view_pager));
            // The height is set once, when the holder is created, not on each bind.
            adjustPagerHeight(pager);
            indicator = ((PageIndicatorView) itemView.findViewById(R.id.page_indicator_view));
            titleView = (TextView) itemView.findViewById(R.id.title);
            pager.addOnPageChangeListener(new PageChangeListener(this, GifDownloadAdapter.this));
        }

        @Override
        public void update(Observable o, Object arg) {
            if (receiver.handled) return;
            receiver.handled = true;
            Intent intent = (Intent) arg;
            String tag = intent.getStringExtra("url");
            int progress = intent.getIntExtra("progress", 0);
            // progress -1 means failure: the selection returns to state 2, from which a tap starts
            // the download again, and nothing more is read.
            if (progress == -1) {
                if (listener != null)
                    listener.onError();
                if (selected != null)
                    selected.setDownloadState(2);
                return;
            } else {
                if (listener != null)
                    listener.onProgress(progress);
            }
            boolean isSuccess = intent.getBooleanExtra("state", false);
            if (selected == null) return;
            // A broadcast for a download that has not finished keeps the item at 1, in progress.
            if (!isSuccess) {
                selected.setDownloadState(1);
            } else {
                String fileDir = intent.getStringExtra("fileDir");
                if (TextUtils.isEmpty(fileDir)) return;
                String name = intent.getStringExtra("fileName");
                if (TextUtils.isEmpty(name)) {
                    name = Md5Utils.md5(tag);
                }
                File file = new File(fileDir, name);
                selected.setFilePath(file.getAbsolutePath());
                selected.setDownloadState(0);
                // Hides the highlight that createItemView shows on stickers in state 2, so the
                // tapped cell changes without rebinding the page.
                if (selectedView != null) {
                    View view = selectedView.findViewById(R.id.selected_bg);
                    if (view != null) view.setVisibility(View.GONE);
                }

                if (listener != null) {
                    // On success the listener gets onComplete, then onDownloadFail, which keeps
                    // the item for the download dialog to open when it closes (onDownloadSuccess
                    // is the tap callback that shows the dialog).
                    listener.onComplete();
                    listener.onDownloadFail(selected);
                }

            }
        }
    }

    /**
     * One row: title shown above the pager, type choosing the row's view type, and items, bound
     * only when it is an ArrayList of StickerItem.
     */
    public static class GifItem {

        private String title;
        private int type;
        private Object items;

        public Object getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public void setItems(Object items) {
            this.items = items;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    @Override
    public void issgaa() {}

    @Override
    public void issgab() {}

    @Override
    public void issgac() {}

}
