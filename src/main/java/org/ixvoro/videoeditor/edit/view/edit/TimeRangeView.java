/*
 * Range-selection panel over a double-thumb seek bar that shows the start, end and length of a
 * span in milliseconds and reports handle moves to a CutEditViewListener. The constructor or
 * updateRange sets the values and pushes them into the seek bar. onRangeChanged takes fractions of
 * the total, turns them into positions and labels, and picks which handle moved by comparing with
 * the last positions. The handle bitmaps are decoded and owned here, so release must be called
 * when the view is done.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

public class TimeRangeView extends RelativeLayout {
    private Context context;

    DoubleSeekBar2 seekBar;
    private TextView durationView;
    private CutEditViewListener listener;

    /**
     * Range and total length in milliseconds; the seek bar and the length label are built from
     * these.
     */
    private int startValue = 0;
    private int endValue = 100;
    private int totalDuration = 100;

    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    TextView startTimeView;
    TextView endTimeView;

    /**
     * Last reported handle positions, starting at the initial bounds, compared in onRangeChanged
     * to tell which handle moved.
     */
    private int startPosition = 0;
    private int endPosition = 100;
    ImageView leftHandle = null;
    ImageView rightHandle = null;
    ImageView leftIndicator = null;
    ImageView rightIndicator = null;
    ImageView centerIndicator = null;

    Handler handler = new Handler();

    /**
     * Set by start-handle reports and cleared by end-handle reports; while set, a report with both
     * positions unchanged still counts as a start move.
     */
    boolean dragging = false;

    public TimeRangeView(Context context, int startValue, int endValue, int totalDuration) {
        super(context);
        this.context = context;

        this.startValue = startValue;
        this.endValue = endValue;
        this.totalDuration = totalDuration;

        this.startPosition = startValue;
        this.endPosition = endValue;
        init(context);
    }

    public void setOnCutEditViewListener(CutEditViewListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the range and total, resets the last positions to the new bounds and refreshes the
     * seek bar and length label.
     */
    public void updateRange(int startValue, int startPercentage, int endValue, int endPercentage, int totalDuration, int totalSize) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.totalDuration = totalDuration;

        // Resetting positions makes the next onRangeChanged compare against the new bounds rather
        // than the earlier drag.
        this.startPosition = startValue;
        this.endPosition = endValue;
        if (seekBar != null) {
            seekBar.setVideoDuration(this.totalDuration);
            seekBar.setRange(this.startValue, this.endValue);
        }
        if (durationView != null) {
            // Length is end minus start, e.g. 2000 to 7500 shows the duration text plus 00:05.5.
            durationView.setText(formatTime(endValue - startValue, true));
        }
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.e_view_cut_range, this, true);

        seekBar = (DoubleSeekBar2) findViewById(R.id.seek_bar);

        seekBar.setVideoDuration(totalDuration);
        seekBar.setRange(startValue, endValue);

        // Bitmaps are decoded only when missing or recycled, so a live pair is reused.
        if (leftBitmap == null || leftBitmap.isRecycled()) {
            leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_range_left);
        }
        if (rightBitmap == null || rightBitmap.isRecycled()) {
            rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_range_right);
        }

        seekBar.setBitmaps(leftBitmap, rightBitmap);
        seekBar.setOnValueChangedListener(new RangeSeekListener(this));

        startTimeView = (TextView) findViewById(R.id.text_start_time);
        endTimeView = (TextView) findViewById(R.id.text_end_time);

        durationView = (TextView) findViewById(R.id.text_duration);
        // context must already be set, since formatTime reads resources through it.
        durationView.setText(formatTime(endValue - startValue, true));
    }


    /**
     * Positions are totalDuration times each fraction, truncated, e.g. 0.25 and 0.75 of 8000 give
     * 2000 and 6000; both time labels and the length label update before the listener is told.
     */
    final void onRangeChanged(float minValue, float maxValue, boolean foreground) {
        // The previous positions are saved before being overwritten so the moved handle can be
        // detected.
        int lastStartPosition = startPosition;
        int lastEndPosition = endPosition;

        startPosition = (int) (totalDuration * minValue);
        startTimeView.setVisibility(VISIBLE);
        startTimeView.setText(formatTime((int) (totalDuration * minValue), false));

        endPosition = (int) (totalDuration * maxValue);
        endTimeView.setVisibility(VISIBLE);
        endTimeView.setText(formatTime((int) (totalDuration * maxValue), false));

        durationView.setText(formatTime((int) ((maxValue - minValue) * totalDuration), true));

        if (listener != null) {
            // the start handle moved, or the range is unchanged while a drag is in progress
            if (foreground || lastStartPosition != startPosition || (lastStartPosition == startPosition && lastEndPosition == endPosition && dragging)) {
                // Example: start moves from 2000 to 2500, so this reports 2500 as both position
                // and start with end 6000; a later report with nothing changed lands here too
                // while dragging stays true.
                dragging = true;
                listener.onCutChanged((int) (minValue * totalDuration), (int) (minValue * totalDuration), (int) (maxValue * totalDuration));
            } else {
                // An end handle move clears dragging and reports maxValue times totalDuration as
                // the position; the other two arguments are the start and end positions, as in
                // the first branch.
                dragging = false;
                listener.onCutChanged((int) (maxValue * totalDuration), startPosition, endPosition);
            }
        }
    }

    /**
     * Formats milliseconds as mm:ss.t with tenths, e.g. 65432 gives 01:05.4; with appendText it
     * prefixes the editor_text_duration string.
     */
    public String formatTime(int time, boolean appendText) {
        String text = context.getResources().getString(R.string.editor_text_duration);
        // Zero or negative times give 00:00 with no tenths digit.
        if (time <= 0) {
            if (appendText) return text + "00:00";
            return "00:00";
        }
        // tenths of a second within the current second
        int sMillSeconds = (int) ((time - (int) (time / 1000.0f) * 1000) / 100.0f);
        int sSeconds = (int) (time / 1000.0f);
        // Minutes are not capped, so 3,600,000 ms shows as 60:00.0.
        int sMinites = (int) (sSeconds / 60.0f);
        sSeconds = sSeconds - sMinites * 60;

        String mMinutesString;
        String mSecondsString;
        String mMillString;

        if (sMinites >= 10) {
            mMinutesString = "" + sMinites;
        } else {
            mMinutesString = "0" + sMinites;
        }

        if (sSeconds >= 10) {
            mSecondsString = "" + sSeconds;
        } else {
            mSecondsString = "" + "0" + sSeconds;
        }

        if (sMillSeconds >= 10) {
            mMillString = "." + 0;
        } else {
            mMillString = "." + sMillSeconds;
        }
        if (appendText)
            return text + mMinutesString + ":" + mSecondsString + mMillString;
        return mMinutesString + ":" + mSecondsString + mMillString;
    }

    /**
     * Frees the handle bitmaps: the seek bar drops its copies first, then each bitmap is recycled
     * if still live and nulled so a later init decodes fresh ones.
     */
    public void release() {
        if (seekBar != null) {
            seekBar.clearBitmaps();
        }
        if (leftBitmap != null) {
            if (!leftBitmap.isRecycled()) {
                leftBitmap.recycle();
            }
            leftBitmap = null;
        }
        if (rightBitmap != null) {
            if (!rightBitmap.isRecycled()) {
                rightBitmap.recycle();
            }
            rightBitmap = null;
        }
    }

    /**
     * currentPosition equals start after a start-handle move and end after an end-handle move; all
     * three are in milliseconds.
     */
    public interface CutEditViewListener {
        void onCutChanged(int currentPosition, int start, int end);
    }

}
