/*
 * Wraps an inflated panel layout and turns its widgets into VolumeChangeListener calls. The
 * two-handle cut bar reports only a finished drag. The mix slider reports live values while the
 * user drags it and final values on release. The three buttons map by view id to delete, cancel
 * and confirm. The owner pushes state in through setVideoDuration, setRange, setAudioInfo and
 * setVolume, and release detaches every callback so nothing reaches a listener afterwards.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import beauty.musicvideo.videoeditor.powermusic.R;

/**
 * The editors' music adjust panel: the track name, a two-handle bar that cuts the track, a
 * slider that mixes the video's sound with the music, and delete, cancel and confirm buttons.
 * <p>
 * The mix slider runs 0..100: up to 50 the video is turned down (music full), from 50 on the
 * music is turned down (video full); 50 plays both at full volume.
 */
public class MusicEditView extends FrameLayout implements DoubleSeekMusicBar.OnValueChangedListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public interface VolumeChangeListener {
        /**
         * The cut as fractions of the track length, sent when a handle is let go.
         */
        void onRangeChanged(float start, float end);

        /**
         * Volumes (0..100) when the mix slider is let go.
         */
        void adjustVolume(int videoVolume, int musicVolume);

        void onCancel();

        void onConfirm();

        void onDelete();

        /**
         * Volumes (0..100) while the mix slider moves.
         */
        void onVolumeChanged(int videoVolume, int musicVolume);
    }

    private DoubleSeekMusicBar cutBar;
    private SeekBar volumeBar;
    private TextView nameView;
    private View deleteButton;
    /**
     * Null until setOnCutClickListener is called; every callback checks it, so events before then
     * or after release are dropped.
     */
    private VolumeChangeListener listener;

    public MusicEditView(Context context) {
        this(context, null);
    }

    public MusicEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_music_edit, this, true);
        cutBar = findViewById(R.id.music_edit_cut_bar);
        cutBar.setOnValueChangedListener(this);
        volumeBar = findViewById(R.id.music_edit_volume_bar);
        volumeBar.setMax(100);
        // Starting at the midpoint means both volumes read 100 until the owner calls setVolume or
        // setAudioInfo.
        volumeBar.setProgress(50);
        volumeBar.setOnSeekBarChangeListener(this);
        nameView = findViewById(R.id.music_edit_name);
        deleteButton = findViewById(R.id.music_edit_delete);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.music_edit_cancel).setOnClickListener(this);
        findViewById(R.id.music_edit_confirm).setOnClickListener(this);
    }

    public void setOnCutClickListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Length of the track in ms; the cut bar works in ms.
     */
    public void setVideoDuration(int duration) {
        cutBar.setVideoDuration(duration);
    }

    /**
     * Cut in ms.
     */
    public void setRange(int start, int end) {
        cutBar.setRange(start, end);
    }

    /**
     * Shows the track name and the mix of the two levels (0..1); a non-empty audio range (ms)
     * also moves the cut handles.
     */
    public void setAudioInfo(int videoStart, int videoEnd, int audioStart, int audioEnd, String name,
                             float videoLevel, float audioLevel) {
        nameView.setText(name);
        // A zero or reversed audio range leaves the cut handles where they are.
        if (audioEnd > audioStart) {
            cutBar.setRange(audioStart, audioEnd);
        }
        // Inverts the slider mapping: the louder side stays full and the quieter one sets the
        // position. Video 1.0 with music 0.6 gives 100 - 30 = 70, which getMusicVolume reads back
        // as (100 - 70) * 2 = 60. Video 0.4 with music 1.0 gives 20, read back as 40. Equal levels
        // of 1.0 give 50.
        setVolume(videoLevel >= audioLevel ? 100 - (int) (audioLevel * 100 / 2f) : (int) (videoLevel * 100 / 2f));
    }

    /**
     * The delete button only works while there is music to delete.
     */
    public void setDeleteBtnState(boolean enabled) {
        deleteButton.setEnabled(enabled);
        deleteButton.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Mix slider position, 0..100.
     */
    public void setVolume(int progress) {
        volumeBar.setProgress(progress);
    }

    private int getVideoVolume() {
        int progress = volumeBar.getProgress();
        // Position 30 gives 60; any position from 50 up gives 100.
        return progress <= 50 ? progress * 2 : 100;
    }

    private int getMusicVolume() {
        int progress = volumeBar.getProgress();
        // Position 80 gives (100 - 80) * 2 = 40; any position up to 50 gives 100.
        return progress <= 50 ? 100 : (100 - progress) * 2;
    }

    /**
     * Stops all callbacks; the panel is not used again.
     */
    public void release() {
        listener = null;
        cutBar.setOnValueChangedListener(null);
        volumeBar.setOnSeekBarChangeListener(null);
    }

    @Override
    public void onValueChanged(DoubleSeekMusicBar doubleSeekBar, float startValue, float endValue, boolean immediately) {
        // Only the let-go is passed on: each change re-adds the audio to the player.
        if (immediately && listener != null) {
            listener.onRangeChanged(startValue, endValue);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are reported, so setVolume and setAudioInfo moving the slider do not
        // echo back to the listener.
        if (fromUser && listener != null) {
            listener.onVolumeChanged(getVideoVolume(), getMusicVolume());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Sent on every release, even if the position did not change, with volumes read from
            // the slider's final position.
            listener.adjustVolume(getVideoVolume(), getMusicVolume());
        }
    }

    @Override
    public void onClick(View v) {
        // Read once into a local so the null check and the call use the same listener.
        VolumeChangeListener l = listener;
        if (l == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.music_edit_delete) {
            l.onDelete();
        } else if (id == R.id.music_edit_cancel) {
            l.onCancel();
        } else if (id == R.id.music_edit_confirm) {
            l.onConfirm();
        }
    }
}
