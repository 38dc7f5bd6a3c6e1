/*
 * Builds a slideshow from a list of photos on a single millisecond timeline and renders any time
 * of it. drawFrame clears a bitmap to black and composeFrame draws the theme part or the photo
 * with its keyframe motion. During a transition composeFrame either fades in the next photo or
 * returns a GPU transition filter. Sticker overlays and any active effect filter follow, and
 * bitmap and filter go to the PlayFlowListener. Preview playback runs through LoadRunnable, which
 * advances position by wall-clock time, while audio is driven by a MediaPlayer through runnables
 * posted to the main thread. updateDurations must run after any change to photos or theme, since
 * every time lookup relies on the four theme lengths and totalDuration it caches.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.filter.transition.MirrorFilter;
import org.ixvoro.filter.transition.ReverseFilter;
import org.ixvoro.filter.transition.ScaleEffectFilter;
import org.ixvoro.filter.transition.SplitGrayFilter;
import org.ixvoro.filter.transition.TransitionFilter;
import org.ixvoro.particle.filter.ParticleFilter;
import org.ixvoro.particle.filter.SparkParticleFilter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectProvider;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.save.VideoGif;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.slideshow.theme.KeyFrame;
import org.ixvoro.slideshow.theme.LayerSource;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.useless.IView;
import org.ixvoro.slideshow.utils.BitmapManager;
import org.ixvoro.slideshow.utils.ThemeImageLoader;
import org.ixvoro.slideshow.utils.VideoImageLoader;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;

/**
 * Player of a photo slideshow: lays the photos, their transitions and the theme's opening and
 * ending out on one timeline (ms), draws the frame of any time into a bitmap and hands bitmap and
 * filter to its listener. In preview a worker thread plays the frames in real time with the
 * audio; in save mode startSave draws every frame at VideoParam.FPS on the calling thread.
 * The timeline is: theme opening (inDuration), opening out (midDuration), then per photo its
 * startTime + durationMs followed by its transition (none after the last photo), then the theme
 * ending (outDuration) and ending out (extraDuration).
 */
public class PlayFlow implements IView {

    /**
     * mode decides where LoadRunnable stops. PLAY_ONE_FRAME draws only once; PLAY_TRANS and
     * PLAY_SCALE stop at stopAt, which playAt sets.
     */
    public enum LoadPlayMode {
        // to the end of the timeline
        PLAY_CONTINUOUSLY,
        // one frame at the position, then stop
        PLAY_ONE_FRAME,
        // one transition, then pause
        PLAY_TRANS,
        // one photo with its motion, then pause
        PLAY_SCALE
    }

    public interface PlayFlowListener {
        void setGpuBitmapWithoutRender(Bitmap bitmap);

        void setFilterWithoutRecycle(GPUImageFilter filter);

        void requestRender();

        // fraction (0..1) of the timeline that is on screen
        void showSticker(float position);

        void showProcessDialog();

        void hideProcessDialog();

        void onTimeUpdate(int timeMs);

        void onPlayFinish();

        // index of the photo on screen
        void onCurPlayUpdate(int index);

        // save mode: index of the frame just drawn
        void curProcessedFrameIndex(int index);

        void onAudioRefreshView(int position, int duration, int progress, int max, String path,
                                float volumeLeft, float volumeRight);
    }

    /**
     * The transition on screen: from one photo into the next.
     */
    static class TransSource {
        /**
         * The photo whose transition is shown; getTransRes reads the transition from it.
         */
        VideoImageRes from;
        VideoImageRes to;

        TransRes getTransRes() {
            return from != null ? from.getTransition() : null;
        }
    }

    // ms between two preview frames
    static final int FRAME_INTERVAL = 40;

    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Threads waiting on lock or loadLock are woken by release so they do not outlast the flow.
     */
    final Object lock = new Object();
    final Object loadLock = new Object();
    private final GPUImageFilterGroup filterGroup;

    PlayFlowListener listener;
    List<VideoImageRes> imageResList = new ArrayList<>();
    ThemeItem theme;
    int inDuration = 0;
    int midDuration = 0;
    int outDuration = 0;
    int extraDuration = 0;
    int totalDuration = 0;
    /**
     * position, running, loading and released are volatile because the playback thread and the
     * main thread both read and write them.
     */
    volatile int position = 0;
    volatile boolean running = false;
    volatile boolean loading = false;
    boolean started = false;
    boolean stopped = true;
    boolean saveMode = false;
    /**
     * When true, loadImage builds a missing photo on the calling thread instead of posting to the
     * main thread and waiting.
     */
    boolean syncLoad = false;
    boolean disableCache = false;
    volatile boolean released = false;
    boolean flowVisible = true;
    LoadPlayMode mode = LoadPlayMode.PLAY_CONTINUOUSLY;
    BitmapManager bitmapManager;
    TransSource transSource = new TransSource();

    MediaPlayer mediaPlayer;
    float volume = 1.0f;
    String audioPath;
    int audioStartTime = 0;
    int audioEndTime = 0;
    boolean cycleAudio = false;

    private SpecialEffectList specialEffects;
    /**
     * Copies of the effects named by the theme. They are checked before the editor's effects, so
     * an editor effect with an overlapping range wins.
     */
    private final List<SpecialEffectRes> themeEffects = new ArrayList<>();
    private ArrayList<VideoImage> images;
    private ArrayList<VideoGif> gifs;
    /**
     * Overlay pictures decoded from files, keyed by file name, so each is read once.
     */
    private final Map<String, Bitmap> overlayBitmaps = new HashMap<>();
    /**
     * One transition filter per transition mode, reused for every transition of that mode until
     * release.
     */
    private final Map<Integer, GPUImageFilter> transFilters = new HashMap<>();

    // end of the segment the one-shot modes stop at
    private int stopAt = -1;
    /**
     * Photo index last reported by onCurPlayUpdate, so the listener hears only changes.
     */
    private int lastIndex = -1;
    private GPUImageFilter shownFilter;
    /**
     * Two frame bitmaps used in turn, so a new frame is drawn into the one handed over two calls
     * back, not the one just handed over.
     */
    private final Bitmap[] frames = new Bitmap[2];
    private int frameSlot = 0;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public PlayFlow(Context context, GPUImageFilterGroup filterGroup) {
        this.context = context;
        this.filterGroup = filterGroup;
        initBitmapManager();
    }

    final void initBitmapManager() {
        bitmapManager = BitmapManager.getInstance();
    }

    public void setPlayFlowListener(PlayFlowListener listener) {
        this.listener = listener;
    }

    /**
     * Save mode loads every picture on the calling thread and plays no audio.
     */
    public void setSaveMode(boolean saveMode) {
        this.saveMode = saveMode;
        this.syncLoad = saveMode;
    }

    // ======================================================== photos

    /**
     * The list is kept, not copied, so changes of the editor (order, durations, filters) play at
     * once.
     */
    public void setSrcList(List<VideoImageRes> list) {
        // A null list becomes an empty one, so later size and index calls need no null checks.
        imageResList = list != null ? list : new ArrayList<VideoImageRes>();
        // Theme transitions are given to the new photos before the lengths are summed, since
        // transition lengths are part of totalDuration.
        applyThemeTransitions();
        updateDurations();
        // In save mode nothing is posted to the main thread; startSave drives drawing.
        if (!imageResList.isEmpty() && !saveMode) {
            handler.post(new PlayFlowFirstImageRunnable(this));
        }
    }

    public void appendImageRes(VideoImageRes res) {
        // A photo already in the list is not added again, so its length is never counted twice.
        if (res != null && !imageResList.contains(res)) {
            imageResList.add(res);
            updateDurations();
        }
    }

    /**
     * Puts the photo on screen at its first frame.
     */
    public void prependImageRes(VideoImageRes res) {
        int index = imageResList.indexOf(res);
        if (index < 0) {
            return;
        }
        // Stops the playback loop before jumping, so LoadRunnable does not move position past the
        // photo's start.
        running = false;
        position = getImageStart(index);
        // Mode 10 asks the load callback to show the flow once the photo is loaded.
        showRes(this, 10, res);
    }

    /**
     * Plays the photo once with its motion.
     */
    public void addImageRes(VideoImageRes res) {
        if (res != null) {
            handler.post(new PlayScaleTask(this, res));
        }
    }

    /**
     * Puts the photo after the one on screen.
     */
    public void insertImageAfter(VideoImageRes res) {
        if (res == null) {
            return;
        }
        // During a transition the index is that of the photo leading out, so the new photo lands
        // after it. An empty list gives -1, which puts the photo first.
        int index = getImageIndexAt(position);
        // min keeps the insert index within the list's bounds.
        imageResList.add(Math.min(index + 1, imageResList.size()), res);
        updateDurations();
    }

    /**
     * Plays the transition out of the photo.
     */
    public void showImage(VideoImageRes res) {
        if (res != null) {
            handler.post(new PlayTransTask(this, res));
        }
    }

    public VideoImageRes getCurImageRes() {
        int index = getImageIndexAt(position);
        // -1 from an empty list falls outside the range, so the result is null.
        return index >= 0 && index < imageResList.size() ? imageResList.get(index) : null;
    }

    // ======================================================== theme and effects

    /**
     * A theme brings its opening and ending, the motion of its photos, its transitions (colors
     * holds their title ids) and the effects it names.
     */
    public void setTheme(ThemeItem theme) {
        this.theme = theme;
        themeEffects.clear();
        // Only effects the provider finds by name are kept. Each is copied so this flow can attach
        // its own GPU filter without changing the provider's entry.
        if (theme != null && theme.names != null) {
            SpecialEffectProvider provider = new SpecialEffectProvider();
            for (String name : theme.names) {
                SpecialEffectRes res = provider.findByName(name);
                if (res != null) {
                    themeEffects.add(res.copy());
                }
            }
        }
        applyThemeTransitions();
        updateDurations();
        if (theme != null && !saveMode) {
            // Only pictures of type 0 are preloaded; photo layers come from loadImage while
            // drawing.
            List<LayerSource> layers = collectLayers(theme);
            if (!layers.isEmpty()) {
                ThemeImageLoader loader = new ThemeImageLoader(context, layers, true, theme.dirPath, true, null);
                loader.setListener(new PlayFlowLoadCallback2(this, running));
                loader.startLoading();
            }
        }
    }

    private void applyThemeTransitions() {
        // With no theme or no transition ids, the photos keep the transitions they already have.
        if (theme == null || theme.colors == null || theme.colors.isEmpty() || imageResList == null) {
            return;
        }
        TransManager manager = TransManager.getInstance(context);
        for (int i = 0; i < imageResList.size(); i++) {
            // The ids are used in turn. With 3 ids, photo 4 gets id 4 % 3 = 1. An id the manager
            // doesn't know clears that photo's transition.
            TransRes res = manager.findById(theme.colors.get(i % theme.colors.size()));
            // Each photo gets its own copy of the transition.
            imageResList.get(i).setTransition(res != null ? res.copy() : null);
        }
    }

    /**
     * Effects of the editor, each over its range (fractions of the whole duration).
     */
    public void setSpecialEffectShowManager(SpecialEffectList list) {
        this.specialEffects = list;
    }

    public void setSpecialEffects(SpecialEffectList list) {
        setSpecialEffectShowManager(list);
    }

    /**
     * Sticker pictures drawn over the frames in their time ranges (save mode).
     */
    public void setImages(ArrayList<VideoImage> images) {
        this.images = images;
    }

    public void setGifs(ArrayList<VideoGif> gifs) {
        this.gifs = gifs;
    }

    // ======================================================== audio

    public void setAudio(String path, int startTime, int endTime) {
        releaseAudio();
        audioPath = path;
        // Negative times become 0, and the end is never before the start. For example (-500, 300)
        // becomes (0, 300) and (2000, 1000) becomes (2000, 2000), a cut of zero length.
        audioStartTime = Math.max(0, startTime);
        audioEndTime = Math.max(audioStartTime, endTime);
        if (running && !saveMode) {
            // While playing, the new track starts at the place matching the current slideshow
            // time.
            handler.post(new PlayFlowAudioRunnable(this, audioPath, audioTimeAt(position)));
        }
    }

    public void removeAudio() {
        // Clearing the cut to 0..0 makes audioTimeAt return 0 and keepAudioInCut do nothing.
        releaseAudio();
        audioPath = null;
        audioStartTime = 0;
        audioEndTime = 0;
    }

    public void setAudioStartTime(int startTime) {
        audioStartTime = startTime;
    }

    public void setAudioVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            try {
                // MediaPlayer throws IllegalStateException in some states; the volume is still
                // stored and used for the next player.
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCycleAudio(boolean cycleAudio) {
        this.cycleAudio = cycleAudio;
    }

    public int getAudioTotalDuration() {
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getAudioStartTime() {
        return audioStartTime;
    }

    public int getAudioEndTime() {
        return audioEndTime;
    }

    public int getAudioDuration() {
        return audioEndTime - audioStartTime;
    }

    public float getAudioVolume() {
        return volume;
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * The place in the track for a time of the slideshow; a cycling track starts over at its cut
     * end.
     */
    int audioTimeAt(int timeMs) {
        int length = audioEndTime - audioStartTime;
        // An empty cut always plays from its start.
        if (length <= 0) {
            return audioStartTime;
        }
        if (cycleAudio) {
            // With cut 2000..7000 (length 5000) and slideshow time 12000: cycling gives 2000 +
            // 12000 % 5000 = 4000. Without cycling it gives 2000 + min(12000, 5000) = 7000, the
            // cut end.
            return audioStartTime + timeMs % length;
        }
        return audioStartTime + Math.min(timeMs, length);
    }

    private void releaseAudio() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dropping the reference makes the other audio methods skip the released player.
            mediaPlayer = null;
        }
    }

    private void pauseAudio() {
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

    // ======================================================== timeline

    /**
     * Recomputes the theme parts and the whole length after a change of photos or theme.
     */
    final void updateDurations() {
        if (theme != null) {
            // The opening and opening-out lengths are read from the theme's scale and offsetX
            // fields and count only when theme.enabled is true. The ending lengths come from
            // offsetY and rotation and count only when theme.locked is true.
            inDuration = theme.enabled ? theme.scale : 0;
            midDuration = theme.enabled ? theme.offsetX : 0;
            outDuration = theme.locked ? theme.offsetY : 0;
            extraDuration = theme.locked ? theme.rotation : 0;
        } else {
            inDuration = midDuration = outDuration = extraDuration = 0;
        }
        int total = inDuration + midDuration + outDuration + extraDuration;
        int n = imageResList.size();
        for (int i = 0; i < n; i++) {
            VideoImageRes res = imageResList.get(i);
            // getTransitionType is used as the transition's length in ms.
            total += showLength(res);
            // The last photo's transition is never counted. With no theme, two photos of 3000 ms
            // each and a first transition of 500 ms, the total is 3000 + 500 + 3000 = 6500.
            if (i < n - 1) {
                total += res.getTransitionType();
            }
        }
        // With no photos the theme parts count for nothing and the length is 0.
        totalDuration = n > 0 ? total : 0;
    }

    private static int showLength(VideoImageRes res) {
        // A negative sum counts as 0, so one photo cannot pull later photos earlier on the
        // timeline.
        return Math.max(0, res.getDurationMs() + res.getStartTime());
    }

    public int getDuration() {
        updateDurations();
        return totalDuration;
    }

    /**
     * Start of the photo on the timeline, after the theme opening and the photos before it.
     */
    public int getImageStart(int index) {
        int t = inDuration + midDuration;
        // Each earlier photo adds its show time and its transition. In the 6500 ms example photo 1
        // starts at 3500.
        for (int i = 0; i < index && i < imageResList.size(); i++) {
            VideoImageRes res = imageResList.get(i);
            t += showLength(res) + res.getTransitionType();
        }
        return t;
    }

    /**
     * Index of the photo at a time: the first photo during the opening, the last one during the
     * ending, and the photo a transition leads out of during that transition.
     */
    public int getImageIndexAt(int timeMs) {
        int n = imageResList.size();
        if (n == 0) {
            return -1;
        }
        int t = inDuration + midDuration;
        for (int i = 0; i < n; i++) {
            VideoImageRes res = imageResList.get(i);
            // The transition is counted as part of the photo it leaves. In the 6500 ms example,
            // 3200 gives index 0 and 3600 gives index 1.
            t += showLength(res) + (i < n - 1 ? res.getTransitionType() : 0);
            if (timeMs < t) {
                return i;
            }
        }
        // Times past the last photo, such as the theme ending, map to the last photo.
        return n - 1;
    }

    public int getCurPlayTimeMs() {
        return position;
    }

    /**
     * Moves to a time; when nothing plays, its frame is drawn.
     */
    public void setCurPlayTimeMs(int timeMs) {
        position = clampTime(timeMs);
        // Only outside playback, and never in save mode, does a jump draw the frame at once.
        if (!running && !saveMode) {
            mode = LoadPlayMode.PLAY_ONE_FRAME;
            startLoop();
        }
    }

    /**
     * Follows the time the view shows, without drawing.
     */
    public void setTime(int timeMs) {
        // While playing, the playback loop owns position and this call is ignored.
        if (!running) {
            position = clampTime(timeMs);
        }
    }

    private int clampTime(int timeMs) {
        // Lengths are recomputed first, since the list may have changed since the last call.
        updateDurations();
        return Math.max(0, Math.min(timeMs, totalDuration));
    }

    // ======================================================== playback

    /**
     * Shows the first frame.
     */
    public void prepare() {
        released = false;
        updateDurations();
        if (imageResList.isEmpty()) {
            return;
        }
        if (theme != null) {
            handler.post(new PlayFlowThemeRunnable(this));
        } else {
            handler.post(new PlayFlowFirstImageAltRunnable(this));
        }
        // The one-frame pass shows the first frame without starting playback.
        if (!running && !saveMode) {
            mode = LoadPlayMode.PLAY_ONE_FRAME;
            startLoop();
        }
    }

    public void start() {
        handler.post(new PlayFlowStartTask(this));
    }

    /**
     * Plays from the start (fromStart) or from the position, with the audio (withAudio).
     */
    final void play(boolean fromStart, boolean withAudio) {
        // A released flow never plays again until prepare clears released.
        if (imageResList.isEmpty() || released) {
            return;
        }
        if (fromStart) {
            position = 0;
        }
        updateDurations();
        // Reaching the end of the timeline wraps back to the start instead of stopping at once.
        if (position >= totalDuration) {
            position = 0;
        }
        running = true;
        stopped = false;
        // Audio is never started in save mode or without a path.
        if (withAudio && audioPath != null && !saveMode) {
            handler.post(new PlayFlowAudioRunnable(this, audioPath, audioTimeAt(position)));
        }
        handler.post(new PlayFlowPlaybackStartRunnable(this));
    }

    final void startPlay(boolean fromStart, boolean withAudio) {
        started = true;
        mode = LoadPlayMode.PLAY_CONTINUOUSLY;
        // stopAt -1 means play to the end of the timeline.
        stopAt = -1;
        play(fromStart, withAudio);
    }

    public void playFrom(int timeMs, LoadPlayMode playMode) {
        mode = playMode;
        stopAt = -1;
        position = clampTime(timeMs);
        play(false, true);
    }

    /**
     * Plays from the photo at index in the current mode.
     */
    final void playAt(int index) {
        if (index < 0 || index >= imageResList.size()) {
            return;
        }
        updateDurations();
        VideoImageRes res = imageResList.get(index);
        int start = getImageStart(index);
        // PLAY_TRANS needs a following photo, so for the last photo it falls through to the plain
        // case.
        if (mode == LoadPlayMode.PLAY_TRANS && index < imageResList.size() - 1) {
            // PLAY_TRANS runs from the end of the photo's show to the end of its transition. With
            // a photo at 1000, show 3000 and transition 500, it plays 4000..4500.
            int showEnd = start + showLength(res);
            transSource.from = res;
            transSource.to = imageResList.get(index + 1);
            position = showEnd;
            stopAt = showEnd + res.getTransitionType();
        } else if (mode == LoadPlayMode.PLAY_SCALE) {
            position = start;
            // PLAY_SCALE plays the photo's own show time, without its transition.
            stopAt = start + showLength(res);
        } else {
            // Index 0 starts at 0 so the theme opening plays too.
            position = index == 0 ? 0 : start;
            stopAt = -1;
        }
        // Audio goes along only in PLAY_CONTINUOUSLY; the one-shot modes are silent.
        play(false, mode == LoadPlayMode.PLAY_CONTINUOUSLY);
    }

    public void playWithMode(int index, LoadPlayMode playMode) {
        mode = playMode;
        // transSource is filled before the transition runnable is posted, so it sees the pair
        // about to play.
        if (playMode == LoadPlayMode.PLAY_TRANS && index >= 0 && index < imageResList.size() - 1) {
            transSource.from = imageResList.get(index);
            transSource.to = imageResList.get(index + 1);
            handler.post(new PlayFlowTransitionRunnable(this, false));
        }
        playAt(index);
    }

    /**
     * Plays one photo (PLAY_SCALE) or the transition out of it (PLAY_TRANS).
     */
    final void playRes(VideoImageRes res, LoadPlayMode playMode) {
        int index = imageResList.indexOf(res);
        if (index >= 0) {
            playWithMode(index, playMode);
        }
    }

    /**
     * Plays the transition held in transSource.
     */
    final void playTrans() {
        // A from photo no longer in the list gives -1, and nothing plays.
        int index = imageResList.indexOf(transSource.from);
        if (index >= 0) {
            mode = LoadPlayMode.PLAY_TRANS;
            playAt(index);
        }
    }

    /**
     * Goes on from the position.
     */
    public void playNext() {
        if (imageResList.isEmpty() || released) {
            return;
        }
        // Unlike play, the position is kept as it is and no audio is started.
        running = true;
        stopped = false;
        handler.post(new PlayFlowPlaybackStartRunnable(this));
    }

    public boolean isPlaying() {
        return running;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void pause() {
        running = false;
        pauseAudio();
    }

    public void resume() {
        mode = LoadPlayMode.PLAY_CONTINUOUSLY;
        stopAt = -1;
        handler.post(new PlayFlowStartRunnable(this));
    }

    public void stop() {
        running = false;
        stopped = true;
        // Stopping rewinds to 0; a null path posted to the audio runnable silences the track.
        position = 0;
        handler.post(new PlayFlowAudioRunnable(this, null, 0));
    }

    /**
     * Plays again from the start.
     */
    public void reset() {
        running = false;
        mode = LoadPlayMode.PLAY_CONTINUOUSLY;
        stopAt = -1;
        handler.post(new PlayFlowRewindRunnable(this, true));
    }

    public void close() {
        running = false;
        stopped = true;
        releaseAudio();
    }

    public void release() {
        // released is set first so a running LoadRunnable or startSave loop leaves on its next
        // check.
        released = true;
        running = false;
        stopped = true;
        releaseAudio();
        synchronized (lock) {
            lock.notifyAll();
        }
        // Wakes a frame waiting in loadImage instead of letting it wait out its 300 ms.
        synchronized (loadLock) {
            loadLock.notifyAll();
        }
        // Each cached transition filter is destroyed once and the cache emptied. Later transitions
        // build new filters.
        for (GPUImageFilter filter : transFilters.values()) {
            filter.destroy();
        }
        transFilters.clear();
        overlayBitmaps.clear();
        frames[0] = null;
        frames[1] = null;
    }

    final void startLoop() {
        handler.post(new PlayFlowPlaybackStartRunnable(this));
    }

    /**
     * Shows or hides the photos; a hidden flow draws black frames.
     */
    final void setFlowVisible(boolean visible, boolean render) {
        flowVisible = visible;
        if (render) {
            refreshFrame();
        }
    }

    /**
     * Draws the frame at the position again.
     */
    final void refreshFrame() {
        // Redraws only when nothing plays, since a running loop draws the next frame on its own.
        if (!running && !saveMode && !imageResList.isEmpty()) {
            mode = LoadPlayMode.PLAY_ONE_FRAME;
            startLoop();
        }
    }

    /**
     * Loads the photo for the flow; mode 10 shows the flow once it is there, 12 hides it.
     */
    static void showRes(PlayFlow flow, int mode, VideoImageRes res) {
        List<VideoImageRes> list = new ArrayList<>();
        list.add(res);
        // One-photo list loaded at video width; the last argument turns caching off when
        // disableCache is set.
        VideoImageLoader loader = new VideoImageLoader(flow.context, list, VideoParam.VIDEO_WIDTH, false, !flow.disableCache);
        loader.setListener(new PlayFlowLoadCallback(flow, mode));
        loader.startLoading();
    }

    static void continuePlay(PlayFlow flow, boolean showFirst) {
        flow.handler.post(new PlayFlowContinueRunnable(flow, showFirst));
    }

    /**
     * The photo a transition leads into, while it is still in the list.
     */
    static VideoImageRes findImageRes(PlayFlow flow, TransSource source) {
        if (source == null || source.to == null) {
            return null;
        }
        // Null once the photo has left the list, so a pending transition does not show a removed
        // photo.
        return flow.imageResList.contains(source.to) ? source.to : null;
    }

    /**
     * Preview: plays frames in real time from the position until it is stopped, the one-shot
     * segment ends or the timeline ends.
     */
    class LoadRunnable implements Runnable {
        @Override
        public void run() {
            try {
                updateDurations();
                // A one-frame pass draws and reports once, then turns playback off and returns to
                // PLAY_CONTINUOUSLY, so the next start plays normally.
                if (mode == LoadPlayMode.PLAY_ONE_FRAME) {
                    drawFrame(position);
                    reportTime(position);
                    running = false;
                    mode = LoadPlayMode.PLAY_CONTINUOUSLY;
                    return;
                }
                long last = System.currentTimeMillis();
                while (running && !released) {
                    drawFrame(position);
                    reportTime(position);
                    long now = System.currentTimeMillis();
                    // Sleeps for what is left of the 40 ms frame. A frame that took longer starts
                    // the next one at once.
                    long wait = FRAME_INTERVAL - (now - last);
                    if (wait > 0) {
                        Thread.sleep(wait);
                    }
                    now = System.currentTimeMillis();
                    // position moves by the real time that passed, not by 40, so slow frames make
                    // playback skip rather than fall behind.
                    int next = position + (int) (now - last);
                    last = now;
                    // A one-shot segment stops at stopAt, and anything else at the end of the
                    // timeline.
                    int end = stopAt >= 0 ? stopAt : totalDuration;
                    if (next >= end) {
                        position = end;
                        // Draws end - 1 so the last frame shows the segment's final picture, not
                        // the start of what follows.
                        drawFrame(Math.max(0, end - 1));
                        reportTime(end);
                        running = false;
                        pauseAudio();
                        // onPlayFinish is reported only for a full play-through, not when a
                        // one-shot segment ends.
                        if (stopAt < 0 && listener != null) {
                            listener.onPlayFinish();
                        }
                        stopAt = -1;
                        break;
                    }
                    position = next;
                    keepAudioInCut();
                }
            } catch (InterruptedException e) {
                running = false;
            } finally {
                // loading is cleared in any case, including after an interrupt or an exception.
                loading = false;
            }
        }
    }

    private void reportTime(int timeMs) {
        if (listener == null) {
            return;
        }
        listener.onTimeUpdate(timeMs);
        if (totalDuration > 0) {
            // Sticker time is given as a fraction: 3250 of 6500 ms is 0.5.
            listener.showSticker(timeMs / (float) totalDuration);
        }
        int index = getImageIndexAt(timeMs);
        if (index != lastIndex) {
            lastIndex = index;
            listener.onCurPlayUpdate(index);
        }
    }

    private void keepAudioInCut() {
        MediaPlayer player = mediaPlayer;
        // Without a cut, the track plays on without being checked.
        if (player == null || audioEndTime <= audioStartTime) {
            return;
        }
        try {
            // Past the cut end, a cycling track jumps back to the cut start and any other track
            // pauses.
            if (player.isPlaying() && player.getCurrentPosition() >= audioEndTime) {
                if (cycleAudio) {
                    player.seekTo(audioStartTime);
                } else {
                    player.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save mode: draws every frame of the timeline on this thread. Returns 0 when all frames are
     * drawn, -1 when there is nothing to draw or the flow was released on the way.
     */
    public int startSave() {
        updateDurations();
        if (imageResList.isEmpty() || totalDuration <= 0) {
            return -1;
        }
        // A missing frame rate falls back to 25.
        int fps = VideoParam.FPS > 0 ? VideoParam.FPS : 25;
        // The count is computed in long to avoid overflow and rounded down: 6500 ms at 25 fps
        // gives 162 frames.
        int frameCount = (int) ((long) totalDuration * fps / 1000);
        running = true;
        for (int i = 0; i < frameCount; i++) {
            // Release is checked before each frame, so a save can be cancelled from another
            // thread.
            if (released) {
                running = false;
                return -1;
            }
            // Frame i is drawn at i * 1000 / fps ms, so at 25 fps that is 40 ms apart, and the
            // last of 162 frames is at 6440.
            int t = (int) ((long) i * 1000 / fps);
            position = t;
            drawFrame(t);
            if (listener != null) {
                listener.curProcessedFrameIndex(i);
            }
        }
        running = false;
        return 0;
    }

    // ======================================================== drawing

    /**
     * Draws the frame of a time and hands it over with its filter.
     */
    final void drawFrame(int timeMs) {
        PlayFlowListener l = listener;
        if (l == null || imageResList.isEmpty()) {
            return;
        }
        Bitmap frame = nextFrameBitmap();
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        // A hidden flow skips the photos and leaves the frame black; overlays and effects are
        // still drawn.
        GPUImageFilter filter = flowVisible ? composeFrame(canvas, timeMs) : null;
        drawOverlays(canvas, timeMs);
        GPUImageFilter effect = effectFilterAt(timeMs);
        // An active effect replaces the transition filter for this frame.
        if (effect != null) {
            filter = effect;
        }
        if (filter == null) {
            // With no transition and no effect, the group filter given to the constructor is used.
            filter = filterGroup;
        }
        l.setGpuBitmapWithoutRender(frame);
        // The filter is only handed over when it changes, so the same filter is not set again
        // every frame.
        if (filter != shownFilter) {
            shownFilter = filter;
            l.setFilterWithoutRecycle(filter);
        }
        l.requestRender();
    }

    private Bitmap nextFrameBitmap() {
        frameSlot = (frameSlot + 1) % frames.length;
        Bitmap b = frames[frameSlot];
        // A frame is rebuilt when missing, recycled, or sized differently from the current video
        // size.
        if (b == null || b.isRecycled() || b.getWidth() != VideoParam.VIDEO_WIDTH || b.getHeight() != VideoParam.VIDEO_HEIGHT) {
            b = Bitmap.createBitmap(VideoParam.VIDEO_WIDTH, VideoParam.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
            frames[frameSlot] = b;
        }
        return b;
    }

    /**
     * Draws the photos of the time into the canvas; returns the GPU transition filter that must
     * mix in the next photo, or null.
     */
    private GPUImageFilter composeFrame(Canvas canvas, int timeMs) {
        int n = imageResList.size();
        int openEnd = inDuration + midDuration;
        int endStart = totalDuration - outDuration - extraDuration;
        // The opening parts show the first photo and the ending parts the last one. These parts
        // only exist with a theme, as updateDurations sets their lengths to 0 otherwise.
        if (timeMs < inDuration) {
            drawThemePart(canvas, theme.inTrans, timeMs, imageResList.get(0));
            return null;
        }
        if (timeMs < openEnd) {
            drawThemePart(canvas, theme.outTrans, timeMs - inDuration, imageResList.get(0));
            return null;
        }
        // The ending is checked only when it has a length. Without it, totalDuration itself is
        // reached by the last photo's branch.
        if (timeMs >= endStart && (outDuration + extraDuration) > 0) {
            VideoImageRes last = imageResList.get(n - 1);
            if (timeMs < endStart + outDuration) {
                drawThemePart(canvas, theme.midTrans, timeMs - endStart, last);
            } else {
                drawThemePart(canvas, theme.extraTrans, timeMs - endStart - outDuration, last);
            }
            return null;
        }
        int t = openEnd;
        for (int i = 0; i < n; i++) {
            VideoImageRes res = imageResList.get(i);
            int show = showLength(res);
            int trans = i < n - 1 ? res.getTransitionType() : 0;
            // The last photo also takes any time after its own show, so p can pass 1; KeyFrame
            // clamps it to the end of the motion.
            if (timeMs < t + show || i == n - 1) {
                float p = show > 0 ? (timeMs - t) / (float) show : 1f;
                drawPhoto(canvas, res, i, p, 255);
                return null;
            }
            if (timeMs < t + show + trans) {
                // Progress through the transition. A photo starting at 1000 with show 3000 and
                // transition 500 gives p = (4250 - 1000 - 3000) / 500 = 0.5 at 4250.
                float p = (timeMs - t - show) / (float) trans;
                VideoImageRes next = imageResList.get(i + 1);
                transSource.from = res;
                transSource.to = next;
                // The leaving photo is drawn at the end of its motion.
                drawPhoto(canvas, res, i, 1f, 255);
                GPUImageFilter gpu = transitionFilter(res.getTransition(), next, i + 1, p);
                // With no GPU filter, the next photo fades in on the canvas at the start of its
                // motion; at p 0.5 its alpha is 127.
                if (gpu == null) {
                    drawPhoto(canvas, next, i + 1, 0f, (int) (255 * p));
                }
                return gpu;
            }
            t += show + trans;
        }
        return null;
    }

    /**
     * The motion of a photo: the theme's keyframes, photo by photo; without a theme it stays
     * still.
     */
    KeyFrame motionOf(int index) {
        if (theme == null) {
            return null;
        }
        List<KeyFrame> list = theme.transAdapterList != null && !theme.transAdapterList.isEmpty()
                ? theme.transAdapterList : theme.transAdapters;
        if (list == null || list.isEmpty()) {
            return null;
        }
        // adapterIndex shifts where the photos start in the keyframe list, which repeats. With 3
        // keyframes and adapterIndex 1, photo 4 uses keyframe (1 + 4) % 3 = 2.
        return list.get((theme.adapterIndex + index) % list.size());
    }

    private void drawPhoto(Canvas canvas, VideoImageRes res, int index, float p, int alpha) {
        Bitmap photo = loadImage(res);
        if (photo == null || photo.isRecycled()) {
            return;
        }
        KeyFrame motion = motionOf(index);
        float scale = motion != null ? motion.scaleAt(p) : 1f;
        // The keyframe offsets are fractions of the frame: x 0.1 on a 720 px wide frame moves the
        // photo 72 px.
        float dx = motion != null ? motion.xAt(p) * canvas.getWidth() : 0f;
        float dy = motion != null ? motion.yAt(p) * canvas.getHeight() : 0f;
        drawFitted(canvas, photo, scale, dx, dy, alpha);
    }

    /**
     * Draws the bitmap fitted into the canvas, scaled about the centre and moved by (dx, dy).
     */
    private void drawFitted(Canvas canvas, Bitmap bitmap, float scale, float dx, float dy, int alpha) {
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        // The whole bitmap fits inside the canvas, then scale is applied. A 1080 x 1080 photo on
        // 720 x 1280 gives fit = min(0.667, 1.185) = 0.667, a 720 x 720 image placed 280 px down.
        float fit = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight()) * scale;
        Matrix m = new Matrix();
        m.postScale(fit, fit);
        m.postTranslate((w - bitmap.getWidth() * fit) / 2 + dx, (h - bitmap.getHeight() * fit) / 2 + dy);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        canvas.drawBitmap(bitmap, m, paint);
        // The shared paint is set back to opaque for the next draw.
        paint.setAlpha(255);
    }

    /**
     * One part of the theme: each filter plays its keyframes one after the other; its layers are
     * theme pictures (type 0) and the photo (type 2). SixteenInOne filters pick a cell of a 4x4
     * sheet by the value, Transparent filters fade their photo in by the value and ColorTransparent
     * filters fade the photo from black.
     */
    private void drawThemePart(Canvas canvas, List<ThemeInfo> infos, int localMs, VideoImageRes photoRes) {
        Bitmap photo = loadImage(photoRes);
        if (infos == null || infos.isEmpty()) {
            // A part with no filters shows the plain photo.
            if (photo != null) {
                drawFitted(canvas, photo, 1f, 0, 0, 255);
            }
            return;
        }
        for (ThemeInfo info : infos) {
            if (info.effects == null || info.effects.isEmpty()) {
                continue;
            }
            KeyFrame frame = null;
            float t = 1f;
            int start = 0;
            for (KeyFrame kf : info.effects) {
                // Keyframes follow one another. With durations 500 and 1000, local time 900 picks
                // the second keyframe at t = (900 - 500) / 1000 = 0.4.
                if (localMs < start + kf.duration) {
                    frame = kf;
                    t = kf.duration > 0 ? (localMs - start) / (float) kf.duration : 1f;
                    break;
                }
                start += kf.duration;
            }
            if (frame == null) {
                // Past the last keyframe, that keyframe is held at its end value (t stays 1).
                frame = info.effects.get(info.effects.size() - 1);
            }
            float value = frame.valueAt(t);
            // A keyframe's own layers take precedence over the filter's layers.
            List<LayerSource> layers = frame.layers != null ? frame.layers : info.layers;
            if (layers == null) {
                continue;
            }
            String name = info.name != null ? info.name : "";
            for (LayerSource layer : layers) {
                boolean isPhoto = layer.type == 2;
                Bitmap bitmap = isPhoto ? photo : loadLayer(layer);
                if (bitmap == null || bitmap.isRecycled()) {
                    continue;
                }
                // flag is the layer's opacity: 0.5 gives alpha 127.
                int alpha = (int) (255 * layer.flag);
                // Only theme pictures are cut from the sheet; the photo layer of the same filter
                // is drawn whole.
                if (name.contains("SixteenInOne") && !isPhoto) {
                    drawCell(canvas, bitmap, (int) value, alpha);
                    continue;
                }
                if (isPhoto && (name.contains("ColorTransparent") || name.contains("TransparentFilter"))) {
                    // The value, clamped to 0..1, scales the photo's opacity.
                    alpha = (int) (alpha * Math.max(0f, Math.min(1f, value)));
                }
                float scale = layer.step > 0 ? layer.step : 1f;
                drawFitted(canvas, bitmap, scale, 0, 0, alpha);
            }
        }
    }

    private void drawCell(Canvas canvas, Bitmap sheet, int cell, int alpha) {
        // The cell is clamped to 0..15. Cell 5 on a 400 x 400 sheet is column 1, row 1: the source
        // rect 100,100 to 200,200, stretched over the whole frame.
        cell = Math.max(0, Math.min(15, cell));
        int cw = sheet.getWidth() / 4;
        int ch = sheet.getHeight() / 4;
        Rect src = new Rect((cell % 4) * cw, (cell / 4) * ch, (cell % 4 + 1) * cw, (cell / 4 + 1) * ch);
        paint.setAlpha(alpha);
        canvas.drawBitmap(sheet, src, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        paint.setAlpha(255);
    }

    /**
     * Sticker pictures whose time range holds the time (-1: always).
     */
    private void drawOverlays(Canvas canvas, int timeMs) {
        List<VideoImage> all = new ArrayList<>();
        if (images != null) {
            all.addAll(images);
        }
        if (gifs != null) {
            all.addAll(gifs);
        }
        for (VideoImage image : all) {
            // A negative start or end leaves that side of the range open.
            if ((image.i_startMSec >= 0 && timeMs < image.i_startMSec) || (image.i_endMSec >= 0 && timeMs > image.i_endMSec)) {
                continue;
            }
            Bitmap bitmap = image.stickerBmp;
            // A sticker without a live bitmap is decoded from its file once and kept in
            // overlayBitmaps.
            if ((bitmap == null || bitmap.isRecycled()) && image.imageFileName != null) {
                bitmap = overlayBitmaps.get(image.imageFileName);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(image.imageFileName);
                    if (bitmap != null) {
                        overlayBitmaps.put(image.imageFileName, bitmap);
                    }
                }
            }
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            // A width or height of 0 or less uses the bitmap's own size.
            int w = image.i_width > 0 ? image.i_width : bitmap.getWidth();
            int h = image.i_height > 0 ? image.i_height : bitmap.getHeight();
            // i_alpha is a 0..1 fraction; 0 or less draws the sticker opaque.
            paint.setAlpha(image.i_alpha > 0 ? (int) (255 * image.i_alpha) : 255);
            canvas.drawBitmap(bitmap, null, new Rect(image.i_overlayX, image.i_overlayY, image.i_overlayX + w, image.i_overlayY + h), paint);
            paint.setAlpha(255);
        }
    }

    /**
     * The GPU filter of a transition between two photos, set to its progress; null for a
     * transition that is mixed on the canvas.
     */
    private GPUImageFilter transitionFilter(TransRes res, VideoImageRes next, int nextIndex, float p) {
        // Only FILTER transitions of modes 1 to 35 go to the GPU; any other returns null and the
        // caller fades on the canvas.
        if (res == null || res.getType() != TransRes.ResType.FILTER || res.mode < 1 || res.mode > 35) {
            return null;
        }
        Bitmap second = loadImage(next);
        // Without the next photo's bitmap there is nothing to mix, so the canvas fade takes over.
        if (second == null) {
            return null;
        }
        GPUImageFilter filter = transFilters.get(res.mode);
        if (filter == null) {
            filter = TransitionFilter.create(res.mode);
            transFilters.put(res.mode, filter);
        }
        TransitionFilter trans = (TransitionFilter) filter;
        // The shared filter for this mode is given this transition's next photo and progress on
        // every frame.
        trans.setBitmap(second);
        trans.setTransPercent(p);
        return filter;
    }

    /**
     * The filter of the effect whose range holds the time, built on first use.
     */
    private GPUImageFilter effectFilterAt(int timeMs) {
        List<SpecialEffectRes> active = new ArrayList<>(themeEffects);
        SpecialEffectList list = specialEffects;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SpecialEffectRes res = list.getItem(i);
                if (res != null) {
                    active.add(res);
                }
            }
        }
        float f = totalDuration > 0 ? timeMs / (float) totalDuration : 0f;
        SpecialEffectRes shown = null;
        for (SpecialEffectRes res : active) {
            // Ranges are fractions of the whole length, and ends count. When several ranges hold
            // the time, the last one in the list wins, so editor effects come after theme effects.
            if (f >= res.getMinValue() && f <= res.getMaxValue()) {
                shown = res;
            }
        }
        if (shown == null) {
            return null;
        }
        GPUImageFilter filter = shown.getGpuFilter();
        if (filter == null) {
            filter = createEffectFilter(context, shown);
            // The filter is built once and stored on the effect, so later frames reuse it.
            shown.setGpuFilter(filter);
        }
        if (filter instanceof ParticleFilter) {
            ((ParticleFilter) filter).setTime(timeMs - (int) (shown.getMinValue() * totalDuration));
        }
        return filter;
    }

    public static GPUImageFilter createEffectFilter(Context context, SpecialEffectRes res) {
        String name = res.getFilterClassName() != null ? res.getFilterClassName() : "";
        // Particle filters match by prefix, the others by exact name. An unknown name gives a
        // plain GPUImageFilter that leaves the picture unchanged.
        if (name.startsWith("GPUImageParticleSystemFilter")) {
            return new SparkParticleFilter(context, res.getVariant(), res.getSecondVariant());
        }
        if (name.equals("GPUImageReverseFilter")) {
            ReverseFilter filter = new ReverseFilter();
            filter.setReverseType(res.getVariant());
            return filter;
        }
        if (name.equals("GPUImageGrayToColorFilter")) {
            SplitGrayFilter filter = new SplitGrayFilter();
            filter.setProcType(res.getVariant());
            return filter;
        }
        if (name.equals("GPUImageZoomFilter")) {
            ScaleEffectFilter filter = new ScaleEffectFilter();
            filter.setScaleMode(res.getVariant());
            return filter;
        }
        if (name.equals("GPUImageMirrorFilter")) {
            return new MirrorFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, MIRROR_FRAGMENT_SHADER, res.getVariant());
        }
        if (name.equals("GPUImageMirror2Filter")) {
            // Adds 10, so variants 1 to 5 select the four-way styles 11 to 15 of the shader.
            return new MirrorFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, MIRROR_FRAGMENT_SHADER, 10 + res.getVariant());
        }
        return new GPUImageFilter();
    }

    /**
     * Mirror styles: 1 left half onto the right, 2 right onto the left, 3 top onto the bottom,
     * 4 bottom onto the top; 11 to 15 (the four-way mirror) repeat one quarter into all four,
     * the quarter counted from the top left.
     */
    static final String MIRROR_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform int mirrorsyle;\n"
            + "void main()\n"
            + "{\n"
            + "    vec2 uv = textureCoordinate;\n"
            + "    if (mirrorsyle == 1 && uv.x > 0.5) uv.x = 1.0 - uv.x;\n"
            + "    else if (mirrorsyle == 2 && uv.x < 0.5) uv.x = 1.0 - uv.x;\n"
            + "    else if (mirrorsyle == 3 && uv.y > 0.5) uv.y = 1.0 - uv.y;\n"
            + "    else if (mirrorsyle == 4 && uv.y < 0.5) uv.y = 1.0 - uv.y;\n"
            + "    else if (mirrorsyle > 10) {\n"
            + "        int q = mirrorsyle - 11;\n"
            + "        if (q > 3) q = q - 4;\n"
            + "        bool right = q == 1 || q == 3;\n"
            + "        bool bottom = q >= 2;\n"
            + "        float x = uv.x < 0.5 ? uv.x : 1.0 - uv.x;\n"
            + "        float y = uv.y < 0.5 ? uv.y : 1.0 - uv.y;\n"
            + "        uv = vec2(right ? 1.0 - x : x, bottom ? 1.0 - y : y);\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, uv);\n"
            + "}";

    // ======================================================== pictures

    /**
     * The photo as the editor made it (size, border, filter), from the cache or loaded here.
     */
    Bitmap loadImage(VideoImageRes res) {
        if (res == null) {
            return null;
        }
        if (bitmapManager == null || bitmapManager.isReleased()) {
            initBitmapManager();
        }
        // A filtered photo is cached under its filter path, and any other under its data path.
        boolean filtered = res.getFilter() != null && res.getFilterPath() != null;
        Bitmap bitmap = bitmapManager.getBitmap(filtered ? res.getFilterPath() : res.getDataPath());
        if (bitmap != null) {
            return bitmap;
        }
        // Off the main thread the load is posted there and this thread waits up to 300 ms, or
        // until release wakes it.
        if (!syncLoad && Looper.myLooper() != Looper.getMainLooper()) {
            // the loader answers on the main thread; the frame waits for it a little
            handler.post(new LoadImageTask(this, res));
            synchronized (loadLock) {
                try {
                    loadLock.wait(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // Looks in the cache again after the wait. If the photo is still missing, it is built
            // below on this thread.
            bitmap = bitmapManager.getBitmap(res.getFilter() != null && res.getFilterPath() != null ? res.getFilterPath() : res.getDataPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap origin = bitmapManager.createThumbnail(context, res);
        if (origin == null) {
            return null;
        }
        // The unfiltered thumbnail is cached under the data path, and a filtered result separately
        // under applyFilterSuffix.
        bitmapManager.putBitmap(res.getDataPath(), origin);
        Bitmap result = bitmapManager.applyFilter(context, origin, res);
        if (result != origin) {
            bitmapManager.putBitmap(res.applyFilterSuffix(), result);
        }
        return result;
    }

    /**
     * A theme picture, from the cache the theme loader fills or read from the assets here.
     */
    Bitmap loadLayer(LayerSource layer) {
        if (layer.path == null) {
            return null;
        }
        if (bitmapManager == null || bitmapManager.isReleased()) {
            initBitmapManager();
        }
        Bitmap bitmap = bitmapManager.getBitmap(layer.path);
        if (bitmap != null) {
            return bitmap;
        }
        // Pictures the loader has not cached yet are read from the assets; a failed read returns
        // null and the layer is skipped while drawing.
        try {
            bitmap = BitmapFactory.decodeStream(context.getAssets().open(layer.path));
        } catch (Exception e) {
            return null;
        }
        bitmapManager.putBitmap(layer.path, bitmap);
        return bitmap;
    }

    private static List<LayerSource> collectLayers(ThemeItem theme) {
        List<LayerSource> layers = new ArrayList<>();
        List<List<ThemeInfo>> parts = new ArrayList<>();
        // Parts follow the timeline order: opening, opening out, ending, ending out. Null parts
        // are skipped.
        parts.add(theme.inTrans);
        parts.add(theme.outTrans);
        parts.add(theme.midTrans);
        parts.add(theme.extraTrans);
        for (List<ThemeInfo> part : parts) {
            if (part == null) {
                continue;
            }
            for (ThemeInfo info : part) {
                addPictures(layers, info.layers);
                if (info.effects != null) {
                    for (KeyFrame kf : info.effects) {
                        addPictures(layers, kf.layers);
                    }
                }
            }
        }
        return layers;
    }

    private static void addPictures(List<LayerSource> into, List<LayerSource> from) {
        if (from == null) {
            return;
        }
        for (LayerSource layer : from) {
            // Only image files with a path are kept; web and photo layers are left out.
            if (layer.type == 0 && layer.path != null) {
                into.add(layer);
            }
        }
    }

    @Override
    public void iva() {
    }

    @Override
    public void ivb() {
    }

    @Override
    public void ivc() {
    }
}
