/*
 * Plays one audio source from a start offset and, when looping, repeats the span from that offset
 * to an end point by timer. prepare resets the MediaPlayer and loads an asset or a uri; seekTo and
 * replay store the offset and call scheduleLoop, which seeks, lets onSeekComplete start playback,
 * and posts SeekLoopRunnable to call scheduleLoop again before the span ends. pause, stop and
 * release cancel that pending post. After release the player is null, and later calls fall into
 * null checks or catch blocks.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import org.ixvoro.sys.marker.Logger;

/**
 * 所有变量操作，请调用者自行同步。
 */
public class AudioPlayer implements MediaPlayer.OnSeekCompleteListener {
    private String sourcePath;
    private float volume = 1.0f;

    private boolean looping = true;
    private MediaPlayer mediaPlayer;
    private int seekPosition = 0;//继续播放的地方
    /**
     * End point of the played span in ms, not its length; -1 means unknown and prepare fills it
     * from the source.
     */
    private int durationMs = -1;
    /**
     * Created with no looper argument, so it binds to the thread that constructs the player, and
     * loop posts run there.
     */
    private Handler handler = new Handler();
    private long lastLoopMs = -1;//上一个循环时间总长
    private long loopStartMs;//当前循环开始的时间
    private Runnable loopTask = new SeekLoopRunnable(this);

    /**
     * Becomes true only after a successful prepare and is cleared by stop; replay and scheduleLoop
     * check it.
     */
    private boolean prepared = false;

    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    public void prepare(Context context, String path, boolean isAssets, int seekPosition, int durationMs) {
        this.sourcePath = path;
        this.seekPosition = seekPosition;
        this.durationMs = durationMs;

        if (mediaPlayer != null) {
            try {
                // Puts the player back in the idle state so a new data source can be set, whatever
                // was loaded before.
                mediaPlayer.reset();
                prepared = false;

                if (isAssets) {
                    AssetFileDescriptor descriptor = context.getAssets().openFd(path);

                    // The asset lies inside the package file, so the start offset and length bound
                    // the bytes the player reads.
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(),
                            descriptor.getLength());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
                } else {
                    Uri uri = Uri.parse(path);
                    // A path with no scheme is wrapped as a file uri. A source that cannot be
                    // opened throws here, before prepared is set, and the catch absorbs it.
                    mediaPlayer.setDataSource(context, uri.getScheme() == null ? new Uri.Builder().scheme("file").path(path).build() : uri);
                    mediaPlayer.prepare();
                }
                prepared = true;
                // The stored volume is applied to each freshly loaded source.
                mediaPlayer.setVolume(volume, volume);
                // A caller-given end point wins; only -1 falls back to the full length, e.g. a
                // 30000 ms track gives 30000.
                if (this.durationMs == -1) {
                    this.durationMs = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                // A failure leaves prepared false, so replay and scheduleLoop do nothing until a
                // later prepare succeeds.
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否可以播放
     */
    public boolean isPrepared() {
        return prepared;
    }

    public void pause() {
        try {
            mediaPlayer.pause();
            // Removing the pending task keeps a paused player from being sought and restarted when
            // the timer fires.
            handler.removeCallbacks(loopTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replay() {
        if (prepared) {
            this.seekTo(seekPosition);
        }
    }

    public void release() {
        sourcePath = null;
        volume = 1.0f;
        handler.removeCallbacks(loopTask);
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so the reference is dropped even when release throws.
            mediaPlayer = null;
        }
    }

    public void scheduleLoop() {
        // A source that could not be prepared has nothing to seek in.
        if (!prepared) {
            return;
        }
        try {
            mediaPlayer.seekTo(seekPosition);//会有回调到onSeekComplete
            // Playback is started by onSeekComplete, so each scheduleLoop call both seeks and
            // resumes.
            mediaPlayer.setOnSeekCompleteListener(this);

            if (looping) {
                if (loopStartMs == -1) {
                    loopStartMs = System.currentTimeMillis();
                }

                long loopSubMs = System.currentTimeMillis() - loopStartMs;
                if (lastLoopMs != -1 && lastLoopMs - loopSubMs < durationMs - seekPosition) {
                    Logger.info("AudioController", "last inner loop : " + String.valueOf((System.currentTimeMillis() - loopStartMs) / 1000));
                    handler.postDelayed(loopTask, lastLoopMs - (System.currentTimeMillis() - loopStartMs) - 10);
                    loopStartMs = -1;
                } else {
                    // Fires 10 ms before the span ends so the next seek restarts it first;
                    // seekPosition 5000 and durationMs 20000 post after 14990 ms.
                    handler.postDelayed(loopTask, durationMs - seekPosition - 10);
                    Logger.info("AudioController", "inner loop : " + String.valueOf((System.currentTimeMillis() - loopStartMs) / 1000));
                    Log.i("AudioController", "inner loop : " + seekPosition + "  " + durationMs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        Logger.debug("AudioController", "audio stop");
        // A stopped player must be prepared again, so replay and scheduleLoop stay inert until
        // prepare succeeds.
        prepared = false;
        try {
            mediaPlayer.stop();
            handler.removeCallbacks(loopTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        mp.start();
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            // A released player, or one in a state that rejects the query, counts as not playing.
            return false;
        }
    }

    public void seekWithEnd(int position, int durationMs) {
        // Set before seeking so the delay computed in scheduleLoop uses the new end point.
        this.durationMs = durationMs;
        seekTo(position);
    }

    public void seekTo(int position) {
        this.seekPosition = position;
        scheduleLoop();
    }
}
