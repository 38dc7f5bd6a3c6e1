/*
 * Trim panel with a DoubleSeekBar2 for choosing a start and end inside a video, labels for both
 * times and the span, five style buttons, and apply and cancel buttons. The constructor stores the
 * initial range and duration, then inflates the layout and wires the seek bar to a
 * DoubleSeekListener. onRangeChanged turns start and end fractions into milliseconds, updates the
 * labels and passes the range to the TrimListener. Tab highlighting goes through postSelection and
 * SelectionRunnable on the view's Handler, and release frees the handle bitmaps.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beauty.musicvideo.collagemaker.videoshow.R;
import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

import org.ixvoro.videoeffect.useless.IWidget;

public class TrimView extends RelativeLayout implements IWidget {

    public interface TrimListener {

        void onRangeChanged(int duration, int startMs, int endMs);

        void onApply();

        void onCancel();

        void onStyleSelected(int position);

    }

    ImageView tabIcon1 = null;
    ImageView tabIcon3 = null;
    ImageView tabIcon2 = null;
    ImageView tabIcon4 = null;
    ImageView tabIcon5 = null;
    /**
     * Remembers which branch onRangeChanged took last: false after reporting the end position,
     * true after reporting the start.
     */
    boolean dragging = false;
    /**
     * Created with the constructing thread's Looper, so posted SelectionRunnables run on that
     * thread.
     */
    Handler handler = new Handler();
    private int rangeStart;
    private int rangeEnd;
    private int videoDuration;
    /**
     * Current selection in milliseconds, starting at the constructor's range and rewritten by each
     * onRangeChanged, which compares them with the new values to choose what to report.
     */
    private int startMs;
    private int endMs;
    TrimListener cutListener;
    TextView startTimeView;
    TextView endTimeView;
    DoubleSeekBar2 seekBar;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private TextView durationView;
    private Context context;

    /**
     * Fields are assigned before initViews because it reads videoDuration, rangeStart and rangeEnd
     * to set up the seek bar and the span label.
     */
    public TrimView(Context context, int rangeStart, int rangeEnd, int duration) {
        super(context);

        this.context = context;

        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.videoDuration = duration;
        this.startMs = rangeStart;
        this.endMs = rangeEnd;

        initViews(context);
    }

    public void setOnCutClickListener(TrimListener listener) {
        this.cutListener = listener;
    }

    private void initViews(Context context) {
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_trim, this, true);

        seekBar = (DoubleSeekBar2) findViewById(R.id.seek_bar);

        seekBar.setVideoDuration(videoDuration);
        seekBar.setRange(rangeStart, rangeEnd);

        // Each handle bitmap is decoded only when absent or recycled, then handed to the seek bar;
        // release later recycles these same objects.
        if (startBitmap == null || startBitmap.isRecycled()) {
            startBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.seek_start_normal);
        }
        if (endBitmap == null || endBitmap.isRecycled()) {
            endBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.seek_end_normal);
        }
        seekBar.setBitmaps(startBitmap, endBitmap);

        seekBar.setOnValueChangedListener(new DoubleSeekListener(this));

        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeView = (TextView) findViewById(R.id.end_time);

        durationView = (TextView) findViewById(R.id.duration);
        // Initial span label; for example a 2000 to 12000 range shows the time_ruler prefix
        // followed by 00:10.0.
        durationView.setText(formatTime(rangeEnd - rangeStart, true));

        tabIcon1 = (ImageView) findViewById(R.id.bg_id);
        tabIcon2 = (ImageView) findViewById(R.id.cut_id);
        tabIcon3 = (ImageView) findViewById(R.id.change_id);
        tabIcon4 = (ImageView) findViewById(R.id.volume_id);
        tabIcon5 = (ImageView) findViewById(R.id.filter_id);

        findViewById(R.id.btn1).setOnClickListener(new StyleOneClickListener(this));

        findViewById(R.id.btn2).setOnClickListener(new StyleTwoClickListener(this));

        findViewById(R.id.btn3).setOnClickListener(new StyleThreeClickListener(this));

        findViewById(R.id.btn4).setOnClickListener(new StyleFourClickListener(this));

        findViewById(R.id.btn5).setOnClickListener(new StyleFiveClickListener(this));

        findViewById(R.id.btn_apply).setOnClickListener(new ApplyClickListener(this));

        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));

        // Highlights the first tab; the SelectionRunnable runs through the handler after
        // construction.
        postSelection(1);
    }

    final void onRangeChanged(float startPercent, float endPercent, boolean stabled) {
        int oldStartMs = startMs;
        int oldEndMs = endMs;

        // Fractions become milliseconds by truncation: duration 20000 with fractions 0.25 and 0.75
        // gives startMs 5000, endMs 15000 and a span label of 00:10.0.
        startMs = (int) (videoDuration * startPercent);
        startTimeView.setVisibility(View.VISIBLE);
        startTimeView.setText(formatTime((int) (videoDuration * startPercent), false));

        endMs = (int) (videoDuration * endPercent);
        endTimeView.setVisibility(View.VISIBLE);
        endTimeView.setText(formatTime((int) (videoDuration * endPercent), false));

        durationView.setText(formatTime((int) ((endPercent - startPercent) * videoDuration), true));

        // A stabled call always reports the start. With the start unchanged, a moved end reports
        // the end; if the end did not move either, the previous choice repeats, since dragging
        // records which one was reported.
        if (cutListener != null) {
            // While dragging with an unchanged start, report the end position; otherwise the start position
            if (!stabled && oldStartMs == startMs && (oldEndMs != endMs || !dragging)) {
                dragging = false;
                // Trace: duration 20000, start stays at 5000, end moves from 15000 to 16000 while
                // not stabled, so the call is (16000, 5000, 16000).
                cutListener.onRangeChanged((int) (videoDuration * endPercent), (int) (videoDuration * startPercent), (int) (videoDuration * endPercent));

            } else {
                dragging = true;
                cutListener.onRangeChanged((int) (videoDuration * startPercent), (int) (videoDuration * startPercent), (int) (videoDuration * endPercent));
            }
        }
    }

    void postSelection(int position) {
        handler.post(new SelectionRunnable(this, position));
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

    /**
     * Splits milliseconds into minutes, seconds and tenths: 75430 gives 75 s, 1 min, 15 s,
     * remainder 430, tenths 4, so 01:15.4. Minutes are not folded into hours, so 3700000 gives
     * 61:40.0.
     */
    public String formatTime(int time, boolean hasPrefix) {
        // With hasPrefix the time_ruler string goes in front, as the span label uses it.
        String prefix = context.getResources().getString(R.string.time_ruler) + "";
        // Zero or negative input gives 00:00 with no tenths digit.
        if (time <= 0) {
            return hasPrefix ? prefix + "00:00" : "00:00";
        }

        int temp;
        int seconds = (int) Math.floor(time * 1f / 1000);
        int mins = (int) Math.floor(seconds * 1f / 60);
        int secs = seconds - (mins * 60);
        temp = (time - seconds * 1000);
        // The remainder is 0 to 999 ms, so this yields a single tenths digit from 0 to 9.
        int millis = (int) Math.floor(temp * 1f / 100);

        String minutes = (mins >= 10) ? mins + "" : "0" + mins;
        String secTemp = (secs >= 10) ? secs + "" : "0" + secs;

        String msTemp = "." + (millis >= 10 ? 0 : millis);

        return hasPrefix ? prefix + minutes + ":" + secTemp + msTemp : minutes + ":" + secTemp + msTemp;
    }

    /**
     * Seek bar bitmaps are cleared before the recycle below, then both fields are nulled so a
     * second release leaves them alone.
     */
    public void release() {
        prepareHook();
        if (seekBar != null) {
            seekBar.clearBitmaps();
        }

        if (startBitmap != null) {
            if (!startBitmap.isRecycled()) {
                startBitmap.recycle();
            }
            startBitmap = null;
        }

        if (endBitmap != null) {
            if (!endBitmap.isRecycled()) {
                endBitmap.recycle();
            }
            endBitmap = null;
        }
    }

    private void prepareHook() {
    }
}
