/*
 * Replaces the asset-based load with a downloaded index. The JSON is fetched from the material
 * library into a cache file in the material directory, then read back and filtered with the same
 * type bits as the local loader. No archives are unpacked here. initialize passes type 0, so it
 * only refreshes the cache file. Any exception is printed and swallowed.
 */
package org.ixvoro.presenter.pip;

import android.content.Context;

import beauty.musicvideo.videoeditor.powermusic.db.DailyCheckStore;
import beauty.musicvideo.videoeditor.powermusic.db.HttpUtils;
import beauty.musicvideo.videoeditor.powermusic.db.MaterialUrls;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.ixvoro.videoeffect.content.PIPResourcesBean;

/**
 * Loading Online PIPs
 */
public class OnlinePIPLoader extends LocalPIPLoader {

    /**
     * This is kept apart from the parent's instance field, so the two getInstance methods return
     * different objects.
     */
    private static OnlinePIPLoader instance2;

    /**
     * Constructor
     */
    protected OnlinePIPLoader(Context context) {
        super(context);
    }

    /**
     * Load a instance of online pip loader
     */
    public static OnlinePIPLoader getInstance(Context context) {
        if (instance2 == null) {
            instance2 = new OnlinePIPLoader(context.getApplicationContext());
        }
        return instance2;
    }

    @Override
    protected void loadLocal(Context context, int pipType) {
        final File file = new File(materialDir, "online_materials.json");
        FileWriter fileWriter = null;
        Reader reader = null;
        try {
            // The download runs only when the stored interval has elapsed or no cache file exists,
            // the network is up, and the request succeeds; otherwise the existing cache is reused.
            Response response;
            // Load Network Data, and save to file
            if ((DailyCheckStore.isIntervalElapsed(context, "last_load_online_pip_time", "new_time")
                    || !file.exists())
                    && HttpUtils.isNetworkAvailable(context)
                    && (response = HttpUtils.request(MaterialUrls.materialLibraryUrl("V1/SlideShow/getGroupPips?statue=2"))) != null
                    && response.isSuccessful()) {
                ResponseBody responseBody;
                if ((responseBody = response.body()) != null) {
                    reader = responseBody.charStream();
                    // The body is copied into the cache file 2048 chars at a time, overwriting the
                    // file.
                    char[] buffW = new char[2048];
                    fileWriter = new FileWriter(file);
                    int read;
                    while ((read = reader.read(buffW)) != -1) {
                        fileWriter.write(buffW, 0, read);
                    }
                    fileWriter.flush();
                    // The time is recorded only after the whole body has been written, so a failed
                    // copy is retried on the next load.
                    DailyCheckStore.recordTime(context, "last_load_online_pip_time", "new_time");
                }
            }
            // Load All
            if (pipType != 0) {
                // Clear All
                pips.clear();
                // Close Previous Stream
                if (reader != null) {
                    // The network reader is closed before the cache file is opened; the writer was
                    // flushed, so the file already holds the body.
                    reader.close();
                }
                // Read From Cache File
                reader = new FileReader(file);
                // Parse Data
                PIPResourcesBean data = gson.fromJson(reader, PIPResourcesBean.class);
                // Parse
                if (data != null && data.getData() != null) {
                    addPIPs(data.getData(), pipType);
                }
            }
        } catch (Exception e) {
            // Catching Exception also covers a missing cache file; pips was cleared first, so in
            // that case it is left empty.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
