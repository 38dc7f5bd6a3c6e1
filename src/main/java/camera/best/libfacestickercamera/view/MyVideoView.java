/*
 * Video view that takes exact size constraints from its parent as they are, instead of letting
 * VideoView adjust its measured size to the video.
 */
package camera.best.libfacestickercamera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import camera.best.libfacestickercamera.markers.Sortable;

public class MyVideoView extends VideoView implements Sortable {

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when both sides are EXACTLY are the spec sizes used directly; any AT_MOST or
        // UNSPECIFIED side falls back to VideoView's own measuring.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
