/*
 * Time picker covering minValue to maxValue seconds in half-second steps: the SeekBar's progress
 * counts half seconds, and a TimeSeekBarBg drawn behind it supplies the ticks and labels. Progress
 * 0 is read as 0.3 s rather than 0. Times can be set from seconds or milliseconds without
 * notifying the listener, because onProgressChanged only reports while a touch drag is in
 * progress.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.edit.IEditView;

public class TimeSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener, IEditView {

    public interface TimeSeekBarListener {
        void onTimeChanged(TimeSeekBar seekBar, float seconds);
    }

    private Context context = null;

    private int maxValue = 10;
    private int minValue = 0;

    private SeekBar seekBar = null;
    private TimeSeekBarListener listener;

    int paddingStart = 0;
    int stepSize = 3;
    int textSize = 12;
    boolean tracking = false;

    TimeSeekBarBg bg;

    public TimeSeekBar(Context context) {
        super(context);
        initViews(context);
    }

    public TimeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TimeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_time_seekbar, this, true);

        this.context = context;
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        bg = (TimeSeekBarBg) findViewById(R.id.bg);

        // Gives the background the same range and the seek bar's left padding, so its ticks line
        // up with the thumb positions.
        bg.setRange(maxValue, minValue);
        bg.setPadding(seekBar.getPaddingLeft());

        // A transparent progress drawable leaves only the thumb over the background ticks.
        seekBar.setProgressDrawable(new ColorDrawable(0));
        // Two steps per second: a 0 to 10 range gives max 20, and progress 4 starts at 2.0 s.
        seekBar.setMax((maxValue - minValue) * 2);
        seekBar.setProgress(4);

        seekBar.setOnSeekBarChangeListener(this);
    }

    public float getCurSelectTime() {
        // Progress 5 gives 5 / 2.0 + 0 = 2.5 s.
        float progress = seekBar.getProgress() / 2.0f + minValue;
        if (progress == 0.0f) {
            progress = 0.3f;
        }
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // tracking is true only between start and stop of a touch, so setProgress calls from code
        // do not report.
        if (tracking && listener != null) {
            float f = progress / 2.0f + minValue;
            if (f == 0.0f) {
                f = 0.3f;
            }
            listener.onTimeChanged(this, f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }

    public void setCurSelTime(float seconds) {
        // Converts to tenths, adds 0.1 so a value like 24.999 does not truncate to 24, then
        // divides by 5 per half-second step: 2.5 s becomes 25 and then progress 5.
        int f = (int) (seconds * 10 - minValue * 10 + 0.1);
        f = f / 5;
        seekBar.setProgress(f);
    }

    public void setCurSelectTime(int ms) {
        // Below 300 ms goes to progress 0, which getCurSelectTime reads as 0.3 s.
        if (ms < 300) {
            seekBar.setProgress(0);
        } else {
            // ms / 100 is integer tenths, so times round down to a half second: 1200 ms gives 12,
            // then progress 2, which reads back as 1.0 s.
            int f = (int) (ms / 100 - minValue * 10 + 0.1);
            f = f / 5;
            seekBar.setProgress(f);
        }
    }

    public void setOnTimeSeekBarChangeListener(TimeSeekBarListener listener) {
        this.listener = listener;
    }


    public void reset() {

    }

    @Override
    public void cantWork() {

    }

    @Override
    public void didntWork() {

    }
}
