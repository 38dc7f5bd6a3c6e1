/*
 * Holds one line as slope and intercept (y = slope * x + intercept) plus a point on it.
 * computeOffsetPoints builds one per shifted edge and intersects neighbouring ones; when vertical
 * is set it ignores the slope and takes the line's x from the point.
 */
package org.ixvoro.sys.collagelib.rescollage;

import android.graphics.PointF;

public class LineEquation implements CollageElement {
    private PointF point;

    private double slope;
    private double intercept;
    private boolean vertical = false;

    public void setPoint(PointF p) {
        this.point = p;
    }
    public double getSlope() {
        return slope;
    }

    public double getIntercept() {
        return intercept;
    }
    public PointF getPoint() {
        return point;
    }
    public void setSlope(double slope) {
        this.slope = slope;
    }

    public void setIntercept(double intercept) {
        this.intercept = intercept;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean isVertical) {
        this.vertical = isVertical;
    }


}
