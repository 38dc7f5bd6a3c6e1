package org.ixvoro.sys.collagelib.rescollage;

import android.graphics.Point;

/**
 * One corner of a collage cell in the 3060-unit template space. anchorX and anchorY name the inner
 * dividing lines the corner lies on (0 for an outer edge), so that moving a divider moves every
 * corner that shares its id; flag 1 marks a curve control point.
 */
public class LibCollagePoint implements CollageElement {
    /**
     * Stays null until setPoint is called. getPoint hands out this same Point object, so moving it
     * moves the corner.
     */
    Point point;
    private int anchorX = 0;
    private int anchorY = 0;
    private int flag = 0;
    private int sharedEdgeId = 0;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setAnchorX(int anchorX) {
        this.anchorX = anchorX;
    }

    public void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }

    /** Id of the vertical divider (a line of constant x) this corner lies on. */
    public int getXLineId() {
        return anchorX;
    }

    /** Id of the horizontal divider (a line of constant y) this corner lies on. */
    public int getYLineId() {
        return anchorY;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Only flag 1 counts as a curve. setFlag takes any int, and every other value reads as a plain
     * corner.
     */
    public boolean isCurve() {
        return flag == 1;
    }

    /** Id of an edge this cell shares with a shape drawn over it, read from a template file. */
    public int getSharedEdgeId() {
        return sharedEdgeId;
    }

    public void setSharedEdgeId(int sharedEdgeId) {
        this.sharedEdgeId = sharedEdgeId;
    }
}
