package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.instatextview.textview.ShowTextStickerView;
import org.ixvoro.lib.filter.gpu.video.GPUVideoRenderer;
import org.ixvoro.lib.filter.gpu.video.GPUVideoView;
import org.ixvoro.mediautils.utils.MediaInfo;
import org.ixvoro.particle.filter.ParticleFilter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.sticker.GifSticker;
import org.ixvoro.slideshow.sticker.GifStickerCanvasView;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.slideshow.view.PlayFlow;
import org.ixvoro.sys.bitmap_output.save.SaveCallback;
import org.ixvoro.sys.filter.gpu.GPUFilterFactory;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.panel.data.ImageSlotItem;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.base.StickerEntry;
import org.ixvoro.videoeditor.control.StickerController;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.pip.filter.PIPRenderFilter;

/**
 * Preview of the one video the effect editor works on: a MediaPlayer draws into a GPUVideoView
 * (filter or PIP frame), an optional music track plays along, and a sticker canvas lies on top.
 * Times given to and reported by the view are relative to the trim start, except the trim range
 * itself, which is in ms of the whole video.
 */
public class VideoShowView2 extends FrameLayout implements GPUVideoRenderer.SurfaceTextureListener,
        StickerController.StickerCallback {

    /**
     * Events of the preview for the editor screen.
     */
    public interface VideoViewListener {
        void onVideoStarted();

        void onPreviewStopped();

        void onProgressUpdate(int curTime);

        void onVideoChanged();

        void onVideoSizeChanged(int w, int h);

        void setLoading(boolean loading);

        void onPlayStart();

        void onPlayEnd();

        void onAudioRefreshView(int vStart, int vEnd, int aStart, int aEnd, String name, float vLevel, float aLevel);
    }

    /**
     * Sticker canvas events: a sticker selected by touch, one removed by its delete button, the
     * canvas scrolled with nothing selected.
     */
    public interface StickerChangedListener {
        void onStickerPanelClosed();

        void onStickerSelected(int item);

        void onStickerIndexChanged(int index);
    }

    /**
     * Told each progress tick the play time relative to the trim start.
     */
    interface ProgressListener {
        void onProgressChanged(int time);
    }

    Context context;
    /**
     * Main-looper handler, so progress ticks, GIF updates and the music start run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    GPUVideoView displayView;
    View stickerCanvasView;
    private GifStickerCanvasView stickerCanvas;
    private StickerController stickerController;
    private StickerStore stickerStore;
    private StickerChangedListener stickerListener;

    MediaPlayer player;
    MediaPlayer audioPlayer;
    private Surface surface;
    /**
     * Set by destroy(). While it holds, play() and resume() do nothing; setVideoPath clears it.
     */
    boolean released = false;
    /**
     * A start was asked for; onPlayerPrepared starts playback when this is set.
     */
    boolean playStarted = false;
    private boolean prepared = false;
    /**
     * True while a seek made by seekTo runs; seeks asked for meanwhile go to pendingSeeks.
     */
    boolean seeking = false;
    /**
     * Offsets from the trim start, not positions in the whole video.
     */
    List<Integer> pendingSeeks = new ArrayList<Integer>();
    Runnable progressRunnable = new PlaybackProgressRunnable(this);
    VideoViewListener playbackListener;
    /**
     * Set together with playbackListener.
     */
    VideoViewListener audioRefreshListener;
    /**
     * Null until setStickerManager runs.
     */
    ProgressListener progressListener;

    private String videoPath;
    private int duration = 0;
    int startTime = 0;
    int endTime = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int rotation = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;

    private String audioPath;
    private int audioStart = 0;
    private int audioEnd = 0;
    private boolean cycleAudio = false;
    /**
     * Volumes from 0 to 1, the scale MediaPlayer takes; setVolume converts from percent.
     */
    float audioVolume = 1f;
    private float videoVolume = 1f;

    private int fitState = 1;
    private int bgColor = Color.BLACK;
    /**
     * Goes into the export only while defaultBackground holds.
     */
    private int blurSize = 16;
    /**
     * A background colour clears it, and setBlurSize sets it again.
     */
    private boolean defaultBackground = true;
    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    private PIPRes pipRes;
    private SpecialEffectList effectList;
    private SpecialEffectRes shownEffect;
    private GPUImageFilter effectFilter;

    public VideoShowView2(Context context) {
        super(context);
        init(context);
    }

    public VideoShowView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundColor(Color.BLACK);
        displayView = new GPUVideoView(context);
        // The view reports its texture through onSurfaceTextureCreated, which gives the player its
        // output surface.
        displayView.setUpSurfaceTexture(this);
        addView(displayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stickerCanvas = new GifStickerCanvasView(context);
        stickerCanvasView = stickerCanvas;
        // Added after the video view, so the stickers draw on top of it.
        addView(stickerCanvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stickerController = new StickerController(stickerCanvas);
        stickerController.setCallback(this);
    }

    // ------------------------------------------------------------------ listeners

    public void setOnVideoViewListener(VideoViewListener listener) {
        playbackListener = listener;
        audioRefreshListener = listener;
    }

    public void setOnStickerChangedListener(StickerChangedListener listener) {
        stickerListener = listener;
    }

    @Override
    public void onStickerRemoved(int index) {
        if (stickerListener != null) {
            stickerListener.onStickerIndexChanged(index);
        }
    }

    @Override
    public void onStickerCleared() {
        if (stickerListener != null) {
            stickerListener.onStickerPanelClosed();
        }
    }

    @Override
    public void onStickerSelected(int index) {
        if (stickerListener != null) {
            stickerListener.onStickerSelected(index);
        }
    }

    @Override
    public void onStickerDragEnded() {
        if (playbackListener != null) {
            playbackListener.onVideoChanged();
        }
    }

    // ------------------------------------------------------------------ video source

    /**
     * Opens a video; the trim range becomes the whole video and playback stops until play().
     */
    public void setVideoPath(String path) {
        setVideoPath(path, false);
    }

    /**
     * keepRange: after an export the preview reopens the same video and keeps its trim range.
     */
    public void setVideoPath(String path, boolean keepRange) {
        videoPath = path;
        // When the info can't be read, the size and duration keep their earlier values. On
        // prepare, the player fills them in only while they are 0.
        MediaInfo info = MediaInfo.readFromPath(path);
        if (info != null) {
            duration = info.getDuration();
            rotation = (int) info.getRotation();
            // A rotated video is shown upright: its sides swap.
            if (rotation == 90 || rotation == 270) {
                videoWidth = (int) info.getHeight();
                videoHeight = (int) info.getWidth();
            } else {
                videoWidth = (int) info.getWidth();
                videoHeight = (int) info.getHeight();
            }
        }
        // The old range is kept only if it still fits. For example, 2000..5000 stays for a 10000
        // ms video but becomes 0..3000 for a 3000 ms one.
        if (!keepRange || endTime <= startTime || endTime > duration) {
            startTime = 0;
            endTime = duration;
        }
        // Opening a video lifts the block destroy() put on play and resume.
        released = false;
        // The old player and the music are freed before the new player opens.
        releasePlayer();
        openPlayer();
    }

    /**
     * A new player for videoPath. Nothing may use it until its prepared callback runs.
     */
    private void openPlayer() {
        prepared = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(new VideoPreparedListener(this));
        player.setOnCompletionListener(new VideoLoopListener(this));
        player.setOnErrorListener(new VideoErrorListener(this));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        try {
            player.setDataSource(videoPath);
            // The surface may not exist yet; onSurfaceTextureCreated sets it on the player later.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setVolume(videoVolume, videoVolume);
            // onPlayerPrepared runs when this finishes. Errors here are only logged, and the
            // player stays unprepared.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the video player and the music; the surface stays.
     */
    private void releasePlayer() {
        // Ticks stop first so none reaches a freed player.
        handler.removeCallbacks(progressRunnable);
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
        prepared = false;
        stopAudio();
    }

    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
        // A new texture replaces the old surface, which is released first.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        if (player != null) {
            try {
                player.setSurface(surface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when the player finished preparing: the view learns the frame size and starts when a
     * start was asked for.
     */
    void onPlayerPrepared() {
        prepared = true;
        if (player == null) {
            return;
        }
        // Used when MediaInfo gave no duration or size. endTime follows only when no range was
        // set.
        if (duration <= 0) {
            duration = player.getDuration();
            if (endTime <= 0) {
                endTime = duration;
            }
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
        }
        // Shows the trim start as the first frame.
        player.seekTo(startTime);
        // A start asked for before the player was ready happens now.
        if (playStarted) {
            startPlayback();
        }
    }

    /**
     * Makes sure a player exists for the current video.
     */
    void prepareStart() {
        if (player == null && videoPath != null) {
            openPlayer();
        }
    }

    /**
     * Starts the player when prepared; otherwise it starts as soon as it is.
     */
    void startPlayback() {
        // Returns quietly while unprepared; onPlayerPrepared calls here again when playStarted is
        // set.
        if (player == null || !prepared) {
            return;
        }
        try {
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (playbackListener != null) {
            playbackListener.onPlayStart();
        }
        // Removed before posting so that only one progress loop runs.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        // The music follows the video from its current position.
        checkPlayback();
    }

    /**
     * The preview was asked to show its first frame (the editor calls this when it never got the
     * prepared callback).
     */
    public void prepare() {
        prepareStart();
        if (player != null && prepared) {
            player.seekTo(startTime);
        }
    }

    /**
     * A prepared player starts at once; otherwise the start waits for the player, with the
     * editor's loading shown meanwhile.
     */
    public void play() {
        if (released) {
            return;
        }
        // Without a prepared player, the start is posted instead of done now.
        if (player != null && prepared) {
            playStarted = true;
            startPlayback();
        } else {
            handler.post(new VideoStartRunnable(this));
        }
    }

    /**
     * Stops the ticks, the video and the music, then tells the listener the play ended.
     */
    public void pause() {
        playStarted = false;
        handler.removeCallbacks(progressRunnable);
        if (player != null && prepared) {
            try {
                if (player.isPlaying()) {
                    player.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (audioPlayer != null) {
            try {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (playbackListener != null) {
            playbackListener.onPlayEnd();
        }
    }

    public void stop() {
        pause();
        // Offset 0 is the trim start.
        seekTo(0);
    }

    /**
     * The user started dragging the seek bar: playback holds still.
     */
    public void reset() {
        pause();
    }

    public void resume() {
        // Reopens a player freed by prepareExport or release, unless destroy() ran.
        if (player == null && videoPath != null && !released) {
            openPlayer();
        }
        displayView.onResume();
    }

    /**
     * Back to the trim start and playing.
     */
    public void replay() {
        if (released || player == null) {
            return;
        }
        // The music is dropped, and startPlayback starts it again at the matching offset.
        stopAudio();
        seekTo(0);
        playStarted = true;
        startPlayback();
    }

    public void restartPlay() {
        replay();
    }

    public boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Seeks to ms after the trim start. Seeks asked for while one runs are kept, and only the
     * last of them is done when it finishes.
     */
    public void seekTo(int ms) {
        if (player == null || !prepared) {
            return;
        }
        // Clamped to the trim range. For example, with 2000..5000, seekTo(4000) goes to 5000 and
        // seekTo(-100) goes to 2000.
        int pos = Math.max(startTime, Math.min(startTime + ms, endTime));
        // The raw offset is queued, not pos.
        if (seeking) {
            pendingSeeks.add(ms);
            return;
        }
        seeking = true;
        try {
            player.seekTo(pos);
        } catch (Exception e) {
            // Cleared on failure, or later seeks would only pile up in the queue.
            seeking = false;
            e.printStackTrace();
        }
        // Stickers and effects move at once, before the seek completes.
        notifyProgress(pos - startTime);
    }

    public void seekToRatio(float ratio) {
        // ratio runs from 0 to 1 of the trimmed length; for example, 0.5 of 6000 ms is offset
        // 3000.
        seekTo((int) (ratio * getVideoCutDuration()));
    }

    /**
     * Starts the music with the video, at the music position that matches the video position.
     */
    void checkPlayback() {
        if (audioPath == null || player == null) {
            return;
        }
        // Music that is already playing is left as it is.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            return;
        }
        // The offset into the trim range; for example, position 7000 with start 2000 gives 5000.
        int videoPos = getCurPlayMs() - startTime;
        int span = audioEnd > audioStart ? audioEnd - audioStart : 0;
        // When cycling, the music wraps every span: span 3000 and offset 7000 play from audioStart
        // + 1000. Without an end, span is 0 and the offset is used as is.
        int offset = span > 0 && cycleAudio ? videoPos % span : videoPos;
        // max keeps a position before the trim start from going below audioStart.
        handler.post(new VideoShowAudioPlayTask(this, audioPath, audioStart + Math.max(0, offset)));
    }

    /**
     * Next progress tick.
     */
    void updateProgress() {
        // Every 40 ms, about 25 ticks a second.
        handler.postDelayed(progressRunnable, 40);
    }

    /**
     * Moves time-bound stickers (GIF frames) to the given time.
     */
    void notifyProgress(int time) {
        // GIF frames update on a later loop turn; the effect changes now.
        handler.post(new GifTimeRunnable(this, time));
        showEffectAt(time);
    }

    void onRangeTooShort() {
        pause();
    }

    void onNotPlaying() {
        handler.removeCallbacks(progressRunnable);
    }

    private void stopAudio() {
        if (audioPlayer != null) {
            try {
                audioPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioPlayer = null;
        }
    }

    // ------------------------------------------------------------------ times

    public int getDuringTime() {
        return duration;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getVideoCutDuration() {
        return endTime - startTime;
    }

    public int getCurPlayMs() {
        try {
            return player != null && prepared ? player.getCurrentPosition() : startTime;
        } catch (Exception e) {
            return startTime;
        }
    }

    /**
     * The trim range in ms of the whole video; cur is where the preview shows.
     */
    public void setCutRange(int cur, int start, int end) {
        startTime = Math.max(0, start);
        // An end of 0 or less means the whole video, and a known duration caps it. For example,
        // end 9000 on a 6000 ms video becomes 6000.
        endTime = end > 0 ? Math.min(end, duration > 0 ? duration : end) : duration;
        if (player != null && prepared) {
            try {
                // cur is clamped into the new range; for example, cur 100 with 2000..5000 seeks to
                // 2000.
                player.seekTo(Math.max(startTime, Math.min(cur, endTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ------------------------------------------------------------------ look

    public void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        // Both layers get the same size, so sticker positions match the video.
        LayoutParams lp = (LayoutParams) displayView.getLayoutParams();
        lp.width = w;
        lp.height = h;
        displayView.setLayoutParams(lp);
        LayoutParams slp = (LayoutParams) stickerCanvas.getLayoutParams();
        slp.width = w;
        slp.height = h;
        stickerCanvas.setLayoutParams(slp);
        stickerCanvas.setCanvasSize(w, h);
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    /**
     * 1 and 2 fill the frame (cropping), 3 and 4 fit the whole video on the background, 5 is a
     * 16:9 frame.
     */
    public void setFitState(int state) {
        fitState = state;
        displayView.setScaleType(state < 3 ? org.ixvoro.sys.filter.gpu.core.GPUImage.ScaleType.CENTER_CROP
                : org.ixvoro.sys.filter.gpu.core.GPUImage.ScaleType.CENTER_INSIDE);
    }

    public int getFitState() {
        return fitState;
    }

    public void setBgColor(int color) {
        bgColor = color;
        defaultBackground = false;
        displayView.setBackgroundColor(color);
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBlurSize(int size) {
        blurSize = size;
        defaultBackground = true;
    }

    public int getBlurSize() {
        return blurSize;
    }

    /**
     * True while the background is the blurred video rather than a chosen colour.
     */
    public boolean isDefaultBackground() {
        return defaultBackground;
    }

    public void setFilter(GPUFilterType type) {
        // null means no filter.
        filterType = type != null ? type : GPUFilterType.NOFILTER;
        applyFilter();
    }

    /**
     * Puts the video in the PIP frame: the mask cuts the window the sharp video shows in, over the
     * blurred video, with the frame picture on top.
     */
    public void setPIP(PIPRes res) {
        pipRes = res;
        applyFilter();
    }

    public PIPRes getPIP() {
        return pipRes;
    }

    private void applyFilter() {
        showFilter();
        if (playbackListener != null) {
            playbackListener.onVideoChanged();
        }
    }

    /**
     * The filter, the PIP frame and the effect shown at the play time, drawn in that order.
     */
    private void showFilter() {
        GPUImageFilter filter = GPUFilterFactory.createFilter(context, filterType);
        // A PIP without a mask shows only the filter.
        if (pipRes != null && pipRes.getMaskPath() != null) {
            List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
            filters.add(filter);
            PIPRenderFilter pipFilter = new PIPRenderFilter(filters, pipRes.isBlur());
            // A mask or overlay that fails to decode is left out of the frame.
            Bitmap mask = BitmapFactory.decodeFile(pipRes.getMaskPath());
            if (mask != null) {
                pipFilter.setMaskBitmap(mask);
            }
            if (pipRes.getOverlayPath() != null) {
                Bitmap overlay = BitmapFactory.decodeFile(pipRes.getOverlayPath());
                if (overlay != null) {
                    pipFilter.setInputBitmap(overlay);
                }
            }
            MediaInfo info = new MediaInfo();
            // At least 1, so the transform never gets a zero size before the video size is known.
            info.setWidth(videoWidth > 0 ? videoWidth : 1);
            info.setHeight(videoHeight > 0 ? videoHeight : 1);
            info.setRotation(rotation);
            pipFilter.updateMaskTransform(info, pipRes.getRegion());
            filter = pipFilter;
        }
        effectFilter = shownEffect != null ? PlayFlow.createEffectFilter(context, shownEffect) : null;
        if (effectFilter != null) {
            filter = new GPUImageFilterGroup(Arrays.asList(filter, effectFilter));
        }
        displayView.setFilter(filter);
    }

    // ------------------------------------------------------------------ special effects

    public void setSpecialEffectShowManager(SpecialEffectList list) {
        effectList = list;
    }

    public SpecialEffectList getSpecialEffectShowManager() {
        return effectList;
    }

    /**
     * The effect list changed: the preview starts over so the effects show from their start.
     */
    public void applyEffects() {
        showEffectAt(getCurPlayMs() - startTime);
        if (playbackListener != null) {
            playbackListener.onVideoChanged();
        }
    }

    /**
     * Shows the effect whose range (fractions of the trimmed length) holds the time, as the
     * export draws it; a particle effect moves on with the time.
     */
    void showEffectAt(int time) {
        // The time as a fraction of the trimmed length; 1500 of 6000 ms is 0.25. An empty range
        // counts as 0.
        float f = getVideoCutDuration() > 0 ? time / (float) getVideoCutDuration() : 0f;
        SpecialEffectRes shown = null;
        // When ranges overlap, the last matching effect wins.
        for (int i = 0; effectList != null && i < effectList.size(); i++) {
            SpecialEffectRes res = effectList.getItem(i);
            if (f >= res.getMinValue() && f <= res.getMaxValue()) {
                shown = res;
            }
        }
        // The filters are rebuilt only when the shown effect changes, not on every tick.
        if (shown != shownEffect) {
            shownEffect = shown;
            showFilter();
        }
        // The time since the effect's own start; min 0.25 of 6000 ms at time 2000 gives 500.
        if (effectFilter instanceof ParticleFilter) {
            ((ParticleFilter) effectFilter).setTime(time - (int) (shownEffect.getMinValue() * getVideoCutDuration()));
        }
    }

    public void refreshEffects() {
        applyEffects();
        seekTo(0);
    }

    // ------------------------------------------------------------------ audio

    /**
     * Music from start to end ms of the file; end 0 or less means to its end.
     */
    public void setAudio(String path, int start, int end) {
        stopAudio();
        audioPath = path;
        // A negative start counts as 0.
        audioStart = Math.max(0, start);
        audioEnd = end;
        // The new music starts now only while the video plays; otherwise it waits for the next
        // start.
        if (isPlaying()) {
            checkPlayback();
        }
    }

    public void removeAudio() {
        stopAudio();
        audioPath = null;
        audioStart = 0;
        audioEnd = 0;
    }

    public void setCycleAudio(boolean cycle) {
        cycleAudio = cycle;
        if (audioPlayer != null) {
            // Loops the running player; checkPlayback also wraps the start offset by the span.
            audioPlayer.setLooping(cycle);
        }
    }

    /**
     * Volumes in percent, 0..100.
     */
    public void setVolume(int videoPercent, int audioPercent) {
        // For example, 50 and 100 give 0.5 and 1.0.
        setVideoVolume(videoPercent / 100f);
        setAudioVolume(audioPercent / 100f);
    }

    public void setVideoVolume(float volume) {
        videoVolume = volume;
        // Kept in videoVolume, so a player opened later gets it too.
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void setAudioVolume(float volume) {
        audioVolume = volume;
        if (audioPlayer != null) {
            audioPlayer.setVolume(volume, volume);
        }
    }

    public float getVideoVolume() {
        return videoVolume;
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    // ------------------------------------------------------------------ stickers

    public GifStickerCanvasView getSfcView_faces() {
        return stickerCanvas;
    }

    /**
     * The text layer hears the canvas too, so a double tap on a text opens it for editing.
     */
    public void bindTextView(ShowTextStickerView textView) {
        stickerController.addListener(textView);
    }

    public void setStickerManager(StickerStore store) {
        stickerStore = store;
        stickerController.setSlideStickers(store);
        // There is no progress listener until a store is set.
        progressListener = new StickerTimeUpdater(this);
    }

    void updateStickerTime(int time) {
        int span = getVideoCutDuration();
        if (stickerStore != null && span > 0) {
            stickerController.updateStickerAlpha(time, span);
        }
    }

    /**
     * Returns the canvas id of the new sticker, or -1 when nothing was added.
     */
    public int addSticker(Bitmap bitmap) {
        return stickerController.addBitmapSticker(bitmap, getStickerContainerViewWidth(), getStickerContainerViewHeight());
    }

    /**
     * fileType 0 reads the GIF from the assets, otherwise from a file.
     */
    public Sticker addGifSticker(int fileType, String path) {
        Sticker sticker = stickerController.loadSticker(context, fileType == 0 ? GifSticker.SOURCE_TYPE_ASSETS
                : GifSticker.SOURCE_TYPE_FILE, path, getStickerContainerViewWidth(), getStickerContainerViewHeight());
        // A negative id means nothing was added, and callers get null.
        return sticker != null && sticker.id >= 0 ? sticker : null;
    }

    /**
     * The bitmap of a sticker already on the canvas (a text) is recycled with it.
     */
    public void addStickerBitmap(Bitmap bitmap) {
        stickerController.trackBitmap(bitmap);
    }

    /**
     * Forgets the tracked bitmaps that were recycled, as the old picture of an edited text is.
     */
    public void removeCurSticker() {
        stickerController.recycleBitmaps();
    }

    public void setCurSelSticker(Sticker sticker) {
        stickerController.restoreSticker(sticker);
    }

    /**
     * Shows the stickers as they are at ms after the trim start.
     */
    public void refreshSticker(int ms) {
        updateStickerTime(ms);
        notifyProgress(ms);
    }

    /**
     * A GIF sticker starts its animation ms after the trim start.
     */
    public void setStickerStart(int id, int ms) {
        for (StickerEntry entry : stickerCanvas.getStickers()) {
            Sticker sticker = entry.getSticker();
            // Only GIF stickers take a time offset; other stickers with this id are skipped.
            if (sticker != null && sticker.id == id && sticker instanceof GifSticker) {
                ((GifSticker) sticker).setTimeOffset(ms);
            }
        }
    }

    public int getStickerCount() {
        return stickerController.getStickersCount();
    }

    public int getStickerContainerViewWidth() {
        int w = stickerCanvas.getWidth();
        // Before layout the canvas has no size, so the size from setViewSize is used.
        return w > 0 ? w : viewWidth;
    }

    public int getStickerContainerViewHeight() {
        int h = stickerCanvas.getHeight();
        return h > 0 ? h : viewHeight;
    }

    /**
     * Saves every sticker as a frame-sized PNG in dir, scaled from the view size to outputWidth.
     */
    public List<ImageSlotItem> saveStickers(Context context, String dir, String prefix, int viewW, int viewH,
                                            int outputWidth, SaveCallback callback) {
        int outW = outputWidth;
        // Keeps the view's aspect; a 540x960 view at outputWidth 720 gives 720x1280. With no view
        // width the output is square.
        int outH = viewW > 0 ? (int) (viewH * (outputWidth / (float) viewW)) : outputWidth;
        return stickerCanvas.createStickerFrames(context, dir, prefix, outW, outH, 0, callback);
    }

    // ------------------------------------------------------------------ export

    /**
     * The export settings of what the preview shows: the trimmed video with its filter and PIP
     * frame, the background, the music, at the frame's shape (720 on the short side).
     */
    public VideoConvertParam getOutputParam() {
        VideoConvertParam param = new VideoConvertParam();
        param.inputFileName = videoPath;
        param.startMiSec = startTime;
        param.endMiSec = endTime;
        // Marked as cut only when the range is narrower than the whole video.
        param.cuted = startTime > 0 || endTime < duration;
        param.durationMSecs = endTime - startTime;
        param.fitState = fitState;
        param.bgColor = bgColor;
        // 0 when a colour was chosen over the blurred video.
        param.blurSize = defaultBackground ? blurSize : 0;
        // Fit state 5 exports 1280x720; every other state exports a 720 square.
        if (fitState == 5) {
            param.outputWidth = 1280;
            param.outputHeight = 720;
        } else {
            param.outputWidth = 720;
            param.outputHeight = 720;
        }
        param.audioPath = audioPath;
        param.audioStartMs = audioStart;
        param.audioEndMs = audioEnd;
        param.audioVolume = audioVolume;
        param.audioCycle = cycleAudio ? 1 : 0;
        // The music spans the whole trimmed length.
        param.audioTotalMSecs = endTime - startTime;
        InputRes res = new InputRes();
        res.type = 0;
        res.fileName = videoPath;
        res.path = videoPath;
        res.startTime2 = startTime;
        res.endTime = endTime;
        res.rotation2 = 0;
        res.blurSize = blurSize;
        res.pipRes = pipRes;
        res.filterType = filterType;
        // Only a real filter gets a config; NOFILTER leaves res.filter unset.
        if (filterType != GPUFilterType.NOFILTER) {
            FilterConfig config = new FilterConfig();
            config.setName("Filter");
            config.setFilterType(filterType);
            config.setIconType(WBRes.LocationType.FILTERED);
            res.filter = config;
        }
        param.mInputResAar = new ArrayList<InputRes>();
        param.mInputResAar.add(res);
        return param;
    }

    /**
     * Frees the decoders before the export uses them; the editor opens the video again after.
     */
    public void prepareExport() {
        pause();
        // Paused first, so listeners get onPlayEnd before the player is freed.
        releasePlayer();
    }

    public void release() {
        pause();
        releasePlayer();
        // A new surface comes only with the next onSurfaceTextureCreated.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void destroy() {
        released = true;
        // Drops every pending post on this handler: ticks, starts, GIF updates and music starts.
        handler.removeCallbacksAndMessages(null);
        stickerCanvas.release();
    }
}
