/*
 * Image view that reports finger presses to a FingerActionListener. onFingerDown fires on every
 * down. onFingerUp fires at most once per gesture, on whichever comes first: a drag past twice the
 * touch slop, a lift, or a cancel. Every event still goes on to the superclass handler, so normal
 * click and pressed-state handling continues.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.ixvoro.sys.view.image.IgnoreRecycleImageView;

public class EffectItemImageView extends IgnoreRecycleImageView {

    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * True once onFingerUp has been delivered for the current gesture; each ACTION_DOWN resets it.
     */
    private boolean pressed = false;
    private FingerActionListener fingerListener;

    public EffectItemImageView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        // A null context falls back to the static, unscaled slop; otherwise the density-scaled
        // slop is used.
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so multi-touch actions still match the plain
        // constants.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pressed = false;
                if (fingerListener != null) {
                    fingerListener.onFingerDown();
                }
                Log.e("tag","action_down");
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Only positive deltas are compared, so dragging right or down past the limit
                // counts but dragging left or up does not. For example, with slop 8, dx 17
                // triggers and dx -30 does not.
                if ((dx > touchSlop * 2 || dy > touchSlop * 2) && !pressed) {
                    pressed = true;
                    if (fingerListener != null) {
                        fingerListener.onFingerUp();
                    }
                    // Clears the view's pressed look once a drag has been recognized.
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                if (!pressed) {
                    pressed = true;
                    if (fingerListener != null) {
                        fingerListener.onFingerUp();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!pressed) {
                    pressed = true;
                    if (fingerListener != null) {
                        fingerListener.onFingerUp();
                    }
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
        // The superclass decides whether the event is consumed.
        return super.onTouchEvent(event);
    }

    public void setFingerAction(FingerActionListener fingerListener) {
        this.fingerListener = fingerListener;
    }

    public interface FingerActionListener {
        public void onFingerDown();

        public void onFingerUp();
    }

    public EffectItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public EffectItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }
}
