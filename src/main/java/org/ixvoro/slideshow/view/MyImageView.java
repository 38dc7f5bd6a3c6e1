/*
 * An image view that catches any exception or error thrown while drawing, so a failure inside the
 * superclass's onDraw does not spread out of the draw pass. The name and location set through the
 * setters are labels read only when such a failure is handled. Its three IView methods are empty.
 */
package org.ixvoro.slideshow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import org.ixvoro.slideshow.useless.IView;
import org.ixvoro.sys.view.image.IgnoreRecycleImageView;

@SuppressLint("AppCompatCustomView")
public class MyImageView extends IgnoreRecycleImageView implements IView {
    /**
     * Optional labels for the failure message; both stay null until their setters run.
     */
    private String name;
    private String location;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void iva() {

    }

    @Override
    public void ivb() {

    }

    @Override
    public void ivc() {

    }

    /**
     * Builds a message from the name, adding the location only when both are set; with no name, no
     * message is built.
     */
    public void reportRecycleError() {
        if (this.getContext() != null) {
            if (name != null && location != null) {
                String msg = "ImageView_Recycle_Error:" + name + ",location:" + location;
            } else if (name != null) {
                String msg = "ImageView_Recycle_Error:" + name;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Catching Throwable as well means errors raised during drawing, such as OutOfMemoryError,
        // are also absorbed here and not only exceptions.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            this.reportRecycleError();
        } catch (Throwable e) {
            this.reportRecycleError();
        }
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }
}
