/*
 * Copies bundled asset tracks into the app's external files directory and records each copy as a
 * recommended row in the OnlineMusic table. Each initializer names its target file by the MD5 of
 * the asset path and returns early when that file exists, so the copy and insert run once unless
 * the file is removed. Both initializers differ only in asset, title and duration; each
 * initializes the shared database manager, opens the database, inserts, then closes it.
 */
package beauty.musicvideo.videoeditor.powermusic.res;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import beauty.musicvideo.videoeditor.powermusic.db.DatabaseHelper;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseManager;
import beauty.musicvideo.videoeditor.powermusic.db.Md5Utils;
import beauty.musicvideo.videoeditor.powermusic.db.StreamFileWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LocalResources {


    public static final String ASSETS_MUSIC = "music/At_The_Fair.mp3";
    private static final long ASSETS_MUSIC_DURATION = 14000;

    public static void initLocalData(Context context) {
        // The name comes from the asset path, not the file contents, so it stays the same across
        // runs for the same asset.
        String md5 = Md5Utils.md5(ASSETS_MUSIC);
        File target = new File(context.getExternalFilesDir(null), md5);
        // Only the file's existence is checked here; the database row is not.
        if (target.exists()) {
            return;
        }

        try {
            InputStream inputStream = context.getAssets().open(ASSETS_MUSIC);
            int available = inputStream.available();
            // 本地资源外部存储拷贝操作
            StreamFileWriter.writeStream(inputStream, target, available);

            // Uses the application context, which lives as long as the process.
            DatabaseManager.init(DatabaseHelper.getInstance(context.getApplicationContext()));
            SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
            if (sqLiteDatabase.isOpen()) {
                ContentValues cv = new ContentValues();
                cv.put("music_id", 0);
                cv.put("title", "At_The_Fair");
                cv.put("_data", target.getAbsolutePath());
                cv.put("duration", ASSETS_MUSIC_DURATION);
                cv.put("down_status", 0);
                cv.put("is_rec", 1); // 标记为 本地推荐
                cv.put("rec_sort", 0);// 排序号
                sqLiteDatabase.insert("OnlineMusic", null, cv);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same steps as initLocalData for the second asset, titled Warm.
     */
    public static void initLocalData1(Context context) {
        String md5 = Md5Utils.md5(ASSETS_MUSIC1);
        File target = new File(context.getExternalFilesDir(null), md5);
        if (target.exists()) {
            return;
        }

        try {
            InputStream inputStream = context.getAssets().open(ASSETS_MUSIC1);
            int available = inputStream.available();
            // 本地资源外部存储拷贝操作
            StreamFileWriter.writeStream(inputStream, target, available);

            DatabaseManager.init(DatabaseHelper.getInstance(context.getApplicationContext()));
            SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
            if (sqLiteDatabase.isOpen()) {
                ContentValues cv = new ContentValues();
                cv.put("music_id", 0);
                cv.put("title", "Warm");
                cv.put("_data", target.getAbsolutePath());
                cv.put("duration", ASSETS_MUSIC1_DURATION);
                cv.put("down_status", 0);
                cv.put("is_rec", 1); // 标记为 本地推荐
                cv.put("rec_sort", 0);// 排序号
                sqLiteDatabase.insert("OnlineMusic", null, cv);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static final String ASSETS_MUSIC1 = "music/lukewarm.mp3";
    private static final long ASSETS_MUSIC1_DURATION = 32000;
}
