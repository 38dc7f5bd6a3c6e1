package org.ixvoro.sys.widget.colorgradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import org.ixvoro.sys.widget.colorpicker.ColorPickerView;

/**
 * Picks a two-colour gradient: a preview of the gradient, one swatch per end colour (tap one to
 * edit it) and a colour picker for the swatch being edited.
 */
public class ColorGradientPicker extends LinearLayout {

    private final int[] initialColors;
    final int[] colors;
    int editedIndex = 0;
    final View preview;
    final View[] swatches = new View[2];
    final ColorPickerView picker;

    public ColorGradientPicker(Context context, int[] colors) {
        super(context);
        setOrientation(VERTICAL);
        // One colour gives both ends that colour; an empty array throws. The values are copied, so
        // the caller's array is never written.
        this.initialColors = new int[]{colors[0], colors.length > 1 ? colors[1] : colors[0]};
        // colors is edited in place; initialColors stays as made, for reset().
        this.colors = initialColors.clone();
        // 8 dp in pixels; the preview is 6 and the swatches 5 of these tall.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 6));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        for (int i = 0; i < 2; i++) {
            swatches[i] = new View(context);
            swatches[i].setOnClickListener(new SwatchClickListener(this, i));
            LayoutParams lp = new LayoutParams(0, pad * 5, 1f);
            // Outer edges get no margin and the inner edges one pad each, so the swatches sit two
            // pads apart.
            lp.setMargins(i == 0 ? 0 : pad, pad, i == 0 ? pad : 0, pad);
            row.addView(swatches[i], lp);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        picker = new ColorPickerView(context, this.colors[0]);
        // Gradient colours stay opaque: with the alpha slider hidden the picker keeps alpha at
        // 0xFF.
        picker.setAlphaSliderVisible(false);
        picker.setOnColorChangedListener(new GradientColorListener(this));
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /**
     * Edits the start (0) or end (1) colour from now on.
     */
    public void editColor(int index) {
        editedIndex = index;
        // setColor does not call the listener, so switching swatches cannot overwrite either
        // colour.
        picker.setColor(colors[index]);
        refresh();
    }

    void onColorPicked(int color) {
        colors[editedIndex] = color;
        refresh();
    }

    private void refresh() {
        preview.setBackground(getGradientDrawable());
        for (int i = 0; i < 2; i++) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(colors[i]);
            // Stroke widths are in pixels, not dp.
            swatch.setStroke(i == editedIndex ? 6 : 1, 0xFF888888);
            swatches[i].setBackground(swatch);
        }
    }

    public int[] getColors() {
        return colors.clone();
    }

    /**
     * A new drawable of the gradient from the start colour (top) to the end colour (bottom).
     */
    public GradientDrawable getGradientDrawable() {
        // The drawable gets its own array, so later edits do not reach drawables already handed
        // out.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors.clone());
    }

    /**
     * Back to the colours the picker was made with.
     */
    public void reset() {
        colors[0] = initialColors[0];
        colors[1] = initialColors[1];
        editColor(0);
    }
}
