/*
 * Pairs a TimeSeekBar with a toggleAll switch and reports edited times to one TimeEditListener.
 * Drags on the seek bar arrive in onTimeChanged and are passed on with the switch state held in
 * checked; TimeCheckedListener updates that flag and reports the current time itself when the
 * switch turns on.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Switch;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.edit.IEditView;

/**
 * 时间设置功能
 */
public class TimeEditView extends FrameLayout implements TimeSeekBar.TimeSeekBarListener, IEditView {

    public interface TimeEditListener {
        public void onTimeEdited(boolean imageTime, float seconds);
    }

    /**
     * Mirrors the toggleAll switch; package-private so TimeCheckedListener can write it.
     */
    boolean checked = false;
    TimeSeekBar seekBar;
    TimeEditListener listener;


    public TimeEditView(Context context) {
        super(context);
        initViews(context);
    }

    public TimeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TimeEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Forwards milliseconds to the seek bar, which moves its thumb without calling onTimeChanged,
     * since it only reports during a touch drag.
     */
    public void setCurTimeMs(int f) {
        if (seekBar != null) {
            seekBar.setCurSelectTime(f);
        }
    }

    public void setTimeEditViewChangedListener(TimeEditListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_time_edit, this, true);

        seekBar = (TimeSeekBar) findViewById(R.id.timebar);
        seekBar.setOnTimeSeekBarChangeListener(this);

        Switch allTime = (Switch) findViewById(R.id.toggleAll);
        allTime.setOnCheckedChangeListener(new TimeCheckedListener(this));
    }

    @Override
    public void onTimeChanged(TimeSeekBar seekBar, float seconds) {
        if (listener != null) {
            listener.onTimeEdited(checked, seconds);
        }
    }

    public void reset() {
        if (seekBar != null) {
            seekBar.reset();
        }
    }

    @Override
    public void cantWork() {

    }

    @Override
    public void didntWork() {

    }
}
