package org.ixvoro.sys.filter.gpu.util;

/**
 * Clockwise turn of a picture, in quarter steps, as the renderers and filters apply it to their
 * texture coordinates.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * Degrees of this turn: 0, 90, 180 or 270.
     */
    public int asInt() {
        // Relies on declaration order NORMAL, 90, 180, 270; reordering the constants changes the
        // degrees.
        return ordinal() * 90;
    }

    /**
     * The turn for 0, 90, 180 or 270 degrees (360 and negative values are folded in first).
     */
    public static Rotation fromInt(int degrees) {
        // Folds any multiple of 90, e.g. -90 -> 270 and 450 -> 90; 45 ends in the exception.
        int d = ((degrees % 360) + 360) % 360;
        switch (d) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            case 0:
                return NORMAL;
            default:
                throw new IllegalStateException(degrees + " is an unknown rotation. Needs to be 0, 90, 180 or 270!");
        }
    }
}
