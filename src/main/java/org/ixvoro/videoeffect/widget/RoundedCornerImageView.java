/*
 * Image view that draws bitmaps with rounded corners. The radius comes from the
 * RoundedCornerImageView styleable at construction or from setCornerRadius, and is applied when
 * setImageBitmap wraps the bitmap in a RoundedBitmapDrawable.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import beauty.musicvideo.collagemaker.videoshow.R;

import org.ixvoro.sys.view.image.IgnoreRecycleImageView;

public class RoundedCornerImageView
        extends IgnoreRecycleImageView {

    private float cornerRadius;

    public RoundedCornerImageView(Context context) {
        this(context, null);
    }

    public RoundedCornerImageView(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }

    public RoundedCornerImageView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);

        TypedArray a = context.obtainStyledAttributes(atts, R.styleable.RoundedCornerImageView, defStyle, 0);
        // Index 0 of the styleable, read as a dimension in pixels; when absent it is 0, giving
        // square corners.
        cornerRadius = a.getDimension(0, 0);
        a.recycle();
    }

    /**
     * Only later setImageBitmap calls use the new radius; a drawable already set keeps the radius
     * it was built with.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCornerRadius(cornerRadius);
        setImageDrawable(drawable);
    }
}
