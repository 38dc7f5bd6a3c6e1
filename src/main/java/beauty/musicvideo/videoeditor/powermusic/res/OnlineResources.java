/*
 * Loads the music library into the OnlineMusic table on one background thread: the local data is
 * written first, then, when the check interval has passed and a network is up, the server's
 * grouped list is fetched and merged item by item, keyed on uniqid. parseResponse opens the shared
 * database through DatabaseManager, merges every group, closes it and signals SYNC_SIGNAL_URI so
 * loaders watching that URI query again. The check time is stored only after a merge is accepted,
 * so a failed or rejected fetch is tried again on the next call.
 */
package beauty.musicvideo.videoeditor.powermusic.res;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import beauty.musicvideo.videoeditor.powermusic.db.DailyCheckStore;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseHelper;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseManager;
import beauty.musicvideo.videoeditor.powermusic.db.HttpUtils;
import beauty.musicvideo.videoeditor.powermusic.db.LibraryUrls;
import beauty.musicvideo.videoeditor.powermusic.db.Md5Utils;
import beauty.musicvideo.videoeditor.powermusic.db.SyncSignal;

import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.ixvoro.sys.marker.Logger;

/**
 * Fills the OnlineMusic table: the bundled tracks once, and the server's group list at most once
 * per check interval, off the calling thread.
 */
public class OnlineResources {
    private static final String TAG = "OnlineResources";
    private static final String PREFERENCE_NAME = "last_load_online_music_time";
    private static final String PREFERENCE_KEY = "new_time";
    private static final String SUB_PATH = "V1/SlideShow/getGroupMusics?statue=2";

    /**
     * One worker thread runs the queued tasks in order, so two calls never merge into the table at
     * once.
     */
    private static final Executor REQUEST_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void initOnlineDatabase(final Context context) {
        // The application context is what the queued task keeps, not the caller's context.
        final Context appContext = context.getApplicationContext();
        REQUEST_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                LocalResources.initLocalData(appContext);
                LocalResources.initLocalData1(appContext);
                // Without a network nothing is asked and the time is not recorded, so the next
                // start tries again. Nothing thrown here may end the app.
                try {
                    if (DailyCheckStore.isIntervalElapsed(appContext, PREFERENCE_NAME, PREFERENCE_KEY)
                            && HttpUtils.isNetworkAvailable(appContext)) {
                        // fetch gives null for an unsuccessful status and throws on a network
                        // error; both leave the stored time as it was.
                        String result = HttpUtils.fetch(LibraryUrls.materialLibraryUrl(SUB_PATH));
                        // A non-empty body that parseResponse rejects, e.g. one with status 0, is
                        // neither logged nor counts as a check.
                        if (!TextUtils.isEmpty(result) && parseResponse(appContext, result)) {
                            Logger.log(TAG, result);
                            DailyCheckStore.recordTime(appContext, PREFERENCE_NAME, PREFERENCE_KEY);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Merges a server list (status 1) into the table; returns whether it was merged.
     */
    static synchronized boolean parseResponse(Context context, String result) {
        // Gson gives null for a JSON null literal, caught below; text that is not valid JSON
        // throws out to the caller.
        OnlineMusicBean bean = new Gson().fromJson(result, OnlineMusicBean.class);
        if (bean == null || bean.getStatus() != 1 || bean.getData() == null) {
            return false;
        }
        // The manager is set up with the process-wide helper before its instance is used; the
        // close in finally runs even when a merge throws.
        DatabaseManager.init(DatabaseHelper.getInstance(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            for (OnlineMusicBean.DataBean group : bean.getData()) {
                // A group with no conf list or an item with no material is skipped, not treated as
                // an error.
                if (group.getConf() == null) {
                    continue;
                }
                for (MusicEntityItem item : group.getConf()) {
                    if (item.getMaterial() != null) {
                        mergeItem(context, db, group, item);
                    }
                }
            }
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        // The signal goes out after every accepted reply, even one that changed no row.
        context.getContentResolver().notifyChange(SyncSignal.SYNC_SIGNAL_URI, null);
        return true;
    }

    /**
     * Updates the row of the same uniqid, keeping its download state, or inserts a new one that
     * counts as downloaded when its file is already there.
     */
    private static void mergeItem(Context context, SQLiteDatabase db, OnlineMusicBean.DataBean group,
                                  MusicEntityItem item) {
        MusicEntityItem.MusicItemMaterial material = item.getMaterial();
        ContentValues cv = new ContentValues();
        cv.put("music_id", material.getId());
        cv.put("title", material.getName());
        cv.put("artist", material.getSinger());
        // The server gives the length in seconds.
        cv.put("duration", material.getTime() * 1000);
        cv.put("url", material.getData_url());
        cv.put("image", material.getImage());
        cv.put("sort_num", item.getSort_num());
        cv.put("group_id", group.getId());
        cv.put("group_name", group.getName());
        cv.put("group_sort_num", group.getSort_num());
        cv.put("is_rec", item.getIs_rec());
        cv.put("rec_sort", item.getRec_sort());
        cv.put("is_hot", item.getIs_hot());
        cv.put("is_new", item.getIs_new());
        cv.put("uniqid", item.getUniqid());

        Cursor cursor = null;
        try {
            // Rows are matched by uniqid only, so an item that moved to another group updates that
            // row's group columns instead of adding a row.
            cursor = db.query("OnlineMusic", new String[]{"_id"}, "(uniqid=?)",
                    new String[]{String.valueOf(item.getUniqid())}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                db.update("OnlineMusic", cv, "(uniqid=?)", new String[]{String.valueOf(item.getUniqid())});
            } else {
                // The file is looked for under the md5 of the url in the app's external files
                // folder, the name HttpUtils.download gives when no name is passed.
                File file = new File(context.getExternalFilesDir(null), Md5Utils.md5(String.valueOf(material.getData_url())));
                if (file.exists()) {
                    cv.put("down_status", MusicRes.STATUS_DOWN_DONE);
                    cv.put("_data", file.getAbsolutePath());
                } else {
                    cv.put("down_status", MusicRes.STATUS_NO_DOWN);
                }
                db.insert("OnlineMusic", null, cv);
            }
        } catch (Exception e) {
            // A failure on one item is printed and dropped so the rest of the list still merges.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
