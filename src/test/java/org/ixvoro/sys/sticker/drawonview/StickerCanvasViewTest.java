/*
 * Places one red 100 by 100 px sticker at (100, 100) on a 600 by 600 px canvas and drives it with
 * synthetic touch events dispatched straight to the view. One test drags the sticker and reads
 * both its matrix and the rendered bitmap. The other selects it, drops the selection with a touch
 * elsewhere, reselects it and taps the corner where the delete handle sits. The listener built in
 * setUp counts empty touches and removes the current sticker when the handle is hit.
 */
package org.ixvoro.sys.sticker.drawonview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.util.StickerListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What a finger does to the stickers on the sticker canvas: a drag moves the active sticker, the
 * frame's delete handle reaches the listener (which removes the sticker, as the editors do), a touch
 * beside every sticker drops the selection; the rendering holds the stickers where they are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasViewTest {

    private StickerCanvasView canvas;
    private Sticker sticker;
    /**
     * Kept in an array so the anonymous listener can increment it.
     */
    private final int[] empty = new int[1];

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        canvas = new StickerCanvasView(activity);
        // The canvas is set up before it is attached; the looper is then idled so the 600 px
        // layout is done before any touch.
        canvas.init();
        canvas.setupLayer();
        root.addView(canvas, new FrameLayout.LayoutParams(600, 600));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        canvas.setStickerCallBack(new StickerListener() {
            @Override
            public void onDoubleTap() {
            }

            @Override
            public void onEmptyTouch() {
                empty[0]++;
            }

            @Override
            public void onScrollStarted() {
            }

            @Override
            public void onStickerSelected(Sticker s) {
            }

            @Override
            public void onStickerTouch(Sticker s) {
            }

            @Override
            public void onPanelTouched() {
                // Removal is left to the listener, so the delete-handle test sees the sticker gone
                // only through this call.
                canvas.removeCurrentSticker();
            }
        });
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        sticker = new Sticker(600);
        sticker.setBitmap(bitmap);
        Matrix at = new Matrix();
        // The sticker's bitmap then covers 100 to 200 px on both axes.
        at.postTranslate(100, 100);
        canvas.addSticker(sticker, new Matrix(), at, new Matrix());
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are the same instant and meta state is 0; x and y are in the
        // canvas's own coordinates.
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragMovesTheStickerAndTheRenderingFollows() {
        // The finger goes from (150, 150) to (250, 180), a move of 100 px right and 30 px down.
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_MOVE, 200, 165);
        touch(MotionEvent.ACTION_MOVE, 250, 180);
        touch(MotionEvent.ACTION_UP, 250, 180);
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        // Translation is 100 + 100 = 200 on x and 100 + 30 = 130 on y.
        assertEquals(200f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(130f, values[Matrix.MTRANS_Y], 0.01f);

        Bitmap result = canvas.getResultBitmap();
        assertEquals(600, result.getWidth());
        // (250, 180) lies inside the moved sticker's area of 200 to 300 by 130 to 230. (150, 110)
        // lay in the old area and is now outside, so it must be transparent.
        assertEquals(Color.RED, result.getPixel(250, 180));
        assertEquals(0, Color.alpha(result.getPixel(150, 110)));
    }

    @Test
    public void deleteHandleRemovesAndEmptyTouchDeselects() {
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_UP, 150, 150);
        assertSame(sticker, canvas.getCurRemoveSticker());

        // (500, 500) is outside the sticker, so onEmptyTouch fires and nothing stays selected.
        touch(MotionEvent.ACTION_DOWN, 500, 500);
        touch(MotionEvent.ACTION_UP, 500, 500);
        assertTrue("the listener hears of the empty touch", empty[0] > 0);
        assertNull(canvas.getCurRemoveSticker());

        // Reselects the sticker first, since the previous touch left none selected.
        canvas.setCurSelected(sticker.id);
        // (100, 100) is the sticker's top-left corner, where the frame's delete handle is hit;
        // onPanelTouched then removes the sticker.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals(0, canvas.getStickersCount());
    }
}
