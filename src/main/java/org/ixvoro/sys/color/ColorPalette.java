package org.ixvoro.sys.color;

/**
 * The fixed colour table that text and background colour bars offer, in the order they show it:
 * white, greys and black, then the hues of the colour wheel from light to dark.
 */
public class ColorPalette {

    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFE0E0E0, 0xFFBDBDBD, 0xFF9E9E9E, 0xFF757575, 0xFF424242, 0xFF000000,
            0xFFFFCDD2, 0xFFEF5350, 0xFFF44336, 0xFFC62828, 0xFF8E0000,
            0xFFF8BBD0, 0xFFEC407A, 0xFFE91E63, 0xFFAD1457,
            0xFFE1BEE7, 0xFFAB47BC, 0xFF9C27B0, 0xFF6A1B9A,
            0xFFC5CAE9, 0xFF5C6BC0, 0xFF3F51B5, 0xFF283593,
            0xFFBBDEFB, 0xFF42A5F5, 0xFF2196F3, 0xFF1565C0,
            0xFFB2EBF2, 0xFF26C6DA, 0xFF00BCD4, 0xFF00838F,
            0xFFB2DFDB, 0xFF26A69A, 0xFF009688, 0xFF00695C,
            0xFFC8E6C9, 0xFF66BB6A, 0xFF4CAF50, 0xFF2E7D32,
            0xFFF0F4C3, 0xFFD4E157, 0xFFCDDC39, 0xFF9E9D24,
            0xFFFFF9C4, 0xFFFFEE58, 0xFFFFEB3B, 0xFFF9A825,
            0xFFFFE0B2, 0xFFFFA726, 0xFFFF9800, 0xFFEF6C00,
            0xFFD7CCC8, 0xFF8D6E63, 0xFF795548, 0xFF4E342E
    };

    /**
     * Holds the same value as count. Both follow the table length, so adding colours changes both.
     */
    public static final int colorCount = COLORS.length;

    public static final int count = COLORS.length;

    /**
     * The colour at the index; the index wraps around the table.
     */
    public static int getColor(int index) {
        // Java's % keeps the sign of index. With 56 colours, -1 % 56 is -1, which the next line
        // turns into 55, the last colour.
        int i = index % COLORS.length;
        return COLORS[i < 0 ? i + COLORS.length : i];
    }

    /**
     * Index of the colour (alpha included), or -1 when the table does not hold it.
     */
    public static int indexOf(int color) {
        // Linear scan that returns the first match. The comparison includes alpha.
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                return i;
            }
        }
        return -1;
    }
}
