package org.ixvoro.mediautils.video;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import org.ixvoro.mediautils.video.jninative.ReverseParam;
import org.ixvoro.mediautils.video.jninative.ReverseUtils;
import org.ixvoro.sys.marker.Logger;

/**
 * Starts and monitors ReverseService for one input/output pair and relays its broadcasts to a
 * ReverseListener.
 */
public class ReverseController
{

    public ReverseController(Activity activity1, String s, String s1, int i, int j, boolean flag, int i2)
    {
        activity = null;
        running = false;
        keepScreenOn = false;
        reverseUtils = null;
        lastStatus = 0xffffff91;
        processedSteps = 0;
        handler = new Handler();
        listener = null;
        param = null;
        receiver = null;
        activity = activity1;
        maxSize = i2;
        param = new ReverseParam();
        param.inputPath = s;
        param.outputPath = s1;
        param.startMs = i;
        param.endMs = j;
        // The range is used only if at least one bound is positive and the end is either unset (<=
        // 0) or after the start.
        if ((j > 0 || i > 0) && (j <= 0 || j > i)){
            param.ready = true;
        } else{
            param.ready = false;
        }
        keepScreenOn = flag;
    }

    /**
     * Returns 0 when the service is scheduled. Returns -1 if the file is missing, unreadable, or
     * has zero width, height or duration.
     */
    public int start(){
        if (param != null && activity != null){
            try{
                if (!(new File(param.inputPath)).exists())
                {
                    return -1;
                }
                MediaMetadataRetriever mediametadataretriever = new MediaMetadataRetriever();
                mediametadataretriever.setDataSource(param.inputPath);
                int i;
                int k;
                int l;
                int i1;
                String s = mediametadataretriever.extractMetadata(18);
                if (!TextUtils.isEmpty(s))
                {
                    i = Integer.parseInt(s);
                } else
                {
                    i = 0;
                }
                s = mediametadataretriever.extractMetadata(19);
                if (!TextUtils.isEmpty(s))
                {
                    k = Integer.parseInt(s);
                } else
                {
                    k = 0;
                }
                s = mediametadataretriever.extractMetadata(9);
                if (!TextUtils.isEmpty(s))
                {
                    l = Integer.parseInt(s);
                } else
                {
                    l = 0;
                }
                s = mediametadataretriever.extractMetadata(24);
                if (!TextUtils.isEmpty(s))
                {
                    i1 = Integer.parseInt(s);
                } else
                {
                    i1 = 0;
                }
                // Normalises rotation into 0..360; for example, -90 becomes 270. A value of
                // exactly 360 is left unchanged.
                for (; i1 < 0; i1 += 360) { }
                while (i1 > 360) 
                {
                    i1 -= 360;
                }
                mediametadataretriever.release();
                if (k != 0 && i != 0 && l != 0)
                {
                    int j1 = maxSize;
                    // Scaling applies only when either side exceeds maxSize. For example,
                    // 1920x1080 with maxSize 1280 gives 1280 and 720, rounded up to an even number
                    // for the encoder.
                    if (i > j1 || k > j1)
                    {
                        // Width and height are swapped unless the rotation is 90 or 270.
                        if (i1 != 90 && i1 != 270)
                        {
                            int k1 = k;
                            k = i;
                            i = k1;
                        }
                        int l1;
                        if (i > k)
                        {
                            int i2 = (int)((float)(k * j1) * 1.0F / (float)i);
                            if (i2 % 2 != 0)
                            {
                                i2++;
                            }
                            l1 = j1;
                            j1 = i2;
                        } else
                        {
                            l1 = (int)((float)(i * j1) * 1.0F / (float)k);
                            if (l1 % 2 != 0)
                            {
                                l1++;
                            }
                        }
                        param.keepAudio = true;
                        param.rotation = j1;
                        param.quality = l1;
                    }
                    // A range that covers the whole clip is treated as no range.
                    if (param.ready && param.startMs == 0 && param.endMs == l)
                    {
                        param.ready = false;
                    }
                    if (param.ready)
                    {
                        if (param.endMs <= 0 || param.endMs > l)
                        {
                            param.endMs = l;
                        }
                        if (param.startMs < 0)
                        {
                            param.startMs = 0;
                        }
                        param.durationMs = param.endMs - param.startMs;
                    } else
                    {
                        param.durationMs = l;
                    }
                    // The receiver is registered before the service is started, so early
                    // broadcasts are not missed.
                    registerReceiver();
                    (new Handler()).postDelayed(new StartServiceTask(this), 100L);
                    return 0;
                }
            } catch (Exception exception)
            {
                exception.printStackTrace();
                return -1;
            }
            return -1;
        } else
        {
            return -1;
        }
    }

    public void stop()
    {
        if (running && activity != null && checkServiceRunning())
        {
            try
            {
                activity.stopService(new Intent(activity, ReverseService.class));
                return;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    private void registerReceiver()
    {
        if (activity != null)
        {
            IntentFilter intentfilter = new IntentFilter();
            receiver = new ReverseStateReceiver();
            intentfilter.addAction(ReverseService.serviceAction);
            intentfilter.addAction(ReverseService.actionName);
            activity.registerReceiver(receiver, intentfilter);
        }
    }

    private boolean checkServiceRunning()
    {
        if (activity == null)
        {
            return false;
        } else
        {
            // Compares against the full class name of ReverseService.
            return isServiceRunning(activity.getApplicationContext(), ReverseService.class.getName());
        }
    }

    public void setListener(ReverseListener reverselistener)
    {
        listener = reverselistener;
    }

    final void applyKeepScreenOn()
    {
        if (keepScreenOn && activity != null)
        {
            // 128 is FLAG_KEEP_SCREEN_ON.
            activity.getWindow().addFlags(128);
        }
    }

    private void clearKeepScreenOn()
    {
        if (keepScreenOn && activity != null)
        {
            activity.getWindow().clearFlags(128);
        }
    }

    public boolean isServiceRunning(Context context, String s)
    {
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager)context.getSystemService("activity")).getRunningServices(0x7fffffff);
        if (runningServices.size() <= 0)
        {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++)
        {
            if (runningServices.get(i).service.getClassName().toString().equals(s))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Unregistering twice throws; the exception is caught and logged.
     */
    private void unregisterReceiver()
    {
        try
        {
            if (receiver != null && activity != null)
            {
                activity.unregisterReceiver(receiver);
                receiver = null;
            }
            return;
        }
        catch (Exception exception)
        {
            Logger.debug("SlideShow", exception.toString());
        }
    }

    /**
     * Stops the service if it is still running, then removes the screen flag, the receiver and the
     * listener.
     */
    public void release()
    {
        if (running)
        {
            stop();
            running = false;
        }
        clearKeepScreenOn();
        unregisterReceiver();
        listener = null;
    }

    public ReverseListener listener;
    ReverseParam param;
    Activity activity;
    boolean running;
    boolean keepScreenOn;
    ReverseUtils reverseUtils;
    private int lastStatus;
    private int processedSteps;
    Handler handler;
    private ReverseStateReceiver receiver;
    int maxSize;

    // Inner Class
    class ReverseStateReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Logger.info("SlideShow",intent.getAction());
            Logger.debug("SlideShow","onReceive");
            if (listener == null){
                return;
            }
            int i = intent.getIntExtra("state", -1);
            if (i == ReverseService.STATE_PROGRESS)
            {
                int j = intent.getIntExtra("step", 0);
                int k = j;
                // Progress is clamped to 0..99; 100 is never reported, and completion comes only
                // through STATE_COMPLETE.
                if (j < 0)
                {
                    k = 0;
                }
                j = k;
                if (k >= 100)
                {
                    j = 99;
                }
                Logger.debug("SlideShow", "onReceive" + String.valueOf(j));
                listener.onProgress(j);
                return;
            }
            if (i == ReverseService.STATE_COMPLETE)
            {
                running = false;
                listener.onComplete();
                return;
            }
            if (i == ReverseService.STATE_ERROR || i == ReverseService.STATE_STOP_A || i == ReverseService.STATE_STOP_B || i == ReverseService.STATE_STOP_C || i == ReverseService.STATE_STOP_D)
            {
                running = false;
                Logger.debug("onReceive", "stop");
                // STOP_A and STOP_B both map to onStopped(1); STATE_ERROR maps to 0.
                if (i == ReverseService.STATE_STOP_A)
                {
                    listener.onStopped(1);
                    return;
                }
                if (i == ReverseService.STATE_STOP_B)
                {
                    listener.onStopped(1);
                    return;
                }
                if (i == ReverseService.STATE_STOP_C)
                {
                    listener.onStopped(2);
                    return;
                }
                if (i == ReverseService.STATE_STOP_D)
                {
                    listener.onStopped(3);
                    return;
                } else
                {
                    listener.onStopped(0);
                    return;
                }
            }
            if (i == ReverseService.STATE_IDLE)
            {
                running = false;
                return;
            }
        }

        ReverseStateReceiver()
        {
            super();
        }
    }
    // Inner Class
    public static interface ReverseListener
    {
        public abstract void onComplete();

        public abstract void onProgress(int i);

        public abstract void onStopped(int i);
    }

}
