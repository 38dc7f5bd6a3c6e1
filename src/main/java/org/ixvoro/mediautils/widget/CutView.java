/*
 * Builds a cut-range picker: a two-thumb seek bar, a start label, an end label and a duration
 * label. Thumb positions run from 0 to 100 and are read as percentages of `duration`. updateRange
 * turns each change into times that formatTime renders, then passes them to the CutChangeListener.
 * initView runs inside the constructor, so the labels exist before setTimeViewVisible or
 * updateRange can be called.
 */
package org.ixvoro.mediautils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ixvoro.mediautils.useless.IWidget;

public class CutView extends RelativeLayout implements IWidget {

    TextView startLabel;
    TextView endLabel;
    /**
     * When true, the labels are hidden again after each user drag; updateRange itself always shows
     * them.
     */
    boolean timeHidden = true;

    public interface CutChangeListener {
        public void onCutRangeChanged(int progress, int from,
                                      int to, int fromPos, int toPos);

    }
    /**
     * The initial thumb positions. rangeMin and rangeMax are used only for the first duration
     * label.
     */
    private int startProgress;
    private int endProgress;
    private int rangeMin;
    private int rangeMax;
    private TextView durationLabel;


    /**
     * The current thumb positions. updateRange compares the old end with the new one to tell which
     * thumb moved.
     */
    private int selectedStart = 0;
    private int selectedEnd = 0;
    private CutChangeListener cutListener;
    DoubleSeekBar2 seekBar;
    private Bitmap leftThumb;
    private Bitmap rightThumb;
    private Context context;
    private int stepValue;
    /**
     * Total length in milliseconds, which is the unit formatTime expects; every percentage is
     * scaled by it.
     */
    private int duration;

    public CutView(Context context,
                   int min,
                   int start,
                   int max,
                   int end,
                   int max_duration,
                   int stepValue) {
        super(context);
        this.context = context;
        this.rangeMin = min;
        this.startProgress = start;
        this.rangeMax = max;
        this.endProgress = end;

        this.duration = max_duration;
        this.stepValue = stepValue;
        selectedStart = startProgress;
        selectedEnd = endProgress;
        initView(context);
    }

    public void setOnCutClickListener(CutChangeListener l) {
        this.cutListener = l;
    }

    public void setTimeViewVisible(boolean vis) {
        this.timeHidden = !vis;
        if (timeHidden) {
            this.startLabel.setVisibility(INVISIBLE);
            this.endLabel.setVisibility(INVISIBLE);
        } else {
            this.startLabel.setVisibility(VISIBLE);
            this.endLabel.setVisibility(VISIBLE);
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_cut_view, this, true);
        seekBar = findViewById(R.id.sb_double);
        seekBar.setRange(startProgress, endProgress);

        // Each thumb bitmap is decoded only when it is absent or has been recycled by
        // recycleBitmaps.
        if (this.leftThumb == null || leftThumb.isRecycled()){
            this.leftThumb = BitmapFactory.decodeResource(
                    this.context.getResources(),
                    R.drawable.doubleseekbar_thumb_normal1);
        }

        if (this.rightThumb== null || this.rightThumb.isRecycled()) {
            this.rightThumb = BitmapFactory.decodeResource(
                    this.context.getResources(),
                    R.drawable.doubleseekbar_thumb_normal2);
        }

        seekBar.setThumbs(this.leftThumb,this.rightThumb);
        seekBar.setOnSeekBarChangeListener(new CutSeekListener(this));

        startLabel = (TextView) findViewById(R.id.cut_start_label);
        endLabel = (TextView) findViewById(R.id.cut_end_label);
        durationLabel = (TextView) findViewById(R.id.cut_duration);
        durationLabel.setText(formatTime(rangeMax - rangeMin,true));
        // cutListener is still null during construction, so this call only fills in the labels. It
        // also replaces the duration label set just above with the selected span.
        updateRange(startProgress, endProgress);


    }

    /**
     * With duration 60000, s=25 and e=75, the labels read 00:15.0 and 00:45.0, and the span
     * (75-25)/100*60000 = 30000 shows as 00:30.0. If the end position is unchanged from the last
     * call, the start thumb moved, so seekTime is the start time (15000); otherwise it is the end
     * time (45000). The listener then gets the seek time, both times in milliseconds and both raw
     * positions.
     */
    void updateRange(int s, int e) {
        int last_end = this.selectedEnd;
        this.selectedStart = s;
        startLabel.setVisibility(VISIBLE);

        startLabel.setText(formatTime((int) (duration * (s / 100.0f)),false));
        this.selectedEnd = e;
        endLabel.setVisibility(VISIBLE);
        endLabel.setText(formatTime((int) (duration * (e / 100.0f)),false));
        durationLabel.setText(formatTime((int) ((selectedEnd - selectedStart) / 100.0f * duration),true));
        if (cutListener != null) {
            int seekTime = 0;
            if (last_end == selectedEnd) {
                seekTime = (int) (duration * (s / 100.0f));
            } else {
                seekTime = (int) (duration * (e / 100.0f));
            }

            cutListener.onCutRangeChanged(seekTime,
                    (int) (selectedStart / 100.0f * duration),
                    (int) (selectedEnd / 100.0f * duration),
                    selectedStart, selectedEnd);
        }
    }

    /**
     * Takes milliseconds and returns mm:ss plus one tenths digit. For example, 83450 gives 83
     * seconds, 1 minute, 23 seconds left and 450 ms, which becomes tenths digit 4, so the result
     * is "01:23.4". Zero or negative input returns "00:00" with no tenths digit. When hasPrefix is
     * true, the label_duration string is put in front.
     */
    public String formatTime(int time,boolean hasPrefix) {
        String prefix = context.getResources().getString(R.string.label_duration);
        if(time<=0){
            return hasPrefix?prefix+"00:00":"00:00";
        }
        int seconds = (int) Math.floor(time * 1.0f / 1000);
        int minutes = (int) Math.floor(seconds * 1.0f / 60);
        int rest_seconds = seconds - minutes * 60;
        int rest_milli_seconds = (time - seconds * 1000);
        int ms = (int)Math.floor((rest_milli_seconds * 1.0f) / 100);
        String min_str = (minutes >= 10 ? "" : "0") + minutes;
        String sec_str = (rest_seconds >= 10? "" : "0") + rest_seconds;
        String msec_str = "." + (ms >= 10 ? 0 : ms);
        return hasPrefix ? (prefix + min_str + ":" + sec_str + msec_str) : (min_str + ":" + sec_str + msec_str);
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
     * The seek bar's thumbs are cleared before the bitmaps it was given are recycled. Both fields
     * are then set to null.
     */
    public void recycleBitmaps() {

        if (seekBar != null) {
            seekBar.clearThumbs();
        }
        if (leftThumb != null){
            if(!leftThumb.isRecycled()){
                leftThumb.recycle();
            }
            leftThumb = null;
        }
        if (rightThumb != null){
            if(!rightThumb.isRecycled()){
                rightThumb.recycle();
            }
            rightThumb = null;
        }
    }
}
