/*
 * Builds a bare Activity with InstaTextViewHelper initialised and a StickerCanvasView. host() puts
 * the 600 by 600 canvas and a given InstaTextView, filling the screen, into one FrameLayout as the
 * content view, then links the text view's shown view to the canvas. Static helpers idle the main
 * looper, search a view tree depth first for the first shown view of a class or the first shown
 * TextView with a given text, and press such a control.
 */
package org.ixvoro.instatextview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ixvoro.instatextview.textview.InstaTextView;
import org.ixvoro.instatextview.textview.InstaTextViewHelper;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.robolectric.Robolectric;

/**
 * Test host: a plain activity with a sticker canvas and a text layer over it, joined the way the
 * editors join them, and helpers to find and press controls.
 */
public class TextViews {
    public final Activity activity;
    public final StickerCanvasView canvas;

    public TextViews() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstaTextViewHelper.init(activity);
        canvas = new StickerCanvasView(activity);
    }

    public <T extends InstaTextView> T host(T textView) {
        FrameLayout root = new FrameLayout(activity);
        // Added first, so the text layer sits above the canvas in drawing and touch order.
        root.addView(canvas, new FrameLayout.LayoutParams(600, 600));
        root.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        textView.getShowTextView().setStickerCanvasView(canvas);
        // Runs posted layout work, so the returned view is ready to be used.
        idle();
        return textView;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /**
     * The first shown view of the class under root.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first in child order; a node that matches the type but is not shown falls
        // through to its children.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Presses the shown control that carries the text.
     */
    public static void click(View root, String text) {
        View control = findText(root, text);
        if (control == null) {
            throw new AssertionError("no shown control " + text);
        }
        // A label that is not clickable itself is assumed to sit directly inside its clickable
        // container. Only one level up is tried.
        View target = control.isClickable() ? control : (View) control.getParent();
        target.performClick();
        idle();
    }

    private static View findText(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text with the same characters
        // also matches.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
