package org.ixvoro.sys.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws nothing instead of failing when its bitmap was recycled elsewhere.
 */
public class IgnoreRecycleImageView extends AppCompatImageView {

    public IgnoreRecycleImageView(Context context) {
        super(context);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when the image is a bitmap that was recycled.
     */
    protected boolean hasRecycledBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A BitmapDrawable with no bitmap counts as not recycled, and any other kind of
            // drawable is never checked.
            return bitmap != null && bitmap.isRecycled();
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so the whole frame is skipped until the drawable
        // changes.
        if (hasRecycledBitmap()) {
            return;
        }
        try {
            // Any RuntimeException from the draw is swallowed here, not only one caused by
            // recycling.
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // the bitmap was recycled while drawing
        }
    }
}
