package org.ixvoro.instatextview.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.ixvoro.sys.callback.listeners.IntCallback;
import org.ixvoro.sys.color.ColorPalette;

/**
 * A scrolling row of the palette's colours. Its listener hears the first colour once the bar is
 * shown, so that the listener knows the bar is ready, and then the colour of every tap.
 */
public class ColorBarView extends HorizontalScrollView {
    private final LinearLayout row;
    private IntCallback listener;
    private boolean readyReported;

    public ColorBarView(Context context) {
        this(context, null);
    }

    public ColorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        int size = PanelButtons.dp(context, 32);
        int margin = PanelButtons.dp(context, 4);
        for (int i = 0; i < ColorPalette.colorCount; i++) {
            View swatch = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(ColorPalette.getColor(i));
            shape.setStroke(1, 0x66FFFFFF);
            swatch.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setTag(i);
            swatch.setOnClickListener(new SwatchClickListener());
            row.addView(swatch, lp);
        }
    }

    private class SwatchClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.accept(ColorPalette.getColor((Integer) v.getTag()));
            }
        }
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!readyReported) {
            readyReported = true;
            post(new ReadyRunnable());
        }
    }

    private class ReadyRunnable implements Runnable {
        @Override
        public void run() {
            if (listener != null && ColorPalette.colorCount > 0) {
                listener.accept(ColorPalette.getColor(0));
            }
        }
    }

    /**
     * The swatch views, in palette order.
     */
    public View getSwatch(int index) {
        return row.getChildAt(index);
    }
}
