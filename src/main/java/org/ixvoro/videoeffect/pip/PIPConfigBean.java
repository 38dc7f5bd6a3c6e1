package org.ixvoro.videoeffect.pip;

import java.util.List;

/**
 * The config.json of an unpacked PIP material: its icon, mask and overlay files, whether the
 * video behind the window is blurred, and the window rectangles in pixels of a width x height
 * frame.
 */
public class PIPConfigBean {
    private String icon;
    private String mask;
    private String overlay;
    private boolean blur;
    /**
     * Size of the frame the rects are measured in. Divide a rect's edges by it to get fractions,
     * e.g. left 180 of width 720 is 0.25.
     */
    private float width;
    private float height;
    private List<RectBean> rect;

    public String getIcon() {
        return icon;
    }

    public String getMask() {
        return mask;
    }

    public String getOverlay() {
        return overlay;
    }

    public boolean getBlur() {
        return blur;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<RectBean> getRect() {
        return rect;
    }

    /**
     * One window of the frame, in pixels.
     */
    public static class RectBean {
        private float left;
        private float top;
        private float right;
        private float bottom;

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getRight() {
            return right;
        }

        public float getBottom() {
            return bottom;
        }
    }
}
