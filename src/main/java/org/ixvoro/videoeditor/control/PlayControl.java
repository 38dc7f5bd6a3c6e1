package org.ixvoro.videoeditor.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.lib.filter.gpu.video.GPUVideoRenderer;
import org.ixvoro.mediautils.utils.MediaInfo;
import org.ixvoro.slideshow.blend.BlendFilter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.videoeditor.resouce.InputRes;

/**
 * Plays the editor's timeline: the inputs of a SlideManager one after another (video clips through
 * a MediaPlayer on the GL surface, still inputs as bitmaps for their duration), the transitions
 * between them and the background music, and reports every state change to one listener.
 * Seeks and bitmap loads run on a worker thread; playback state lives on the main thread.
 */
public class PlayControl implements GPUVideoRenderer.SurfaceTextureListener {

    public enum PlayMode {
        Play_Normal, Play_One_Res, Play_One_Frame
    }

    /**
     * Receives the frames cut from an input; null when none could be made.
     */
    public interface FrameCropListener {
        void onFrameCropped(List<Bitmap> frames);
    }

    /**
     * Asks the view to refresh its GL surface.
     */
    public interface RenderCallback {
        void requestGlRefresh();
    }

    /**
     * Everything the player reports to the view that shows it.
     */
    public interface PlayStateListener {
        void onPlayProgress(int curMs);

        void onPlayStateChanged(boolean playing);

        void onPlayerPrepared(boolean prepared);

        void onPlayStatus(int what);

        void onShowMessage(String text);

        void onAudioRefresh(int startMs, int durationMs, int percent, int max, String path, float id, float id2);

        void onStickerFrame(int curMs);

        void onImageChanged(Bitmap bitmap);

        void onRotationChanged(int degree, boolean flipHorizontal, boolean flipVertical);

        void onFilterChanged(GPUImageFilter filter);

        void onBackgroundColorChanged(int color);

        void onFitStateChanged(int state);

        void onRenderSizeChanged(int width, int height);

        void onDrawEnabledChanged(boolean enabled);

        void onFrameUpdated();

        void onRenderRequested();

        void onAutoCleanRequested();
    }

    /**
     * A seek handed to the worker thread.
     */
    class SeekRequest {
        int position;
        PlayMode playMode;
    }

    // Interval of the playback tick in ms.
    static final int TICK_MS = 40;

    final Context context;
    Handler handler;
    PlayHandler messageHandler;
    private Thread workerThread;
    SlideManager slideManager;
    PlayStateListener playStateListener;
    RenderCallback frameRenderer;

    MediaPlayer mediaPlayer;
    MediaPlayer audioPlayer;
    private Surface surface;
    private String videoPath;
    private MediaInfo mediaInfo;
    private String mediaInfoPath;

    volatile boolean running = false;
    volatile boolean isImagePlayThreadRunning = false;
    volatile boolean isSeeking = false;
    volatile boolean playerPrepared = false;
    volatile boolean playerError = false;
    boolean cutEnabled = false;
    boolean cacheEnabled = true;
    boolean switchEnabled = true;
    boolean transitionPending = false;
    PlayMode playMode = PlayMode.Play_Normal;

    int curPlayIndex = 0;
    private volatile int curPlayMs = 0;
    int lastSeekToMs = -100;
    int cutStartMs = 0;
    int cutEndMs = 0;
    long lastRenderMs = 0;
    // Wall clock at which the current still input (or a clip without player) began, minus the
    // part already played.
    private long resClockStart = 0;

    final Object loadLock = new Object();
    Runnable retryRunnable;
    Runnable transitionRunnable;
    private final Runnable imageTick;

    String audioPath;
    private int audioStartMs = 0;
    private int audioEndMs = 0;
    int audioDurationMs = -1;
    float audioId = 0;
    private boolean cycleAudio = true;
    private float videoVolume = 1.0f;
    private float audioVolume = 1.0f;
    private boolean muted = false;

    private SpecialEffectList specialEffectList;
    private VideoSlideBean slideshow;
    private int displayWidth = 0;
    private int displayHeight = 0;
    private int outputWidth = 720;
    private int outputHeight = 720;
    private int fitState = 3;
    private int blurSize = 16;
    private boolean blurEnabled = true;
    private int bgColor = Color.BLACK;

    public PlayControl(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.retryRunnable = new VideoPlayRunnable(this);
        this.transitionRunnable = new TransitionOrNextRunnable(this);
        this.imageTick = new ImageTick();
    }

    /**
     * Starts the worker thread that runs seeks, image loads and the manager's queued edits.
     */
    public void initialize() {
        if (workerThread != null) {
            return;
        }
        final Object ready = new Object();
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                synchronized (ready) {
                    messageHandler = new PlayHandler(PlayControl.this, Looper.myLooper());
                    ready.notifyAll();
                }
                try {
                    Looper.loop();
                } catch (RuntimeException e) {
                    // Message 4097 ends the loop this way.
                    Log.i("SlideShow", "play sub thread stopped: " + e.getMessage());
                }
            }
        }, "PlayControl");
        workerThread.start();
        synchronized (ready) {
            while (messageHandler == null) {
                try {
                    ready.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setRenderCallback(RenderCallback callback) {
        this.frameRenderer = callback;
    }

    public SlideManager getInputOperator() {
        return slideManager;
    }

    /**
     * Hands the timeline to the player and shows its first frame.
     */
    public void setInputOperator(SlideManager inputOperator) {
        stopAll();
        this.slideManager = inputOperator;
        this.curPlayIndex = 0;
        this.curPlayMs = 0;
        if (slideManager != null) {
            slideManager.computeTotalDuration();
            runManagerTasks();
        }
        seekTo(0);
    }

    public void setSlideshow(VideoSlideBean slideshow) {
        this.slideshow = slideshow;
    }

    /**
     * Play time of a template frame, read by the template's frame provider.
     */
    long getFrameContext() {
        return curPlayMs;
    }

    public SpecialEffectList getSpecialEffectShowManager() {
        return specialEffectList;
    }

    public void setSpecialEffectShowManager(SpecialEffectList list) {
        this.specialEffectList = list;
    }

    // ------------------------------------------------------------------ timeline

    public int getTotalTimeMs() {
        return slideManager != null ? slideManager.computeTotalDuration() : 0;
    }

    public int getDuration() {
        return getTotalTimeMs();
    }

    public int getCurPlayMs() {
        return curPlayMs;
    }

    public int getCurPlayIndex() {
        return curPlayIndex;
    }

    public boolean isPlaying() {
        return running;
    }

    InputRes currentRes() {
        return slideManager != null ? slideManager.getResAtIndex(curPlayIndex) : null;
    }

    private int indexAtTime(int ms) {
        if (slideManager == null) {
            return 0;
        }
        int count = slideManager.getResCount();
        for (int i = count - 1; i > 0; i--) {
            if (ms >= slideManager.getStartOffsetAt(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True while playback runs in a mode that moves on by itself and no seek is going on.
     */
    boolean isPlayAllowed() {
        return running && !isSeeking && playMode != PlayMode.Play_One_Frame;
    }

    // ------------------------------------------------------------------ play / pause / stop

    public void play() {
        if (slideManager == null || slideManager.getResCount() == 0) {
            return;
        }
        int from = curPlayMs;
        if (from >= getTotalTimeMs() - 50) {
            from = 0;
        }
        play(from, PlayMode.Play_Normal);
    }

    /**
     * Plays from the given time of the timeline in the given mode.
     */
    public void play(int fromMs, PlayMode mode) {
        if (slideManager == null || slideManager.getResCount() == 0) {
            return;
        }
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(imageTick);
        handler.removeCallbacks(transitionRunnable);
        playMode = mode;
        running = true;
        isSeeking = false;
        transitionPending = false;
        playIndex(indexAtTime(fromMs), fromMs - slideManager.getStartOffsetAt(indexAtTime(fromMs)));
        startAudioAt(fromMs);
        handler.post(new ResumeCallbackRunnable(this));
    }

    /**
     * Plays from the start of the given input.
     */
    public void playFrom(InputRes res) {
        if (slideManager == null || res == null || !slideManager.containsRes(res)) {
            return;
        }
        play(slideManager.getStartOffset(res), PlayMode.Play_Normal);
    }

    /**
     * Starts input index at offsetInRes ms into it; -1 means its own start.
     */
    void playIndex(int index, int offsetInRes) {
        if (slideManager == null) {
            return;
        }
        if (index >= slideManager.getResCount()) {
            completePlay();
            return;
        }
        curPlayIndex = Math.max(0, index);
        int offset = Math.max(0, offsetInRes);
        curPlayMs = slideManager.getStartOffsetAt(curPlayIndex) + offset;
        InputRes res = currentRes();
        releaseVideo();
        if (res == null) {
            return;
        }
        reportRotation(res);
        if (res.type == 0 && res.fileName != null) {
            cutStartMs = (int) res.startTime2 + offset;
            cutEndMs = res.endTime > 0 ? (int) res.endTime : (int) res.offset;
            cutEnabled = false;
            videoPath = res.fileName;
            if (slideshow != null && playStateListener != null) {
                // A template's video is blended with the template frame of the play time.
                BlendFilter blend = new BlendFilter();
                blend.setBitmapProvider(new FrameBitmapProvider(this, slideshow));
                blend.setBlendMode(slideshow.getBlendMode());
                playStateListener.onFilterChanged(blend);
            }
            // The clip's first frame is shown until the decoder delivers frames.
            loadFrameAsync(res);
            startPlay();
        } else {
            resClockStart = SystemClock.uptimeMillis() - offset;
            isImagePlayThreadRunning = true;
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(257);
            }
            handler.removeCallbacks(imageTick);
            handler.post(imageTick);
        }
    }

    /**
     * Opens the current clip in a MediaPlayer, or starts the one already prepared.
     */
    void startPlay() {
        if (!running) {
            return;
        }
        InputRes res = currentRes();
        if (res == null || res.type != 0) {
            return;
        }
        if (mediaPlayer == null) {
            playerPrepared = false;
            playerError = false;
            resClockStart = SystemClock.uptimeMillis() - Math.max(0, cutStartMs - (int) res.startTime2);
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this, cutStartMs));
                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
                mediaPlayer.setDataSource(videoPath);
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                }
                float volume = muted ? 0 : videoVolume;
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A clip the player can't open still takes its time on the timeline; its first
                // frame stays on screen.
                Log.i("SlideShow", "startPlay open video failed: " + e.getMessage());
                playerError = true;
            }
        } else if (playerPrepared && !playerError && isPlayAllowed()) {
            try {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                playerError = true;
            }
        }
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, TICK_MS);
    }

    /**
     * Called once the player is prepared in normal mode: seeks into the clip and starts it.
     */
    void startPlayAt(int ms) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.seekTo(Math.max(0, ms));
            if (isPlayAllowed()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            playerError = true;
        }
        if (playStateListener != null) {
            playStateListener.onPlayerPrepared(true);
        }
    }

    /**
     * One playback tick of a clip: moves the time on (from the player, or from the clock when the
     * clip can't be decoded), reports it and schedules the next tick.
     */
    void renderFrame(boolean force) {
        InputRes res = currentRes();
        if (res == null || slideManager == null) {
            return;
        }
        int inClip;
        if (mediaPlayer != null && playerPrepared && !playerError) {
            inClip = mediaPlayer.getCurrentPosition() - (int) res.startTime2;
        } else {
            inClip = (int) (SystemClock.uptimeMillis() - resClockStart);
        }
        int length = Math.max(0, cutEndMs - (int) res.startTime2);
        curPlayMs = slideManager.getStartOffsetAt(curPlayIndex) + Math.max(0, Math.min(inClip, length));
        reportProgress(force);
        if (!running) {
            return;
        }
        if (inClip >= length - 10 && (mediaPlayer == null || playerError || !playerPrepared)) {
            // Without a player nothing completes the clip, so the tick does.
            nextAfterCurrent();
            return;
        }
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, TICK_MS);
    }

    /**
     * Stops the tick of a clip once playing ended.
     */
    void stopPlayback() {
        handler.removeCallbacks(retryRunnable);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One tick of a still input: the clock moves the time on; at its end the transition or the
     * next input follows.
     */
    private class ImageTick implements Runnable {
        @Override
        public void run() {
            if (!running || slideManager == null) {
                return;
            }
            InputRes res = currentRes();
            if (res == null) {
                return;
            }
            int elapsed = (int) (SystemClock.uptimeMillis() - resClockStart);
            int length = Math.max(0, res.computeLength() - res.getTransitionType());
            curPlayMs = slideManager.getStartOffsetAt(curPlayIndex) + Math.min(elapsed, length);
            reportProgress(false);
            if (slideshow != null && playStateListener != null) {
                playStateListener.onImageChanged(new FrameBitmapProvider(PlayControl.this, slideshow).getBitmap());
            }
            if (elapsed >= length) {
                isImagePlayThreadRunning = false;
                handler.post(new TransitionCheckRunnable(PlayControl.this));
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    }

    private void nextAfterCurrent() {
        handler.removeCallbacks(retryRunnable);
        InputRes res = currentRes();
        if (res != null && res.getTransitionType() > 0) {
            switchToTransition();
        } else {
            switchToNext();
        }
    }

    void switchToNext() {
        transitionPending = false;
        handler.removeCallbacks(transitionRunnable);
        playNextRes();
    }

    /**
     * Waits out the transition into the next input, showing that input's first frame.
     */
    void switchToTransition() {
        transitionPending = true;
        playTransition();
    }

    void playTransition() {
        InputRes res = currentRes();
        InputRes next = slideManager != null ? slideManager.getResAtIndex(curPlayIndex + 1) : null;
        if (res == null || next == null) {
            handler.post(new NextRunnable(this));
            return;
        }
        isImagePlayThreadRunning = true;
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(258);
        }
        handler.removeCallbacks(transitionRunnable);
        switchEnabled = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                transitionPending = false;
                handler.post(new NextIfPlayingRunnable(PlayControl.this));
            }
        }, Math.max(1, res.getTransitionType()));
    }

    /**
     * Moves on to the next input, or ends playback after the last one.
     */
    void playNextRes() {
        switchEnabled = true;
        if (slideManager == null) {
            return;
        }
        if (playMode == PlayMode.Play_One_Res) {
            handler.post(new PauseAndNotifyRunnable(this));
            return;
        }
        int next = curPlayIndex + 1;
        if (next >= slideManager.getResCount()) {
            handler.post(new PlayCompleteTask(this));
            return;
        }
        playIndex(next, 0);
    }

    /**
     * Worker side of a still input: loads its bitmap and shows it.
     */
    void playImage() {
        InputRes res = currentRes();
        if (res == null || slideManager == null) {
            return;
        }
        Bitmap bitmap = slideManager.loadBitmapSync(context, res);
        postImage(bitmap);
    }

    /**
     * Worker side of a transition: shows the next input's first frame.
     */
    void playTrans() {
        InputRes next = slideManager != null ? slideManager.getResAtIndex(curPlayIndex + 1) : null;
        if (next == null) {
            return;
        }
        Bitmap bitmap = slideManager.loadBitmapSync(context, next);
        postImage(bitmap);
    }

    /**
     * The timeline played to its end: stops and goes back to the start.
     */
    void completePlay() {
        running = false;
        handler.removeCallbacks(imageTick);
        curPlayMs = getTotalTimeMs();
        reportProgress(true);
        handler.post(new StopPlayRunnable(this));
    }

    public void pause() {
        boolean wasRunning = running;
        running = false;
        isImagePlayThreadRunning = false;
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(imageTick);
        handler.removeCallbacks(transitionRunnable);
        stopPlayback();
        if (audioPlayer != null) {
            try {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (wasRunning) {
            handler.post(new NotifyStopRunnable(this));
        }
    }

    public void resume() {
        play(curPlayMs, PlayMode.Play_Normal);
    }

    /**
     * Waits delayMs, then plays on from the current time if nothing else started playback.
     */
    void delayPlay(int delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    resume();
                }
            }
        }, delayMs);
    }

    /**
     * Stops playback, drops the players and rewinds to the start.
     */
    public void stop() {
        pause();
        handler.post(new StopPlayRunnable(this));
    }

    /**
     * Pauses and lets go of the decoders (the position is kept); resume() or seekTo() reopens them.
     */
    public void suspend() {
        pause();
        releaseVideo();
        stopAudio();
    }

    public void release() {
        stopAll();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.sendEmptyMessage(4097);
        }
        messageHandler = null;
        workerThread = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void stopAll() {
        pause();
        releaseVideo();
        stopAudio();
    }

    void releaseVideo() {
        handler.removeCallbacks(retryRunnable);
        playerPrepared = false;
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.reset();
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ------------------------------------------------------------------ seeking

    public void seekTo(int ms) {
        if (slideManager == null) {
            return;
        }
        boolean wasRunning = running;
        if (wasRunning) {
            pause();
        }
        int total = getTotalTimeMs();
        curPlayMs = Math.max(0, Math.min(ms, total));
        curPlayIndex = indexAtTime(curPlayMs);
        lastSeekToMs = curPlayMs;
        isSeeking = true;
        reportProgress(true);
        if (messageHandler != null) {
            handler.post(new SeekModeRunnable(this, curPlayMs, PlayMode.Play_One_Frame));
        } else {
            isSeeking = false;
        }
    }

    /**
     * Worker side of a seek: shows the frame of the input under the position.
     */
    void seekToMs(int position, PlayMode mode) {
        if (slideManager == null) {
            isSeeking = false;
            return;
        }
        runManagerTasks();
        int index = indexAtTime(position);
        InputRes res = slideManager.getResAtIndex(index);
        if (res != null) {
            reportRotation(res);
            if (res.type == 0 && res.fileName != null) {
                int inClip = position - slideManager.getStartOffsetAt(index) + (int) res.startTime2;
                Bitmap frame = slideManager.loader != null
                        ? slideManager.loader.getVideoFrame(res.fileName, inClip, inClip + 1, false) : null;
                if (frame == null) {
                    frame = slideManager.loadBitmapSync(context, res);
                }
                postImage(frame);
            } else {
                postImage(slideManager.loadBitmapSync(context, res));
            }
        }
        isSeeking = false;
        handler.post(new DebugStateRunnable(this));
    }

    // ------------------------------------------------------------------ inputs

    public void addInputRes(InputRes res) {
        if (slideManager == null) {
            slideManager = new SlideManager(new ArrayList<InputRes>());
        }
        slideManager.addRes(res);
        runManagerTasks();
        seekTo(curPlayMs);
    }

    /**
     * Makes the given input the only one of the timeline.
     */
    public void replaceInputRes(InputRes res) {
        List<InputRes> list = new ArrayList<InputRes>();
        if (res != null) {
            list.add(res);
        }
        if (slideManager == null) {
            setInputOperator(new SlideManager(list));
        } else {
            slideManager.setResList(list);
            seekTo(0);
        }
    }

    /**
     * An input's settings changed: its cached frames are dropped and, when it is on screen, its
     * frame is drawn again.
     */
    public void updateInputRes(InputRes res) {
        if (slideManager == null || res == null) {
            return;
        }
        slideManager.releaseRes(res);
        slideManager.computeTotalDuration();
        if (res == currentRes() && !running) {
            seekTo(curPlayMs);
        }
    }

    public void refresh() {
        if (!running) {
            seekTo(curPlayMs);
        } else if (frameRenderer != null) {
            frameRenderer.requestGlRefresh();
        }
    }

    /**
     * Redraws the frame at the current time.
     */
    void refreshPlay() {
        seekTo(curPlayMs);
    }

    /**
     * Reports the current time again.
     */
    void updatePlay() {
        reportProgress(true);
    }

    /**
     * Opens the current clip without playing it, so the first frame shows fast.
     */
    void prepare() {
        InputRes res = currentRes();
        if (res != null) {
            loadFrameAsync(res);
        }
    }

    private void runManagerTasks() {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(4096);
        } else if (slideManager != null) {
            slideManager.runPendingTasks();
        }
    }

    private void loadFrameAsync(InputRes res) {
        if (slideManager == null) {
            return;
        }
        slideManager.loadBitmap(context, res, new FrameLoadCallback(this, new FrameCropListener() {
            @Override
            public void onFrameCropped(List<Bitmap> frames) {
                if (frames != null && frames.size() > 0) {
                    postImage(frames.get(0));
                }
            }
        }), false);
    }

    private void postImage(final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playStateListener != null && bitmap != null && !bitmap.isRecycled()) {
                    playStateListener.onImageChanged(bitmap);
                    playStateListener.onRenderRequested();
                }
            }
        });
    }

    private void reportRotation(final InputRes res) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playStateListener != null && res.type == 0) {
                    playStateListener.onRotationChanged(res.rotation2, res.flipHorizontal, res.flipVertical);
                }
            }
        });
    }

    private void reportProgress(boolean force) {
        final int ms = curPlayMs;
        long now = SystemClock.uptimeMillis();
        if (!force && now - lastRenderMs < TICK_MS / 2) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playStateListener != null) {
                    playStateListener.onPlayProgress(ms);
                    playStateListener.onStickerFrame(ms);
                }
            }
        });
    }

    public MediaInfo getMediaInfo() {
        InputRes res = slideManager != null ? slideManager.getResAtIndex(0) : null;
        if (res == null || res.type != 0 || res.fileName == null) {
            return null;
        }
        if (mediaInfo == null || !res.fileName.equals(mediaInfoPath)) {
            mediaInfo = MediaInfo.readFromPath(res.fileName);
            mediaInfoPath = res.fileName;
        }
        return mediaInfo;
    }

    // ------------------------------------------------------------------ audio

    /**
     * Sets the music track, played from startMs to endMs of the file.
     */
    public void addAudio(String path, int startMs, int endMs) {
        stopAudio();
        this.audioPath = path;
        this.audioStartMs = Math.max(0, startMs);
        this.audioEndMs = endMs;
        this.audioDurationMs = -1;
        this.audioId++;
        if (path != null && running) {
            startAudioAt(curPlayMs);
        }
    }

    private void startAudioAt(int timelineMs) {
        if (audioPath == null || !new File(audioPath).exists()) {
            return;
        }
        int span = audioEndMs - audioStartMs;
        int at = audioStartMs + timelineMs;
        if (span > 0 && at >= audioEndMs) {
            if (!cycleAudio) {
                return;
            }
            at = audioStartMs + timelineMs % span;
        }
        handler.post(new PlayAudioRunnable(this, audioPath, at));
    }

    void stopAudio() {
        handler.post(new PlayAudioRunnable(this, null, 0));
    }

    /**
     * Applies the volumes to both players.
     */
    void syncAudioState() {
        float music = muted ? 0 : audioVolume;
        if (audioPlayer != null) {
            try {
                audioPlayer.setVolume(music, music);
                audioPlayer.setLooping(cycleAudio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mediaPlayer != null) {
            float video = muted ? 0 : videoVolume;
            try {
                mediaPlayer.setVolume(video, video);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCycleAudio(boolean cycle) {
        this.cycleAudio = cycle;
        syncAudioState();
    }

    /**
     * Volumes of the clips' own sound and of the music, each 0 to 100.
     */
    public void setCutRange(int videoVolumePercent, int audioVolumePercent) {
        this.videoVolume = Math.max(0, Math.min(100, videoVolumePercent)) / 100.0f;
        this.audioVolume = Math.max(0, Math.min(100, audioVolumePercent)) / 100.0f;
        syncAudioState();
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public float getVideoVolume() {
        return videoVolume;
    }

    public void setAudioVolume(float value) {
        audioVolume = value;
        syncAudioState();
    }

    public void setVideoVolume(float value) {
        videoVolume = value;
        syncAudioState();
    }

    public void setAudioMuted(boolean mute) {
        muted = mute;
        syncAudioState();
    }

    // ------------------------------------------------------------------ look

    public void setBackgroundColor(int color) {
        bgColor = color;
        if (playStateListener != null) {
            playStateListener.onBackgroundColorChanged(color);
        }
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setFitState(int state) {
        fitState = state;
        if (slideManager != null && slideManager.getResList() != null) {
            for (InputRes res : slideManager.getResList()) {
                res.mode = state;
            }
        }
    }

    public void setBlur(int size, boolean enabled) {
        blurSize = size;
        blurEnabled = enabled;
        if (slideManager != null && slideManager.getResList() != null) {
            for (InputRes res : slideManager.getResList()) {
                res.blurSize = size;
                res.blurEnabled = enabled;
            }
        }
    }

    public void setBlurAndBgColor(boolean enabled, int size, int color) {
        setBlur(size, enabled);
        setBgColorAndBlur(color, enabled);
    }

    public void setBgColorAndBlur(int color, boolean enabled) {
        bgColor = color;
        blurEnabled = enabled;
        if (slideManager != null && slideManager.getResList() != null) {
            for (InputRes res : slideManager.getResList()) {
                res.backgroundColor = color;
                res.blurEnabled = enabled;
            }
        }
        if (playStateListener != null) {
            playStateListener.onBackgroundColorChanged(color);
        }
        if (!running) {
            seekTo(curPlayMs);
        }
    }

    /**
     * The view finished a new layout: the renderer gets the size and the frame is drawn again.
     */
    public void applyLayout() {
        if (playStateListener != null) {
            playStateListener.onFitStateChanged(fitState);
            playStateListener.onRenderSizeChanged(displayWidth, displayHeight);
            playStateListener.onAutoCleanRequested();
        }
        if (!running) {
            seekTo(curPlayMs);
        }
    }

    /**
     * The filter of the shown input changed: cached filtered frames are dropped.
     */
    public void resetFilter() {
        InputRes res = currentRes();
        if (res != null && slideManager != null) {
            slideManager.releaseRes(res);
        }
    }

    /**
     * Fills the export parameters with the timeline, music and look of this player.
     */
    public void fillOutputParam(VideoConvertParam param) {
        List<InputRes> list = slideManager != null ? slideManager.getResList() : null;
        ArrayList<InputRes> inputs = new ArrayList<InputRes>();
        if (list != null) {
            inputs.addAll(list);
        }
        param.mInputResAar = inputs;
        param.audioPath = audioPath;
        param.audioStartMs = audioStartMs;
        param.audioEndMs = audioEndMs;
        param.audioVolume = audioVolume;
        param.audioCycle = cycleAudio ? 1 : 0;
        param.fitState = fitState;
        param.bgColor = bgColor;
        param.blurSize = blurEnabled ? blurSize : 0;
        param.outputWidth = outputWidth;
        param.outputHeight = outputHeight;
        param.videoSlideBean = slideshow;
        if (specialEffectList != null && specialEffectList.size() > 0) {
            ArrayList<SpecialEffectRes> effects = new ArrayList<SpecialEffectRes>();
            for (int i = 0; i < specialEffectList.size(); i++) {
                effects.add(specialEffectList.getItem(i));
            }
            param.specialEffectLists = effects;
        }
    }

    // ------------------------------------------------------------------ GL surface

    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
