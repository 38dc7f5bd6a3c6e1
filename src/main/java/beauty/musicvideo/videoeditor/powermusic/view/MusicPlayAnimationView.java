/*
 * Draws an animated GIF, decoded as a Movie from a raw resource, in one of three modes. With
 * autoPlay it loops forever at 0.8 scale; otherwise a click sets pendingPlay, one full loop is
 * drawn and the view falls back to a still first frame. Each mode keeps the loop going by calling
 * invalidate from onDraw, and drawMovieFrame keeps the loop start time shared across draws. When a
 * Movie is decoded, the measured size comes from the GIF's own width and height.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import beauty.musicvideo.videoeditor.powermusic.R;

import java.io.InputStream;

/**
 * Description: PlayAnimationView
 */
public class MusicPlayAnimationView extends AppCompatImageView implements View.OnClickListener {
    /**
     * gif movie
     */
    private Movie movie;

    private boolean autoPlay = true;

    /**
     * start time of the current loop
     */
    private long startTime;

    private int movieWidth;

    private int movieHeight;

    private Bitmap frameBitmap;

    /**
     * Set by a click; cleared once drawMovieFrame reports that a full loop has been drawn.
     */
    private boolean pendingPlay;

    float scaleX = 0.8f;
    float scaleY = 0.8f;

    /**
     * Always loads the built-in waveform GIF and keeps autoPlay true; failures are only logged,
     * leaving movie null so onDraw falls back to the plain image view.
     */
    public MusicPlayAnimationView(Context context) {
        super(context);
        try {
            InputStream is = getResources().openRawResource(R.raw.music_play_waveform);
            movie = Movie.decodeStream(is);
            if (null != movie) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Bitmap bm = BitmapFactory.decodeStream(is);
                if (bm != null && !bm.isRecycled()) {
                    movieWidth = bm.getWidth();
                    movieHeight = bm.getHeight();
                    bm.recycle();
                } else {
                    Log.e("Test", "music_play_waveform is not exist!!! ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MusicPlayAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the GIF from the android src attribute; auto_play defaults to false here, so views
     * inflated from XML wait for a click unless the attribute is set.
     */
    public MusicPlayAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MusicPlayAnimationView);
        int gifResId = getSrcResId(attrs);
        if (0 != gifResId) {
            InputStream is = this.getResources().openRawResource(gifResId);
            movie = Movie.decodeStream(is);
            if (null != movie) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                autoPlay = typedArray.getBoolean(R.styleable.MusicPlayAnimationView_auto_play, false);
                // load first bitmap
                Bitmap bm = BitmapFactory.decodeStream(is);
                movieWidth = bm.getWidth();
                movieHeight = bm.getHeight();
                bm.recycle();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only reacts when this view itself is the clicked view, and only once it has been
        // registered as its own click listener.
        if (v.getId() == getId()) {
            pendingPlay = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == movie) {
            super.onDraw(canvas);
        } else {
            // Scaling by 0.8 is applied only in auto-play mode; the click-triggered and idle modes
            // draw at full size.
            if (autoPlay) {
                canvas.scale(scaleX, scaleY);
                drawMovieFrame(canvas);
                invalidate();
            } else if (pendingPlay) {
                if (drawMovieFrame(canvas)) {
                    pendingPlay = false;
                }
                invalidate();
            } else {
                // Idle state draws frame 0 with frameBitmap centred over it; frameBitmap is never
                // assigned here, so the overlay is drawn only when it has been set.
                movie.setTime(0);
                movie.draw(canvas, 0, 0);
                if (frameBitmap != null) {
                    int drawX = (movieWidth - frameBitmap.getWidth()) / 2;
                    int drawY = (movieHeight - frameBitmap.getHeight()) / 2;
                    canvas.drawBitmap(frameBitmap, drawX, drawY, null);
                }
            }
        }
    }

    /**
     * Returns true once at least one full loop has elapsed since startTime, then clears startTime
     * so the next call starts a new loop. A GIF reporting duration 0 is treated as 1000 ms.
     * Example: duration 1200 and 1500 ms elapsed gives frame time 300, and the call returns true
     * and restarts the loop.
     */
    private boolean drawMovieFrame(Canvas canvas) {
        boolean end;
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        if (duration == 0) {
            duration = 1000;
        }
        int relTime = (int) ((now - startTime) % duration);
        movie.setTime(relTime);
        movie.draw(canvas, 0, 0);
        if ((now - startTime) >= duration) {
            startTime = 0;
            end = true;
        } else {
            end = false;
        }
        return end;
    }

    /**
     * Scans the raw attributes for one named src and returns its resource id, or 0 when it is
     * absent.
     */
    private int getSrcResId(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attr = attrs.getAttributeName(i);
            if ("src".equals(attr)) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    /**
     * Overrides the measured size with the GIF size only when a Movie exists; without one the
     * image view's normal measurement stands.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movie != null) {
            setMeasuredDimension(movieWidth, movieHeight);
        }
    }
}
