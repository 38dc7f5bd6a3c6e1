/*
 * Drives video reversal from an activity. start reads the clip's size, duration and rotation,
 * fills the ReverseParam with an output size and the final range, registers a broadcast receiver,
 * and 100 ms later launches ReverseService through StartServiceTask. The service reports back by
 * broadcasts, which ReverseStateReceiver turns into ReverseListener calls and also uses to clear
 * running. stop asks the service to end. release stops, drops the screen-on flag, unregisters the
 * receiver and forgets the listener.
 */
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
import android.view.WindowManager;

import java.io.File;
import java.util.List;

import org.ixvoro.mediautils.video.jninative.ReverseParam;
import org.ixvoro.mediautils.video.jninative.ReverseUtils;
import org.ixvoro.sys.marker.Logger;

public class ReverseController
{

    /**
     * outputResolution becomes maxSize, the bound that start fits the larger output side to;
     * screenOn decides whether the host window is kept awake while the service runs.
     */
    public ReverseController(Activity hostActivity, String inputPath, String outputPath, int startMs, int endMs, boolean screenOn, int outputResolution)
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
        activity = hostActivity;
        maxSize = outputResolution;
        param = new ReverseParam();
        param.inputPath = inputPath;
        param.outputPath = outputPath;
        param.startMs = startMs;
        param.endMs = endMs;
        // ready marks a partial range: it needs a positive start or end, and an end, when one is
        // given, that lies after the start. For example, 0/0 means the whole clip (false), 1000/0
        // means from 1 s to the end (true), and 5000/2000 is not used as a range (false).
        if ((endMs > 0 || startMs > 0) && (endMs <= 0 || endMs > startMs)){
            param.ready = true;
        } else{
            param.ready = false;
        }
        keepScreenOn = screenOn;
    }

    public int start(){
        // Returns -1 when there is no param or host, the input file is missing, the metadata
        // cannot be parsed, or width, height or duration is 0; otherwise it returns 0 once the
        // service launch is scheduled.
        if (param != null && activity != null){
            try{
                if (!(new File(param.inputPath)).exists())
                {
                    return -1;
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(param.inputPath);
                int width;
                int height;
                int duration;
                int rotation;
                String value = retriever.extractMetadata(18);
                // Empty or missing metadata counts as 0 here instead of throwing; a non-numeric
                // value still throws and makes start return -1.
                if (!TextUtils.isEmpty(value))
                {
                    width = Integer.parseInt(value);
                } else
                {
                    width = 0;
                }
                value = retriever.extractMetadata(19);
                if (!TextUtils.isEmpty(value))
                {
                    height = Integer.parseInt(value);
                } else
                {
                    height = 0;
                }
                value = retriever.extractMetadata(9);
                if (!TextUtils.isEmpty(value))
                {
                    duration = Integer.parseInt(value);
                } else
                {
                    duration = 0;
                }
                value = retriever.extractMetadata(24);
                if (!TextUtils.isEmpty(value))
                {
                    rotation = Integer.parseInt(value);
                } else
                {
                    rotation = 0;
                }
                // Brings the angle into 0..360 inclusive: -90 becomes 270 and 450 becomes 90,
                // while 360 is left as is.
                for (; rotation < 0; rotation += 360) { }
                while (rotation > 360) 
                {
                    rotation -= 360;
                }
                retriever.release();
                // A zero dimension or duration skips everything below and falls through to return
                // -1 with no receiver registered.
                if (height != 0 && width != 0 && duration != 0)
                {
                    int scaledHeight = maxSize;
                    // Scaling happens only when a side exceeds maxSize; smaller clips leave
                    // keepAudio and the param's size fields untouched.
                    if (width > scaledHeight || height > scaledHeight)
                    {
                        // Unless the clip is rotated by 90 or 270 degrees, width and height are
                        // exchanged before the larger side is fitted.
                        if (rotation != 90 && rotation != 270)
                        {
                            int swap = height;
                            height = width;
                            width = swap;
                        }
                        int scaledWidth;
                        // The larger side becomes maxSize, and the other is scaled in proportion,
                        // truncated and rounded up to even. Example: 1920x1080 at rotation 0 with
                        // maxSize 720 is exchanged to 1080x1920, so scaledWidth = 1080*720/1920 =
                        // 405, bumped to 406, and scaledHeight stays 720.
                        if (width > height)
                        {
                            int evenHeight = (int)((float)(height * scaledHeight) * 1.0F / (float)width);
                            if (evenHeight % 2 != 0)
                            {
                                evenHeight++;
                            }
                            scaledWidth = scaledHeight;
                            scaledHeight = evenHeight;
                        } else
                        {
                            scaledWidth = (int)((float)(width * scaledHeight) * 1.0F / (float)height);
                            if (scaledWidth % 2 != 0)
                            {
                                scaledWidth++;
                            }
                        }
                        param.keepAudio = true;
                        // The scaled height is stored in param.rotation and the scaled width in
                        // param.quality, inside the parcel later handed to ReverseService.
                        param.rotation = scaledHeight;
                        param.quality = scaledWidth;
                    }
                    if (param.ready && param.startMs == 0 && param.endMs == duration)
                    {
                        param.ready = false;
                    }
                    if (param.ready)
                    {
                        // An open or too-long end is clamped to the duration and a negative start
                        // to 0; with duration 10000, start 2000 and end 0, durationMs becomes
                        // 8000.
                        if (param.endMs <= 0 || param.endMs > duration)
                        {
                            param.endMs = duration;
                        }
                        if (param.startMs < 0)
                        {
                            param.startMs = 0;
                        }
                        param.durationMs = param.endMs - param.startMs;
                    } else
                    {
                        param.durationMs = duration;
                    }
                    // The receiver is registered before the service launch is scheduled, so the
                    // service's first broadcasts are caught. The new Handler binds to the calling
                    // thread's looper, so start must be called on a thread that has one.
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
        // Does nothing unless a run is in progress, a host exists and the system lists
        // ReverseService as running; running itself is left for the receiver or release to clear.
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
            IntentFilter filter = new IntentFilter();
            receiver = new ReverseStateReceiver();
            filter.addAction(ReverseService.serviceAction);
            filter.addAction(ReverseService.actionName);
            activity.registerReceiver(receiver, filter);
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

    public void setListener(ReverseListener reverseListener)
    {
        listener = reverseListener;
    }

    final void applyKeepScreenOn()
    {
        // Called by StartServiceTask just before the service starts; does nothing when screenOn
        // was false in the constructor.
        if (keepScreenOn && activity != null)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void clearKeepScreenOn()
    {
        if (keepScreenOn && activity != null)
        {
            activity.getWindow().clearFlags(128);
        }
    }

    public boolean isServiceRunning(Context context, String className)
    {
        // Asks for up to Integer.MAX_VALUE entries so the list is not cut short, then compares
        // each service's class name with className exactly.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager)context.getSystemService("activity")).getRunningServices(0x7fffffff);
        if (runningServices.size() <= 0)
        {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++)
        {
            if (runningServices.get(i).service.getClassName().toString().equals(className))
            {
                return true;
            }
        }

        return false;
    }

    private void unregisterReceiver()
    {
        try
        {
            // On success the receiver field is nulled, so a second call does nothing; if
            // unregistering throws, the exception is only logged.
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

    public void release()
    {
        // stop runs only while a run is in progress, but the screen flag, receiver and listener
        // are cleaned up in every case.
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
    /**
     * Set true by StartServiceTask when the launch runs; cleared by the receiver on completion,
     * error, stop or idle states, or by release.
     */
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
            // Without a listener every broadcast is ignored, including those that would clear
            // running.
            if (listener == null){
                return;
            }
            // A broadcast with no state extra reads as -1, which matches none of the state codes
            // and is ignored.
            int state = intent.getIntExtra("state", -1);
            if (state == ReverseService.STATE_PROGRESS)
            {
                // Progress is clamped to 0..99, so 100 is signalled only through STATE_COMPLETE;
                // for example, 120 becomes 99 and -3 becomes 0.
                int step = intent.getIntExtra("step", 0);
                int clamped = step;
                if (step < 0)
                {
                    clamped = 0;
                }
                step = clamped;
                if (clamped >= 100)
                {
                    step = 99;
                }
                Logger.debug("SlideShow", "onReceive" + String.valueOf(step));
                listener.onProgress(step);
                return;
            }
            if (state == ReverseService.STATE_COMPLETE)
            {
                running = false;
                listener.onComplete();
                return;
            }
            // Each of these states clears running before the listener is told; STOP_A and STOP_B
            // both give 1, STOP_C gives 2, STOP_D gives 3, and STATE_ERROR gives 0.
            if (state == ReverseService.STATE_ERROR || state == ReverseService.STATE_STOP_A || state == ReverseService.STATE_STOP_B || state == ReverseService.STATE_STOP_C || state == ReverseService.STATE_STOP_D)
            {
                running = false;
                Logger.debug("onReceive", "stop");
                if (state == ReverseService.STATE_STOP_A)
                {
                    listener.onStopped(1);
                    return;
                }
                if (state == ReverseService.STATE_STOP_B)
                {
                    listener.onStopped(1);
                    return;
                }
                if (state == ReverseService.STATE_STOP_C)
                {
                    listener.onStopped(2);
                    return;
                }
                if (state == ReverseService.STATE_STOP_D)
                {
                    listener.onStopped(3);
                    return;
                } else
                {
                    listener.onStopped(0);
                    return;
                }
            }
            // The service sends STATE_IDLE from onDestroy when it was not stopped by an error, so
            // this case only clears running and makes no listener call.
            if (state == ReverseService.STATE_IDLE)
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

        public abstract void onProgress(int progress);

        public abstract void onStopped(int error);
    }

}
