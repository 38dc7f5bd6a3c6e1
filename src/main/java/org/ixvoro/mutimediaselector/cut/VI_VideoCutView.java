/*
 * Video trimming view that shows a video with a play toggle, a strip of five thumbnails, a
 * two-handle range bar, time labels, and a split line marking playback progress along a track of
 * trackWidth pixels. setVideoPath reads the video's metadata, sizes the range to its duration in
 * milliseconds, starts playback, and starts a background thread that extracts thumbnails. Touches,
 * taps, handle drags and player callbacks are handled by small listener and Runnable classes that
 * read and write this view's package-private fields and post their work to the shared handler. A
 * repeating progress tick keeps playback inside the selection, and reset or release tears the
 * state down, with frameImage1 serving as the lock on the thumbnail list shared with the
 * extraction thread.
 */
package org.ixvoro.mutimediaselector.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.mutimediaselector.R;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class VI_VideoCutView extends RelativeLayout {
    // range
    private int rangeStart;
    /**
     * rangeStart and rangeEnd hold the last range given to setRange. selectionStart and
     * selectionEnd are the chosen cut in milliseconds, and scale multiplies range-bar values into
     * milliseconds (it is the duration after a load and 100 before one).
     */
    private int rangeEnd;
    int selectionStart;
    int selectionEnd;
    int scale;

    /**
     * Width of the touch track in pixels, used to map between playback positions and x offsets.
     */
    int trackWidth;
    TextView leftLabel, rightLabel;
    private TextView totalLabel;
    ImageView frameImage1, frameImage2, frameImage3, frameImage4, frameImage5;
    private Bitmap handleLeft, handleRight;
    VideoView videoView;
    ImageView videoPlayIcon;
    /**
     * Thumbnails made by FrameExtractTask. The list is replaced by a new one on each load and set
     * to null on reset, both times under the frameImage1 lock.
     */
    List<Bitmap> frames;
    View splitLine;
    private Context context;
    /**
     * touching is true while a finger is down on the track; released stops thumbnail extraction
     * once release has been called.
     */
    boolean touching, released;
    VideoInfo videoInfo;
    /**
     * Bound to the looper of the thread that constructs the view, so posted tasks run on that
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Volatile because the extraction thread reads it to notice a reset.
     */
    volatile String videoPath;
    CutListener cutListener;
    VideoMediaItem videoItem;
    /**
     * Seek positions requested while seeking is true; only the last one is replayed when the seek
     * completes.
     */
    List<Integer> pendingSeeks;
    boolean seeking;
    /**
     * The last position sent to the player, so a repeated request for the same position can be
     * skipped.
     */
    int lastSeekPosition;
    VI_VideoCutSeekBar seekBar;

    /**
     * Sets defaults, including a 0..100 range with scale 100, before init inflates the layout and
     * wires up the listeners.
     */
    public VI_VideoCutView(Context context) {
        super(context);
        pendingSeeks = new ArrayList<>();
        videoInfo = null;
        videoItem = null;
        touching = false;
        released = false;
        selectionStart = 0;
        selectionEnd = -1;
        videoPath = null;
        splitLine = null;
        videoView = null;
        videoPlayIcon = null;
        trackWidth = 0;
        setRange(0, 100, 100);
        init(context);
    }

    public void setOnCutClickListener(CutListener listener) {
        cutListener = listener;
    }

    /**
     * Loads a video. A null item only clears videoPath, and nothing else happens until the
     * layout's video view exists. Otherwise the metadata is read first, and the method stops if it
     * cannot be read. After that the selection covers the whole duration, the range bar and handle
     * bitmaps are reset, and the item's size, duration and rotation are copied from the metadata.
     * Finally playback starts, old thumbnails are discarded, and a new extraction thread and the
     * progress tick are started.
     */
    public void setVideoPath(VideoMediaItem vmi) {
        if (vmi == null) {
            videoPath = null;
        } else {
            videoItem = vmi;
            videoPath = vmi.getPath();
        }
        if (videoPath != null && videoView != null) {
            try {
                // Cleared first so that a failed load leaves videoInfo null and the early return
                // below applies.
                videoInfo = null;
                setRange(0, 100, 100);
                loadVideo(videoPath);
                if (videoInfo == null) {
                    return;
                }
                selectionStart = 0;
                selectionEnd = videoInfo.getDuration();
                if (seekBar != null) {
                    // The bar's listener is detached while its range and bitmaps change, and
                    // attached again only after the new range is set.
                    seekBar.setOnSeekChangeListener(null);
                    seekBar.setRange(0, videoInfo.getDuration());
                    seekBar.setVideoDuration(videoInfo.getDuration());
                    // The handle bitmaps may have been recycled by release, so they are decoded
                    // again when needed.
                    if (handleLeft == null || handleLeft.isRecycled()) {
                        handleLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_cut_left);
                    }
                    if (handleRight == null || handleRight.isRecycled()) {
                        handleRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_cut_right);
                    }
                    seekBar.setBitmaps(handleLeft, handleRight);
                    seekBar.setOnSeekChangeListener(new SeekBarChangeListener(this));
                    seekBar.invalidate();
                }
                if (((int) videoInfo.getWidth()) != vmi.getWidth()) {
                    vmi.setWidth((int) videoInfo.getWidth());
                }
                if (((int) videoInfo.getHeight()) != vmi.getHeight()) {
                    vmi.setHeight((int) videoInfo.getHeight());
                }
                if (((long) videoInfo.getDuration()) != vmi.getDuration()) {
                    vmi.setDuration((long) videoInfo.getDuration());
                }
                // Rotation is copied unconditionally, unlike the width, height and duration above.
                vmi.setRotation((int) videoInfo.getRotation());
                // Stops any previous video before the new path is set and started.
                videoView.stopPlayback();
                videoView.setVideoPath(videoPath);
                videoView.start();
                videoPlayIcon.setVisibility(View.INVISIBLE);
                if (vmi != null) {
                    recycleImage(frameImage1);
                    recycleImage(frameImage2);
                    recycleImage(frameImage3);
                    recycleImage(frameImage4);
                    recycleImage(frameImage5);
                    // Held while swapping the thumbnail list; FrameExtractTask takes the same lock
                    // before adding, so a thread from an earlier load sees that the list has
                    // changed and stops.
                    synchronized (frameImage1) {
                        if (frames != null) {
                            for (int i = 0; i < frames.size(); i++) {
                                Bitmap bitmap = frames.remove(0);
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                            frames = null;
                        }
                        // Must be assigned before the task is constructed, because
                        // FrameExtractTask captures this list in its field initializer.
                        frames = new ArrayList();
                    }
                    new Thread(new FrameExtractTask()).start();
                }
                // Starts the 300 ms ticks that keep playback within the selection.
                scheduleProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initLayout(int layout) {
        onSelectionChanged();
    }

    /**
     * Pauses and shows the play icon, but only when a video is loaded and currently playing;
     * called when a drag starts.
     */
    final void pauseForDrag() {
        if (videoView == null) {
            return;
        }
        try {
            if (videoPath != null && videoView.isPlaying()) {
                videoView.pause();
                videoPlayIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // While a seek is running, further positions are queued and replayed on seek completion
    void seekPlayback(int position) {
        // For example, if positions 3000 and then 3100 arrive during a seek, both are queued and
        // PendingSeekTask later seeks only to 3100.
        if (seeking) {
            pendingSeeks.add(new Integer(position));
            return;
        }
        // A request equal to the last position is dropped without touching the player.
        if (lastSeekPosition != position) {
            lastSeekPosition = position;
            // The flag stays set until SeekCompleteListener clears it after the player finishes
            // the seek.
            seeking = true;
            if (videoView != null && videoPath != null) {
                handler.post(new SeekPositionTask(this, position));
            }
        }
    }

    /**
     * Schedules one ProgressTickTask 300 ms from now; each tick schedules the next only while the
     * video is still playing.
     */
    final void scheduleProgress() {
        handler.postDelayed(new ProgressTickTask(), 300L);
    }

    final void updateSplitPosition() {
        if (videoView != null && videoInfo != null) {
            int currentPosition = videoView.getCurrentPosition();
            long duration = videoInfo.getDuration();
            // Maps playback milliseconds to track pixels; for example, 15000 ms of a 60000 ms
            // video on a 600 px track gives a 150 px left margin.
            int position = (int) ((((float) currentPosition) * ((float) trackWidth)) * 1.0f / ((float) duration));
            if (splitLine != null) {
                // Assumes the split line's parent is a FrameLayout.
                FrameLayout.LayoutParams splitLineParams = (FrameLayout.LayoutParams) splitLine.getLayoutParams();
                splitLineParams.leftMargin = position;
                splitLine.setLayoutParams(splitLineParams);

            }
        }

    }


    /**
     * Resumes playback from the current position and restarts the progress tick; does nothing
     * before a video is loaded or after reset.
     */
    public void startPlayback() {
        if (videoInfo != null && videoPath != null) {
            try {
                videoPlayIcon.setVisibility(View.INVISIBLE);
                videoView.start();
                scheduleProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called for each range-bar change: updates the three labels, informs the cut listener, seeks
     * to the handle that moved, and then stores the new selection. left and right are multiplied
     * by scale; for example, with scale 60000, values 0.25 and 0.5 give 15000 and 30000 ms.
     */
    void updateSelection(float left, float right, boolean isRightMoving) {
        leftLabel.setVisibility(View.VISIBLE);
        leftLabel.setText(formatTime((int) (((float) scale) * left), false));
        rightLabel.setVisibility(View.VISIBLE);
        rightLabel.setText(formatTime((int) (((float) scale) * right), false));
        totalLabel.setText(formatTime(((int) ((right - left) * ((float) scale))), true));
        if (cutListener != null) {
            cutListener.onSelectionChanged((int) (left * ((float) scale)), (int) (left * ((float) scale)), (int) (right * ((float) scale)));
        }
        if (videoView != null && videoPath != null) {
            int pos;
            // The comparison must use the old selectionStart, which is why the selection is stored
            // only at the end. The left handle counts as moved only when the right one did not and
            // its value changed.
            if (!isRightMoving && ((int) (left * ((float) scale))) != selectionStart) {
                pos = (int) (left * ((float) scale));
            } else {
                pos = (int) (right * ((float) scale));
            }
            // Posted as a SeekUpdateTask, which pauses before seeking.
            handler.post(new SeekUpdateTask(this, pos));
        }
        selectionStart = (int) (((float) scale) * left);
        selectionEnd = (int) (right * ((float) scale));
    }

    /**
     * Clears the loaded video: drops the item, recycles the thumbnails, restores the 0..100 range,
     * stops the player if a video was loaded, and detaches the range bar's listener. videoPath is
     * cleared inside the frameImage1 lock so that the extraction thread, which checks it, stops
     * adding thumbnails.
     */
    public void reset() {
        videoItem = null;
        synchronized (frameImage1) {
            videoPath = null;
            recycleImage(frameImage1);
            recycleImage(frameImage2);
            recycleImage(frameImage3);
            recycleImage(frameImage4);
            recycleImage(frameImage5);
            if (frames != null) {
                for (int i = 0; i < frames.size(); i++) {
                    Bitmap bitmap = frames.remove(0);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                frames = null;
            }
        }
        setRange(0, 100, 100);
        // videoInfo is non-null only after a successful load, so the player is stopped only in
        // that case.
        if (videoInfo != null) {
            try {
                videoView.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (seekBar != null) {
            seekBar.setOnSeekChangeListener(null);
            seekBar.setRange(0, 100);
            seekBar.setVideoDuration(100);
        }
        videoInfo = null;
    }

    /**
     * Pauses and shows the play icon; skipped when no video is loaded.
     */
    public void pausePlayback() {
        if (videoInfo != null && videoPath != null) {
            try {
                videoPlayIcon.setVisibility(View.VISIBLE);
                videoView.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats milliseconds as mm:ss.t, with t in tenths, prefixed by the video_total string when
     * total is set; zero or negative values give 00:00 with no tenths. For example, 75430 gives
     * seconds 75, minute 1, second 15 and tenths 4, so the result is 01:15.4.
     */
    public String formatTime(int value, boolean total) {
        String time = "", prefix = context.getResources().getString(R.string.video_total);
        if (value > 0) {
            int seconds = (int) Math.floor((double) (((float) value) / 1000.0F));
            int minute = (int) Math.floor((double) (((float) seconds) / 60.0F));
            int second = seconds - minute * 60;

            // value minus the whole seconds is 0..999, so this is 0..9 for positive values.
            int mills = (int) Math.floor((double) (((float) (value - seconds * 1000)) * 1.0F / 100.0F));
            time = minute < 10 ? "0" + minute : "" + minute;
            time += ":";
            time += second < 10 ? "0" + second : "" + second;
            time += ".";
            time += mills >= 10 ? 0 : mills;
            if (total) {
                time = prefix + time;
                return time;
            }
            return time;
        } else if (total) {
            time = prefix + "00:00";
            return time;
        } else {
            time = "00:00";
            return time;
        }
    }

    /**
     * Final teardown: sets released so the extraction loop stops, has the range bar clear its
     * bitmaps before the handle bitmaps are recycled and nulled, recycles the thumbnails, and ends
     * with reset. A later setVideoPath decodes the handles again.
     */
    public void release() {
        released = true;
        onSelectionChanged();
        if (seekBar != null) {
            seekBar.clearBitmaps();
        }
        if (!(handleLeft == null || handleLeft.isRecycled())) {
            handleLeft.recycle();
        }
        handleLeft = null;
        if (!(handleRight == null || handleRight.isRecycled())) {
            handleRight.recycle();
        }
        handleRight = null;
        recycleImage(frameImage1);
        recycleImage(frameImage2);
        recycleImage(frameImage3);
        recycleImage(frameImage4);
        recycleImage(frameImage5);
        reset();
    }

    /**
     * Reads metadata with VideoInfo.fromPath. On success the range and selection become
     * 0..duration, with scale equal to the duration, and the labels show 00:00, the duration and
     * the total. On failure or an exception videoInfo stays null, which setVideoPath checks.
     */
    private void loadVideo(String path) {
        try {
            videoInfo = VideoInfo.fromPath(path);
            if (videoInfo != null) {
                int range = videoInfo.getDuration();
                setRange(0, range, range);
                leftLabel.setText(formatTime(0, false));
                rightLabel.setText(formatTime(range, false));
                totalLabel.setText(formatTime(range, true));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also resets the selection to the whole range, so every call discards any chosen cut.
     */
    private void setRange(int start, int end, int scl) {
        rangeStart = start;
        rangeEnd = end;
        scale = scl;
        selectionStart = start;
        selectionEnd = end;
    }

    /**
     * Requires the image's drawable to be a BitmapDrawable or absent. The image is cleared before
     * its bitmap is recycled, so the view no longer holds a recycled bitmap.
     */
    private void recycleImage(ImageView img) {
        if (img != null) {
            BitmapDrawable bmpDraw = (BitmapDrawable) img.getDrawable();
            if (bmpDraw != null) {
                img.setBackgroundResource(0);
                bmpDraw.setCallback(null);
                Bitmap bmp = bmpDraw.getBitmap();
                img.setImageBitmap(null);
                if (!(bmp == null || bmp.isRecycled())) {
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * Inflates the layout into this view and wires up every child: the range bar at 0..100 with
     * its handle bitmaps, the labels, the buttons, the video view callbacks, the play toggle, the
     * thumbnail images, and the track's touch listener.
     */
    private void init(Context context) {
        View selectorView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.muti_res_video_cut_view, this, true);
        // Stored before formatTime and the bitmap decoding below, both of which read this field.
        this.context = context;
        this.released = false;
        seekBar = (VI_VideoCutSeekBar) selectorView.findViewById(R.id.seekbar);
        seekBar.setVideoDuration(100);
        seekBar.setRange(0, 100);
        if (handleLeft == null || handleLeft.isRecycled()) {
            handleLeft = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_cut_left);
        }
        if (handleRight == null || handleRight.isRecycled()) {
            handleRight = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_cut_right);
        }
        seekBar.setBitmaps(handleLeft, handleRight);

        // Selected text of start and end markers
        splitLine = findViewById(R.id.seek_splite);
        leftLabel = (TextView) findViewById(R.id.leftTimerDesc);
        rightLabel = (TextView) findViewById(R.id.rightTimerDesc);
        totalLabel = (TextView) findViewById(R.id.centerTimerDesc);
        // With the default 0..100 range, this shows the total prefix followed by 00:00.1.
        totalLabel.setText(formatTime(rangeEnd - rangeStart, true));
        findViewById(R.id.cut_bar_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.cut_bar_confirm).setOnClickListener(new ConfirmClickListener(this));
        initLayout(3);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));


        videoPlayIcon = (ImageView) findViewById(R.id.video_play_btn);
        videoPlayIcon.setVisibility(INVISIBLE);
        // Tapping anywhere in the video container toggles playback.
        findViewById(R.id.video_container).setOnClickListener(new PlayClickListener(this));
        frameImage1 = (ImageView) findViewById(R.id.imgView1);
        frameImage2 = (ImageView) findViewById(R.id.imgView2);
        frameImage3 = (ImageView) findViewById(R.id.imgView3);
        frameImage4 = (ImageView) findViewById(R.id.imgView4);
        frameImage5 = (ImageView) findViewById(R.id.imgView5);
        // Track width in pixels, taken from ScreenUtils.dip2px of 300.
        trackWidth = ScreenUtils.dip2px(this.context, 300.0F);

        findViewById(R.id.cut_container).setOnTouchListener(new CutTouchListener(this));
    }

    /**
     * Same setup as the single-argument constructor, also passing attrs to RelativeLayout.
     */
    public VI_VideoCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingSeeks = new ArrayList();
        videoInfo = null;
        videoItem = null;
        touching = false;
        released = false;
        selectionStart = 0;
        selectionEnd = -1;
        videoPath = null;
        splitLine = null;
        videoView = null;
        videoPlayIcon = null;
        trackWidth = 0;
        setRange(0, 100, 100);
        init(context);
    }

    /**
     * Same setup as the single-argument constructor, also passing attrs and defStyle to
     * RelativeLayout.
     */
    public VI_VideoCutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pendingSeeks = new ArrayList();
        videoInfo = null;
        videoItem = null;
        touching = false;
        released = false;
        selectionStart = 0;
        selectionEnd = -1;
        videoPath = null;
        splitLine = null;
        videoView = null;
        videoPlayIcon = null;
        trackWidth = 0;
        setRange(0, 100, 100);
        init(context);
    }

    private void onSelectionChanged() {
    }

    /**
     * Runs on its own thread: takes five frames at evenly spaced times, crops each to a centred
     * square thumbnail, and adds it to the frames list, posting a refresh to the handler after
     * each one. It stops when release is called, and discards its work when videoPath is cleared
     * or frames is no longer the list it captured.
     */
    class FrameExtractTask implements Runnable {
        final VI_VideoCutView cutView = VI_VideoCutView.this;
        /**
         * Captured when the task is built, right after setVideoPath creates a new list; an
         * identity check against it detects a later load or reset.
         */
        final List<Bitmap> taskFrames = frames;
        @Override
        public void run() {
            if (videoPath != null && videoInfo != null) {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    System.currentTimeMillis();
                    retriever.setDataSource(videoPath);
                    System.currentTimeMillis();
                    // Spacing between frames in milliseconds; for example, 60000 ms gives 12000,
                    // so frames are taken at 0, 12000, 24000, 36000 and 48000 ms. Videos of 500 ms
                    // or less give a spacing of 100 or less and get no thumbnails.
                    int duration = (int) ((((float) videoInfo.getDuration()) * 1.0f) / 5.0f);
                    if (duration > 100) {
                        int bmpWidth = ScreenUtils.dip2px(context, 60.0F);
                        for (int i = 0; i < 5 && !released; i++) {
                            // getFrameAtTime takes microseconds, hence the factor of 1000.
                            Bitmap bitmap = retriever.getFrameAtTime(((long) (duration * i)) * 1000, 2);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                if (videoPath == null || released) {
                                    bitmap.recycle();
                                } else {
                                    int w = bitmap.getWidth();
                                    int h = bitmap.getHeight();
                                    Bitmap result = Bitmap.createBitmap(bmpWidth, bmpWidth, Bitmap.Config.ARGB_4444);
                                    Canvas canvas = new Canvas(result);
                                    // center-crop the frame to a square thumbnail
                                    int side = w > h ? h : w;
                                    // For example, a 1920x1080 frame gives side 1080, l 420 and t
                                    // 0, so the middle 1080x1080 region is scaled into the
                                    // thumbnail square.
                                    int l = (w - side) / 2;
                                    int t = (h - side) / 2;
                                    canvas.drawBitmap(bitmap, new Rect(l, t, l + side, t + side), new Rect(0, 0, bmpWidth, bmpWidth), null);
                                    bitmap.recycle();
                                    synchronized (frameImage1) {
                                        // A replaced or cleared list means another load or a reset
                                        // has happened, so this thumbnail is dropped and
                                        // extraction ends.
                                        if (frames == null || frames != taskFrames) {
                                            result.recycle();
                                            break;
                                        } else {
                                            frames.add(result);
                                            handler.post(new ThumbnailRefreshTask(this));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callbacks to the host: cancel and confirm come from the buttons, onVideoReady from player
     * preparation, and onSelectionChanged from each range-bar change, with values in milliseconds.
     */
    public interface CutListener {
        void onCancel();

        void onConfirm(VideoMediaItem videoMediaItem);


        void onVideoReady();

        void onSelectionChanged(int position, int start, int end);

    }

    /**
     * Stops playback at the selection end, and when the end is under 200 ms away, schedules the
     * same stop (SeekToStartTask) for when it is reached; play then rewinds to the start.
     */
    class ProgressTickTask implements Runnable {
        final VI_VideoCutView cutView = VI_VideoCutView.this;
        @Override
        public void run() {
            // A reset clears videoPath and videoInfo, which ends the chain of ticks.
            if (videoPath != null && videoInfo != null) {
                try {
                    if (videoView != null) {
                        int position = videoView.getCurrentPosition();
                        // Reaching the end returns without rescheduling, so the ticks stop until
                        // playback is started again.
                        if (position >= selectionEnd) {
                            videoView.pause();
                            videoView.seekTo(selectionEnd);
                            return;
                        }
                        updateSplitPosition();
                        if (selectionEnd - position < 200) {
                            // For example, end 10000 and position 9850 schedules it 150 ms later.
                            handler.postDelayed(new SeekToStartTask(this), (long) (selectionEnd - position));
                        }
                        if (videoView.isPlaying()) {
                            scheduleProgress();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
