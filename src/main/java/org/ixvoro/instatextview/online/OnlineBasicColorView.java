/*
 * Holds one ColorBarView that fills this frame. Colours picked on the bar go to a
 * ColorSelectListener, which is built with both this view and the text view passed to the
 * constructor.
 */
package org.ixvoro.instatextview.online;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.ixvoro.instatextview.edit.TextFixedView;
import org.ixvoro.instatextview.utils.ColorBarView;

/**
 * Text colour bar for the text of an online text sticker.
 */
public class OnlineBasicColorView extends FrameLayout implements OnlineListener {

    /**
     * Hears every colour set on the text.
     */
    public interface OnColorChangeListener {
        void onColorChanged();
    }

    /**
     * Stays null until setColorChangeListener is called.
     */
    OnColorChangeListener colorChangeListener;
    ColorBarView colorBarView;

    /**
     * The text view is given only to the bar's listener. This view does not keep a reference to
     * it.
     */
    public OnlineBasicColorView(Context context, TextFixedView textFixedView) {
        super(context);
        colorBarView = new ColorBarView(context);
        addView(colorBarView);
        colorBarView.setListener(new ColorSelectListener(this, textFixedView));
    }

    public void setColorChangeListener(OnColorChangeListener listener) {
        this.colorChangeListener = listener;
    }
}
