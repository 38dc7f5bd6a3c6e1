/*
 * Loads a list of slide beans from a JSON file. The file is kept on local storage and refreshed
 * from Firebase Storage. Expiry timestamps kept in SharedPreferences decide whether to download
 * again or reuse the local file. Every path ends in parseAndDeliver, which parses with Gson, sorts
 * the list and posts the result or error() to the main thread. loadAsync is the public entry point
 * and runs loadSlides on a background executor.
 */
package org.ixvoro.slideshow.slideload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.slideshow.ad.ApiAdPrefs;
import org.ixvoro.slideshow.homeflow.HomeConstants;
import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

public class SlideLoader {

    /**
     * The forceReload flag picks one of two slide sets, and each set has its own local file,
     * remote name and expiry key. True selects the home file and key; false selects the video file
     * and key.
     */
    void loadSlides(Context context, final SlideLoader.SlideCallback callback, final boolean forceReload) {
        try {
            // The directory is created on demand so that the download task can write the file into
            // it.
            File root = new File(HomeConstants.rootDir + context.getPackageName() + "/json/");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file;
            if (forceReload) {
                file = new File(root, "home" + "slide" + ".json");
            } else {
                file = new File(root, "video" + "slide" + ".json");
            }

            String fileName;
            if (forceReload) {
                fileName = ApiAdPrefs.getHomeSlide(context);
            } else {
                fileName = ApiAdPrefs.getVideoSlide(context);
            }

            String timeKey;
            if (forceReload) {
                timeKey = "key_home_slide_expires";
            } else {
                timeKey = "key_video_slide_expires";
            }

            // A download is attempted only when the data is expired, the file is missing, or the
            // name is empty, and only if a remote name exists. If everything is fresh and present,
            // the local file is used directly.
            if (isExpired(context, timeKey) || !file.exists() || TextUtils.isEmpty(fileName)) {
                if (!TextUtils.isEmpty(fileName)) {
                    FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();

                    // The retry windows are capped at 10 s. They are set on the shared
                    // FirebaseStorage instance, so the limits also apply to its other users.
                    firebaseStorage.setMaxDownloadRetryTimeMillis(10 * 1000);
                    firebaseStorage.setMaxUploadRetryTimeMillis(10 * 1000);
                    firebaseStorage.setMaxOperationRetryTimeMillis(10 * 1000);

                    // The download overwrites the same local file that the success and failure
                    // listeners later read.
                    FileDownloadTask fileStorageRef = firebaseStorage.getReference(fileName).getFile(file);

                    fileStorageRef.addOnSuccessListener(new DownloadSuccessListener(this, context, timeKey, file, callback));

                    fileStorageRef.addOnFailureListener(new FetchFailureListener(this, file, context, callback, timeKey));
                } else {
                    // With no remote name configured, a file left from an earlier download is
                    // still used even if it has expired.
                    if (file.exists()) {
                        String json = readFile(file);
                        parseAndDeliver(json, context, callback, timeKey);
                    } else {
                        TaskExecutors.MainThreadExecutor.getInstance().execute(
                                new MissingFileErrorTask(this, callback)
                        );
                    }
                }
            } else {
                String json = readFile(file);
                parseAndDeliver(json, context, callback, timeKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file as UTF-8 and appends "\n" after each line. If reading fails, the
     * exception is printed and the text read so far is returned, which may be "". The result is
     * never null.
     */
    public String readFile(File file) {
        StringBuilder msgContent = new StringBuilder("");
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(file), "utf-8");
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String count;
            while ((count = bf.readLine()) != null) {
                msgContent.append(count).append("\n");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msgContent.toString();
    }

    /**
     * A missing max age (-1) counts as expired. Otherwise the data expires once saved time + max
     * age ≤ now. For example, saved at 1000 ms with a one-week max age, it expires at 604801000
     * ms.
     */
    public boolean isExpired(Context context, String timeKey) {
        SharedPreferences preferences = context.getSharedPreferences("net_api_max_age", Context.MODE_PRIVATE);
        long now = preferences.getLong(timeKey + "_now", -1L);
        long maxAge = preferences.getLong(timeKey + "_max_age", -1L);
        if (maxAge == -1) {
            return true;
        }
        return now + maxAge <= System.currentTimeMillis();
    }

    public void saveMaxAge(Context context, String timeKey, long maxAge) {
        SharedPreferences preferences = context.getSharedPreferences("net_api_max_age", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(timeKey + "_now", System.currentTimeMillis());
        editor.putLong(timeKey + "_max_age", maxAge);
        // commit() writes synchronously, so the new expiry is on disk before parsing starts.
        editor.commit();
    }

    /**
     * Any failure, including null JSON, posts an error task to the main thread. Null JSON and
     * thrown parse failures first pass -1 as the max age for the key to HomeConstants.
     */
    final void parseAndDeliver(String json, Context context, final SlideLoader.SlideCallback callback, String key) {
        if (json == null) {
            new HomeConstants(context)
                    .saveMaxAge(context, key, -1L);
            TaskExecutors.MainThreadExecutor.getInstance().execute(
                    new NullJsonErrorTask(this, callback)
            );
            return;
        }
        try {
            Gson gson = new Gson();
            ArrayList<VideoSlideNetBean> list = (ArrayList<VideoSlideNetBean>) gson.fromJson(json, new SlideListTypeToken(this).getType());
            // Gson returns null for empty input, for example an empty file read as "".
            if (list == null) {
                TaskExecutors.MainThreadExecutor.getInstance().execute(
                        new EmptyListErrorTask(this, callback)
                );
                return;
            }
            // Sorted ascending by sort number. Collections.sort is stable, so beans with equal
            // numbers keep their JSON order.
            Collections.sort(list, new SortNumComparator(this));

            TaskExecutors.MainThreadExecutor.getInstance().execute(
                    new DeliverListTask(this,callback, list)
            );
        } catch (Exception e) {
            e.printStackTrace();
            new HomeConstants(context)
                    .saveMaxAge(context, key, -1L);
            TaskExecutors.MainThreadExecutor.getInstance().execute(
                    new ParseExceptionErrorTask(this, callback)
            );
        } catch (Throwable t) {
            t.printStackTrace();
            new HomeConstants(context)
                    .saveMaxAge(context, key, -1L);
            TaskExecutors.MainThreadExecutor.getInstance().execute(
                    new ParseThrowableErrorTask(this, callback)
            );
        }
    }

    /**
     * In the shown code, both methods run on the main-thread executor.
     */
    public interface SlideCallback {
        void onSlidesLoaded(List<VideoSlideNetBean> slides);

        void error();
    }

    /**
     * Returns at once; the callback fires later on the main thread. The argument order differs
     * from the SlideFetchTask constructor.
     */
    public void loadAsync(final SlideCallback callback, final Context context, final boolean forceReload) {

        TaskExecutors.getExecutor().execute(
                new SlideFetchTask(this,context,callback,forceReload)
        );
    }
}
