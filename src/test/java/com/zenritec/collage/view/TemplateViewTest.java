/*
 * Each test builds a plain activity holding a 400×400 TemplateView filled with two solid-colour
 * photos, acts on the view, then renders it 600 px wide through createResult and checks single
 * pixels. In the side-by-side template the first photo lies left of x = 300 and the second right
 * of it, so one pixel on each side tells which photo sits where. The folder test reads templates
 * through TemplateProvider alone, without a view.
 */
package com.zenritec.collage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.zenritec.collage.template.TemplateProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.collagelib.res.CollageTemplateRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Rules of the collage canvas that the editors rely on: exchanging two photos, widening the gap
 * between cells, and templates read from a folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateViewTest {

    private Activity activity;
    private TemplateView view;
    /**
     * Set by the createResult callback that render() passes.
     */
    private Bitmap result;

    private TemplateView twoPhotos(int first, int second) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TemplateView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(root);
        List<Bitmap> photos = new ArrayList<>();
        for (int color : new int[]{first, second}) {
            Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            photos.add(photo);
        }
        // Template 0 of the two-photo provider places the photos side by side.
        CollageTemplateRes sideBySide = new TemplateProvider(activity, 2).getItem(0);
        view.setTemplate(sideBySide, 400, 400);
        view.setBitmapList(photos);
        view.updateBitmaps(photos, true);
        // Runs work posted to the main looper during setup, so the photos are in place before any
        // test renders.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private Bitmap render() {
        // result is read straight after the call, so this relies on the callback having run before
        // createResult returns.
        view.createResult(600, bitmap -> result = bitmap);
        return result;
    }

    private static MotionEvent event(long down, int action) {
        // Sharing one down time marks a pair of events as one gesture, and every event lands at
        // (10, 10) within the cell.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    @Test
    public void longPressThenTapExchangesThePhotos() {
        twoPhotos(Color.RED, Color.BLUE);
        assertEquals(Color.RED, render().getPixel(150, 300));

        long down = SystemClock.uptimeMillis();
        view.imageViews[0].dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN));
        // Holding past the long-press timeout, with a 100 ms margin, before the up turns the touch
        // into a long press rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.imageViews[0].dispatchTouchEvent(event(down, MotionEvent.ACTION_UP));
        down = SystemClock.uptimeMillis();
        view.imageViews[1].dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN));
        // A plain tap on the second cell then completes the exchange.
        view.imageViews[1].dispatchTouchEvent(event(down, MotionEvent.ACTION_UP));

        Bitmap swapped = render();
        assertEquals(Color.BLUE, swapped.getPixel(150, 300));
        assertEquals(Color.RED, swapped.getPixel(450, 300));
    }

    @Test
    public void innerSpacingWidensTheGapBetweenCells() {
        twoPhotos(Color.RED, Color.BLUE);
        // 12 px at 600 px wide is 61 template units from the middle line
        assertEquals(Color.RED, render().getPixel(288, 300));
        // With spacing 100 and 100, the pixels 12 px on either side of the middle line at x = 300
        // fall in the gap, which shows the background colour.
        view.setSpacing(100, 100, -1);
        view.setBackgroundColor(Color.GREEN);
        Bitmap wide = render();
        assertEquals(Color.GREEN, wide.getPixel(288, 300));
        assertEquals(Color.GREEN, wide.getPixel(312, 300));
        assertEquals(Color.RED, wide.getPixel(150, 300));
    }

    @Test
    public void folderTemplateReadsItsCellsFromTheInfoFile() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateProvider provider = new TemplateProvider(activity, 3);
        CollageTemplateRes folder = null;
        for (int i = 0; i < provider.getCount(); i++) {
            if ("g3p_2".equals(provider.getItem(i).getName())) {
                folder = provider.getItem(i);
            }
        }
        // folder stays null if no template is named g3p_2, and this line then fails with a
        // NullPointerException.
        assertEquals(3, folder.getLayouts().size());
        for (int i = 0; i < 3; i++) {
            assertTrue(folder.getLayouts().get(i).getPoints().size() >= 3);
        }
        CollageTemplateRes missing = new CollageTemplateRes();
        missing.setContext(activity);
        missing.setInfoFileName("template/none/TemplateInfo.xml");
        // An info file that does not exist yields an empty layout list rather than an exception.
        assertEquals(0, missing.getLayouts().size());
    }

    @Test
    public void colourChosenAfterAnImageFillsTheGap() {
        twoPhotos(Color.RED, Color.BLUE);
        view.setSpacing(100, 100, -1);
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.YELLOW);
        view.setBackgroundBitmap(image);
        // The colour is set after the image, and the gap shows the later choice.
        view.setBackgroundColor(Color.GREEN);
        assertEquals(Color.GREEN, render().getPixel(288, 300));
    }
}
