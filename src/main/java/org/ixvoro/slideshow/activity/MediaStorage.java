/*
 * Holds process-wide storage paths and media lists in static fields that any code can read or
 * replace.
 */
package org.ixvoro.slideshow.activity;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.List;

import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class MediaStorage implements IActivity {
    /**
     * These defaults are built when the class loads. They last only until initStoragePaths runs.
     */
    public static String tempDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/Temp");
    public static String hiddenTempDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "./Temp");
    public static String dcimDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM");
    public static List<ImageMediaItem> imageItems = null;
    public static List<VideoMediaItem> videoItems = null;
    public static List<MediaItemRes> mediaItems = null;
    public static String lastSavedPath = null;
    public static boolean ready = false;

    public void useless() {}

    public void notWork() {}

    /**
     * Rebuilds all three paths from the app_name string. For an app name N they become
     * <external>/N/Temp, <external>/.N and <external>/N. After this call, dcimDir points at the
     * app's folder and not at DCIM.
     */
    public static void initStoragePaths(Context context) {
        tempDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getString(R.string.app_name) + File.separator + "Temp";
        hiddenTempDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "." + context.getString(R.string.app_name);
        dcimDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getString(R.string.app_name);
    }
}
