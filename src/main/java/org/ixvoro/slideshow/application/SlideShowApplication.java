/*
 * Sets up process-wide state when the app starts. In every process it sorts the heap class into
 * low, mid and high flags, prepares storage paths and loads the GPU image library. Only when the
 * process name read from /proc matches the package name does it go on to set up the notification
 * channel, ads, an image cache, fonts, themes, the online and GIF databases, premium state and
 * analytics. The ads, theme, database, premium and GPU calls each sit in their own try block, so a
 * failure there does not stop the later steps. Static helpers for sharing, the permission dialog
 * and network checks take the caller's Activity or Context.
 */
package org.ixvoro.slideshow.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import beauty.musicvideo.videoeditor.powermusic.res.OnlineResources;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.instatextview.font.FontListAdapter;
import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.ad.AdConfigManager;
import org.ixvoro.slideshow.database.GifLibrary;
import org.ixvoro.slideshow.homeflow.theme.ThemeManager;
import org.ixvoro.slideshow.sticker.online.PremiumState;
import org.ixvoro.sys.check.PackageChecker;
import org.ixvoro.support.data.StateHolder;

public class SlideShowApplication extends Application {

    /**
     * Public static flags; the three memory flags get their values in onCreate, so until the
     * Application has been created they hold the defaults shown here.
     */
    public static boolean lowMemory = false;
    public static boolean highMemory = false;
    public static boolean midMemory = false;
    public static boolean defaultEnabled = true;
    public static boolean memoryFlag = false;

    private static final boolean hasIcsApi = android.os.Build.VERSION.SDK_INT >= 14;

    private static SlideShowApplication instance = null;

    /**
     * The same string is both the id and the user-visible name of the channel that
     * createNotificationChannel registers.
     */
    public static String notificationChannelId = "save";

    /**
     * Registers a silent channel at default importance: no sound, no vibration and no badge.
     * NotificationChannel exists only from API 26, so callers must check the SDK level first, as
     * onCreate does.
     */
    public void createNotificationChannel() {

        NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelId, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        notificationChannel.setShowBadge(false);
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (service != null) {
            service.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Reads this process's command line from /proc. The arguments there are NUL-separated, and
     * trim() strips the trailing NUL because it removes every char up to U+0020. Any failure
     * returns null, including an empty file, where readLine returns null and the trim call throws.
     */
    public static String getProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Application context stored by onCreate; it is null until onCreate has run.
     */
    static Context appContext;

    public String defaultText = "";

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded by the time startup code uses them.
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * Per-app heap limit in megabytes, as reported by ActivityManager.
     */
    int memoryClass;

    @Override
    public void onCreate() {

        super.onCreate();
        // Stored before any other step, so the static context is set even in processes that skip
        // the main-process block.
        appContext = getApplicationContext();


        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        memoryClass = manager.getMemoryClass();

        // A memory class of 48 leaves lowMemory false, sets midMemory through the range check
        // below and leaves highMemory false. This method only ever sets midMemory to true.
        lowMemory = manager.getMemoryClass() <= 32;
        if (manager.getMemoryClass() > 32 && manager.getMemoryClass() < 64) {
            midMemory = true;
        }
        highMemory = manager.getMemoryClass() >= 64;


        // Runs in every process, before the process-name check.
        MediaStorage.initStoragePaths(appContext);

        String processName = getProcessName();

        try {
            // Catching Throwable also covers Errors, such as a native library that fails to load,
            // so startup carries on without it.
            GPUImageNativeLibrary.initGpuNativeLibrary(this);
        } catch (Throwable ignored) {

        }
        // Processes whose name differs from the package name skip all remaining initialization,
        // and so does a null name when /proc can't be read. In those processes imageCache stays
        // null.
        if (!TextUtils.isEmpty(processName) && processName.equals(getPackageName())) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }

            try {
                MobileAds.initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // totalMemory() is the current heap size in bytes, so this value is in kilobytes and
            // the cache gets one eighth of it. For example, a 16 MiB heap gives 16384 and a cache
            // limit of 2048, which is compared against the summed StateHolder values of the cache
            // entries.
            int memClass = (int) (Runtime
                    .getRuntime().totalMemory() / 1024);

            int cacheSize = memClass / 8;

            imageCache = new ImageLruCache(this, cacheSize);
            List<Typeface> tfList = new LinkedList<Typeface>();

            // Turns every font the adapter lists into a Typeface. Entries whose getTypeface
            // returns null are skipped, so the list handed to InstaTextView3 can be shorter than
            // the adapter's count.
            FontListAdapter folderListAdapter = new FontListAdapter(this);
            int count = folderListAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Typeface typeface = folderListAdapter.getRes(i).getTypeface(getApplicationContext());
                if (typeface != null) {
                    tfList.add(typeface);
                }
            }
            InstaTextView3.setTfList(tfList);

            try {
                // A failure in ad configuration is swallowed silently, whereas the database steps
                // below print their stack traces.
                AdConfigManager.getInstance().init(appContext);
            } catch (Exception e) {

            }
            try {
                // The load runs asynchronously and HomeflowListener ignores both its result and
                // any error, so onCreate neither waits for the themes nor reacts to them.
                ThemeManager.getInstance().loadAsync(new HomeflowListener(this), this);
            } catch (Exception ignored) {

            }


            try {
                // Errors as well as exceptions are caught and printed here and in the GIF library
                // step, so a failed database setup does not abort startup.
                OnlineResources.initOnlineDatabase(this);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


            try {
                GifLibrary.init(this);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


            try {
                PremiumState.init(this, "SlideShow", null);
            } catch (Throwable ignored) {

            }


            // Installs an empty VM policy; the detection is set on the builder only after building
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }

            // Analytics setup has no try block, so an exception thrown by the builder leaves
            // onCreate, after every earlier step has already run.
            FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder();
            flurryBuilder.withLogEnabled(false);
            flurryBuilder.withCaptureUncaughtExceptions(true);
            flurryBuilder.withIncludeBackgroundSessionsInMetrics(true);
            flurryBuilder.withLogLevel(2);
            flurryBuilder.withPerformanceMetrics(com.flurry.android.FlurryPerformance.ALL);
            flurryBuilder.build(this, "YOUR_FLURRY_API_KEY");


        }
    }

    /**
     * Shares the app's store page as plain text through the system chooser.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    /**
     * The dialog message is a ':' followed by two string resources and then the package name.
     */
    public static void showSettingsDialog(Activity context) {
        Resources res = context.getResources();
        PackageChecker.showPermissionDialog(context, null, res.getString(R.string.need_permality),
                ":" + res.getString(R.string.need_permassion1) + res.getString(R.string.need_permassion2) + context.getApplicationInfo().packageName);
    }

    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Created in onCreate only in the main process; it stays null in any other process.
     */
    private LruCache<Integer, StateHolder> imageCache;

    /**
     * Returns true when there is an active network that reports itself available. Any exception
     * during the lookup, such as a missing permission or a null service, also returns true, so
     * callers treat a failed check as online.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            return true;
        }
    }
}
