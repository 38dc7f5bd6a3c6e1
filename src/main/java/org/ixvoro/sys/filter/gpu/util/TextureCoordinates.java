package org.ixvoro.sys.filter.gpu.util;

/**
 * Texture coordinates for the full-screen quad {-1,-1, 1,-1, -1,1, 1,1} (bottom-left, bottom-right,
 * top-left, top-right), turned and mirrored as a Rotation and two flips ask.
 */
public class TextureCoordinates {
    /**
     * Upright picture: the bitmap's first row (t = 0) lands on the top edge of the quad.
     */
    public static final float[] NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /**
     * Each array lists s,t per vertex in the quad order given in the class comment.
     */
    public static final float[] ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    public static final float[] ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    public static final float[] ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    private TextureCoordinates() {
    }

    /**
     * A new array each call; a null rotation counts as NORMAL. Flips mirror the coordinates after
     * the turn (s -> 1 - s horizontally, t -> 1 - t vertically).
     */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] base;
        if (rotation == Rotation.ROTATION_90) {
            base = ROTATED_90;
        } else if (rotation == Rotation.ROTATION_180) {
            base = ROTATED_180;
        } else if (rotation == Rotation.ROTATION_270) {
            base = ROTATED_270;
        } else {
            base = NO_ROTATION;
        }
        // Clone so the flips below never change the shared constant arrays.
        float[] coords = base.clone();
        // Even indices are s, odd ones t.
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = flip(coords[i]);
            }
            if (flipVertical) {
                coords[i + 1] = flip(coords[i + 1]);
            }
        }
        return coords;
    }

    private static float flip(float value) {
        // Maps 0 to 1 and every other value to 0. This is right only because every table entry is
        // exactly 0 or 1.
        return value == 0.0f ? 1.0f : 0.0f;
    }
}
