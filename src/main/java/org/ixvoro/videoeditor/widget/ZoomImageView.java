package org.ixvoro.videoeditor.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Zoomable image view of the edit panels: reports every change of its image matrix (pan, zoom,
 * reset) to one listener and gives the current translation.
 */
public class ZoomImageView extends ImageViewTouch {

    public interface OnChangedListener {
        void onChanged();
    }

    private OnChangedListener changedListener;
    private final float[] values = new float[9];

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null listener stops the reports.
     */
    public void setOnChangedListener(OnChangedListener listener) {
        this.changedListener = listener;
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // The listener runs after super, so it reads the new matrix; the null check also covers
        // calls made before any listener is set.
        super.setImageMatrix(matrix);
        if (changedListener != null) {
            changedListener.onChanged();
        }
    }

    public float getTransX() {
        // Both getters refill the one shared array, so no array is allocated per call.
        getImageViewMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getTransY() {
        getImageViewMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }
}
