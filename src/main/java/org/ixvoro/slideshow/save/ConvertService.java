/*
 * Runs one media conversion as a foreground Android service and reports its progress and outcome
 * through broadcasts. onStartCommand reads a VideoConvertParam from the "param" extra, records the
 * requested output size and its aspect ratio, and calls startDeal. startDeal first runs SaveVideo
 * and then, if that returns 0, hands the job to AudioDeal (modes 1 and 2), DealVideo (mode 0) or
 * VideoComposer (any other mode). Progress goes out as a "step" extra with state DOING, and each
 * terminal state sets isStopService and stops the service. onDestroy releases any engine still
 * held, sends SERVER_FINISH if no terminal state was sent, and kills the process.
 */
package org.ixvoro.slideshow.save;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.player.engine.FilterRenderer;
import org.ixvoro.player.engine.VideoComposer;
import org.ixvoro.mediautils.utils.AudioDeal;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.useless.ISave;
import org.ixvoro.slideshow.utils.VideoCodecUtils;

public class ConvertService extends Service implements ISave{
    /**
     * Action string of every progress and outcome broadcast; receivers read the "state" int extra
     * and, while the state is DOING, the "step" extra.
     */
    public static String ACTION_INTENT_RECEIVER="org.ixvoro.slideshow.save.ConvertService";
    /**
     * Values of the "state" extra: DOING marks progress, and every other value marks the end of a
     * job.
     */
    public static int INTENT_RECEIVER_STATE_DOING = 0;
    public static int INTENT_RECEIVER_STATE_FINISHED = 1;
    public static int INTENT_RECEIVER_STATE_STOPED = 2;
    public static int INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY = 3;
    public static int INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY = 4;
    public static int INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC = 5;
    public static int INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC = 6;
    public static int INTENT_RECEIVER_STATE_SERVER_FINISH = 7;

    private final static boolean isShowDebug= false;
    private static final String TAG = "SlideShow";

    /**
     * The ISave methods have empty bodies, so calling them has no effect.
     */
    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    // Steps the output size down to the next standard resolution, keeping the aspect ratio and even dimensions.
    private void getNextWidthHeight() {
        // The larger side picks the next width down: above 1920 gives 1920, above 1280 gives 1280,
        // above 720 gives 720 and above 640 gives 640. A side of 640 or less leaves w at 0, which
        // makes every later value 0 as well.
        int max = (mOutputWidth > mOutputHeight) ? mOutputWidth : mOutputHeight;
        int w = 0;
        if (max > 1920) {
            w = 1920;
        } else if (max > 1280) {
            w = 1280;
        } else if (max > 720) {
            w = 720;
        } else if (max > 640) {
            w = 640;
        }
        // Height comes from the ratio fixed in onStartCommand, not from the current size, so
        // repeated steps keep the first aspect ratio. For 1920x1080 (ratio about 1.78) the max is
        // 1920, w becomes 1280 and h becomes 720.
        int h = (int) (w * 1.0f / videoWidthHeightRate);
        // A portrait ratio gives a height above w, so the height becomes the bound instead: for
        // 1080x1920 (ratio 0.5625) h would be 2275, so h becomes 1280 and w becomes (int)(1280 *
        // 0.5625) = 720.
        if (h > w) {
            h = w;
            w = (int)(w * videoWidthHeightRate);
        }
        // Both sides are rounded down to even values. A 0x0 result stays 0x0, and the size check
        // in onMyRecorderCreateDecoderFailure then ends the job.
        if (h % 2 == 1) {
            h -= 1;
        }

        if (w % 2 == 1) {
            w -= 1;
        }

        mOutputWidth = w;
        mOutputHeight = h;
    }

    /**
     * Posting to mHanler moves the broadcast and stopSelf onto the main thread, even when this is
     * raised from the audio worker thread or an engine callback. Setting isStopService keeps
     * onDestroy from sending SERVER_FINISH afterwards.
     */
    private void notSupportAudioFormat() {
        mHanler.post(new Runnable() {
            public void run() {
                if (bcIntent == null) {
                    bcIntent = new Intent(ACTION_INTENT_RECEIVER);
                }
                if (bcIntent != null) {
                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC);
                    sendBroadcast(bcIntent);
                    releaseWakeLock();
                    isStopService = true;
                    stopSelf();
                }
            }
        });
    }

    /**
     * Runs the same sequence as notSupportAudioFormat with the NO_VIDEO_DECODEC state. It is also
     * used when AudioDeal finds no audio track.
     */
    private void notSupportVideoFormat() {
        mHanler.post(new Runnable() {
            public void run() {
                if (bcIntent == null) {
                    bcIntent = new Intent(ACTION_INTENT_RECEIVER);
                }
                if (bcIntent != null) {
                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC);
                    sendBroadcast(bcIntent);
                    releaseWakeLock();
                    isStopService = true;
                    stopSelf();
                }
            }
        });
    }

    /**
     * Success path: sends FINISHED, marks the service stopped and stops it. Because bcIntent is
     * shared, the last "step" extra is still on this broadcast.
     */
    private void procFinish() {
        mHanler.post(new Runnable() {
            @Override
            public void run() {
                if (bcIntent == null) {
                    bcIntent = new Intent(ACTION_INTENT_RECEIVER);
                }
                if (bcIntent != null) {
                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_FINISHED);
                    sendBroadcast(bcIntent);
                    releaseWakeLock();
                    isStopService = true;
                    stopSelf();
                }
            }
        });
    }

    /**
     * Stop path for failures, cancellations and a non-zero SaveVideo result. It sends STOPED the
     * same way procFinish sends FINISHED.
     */
    private void procStop() {
        mHanler.post(new Runnable() {
            @Override
            public void run() {
                if (bcIntent == null) {
                    bcIntent = new Intent(ACTION_INTENT_RECEIVER);
                }
                if (bcIntent != null) {
                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED);
                    sendBroadcast(bcIntent);
                    releaseWakeLock();
                    isStopService = true;
                    stopSelf();
                }
            }
        });
    }

    /**
     * Sends only values above procBak, so reported progress never goes down and repeats are
     * dropped. It runs on the calling thread, not through mHanler. procBak is not reset when
     * startDeal is retried, so a retried export stays silent until it passes the earlier highest
     * step.
     */
    private void processing(int p) {
        if (p > procBak) {
            procBak = p;
            if (bcIntent == null) {
                bcIntent = new Intent(ACTION_INTENT_RECEIVER);
            }
            if (bcIntent != null) {
                bcIntent.putExtra("step", p);
                bcIntent.putExtra("state", INTENT_RECEIVER_STATE_DOING);
                sendBroadcast(bcIntent);
            }
        }
    }

    /**
     * Per-job state shared by startDeal, the engine callbacks and onDestroy. An engine reference
     * is set to null once it is released, so onDestroy skips it.
     */
    VideoConvertParam param=null;
    DealVideo dealVideo=null;
    SaveVideo saveVideo=null;
    AudioDeal dealAudio = null;
    /**
     * One Intent is reused for every broadcast of a job, so extras build up on it. onStartCommand
     * replaces it at the start of each job.
     */
    Intent bcIntent;
    FilterRenderer videoUtils =null;
    VideoComposer videoUtils3 =null;
    /**
     * Passed to VideoComposer.setRotation. It is reset to 0 on each start and in onDestroy, and
     * nothing else in the class changes it.
     */
    int scaleType=0;
    /**
     * Last clamped VideoComposer percentage, used to drop unchanged values before they reach
     * processing.
     */
    int curProc = 0;
    /**
     * True once a terminal state has been broadcast; onDestroy sends SERVER_FINISH only while this
     * is false.
     */
    boolean isStopService=false;

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that constructs the
     * service, which for a service is the main thread.
     */
    Handler mHanler = new Handler();

    private void startDeal() {
        // The GPU native library is set up before any engine is created. A decoder-failure retry
        // runs this whole method again, including this call and a new SaveVideo.
        GPUImageNativeLibrary.initGpuNativeLibrary(getApplicationContext());
        saveVideo = new SaveVideo(param);
        SaveVideo.initVideoConfig(this);
        saveVideo.setOnVideoProcessListener(new SaveVideo.OnVideoProcessListener() {
            public void onProcess(int percent) {
                // The int percent from SaveVideo is multiplied by 100 before the procBak check, so
                // a value of 1 is sent as step 100.
                processing(percent * 100);
            }
            public void onProcessStoped() {
                procStop();
            }
            // These SaveVideo outcomes have empty handlers, so they send no broadcast and do not
            // stop the service.
            public void onProcessStopedVideoDestroy() {
            }
            public void onProcessStopedAudioDestroy() {
            }
            public void onProcessStopedNoDecodec(boolean isVideo) {
            }

            public void onProcessFinished() {
                procFinish();
            }

        });
        // Only a result of 0 goes on to the mode-specific engine; any other value ends the job
        // with STOPED.
        int ret = saveVideo.startDeal();
        if(ret == 0) {
            switch (param.procMode) {
                case 1:
                case 2:
                    AudioDeal.OutPutFormat format;
                    // isSaveAsMp3 selects MP3 output; otherwise the audio is written as WAV.
                    if (param.isSaveAsMp3) {
                        format = AudioDeal.OutPutFormat.OUT_PUT_MP3;
                    } else {
                        format = AudioDeal.OutPutFormat.OUT_PUT_WAV;
                    }
                    // The input path, output path, format, the cuted flag and its start and end
                    // milliseconds are all taken from param.
                    dealAudio = new AudioDeal(param.inputFileName,
                            param.outputFileName, format, param.cuted, param.startMiSec, param.endMiSec);
                    dealAudio.setContext(getApplicationContext());
                    dealAudio.setListener(new AudioDeal.AudioDealListener() {
                        // In both audio modes, a source with no audio track is reported with the
                        // NO_VIDEO_DECODEC state.
                        public void onAudioDealNoAudioTrack() {
                            notSupportVideoFormat();
                        }

                        public void onAudioDealStop() {
                            procStop();
                        }

                        public void onAudioDealProcess(float percent) {
                            // The fraction is truncated to a whole step: 0.375 becomes 37.
                            int p = (int) (1 * percent * 100);
                            processing(p);
                        }

                        public void onAudioDealNotSupportFormat() {
                            // Mode 1 reports an unsupported format as a video decoder problem, and
                            // mode 2 reports it as an audio decoder problem.
                            if (param.procMode == 1) {
                                notSupportVideoFormat();
                            } else {
                                notSupportAudioFormat();
                            }
                        }

                        public void onAudioDealFinsh() {
                            procFinish();
                        }
                    });
                    // prepare must succeed before start runs. A false result is reported as
                    // NO_AUDIO_DECODEC, and no thread is started.
                    boolean isStart = dealAudio.prepare();
                    if (isStart) {
                        // Audio processing runs on its own thread. The AudioDeal is released and
                        // cleared when start() returns, so onDestroy will not release it a
                        // second time. A false result is reported as a stop.
                        new Thread(new Runnable() {
                            public void run() {
                                if (dealAudio != null) {
                                    boolean state = dealAudio.start();
                                    // Checked again because onDestroy, on the main thread, may
                                    // stop, release and clear dealAudio while start() is still
                                    // running.
                                    if (dealAudio != null) {
                                        dealAudio.release();
                                    }
                                    dealAudio = null;
                                    if (!state) {
                                        procStop();
                                    }
                                }
                            }
                        }).start();
                    } else {
                        notSupportAudioFormat();
                    }
                    break;
                case 0:
                    dealVideo = new DealVideo(getApplicationContext(), param);
                    dealVideo.setDealVideoListener(new DealVideo.DealVideoListener() {

                        public void onProcStop(int mode) {
                            procStop();
                        }

                        public void onProcPercent(float percent) {
                            int p = (int) (1 * percent * 100);
                            processing(p);
                        }

                        public void onProcFinish(int mode) {
                            procFinish();
                        }
                    });
                    ret = dealVideo.prepareAndStartDealVideo();
                    // Only -1 counts as an immediate failure here; any other result leaves the
                    // outcome to the listener callbacks.
                    if (ret == -1) {
                        procStop();
                    }
                    break;
                default:
                    videoUtils3 = new VideoComposer(getApplicationContext(), param);
                    videoUtils3.setRotation(scaleType);

                    videoUtils3.setListener(new VideoComposer.ExportListener() {

                        // Each terminal callback releases videoUtils3 and clears it before
                        // broadcasting, so onDestroy does not cancel or release it again.
                        public void onMyRecorderNotSupportVideoFormat() {
                            if (videoUtils3 != null) {
                                videoUtils3.releaseResources();

                                videoUtils3 = null;
                            }
                            notSupportVideoFormat();
                        }

                        public void onMyRecorderNoVideoTrack() {
                            if (videoUtils3 != null) {
                                videoUtils3.releaseResources();

                                videoUtils3 = null;
                            }
                            // A missing video track is reported as STOPED_VIDEO_DESTROY, using the
                            // same stop sequence as the other terminal paths.
                            mHanler.post(new Runnable() {
                                public void run() {
                                    if (bcIntent == null) {
                                        bcIntent = new Intent(ACTION_INTENT_RECEIVER);
                                    }
                                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY);
                                    sendBroadcast(bcIntent);
                                    releaseWakeLock();
                                    isStopService = true;
                                    stopSelf();
                                }
                            });
                        }

                        // A missing audio track is ignored and sends no broadcast.
                        public void onMyRecorderNoAudioTrack() {

                        }

                        public void onMyRecorderNotSupportAudioFormat() {
                            if (videoUtils3 != null) {
                                videoUtils3.releaseResources();

                                videoUtils3 = null;
                            }
                            notSupportAudioFormat();
                        }

                        @Override
                        public void onMyRecorderProcessing(float p) {
                            // The fraction is scaled and clamped to 0..99, so this path never
                            // reports 100 as progress. For example, p = 1.0 gives 100, which is
                            // sent as 99; completion is signalled only by FINISHED.
                            int percent = (int) (1 * p * 100);
                            if (percent < 0) {
                                percent = 0;
                            }
                            if (percent >= 100) {
                                percent = 99;
                            }
                            if (percent != curProc) {
                                curProc = percent;
                                processing(percent);
                            }
                        }


                        @Override
                        public void onMyRecorderCreateDecoderFailure() {
                            // Steps the size down and retries the whole job. A 1920x1080 target is
                            // retried at 1280x720, then 720x404, then 640x360. After that the size
                            // becomes 0x0, fails the check below, and the job stops.
                            getNextWidthHeight();
                            if (mOutputWidth > 10 && mOutputHeight > 10) {
                                param.outputWidth = mOutputWidth;
                                param.outputHeight = mOutputHeight;
                                if (videoUtils3 != null) {
                                    videoUtils3.releaseResources();
                                }
                                // The retry runs 100 ms later on the main thread and assigns a new
                                // VideoComposer to videoUtils3.
                                mHanler.postDelayed(new Runnable() {
                                    public void run() {
                                        startDeal();
                                    }
                                }, 100);
                            } else {
                                procStop();
                            }

                        }

                        @Override
                        public void onMyRecorderProcessStoped() {
                            if (videoUtils3 != null) {
                                videoUtils3.releaseResources();

                                videoUtils3 = null;
                            }
                            procStop();
                        }

                        @Override
                        public void onMyRecorderProcessFinish() {
                            if (videoUtils3 != null) {
                                videoUtils3.releaseResources();

                                videoUtils3 = null;
                            }
                            procFinish();
                        }

                        @Override
                        public void notSupportMimeType(String mimeType) {

                        }

                        @Override
                        public void printMediaCodecAnalyzeUtil(MediaFormat mediaFormat, String mimeType, MediaCodecInfo mediaCodecInfo) {
                            VideoCodecUtils.reportVideoInfo(mediaFormat, mimeType, mediaCodecInfo);
                        }

                    });
                    if (videoUtils3 != null) {
                        // The listener is set before startExport, so callbacks raised once export
                        // begins reach it.
                        videoUtils3.startExport();
                    }
                    break;
            }
        }else {
            procStop();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // startForeground is called at creation with notification id 1. From Android O a
        // notification must name a channel, so the channel id from SlideShowApplication is used;
        // older releases accept a bare Notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            android.app.Notification notification = new Notification.Builder(this,SlideShowApplication.notificationChannelId).build();
            // These flags mark the notification as part of a foreground service and keep the user
            // from clearing it.
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(1, notification);
        }else{
            android.app.Notification notification = new Notification();
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(1, notification);
        }
    }
    public ConvertService() {
        super();
    }
    @Override
    public IBinder onBind(Intent mIntent) {
        // Binding is not supported; clients start the service with an intent and listen for its
        // broadcasts.
        return null;
    }

    @Override
    public void onDestroy() {
        // Releases each engine still held; engines that reached a terminal callback were already
        // cleared and are skipped.
        stopForeground(true);
        scaleType = 0;
        if (dealVideo != null) {
            dealVideo.release();
            dealVideo = null;
        }
        if (dealAudio != null) {
            try {
                // If stopping or releasing AudioDeal throws, the exception is printed, dealAudio
                // keeps its value and teardown continues.
                dealAudio.stop();
                dealAudio.release();
                dealAudio = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (videoUtils != null) {
            videoUtils.onRenderRelease();

            videoUtils = null;
        }

        if (videoUtils3 != null) {
            videoUtils3.cancelExport();
            videoUtils3.releaseResources();

            videoUtils3 = null;
        }
        if (bcIntent == null) {
            bcIntent = new Intent(ACTION_INTENT_RECEIVER);
        }
        // SERVER_FINISH is sent only when no terminal state was broadcast for this job, for
        // example when the service is destroyed mid-run.
        if(!isStopService) {
            if (bcIntent == null) {
                bcIntent = new Intent(ACTION_INTENT_RECEIVER);
            }
            bcIntent.putExtra("state", ConvertService.INTENT_RECEIVER_STATE_SERVER_FINISH);
            sendBroadcast(bcIntent);
        }
        stopForeground(true);
        super.onDestroy();
        // Ends the whole current process after teardown, including any other component running in
        // it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public void onLowMemory() {
        // Only logs; no work is cancelled or released when memory is low.
        Log.e(TAG, "onLowMemory !!!!!!");
        super.onLowMemory();
    }

    /**
     * Static, so it persists across service instances within a process; nothing in this class
     * resets it.
     */
    static int reStartCnt = 0;
    int mOutputWidth = 0;
    int mOutputHeight = 0;
    /**
     * Aspect ratio of the first requested size, kept unchanged across getNextWidthHeight retries.
     */
    float videoWidthHeightRate = 1.0f;
    /**
     * Highest step broadcast so far; starting at -1 lets a first step of 0 through.
     */
    int procBak = -1;

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service without the original request.
        // reStartCnt is static, so it counts across restarts within the process. The first three
        // null starts stop the service, and the fourth one sends STOPED and stops the service.
        if (intent == null) {
            reStartCnt++;
            Log.e("Service", "onStartCommand intent is null !!!!!!!!!!!!!!");
            if (reStartCnt < 4) {
                stopSelf();
                return START_NOT_STICKY;
            } else {
                Intent stopIntent = new Intent(ACTION_INTENT_RECEIVER);
                stopIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED);
                sendBroadcast(stopIntent);
                releaseWakeLock();
                isStopService = true;
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        // A fresh Intent drops extras left from an earlier job, and clearing isStopService lets
        // onDestroy report SERVER_FINISH for this job.
        isStopService = false;
        bcIntent = new Intent(ACTION_INTENT_RECEIVER);
        param = intent.getParcelableExtra("param");
        // A missing param is reported as STOPED, and no engine is started.
        if (param == null) {
            bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED);
            sendBroadcast(bcIntent);
            releaseWakeLock();
            isStopService = true;
            stopSelf();
        } else {
            scaleType = 0;
            mOutputWidth = param.outputWidth;
            mOutputHeight = param.outputHeight;
            // If the output height is 0, this float division yields Infinity or NaN rather than
            // throwing.
            videoWidthHeightRate = mOutputWidth * 1.0f / mOutputHeight;


            startDeal();

        }
        // START_NOT_STICKY tells the system not to recreate the service for this start if its
        // process is killed.
        return START_NOT_STICKY;
    }


    private void releaseWakeLock() {
    }


}
