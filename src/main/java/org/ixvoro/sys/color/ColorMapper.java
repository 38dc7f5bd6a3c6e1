package org.ixvoro.sys.color;

/**
 * Maps a colour to its place in the ColorPalette.
 */
public class ColorMapper {

    /**
     * Index of the colour in the palette, or -1.
     */
    public static int toIndex(int color) {
        // The match includes alpha, so a translucent colour never finds its opaque entry.
        return ColorPalette.indexOf(color);
    }
}
