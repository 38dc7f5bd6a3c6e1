/*
 * Wraps a two-thumb cut bar and a play control in one inflated layout and forwards their events to
 * a single OnCutViewListener. The host sets the duration, thumb bitmap and listener, and the bar
 * reports each range change back through onRangeChanged. Clicking the play area signals
 * onCutFinished, and reset returns the bar to its starting range.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import beauty.musicvideo.videoeditor.powermusic.R;

/**
 * Description:Music CutView
 */
public class MusicCutView extends LinearLayout implements DoubleSeekBar.OnRangeChangeListener {
    DoubleSeekBar cutBar;
    ImageView playButton;
    OnCutViewListener listener;
    /**
     * Unused in the shown code.
     */
    int lastIndex = 0;

    public interface OnCutViewListener {
        void onCutFinished();

        void onCutRangeChanged(int low, int high, boolean fromUser);
    }

    private Context context;

    public MusicCutView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public MusicCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public MusicCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Shared by all three constructors so each one inflates the same layout and wires the same
     * children; the inflate must come first, because the findViewById calls below only resolve
     * once view_music_cut is attached to this view.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_music_cut, this, true);
        cutBar = findViewById(R.id.music_cut_bar);
        // This view receives the bar's range callbacks and relays them in onRangeChanged.
        cutBar.setOnSeekBarChangeListener(this);
        cutBar.setColors(context.getResources().getColor(R.color.theme_assistant_color),
                context.getResources().getColor(R.color.color_divider));

        // The listener is called without a null check, so setOnMusicCutViewListener must be called
        // before the play area can be clicked.
        findViewById(R.id.music_cut_play_btn_container).setOnClickListener((v) -> {
            listener.onCutFinished();
        });

        playButton = findViewById(R.id.music_cut_play_btn);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Each draw of this container makes the cut bar visible again and asks it to redraw, so the
     * bar follows every redraw of its parent.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cutBar != null) {
             cutBar.setVisibility(View.VISIBLE);
             cutBar.invalidate();
        }
    }

    public void setCutViewBitmap(Bitmap bitmap) {
        if (cutBar != null) {
             cutBar.setCutViewBitmap(bitmap);
        }
    }

    public void setMusicDuration(int duration) {
        if (cutBar != null) {
             cutBar.setMusicDuration(duration);
        }
    }

    public void setOnMusicCutViewListener(OnCutViewListener listener) {
        this.listener = listener;
    }

    /**
     * The selected state of the play button mirrors isplay, so the layout's selector can show the
     * playing or paused look.
     */
    public void setPlayBtnState(boolean isplay) {
        if (isplay) {
            playButton.setSelected(true);
        } else {
            playButton.setSelected(false);
        }
    }

    /**
     * Delegates to the bar's resetProgress; does nothing if inflation did not yield a bar.
     */
    public void reset() {
        if (cutBar != null) {
            cutBar.resetProgress();
        }
    }

    /**
     * Logs each change and passes the low and high values through unchanged, keeping fromUser so
     * the listener can tell drags from programmatic updates.
     */
    @Override
    public void onRangeChanged(DoubleSeekBar seekBar, int progressLow, int progressHigh, boolean
            fromUser) {
        Log.i("Tag", "onProgressChanged low:" + progressLow + "  high:" + progressHigh);
        if (listener != null) {
            listener.onCutRangeChanged(progressLow,  progressHigh, fromUser);
        }
    }
}
