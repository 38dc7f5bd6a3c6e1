/*
 * Shows rows of a music database cursor in a list, turning each row into a MusicRes the first time
 * it is asked for and caching it by position. Each row view gets a Holder that starts a download
 * by sending an intent to a service, then follows progress through the adapter's
 * UpdateBroadcastReceiver. That receiver takes local broadcasts, marks finished downloads in the
 * OnlineMusic table, and one second later on the main thread hands each event to every registered
 * Holder. Only the Holder whose row URL matches then updates its cached item and view. The
 * receiver is registered only between onAttachedToAdapterView and onDetachedFromAdapterView, and
 * it needs the helper from setSQLiteOpenHelper to record finished downloads.
 */
package beauty.musicvideo.videoeditor.powermusic.res;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.AudioPlayer;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseManager;
import beauty.musicvideo.videoeditor.powermusic.db.Md5Utils;
import beauty.musicvideo.videoeditor.powermusic.db.SyncSignal;
import beauty.musicvideo.videoeditor.powermusic.view.MusicCutView;
import beauty.musicvideo.videoeditor.powermusic.view.MusicExpandableItem;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class MusicListAdapter extends BaseAdapter {
    AudioPlayer mAudioController;
    Context mContext;
    private Cursor mCursor;
    /**
     * One receiver per adapter for its whole life; Holders add and remove themselves as its
     * observers as rows are bound.
     */
    private final UpdateBroadcastReceiver mReceiver = new UpdateBroadcastReceiver();
    private OnMusicItemListener onMusicItemListener;
    // Cache of rows already read from the cursor, indexed by position
    private MusicRes[] mResArray;
    /**
     * Gets onStart when a download begins, onUpdate for each progress broadcast, and onStop on
     * failure or completion.
     */
    private MusicDownLoadStateListener musicDownLoadStateListener;
    private SQLiteOpenHelper mSQLiteOpenHelper;

    /**
     * A row view is recycled across positions, so adapterPosition is reset on every bind and each
     * callback looks up the item afresh rather than keeping a MusicRes.
     */
    class Holder implements OnMusicDownloadListener, Observer {
        private MusicExpandableItem item;
        private int adapterPosition;

        /**
         * The row listener is read once here, so setOnMusicItemListener must be called before the
         * first rows are created for them to receive it.
         */
        Holder(View view) {
            this.item = (MusicExpandableItem) view.findViewById(R.id.row);
            this.item.setOnMusicItemListener(MusicListAdapter.this.onMusicItemListener);
            this.item.setOnMusicDownloadListener(this);
        }

        /**
         * Acts only when the item's status is 1 (not downloaded) and moves it to 2 at once, so a
         * second tap while downloading starts nothing.
         */
        public void onMusicItemDownload() {
            MusicRes item = MusicListAdapter.this.getItem(this.adapterPosition);
            if (item != null && item.getMusicDownStatus() == 1) {
                item.setMusicDownStatus(2);
                if (MusicListAdapter.this.musicDownLoadStateListener != null) {
                    MusicListAdapter.this.musicDownLoadStateListener.onStart(item.getMusicUrl(), item.getMusicAlbum());
                }
                // Shows zero progress straight away, before the first progress broadcast arrives.
                this.item.setDownloading(0);
                Intent intent = new Intent("norratec.intent.action.DOWNLOAD");
                intent.setPackage(MusicListAdapter.this.getContext().getPackageName());
                intent.putExtra("url", item.getMusicUrl());
                File externalFilesDir = MusicListAdapter.this.getContext().getExternalFilesDir(null);
                if (externalFilesDir != null && externalFilesDir.exists()) {
                    intent.putExtra("fileDir", externalFilesDir.getAbsolutePath());
                }
                // The partial file is named by Md5Utils.md5 of the URL, the same name the receiver
                // writes to _data. If 40000 bytes already exist, offset 40000 is sent so the
                // service can continue from there.
                File file = new File(MusicListAdapter.this.getContext().getExternalFilesDir(null), Md5Utils.md5(item.getMusicUrl()));
                if (file.exists()) {
                    intent.putExtra("offset", file.length());
                }
                MusicListAdapter.this.getContext().startService(intent);
            }
        }

        /**
         * Every registered Holder receives every event. A String argument is a URL the receiver
         * has already saved and only triggers onStop. An Intent argument is a raw progress
         * broadcast that only the Holder whose item URL matches acts on.
         */
        public void update(Observable observable, Object arg) {
            if (arg instanceof String) {
                if (MusicListAdapter.this.musicDownLoadStateListener != null) {
                    MusicListAdapter.this.musicDownLoadStateListener.onStop((String) arg);
                    return;
                }
                return;
            }
            MusicRes item = MusicListAdapter.this.getItem(this.adapterPosition);
            if (item != null) {
                Intent intent = (Intent) arg;
                String url = intent.getStringExtra("url");
                if (TextUtils.equals(item.getMusicUrl(), url)) {
                    int progress = intent.getIntExtra("progress", 0);
                    // A progress of -1 marks a failed download; the status drops back to 1 so the
                    // download button works again.
                    if (progress == -1) {
                        if (MusicListAdapter.this.musicDownLoadStateListener != null) {
                            MusicListAdapter.this.musicDownLoadStateListener.onStop(item.getMusicUrl());
                        }
                        item.setMusicDownStatus(1);
                        this.item.setDownloadStatus(1);
                        return;
                    }
                    this.item.setDownloading(progress);
                    // A state of false means the download is still running, so the item stays at
                    // status 2 and waits for the next broadcast.
                    boolean isSuccess = intent.getBooleanExtra("state", false);
                    if (MusicListAdapter.this.musicDownLoadStateListener != null) {
                        MusicListAdapter.this.musicDownLoadStateListener.onUpdate(item.getMusicUrl(), progress);
                    }
                    if (!isSuccess) {
                        item.setMusicDownStatus(2);
                        return;
                    }
                    if (MusicListAdapter.this.musicDownLoadStateListener != null) {
                        MusicListAdapter.this.musicDownLoadStateListener.onStop(item.getMusicUrl());
                    }
                    // Without a fileDir extra, the item keeps status 2 even after success. With
                    // one, a fileName extra is preferred and md5 of the URL is the fallback.
                    String fileDir = intent.getStringExtra("fileDir");
                    if (!TextUtils.isEmpty(fileDir)) {
                        String fileName = intent.getStringExtra("fileName");
                        if (TextUtils.isEmpty(fileName)) {
                            fileName = Md5Utils.md5(url);
                        }
                        item.setMusicPath(new File(fileDir, fileName).getAbsolutePath());
                        item.setMusicDownStatus(0);
                        this.item.setDownloadStatus(0);
                    }
                }
            }
        }
    }

    /**
     * Static, so it holds no adapter reference; the context and database helper reach it only
     * through its setters.
     */
    public static class UpdateBroadcastReceiver extends BroadcastReceiver {
        private Context mContext;
        private SQLiteOpenHelper mSQLiteOpenHelper;
        private final Observable mObservable = new ChangedObservable();

        // Marks itself changed so that every notification reaches the observers
        private static class ChangedObservable extends Observable {
            public void notifyObservers(Object arg) {
                setChanged();
                super.notifyObservers(arg);
            }
        }

        /**
         * Ignores intents with no url extra. Both notifications are posted with the same 1000 ms
         * delay. Because the URL string is posted first, its onStop reaches observers before the
         * Intent. Observers therefore always run on the main looper, which Holder.update relies on
         * when it changes views.
         */
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String url = intent.getStringExtra("url");
                if (url != null) {
                    boolean isSuccess = intent.getBooleanExtra("state", false);
                    synchronized (this) {
                        if (isSuccess) {
                            // Re-inits with the current helper on each success, and each
                            // openDatabase here is paired with closeDatabase below.
                            DatabaseManager.init(this.mSQLiteOpenHelper);
                            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                            if (database.isOpen()) {
                                int updatedRows = 0;
                                ContentValues contentValues = new ContentValues(2);
                                contentValues.put("down_status", Integer.valueOf(0));
                                contentValues.put("_data", new File(this.mContext.getExternalFilesDir(null), Md5Utils.md5(url)).getAbsolutePath());
                                try {
                                    // Matching only rows whose down_status is not already 0 makes
                                    // a repeated success for one URL update 0 rows. In that case
                                    // no second sync change is sent.
                                    updatedRows = database.update("OnlineMusic", contentValues, "((down_status!=?) AND (url=?))", new String[]{String.valueOf(0), url});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (updatedRows > 0) {
                                    this.mContext.getContentResolver().notifyChange(SyncSignal.SYNC_SIGNAL_URI, null);
                                }
                                DatabaseManager.getInstance().closeDatabase();
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    UpdateBroadcastReceiver.this.mObservable.notifyObservers(url);
                                }
                            }, 1000);
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                UpdateBroadcastReceiver.this.mObservable.notifyObservers(intent);
                            }
                        }, 1000);
                    }
                }
            }
        }

        /**
         * java.util.Observable adds an observer only once, so registering the same Holder twice
         * leaves one entry.
         */
        public void registerObserver(Observer observer) {
            this.mObservable.addObserver(observer);
        }

        /**
         * Keeps the application context rather than the one passed in.
         */
        public void setContext(Context context) {
            this.mContext = context.getApplicationContext();
        }

        public void setSQLiteOpenHelper(SQLiteOpenHelper mSQLiteOpenHelper) {
            this.mSQLiteOpenHelper = mSQLiteOpenHelper;
        }

        public void unRegisterAllObservers() {
            this.mObservable.deleteObservers();
        }

        public void unRegisterObserver(Observer observer) {
            this.mObservable.deleteObserver(observer);
        }
    }

    /**
     * For one successful download, onStop can arrive twice: once from the saved URL and once from
     * the progress Intent.
     */
    public interface MusicDownLoadStateListener {
        void onStart(String url, String album);

        void onStop(String url);

        void onUpdate(String url, int progress);
    }

    public interface OnMusicDownloadListener {
        void onMusicItemDownload();
    }

    public interface OnMusicItemListener extends MusicCutView.OnCutViewListener {
        void onMusicAddBtnClick(int position);

        void onMusicDownBtnClick(int position);

        void onMusicItemClose(int position);

        void onMusicItemOpen(int position, String path, String title, int duration, ViewGroup parent);
    }

    /**
     * The receiver gets the context now; its database helper comes later from setSQLiteOpenHelper.
     */
    public MusicListAdapter(Context context) {
        this.mContext = context;
        this.mReceiver.setContext(context);
    }

    /**
     * Unlike swapCursor, this closes the replaced cursor, so callers must not keep using it.
     */
    public void changeCursor(Cursor cursor) {
        Cursor swapCursor = swapCursor(cursor);
        if (swapCursor != null) {
            swapCursor.close();
        }
    }

    protected boolean checkResource() {
        return this.mCursor != null;
    }

    public Context getContext() {
        return this.mContext;
    }

    public int getCount() {
        Cursor cursor = this.mCursor;
        if (cursor != null) {
            return cursor.getCount();
        }
        return 0;
    }

    public Cursor getCursor() {
        return this.mCursor;
    }

    /**
     * The cache is checked first, so changes Holders make to a cached MusicRes survive rebinding
     * until swapCursor allocates a new array. Columns that may be missing are read inside try
     * blocks, because getColumnIndex returns -1 for them. Since image and sort_num share one try,
     * a missing image column also skips sort_num. An is_music column marks local files as already
     * downloaded. Otherwise the row is ONLINE, with down_status or 0 when that column is absent.
     * Returns null for a closed cursor or a position past its count.
     */
    public MusicRes getItem(int position) {
        MusicRes[] resArray = this.mResArray;
        if (resArray != null && position < resArray.length && resArray[position] != null) {
            return resArray[position];
        }
        Cursor cursor = this.mCursor;
        if (cursor != null && !cursor.isClosed() && position < this.mCursor.getCount() && this.mCursor.moveToPosition(position)) {
            MusicRes musicRes = new MusicRes();
            try {
                musicRes.setMusicId(this.mCursor.getInt(this.mCursor.getColumnIndex("music_id")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            musicRes.setMusicName(this.mCursor.getString(this.mCursor.getColumnIndex("title")));
            musicRes.setMusicAuthor(this.mCursor.getString(this.mCursor.getColumnIndex("artist")));
            musicRes.setMusicDuration(this.mCursor.getInt(this.mCursor.getColumnIndex("duration")));
            musicRes.setMusicPath(this.mCursor.getString(this.mCursor.getColumnIndex("_data")));
            try {
                musicRes.setMusicUrl(this.mCursor.getString(this.mCursor.getColumnIndex("url")));
            } catch (Exception unused) {
            }
            try {
                musicRes.setMusicAlbum(this.mCursor.getString(this.mCursor.getColumnIndex("image")));
                musicRes.setSort_num(this.mCursor.getInt(this.mCursor.getColumnIndex("sort_num")));
            } catch (Exception unused) {
            }
            if (this.mCursor.getColumnIndex("is_music") >= 0) {
                musicRes.setMusicDownStatus(0);
                musicRes.setType(MusicRes.MusicType.LOCAL_SD);
            } else {
                musicRes.setType(MusicRes.MusicType.ONLINE);
                if (this.mCursor.getColumnIndex("down_status") == -1) {
                    musicRes.setMusicDownStatus(0);
                } else {
                    musicRes.setMusicDownStatus(this.mCursor.getInt(this.mCursor.getColumnIndex("down_status")));
                }
            }
            this.mResArray[position] = musicRes;
            return musicRes;
        }
        return null;
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns null when there is no context or cursor. A recycled Holder is unregistered before
     * rebinding and registered again after, so it keeps exactly one observer entry. It gets its
     * new position before any broadcast can reach it on the main thread.
     */
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (getContext() == null || !checkResource()) {
            return null;
        }
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_expandable_list_row, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
            onViewDetachedFromWindow(holder);
        }
        holder.adapterPosition = position;
        MusicRes item = getItem(position);
        if (item != null) {
            holder.item.position = position;
            holder.item.setMusicRes(item);
        }
        onViewAttachedToWindow(holder);
        return view;
    }

    /**
     * Must be paired with onDetachedFromAdapterView; while the receiver is unregistered, no Holder
     * gets progress.
     */
    public void onAttachedToAdapterView(AdapterView<?> adapterView) {
        IntentFilter intentFilter = new IntentFilter("norratec.intent.action.UPDATE_PROGRESS");
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(this.mReceiver, intentFilter);
        }
    }

    public void onDetachedFromAdapterView(AdapterView<?> adapterView) {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(this.mReceiver);
        }
    }

    public void onViewAttachedToWindow(Holder holder) {
        this.mReceiver.registerObserver(holder);
    }

    public void onViewDetachedFromWindow(Holder holder) {
        this.mReceiver.unRegisterObserver(holder);
    }

    public void setAudioController(AudioPlayer audioPlayer) {
        this.mAudioController = audioPlayer;
    }

    public void setMusicDownLoadStateListener(MusicDownLoadStateListener musicDownLoadStateListener) {
        this.musicDownLoadStateListener = musicDownLoadStateListener;
    }

    public void setOnMusicItemListener(OnMusicItemListener onMusicItemListener) {
        this.onMusicItemListener = onMusicItemListener;
    }

    /**
     * Also forwards the helper to the receiver, which needs it to record downloads that finish
     * successfully.
     */
    public void setSQLiteOpenHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        this.mSQLiteOpenHelper = sqLiteOpenHelper;
        this.mReceiver.setSQLiteOpenHelper(sqLiteOpenHelper);
    }

    /**
     * Passing the current cursor returns null and changes nothing. Only a non-empty cursor gets a
     * fresh cache; a null or empty one leaves the previous array in place. The old cursor is
     * returned open and belongs to the caller.
     */
    public Cursor swapCursor(Cursor cursor) {
        Cursor oldCursor = this.mCursor;
        if (oldCursor == cursor) {
            return null;
        }
        this.mCursor = cursor;
        Cursor newCursor = this.mCursor;
        if (newCursor != null && newCursor.getCount() > 0) {
            this.mResArray = new MusicRes[this.mCursor.getCount()];
        }
        notifyDataSetChanged();
        return oldCursor;
    }
}
