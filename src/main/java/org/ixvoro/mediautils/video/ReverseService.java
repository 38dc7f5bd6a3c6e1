/*
 * Foreground service that takes a ReverseParam from its start intent, splits the range into
 * segments of about 3 seconds, and runs ReverseSegmentTask on a new thread with a ReverseUtils
 * instance. Outcomes return to the main thread through mainHandler. They reach the controller as
 * broadcasts on serviceAction carrying a state extra, plus a step extra for progress. onDestroy
 * stops any native processing and, unless an error was already broadcast, sends STATE_IDLE.
 */
package org.ixvoro.mediautils.video;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import org.ixvoro.mediautils.video.jninative.ReverseParam;
import org.ixvoro.mediautils.video.jninative.ReverseUtils;

public class ReverseService extends Service
{

    public ReverseService()
    {
        nullIntentCount = 0;
        param = null;
        pendingCount = 0;
        stoppedByError = false;
        mainHandler = new Handler();
        reverseUtils = null;
        lastResult = 0xffffff91;
        completedSegments = 0;
        uiHandler = new Handler();
        busy = false;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new ReverseBinder();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Notification notification = new Notification();
        notification.flags = 2;
        notification.flags |= 0x20;
        notification.flags |= 0x40;
        startForeground(1, notification);
    }

    @Override
    public void onDestroy()
    {
        Log.i("ReverseService", "-----------ConvertService-onDestroy--------------");
        if (reverseUtils != null)
        {
            // Halts any reversal still in progress when the service is destroyed, including after
            // stopService from the controller.
            reverseUtils.stopProc(0);
        }
        busy = false;
        stopForeground(true);
        // Error paths have already broadcast STATE_ERROR and set stoppedByError, so the idle state
        // is sent only for other shutdowns, letting the controller clear running.
        if (!stoppedByError)
        {
            if (broadcastIntent == null)
            {
                broadcastIntent = new Intent(serviceAction);
            }
            broadcastIntent.putExtra("state", STATE_IDLE);
            sendBroadcast(broadcastIntent);
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j)
    {
        // A null intent is logged and counted; on the fourth one the service broadcasts
        // STATE_ERROR and stops itself, while earlier ones just return the superclass result.
        if (intent == null){
            nullIntentCount++;
            Log.e("Service", "onStartCommand intent is null !!!!!!!!!!!!!!");
            if (nullIntentCount >= 4)
            {
                intent = new Intent(serviceAction);
                intent.putExtra("state", STATE_ERROR);
                sendBroadcast(intent);
                stoppedByError = true;
                stopSelf();
                return Service.START_STICKY;
            } else
            {
                return super.onStartCommand(intent, 3, j);
            }
        }
        busy = true;
        Log.e("ReverseService", "onStartCommand intent is not null !!!!!!!!!!!!!!");
        // Cleared for each command so an error flag left from an earlier command does not suppress
        // this run's idle broadcast.
        stoppedByError = false;
        // A fresh intent for each command, so extras such as step from an earlier run do not carry
        // over.
        broadcastIntent = new Intent(serviceAction);
        // Reads the key that StartServiceTask put the parcel under; a missing parcel ends the
        // service with STATE_ERROR.
        param = (ReverseParam)intent.getParcelableExtra("param");
        if (param == null)
        {
            broadcastIntent.putExtra("state", STATE_ERROR);
            sendBroadcast(broadcastIntent);
            stoppedByError = true;
            stopSelf();
            return super.onStartCommand(intent, 2, j);
        }
        startReverse(param);
        return super.onStartCommand(intent, 2, j);
    }

    final void postStarted()
    {
        mainHandler.post(new ProcFinishedNotifier(this));
    }

    final void postFailed()
    {
        mainHandler.post(new ProcStoppedNotifier(this));
    }

    private void startReverse(ReverseParam reverseparam){
        if (param != null){
            completedSegments = 0;
            // Starts at -111, which ReverseStateDispatchTask treats like any unlisted value and
            // routes to postFailed.
            lastResult = -111;
            int i = reverseparam.durationMs;
            // 3000 ms segments; a remainder above 1500 ms, or any remainder when there is no full
            // segment, counts as one more
            int j = i / 3000;
            int k = i % 3000;
            // Example: 7600 ms is 2 full segments plus 1600, so 3; 7400 ms stays 2; 1000 ms has no
            // full segment, so it becomes 1.
            if (k > 0){
                if (k > 1500 || j == 0)
                {
                    j++;
                }
            }
            // The forwarder gets the total duration as its divisor, while the segment count j goes
            // to ReverseSegmentTask.
            reverseUtils = new ReverseUtils(new ReverseProgressForwarder(this, reverseparam, i));
            // If native setup fails, no worker thread starts and a failure is posted to the main
            // thread instead.
            if (reverseUtils.initConfig(getApplicationContext())){
                (new Thread(new ReverseSegmentTask(this, reverseparam, j))).start();
                return;
            } else{
                postFailed();
                return;
            }
        } else{
            postFailed();
            return;
        }
    }

    final void postFinished()
    {
        mainHandler.post(new StopStateDNotifier(this));
    }

    final void postUnsupportedFormat()
    {
        Log.i("ReverseService", "-----------onMyRecorderNotSupportVideoFormat---------------");
        mainHandler.post(new ReverseStateNotifier(this));
    }

    final void postCancelled()
    {
        mainHandler.post(new StopStateANotifier(this));
    }

    void broadcastProgress(int i){
        if (broadcastIntent == null)
        {
            // Reused across calls, so each progress broadcast overwrites step and state on the
            // same intent.
            broadcastIntent = new Intent(serviceAction);
        }
        if (broadcastIntent != null){
            broadcastIntent.putExtra("step", i);
            broadcastIntent.putExtra("state", STATE_PROGRESS);
            sendBroadcast(broadcastIntent);
        }
    }

    public static String serviceAction = "org.cyvirix.mediautils.video.reverseservice";
    public static String actionName = "ReverseService.ACTION";
    /**
     * Left at the default 0; the other state codes are 1 through 7, and ReverseStateReceiver
     * compares against these fields.
     */
    public static int STATE_PROGRESS;
    public static int STATE_COMPLETE = 1;
    public static int STATE_ERROR = 2;
    public static int STATE_STOP_A = 3;
    public static int STATE_STOP_B = 4;
    public static int STATE_STOP_C = 5;
    public static int STATE_STOP_D = 6;
    public static int STATE_IDLE = 7;
    Intent broadcastIntent;
    int nullIntentCount;
    ReverseParam param;
    int pendingCount;
    boolean stoppedByError;
    Handler mainHandler;
    ReverseUtils reverseUtils;
    int lastResult;
    int completedSegments;
    Handler uiHandler;
    boolean busy;

    // Inner Class
    public class ReverseBinder extends Binder{

        public ReverseBinder() {
            super();
        }

        /**
         * Clears busy, then calls setNullL before stopProc(0); unlike onDestroy, it neither stops
         * the service nor broadcasts anything.
         */
        public void cancelProcessing(){
            busy = false;
            Log.i("ReverseService", "-----------ConvertService-onDestroy--------------");
            if (reverseUtils != null){
                reverseUtils.setNullL();
                reverseUtils.stopProc(0);
            }
        }
    }
}
