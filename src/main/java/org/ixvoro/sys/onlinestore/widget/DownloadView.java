/*
 * Draws download progress as a white ring with a half-transparent pie slice growing clockwise from
 * the top, sized to the view minus a 10dp inset on each side. setProgress stores the value and
 * redraws; reset sets it to 0 without redrawing.
 */
package org.ixvoro.sys.onlinestore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.ixvoro.sys.marker.ScreenUtils;

public class DownloadView extends View implements StoreWidget {
    private int progress = 0;
    private Paint paint = new Paint();

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        padding = ScreenUtils.dip2px(getContext(), 10.0F);
        setupDefaults();
        getSelf();
    }

    public void reset() {
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Above 98 nothing is drawn, so the view goes blank as the download completes.
        if (progress > 98) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        paint.setStrokeWidth(ScreenUtils.dip2px(getContext(), 5.0F));
        RectF oval = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        canvas.drawOval(oval, paint);
        // Integer math: progress 25 gives 25 * 360 / 100 = 90 degrees, drawn from -90, the top, as
        // a wedge to the center.
        int sweep = progress * 360 / 100;
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(150);
        canvas.drawArc(oval, -90, sweep, true, paint);
    }

    public void setProgress(int p) {
        progress = p;
        invalidate();
    }

    public void setupDefaults() {
    }

    private int padding;


    public StoreWidget getSelf() {
        return null;
    }
}
