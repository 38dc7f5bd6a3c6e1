/*
 * Models one collage cell as a polygon of LibCollagePoint vertices and derives its drawable
 * outline and its edge-drag handles. computeCorners drops a perpendicular from the polygon's area
 * centroid onto each edge. computeOffsetPoints then moves each edge parallel to itself by
 * borderWidth and intersects neighbouring edges, and scalePoints fits the result into the margin
 * and ratio for buildPath, getBounds and buildHandles. The centroid, vertices and edgeFlags fields
 * are rewritten along that chain. Dragging runs buildHandles, then computeRange for a line id,
 * then shiftPoints.
 */
package org.ixvoro.sys.collagelib.rescollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.bitmap.BitmapLoader;

public class CollageLayout implements CollageElement {
    /**
     * Smallest distance, in point units, that computeRange keeps between a dragged vertex and the
     * neighbour it faces.
     */
    private final int minGap = 200;
    private Context context;
    /**
     * Vertices in drawing order, closed from the last back to the first; shiftPoints changes their
     * coordinates in place.
     */
    private List<LibCollagePoint> points;
    private int spacing = 0;
    private int margin = 0;
    /**
     * How far computeOffsetPoints moves each edge: toward the centroid for ordinary edges, away
     * from it for edges whose two ends share a shared-edge id.
     */
    private float borderWidth = 0.0f;
    private boolean editable = true;

    public void setPoints(List<LibCollagePoint> points) {
        this.points = points;
        // The centroid is refreshed at once, so the new list must be non-empty.
        this.centroid = computeCentroid();
    }

    private boolean locked = true;
    /**
     * Holds one flag per edge, in the order of computeCorners' result; that method fills it and
     * computeOffsetPoints reads it.
     */
    private List<Boolean> edgeFlags = new ArrayList<Boolean>();
    private String resName;
    List<PointF> vertices = null;
    private boolean selected = false;
    private boolean fullMask = false;
    private boolean floating = false;
    private boolean movable = true;

    /**
     * Area centroid rounded to whole units; it stays null until setPoints, getBounds,
     * computeCorners or computeOffsetPoints computes it.
     */
    PointF centroid;

    /**
     * Drag handle for one edge on a shared line: buildHandles sets center, edgeValue (the line id)
     * and edgeSide, and computeRange sets minBound and maxBound as the range of shift relative to
     * the current position.
     */
    public class EdgeHandle {
        private int edgeIndex = 0;
        private int edgeValue = 0;
        // 0: the edge moves along x, 1: along y
        private int edgeSide = 0;

        public int getMaxBound() {
            return maxBound;
        }

        int minBound = -3060;
        int maxBound = 3060;

        private int index = -1;
        private Point center = new Point();
        int maxEdge = 3060;
        public int getMinBound() {
            return minBound;
        }
        public int getIndex() {
            return index;
        }
        public int getMaxEdge() {
            return maxEdge;
        }
        public int getMinEdge() {
            return minEdge;
        }
        public Point getCenter() {
            return center;
        }

        int minEdge = -3060;

        public void setEdgeValue(int edgeValue) {
            this.edgeValue = edgeValue;
        }

        public void setEdgeIndex(int edgeIndex) {
            this.edgeIndex = edgeIndex;
        }

        public int getEdgeIndex() {
            return edgeIndex;
        }

        public void setMaxBound(int maxBound) {
            this.maxBound = maxBound;
        }

        public void setMinBound(int minBound) {
            this.minBound = minBound;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setMaxEdge(int maxEdge) {
            this.maxEdge = maxEdge;
        }

        public void setMinEdge(int minEdge) {
            this.minEdge = minEdge;
        }

        public void setEdgeSide(int edgeSide) {
            this.edgeSide = edgeSide;
        }

        public int getEdgeSide() {
            return edgeSide;
        }

        public int getEdgeValue() {
            return edgeValue;
        }
    }
    public CollageLayout(List<LibCollagePoint> points, int spacing, int margin, int borderWidth) {
        this.points = points;
        this.spacing = spacing;
        this.margin = margin;
        this.borderWidth = borderWidth;
        init();
        prepare();
    }
    public CollageLayout() {
    }
    public void init() {
    }
    public void setMargin(int margin) {
        this.margin = margin;
    }
    
    public int getBorderWidth() {
        // Rounds the stored float half-up for non-negative widths, e.g. 2.5f gives 3 and 2.4f
        // gives 2.
        return (int) (borderWidth + 0.5f);
    }
    public boolean isLocked() {
        return locked;
    }

    public boolean isEditable() {
        return editable;
    }
    public void prepare() {
    }

    public boolean isSelected() {
        return selected;
    }

    public String getResName() {
        return resName;
    }

    public List<LibCollagePoint> getPoints() {
        return points;
    }

    public int getMargin() {
        return margin;
    }

    /**
     * Makes a handle for each edge whose two endpoints carry the same positive x line id (side 0)
     * or y line id (side 1), centred between the matching scaled outline points; one edge can
     * yield both.
     */
    public List<EdgeHandle> buildHandles(){
        List<EdgeHandle> list = new ArrayList<EdgeHandle>();
        // scalePoints gives one point per vertex, in vertex order, only while margin > -1;
        // otherwise it gives an empty list and the get calls below have nothing to read.
        List<Point> path = scalePoints(1.0f);
        for (int i = 0; i < points.size(); i++) {
            if (i == points.size() - 1) {
                if(points.get(i).getXLineId()>0 && points.get(i).getXLineId() == points.get(0).getXLineId()) {
                    EdgeHandle handle = new EdgeHandle();
                    // Integer division truncates, e.g. x values 101 and 200 give 150.
                    handle.getCenter().x = (path.get(i).x + path.get(0).x) / 2;
                    handle.getCenter().y = (path.get(i).y + path.get(0).y) / 2;
                    handle.setEdgeValue(points.get(i).getXLineId());
                    handle.setEdgeSide(0);
                    list.add(handle);
                }
                if(points.get(i).getYLineId()>0 && points.get(i).getYLineId() == points.get(0).getYLineId()) {
                    EdgeHandle handle = new EdgeHandle();
                    handle.getCenter().x = (path.get(i).x + path.get(0).x) / 2;
                    handle.getCenter().y = (path.get(i).y + path.get(0).y) / 2;
                    // The y-side handle stores the line id through setEdgeValue, like the x-side
                    // one.
                    handle.setEdgeValue(points.get(i).getYLineId());
                    handle.setEdgeSide(1);
                    list.add(handle);
                }
            } else {
                if(points.get(i).getXLineId()>0 && points.get(i).getXLineId() == points.get(i+1).getXLineId()) {
                    EdgeHandle handle = new EdgeHandle();
                    handle.getCenter().x = (path.get(i).x + path.get(i + 1).x) / 2;
                    handle.getCenter().y = (path.get(i).y + path.get(i + 1).y) / 2;
                    handle.setEdgeValue(points.get(i).getXLineId());
                    handle.setEdgeSide(0);
                    list.add(handle);
                }
                if(points.get(i).getYLineId()>0 && points.get(i).getYLineId() == points.get(i+1).getYLineId()) {
                    EdgeHandle handle = new EdgeHandle();
                    handle.getCenter().x = (path.get(i).x + path.get(i + 1).x) / 2;
                    handle.getCenter().y = (path.get(i).y + path.get(i + 1).y) / 2;
                    handle.setEdgeValue(points.get(i).getYLineId());
                    handle.setEdgeSide(1);
                    list.add(handle);
                }
            }
        }
        return list;
    }

    public void setEditable(boolean isEditable) {
        this.editable = isEditable;
    }

    public void setSpacing(int value) {
        spacing = value;
    }
    public void setBorderWidth(int value) {
        borderWidth = value;
    }
    /**
     * Axis-aligned box from a min/max scan of scalePoints(ratio); margin must be > -1 so that the
     * list is non-empty.
     */
    public Rect getBounds(float ratio) {
        if(centroid == null) {
            centroid = computeCentroid();
        }
        List<Point> list = scalePoints(ratio);

        Rect bounds = null;
        int minX = list.get(0).x;
        int minY = list.get(0).y;
        int maxX=minX;
        int maxY=minY;
        int x, y;
        for (int i = 0; i < list.size(); i++) {
            x = list.get(i).x;
            y = list.get(i).y;
            if(maxX < x)
                maxX = x;
            if(maxY < y)
                maxY = y;
            if(minX > x)
                minX = x;
            if(minY > y)
                minY = y;
        }
        bounds = new Rect(minX, minY, maxX, maxY);
        return bounds;
    }

    public List<PointF> getOffsetPoints(float ratio) {
        // Unit scale and zero shift; ratio only enters for edges whose perpendicular from the
        // centroid is vertical.
        return computeOffsetPoints(1.0f, 1.0f, 0, 0, ratio);
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }
    public void setResName(String resName) {
        this.resName = resName;
    }

    /** The mask image covers the whole cell rather than only its polygon. */
    public void setFullMask(boolean fullMask) {
        this.fullMask = fullMask;
    }

    public boolean isFullMask() {
        return fullMask;
    }

    /** A floating cell lies over the cell listed before it instead of sharing edges with it. */
    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public boolean isFloating() {
        return floating;
    }

    /** Whether the cell's edges may be dragged. */
    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isMovable() {
        return movable;
    }
    /**
     * Returns null when resName is null. Otherwise it asks BitmapLoader with the app resources
     * first and, only if that gives null, tries again with the name under collagetemplate/.
     */
    public Bitmap loadBitmap(Context context) {
        Bitmap bitmap = null;
        if (resName != null) {
            bitmap = BitmapLoader.loadBitmap(context.getResources(), resName);
            if (bitmap == null) {
                bitmap = BitmapLoader.loadBitmap(context, "collagetemplate/" + resName);
            }
        }
        return bitmap;
    }
    /**
     * x is scaled so that the span 0..3060 maps onto margin..3060-margin; y is scaled the same way
     * and then multiplied by ratio, margin included.
     */
    public List<Point> scalePoints(float ratio) {
        //compute dest points
        List<Point> list = new ArrayList<Point>();
        List<PointF> corners = getOffsetPoints(ratio);
        // Any margin below zero skips the loop and returns an empty list.
        if(margin > -1) {
            //if need keep margin
            float scaleY = ratio;
            // E.g. margin 30 gives scaleX = 3000/3060, so a corner at x 3060 becomes (int)(3000 +
            // 1.91) + 30 = 3031 and one at x 0 becomes 0 + 30 = 30.
            float scaleX = (3060 - margin * 2) / (float) 3060;
            //move all the position by the same value for X and Y
            PointF corner;
            for (int i = 0; i < corners.size(); i++) {
                corner = corners.get(i);
                Point point = new Point();
                // For positive coordinates, the side nearer the origin than the centroid is
                // rounded to the nearest unit, while the far side is pushed one or two units
                // outward by the +1.91 before truncation.
                if (corner.x < centroid.x) {
                    point.x = (int) (corner.x * scaleX - 0.5f) + margin;
                } else {
                    point.x = (int) (corner.x * scaleX + 1.91f) + margin;
                }

                if (corner.y < centroid.y) {
                    // E.g. margin 30 and ratio 0.5 turn y 3060 into (int)(1500 + 1.91 + 15) =
                    // 1516.
                    point.y = (int) (corner.y * scaleX * scaleY - 0.5f + (margin)*scaleY);
                } else {
                    point.y = (int) (corner.y * scaleX * scaleY + 1.91f + (margin)*scaleY);
                }
                // the last corner goes to the front of the list
                if (i == corners.size() - 1) {
                    // Intersection k lies where shifted edges k and k+1 meet, near vertex k+1, and
                    // the last one lies near vertex 0. Moving it to the front lines entry i up
                    // with points.get(i).
                    list.add(0, point);
                } else {
                    list.add(point);
                }
            }
        }
        return list;
    }

    /**
     * This constructor does not call init or prepare, and it also stores resName and context;
     * centroid stays null until first use.
     */
    public CollageLayout(List<LibCollagePoint> points, int spacing, int margin, int borderWidth, String resName, Context context) {
        this.points = points;
        this.spacing = spacing;
        this.margin = margin;
        this.borderWidth = borderWidth;
        this.resName = resName;
        this.context = context;
    }
    /**
     * Builds the closed outline from scalePoints(ratio), subtracting (dx, dy), scaling each axis
     * and rounding half-up; returns null for fewer than three points.
     */
    public Path buildPath(float scaleX, float scaleY, int dx, int dy, float ratio) {
        Path path = new Path();
        //compute dest points
        List<Point> list = scalePoints(ratio);
        if(list.size() < 3) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            int x = (int) ((list.get(i).x - dx) * scaleX + 0.5f);
            int y = (int) ((list.get(i).y - dy) * scaleY + 0.5f);
            if(i==0)
                path.moveTo(x, y);
            else if(points.get(i).isCurve()) {
                i++;
                path.quadTo(x, y, (int) ((list.get(i).x - dx) * scaleX + 0.5f), (int) ((list.get(i).y - dy) * scaleY + 0.5f));
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
    /**
     * For each edge, returns the foot of the perpendicular from the centroid onto the edge's
     * infinite line, and refills edgeFlags in the same order. Edge i joins vertices i and i+1, and
     * the last edge joins vertex 0 and vertex n-1.
     */
    public List<PointF> computeCorners() {
        if(centroid == null) {
            centroid = computeCentroid();
        }
        List<PointF> corners = new ArrayList<PointF>();
        edgeFlags.clear();
        for (int i = 0; i < points.size()-1; i++) {
            PointF p0 = toPointF(points.get(i).point);
            PointF p1 = toPointF(points.get(i+1).point);
            PointF corner = projectPoint(p0, p1, centroid);
            // A zero shared-edge id never counts as shared, even when both ends carry it.
            if((points.get(i).getSharedEdgeId() != 0 && points.get(i+1).getSharedEdgeId() != 0) && points.get(i).getSharedEdgeId() == points.get(i+1).getSharedEdgeId()) {
                edgeFlags.add(true);
            } else {
                edgeFlags.add(false);
            }

            corners.add(corner);
        }
        PointF p0 = toPointF(points.get(0).point);
        PointF p1 = toPointF(points.get(points.size()-1).point);
        PointF corner = projectPoint(p0, p1, centroid);
        if((points.get(0).getSharedEdgeId() != 0 && points.get(points.size()-1).getSharedEdgeId() != 0) && points.get(0).getSharedEdgeId() == points.get(points.size()-1).getSharedEdgeId()){
            edgeFlags.add(true);
        } else {
            edgeFlags.add(false);
        }
        corners.add(corner);
        return corners;
    }

    /**
     * Shoelace centroid. E.g. the square (0,0),(100,0),(100,100),(0,100) has cross sum 20000, so a
     * = 10000 and the centroid is (50,50). The sign of a cancels, so either winding works.
     */
    public PointF computeCentroid() {
        int count = points.size();
        // The extra slot repeats vertex 0, so cross(i, i + 1) closes the polygon without index
        // wrapping.
        PointF[] polyPoints = new PointF[count+1];
        for (int idx=0; idx<count; ++idx) {
            float x = points.get(idx).point.x;
            float y = points.get(idx).point.y;
            polyPoints[idx] = new PointF(x, y);
        }
        polyPoints[count] = new PointF();
        polyPoints[count].x = polyPoints[0].x;
        polyPoints[count].y = polyPoints[0].y;

        float cx = 0;
        float cy = 0;
        float a = 0;
        for (int i=0; i<count; ++i) {
            a += cross(i, i + 1, polyPoints);
        }
        a /= 2.0f;
        for (int i=0; i<count; ++i) {
            cx += (polyPoints[i].x + polyPoints[i + 1].x) * cross(i, i + 1, polyPoints);
            cy += (polyPoints[i].y + polyPoints[i + 1].y) * cross(i, i + 1, polyPoints);
        }
        // With collinear or single-point input a is zero, and the float division yields infinity
        // or NaN rather than throwing.
        cx /= (6.0f * a);
        cy /= (6.0f * a);
        cx = Math.round(cx);
        cy = Math.round(cy);
        PointF centroid = new PointF(cx, cy);
        return centroid;
    }
    private double distance(PointF point0, PointF point1) {
        float x0 = point0.x;
        float x1 = point1.x;
        float y0 = point0.y;
        float y1 = point1.y;
        return Math.sqrt((x0-x1)*(x0-x1)+(y0-y1)*(y0-y1));
    }
    /**
     * The foot on each edge is pushed along the ray from the centroid, and a line with the edge's
     * slope is laid through the pushed point. Because that ray is perpendicular to the edge, the
     * line sits exactly borderWidth from the edge. Result k is where shifted lines k and k+1 meet.
     */
    public List<PointF> computeOffsetPoints(float scaleX, float scaleY, int dx, int dy, float ratio) {
        centroid = computeCentroid();
        //算出各边缩小的点
        float x;
        float y;
        vertices = computeCorners();
        List<PointF> points = vertices;
        List<PointF> offsetCorners = new ArrayList<>();
        List<PointF> outputPoints = new ArrayList<PointF>();
        List<LineEquation> lineEquations = new ArrayList<LineEquation>();
        for (int i = 0; i < points.size(); i++) {//计算每条边的直线方程
            double cos = cosine(centroid, points.get(i));
            double d = distance(centroid, points.get(i));
            if (cos != 0) {
                // Ordinary edges move toward the centroid because d shrinks; shared edges move
                // away from it.
                if(!edgeFlags.get(i)) {
                    x = (float) ((d - borderWidth) * cos) + centroid.x;
                } else {
                    x = (float) ((d + borderWidth) * cos) + centroid.x;
                }
            } else {
                x = centroid.x;
            }
            y = lineYAt(x, centroid, points.get(i));
            // Vertical ray: cosine returns 0 when the foot's x is within half a unit of the
            // centroid's. If lineYAt's 0.01 tolerance also holds, y is foot.y minus centroid.y
            // here, so y > 0 means the foot has the larger y; the same inward/outward rule then
            // applies with borderWidth / ratio.
            if (cos == 0) {
                if (y > 0) {
                    if (!edgeFlags.get(i)) {
                        y = points.get(i).y - borderWidth / ratio;
                    } else {
                        y = points.get(i).y + borderWidth / ratio;
                    }
                } else {
                    if (edgeFlags.get(i)) {
                        y = points.get(i).y - borderWidth / ratio;
                    } else {
                        y = points.get(i).y + borderWidth / ratio;
                    }
                }
            }

            offsetCorners.add(new PointF((x - dx) * scaleX, (y - dy) * scaleX));
            // l0 is vertex i and l1 is foot i, and both lie on edge i's line; for the closing edge
            // this is vertex n-1 and that edge's foot.
            Point l0 = this.points.get(i).point;
            PointF l1 = points.get(i);
            double k;
            double b;
            double b0;
            if (l0.x - l1.x != 0) {
                // Intercept of the line through l0 and l1, e.g. (0,10) and (10,30) give b0 = (0 -
                // 100) / (-10) = 10. With l0.x 0 the slope then comes from l1: (30 - 10) / 10 = 2.
                b0 = (l0.x * l1.y - l0.y * l1.x) / (l0.x - l1.x);
            } else {
                b0 = 0;
            }
            if(l0.x != 0) {
                k = (l0.y - b0) / l0.x;
            } else {
                k = ((l1.y - b0) / l1.x);
            }

            b = y - x * k;
            LineEquation lineEquation = new LineEquation();
            lineEquation.setSlope(k);
            lineEquation.setIntercept(b);
            lineEquation.setPoint(new PointF(x, y));
            // When l0 and l1 share an x, the edge is vertical and its slope goes unused;
            // intersections take the x of the stored point instead.
            if(l0.x - l1.x == 0) {
                lineEquation.setVertical(true);
            }

            lineEquations.add(lineEquation);
        }

        if (lineEquations.size() > 0) {
            lineEquations.add(lineEquations.get(0));
        }
        //计算每个收缩边之间的交点,生成呈现的区域
        for (int i = 0; i < lineEquations.size() - 1; i++) {
            LineEquation eq0 = lineEquations.get(i);
            LineEquation eq1 = lineEquations.get(i + 1);
            // Vertical and horizontal lines are solved directly. Otherwise y = k0x + b0 and y =
            // k1x + b1 meet at x = (b1 - b0) / (k0 - k1); e.g. y = x and y = -x + 100 meet at (50,
            // 50).
            if (eq0.isVertical()) {
                x = eq0.getPoint().x;
                y = (float) (eq1.getSlope() * x + eq1.getIntercept());
            } else if (eq1.isVertical()) {
                x = eq1.getPoint().x;
                y = (float) (eq0.getSlope() * x + eq0.getIntercept());
            } else if (eq1.getSlope() == 0) {
                y = (float) eq1.getIntercept();
                x = (float) ((y - eq0.getIntercept()) / eq0.getSlope());
            } else if (eq0.getSlope() == 0) {
                y = (float) eq0.getIntercept();
                x = (float) ((y - eq1.getIntercept()) / eq1.getSlope());
            } else {
                x = (float) ((eq1.getIntercept() - eq0.getIntercept()) / (eq0.getSlope() - eq1.getSlope()));
                y = (float) (x * eq0.getSlope() + eq0.getIntercept());
            }
            outputPoints.add(new PointF((x-dx)*scaleX, (y-dy)*scaleX));
        }
        return outputPoints;
    }


    public PointF toPointF(Point point) {
        return new PointF(point);
    }

    private double cosine(PointF p0, PointF p1) {
        // The x difference is rounded first, so the result is exactly 0 for |dx| < 0.5 (e.g.
        // centroid x 50, foot x 50.3). A foot equal to the centroid gives 0/0, which is NaN.
        return Math.round((p1.x - p0.x)) / Math.sqrt((p1.x-p0.x)*(p1.x-p0.x)+(p1.y-p0.y)*(p1.y-p0.y));
    }
    /**
     * Solves (y0 - y1)x + (x1 - x0)y + (x0y1 - x1y0) = 0 for y at x; e.g. p0 (0,0), p1 (10,20) and
     * x 5 give 10. When |x1 - x0| is 0.01 or less it returns y1 - y0 instead.
     */
    private float lineYAt(float x, PointF p0, PointF p1) {
        float x0 = p0.x;
        float y0 = p0.y;
        float x1 = p1.x;
        float y1 = p1.y;
        float a = x1 - x0;
        float b = y0 - y1;
        float c =  x0 * y1 - x1 * y0;
        float y;
        if(Math.abs(a) > 0.01) {
            y = -(c / a) - b / a * x;
        } else {
            y = -b;
        }
        return y;
    }
    public double cross(int i, int j, PointF[] p) {
        return p[i].x * p[j].y - p[j].x * p[i].y;
    }
    /**
     * Orthogonal projection onto the infinite line through p0 and p1, so the result can lie
     * outside the segment.
     */
    public PointF projectPoint(PointF p0, PointF p1, PointF point) {
        PointF projection = projectOntoLine(point.x, point.y, p0.x, p0.y, p1.x, p1.y);
        return projection;
    }

    private PointF projectOntoLine(float px, float py, float x0, float y0, float x1, float y1) {
        // will give incorrect answer if line is a point

        float dx0 = x0 - x1;
        float dy0 = y0 - y1;

        float dx1 = x1 - x0;
        float dy1 = y1 - y0;

        float dpx = px - x0;
        float dpy = py - y0;

        float magSqrd = dx0 * dx0 + dy0 * dy0;

        // t is the position from p0 (0) to p1 (1); e.g. (5,5) projected onto (0,0)-(10,0) gives t
        // 0.5 and the point (5,0).
        float t = (dx1 * dpx + dy1 * dpy) / magSqrd;
        return new PointF(x0+t*dx1, y0+t*dy1);
    }
    /**
     * Adds value to every vertex whose x line id (edge 0) or y line id (edge 1) equals idx; an idx
     * of 0 or below moves nothing.
     */
    public void shiftPoints(int idx, int edge, int value) {
        for (LibCollagePoint point : points) {
            if(edge == 0 && point.getXLineId() == idx && idx > 0){
                point.getPoint().x += value;
            }
            if(edge == 1 && point.getYLineId() ==idx && idx > 0) {
                point.getPoint().y += value;
            }
        }
    }

    /**
     * Finds how far the vertices on line id i may shift along the axis given by edge while each
     * one stays minGap from the neighbour it faces. Writes both limits, tightened by margin and
     * borderWidth, into edgeHandle and returns it.
     */
    public EdgeHandle computeRange(int i, int edge, EdgeHandle edgeHandle) {
        int minRange = 3060;
        int maxRange = -3060;
        LibCollagePoint p0, p1, p2;
        for (int j = 0; j < points.size(); j++) {
            p1 = points.get(j);
            if(j == points.size() - 1) {
                p2 = points.get(0);
            } else {
                p2 = points.get(j+1);
            }
            if(j==0) {
                p0 = points.get(points.size()-1);
            } else {
                p0 = points.get(j-1);
            }

            if(edge == 0 && p1.getXLineId() == i && i > 0){
                // If the next vertex is on the same line, edge p1-p2 is the one moving and p0
                // constrains it; otherwise p2 does.
                if(p2.getXLineId() == i) {
                    if (p0.getPoint().x >= p1.getPoint().x) {
                        // A neighbour at or past p1 caps the positive shift, and one before it
                        // caps the negative shift; e.g. p1.x 1000 with a neighbour at 1500 gives
                        // 300, and with one at 600 gives -200.
                        int range = p0.getPoint().x - minGap - p1.getPoint().x;
                        if (range < minRange)
                            minRange = range;
                    } else {
                        int range = p0.getPoint().x + minGap - p1.getPoint().x;
                        if (range > maxRange)
                            maxRange = range;
                    }
                } else {
                    if (p2.getPoint().x >= p1.getPoint().x) {
                        int range = p2.getPoint().x - minGap - p1.getPoint().x;
                        if (range < minRange)
                            minRange = range;
                    } else {
                        int range = p2.getPoint().x + minGap - p1.getPoint().x;
                        if (range > maxRange)
                            maxRange = range;
                    }
                }
            }
            if(edge == 1 && p1.getYLineId() ==i && i > 0) {
                if(i == p2.getYLineId()) {
                    if (p0.getPoint().y < p1.getPoint().y) {
                        int range = p0.getPoint().y + minGap - p1.getPoint().y;
                        if (range > maxRange)
                            maxRange = range;
                    } else {
                        int range = p0.getPoint().y - minGap - p1.getPoint().y;
                        if (range < minRange)
                            minRange = range;
                    }
                } else {
                    if (p2.getPoint().y < p1.getPoint().y) {
                        int range = p2.getPoint().y + minGap - p1.getPoint().y;
                        if (range > maxRange)
                            maxRange = range;
                    } else {
                        int range = p2.getPoint().y - minGap - p1.getPoint().y;
                        if (range < minRange)
                            minRange = range;
                    }
                }
            }
        }
        // E.g. ranges 300 and -200 with margin 10 and borderWidth 5 give maxBound 285 and minBound
        // -185. With no vertex on line i, the starting values 3060 and -3060 are tightened the
        // same way.
        edgeHandle.setMaxBound(minRange - margin - (int) borderWidth);
        edgeHandle.setMinBound(maxRange + margin + (int) borderWidth);
        return edgeHandle;
    }
}
