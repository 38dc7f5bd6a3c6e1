/*
 * Plays a cut range of a local video file on a TextureView. A progress bar measures the position
 * from cutStart, and one Handler runs both a 100 ms position poll and a timed end-of-range task.
 * setContainerWidthAndHeight must come before setVideoPath, because the view size is derived from
 * it. setOnVideoViewListener must come before the surface becomes available, because the listener
 * is called there without a null check. The cut start, end and maximum are stored in a Bundle,
 * which getStartTime and getEndTime read back.
 */
package org.ixvoro.mediautils.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.mediautils.useless.IAudio;
import org.ixvoro.mediautils.utils.MediaInfo;
import org.ixvoro.slideshow.save.VideoConvertParam;

public class VideoShowView extends RelativeLayout implements TextureView.SurfaceTextureListener ,IAudio{

    private String videoPath;
    private TextureView textureView;
    private Bundle settings = new Bundle();
    /**
     * lineWidth, lineStep and marginStep are computed in setVideoPath from the displayed size,
     * with each difference split into 50 steps.
     */
    private float lineWidth = 0.0f;
    private float volume = 1.0f;
    private float lineStep = 1.0f;
    private float marginStep = 1.0f;
    private MediaPlayer mediaPlayer;
    /**
     * Set by onPlayerPrepared; while false, onSurfaceTextureAvailable runs the prepared sequence
     * itself.
     */
    private boolean playerReady = false;

    /**
     * onPlayerPrepared calls onAutoPlay only when this is true.
     */
    private boolean auto_play_ = false;
    private int containerWidth;
    /**
     * Set by PlaybackEndTask; restart then resets the progress and clears it.
     */
    boolean atEnd = false;
    /**
     * Bound to the looper of the thread that builds the view; all end and poll tasks run on it.
     */
    Handler handler = new Handler();

    ProgressBar progressBar;
    VideoViewListener listener;
    ImageView coverView;

    private static String MAX_TIME_KEY = "video_max_time";
    private static String START_TIME_KEY = "video_start_time";
    private static String END_TIME_KEY = "video_end_time";
    private static String AUDIO_START_TIME_KEY = "audio_start_time";


    private MediaInfo videoInfo = null;
    private Context context;
    /**
     * Cut bounds in milliseconds, mirroring the START and END entries in settings.
     */
    int cutStart = 0;
    int cutEnd = 0;

    /**
     * Posted by play to fire at the cut end; pause and releasePlayer remove it.
     */
    Runnable endRunnable = new PlaybackEndTask(this);

    private void cancelEndTask() {

        handler.removeCallbacks(endRunnable);
    }

    private Runnable positionRunnable = new PositionPollTask(this);

    /**
     * PositionPollTask calls this again on each tick, so the poll continues every 100 ms while
     * playing.
     */
    final void startPositionPolling() {
        handler.postDelayed(positionRunnable, 100);
    }

    final void stopPositionPolling() {
        handler.removeCallbacks(positionRunnable);
    }

    public interface VideoViewListener {
        void onProgressUpdate();
        void onSurfaceReady();
        public void onReady();
        public void onPlaybackPaused(boolean paused);
        void onAutoPlay();
    }

    public VideoShowView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VideoShowView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initViews();
    }

    public VideoShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_videoview, this, true);
        textureView = (TextureView) findViewById(R.id.TextureView);
        textureView.setSurfaceTextureListener(this);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        coverView = (ImageView) findViewById(R.id.cover);
        textureView.getSurfaceTexture();

    }


    /**
     * mediaPlayer must already exist, from setVideoPath; if it does not, the outer catch only
     * prints the exception.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            Surface surface2 = new Surface(surface);
            mediaPlayer.setSurface(surface2);
            try {
                // A player from MediaPlayer.create is already prepared, so prepare() can throw
                // here. The inner catch lets the steps below still run.
                mediaPlayer.prepare();
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Only before the first onPrepared callback: the player is prepared by now, so
            // onPlayerPrepared and onReady are called directly, as the prepared listener would,
            // and playback starts.
            if (!playerReady){
                mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
                listener.onSurfaceReady();
                onPlayerPrepared();
                listener.onReady();
            }
            // Seeks to the player's current position after binding it to the new surface.
            mediaPlayer.seekTo(getCurrentPosition());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Pauses and reports the pause. Returning false means TextureView does not release the
     * SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mediaPlayer != null) {
            pauseIfPlaying();
            listener.onPlaybackPaused(true);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        if (surface.getTimestamp() <= 0) {
        }
    }

    /**
     * Only stored here; setVideoPath uses it to size the TextureView, so this call has to come
     * first.
     */
    public void setContainerWidthAndHeight(final int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setOnVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }


    /**
     * restart moves the position into the cut range and starts playing.
     */
    public void onPlayerPrepared() {
        playerReady = true;
        restart();

        if (auto_play_) {
            listener.onAutoPlay();
        }
    }

    public void clearAudioStartTime() {

        settings.putInt(AUDIO_START_TIME_KEY, 0);
    }


    public boolean isPlaying(){
        if (mediaPlayer != null)
            return mediaPlayer.isPlaying();
        else
            return false;
    }
    /**
     * Cancels the end task and the poll before pausing so neither fires against a paused player.
     * The listener must be non-null.
     */
    public void pause() {
        coverView.setVisibility(VISIBLE);
        listener.onPlaybackPaused(true);
        cancelEndTask();
        try{
            stopPositionPolling();
            if(mediaPlayer.isPlaying())
                mediaPlayer.pause();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes pending callbacks before releasing so no task touches a released player; afterwards
     * play() builds and prepares a new player from videoPath.
     */
    public void releasePlayer(){
        try{
            if (handler != null) {
                handler.removeCallbacks(endRunnable);
                handler.removeCallbacks(positionRunnable);
            }
            if(mediaPlayer!=null){
                if(mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A rotation of 90 or 270 gives an odd (rotation/90)%2, so width and height are swapped; 0 or
     * 180 gives 0, and they are kept. The longer side is set to containerWidth. With container
     * 1080, a 1920x1080 video becomes 1080x607, and a portrait 1080x1920 one becomes 607x1080.
     */
    public void setVideoPath(String videoPath){
        try {
            this.videoPath = videoPath;
            if (this.videoPath != null && this.videoPath.length() > 0) {
                File file = new File(this.videoPath);
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), Uri.fromFile(file));
                mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
                mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
                mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
                videoInfo = MediaInfo.readFromPath(this.videoPath);
                float aspectRatio;
                float rotation = videoInfo.getRotation();
                float videoWidth, videoHeight;
                boolean isVertical = (rotation / 90) % 2 > 0;
                if (isVertical) {
                    videoHeight = videoInfo.getWidth();
                    videoWidth = videoInfo.getHeight();
                } else {
                    videoHeight = videoInfo.getHeight();
                    videoWidth = videoInfo.getWidth();
                }
                // width over height, taking the rotation into account
                aspectRatio = videoWidth / videoHeight;
                int offset = 0;
                int width, height;
                if (aspectRatio <= 1.0f) {
                    height = containerWidth;
                    width = (int) (height * aspectRatio);
                } else {
                    width = containerWidth;
                    height = (int) (width / aspectRatio);
                }
                // The cast requires the TextureView's parent in the layout to be a FrameLayout.
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
                params.width = width;
                params.height = height;
                textureView.setLayoutParams(params);
                float s = (float) containerWidth / (float) width;
                if (aspectRatio <= 1) {
                    // Worked for the portrait case: s = 1080/607 ≈ 1.779 and offset = 607/1.779 ≈
                    // 341, so lineStep = (607-341)/50 = 5.32 and marginStep = (1080-607)/50 =
                    // 9.46.
                    offset = (int) ((float) width / s);
                    lineWidth = offset;
                    lineStep = (float) ((width) - offset) / 50.0f;
                    marginStep = (float) (containerWidth - width) / 50.0f;

                } else {
                    float sx = (float) containerWidth / (float) height;
                    offset = (int) ((float) height / sx);
                    lineWidth = offset;
                    lineStep = (float) (height - offset) / 50.0f;
                    marginStep = (float) (containerWidth - height) / 50.0f;
                }

            } else {
                // A null or empty path returns here and leaves the cut range and settings as they
                // were.
                return;
            }
        }catch (Exception e){
            // Any failure shows the not_video toast and returns before the cut range is reset.
            ToastCompat.showResId(context, R.string.not_video, Toast.LENGTH_LONG);
            return;
        }
        // A newly loaded video starts with its whole length as the cut range, and the progress
        // maximum is set to its duration.
        cutStart = 0;
        cutEnd = videoInfo.getDuration();
        progressBar.setMax(cutEnd);
        settings.putInt(MAX_TIME_KEY, cutEnd);
        settings.putInt(START_TIME_KEY, cutStart);
        settings.putInt(END_TIME_KEY, cutEnd);
    }


    /**
     * A position outside [cutStart, cutEnd) is moved to cutStart. For example, with the range
     * 2000–5000 and the player at 5000, it seeks to 2000 and the progress resets to 0.
     */
    public void restart() {
        int pos = getCurrentPosition();

        if ((pos < cutStart) || (pos >= cutEnd)) {
            seekTo(cutStart);
            progressBar.setProgress(0);
        }
        if (atEnd) {
            atEnd = false;
            progressBar.setProgress(0);
        }
        this.play();
    }

    public int getDuringTime(){
        return videoInfo.getDuration();
    }
    public int getEndTime() {
        // Falls back to the full duration when no end has been stored.
        return settings.getInt(END_TIME_KEY, videoInfo.getDuration());
    }
    public int getStartTime() {
        return settings.getInt(START_TIME_KEY, 0);
    }
    public void setCutRangeAndSeek(int pos,

                        int s, int e){
        // Pausing first cancels the end and poll tasks that were set for the old range.
        if (isPlaying()){
            pause();
        }
        seekTo(pos);
        setCutRange(s, e);
    }
    /**
     * The progress is measured from s. For example, s=2000 and e=5000 give a bar maximum of 3000.
     */
    public void setCutRange(int s, int e) {
        settings.putInt(START_TIME_KEY, s);
        settings.putInt(END_TIME_KEY, e);
        progressBar.setMax(e - s);
        progressBar.setProgress(0);
        cutStart = s;
        cutEnd = e;
    }

    public float getVideoAngle() {
        return videoInfo.getRotation();
    }
    public float getVideoHeight() {
        return videoInfo.getHeight();
    }
    public float getVideoVolume() {
        return volume;
    }
    public void play() {
        try {
            // After releasePlayer, a new player is built from videoPath and prepared here.
            if (mediaPlayer == null){
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
            }

            coverView.setVisibility(INVISIBLE);
            // The end task fires after the time left to the cut end; with end 5000 and position
            // 3500, that is 1500 ms.
            handler.postDelayed(endRunnable, (long)(getEndTime()- getCurrentPosition()));
            // Removing any pending poll before startPositionPolling keeps exactly one poll chain
            // running.
            handler.removeCallbacks(positionRunnable);


            mediaPlayer.start();
            mediaPlayer.setLooping(false);
            startPositionPolling();
        }catch (IOException e) {
            e.printStackTrace();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void pauseIfPlaying() {
        try {
            if (isPlaying()) {

                pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns 0 when there is no player or the call throws.
     */
    public int getCurrentPosition(){
        int pos = 0;
        if (mediaPlayer != null){
            try{
                pos = mediaPlayer.getCurrentPosition();}
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return pos;
    }
    /**
     * Pauses the player before seeking. With no player, the exception is caught and printed.
     */
    public void seekTo(int pos){
        try {
            if (mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }

            mediaPlayer.seekTo(pos);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void reset(){

    }
    public void destroy(){

        releasePlayer();
    }
    public float getVideoWidth(){
        return videoInfo.getWidth();
    }

    @Override
    public void onAdClosed(){

    }
    @Override
    public void onAdFailed(){

    }
    @Override
    public void onAdLoaded(){

    }

    public void setBgVisibility(boolean vis){

    }
    /**
     * When the range is the whole video (from 0 to the full duration), cuted is set to false;
     * otherwise it keeps VideoConvertParam's default. An end of -1 is replaced by the full
     * duration before the times are copied.
     */
    public VideoConvertParam buildConvertParam(String output,String outBackup) {
        int from = getStartTime();
        int to = getEndTime();
        VideoConvertParam convert = new VideoConvertParam();
        if (from == 0 && to == getDuringTime()) {
            convert.cuted = false;
        }else{
            if (to == -1){
                to = getDuringTime();
            }
        }

        convert.inputFileName = videoPath;
        convert.outputFileName = output;
        convert.startMiSec = from;
        convert.endMiSec = to;
        return convert;
    }
}
