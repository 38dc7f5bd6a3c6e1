package org.ixvoro.sys.color;

/**
 * Looks colours up in the ColorPalette.
 */
public class ColorTable {

    /**
     * Index of the colour in the palette, or -1.
     */
    public static int indexOfColor(int color) {
        // Same lookup as ColorMapper.toIndex. Compare fully opaque colours, or nothing matches.
        return ColorPalette.indexOf(color);
    }
}
