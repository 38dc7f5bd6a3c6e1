/*
 * Draws translucent colored bands across the full height of the view, one for each Cover in the
 * list that getCovers returns. Each band spans a fraction range of the width. Callers edit that
 * live list and its covers, then trigger a redraw. onDraw clamps each cover's fractions into 0..1
 * in place and skips any cover whose range is reversed. Width and height come from onSizeChanged.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorCoverView extends View {

    private Paint paint;
    private Rect rect;
    private List<Cover> covers = new ArrayList<>();
    int viewWidth;
    int viewHeight;

    private List<Cover> pendingCovers = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes show up on the next draw.
     */
    public List<Cover> getCovers() {
        return covers;
    }

    /**
     * Returns null when there are no covers.
     */
    public Cover getLastCover() {
        if (covers == null || covers.size() == 0) {
            return null;
        }
        return covers.get(covers.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Cover cover : covers) {
            if (cover == null) {
                continue;
            }
            paint.setColor(cover.color);
            // setColor also sets the alpha from the color, so the fixed alpha of 170 out of 255
            // must be applied after it.
            paint.setAlpha(170);
            // The clamping writes back into the cover object itself, not just into this draw.
            if (cover.startFraction < 0) {
                cover.startFraction = 0;
            }
            if (cover.endFraction > 1) {
                cover.endFraction = 1;
            }
            // Equal fractions still draw, but as a zero-width rectangle.
            if (cover.startFraction > cover.endFraction) {
                continue;
            }
            // For example, fractions 0.25 to 0.5 on a 400-pixel-wide view give left 100 and right
            // 200.
            rect.left = (int) (cover.startFraction * viewWidth);
            if (cover.endFraction == 1) {
                rect.right = viewWidth;
            } else {
                rect.right = (int) (cover.endFraction * viewWidth);
            }
            rect.top = 0;
            rect.bottom = viewHeight;
            canvas.drawRect(rect, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        invalidate();
    }

    public ColorCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        post(new MeasureSizeRunnable(this));
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        rect = new Rect();
    }

    public ColorCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public static class Cover {
        public float startFraction;

        public float endFraction;

        int color;
    }
}
