/*
 * Clips an image view to a circle whose radius is half the view's width, centred at that radius
 * from the top-left corner. The radius read from resources is replaced by half the width on each
 * layout, and before layout no clip is applied.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import beauty.musicvideo.videoeditor.powermusic.R;

/**
 * Description: round image view
 */
public class MusicRoundImage extends AppCompatImageView {
    float viewWidth;
    float viewHeight;
    float cornerRadius;

    public MusicRoundImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicRoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Before API 18, clipPath is not supported on hardware-accelerated canvases, so software
        // rendering is forced there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        cornerRadius = context.getResources().getDimension(R.dimen.music_round_view_corner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipped until layout has given both sides more than the radius; a 100 by 100 view gets
        // radius 50 and a circle filling it.
        if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
            Path path = new Path();
            path.addCircle(cornerRadius, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        cornerRadius = (viewWidth / 2);
    }
}
