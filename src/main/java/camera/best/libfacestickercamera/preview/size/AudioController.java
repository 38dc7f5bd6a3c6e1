/*
 * Plays one segment of an audio file and repeats it through a Handler. prepare builds the
 * MediaPlayer and fixes the segment bounds. playSegment seeks to the start, plays, and posts
 * PlaybackRunnable, which calls playSegment again shortly before the segment ends. stop and
 * release cancel that pending callback. Calls made before prepare hit a null player, and the
 * exception is caught and printed.
 */
package camera.best.libfacestickercamera.preview.size;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import camera.best.libfacestickercamera.callback.FilterItemListener;
import camera.best.libfacestickercamera.markers.Hideable;
import camera.best.libfacestickercamera.utils.LogUtils;

import java.io.File;

/**
 * 音频控制类
 */

public class AudioController implements FilterItemListener, Hideable {

    private MediaPlayer player;

    private float volume = 1.0f;

    private String path;
    private boolean looping = true;
    private int startPosition = 0;
    /**
     * -1 means the segment runs to the end of the track; prepare replaces it with the duration.
     */
    private int endPosition = -1;
    private Handler handler = new Handler();
    /**
     * Total looping time in milliseconds; -1 means no limit.
     */
    private long loopDuration = -1;

    /**
     * Start of the current looping period; set to -1 after the last round is posted, so the next
     * call starts a new period.
     */
    private long startTime;

    private Runnable loopRunnable = new PlaybackRunnable(this);

    /**
     * The looping argument picks the source: true opens path as an asset, false parses it as a
     * Uri. Any exception releases the player and leaves it null.
     */
    public void prepare(Context context, String path, boolean looping, int startPosition, int endPosition) {
        this.path = path;
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(context, Uri.fromFile(new File(this.path)));
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        try {
            player.reset();
            if (looping) {
                AssetFileDescriptor afd = context.getAssets().openFd(path);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
            } else {
                player.release();
                player = MediaPlayer.create(context, Uri.parse(path));
            }
            player.setVolume(volume, volume);
            if (this.endPosition == -1) {
                this.endPosition = player.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    /**
     * While looping is set, each round posts the next one 10 ms before the segment ends. With
     * loopDuration 15000, a segment from 0 to 4000 and 12000 ms elapsed, 3000 ms remain, so the
     * last round is posted after 2990 ms.
     */
    public void playSegment() {
        try {
            player.seekTo(startPosition);
            player.start();
            if (looping) {
                if (startTime == -1) {
                    startTime = System.currentTimeMillis();
                }
                if (loopDuration != -1 && loopDuration - (System.currentTimeMillis() - startTime) < (endPosition - startPosition)) {
                    LogUtils.logError("AudioController", "last inner loop : " + String.valueOf((System.currentTimeMillis() - startTime) / 1000));
                    handler.postDelayed(loopRunnable, loopDuration - (System.currentTimeMillis() - startTime) - 10);
                    startTime = -1;
                } else {
                    handler.postDelayed(loopRunnable, endPosition - startPosition - 10);
                    LogUtils.logError("AudioController", "inner loop : " + String.valueOf((System.currentTimeMillis() - startTime) / 1000));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        LogUtils.logDebug("AudioController", "audio stop");
        try {
            player.stop();
            // Removing the pending callback keeps the segment from restarting.
            handler.removeCallbacks(loopRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        path = null;
        volume = 1.0f;
        handler.removeCallbacks(loopRunnable);
        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so later calls see null even when release throws.
            player = null;
        }
    }

}
