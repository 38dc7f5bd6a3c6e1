/*
 * Base for animated loading-indicator drawables. Subclasses supply the drawing through
 * drawIndicator and the animations through createAnimators, and this class handles paint setup,
 * bounds, and starting or stopping the animators. Animators are created lazily on the first start.
 * Update listeners registered with putUpdateListener are kept in a map so they can be attached
 * again on each start after stop has removed them.
 */
package camera.best.libfacestickercamera.view.loadview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import camera.best.libfacestickercamera.markers.Refreshable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class LoadingIndicatorDrawable extends Drawable implements Animatable, Refreshable {

    private ArrayList<ValueAnimator> animators;
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>();
    private int alpha = 255;
    private Paint paint;
    private boolean initialized;
    /**
     * Starts as a shared empty Rect, so width and height read 0 until bounds are set. setRect
     * replaces the reference instead of changing the Rect, which leaves the shared instance as it
     * is.
     */
    protected Rect bounds = EMPTY_BOUNDS;
    private static final Rect EMPTY_BOUNDS = new Rect();

    public void setColor(int _color) {
        paint.setColor(_color);
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight(){
        return bounds.height();
    }

    public LoadingIndicatorDrawable() {
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void invalidateIndicator() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Calls createAnimators only once. If it returns null, the flag still stays set, so start
     * keeps returning early without asking again.
     */
    private void ensureAnimators() {
        if (!initialized) {
            animators = createAnimators();
            initialized = true;
        }
    }

    // only the first animator is checked
    @Override
    public boolean isRunning() {
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public void updateBounds(Rect bounds){
        setRect(bounds.left,bounds.top,bounds.right,bounds.bottom);
    }
    /**
     * Reached from onBoundsChange through updateBounds, and can also be called directly to set an
     * explicit drawing area.
     */
    public void setRect(int left, int top, int right, int bottom){
        bounds = new Rect(left, top, right, bottom);
    }
    @Override
    public int getAlpha() {
        return alpha;
    }

    private boolean hasStartedAnimator() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    /**
     * Listeners are looked up per animator in the map, so an animator with no registered listener
     * still starts but gets no listener.
     */
    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    /**
     * Listeners are removed before end and only the map keeps them, so the next start attaches
     * each one again exactly once instead of stacking duplicates.
     */
    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    @Override
    public void start() {
        ensureAnimators();

        if (animators == null) {
            return;
        }

        // An animator that has already started means a start is in progress, so starting again is
        // skipped.
        if (hasStartedAnimator()) {
            return;
        }
        startAnimators();
        invalidateSelf();
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    public void putUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener){
        updateListeners.put(animator,updateListener);
    }
    public abstract void drawIndicator(Canvas canvas, Paint paint);
    public abstract ArrayList<ValueAnimator> createAnimators();
}
