/*
 * Binds GIF stickers into a grid and drives their downloads. Tapping a tile's download button
 * marks the item as downloading, subscribes its holder, and sends a DOWNLOAD intent to a service
 * in this app's package. Progress comes back as local UPDATE_PROGRESS broadcasts, which
 * DownloadReceiver forwards through an Observable to every subscribed holder. A holder reacts only
 * when its current item's icon URL matches the broadcast. After notifying the holders, the
 * receiver marks failed items as not downloaded and writes finished files to Gif_ResourceInfo.
 * Download states are 0 downloaded, 1 downloading and 2 not downloaded. The receiver is registered
 * only while the adapter is attached to a RecyclerView.
 */
package org.ixvoro.slideshow.widget;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.videoeditor.powermusic.db.Md5Utils;
import beauty.musicvideo.videoeditor.powermusic.view.RoundProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.database.GifDatabaseManager;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.utils.StoragePaths;
import org.ixvoro.sys.marker.Logger;

public class GifStickerAdapter extends ItemListAdapter<StickerItem, GifStickerAdapter.GifStickerViewHolder> {
    /**
     * Maps an icon URL to the first position bound with it. A later bind at a different position
     * keeps the older entry; progress updates are matched against each holder's current item.
     */
    private final Map<String, Integer> positionsByUrl = new HashMap<>();
    /**
     * One receiver per adapter; it also owns the list of subscribed holders.
     */
    private final DownloadReceiver downloadReceiver = new DownloadReceiver();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        IntentFilter filter = new IntentFilter("norratec.intent.action.UPDATE_PROGRESS");
        // Broadcasts arrive only through LocalBroadcastManager within this process. This
        // registration is paired with the unregister in onDetachedFromRecyclerView.
        LocalBroadcastManager.getInstance(recyclerView.getContext()).registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // LocalBroadcastManager.getInstance resolves to the application context, so this reaches
        // the same manager that registered the receiver.
        LocalBroadcastManager.getInstance(recyclerView.getContext()).unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onViewDetachedFromWindow(GifStickerViewHolder holder) {
        Logger.log("Observer", "unRegister: " + holder.getAdapterPosition());

        super.onViewDetachedFromWindow(holder);
        StickerItem item = getItem(holder.getAdapterPosition());
        if (item == null) {
            return;
        }
        // 1: download in progress
        if (item.getDownloadState() == 1) {
            // Only items still in state 1 need this; a holder whose download finished or failed
            // already unsubscribed itself in update. Deleting an observer that is not subscribed
            // does nothing.
            downloadReceiver.unregisterObserver(holder);
        }
    }

    @Override
    public GifStickerViewHolder createEmptyHolder(View firstView) {
        // fromCompose is false, so the holder's views stay null and onBindViewHolder returns early
        // for it.
        return new GifStickerViewHolder(firstView, false);
    }

    @Override
    public GifStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean fromCompose) {
        View view = View.inflate(parent.getContext(), R.layout.gif_picker_item_layout, null);
        return new GifStickerViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(GifStickerViewHolder holder, int position, boolean fromCompose) {
        // Skips non-compose binds, holders without views and out-of-range positions; with 5 items,
        // position 5 returns here.
        if (!fromCompose || getAdapterItemCount() <= position || holder.thumbnail2 == null || position < 0) {
            return;
        }
        StickerItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (!positionsByUrl.containsKey(item.getIconUrl())) {
            positionsByUrl.put(item.getIconUrl(), position);
        }
        // The preview loads item.getUrl(), while the download request and progress matching use
        // getIconUrl().
        RequestBuilder<Bitmap> requestBuilder = Glide.with(holder.itemView.getContext()).asBitmap();
        requestBuilder.load(item.getUrl());
        requestBuilder.into(holder.thumbnail2);

        // 2: not downloaded, 0: downloaded, otherwise downloading
        if (item.getDownloadState() == 2) {
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        } else if (item.getDownloadState() == 0) {
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(GifStickerViewHolder holder) {
        Logger.log("Observer", "register: " + holder.getAdapterPosition());
        super.onViewAttachedToWindow(holder);
        StickerItem item = getItem(holder.getAdapterPosition());
        if (item == null) {
            return;
        }
        if (item.getDownloadState() == 1) {
            // Re-subscribes a holder scrolled back into view while its item is downloading.
            // Observable.addObserver ignores a holder that is already subscribed.
            downloadReceiver.registerObserver(holder);
        }
    }

    @Override
    public void prepareWidget() {

    }

    @Override
    public void startWidget() {

    }

    @Override
    public void releaseWidget() {

    }

    /**
     * Listens for clicks on the download button and observes the receiver's progress notifications
     * for its current item.
     */
    class GifStickerViewHolder extends ItemViewHolder implements View.OnClickListener, Observer {
        View downloadButton;
        RoundProgressBar progressBar;
        ImageView thumbnail2;

        GifStickerViewHolder(View view, boolean fromCompose) {
            super(view, fromCompose);
            if (fromCompose) {
                thumbnail2 = view.findViewById(R.id.thumbnail2);
                downloadButton = view.findViewById(R.id.download_btn_area);
                progressBar = view.findViewById(R.id.ring_progress_bar);

                downloadButton.setOnClickListener(this);

                int width = view.getResources().getDisplayMetrics().widthPixels;
                float spacing = view.getResources().getDimension(R.dimen.gifview_margin);
                // Fits three square tiles per row after eight margins. Example: width 1080 px and
                // margin 10 px give (1080 - 80) / 3 = 333.
                int iconWidth = (int) ((width - spacing * 4 * 2) / 3f);

                ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.item_container).getLayoutParams();
                // Width and height are the same, so each tile is square.
                layoutParams.height = layoutParams.width = iconWidth;
            }
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Subscribes before the request is sent so the first progress broadcast already
            // reaches this holder.
            downloadReceiver.registerObserver(this);

            view.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            StickerItem item = getItem(position);
            if (position >= getAdapterItemCount() || item == null) {
                return;
            }
            // State 1 makes attach and detach subscribe and unsubscribe this holder while the
            // download runs.
            item.setDownloadState(1);

            Intent intent = new Intent("norratec.intent.action.DOWNLOAD");
            // The explicit package limits the DOWNLOAD intent to a service inside this app.
            intent.setPackage(view.getContext().getPackageName());
            // The icon URL sent here is the same key that update and findPositionByUrl match
            // against.
            intent.putExtra("url", item.getIconUrl());
            // A null path means external storage is unavailable, so no request is sent.
            String rootPath = StoragePaths.getDataFilePath(view.getContext(), "GIPHY");
            if (rootPath == null) {
                ToastCompat.showText(view.getContext(), "SDCard is unavailable", Toast.LENGTH_SHORT);
                return;
            }
            intent.putExtra("fileDir", rootPath);
            intent.putExtra("fileName", item.getName());

            File file = new File(rootPath, item.getName());
            if (file.exists()) {
                // When a partial file already exists, its length goes out as "offset"; 40960 bytes
                // on disk send offset 40960.
                intent.putExtra("offset", file.length());
            }
            view.getContext().startService(intent);
        }

        @Override
        public void update(Observable observable, Object o) {
            // Runs on the main thread, because LocalBroadcastManager delivers to receivers there
            // and notifyObservers calls each observer synchronously.
            Logger.log("Receiver", getAdapterPosition() + " update");

            // The argument is always the Intent passed to notifyObservers in onReceive.
            Intent intent = (Intent) o;

            String url = intent.getStringExtra("url");
            int progress = intent.getIntExtra("progress", 0);
            // A broadcast without these extras counts as progress 0 and not yet finished.
            boolean success = intent.getBooleanExtra("state", false);

            if (progressBar == null) return;

            // Only the holder currently showing the item with this URL reacts. Holders that have
            // been recycled to other items ignore the broadcast.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            StickerItem item = getItem(position);
            if (item == null || !TextUtils.equals(url, item.getIconUrl())) return;

            if (progress < 0) { // download failed
                // The receiver resets the item to state 2 only after every observer has run, so
                // the item still reads 1 here.
                downloadReceiver.unregisterObserver(GifStickerViewHolder.this);
                progressBar.setVisibility(View.GONE);
                if (downloadButton != null) {
                    downloadButton.setVisibility(View.VISIBLE);
                }
                return;
            }

            if (!success) { // update progress
                item.setDownloadState(1);
                downloadButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The raw progress extra goes straight to the ring.
                progressBar.setProgress(progress);
                return;
            }

            // Unsubscribing comes before the extra checks, so a success broadcast without fileDir
            // still ends the subscription.
            downloadReceiver.unregisterObserver(GifStickerViewHolder.this);

            String rootPath = intent.getStringExtra("fileDir");
            if (TextUtils.isEmpty(rootPath)) {
                return;
            }
            String name = intent.getStringExtra("fileName");
            if (TextUtils.isEmpty(name)) {
                // onReceive uses the same fallback, so the holder and the database row end up with
                // the same file path.
                name = Md5Utils.md5(url);
            }

            File file = new File(rootPath, name);
            // Only the in-memory item changes here; the receiver writes the database row.
            item.setFilePath(file.getAbsolutePath());
            item.setDownloadState(0);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fans each progress broadcast out to subscribed holders, then applies the item-level and
     * database changes itself.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        private final Observable notifier = new ChangeNotifyingObservable();

        void registerObserver(Observer observer) {
            notifier.addObserver(observer);
        }

        void unregisterObserver(Observer observer) {
            notifier.deleteObserver(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("Receiver", "receive update broadcast.");
            if (intent == null) return;

            // Holders are notified before the state reset and the database write below run.
            notifier.notifyObservers(intent);

            String url = intent.getStringExtra("url");
            // Without a URL no item can be matched, so nothing more is changed.
            if (url == null) return;

            if (intent.getIntExtra("progress", 0) < 0) { // download failed
                // Marks a failed item as not downloaded. findPositionByUrl scans from the end, so
                // with duplicate URLs only the last match is reset.
                int position = findPositionByUrl(url);
                StickerItem failed = position < 0 ? null : getItem(position);
                if (failed != null) {
                    failed.setDownloadState(2);
                }
                return;
            }

            boolean success = intent.getBooleanExtra("state", false);
            if (!success) {
                // Intermediate progress only concerns the holders, which were already notified.
                return;
            }

            String rootPath = intent.getStringExtra("fileDir");
            if (TextUtils.isEmpty(rootPath)) {
                return;
            }
            String name = intent.getStringExtra("fileName");
            if (TextUtils.isEmpty(name)) {
                name = Md5Utils.md5(url);
            }

            File finalFile = new File(rootPath, name);

            // initializeInstance runs on each success broadcast before getInstance; the finally
            // block pairs closeDatabase with the openDatabase call.
            GifDatabaseManager.initializeInstance(GifSQLiteDBHelper.getInstance(context));
            GifDatabaseManager dbManager = GifDatabaseManager.getInstance();
            SQLiteDatabase db = dbManager.openDatabase();
            if (!db.isOpen()) return;
            // The lookup key is the escaped file name, the same value written to title, so a later
            // broadcast for the same file finds this row.
            Cursor cursor = db.rawQuery("SELECT * FROM Gif_ResourceInfo WHERE title = ?", new String[]{GifSQLiteDBHelper.sqliteEscape(name)});
            try {

                ContentValues values = new ContentValues();
                values.put("title", GifSQLiteDBHelper.sqliteEscape(name));
                values.put("_data", GifSQLiteDBHelper.sqliteEscape(finalFile.getAbsolutePath()));
                values.put("download_state", 0);

                // Updates every row whose title matches; otherwise inserts a row holding only
                // title, _data and download_state.
                if (cursor != null && cursor.getCount() > 0) {
                    db.update("Gif_ResourceInfo", values, "(title=?)",
                            new String[]{GifSQLiteDBHelper.sqliteEscape(name)});
                } else {
                    db.insert("Gif_ResourceInfo", null, values);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                GifDatabaseManager.getInstance().closeDatabase();
            }
        }

        // Marks itself changed before every notification so observers are always called
        private class ChangeNotifyingObservable extends Observable {
            @Override
            public void notifyObservers(Object data) {
                // Observable.notifyObservers does nothing unless the changed flag is set, and
                // setChanged is protected, so the flag has to be set inside a subclass.
                setChanged();
                super.notifyObservers(data);
            }
        }
    }

    /**
     * Scans from the last item down and returns the highest index whose icon URL equals url, or
     * -1. With URLs [a, b, a], "a" returns 2. TextUtils.equals treats two nulls as equal.
     */
    public int findPositionByUrl(String url) {
        // getAdapterItemCount() is never negative, so this check alone never returns. An empty
        // list falls through the loop and returns -1.
        if (getAdapterItemCount() < 0) {
            return -1;
        }
        for (int i = getAdapterItemCount() - 1; i >= 0; i--) {
            if (TextUtils.equals(url, getItem(i).getIconUrl())) {
                return i;
            }
        }
        return -1;
    }
}
