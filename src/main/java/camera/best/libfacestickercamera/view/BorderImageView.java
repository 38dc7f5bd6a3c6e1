package camera.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Filter icon that draws a coloured frame inside its edges while it is the selected one; the caller
 * invalidates after changing the flag or the colour.
 */
public class BorderImageView extends AppCompatImageView {
    /**
     * One paint is reused for every draw, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint();
    private boolean showBorder = false;
    private int borderColor = Color.GRAY;
    /**
     * Width in pixels of the frame's stroke.
     */
    private float strokeWidth = 6.0f;

    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not redraw by itself.
     */
    public void setShowBorder(boolean show) {
        showBorder = show;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so that the frame lies over it.
        super.onDraw(canvas);
        if (showBorder) {
            // The stroke is centred on the rectangle, so it is inset by half its width to stay
            // inside the view.
            float inset = strokeWidth / 2;
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // A 6 px stroke at a 3 px inset puts its outer edge exactly on the view bounds.
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        }
    }
}
