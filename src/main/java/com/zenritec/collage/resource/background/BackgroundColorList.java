package com.zenritec.collage.resource.background;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.ColorRes;

/**
 * Fixed list of plain background colours for the collage, from white and black through the
 * greys to bright and pastel shades.
 */
public class BackgroundColorList {
    /**
     * Display order; the colour at index i becomes the item named color_i.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, 0xFFE0E0E0, 0xFF9E9E9E, 0xFF424242,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B,
            0xFFFF9800, 0xFF795548, 0xFFFFCDD2, 0xFFE1BEE7, 0xFFBBDEFB,
            0xFFC8E6C9, 0xFFFFF9C4, 0xFFFFE0B2, 0xFFD7CCC8};

    private final List<ColorRes> items = new ArrayList<ColorRes>();

    public BackgroundColorList() {
        for (int i = 0; i < COLORS.length; i++) {
            ColorRes res = new ColorRes();
            // Names follow position, so reordering COLORS changes which colour a name stands for.
            res.setName("color_" + i);
            res.setColor(COLORS[i]);
            items.add(res);
        }
    }

    public int getCount() {
        return items.size();
    }

    public ColorRes getItem(int index) {
        // No range check: an index outside 0..getCount()-1 throws.
        return items.get(index);
    }
}
