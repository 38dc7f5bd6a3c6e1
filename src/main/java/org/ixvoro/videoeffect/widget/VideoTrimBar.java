/*
 * Trim bar that wraps a DoubleSeekBar2. Handle positions arrive as fractions of videoDuration, are
 * turned into milliseconds, shown in the start, end and total labels, and reported to an
 * OnCutClickListener. The five buttons and setFitState post selection states through
 * TrimBarSelectionRunnable on a handler. The handle bitmaps are decoded in init and recycled in
 * release.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

import org.ixvoro.videoeffect.useless.IWidget;

public class VideoTrimBar extends RelativeLayout implements IWidget {
    private Context context;
    /**
     * Full video length in ms; multiplying it by a handle fraction gives a time.
     */
    private int videoDuration;
    private int rangeStart;
    private int rangeEnd;
    TextView startTimeView;
    TextView endTimeView;
    private TextView totalTimeView;
    DoubleSeekBar2 seekBar;

    ImageView startHandle = null;
    ImageView centerHandle = null;
    ImageView endHandle = null;
    ImageView leftArrow = null;
    ImageView rightArrow = null;
    /**
     * Created on the constructing thread's Looper, so posted states run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Set when the last report used the start as the position, and cleared when it used the end.
     */
    boolean valueChanged = false;
    /**
     * startMs and endMs hold the previous range in ms, which onRangeChanged compares with the new
     * one.
     */
    private int startMs;
    private int endMs;
    OnCutClickListener cutListener;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    public interface OnCutClickListener {
        void onRangeChanged(int position, int start, int end);

        void onTabSelected(int action);
    }

    public VideoTrimBar(Context context, int rangeStart, int rangeEnd, int videoDuration) {
        super(context);
        this.context = context;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.videoDuration = videoDuration;
        startMs = rangeStart;
        endMs = rangeEnd;
        init(context);
    }

    public void setFitState(int action) {
        postState(action);
    }

    public void setOnCutClickListener(OnCutClickListener listener) {
        cutListener = listener;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.videotrim_bar_layout, this, true);

        seekBar = findViewById(R.id.trim_seekbar);
        seekBar.setVideoDuration(videoDuration);
        seekBar.setRange(rangeStart, rangeEnd);

        // Bitmaps are decoded only when missing or recycled, so existing live ones are reused.
        if (leftBitmap == null || leftBitmap.isRecycled()) {
            leftBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_edit_time_left);
        }

        if (rightBitmap == null || rightBitmap.isRecycled()) {
            rightBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_edit_time_right);
        }

        seekBar.setBitmaps(leftBitmap, rightBitmap);

        seekBar.setOnValueChangedListener(new TrimChangeListener(this));

        startTimeView = findViewById(R.id.trim_start_time);
        endTimeView = findViewById(R.id.trim_end_time);
        totalTimeView = findViewById(R.id.trim_total_time);
        // Example: rangeStart 2000 and rangeEnd 6000 show the total prefix followed by 00:04.0.
        totalTimeView.setText(formatTime(rangeEnd - rangeStart, true));

        startHandle = findViewById(R.id.end_handle);
        endHandle = findViewById(R.id.start_handle);
        centerHandle = findViewById(R.id.center_handle);

        leftArrow = findViewById(R.id.left_arrow);
        rightArrow = findViewById(R.id.right_arrow);

        findViewById(R.id.fit_ibtn_selection).setOnClickListener(new FirstTabClickListener(this));

        findViewById(R.id.fit_ibtn_selection_right).setOnClickListener(new SecondTabClickListener(this));

        findViewById(R.id.fit_ibtn_arrow_left).setOnClickListener(new ThirdTabClickListener(this));

        findViewById(R.id.fit_ibtn_arrow_right).setOnClickListener(new FourthTabClickListener(this));

        findViewById(R.id.edit_time_crop).setOnClickListener(new FifthTabClickListener(this));
        // State 1 is posted, not applied, so it takes effect only after construction has finished.
        postState(1);
    }

    /**
     * Example: videoDuration 8000 with left 0.25 and right 0.75 gives startMs 2000 and endMs 6000,
     * labels 00:02.0 and 00:06.0, and a total of 00:04.0.
     */
    final void onRangeChanged(float leftValue, float rightValue, boolean fromUser) {
        int tempStartMs = startMs;
        int tempEndMs = endMs;
        startMs = (int) (videoDuration * leftValue);
        startTimeView.setVisibility(VISIBLE);
        startTimeView.setText(formatTime((int) (videoDuration * leftValue), false));
        endMs = (int) (videoDuration * rightValue);
        endTimeView.setVisibility(VISIBLE);
        endTimeView.setText(formatTime((int) (videoDuration * rightValue), false));
        totalTimeView.setText(formatTime((int) ((rightValue - leftValue) * videoDuration), true));
        // The start is reported as position for a user change, for a moved start, or for a fully
        // unchanged range while valueChanged is set. A non-user change that keeps the start
        // reports the end when the end moved or valueChanged is clear.
        if (cutListener != null) {
            // when only the end handle moved, the end position is reported as the seek position
            if (!(!fromUser && tempStartMs == startMs && (tempStartMs != startMs || tempEndMs != endMs || !valueChanged))) {
                valueChanged = true;
                cutListener.onRangeChanged((int) (videoDuration * leftValue), (int) (videoDuration * leftValue), (int) (videoDuration * rightValue));
            } else {
                valueChanged = false;
                cutListener.onRangeChanged((int) (videoDuration * rightValue), (int) (videoDuration * leftValue), (int) (videoDuration * rightValue));
            }
        }
    }

    private void onReset() {

    }

    void postState(int state) {
        handler.post(new TrimBarSelectionRunnable(this, state));
    }

    /**
     * Formats milliseconds as mm:ss.t with tenths truncated, and puts the clip_total_time string
     * in front when showTotal is set. Zero or negative input gives 00:00 with no tenths digit.
     */
    public String formatTime(int stamp, boolean showTotal) {
        String total = context.getResources().getString(R.string.clip_total_time);
        if (stamp <= 0) {
            return showTotal ? total + "00:00" : "00:00";
        }
        int second;
        int mill;
        // Example: 65432 ms gives 65 s, then 1 min and 5 s, and tenths of 4 from the 432 ms
        // remainder, so the result is 01:05.4.
        second = (int) Math.floor(stamp / 1000f);
        int minute = (int) Math.floor(second / 60f);
        second -= minute * 60;
        mill = (int) Math.floor((stamp - (second + minute * 60) * 1000) * 1f / 100);

        // Minutes of 100 or more are printed in full, as in 100:00.0.
        String minuteString = (minute >= 10 ? "" : "0") + minute;
        String secondString = (second >= 10 ? "" + second : "0" + second);
        secondString = secondString + "." + ((mill >= 10) ? 0 : mill);

        if (showTotal) {
            return total + minuteString + ":" + secondString;
        } else {
            return minuteString + ":" + secondString;
        }
    }

    public void release() {
        onReset();
        // The seek bar drops its bitmaps before they are recycled below, so it does not hold
        // recycled ones.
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

    @Override
    public void iwa() {

    }

    @Override
    public void iwb() {

    }

    @Override
    public void iwc() {

    }
}
