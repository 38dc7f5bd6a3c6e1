/*
 * Draws its own seek bar: a rounded grey track, a coloured fill up to the thumb, a thumb bitmap,
 * an optional label background and a time label above the thumb. onMeasure sets the track geometry
 * and resets the range to 0..100, touch events post applyProgress after 50 ms, and applyProgress
 * moves progressLow and thumbX then notifies the listener. The label text comes from formatTime,
 * which turns the low percentage into minutes and seconds of the set duration. Only the low end
 * moves; progressHigh stays at 100 except when a layout or reset sets it again.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.ixvoro.sys.marker.ScreenUtils;

/**
 * Description: SeekBar
 */
public class MusicSeekBar extends SeekBar {
    /**
     * x of the last press, used by applyProgress to detect leftward drags.
     */
    private int pressX;
    private int touchX;
    private int trackTop;
    private int trackBottom;

    private int trackWidth;
    private int trackHeight;
    Bitmap txtBgBitmap;
    private int paddingLeft;
    private Paint paint;

    private Handler handler = new Handler();
    private Context context = null;
    /**
     * Start at -1 so the first positive measurement always sets up the track geometry.
     */
    private int lastMeasuredWidth = -1, lastMeasuredHeight = -1;
    private int duration;
    private int progressLow;
    private int progressHigh;
    private boolean needsReset = false;
    private boolean moving = false;

    private Bitmap thumbBitmap;
    private int thumbX;

    private int progressColor = 0xffe7374e;
    private int trackColor = 0xff7f7f7f;

    private int txtBgWidth = 0;
    private int txtBgOffset = 0;

    int cornerRadius = 20;
    int thumbHeight = 20;

    boolean touchMoved = false;
    boolean touching = false;

    public MusicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        txtBgWidth = ScreenUtils.dip2px(context, 34);
        txtBgOffset = ScreenUtils.dip2px(context, 16);

        cornerRadius = ScreenUtils.dip2px(context, 15);
        thumbHeight = ScreenUtils.dip2px(context, 15);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(20);
        this.context = context;
    }

    public void setCutViewBitmap(Bitmap bitmap) {
        thumbBitmap = bitmap;
    }

    public void setTxtBgBitmap(Bitmap bitmap) {
        txtBgBitmap = bitmap;
    }

    public void setMusicDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Stores the listener notified from applyProgress; it has its own callback type, so it does
     * not replace SeekBar's built-in listener.
     */
    public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    /**
     * Uses the exact size when the parent fixes it; any other mode gives a fixed 100 px height.
     */
    private int measureHeight(int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        return 100;
    }

    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A pending reset is applied at draw time, putting the range back to 0..100 and the thumb
        // at the left edge of the track.
        if (needsReset) {
            needsReset = false;
            progressLow = 0;
            progressHigh = 100;
            thumbX = paddingLeft;
        }

        Paint paint = new Paint();
        paint.setColor(trackColor);
        paint.setAntiAlias(true);
        RectF rectf1 = new RectF(paddingLeft, trackTop, (trackWidth + paddingLeft), trackBottom);
        // The full track is drawn first so the coloured fill from the left edge to thumbX lies on
        // top of it.
        canvas.drawRoundRect(rectf1, cornerRadius / 2, cornerRadius / 2, paint);

        RectF rectf2 = new RectF(paddingLeft, trackTop, thumbX, trackBottom);
        paint.setColor(progressColor);
        canvas.drawRoundRect(rectf2, cornerRadius / 2, cornerRadius / 2, paint);

        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            int thumbStart = thumbX;
            int offsetX = cornerRadius;
            int offsetTopY = trackTop - thumbHeight;
            int offsetBottomY = trackBottom + thumbHeight;
            // The thumb bitmap is stretched into a box cornerRadius wide on each side of thumbX
            // and thumbHeight above and below the track.
            Rect rectF = new Rect(thumbStart - offsetX, offsetTopY, thumbStart + offsetX, offsetBottomY);
            canvas.drawBitmap(thumbBitmap, null, rectF, paint);
        }

        if (txtBgBitmap != null && !txtBgBitmap.isRecycled()) {
            int bgStart = thumbX - txtBgWidth / 2;
            int bgTop = trackTop - txtBgOffset;
            int bgEnd = thumbX + txtBgWidth / 2;
            Rect bg = new Rect(bgStart, bgTop, bgEnd, trackTop);
            canvas.drawBitmap(txtBgBitmap, null, bg, paint);
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(22.0f);

        String timeStr = formatTime(progressLow);
        int timeStrWidth = (int) paint.measureText(timeStr);

        // The time label is centred on the thumb and placed two thumb heights above the track.
        canvas.drawText(timeStr, thumbX - timeStrWidth / 2, trackTop - thumbHeight * 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(heightMeasureSpec);
        // Geometry is rebuilt only when the size actually changes and is positive, so repeated
        // measure passes at one size keep the current thumb position.
        if ((lastMeasuredWidth != w || lastMeasuredHeight != h) && w > 0 && h > 0) {
            paddingLeft = getPaddingLeft();

            lastMeasuredWidth = w;
            lastMeasuredHeight = h;
            // The track is inset by the left padding on both sides, so right padding is not used.
            trackWidth = w - paddingLeft * 2;
            trackHeight = ScreenUtils.dip2px(context, 3);

            this.thumbX = paddingLeft;
            trackTop = (h - trackHeight) / 2;
            trackBottom = trackTop + trackHeight;

            progressLow = 0;
            progressHigh = 100;
        }
        setMeasuredDimension(w, h);
    }

    /**
     * Returns 00:00 until a duration is set. Seconds come from whole seconds of the duration times
     * the percentage: duration 125000 ms at 100 gives 125 s, which is 2 minutes 5 seconds and
     * prints as 02:05; at 50 a duration of 90000 ms gives 00:45.
     */
    public String formatTime(int trackPercent) {
        if (duration == 0) {
            return "00:00";
        }
        int time = (int) (duration / 1000 * trackPercent * 1.0f / 100);
        int minutes = (time >= 60) ? (time / 60) : 0;
        time = time - minutes * 60;
        String timeStr = String.format("%d:%d", minutes, time);
        // Pads both fields to two digits when minutes are below 10; from 10 minutes on only the
        // seconds are padded.
        if (minutes < 10) {
            timeStr = (time < 10) ?
                    String.format("0%d:0%d", minutes, time) :
                    String.format("0%d:%d", minutes, time);

        } else {
            if (time < 10) {
                timeStr = String.format("%d:0%d", minutes, time);
            }
        }

        return timeStr;
    }

    private OnProgressChangeListener progressListener;

    public void setProgressLow(int progress) {
        this.progressLow = progress;
        invalidate();
    }

    public interface OnProgressChangeListener {

        void onProgressChanged(MusicSeekBar seekBar, int progressLow, int progressHigh,
                               boolean fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressX = touchX;
                touchMoved = false;
                touching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved = true;
                touching = true;
                final int p1 = touchX;
                // Each move posts its own delayed update with the x captured now, so updates apply
                // 50 ms later in the order they arrived.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Progress is the x position as a percentage of trackWidth: x 150 on a 300
                        // px track gives 50.
                        applyProgress(p1, (int) (100 * (p1 * 1.0f / trackWidth)), true);
                    }
                }, 50);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                final int p3 = touchX;
                // pressX is set to the release point, so a later leftward check starts from where
                // the finger lifted.
                pressX = p3;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        applyProgress(p3, (int) (100 * (p3 * 1.0f / trackWidth)), true);
                    }
                }, 50);
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Moves only the low end. A value above progressHigh is ignored, and the value equal to
     * progressHigh is accepted only when the range is already under 10 wide. With high 100 and low
     * 50, progress 100 is rejected and 95 moves the thumb to paddingLeft plus 95% of trackWidth.
     * The listener is called even when nothing changed.
     */
    final void applyProgress(int touchX, int progress, boolean fromUser) {
        int offsetX = 0;
        // A drag more than 5 px to the left of the last press draws the thumb 5 px further left
        // and moves the press point to the current x.
        if (pressX - touchX > 5) {
            offsetX = -5;
            pressX = touchX;
        }

        if (progress <= progressHigh && (progressHigh - progressLow < 10 || progress != progressHigh)) {
            progressLow = progress;
            thumbX = paddingLeft + ((int) (trackWidth * (progressLow * 1.0f) / 100)) + offsetX;
        }
        if (progressHigh == progressLow) {
            pressX = touchX;
        }
        if (progressListener != null) {
            progressListener.onProgressChanged(MusicSeekBar.this, progressLow, progressHigh,
                    fromUser);
        }
    }
}
