/*
 * Builds the ordered list of collage templates for one photo-count group and serves it by position
 * through the ImageResSource methods getCount and getItem. Either constructor turns 10 dp into one
 * value used as both spacing and frame width. It then calls loadTemplates, which clears the shared
 * templates list and, by the group value pin, appends inline templates or pack templates. Inline
 * templates have cells drawn as polygons on a 3060 by 3060 grid, while pack templates point to an
 * asset folder; groups 5 to 9 go to CollageTemplateBuilder. For group 1, setCanvasSize must run
 * before loadTemplates, because the stored size decides whether an aspect-matched first template
 * is added.
 */
package com.zenritec.collage.template;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.collagelib.rescollage.CollageLayout;
import org.ixvoro.sys.collagelib.rescollage.LibCollagePoint;
import org.ixvoro.sys.collagelib.res.CollageTemplateRes;
import org.ixvoro.sys.io.FileLocation;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

/**
 * A template source for a collage picker. Position n in getItem is the n-th template appended by
 * the latest loadTemplates call, so the order of the add calls below is the order callers see. In
 * groups 1 to 4, each inline template has as many layouts as the group number. The pack templates
 * in groups 2 to 4 are given that same number as their photo count.
 */
public class TemplateProvider implements ImageResSource {
    /**
     * Kept for the dp conversions in the constructors, for every CollageLayout built with a mask
     * asset, for pack templates through setContext, and for the CollageTemplateBuilder calls in
     * groups 5 to 9.
     */
    private Context context;
    /**
     * Owned by this provider and filled only by loadTemplates, addTemplates and the builder calls
     * that receive this list. Its contents are replaced, not merged, on each loadTemplates call,
     * so positions held by a caller become stale after a reload.
     */
    private List<CollageTemplateRes> templates = new ArrayList<>();
    /**
     * Zero means no canvas size is known. Group 1 adds its aspect-matched template only when this
     * and canvasHeight are both above zero.
     */
    private int canvasWidth = 0;
    private int canvasHeight = 0;

    /**
     * Used when the group 1 list should start with a template shaped like the target canvas. For
     * other pin values the width and height arguments are ignored and the canvas fields stay 0.
     */
    public TemplateProvider(Context context, int pin, int canvasWidth, int canvasHeight) {
        this.context = context;
        // The value converted from 0 dp is passed as the radius argument of loadTemplates, and
        // from there as the round radius of most templates.
        int borderWidth = ScreenUtils.dip2px(this.context, 0.0f);
        // The same 10 dp pixel value is passed twice, becoming both spacing and lineW inside
        // loadTemplates.
        int margin = ScreenUtils.dip2px(this.context, 10.0f);
        if (pin == 1) {
            // If either side is zero, the 300 by 400 default applies. loadTemplates then computes
            // a cell width of 2295 and a left offset of 382 for it.
            if (canvasWidth == 0 || canvasHeight == 0) {
                canvasWidth = 300;
                canvasHeight = 400;
            }
            // This must come before loadTemplates, because that method reads the canvas fields
            // while building group 1; setting the size afterwards has no effect until the next
            // reload.
            setCanvasSize(canvasWidth, canvasHeight);
        }
        loadTemplates(margin, margin, borderWidth, pin);
    }

    /**
     * Canvas fields are never set here, so for group 1 the aspect template is skipped and the list
     * starts with g1_1 at position 0.
     */
    public TemplateProvider(Context context, int pin) {
        this.context = context;
        int borderWidth = ScreenUtils.dip2px(this.context, 0.0f);
        int margin = ScreenUtils.dip2px(this.context, 10.0f);
        loadTemplates(margin, margin, borderWidth, pin);
    }

    /**
     * Only stores the size and does not rebuild anything. Call loadTemplates afterwards to get a
     * group 1 list whose first template matches the new aspect ratio.
     */
    public void setCanvasSize(int canvasWidth, int canvasHeight) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    /**
     * Rebuilds the list for one group. spacing and lineW feed the CollageLayout constructors in
     * groups 2 to 4, and radius becomes the round radius of most templates. If pin is outside 1 to
     * 9, the list is left empty. The layouts and points variables are reassigned to a fresh list
     * before each template. Each CollageLayout and each template therefore keeps its own lists.
     */
    public void loadTemplates(int spacing, int lineW, int radius, int pin) {
        // Clearing first means a second call replaces the earlier templates instead of appending
        // duplicates after them.
        this.templates.clear();
        List<CollageLayout> layouts = new ArrayList();
        CollageLayout layout = new CollageLayout();
        List<LibCollagePoint> points = new ArrayList();
        if (pin == 1) {
            int base;
            // Both sides must be positive. A size of 0 by 400 would otherwise divide into a zero
            // width and produce a degenerate rectangle.
            if (this.canvasWidth > 0 && this.canvasHeight > 0) {
                int x;
                int y;
                int width;
                int height;
                // fits the canvas aspect ratio into the 3060 x 3060 template square
                if (this.canvasHeight > this.canvasWidth) {
                    // Portrait example: a 300 by 400 canvas gives 300 * 3060 / 400 = 2295.0.
                    // Adding 0.5 and truncating keeps 2295, so the cell is 2295 wide and 3060
                    // tall.
                    width = (int) (this.canvasWidth * 3060.0f / this.canvasHeight + 0.5f);
                    // Integer division drops half a unit on odd remainders. For width 2295 the
                    // spare 765 gives x = 382, leaving 383 on the right.
                    x = (3060 - width) / 2;
                    y = 0;
                    height = 3060;
                } else {
                    // Landscape or square example: a 1600 by 900 canvas gives 900 * 3060 / 1600 =
                    // 1721.25, and rounding gives 1721. y = (3060 - 1721) / 2 = 669. A square
                    // canvas lands here with height 3060 and y 0.
                    height = (int) (this.canvasHeight * 3060.0f / this.canvasWidth + 0.5f);
                    y = (3060 - height) / 2;
                    x = 0;
                    width = 3060;
                }
                layouts = new ArrayList();
                points = new ArrayList();
                // Corners are added top-left, top-right, bottom-right, bottom-left in screen
                // coordinates where y grows downward. Every rectangular cell in this class uses
                // this order.
                points.add(makePoint(x, y));
                points.add(makePoint(x + width, y));
                points.add(makePoint(x + width, y + height));
                points.add(makePoint(x, y + height));
                // Unlike the fixed templates below, this single cell is built with zeros for all
                // three numeric layout arguments. It is also created with round radius 0.
                layouts.add(new CollageLayout(points, 0, 0, 0));
                this.templates.add(createTemplate("g1_n_c", WBImageRes.FitType.TITLE, "template/g1_n_c.png", layouts, 10, 0, lineW));
                // base is the list position of the next template: 1 when g1_n_c took position 0,
                // and 0 otherwise.
                base = 1;
            } else {
                base = 0;
            }
            layouts = new ArrayList();
            points = new ArrayList();
            // g1_1 is a square inset 30 units on each side. Group 1 layouts pass the fixed values
            // 10, 30 and 30 rather than the spacing and lineW given to loadTemplates.
            points.add(makePoint(30, 30));
            points.add(makePoint(3030, 30));
            points.add(makePoint(3030, 3030));
            points.add(makePoint(30, 3030));
            layouts.add(new CollageLayout(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_1", WBImageRes.FitType.TITLE, "template/g1_1.png", layouts, 10, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            // The full-canvas square is combined with the heart mask asset through the masked
            // CollageLayout constructor. setFullMask(true) is then applied to the resulting
            // layout.
            layout = new CollageLayout(points, 10, 30, 30, "template/mask/mask_heart.png", this.context);
            layout.setFullMask(true);
            layouts.add(layout);
            this.templates.add(createTemplate("g1_n_6", WBImageRes.FitType.TITLE, "template/g1_n_6.png", layouts, 10, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            // Same full-canvas square as g1_n_6 but with the circle mask asset. Unlike g1_n_6,
            // this layout is also marked not movable.
            layout = new CollageLayout(points, 10, 30, 30, "template/mask/mask_circle.png", this.context);
            layout.setFullMask(true);
            layout.setMovable(false);
            layouts.add(layout);
            this.templates.add(createTemplate("g1_n_5", WBImageRes.FitType.TITLE, "template/g1_n_5.png", layouts, 10, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            // An eight-point outline spanning x 386 to 2680, with a dip at the top centre (1532,
            // 686) between two peaks at y 386 and a single point at the bottom (1533, 2676).
            points.add(makePoint(933, 386));
            points.add(makePoint(1532, 686));
            points.add(makePoint(2133, 386));
            points.add(makePoint(2680, 850));
            points.add(makePoint(2680, 1653));
            points.add(makePoint(1533, 2676));
            points.add(makePoint(386, 1653));
            points.add(makePoint(386, 850));
            layouts.add(new CollageLayout(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_n_1", WBImageRes.FitType.TITLE, "template/g1_n_1.png", layouts, 10, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            // A diamond centred on (1530, 1530) whose four vertices are 1220 units from the centre
            // along each axis.
            points.add(makePoint(1530, 310));
            points.add(makePoint(2750, 1530));
            points.add(makePoint(1530, 2750));
            points.add(makePoint(310, 1530));
            layouts.add(new CollageLayout(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_n_2", WBImageRes.FitType.TITLE, "template/g1_n_2.png", layouts, 10, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            // A hexagon centred on x 1530, with vertices at top and bottom (y 310 and 2750) and
            // vertical sides at x 409 and 2650.
            points.add(makePoint(1530, 310));
            points.add(makePoint(2650, 920));
            points.add(makePoint(2650, 2138));
            points.add(makePoint(1530, 2750));
            points.add(makePoint(409, 2138));
            points.add(makePoint(409, 920));
            layouts.add(new CollageLayout(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_n_3", WBImageRes.FitType.TITLE, "template/g1_n_3.png", layouts, 10, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            // A slanted quadrilateral: the top edge runs from x 852 to 2994 and the bottom edge
            // from 63 to 2207, both sides leaning the same way.
            points.add(makePoint(852, 64));
            points.add(makePoint(2994, 64));
            points.add(makePoint(2207, 2994));
            points.add(makePoint(63, 2994));
            layouts.add(new CollageLayout(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_n_4", WBImageRes.FitType.TITLE, "template/g1_n_4.png", layouts, 10, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            // g1_2 fills the whole grid. It passes 0 both to the layout and as round radius, so it
            // stays square-cornered whatever radius loadTemplates received.
            layouts.add(new CollageLayout(points, 0, 0, 0));
            this.templates.add(createTemplate("g1_2", WBImageRes.FitType.TITLE, "template/g1_2.png", layouts, 0, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            // g1_3 is a full-height band from x 500 to 2560. From here to the end of group 1, the
            // round radius comes from the radius argument instead of the literal 10.
            points.add(makePoint(500, 0));
            points.add(makePoint(2560, 0));
            points.add(makePoint(2560, 3060));
            points.add(makePoint(500, 3060));
            layouts.add(new CollageLayout(points, 10, 0, 0));
            this.templates.add(createTemplate("g1_3", WBImageRes.FitType.TITLE, "template/g1_3.png", layouts, radius, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            // The horizontal counterpart of g1_3: a full-width band from y 500 to 2560.
            points.add(makePoint(0, 500));
            points.add(makePoint(3060, 500));
            points.add(makePoint(3060, 2560));
            points.add(makePoint(0, 2560));
            layouts.add(new CollageLayout(points, 10, 0, 0));
            this.templates.add(createTemplate("g1_4", WBImageRes.FitType.TITLE, "template/g1_4.png", layouts, radius, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            // A narrower full-height band than g1_3, running from x 750 to 2310, 1560 units wide.
            points.add(makePoint(750, 0));
            points.add(makePoint(2310, 0));
            points.add(makePoint(2310, 3060));
            points.add(makePoint(750, 3060));
            layouts.add(new CollageLayout(points, 10, 0, 0));
            this.templates.add(createTemplate("g1_5", WBImageRes.FitType.TITLE, "template/g1_5.png", layouts, radius, base, lineW));
            base++;
            layouts = new ArrayList();
            points = new ArrayList();
            // A centred square inset 300 units on every side, so it spans 300 to 2760 on both
            // axes.
            points.add(makePoint(300, 300));
            points.add(makePoint(2760, 300));
            points.add(makePoint(2760, 2760));
            points.add(makePoint(300, 2760));
            layouts.add(new CollageLayout(points, 10, 0, 0));
            this.templates.add(createTemplate("g1_10", WBImageRes.FitType.TITLE, "template/g1_10.png", layouts, radius, base, lineW));
        } else if (pin == 2) {
            // Group 2 is built in addTemplates starting at position 0, which is valid because the
            // list was just cleared.
            addTemplates(spacing, lineW, radius, 0);
        } else if (pin == 3) {
            // Group 3 begins with grid splits. Points on the canvas corners use makePoint without
            // anchors. Points on an internal divider use makeAnchoredPoint. Each cell touching
            // that divider repeats the same coordinates and anchor values, so the three g3_5 cells
            // all carry x 1530 with anchor X 1.
            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(0, 0));
            // Coordinates on the outer border get anchor 0 on that axis. For example, (1530, 0)
            // has anchor X 1 for the divider and anchor Y 0 for the top edge.
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makePoint(3060, 0));
            // The right column splits at y 1530. That divider's end on the right border is (3060,
            // 1530) with anchors (0, 1), and its inner end at (1530, 1530) has anchors (1, 1).
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            // In this group the sixth argument follows list position: g3_5 is 0, g3_6 is 1 and so
            // on. The four pack templates later take positions 6 to 9, which is why the next
            // literal jumps to 10.
            this.templates.add(createTemplate("g3_5", WBImageRes.FitType.TITLE, "template/g3_5.png", layouts, radius, 0, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_6 mirrors g3_5: two stacked quadrants on the left split at y 1530, and one
            // full-height cell on the right from x 1530.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g3_6", WBImageRes.FitType.TITLE, "template/g3_6.png", layouts, radius, 1, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_8 has two top quadrants and one full-width bottom half. The bottom cell's corners
            // (0, 3060) and (3060, 1530) are written as anchored points with zero or border
            // anchors.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makeAnchoredPoint(3060, 0, 0, 0));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(0, 3060, 0, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g3_8", WBImageRes.FitType.TITLE, "template/g3_8.png", layouts, radius, 2, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_7 flips g3_8: one full-width top half, and two bottom quadrants meeting at x 1530
            // with anchor X 1.
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g3_7", WBImageRes.FitType.TITLE, "template/g3_7.png", layouts, radius, 3, lineW));
            layouts = new ArrayList();
            // rectPoints takes left, right, top, bottom. These three overlapping boxes each carry
            // their own mask asset. These masked layouts pass 0 and then lineW twice instead of
            // lineW and spacing.
            points = rectPoints(68, 2992, 68, 1613);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/3/g3_n_9/img_1.png", this.context));
            points = rectPoints(68, 2992, 1428, 2991);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/3/g3_n_9/img_2.png", this.context));
            points = rectPoints(855, 2205, 925, 2046);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/3/g3_n_9/img_3.png", this.context));
            this.templates.add(createTemplate("g3_n_9", WBImageRes.FitType.TITLE, "template/g3_n_9.png", layouts, radius, 4, lineW));
            layouts = new ArrayList();
            points = rectPoints(69, 2992, 68, 1644);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/3/g3_n_10/img_1.png", this.context));
            points = rectPoints(69, 2992, 1428, 2991);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/3/g3_n_10/img_2.png", this.context));
            // The third g3_n_10 cell is a 1028-unit square centred near (1530, 1530). It overlaps
            // both wide cells above and below it.
            points = rectPoints(1016, 2044, 1016, 2044);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/3/g3_n_10/img_3.png", this.context));
            this.templates.add(createTemplate("g3_n_10", WBImageRes.FitType.TITLE, "template/g3_n_10.png", layouts, radius, 5, lineW));
            // Pack templates carry no layouts here; createPackTemplate records only the asset
            // folder, the photo count 3 and the frame values.
            this.templates.add(createPackTemplate("g3p_2", "template/3/2/", 3, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g3p_3", "template/3/3/", 3, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g3p_4", "template/3/4/", 3, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g3p_5", "template/3/5/", 3, 1, "2", lineW, radius));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_n_1 cuts the grid with two parallel diagonals: a top triangle, a middle
            // four-point band from (0, 1530) to (3060, 1530), and a bottom triangle. None of these
            // points is anchored.
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(0, 1530));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(0, 1530));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 1530));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(0, 3060));
            points.add(makePoint(3060, 1530));
            points.add(makePoint(3060, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g3_n_1", WBImageRes.FitType.TITLE, "template/g3_n_1.png", layouts, radius, 10, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_n_2: the three cells meet at (1444, 1502). This point sits within a unit of the
            // line from (0, 1020) to (3060, 2040) that bounds the bottom cell.
            points.add(makePoint(0, 0));
            points.add(makePoint(2040, 0));
            points.add(makePoint(1444, 1502));
            points.add(makePoint(0, 1020));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(2040, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 2040));
            points.add(makePoint(1444, 1502));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(0, 1020));
            points.add(makePoint(3060, 2040));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g3_n_2", WBImageRes.FitType.TITLE, "template/g3_n_2.png", layouts, radius, 11, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_n_3 has three 1020-wide slanted columns. Each column's top and bottom are offset
            // by 620 in alternating directions, so neighbours share whole slanted edges.
            points.add(makePoint(0, 620));
            points.add(makePoint(1020, 0));
            points.add(makePoint(1020, 2440));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1020, 0));
            points.add(makePoint(2040, 620));
            points.add(makePoint(2040, 3060));
            points.add(makePoint(1020, 2440));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(2040, 620));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 2440));
            points.add(makePoint(2040, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g3_n_3", WBImageRes.FitType.TITLE, "template/g3_n_3.png", layouts, radius, 12, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_1 has three full-width rows with dividers at y 1020 (anchor Y 1) and y 2040
            // (anchor Y 2). Each divider's points appear in both rows that touch it.
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1020, 0, 1));
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            points.add(makeAnchoredPoint(3060, 1020, 0, 1));
            points.add(makeAnchoredPoint(3060, 2040, 0, 2));
            points.add(makeAnchoredPoint(0, 2040, 0, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 2040, 0, 2));
            points.add(makeAnchoredPoint(3060, 2040, 0, 2));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g3_1", WBImageRes.FitType.TITLE, "template/g3_1.png", layouts, radius, 13, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_2 is the column version of g3_1: dividers at x 1020 with anchor X 1 and at x 2040
            // with anchor X 2.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1020, 0, 1, 0));
            points.add(makeAnchoredPoint(1020, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1020, 0, 1, 0));
            points.add(makeAnchoredPoint(2040, 0, 2, 0));
            points.add(makeAnchoredPoint(2040, 3060, 2, 0));
            points.add(makeAnchoredPoint(1020, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(2040, 0, 2, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(2040, 3060, 2, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g3_2", WBImageRes.FitType.TITLE, "template/g3_2.png", layouts, radius, 14, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            // From here through g3_n_6, the numeric layout argument is radius instead of the
            // literal 10 used by the grid templates above.
            layouts.add(new CollageLayout(points, radius, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1530, 340));
            points.add(makePoint(2720, 1530));
            points.add(makePoint(1530, 2720));
            points.add(makePoint(340, 1530));
            // Both diamonds are centred on (1530, 1530) and sit over the full-canvas first cell.
            // Each is marked floating and not movable before being added.
            layout = new CollageLayout(points, radius, lineW, spacing);
            layout.setFloating(true);
            layout.setMovable(false);
            layouts.add(layout);

            points = new ArrayList();
            points.add(makePoint(455, 1530));
            points.add(makePoint(1530, 455));
            points.add(makePoint(2606, 1530));
            points.add(makePoint(1530, 2606));
            layout = new CollageLayout(points, radius, lineW, spacing);
            layout.setFloating(true);
            layout.setMovable(false);
            layouts.add(layout);

            this.templates.add(createTemplate("g3_n_4", WBImageRes.FitType.TITLE, "template/g3_n_4.png", layouts, radius, 15, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, radius, lineW, spacing));

            points = new ArrayList();
            // Two flat-sided hexagons centred near x 2354, one around y 833 and one around y 2227,
            // floating over the full-canvas cell on the right side.
            points.add(makePoint(1880, 559));
            points.add(makePoint(2354, 286));
            points.add(makePoint(2828, 559));
            points.add(makePoint(2828, 1107));
            points.add(makePoint(2354, 1380));
            points.add(makePoint(1880, 1107));
            layout = new CollageLayout(points, radius, lineW, spacing);
            layout.setFloating(true);
            layout.setMovable(false);
            layouts.add(layout);

            points = new ArrayList();
            points.add(makePoint(1880, 1953));
            points.add(makePoint(2354, 1680));
            points.add(makePoint(2828, 1953));
            points.add(makePoint(2828, 2501));
            points.add(makePoint(2354, 2774));
            points.add(makePoint(1880, 2501));
            layout = new CollageLayout(points, radius, lineW, spacing);
            layout.setFloating(true);
            layout.setMovable(false);
            layouts.add(layout);

            this.templates.add(createTemplate("g3_n_5", WBImageRes.FitType.TITLE, "template/g3_n_5.png", layouts, radius, 16, lineW));
            layouts = new ArrayList();
            // g3_n_7 has one tall box on the left and two boxes stacked on the right, none
            // touching another. These layouts pass 0 and lineW twice, with no mask asset.
            points = rectPoints(251, 1709, 281, 2779);
            layouts.add(new CollageLayout(points, 0, lineW, lineW));
            points = rectPoints(1980, 2814, 479, 1313);
            layouts.add(new CollageLayout(points, 0, lineW, lineW));
            points = rectPoints(1902, 2736, 1789, 2623);
            layouts.add(new CollageLayout(points, 0, lineW, lineW));
            this.templates.add(createTemplate("g3_n_7", WBImageRes.FitType.TITLE, "template/g3_n_7.png", layouts, radius, 17, lineW));
            layouts = new ArrayList();
            // g3_n_8 has a 1499 by 1499 square on the left and two 831-unit squares stacked on the
            // right.
            points = rectPoints(274, 1773, 294, 1793);
            layouts.add(new CollageLayout(points, 0, lineW, lineW));
            points = rectPoints(1954, 2785, 825, 1656);
            layouts.add(new CollageLayout(points, 0, lineW, lineW));
            points = rectPoints(1954, 2785, 1934, 2765);
            layouts.add(new CollageLayout(points, 0, lineW, lineW));
            this.templates.add(createTemplate("g3_n_8", WBImageRes.FitType.TITLE, "template/g3_n_8.png", layouts, radius, 18, lineW));

            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, radius, lineW, spacing));

            points = new ArrayList();
            // Over a full-canvas cell, the eight-point outline of g1_n_1 is split into left and
            // right halves meeting along a wavy seam near x 1530. Each half lists its own seam
            // vertices, so their seam coordinates are close but not identical.
            points.add(makePoint(386, 932));
            points.add(makePoint(926, 475));
            points.add(makePoint(1490, 757));
            points.add(makePoint(1566, 1500));
            points.add(makePoint(1452, 2244));
            points.add(makePoint(1494, 2722));
            points.add(makePoint(386, 1740));
            layouts.add(new CollageLayout(points, radius, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1527, 776));
            points.add(makePoint(2133, 475));
            points.add(makePoint(2674, 932));
            points.add(makePoint(2674, 1740));
            points.add(makePoint(1532, 2756));
            points.add(makePoint(1487, 2244));
            points.add(makePoint(1600, 1500));
            layouts.add(new CollageLayout(points, radius, lineW, spacing));

            this.templates.add(createTemplate("g3_n_6", WBImageRes.FitType.TITLE, "template/g3_n_6.png", layouts, radius, 19, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3X_12 has three 770-wide columns, each starting lower than the previous (y 260,
            // 610, 970). This gives a stepped arrangement with margins around every cell.
            points.add(makePoint(190, 260));
            points.add(makePoint(960, 260));
            points.add(makePoint(960, 2100));
            points.add(makePoint(190, 2100));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = new ArrayList();
            points.add(makePoint(1150, 610));
            points.add(makePoint(1920, 610));
            points.add(makePoint(1920, 2450));
            points.add(makePoint(1150, 2450));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = new ArrayList();
            points.add(makePoint(2110, 970));
            points.add(makePoint(2880, 970));
            points.add(makePoint(2880, 2710));
            points.add(makePoint(2110, 2710));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            this.templates.add(createTemplate("g3X_12", WBImageRes.FitType.TITLE, "template/Artboard3_12.png", layouts, radius, 20, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3X_10 has two 1120-unit squares stacked on the left and one tall cell on the right
            // spanning y 270 to 2810.
            points.add(makePoint(270, 270));
            points.add(makePoint(1390, 270));
            points.add(makePoint(1390, 1390));
            points.add(makePoint(270, 1390));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = new ArrayList();
            points.add(makePoint(270, 1660));
            points.add(makePoint(1390, 1660));
            points.add(makePoint(1390, 2780));
            points.add(makePoint(270, 2780));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = new ArrayList();
            points.add(makePoint(1660, 270));
            points.add(makePoint(2780, 270));
            points.add(makePoint(2780, 2810));
            points.add(makePoint(1660, 2810));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            this.templates.add(createTemplate("g3X_10", WBImageRes.FitType.TITLE, "template/Artboard3_10.png", layouts, radius, 21, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3_13 mirrors g3X_10: a tall cell on the left and two stacked cells on the right.
            points.add(makePoint(270, 270));
            points.add(makePoint(1390, 270));
            points.add(makePoint(1390, 2810));
            points.add(makePoint(270, 2810));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = new ArrayList();
            points.add(makePoint(1660, 270));
            points.add(makePoint(2780, 270));
            points.add(makePoint(2780, 1380));
            points.add(makePoint(1660, 1380));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = new ArrayList();
            points.add(makePoint(1660, 1660));
            points.add(makePoint(2780, 1660));
            points.add(makePoint(2780, 2780));
            points.add(makePoint(1660, 2780));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            this.templates.add(createTemplate("g3_13", WBImageRes.FitType.TITLE, "template/Artboard3_13.png", layouts, radius, 22, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g3X_4 has three 860-unit squares on a descending diagonal from the top-left to the
            // bottom-right.
            points.add(makePoint(240, 120));
            points.add(makePoint(1100, 120));
            points.add(makePoint(1100, 960));
            points.add(makePoint(240, 960));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = new ArrayList();
            points.add(makePoint(1100, 1100));
            points.add(makePoint(1960, 1100));
            points.add(makePoint(1960, 1960));
            points.add(makePoint(1100, 1960));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = new ArrayList();
            points.add(makePoint(1950, 2080));
            points.add(makePoint(2810, 2080));
            points.add(makePoint(2810, 2940));
            points.add(makePoint(1950, 2940));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            this.templates.add(createTemplate("g3X_4", WBImageRes.FitType.TITLE, "template/Artboard3_4.png", layouts, radius, 23, lineW));
            // These pack templates are appended after g3X_4, so their positions follow all the
            // inline group 3 templates. The folder path must end with a slash, since
            // createPackTemplate appends file names directly.
            this.templates.add(createPackTemplate("g3p_1", "template/3/1/", 3, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g3p_6", "template/3/6/", 3, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g3p_7", "template/3/7/", 3, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g3p_8", "template/3/8/", 3, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g3p_9", "template/3/9/", 3, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g3p_10", "template/3/10/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_11", "template/3/11/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_12", "template/3/12/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_13", "template/3/13/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_14", "template/3/14/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_15", "template/3/15/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_16", "template/3/16/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_17", "template/3/17/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_18", "template/3/18/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_19", "template/3/19/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_20", "template/3/20/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_21", "template/3/21/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_22", "template/3/22/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_23", "template/3/23/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_24", "template/3/24/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_25", "template/3/25/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_26", "template/3/26/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_27", "template/3/27/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_28", "template/3/28/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_29", "template/3/29/", 3, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g3p_30", "template/3/30/", 3, 1, "3", lineW, radius));
        } else if (pin == 4) {
            // g4_1 is four quadrants meeting at (1530, 1530). That centre point carries anchors
            // (1, 1) in all four cells, while the midpoints of the outer edges carry 0 on the
            // border axis.
            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_1", WBImageRes.FitType.TITLE, "template/g4_1.png", layouts, radius, 0, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_2 has three rows in the left half, divided at y 1020 (anchor Y 1) and 2040
            // (anchor Y 2), beside one full-height right half.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makeAnchoredPoint(1530, 1020, 1, 1));
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            points.add(makeAnchoredPoint(1530, 1020, 1, 1));
            points.add(makeAnchoredPoint(1530, 2040, 1, 2));
            points.add(makeAnchoredPoint(0, 2040, 0, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 2040, 0, 2));
            points.add(makeAnchoredPoint(1530, 2040, 1, 2));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_2", WBImageRes.FitType.TITLE, "template/g4_2.png", layouts, radius, 1, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_3 mirrors g4_2: one full-height left half, with the right half split into three
            // rows by the same two anchored dividers.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 0, 1, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1020, 0, 1));
            points.add(makeAnchoredPoint(1530, 1020, 1, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 1020, 1, 1));
            points.add(makeAnchoredPoint(3060, 1020, 0, 1));
            points.add(makeAnchoredPoint(3060, 2040, 0, 2));
            points.add(makeAnchoredPoint(1530, 2040, 1, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 2040, 1, 2));
            points.add(makeAnchoredPoint(3060, 2040, 0, 2));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1530, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_3", WBImageRes.FitType.TITLE, "template/g4_3.png", layouts, radius, 2, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_4 has a full-width top half over three bottom columns divided at x 1020 (anchor X
            // 1) and 2040 (anchor X 2).
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            points.add(makeAnchoredPoint(1020, 1530, 1, 1));
            points.add(makeAnchoredPoint(1020, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1020, 1530, 1, 1));
            points.add(makeAnchoredPoint(2040, 1530, 2, 1));
            points.add(makeAnchoredPoint(2040, 3060, 2, 0));
            points.add(makeAnchoredPoint(1020, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(2040, 1530, 2, 1));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(2040, 3060, 2, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_4", WBImageRes.FitType.TITLE, "template/g4_4.png", layouts, radius, 3, lineW));
            layouts = new ArrayList();
            // g4_n_15 has four boxes in a two by two arrangement, each with its own mask image
            // numbered 1 to 4.
            points = rectPoints(410, 1437, 475, 1509);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_15/img_1.png", this.context));
            points = rectPoints(1605, 2639, 481, 1508);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_15/img_2.png", this.context));
            points = rectPoints(420, 1454, 1659, 2686);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_15/img_3.png", this.context));
            points = rectPoints(1602, 2629, 1675, 2709);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_15/img_4.png", this.context));
            this.templates.add(createTemplate("g4_n_15", WBImageRes.FitType.TITLE, "template/g4_n_15.png", layouts, radius, 3, lineW));
            layouts = new ArrayList();
            // All four g4_n_16 cells reuse img_1.png from the g4_n_16 mask folder, so editing that
            // one asset changes every cell of this template.
            points = rectPoints(180, 1738, 194, 1752);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_16/img_1.png", this.context));
            points = rectPoints(1838, 2874, 208, 1244);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_16/img_1.png", this.context));
            points = rectPoints(1527, 2563, 1231, 2267);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_16/img_1.png", this.context));
            points = rectPoints(489, 1525, 1826, 2862);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_16/img_1.png", this.context));
            this.templates.add(createTemplate("g4_n_16", WBImageRes.FitType.TITLE, "template/g4_n_16.png", layouts, radius, 4, lineW));
            // The first three group 4 pack templates come here, before g4_x; the rest are appended
            // at the end of the branch.
            this.templates.add(createPackTemplate("g4p_1", "template/4/1/", 4, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g4p_2", "template/4/2/", 4, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g4p_8", "template/4/8/", 4, 1, "2", lineW, radius));
            layouts = new ArrayList();
            points = new ArrayList();
            // The four g4_x rectangles overlap rather than tile. The first spans 0 to 1980 and the
            // third starts at 1080, so they share the 1080 to 1980 square. Each carries its own
            // mask image.
            points.add(makePoint(0, 0));
            points.add(makePoint(1980, 0));
            points.add(makePoint(1980, 1980));
            points.add(makePoint(0, 1980));
            layouts.add(new CollageLayout(points, 10, lineW, spacing, "template/mask/4/g_4x/img1.png", this.context));

            points = new ArrayList();
            points.add(makePoint(1530, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 1530));
            points.add(makePoint(1530, 1530));
            layouts.add(new CollageLayout(points, 10, lineW, spacing, "template/mask/4/g_4x/img2.png", this.context));

            points = new ArrayList();
            points.add(makePoint(1080, 1080));
            points.add(makePoint(3060, 1080));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(1080, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing, "template/mask/4/g_4x/img3.png", this.context));

            points = new ArrayList();
            points.add(makePoint(0, 1530));
            points.add(makePoint(1530, 1530));
            points.add(makePoint(1530, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing, "template/mask/4/g_4x/img4.png", this.context));

            this.templates.add(createTemplate("g4_x", WBImageRes.FitType.TITLE, "template/g4_x.png", layouts, radius, 8, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_n_3 has two vertical halves and two horizontal halves that cover the same grid,
            // each with a numbered mask from the g4_n_3 folder.
            points.add(makePoint(0, 0));
            points.add(makePoint(1530, 0));
            points.add(makePoint(1530, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_3/1.png", this.context));
            points = new ArrayList();
            points.add(makePoint(4, 0));
            points.add(makePoint(3056, 0));
            points.add(makePoint(3052, 1526));
            points.add(makePoint(4, 1526));
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_3/2.png", this.context));
            points = new ArrayList();
            points.add(makePoint(1530, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(1530, 3060));
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_3/3.png", this.context));
            points = new ArrayList();
            points.add(makePoint(5, 1534));
            points.add(makePoint(3055, 1534));
            points.add(makePoint(3055, 3060));
            points.add(makePoint(5, 3060));
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_3/4.png", this.context));
            this.templates.add(createTemplate("g4_n_3", WBImageRes.FitType.TITLE, "template/g4_n_3.png", layouts, radius, 9, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_n_1 is a pinwheel: four cells meet at (1530, 1530) with edges running to (2040,
            // 0), (3060, 2040), (1020, 3060) and (0, 1020). All of these carry anchor 1 on the
            // free axis, even though their coordinates differ.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(2040, 0, 1, 0));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(2040, 0, 1, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 2040, 0, 1));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(1020, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1020, 3060, 1, 0));
            points.add(makeAnchoredPoint(1530, 1530, 1, 1));
            points.add(makeAnchoredPoint(3060, 2040, 0, 1));
            points.add(makePoint(3060, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_n_1", WBImageRes.FitType.TITLE, "template/g4_n_1.png", layouts, radius, 10, lineW));

            layouts = new ArrayList();
            points = new ArrayList();
            // g4_n_2 has one left cell with a slanted right edge from (2040, 0) to (1020, 3060).
            // The right side is cut into three bands whose left ends at 1699 and 1359 sit about
            // one unit left of that edge.
            points.add(makePoint(0, 0));
            points.add(makePoint(2040, 0));
            points.add(makePoint(1020, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(2040, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 1020));
            points.add(makePoint(1699, 1020));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1699, 1020));
            points.add(makePoint(3060, 1020));
            points.add(makePoint(3060, 2040));
            points.add(makePoint(1359, 2040));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1359, 2040));
            points.add(makePoint(3060, 2040));
            points.add(makePoint(3060, 3059));
            points.add(makePoint(1020, 3059));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_n_2", WBImageRes.FitType.TITLE, "template/g4_n_2.png", layouts, radius, 11, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4X_5 has three 770-wide cells in a top row and one wide cell below spanning x 190
            // to 2870.
            points.add(makePoint(190, 140));
            points.add(makePoint(960, 140));
            points.add(makePoint(960, 1410));
            points.add(makePoint(190, 1410));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1150, 140));
            points.add(makePoint(1910, 140));
            points.add(makePoint(1910, 1410));
            points.add(makePoint(1150, 1410));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(2100, 140));
            points.add(makePoint(2870, 140));
            points.add(makePoint(2870, 1410));
            points.add(makePoint(2100, 1410));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(190, 1530));
            points.add(makePoint(2870, 1530));
            points.add(makePoint(2870, 2930));
            points.add(makePoint(190, 2930));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4X_5", WBImageRes.FitType.TITLE, "template/Artboard4_5.png", layouts, radius, 12, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_5 has four 765-wide columns with dividers anchored X 1, 2 and 3 in order from
            // left to right.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(765, 0, 1, 0));
            points.add(makeAnchoredPoint(765, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(765, 0, 1, 0));
            points.add(makeAnchoredPoint(1530, 0, 2, 0));
            points.add(makeAnchoredPoint(1530, 3060, 2, 0));
            points.add(makeAnchoredPoint(765, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 0, 2, 0));
            points.add(makeAnchoredPoint(2295, 0, 3, 0));
            points.add(makeAnchoredPoint(2295, 3060, 3, 0));
            points.add(makeAnchoredPoint(1530, 3060, 2, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(2295, 0, 3, 0));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(2295, 3060, 3, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_5", WBImageRes.FitType.TITLE, "template/g4_5.png", layouts, radius, 13, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_6 is the row version of g4_5, with dividers at y 765, 1530 and 2295 anchored Y 1,
            // 2 and 3.
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 765, 0, 1));
            points.add(makeAnchoredPoint(0, 765, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 765, 0, 1));
            points.add(makeAnchoredPoint(3060, 765, 0, 1));
            points.add(makeAnchoredPoint(3060, 1530, 0, 2));
            points.add(makeAnchoredPoint(0, 1530, 0, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1530, 0, 2));
            points.add(makeAnchoredPoint(3060, 1530, 0, 2));
            points.add(makeAnchoredPoint(3060, 2295, 0, 3));
            points.add(makeAnchoredPoint(0, 2295, 0, 3));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 2295, 0, 3));
            points.add(makeAnchoredPoint(3060, 2295, 0, 3));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_6", WBImageRes.FitType.TITLE, "template/g4_6.png", layouts, radius, 14, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_9 has a 2040-unit square at the top-left, two cells stacked to its right, and a
            // full-width bottom strip. Here y 2040 uses anchor Y 1 and y 1020 uses anchor Y 2, so
            // the index does not follow coordinate order.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(2040, 0, 1, 0));
            points.add(makeAnchoredPoint(2040, 2040, 1, 1));
            points.add(makeAnchoredPoint(0, 2040, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(2040, 0, 1, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1020, 0, 2));
            points.add(makeAnchoredPoint(2040, 1020, 1, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(2040, 1020, 1, 2));
            points.add(makeAnchoredPoint(3060, 1020, 0, 2));
            points.add(makeAnchoredPoint(3060, 2040, 0, 1));
            points.add(makeAnchoredPoint(2040, 2040, 1, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 2040, 0, 1));
            points.add(makeAnchoredPoint(3060, 2040, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_9", WBImageRes.FitType.TITLE, "template/g4_9.png", layouts, radius, 15, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_10 has a full-width top strip to y 1020, two 1020-unit cells stacked on the left
            // below it, and a 2040-unit square filling the rest.
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1020, 0, 1));
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            points.add(makeAnchoredPoint(1020, 1020, 1, 1));
            points.add(makeAnchoredPoint(1020, 2040, 1, 2));
            points.add(makeAnchoredPoint(0, 2040, 0, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 2040, 0, 2));
            points.add(makeAnchoredPoint(1020, 2040, 1, 2));
            points.add(makeAnchoredPoint(1020, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1020, 1020, 1, 1));
            points.add(makeAnchoredPoint(3060, 1020, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1020, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_10", WBImageRes.FitType.TITLE, "template/g4_10.png", layouts, radius, 16, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_11 has a top row of three 1020-unit cells with dividers anchored X 1 and 2, above
            // one full-width bottom cell.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1020, 0, 1, 0));
            points.add(makeAnchoredPoint(1020, 1020, 1, 1));
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1020, 0, 1, 0));
            points.add(makeAnchoredPoint(2040, 0, 2, 0));
            points.add(makeAnchoredPoint(2040, 1020, 2, 1));
            points.add(makeAnchoredPoint(1020, 1020, 1, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(2040, 0, 2, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1020, 0, 1));
            points.add(makeAnchoredPoint(2040, 1020, 2, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1020, 0, 1));
            points.add(makeAnchoredPoint(3060, 1020, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_11", WBImageRes.FitType.TITLE, "template/g4_11.png", layouts, radius, 17, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_n_4 has four 765-wide slanted columns. Tops alternate between 0 and 578 and
            // bottoms between 2482 and 3060, so neighbouring columns share whole slanted edges.
            points.add(makePoint(0, 0));
            points.add(makePoint(765, 578));
            points.add(makePoint(765, 3060));
            points.add(makePoint(0, 2482));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(765, 578));
            points.add(makePoint(1530, 0));
            points.add(makePoint(1530, 2482));
            points.add(makePoint(765, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1530, 0));
            points.add(makePoint(2295, 578));
            points.add(makePoint(2295, 3060));
            points.add(makePoint(1530, 2482));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(2295, 578));
            points.add(makePoint(3060, 0));
            points.add(makePoint(3060, 2482));
            points.add(makePoint(2295, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_n_4", WBImageRes.FitType.TITLE, "template/g4_n_4.png", layouts, radius, 18, lineW));

            layouts = new ArrayList();
            points = new ArrayList();
            // g4X_1 has a tall left cell and three stacked cells on the right. The middle one
            // starts at x 1530 instead of 1750, which gives a staggered look.
            points.add(makePoint(180, 160));
            points.add(makePoint(1360, 160));
            points.add(makePoint(1360, 2900));
            points.add(makePoint(180, 2900));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1750, 160));
            points.add(makePoint(2890, 160));
            points.add(makePoint(2890, 960));
            points.add(makePoint(1750, 960));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1530, 1130));
            points.add(makePoint(2680, 1130));
            points.add(makePoint(2680, 1930));
            points.add(makePoint(1530, 1930));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1750, 2100));
            points.add(makePoint(2880, 2100));
            points.add(makePoint(2880, 2900));
            points.add(makePoint(1750, 2900));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4X_1", WBImageRes.FitType.TITLE, "template/Artboard4_1.png", layouts, radius, 19, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_12 has a full-width top strip to y 765, two middle cells split at x 1530, and a
            // bottom strip from y 2295. The row dividers are anchored Y 1 and 2.
            points.add(makePoint(0, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 765, 0, 1));
            points.add(makeAnchoredPoint(0, 765, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 765, 0, 1));
            points.add(makeAnchoredPoint(1530, 765, 1, 1));
            points.add(makeAnchoredPoint(1530, 2295, 1, 2));
            points.add(makeAnchoredPoint(0, 2295, 0, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1530, 765, 1, 1));
            points.add(makeAnchoredPoint(3060, 765, 0, 1));
            points.add(makeAnchoredPoint(3060, 2295, 0, 2));
            points.add(makeAnchoredPoint(1530, 2295, 1, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 2295, 0, 2));
            points.add(makeAnchoredPoint(3060, 2295, 0, 2));
            points.add(makePoint(3060, 3060));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_12", WBImageRes.FitType.TITLE, "template/g4_12.png", layouts, radius, 20, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4_13 has a left column 1224 wide split at y 1836, and a right column split at y
            // 1224 with anchor Y 2 so it differs from the left split.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1224, 0, 1, 0));
            points.add(makeAnchoredPoint(1224, 1836, 1, 1));
            points.add(makeAnchoredPoint(0, 1836, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1836, 0, 1));
            points.add(makeAnchoredPoint(1224, 1836, 1, 1));
            points.add(makeAnchoredPoint(1224, 3060, 1, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1224, 0, 1, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1224, 0, 2));
            points.add(makeAnchoredPoint(1224, 1224, 1, 2));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1224, 1224, 1, 2));
            points.add(makeAnchoredPoint(3060, 1224, 0, 2));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1224, 3060, 1, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_13", WBImageRes.FitType.TITLE, "template/g4_13.png", layouts, radius, 21, lineW));

            layouts = new ArrayList();
            points = new ArrayList();
            // g4_14 is the transposed version of g4_13: the top row splits at x 1836 with anchor X
            // 1, and the bottom row splits at x 1224 with anchor X 2.
            points.add(makePoint(0, 0));
            points.add(makeAnchoredPoint(1836, 0, 1, 0));
            points.add(makeAnchoredPoint(1836, 1530, 1, 1));
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1836, 0, 1, 0));
            points.add(makePoint(3060, 0));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makeAnchoredPoint(1836, 1530, 1, 1));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(0, 1530, 0, 1));
            points.add(makeAnchoredPoint(1224, 1530, 2, 1));
            points.add(makeAnchoredPoint(1224, 3060, 2, 0));
            points.add(makePoint(0, 3060));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makeAnchoredPoint(1224, 1530, 2, 1));
            points.add(makeAnchoredPoint(3060, 1530, 0, 1));
            points.add(makePoint(3060, 3060));
            points.add(makeAnchoredPoint(1224, 3060, 2, 0));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            this.templates.add(createTemplate("g4_14", WBImageRes.FitType.TITLE, "template/g4_14.png", layouts, radius, 22, lineW));
            layouts = new ArrayList();
            // g4_n_10 is a two by two set of 984-unit squares with equal gaps, placed at 371 and
            // 1704 on each axis.
            points = rectPoints(371, 1355, 371, 1355);
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = rectPoints(1704, 2688, 371, 1355);
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = rectPoints(371, 1355, 1704, 2688);
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = rectPoints(1704, 2688, 1704, 2688);
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            this.templates.add(createTemplate("g4_n_10", WBImageRes.FitType.TITLE, "template/g4_n_10.png", layouts, radius, 23, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            points.add(makePoint(226, 90));
            points.add(makePoint(1202, 90));
            points.add(makePoint(1202, 1491));
            points.add(makePoint(226, 1491));
            // The layouts are added in the order mask1, mask4, mask2, mask3. The file number does
            // not match the layout position: the second layout is the bottom-right cell and uses
            // mask4.
            layouts.add(new CollageLayout(points, 10, lineW, spacing, "template/mask/4/g4_n_5/mask1.png", this.context));
            points = new ArrayList();
            points.add(makePoint(1904, 1595));
            points.add(makePoint(2834, 1595));
            points.add(makePoint(2834, 2971));
            points.add(makePoint(1904, 2971));
            layouts.add(new CollageLayout(points, 10, lineW, spacing, "template/mask/4/g4_n_5/mask4.png", this.context));
            points = new ArrayList();
            points.add(makePoint(1683, 90));
            points.add(makePoint(2868, 90));
            points.add(makePoint(2868, 1485));
            points.add(makePoint(1683, 1485));
            layouts.add(new CollageLayout(points, 10, lineW, spacing, "template/mask/4/g4_n_5/mask2.png", this.context));
            points = new ArrayList();
            points.add(makePoint(226, 1586));
            points.add(makePoint(1349, 1586));
            points.add(makePoint(1349, 2969));
            points.add(makePoint(226, 2969));
            layouts.add(new CollageLayout(points, 10, lineW, spacing, "template/mask/4/g4_n_5/mask3.png", this.context));
            this.templates.add(createTemplate("g4_n_5", WBImageRes.FitType.TITLE, "template/g4_n_5.png", layouts, radius, 24, lineW));
            layouts = new ArrayList();
            points = new ArrayList();
            // g4X_2 is a two by two set of cells starting at 270 and 1650, with small size
            // differences between the columns.
            points.add(makePoint(270, 270));
            points.add(makePoint(1400, 270));
            points.add(makePoint(1400, 1400));
            points.add(makePoint(270, 1400));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1650, 270));
            points.add(makePoint(2780, 270));
            points.add(makePoint(2780, 1430));
            points.add(makePoint(1650, 1430));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(270, 1650));
            points.add(makePoint(1400, 1650));
            points.add(makePoint(1400, 2810));
            points.add(makePoint(270, 2810));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));

            points = new ArrayList();
            points.add(makePoint(1650, 1650));
            points.add(makePoint(2780, 1650));
            points.add(makePoint(2780, 2780));
            points.add(makePoint(1650, 2780));
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            this.templates.add(createTemplate("g4X_2", WBImageRes.FitType.TITLE, "template/Artboard4_2.png", layouts, radius, 25, lineW));
            layouts = new ArrayList();
            // All four g4_n_11 cells reuse the same img_1.png mask from the g4_n_11 folder, each
            // on a 1221-unit square.
            points = rectPoints(252, 1473, 256, 1477);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_11/img_1.png", this.context));
            points = rectPoints(1583, 2804, 256, 1477);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_11/img_1.png", this.context));
            points = rectPoints(252, 1473, 1583, 2804);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_11/img_1.png", this.context));
            points = rectPoints(1583, 2804, 1583, 2804);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_11/img_1.png", this.context));
            this.templates.add(createTemplate("g4_n_11", WBImageRes.FitType.TITLE, "template/g4_n_11.png", layouts, radius, 25, lineW));
            layouts = new ArrayList();
            // g4_n_13 has one tall box on the left and three 600-tall boxes on the right, with the
            // middle one shifted 260 units further right.
            points = rectPoints(330, 1314, 394, 2708);
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = rectPoints(1552, 2536, 400, 1000);
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = rectPoints(1812, 2796, 1256, 1856);
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            points = rectPoints(1552, 2536, 2101, 2701);
            layouts.add(new CollageLayout(points, 10, lineW, spacing));
            this.templates.add(createTemplate("g4_n_13", WBImageRes.FitType.TITLE, "template/g4_n_13.png", layouts, radius, 26, lineW));
            layouts = new ArrayList();
            // Like g4_n_11, the four g4_n_12 cells share one mask file, and their boxes differ
            // from each other by at most one unit.
            points = rectPoints(254, 1475, 255, 1476);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_12/img_1.png", this.context));
            points = rectPoints(1584, 2805, 255, 1476);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_12/img_1.png", this.context));
            points = rectPoints(254, 1476, 1583, 2804);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_12/img_1.png", this.context));
            points = rectPoints(1584, 2805, 1583, 2804);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_12/img_1.png", this.context));
            this.templates.add(createTemplate("g4_n_12", WBImageRes.FitType.TITLE, "template/g4_n_12.png", layouts, radius, 27, lineW));
            layouts = new ArrayList();
            // g4_n_14 has four boxes of differing sizes, each with its own numbered mask from the
            // g4_n_14 folder.
            points = rectPoints(433, 1529, 305, 1570);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_14/img_1.png", this.context));
            points = rectPoints(1505, 2626, 306, 1571);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_14/img_2.png", this.context));
            points = rectPoints(431, 1490, 1590, 2926);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_14/img_3.png", this.context));
            points = rectPoints(1609, 2627, 1628, 2858);
            layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/4/g4_n_14/img_4.png", this.context));
            this.templates.add(createTemplate("g4_n_14", WBImageRes.FitType.TITLE, "template/g4_n_14.png", layouts, radius, 28, lineW));
            // These pack templates come last in group 4. Entries with the string "2" precede those
            // with "3", and folders 9 and 10 are not listed among them.
            this.templates.add(createPackTemplate("g4p_3", "template/4/3/", 4, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g4p_4", "template/4/4/", 4, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g4p_5", "template/4/5/", 4, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g4p_6", "template/4/6/", 4, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g4p_7", "template/4/7/", 4, 1, "2", lineW, radius));
            this.templates.add(createPackTemplate("g4p_10", "template/4/10/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_11", "template/4/11/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_12", "template/4/12/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_13", "template/4/13/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_14", "template/4/14/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_15", "template/4/15/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_16", "template/4/16/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_17", "template/4/17/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_18", "template/4/18/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_19", "template/4/19/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_20", "template/4/20/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_21", "template/4/21/", 4, 1, "3", lineW, radius));
            this.templates.add(createPackTemplate("g4p_22", "template/4/22/", 4, 1, "3", lineW, radius));
        } else if (pin == 5) {
            // Groups 5 to 9 are filled by CollageTemplateBuilder, which receives this provider's
            // list, context, spacing, lineW, radius and a starting value of 0.
            new CollageTemplateBuilder(this.context).addGroup5Templates(this.templates, this.context, spacing, lineW, radius, 0);
        } else if (pin == 6) {
            new CollageTemplateBuilder(this.context).addGroup6Templates(this.templates, this.context, spacing, lineW, radius, 0);
        } else if (pin == 7) {
            new CollageTemplateBuilder(this.context).addGroup7Templates(this.templates, this.context, spacing, lineW, radius, 0);
        } else if (pin == 8) {
            new CollageTemplateBuilder(this.context).addGroup8Templates(this.templates, this.context, spacing, lineW, radius, 0);
        } else if (pin == 9) {
            new CollageTemplateBuilder(this.context).addGroup9Templates(this.templates, this.context, spacing, lineW, radius, 0);
        }
    }

    /**
     * Builds one inline template. The same asset path serves as both icon and image, and lineW is
     * written to the outer, inner and general frame widths. Its fifth parameter, named pin,
     * becomes the round radius. Callers pass 10, 0 or radius there depending on the template.
     */
    protected CollageTemplateRes createTemplate(String name, WBImageRes.FitType fitType, String iconFile, List<CollageLayout> layouts, int pin, int selected, int lineW) {
        CollageTemplateRes dtemplate = new CollageTemplateRes();
        dtemplate.setName(name);
        dtemplate.setIconFileName(iconFile);
        dtemplate.setIconType(WBRes.LocationType.ASSERT);
        dtemplate.setOuterFrameWidth(lineW);
        dtemplate.setInnerFrameWidth(lineW);
        dtemplate.setLayouts(layouts);
        // The parameter named pin, not lineW, controls corner rounding here. For example, g1_2
        // passes 0 and g1_3 passes radius.
        dtemplate.setRoundRadius(pin);
        dtemplate.setFrameWidth(lineW);
        dtemplate.setImageFileName(iconFile);
        dtemplate.setImageType(WBRes.LocationType.ASSERT);
        dtemplate.setFitType(fitType);
        return dtemplate;
    }

    /**
     * Builds a template whose geometry lives in an asset folder instead of in layouts. Its third
     * parameter, named pin, is stored as the photo count, and border is stored as the round
     * radius. Note that lineW comes before border here, whereas createTemplate takes the
     * radius-like value earlier.
     */
    CollageTemplateRes createPackTemplate(String name, String pack, int pin, int selected, String drawableICON, int lineW, int border) {
        CollageTemplateRes dtemplate = new CollageTemplateRes();
        // Only pack templates are given the context. The folder's info file is located through it,
        // not through coordinates built here.
        dtemplate.setContext(this.context);
        dtemplate.setName(name);
        dtemplate.setTemplateDir(pack);
        dtemplate.setIconType(WBRes.LocationType.ASSERT);
        dtemplate.setPhotoCount(pin);
        // The folder path is concatenated directly, so it must end with a slash. For example,
        // "template/3/2/" becomes "template/3/2/icon.png" and "template/3/2/TemplateInfo.xml".
        dtemplate.setIconFileName(pack + "icon.png");
        dtemplate.setInfoFileName(pack + "TemplateInfo.xml");
        dtemplate.setInfoLocation(FileLocation.ASSERT);
        dtemplate.setOuterFrameWidth(lineW);
        dtemplate.setInnerFrameWidth(lineW);
        dtemplate.setRoundRadius(border);
        dtemplate.setFrameWidth(lineW);
        return dtemplate;
    }

    /**
     * Wraps grid coordinates in a LibCollagePoint with no anchor and no flag set.
     */
    protected LibCollagePoint makePoint(int xx, int yy) {
        float ratio = 1.0f;
        LibCollagePoint pt = new LibCollagePoint();
        // With ratio 1.0, adding 0.5 and casting returns the input unchanged for non-negative
        // values. A negative input would be truncated toward zero, so -3 would become -2.
        pt.setPoint(new Point((int) ((((float) xx) * ratio) + 0.5f), (int) ((((float) yy) * ratio) + 0.5f)));
        return pt;
    }

    // scales from a 1024 grid to the 3060 template grid (3060 / 1024)
    protected LibCollagePoint scaledPoint(int xx, int yy) {
        // Each coordinate is multiplied and rounded half up. For example, 100 gives 298.83 plus
        // 0.5, which is 299. The multiples of 256 used by g2_n_3 come out exact: 256 to 765, 512
        // to 1530, 768 to 2295, 1024 to 3060.
        float ratio = 2.98828125f;
        LibCollagePoint pt = new LibCollagePoint();
        pt.setPoint(new Point((int) ((((float) xx) * ratio) + 0.5f), (int) ((((float) yy) * ratio) + 0.5f)));
        return pt;
    }

    /**
     * Same rounding as makePoint. When b is true, the point also gets flag 1; when false, the flag
     * keeps whatever default LibCollagePoint has.
     */
    protected LibCollagePoint makeFlaggedPoint(int xx, int yy, boolean b) {
        float ratio = 1.0f;
        LibCollagePoint pt = new LibCollagePoint();
        Point fp = new Point((int) ((((float) xx) * ratio) + 0.5f), (int) ((((float) yy) * ratio) + 0.5f));
        if (b) {
            pt.setFlag(1);
        }
        pt.setPoint(fp);
        return pt;
    }

    /**
     * Combines the 1024-to-3060 scaling of scaledPoint with the optional flag of makeFlaggedPoint.
     */
    protected LibCollagePoint makeScaledFlaggedPoint(int xx, int yy, boolean b) {
        float ratio = 2.98828125f;
        LibCollagePoint pt = new LibCollagePoint();
        Point fp = new Point((int) ((((float) xx) * ratio) + 0.5f), (int) ((((float) yy) * ratio) + 0.5f));
        if (b) {
            pt.setFlag(1);
        }
        pt.setPoint(fp);
        return pt;
    }

    /**
     * Argument order is left, right, top, bottom rather than x, y pairs. rectPoints(68, 2992, 68,
     * 1613) is a box from (68, 68) to (2992, 1613), listed clockwise from the top-left.
     */
    protected List<LibCollagePoint> rectPoints(int l, int r, int t, int b) {
        List<LibCollagePoint> points = new ArrayList();
        points.add(makePoint(l, t));
        points.add(makePoint(r, t));
        points.add(makePoint(r, b));
        points.add(makePoint(l, b));
        return points;
    }

    /**
     * Unlike makePoint, the coordinates are stored as given without rounding, and both anchor
     * values are set even when they are 0.
     */
    protected LibCollagePoint makeAnchoredPoint(int xx, int yy, int anchx, int anchy) {
        LibCollagePoint pt = new LibCollagePoint();
        pt.setPoint(new Point(xx, yy));
        pt.setAnchorX(anchx);
        pt.setAnchorY(anchy);
        return pt;
    }

    /**
     * Builds group 2 into the templates list and returns an index. idx follows the list position
     * of the next inline template when started at 0 on an empty list. Group 2 layouts pass radius
     * where the grid templates of groups 3 and 4 pass the literal 10.
     */
    private int addTemplates(int spacing, int lineW, int radius, int idx) {
        List<CollageLayout> layouts = new ArrayList();
        List<LibCollagePoint> points = new ArrayList();
        CollageLayout layout;
        points.add(makePoint(0, 0));
        points.add(makeAnchoredPoint(1530, 0, 1, 0));
        points.add(makeAnchoredPoint(1530, 3060, 1, 0));
        points.add(makePoint(0, 3060));
        // g2_2 splits the grid into left and right halves at x 1530. Both halves share the
        // anchored divider points (1530, 0) and (1530, 3060) with anchor X 1.
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makeAnchoredPoint(1530, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makeAnchoredPoint(1530, 3060, 1, 0));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_2", WBImageRes.FitType.TITLE, "template/g2_2.png", layouts, radius, idx, lineW));

        // Each increment moves idx to the list position the next createTemplate call will fill.
        // Here that is position 1 for g2_1, since g2_2 took 0.
        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makeAnchoredPoint(3060, 1530, 0, 1));
        points.add(makeAnchoredPoint(0, 1530, 0, 1));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makeAnchoredPoint(0, 1530, 0, 1));
        points.add(makeAnchoredPoint(3060, 1530, 0, 1));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_1", WBImageRes.FitType.TITLE, "template/g2_1.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        // g2_7 has two boxes side by side with close vertical extents: a narrower left box with
        // its own mask and a wider right box.
        points = rectPoints(243, 1486, 793, 2223);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_7/img2_7_1.png", this.context));

        points = rectPoints(1386, 2820, 794, 2228);
        // This cell reuses the shared circle mask asset that group 1 also uses for g1_n_5, instead
        // of a file from the g2_7 folder.
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/mask_circle.png", this.context));
        this.templates.add(createTemplate("g2_7", WBImageRes.FitType.TITLE, "template/new/2/g2_7.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = rectPoints(178, 1589, 985, 2221);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_8/img2_8_1.png", this.context));

        points = rectPoints(1380, 2876, 817, 2253);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_8/img2_8_2.png", this.context));
        this.templates.add(createTemplate("g2_8", WBImageRes.FitType.TITLE, "template/new/2/g2_8.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_n_15 splits the grid along a slant from (2040, 0) to (1020, 3060). Both ends carry
        // anchor X 1 in each of the two cells.
        points.add(makePoint(0, 0));
        points.add(makeAnchoredPoint(2040, 0, 1, 0));
        points.add(makeAnchoredPoint(1020, 3060, 1, 0));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makeAnchoredPoint(2040, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makeAnchoredPoint(1020, 3060, 1, 0));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_n_15", WBImageRes.FitType.TITLE, "template/g2_5.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makeAnchoredPoint(1020, 0, 1, 0));
        points.add(makeAnchoredPoint(2040, 3060, 1, 0));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makeAnchoredPoint(1020, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makeAnchoredPoint(2040, 3060, 1, 0));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_n_16", WBImageRes.FitType.TITLE, "template/g2_6.png", layouts, radius, idx, lineW));

        // Five pack templates take positions 6 to 10 here. This is why idx is raised by six, not
        // one, before g2_13 at position 11.
        this.templates.add(createPackTemplate("g2_24", "template/2/3/", 2, 1, "2", lineW, radius));

        this.templates.add(createPackTemplate("g2_28", "template/2/7/", 2, 1, "2", lineW, radius));
        this.templates.add(createPackTemplate("g2_29", "template/2/8/", 2, 1, "2", lineW, radius));
        this.templates.add(createPackTemplate("g2_30", "template/2/9/", 2, 1, "2", lineW, radius));
        this.templates.add(createPackTemplate("g2_31", "template/2/10/", 2, 1, "2", lineW, radius));

        // the pack templates above also take index slots
        idx += 6;
        layouts = new ArrayList();
        points = rectPoints(479, 1472, 896, 2791);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_13/img2_13_1.png", this.context));

        points = rectPoints(1593, 2584, 271, 2165);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_13/img2_13_2.png", this.context));
        this.templates.add(createTemplate("g2_13", WBImageRes.FitType.TITLE, "template/new/2/g2_13.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = rectPoints(934, 2828, 474, 1567);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_14/img2_14_1.png", this.context));

        points = rectPoints(232, 2126, 1594, 2587);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_14/img2_14_2.png", this.context));
        this.templates.add(createTemplate("g2_14", WBImageRes.FitType.TITLE, "template/new/2/g2_14.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_n_13 splits the grid along a line rising from (0, 1020) on the left to (3060, 2040)
        // on the right. Both ends carry anchor Y 1.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makeAnchoredPoint(3060, 2040, 0, 1));
        points.add(makeAnchoredPoint(0, 1020, 0, 1));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makeAnchoredPoint(0, 1020, 0, 1));
        points.add(makeAnchoredPoint(3060, 2040, 0, 1));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_n_13", WBImageRes.FitType.TITLE, "template/g2_4.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makeAnchoredPoint(3060, 1020, 0, 1));
        points.add(makeAnchoredPoint(0, 2040, 0, 1));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makeAnchoredPoint(0, 2040, 0, 1));
        points.add(makeAnchoredPoint(3060, 1020, 0, 1));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_n_14", WBImageRes.FitType.TITLE, "template/g2_3.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_n_x has two 1970 by 1230 cells, the upper one shifted left and the lower one shifted
        // right. g2_x_2 later swaps these offsets.
        points.add(makePoint(240, 200));
        points.add(makePoint(2210, 200));
        points.add(makePoint(2210, 1430));
        points.add(makePoint(240, 1430));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(830, 1630));
        points.add(makePoint(2800, 1630));
        points.add(makePoint(2800, 2860));
        points.add(makePoint(830, 2860));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_n_x", WBImageRes.FitType.TITLE, "template/Artboard2_1.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // The two g2_n_7 boxes overlap between x 1682 and 2316 and between y 1723 and 2127, and
        // both use the same heart mask asset.
        points.add(makePoint(108, 208));
        points.add(makePoint(2316, 208));
        points.add(makePoint(2316, 2127));
        points.add(makePoint(108, 2127));
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/mask_heart1.png", this.context));

        points = new ArrayList();
        points.add(makePoint(1682, 1723));
        points.add(makePoint(2950, 1723));
        points.add(makePoint(2950, 2869));
        points.add(makePoint(1682, 2869));
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/mask_heart1.png", this.context));
        this.templates.add(createTemplate("g2_n_7", WBImageRes.FitType.TITLE, "template/g2_n_7.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        // g2_n_8 has a full-canvas cell plus an 847-unit square at the bottom-right, marked
        // floating and not movable.
        points.add(makePoint(1744, 1744));
        points.add(makePoint(2591, 1744));
        points.add(makePoint(2591, 2591));
        points.add(makePoint(1744, 2591));
        layout = new CollageLayout(points, radius, lineW, spacing);
        layout.setFloating(true);
        layout.setMovable(false);
        layouts.add(layout);
        this.templates.add(createTemplate("g2_n_8", WBImageRes.FitType.TITLE, "template/g2_n_8.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(1530, 340));
        points.add(makePoint(2720, 1530));
        points.add(makePoint(1530, 2720));
        points.add(makePoint(340, 1530));
        layout = new CollageLayout(points, radius, lineW, spacing);
        layout.setFloating(true);
        layout.setMovable(false);
        layouts.add(layout);
        this.templates.add(createTemplate("g2_n_9", WBImageRes.FitType.TITLE, "template/g2_n_9.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        // A triangle over the full-canvas cell. Unlike the floating cells of g2_n_8, g2_n_9 and
        // g2_n_11, it is added without setFloating or setMovable calls.
        points.add(makePoint(398, 760));
        points.add(makePoint(2662, 760));
        points.add(makePoint(1530, 2720));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_n_10", WBImageRes.FitType.TITLE, "template/g2_n_10.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        // A hexagon with pointed top and bottom, centred on x 1530, floating over the full-canvas
        // cell.
        points.add(makePoint(450, 906));
        points.add(makePoint(1530, 284));
        points.add(makePoint(2610, 906));
        points.add(makePoint(2610, 2154));
        points.add(makePoint(1530, 2777));
        points.add(makePoint(450, 2154));
        layout = new CollageLayout(points, radius, lineW, spacing);
        layout.setFloating(true);
        layout.setMovable(false);
        layouts.add(layout);
        this.templates.add(createTemplate("g2_n_11", WBImageRes.FitType.TITLE, "template/g2_n_11.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        // The same eight-point outline that g3_n_6 splits in two appears here as one cell over a
        // full-canvas background.
        points.add(makePoint(386, 932));
        points.add(makePoint(926, 475));
        points.add(makePoint(1530, 776));
        points.add(makePoint(2133, 475));
        points.add(makePoint(2674, 932));
        points.add(makePoint(2674, 1740));
        points.add(makePoint(1530, 2756));
        points.add(makePoint(386, 1740));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_n_12", WBImageRes.FitType.TITLE, "template/g2_n_12.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_n_6 has two mirrored quadrilaterals meeting at the vertical line x 1530. Their outer
        // top corners drop to y 682 and their shared bottom point rises to 2478.
        points.add(makePoint(0, 682));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 2478));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 682));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 2478));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_n_6", WBImageRes.FitType.TITLE, "template/g2_n_6.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        // The two full-width bands overlap from y 1188 to 1872, 684 units. Each band's mask
        // decides its edge within that shared strip.
        points.add(makePoint(3060, 1872));
        points.add(makePoint(0, 1872));
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_n_4/img1.png", this.context));

        points = new ArrayList();
        points.add(makePoint(0, 1188));
        points.add(makePoint(3060, 1188));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_n_4/img2.png", this.context));
        this.templates.add(createTemplate("g2_n_4", WBImageRes.FitType.TITLE, "template/g2_n_4.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        // The column version of g2_n_4: two full-height bands overlap from x 1188 to 1872, each
        // with its own mask.
        points.add(makePoint(1872, 0));
        points.add(makePoint(1872, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_n_5/1.png", this.context));

        points = new ArrayList();
        points.add(makePoint(1188, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1188, 3060));
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_n_5/2.png", this.context));
        this.templates.add(createTemplate("g2_n_5", WBImageRes.FitType.TITLE, "template/g2_n_5.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_x_2 uses the same two cell sizes as g2_n_x, with the upper cell moved right and the
        // lower cell moved left.
        points.add(makePoint(830, 200));
        points.add(makePoint(2800, 200));
        points.add(makePoint(2800, 1430));
        points.add(makePoint(830, 1430));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(240, 1630));
        points.add(makePoint(2210, 1630));
        points.add(makePoint(2210, 2860));
        points.add(makePoint(240, 2860));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_x_2", WBImageRes.FitType.TITLE, "template/Artboard2_2.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_x_3 has two 1250 by 1980 cells, the left one lower and the right one higher. g2_x_4
        // reverses this stagger.
        points.add(makePoint(170, 880));
        points.add(makePoint(1420, 880));
        points.add(makePoint(1420, 2860));
        points.add(makePoint(170, 2860));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(1610, 210));
        points.add(makePoint(2860, 210));
        points.add(makePoint(2860, 2190));
        points.add(makePoint(1610, 2190));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_x_3", WBImageRes.FitType.TITLE, "template/Artboard2_3.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(180, 210));
        points.add(makePoint(1430, 210));
        points.add(makePoint(1430, 2190));
        points.add(makePoint(180, 2190));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(1640, 940));
        points.add(makePoint(2890, 940));
        points.add(makePoint(2890, 2920));
        points.add(makePoint(1640, 2920));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_x_4", WBImageRes.FitType.TITLE, "template/Artboard2_4.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_x_6 has two tall cells side by side with a 200-unit gap between x 1440 and 1640.
        points.add(makePoint(220, 290));
        points.add(makePoint(1440, 290));
        points.add(makePoint(1440, 2810));
        points.add(makePoint(220, 2810));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(1640, 290));
        points.add(makePoint(2840, 290));
        points.add(makePoint(2840, 2810));
        points.add(makePoint(1640, 2810));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_x_6", WBImageRes.FitType.TITLE, "template/Artboard2_6.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_x_10 has two full-width rows 1250 tall with a 190-unit gap between y 1430 and 1620.
        points.add(makePoint(260, 180));
        points.add(makePoint(2800, 180));
        points.add(makePoint(2800, 1430));
        points.add(makePoint(260, 1430));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(260, 1620));
        points.add(makePoint(2800, 1620));
        points.add(makePoint(2800, 2870));
        points.add(makePoint(260, 2870));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_x_10", WBImageRes.FitType.TITLE, "template/Artboard2_10.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        // A zigzag divider alternating between y 1310 and 1747 at steps of about 437 units. Both
        // cells list the same zigzag vertices, but each flags a different subset. The flag
        // therefore belongs to each layout's copy of a point, not to the shared vertex.
        points.add(makePoint(0, 1310));
        points.add(makeFlaggedPoint(437, 1747, true));
        points.add(makeFlaggedPoint(874, 1310, true));
        points.add(makePoint(1310, 1747));
        points.add(makePoint(1747, 1310));
        points.add(makePoint(2184, 1747));
        points.add(makeFlaggedPoint(2620, 1310, true));
        points.add(makeFlaggedPoint(3060, 1747, true));
        points.add(makePoint(3060, 0));
        layouts.add(new CollageLayout(points, 10, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(0, 3060));
        points.add(makeFlaggedPoint(0, 1310, true));
        points.add(makeFlaggedPoint(437, 1747, true));
        points.add(makePoint(874, 1310));
        points.add(makePoint(1310, 1747));
        points.add(makePoint(1747, 1310));
        points.add(makeFlaggedPoint(2184, 1747, true));
        points.add(makeFlaggedPoint(2620, 1310, true));
        points.add(makePoint(3060, 1747));
        points.add(makePoint(3060, 3060));
        layouts.add(new CollageLayout(points, 10, lineW, spacing));
        this.templates.add(createTemplate("g2_n_1", WBImageRes.FitType.TITLE, "template/g2_n_1.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // A staircase divider with 765-unit steps from the bottom-left to the top-right. The
        // upper-left cell is listed with ten points and the lower-right with eight.
        points.add(makePoint(0, 0));
        points.add(makePoint(0, 3060));
        points.add(makeFlaggedPoint(765, 3060, true));
        points.add(makeFlaggedPoint(765, 2295, true));
        points.add(makePoint(1530, 2295));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(2295, 1530));
        points.add(makeFlaggedPoint(2295, 765, true));
        points.add(makeFlaggedPoint(3060, 765, true));
        points.add(makePoint(3060, 0));
        layouts.add(new CollageLayout(points, 10, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(765, 3060));
        points.add(makeFlaggedPoint(765, 2295, true));
        points.add(makeFlaggedPoint(1530, 2295, true));
        points.add(makePoint(1530, 1530));
        points.add(makeFlaggedPoint(2295, 1530, true));
        points.add(makeFlaggedPoint(2295, 765, true));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 3060));
        layouts.add(new CollageLayout(points, 10, lineW, spacing));
        this.templates.add(createTemplate("g2_n_2", WBImageRes.FitType.TITLE, "template/g2_n_2.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // The staircase is written on a 1024 grid and scaled. 768 maps exactly to 2295 and 256 to
        // 765, so the steps match the 765-unit spacing used by g2_n_2.
        points.add(scaledPoint(0, 0));
        points.add(scaledPoint(1024, 0));
        points.add(scaledPoint(1024, 1024));
        points.add(makeScaledFlaggedPoint(768, 1024, true));
        points.add(makeScaledFlaggedPoint(768, 768, true));
        points.add(scaledPoint(512, 768));
        points.add(scaledPoint(512, 512));
        points.add(scaledPoint(256, 512));
        points.add(makeScaledFlaggedPoint(256, 256, true));
        points.add(makeScaledFlaggedPoint(0, 256, true));
        layouts.add(new CollageLayout(points, 10, lineW, spacing));

        points = new ArrayList();
        points.add(scaledPoint(0, 256));
        points.add(makeScaledFlaggedPoint(256, 256, true));
        points.add(makeScaledFlaggedPoint(256, 512, true));
        points.add(scaledPoint(512, 512));
        points.add(makeScaledFlaggedPoint(512, 768, true));
        points.add(makeScaledFlaggedPoint(768, 768, true));
        points.add(scaledPoint(768, 1024));
        points.add(scaledPoint(0, 1024));
        layouts.add(new CollageLayout(points, 10, lineW, spacing));
        this.templates.add(createTemplate("g2_n_3", WBImageRes.FitType.TITLE, "template/g2_n_3.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        // g2_9 has two full-width boxes that overlap from y 1365 to 1725, each with its own mask.
        points = rectPoints(60, 3001, 61, 1725);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_9/img2_9_1.png", this.context));

        points = rectPoints(60, 2998, 1365, 3007);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_9/img2_9_2.png", this.context));
        this.templates.add(createTemplate("g2_9", WBImageRes.FitType.TITLE, "template/new/2/g2_9.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        // g2_10 has two tall boxes that overlap from x 1346 to 1691, each with its own mask.
        points = rectPoints(59, 1691, 59, 2998);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_10/img2_10_1.png", this.context));

        points = rectPoints(1346, 3007, 60, 2999);
        layouts.add(new CollageLayout(points, 0, lineW, lineW, "template/mask/2/g2_10/img2_10_2.png", this.context));
        this.templates.add(createTemplate("g2_10", WBImageRes.FitType.TITLE, "template/new/2/g2_10.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        // g2_18 has a 917-unit square near the top-left, floating and not movable over the
        // full-canvas cell.
        points = rectPoints(582, 1499, 582, 1499);
        layout = new CollageLayout(points, radius, lineW, spacing);
        layout.setFloating(true);
        layout.setMovable(false);
        layouts.add(layout);
        this.templates.add(createTemplate("g2_18", WBImageRes.FitType.TITLE, "template/new/2/g2_18.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        // g2_19 has a 1145-unit square centred near (1530, 1530), floating over the full-canvas
        // cell.
        points = rectPoints(957, 2102, 957, 2102);
        layout = new CollageLayout(points, radius, lineW, spacing);
        layout.setFloating(true);
        layout.setMovable(false);
        layouts.add(layout);
        this.templates.add(createTemplate("g2_19", WBImageRes.FitType.TITLE, "template/new/2/g2_19.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        // g2_20 has a top-left quadrant square and a six-point L-shaped cell covering the rest of
        // the grid. They share the edges at x 1530 and y 1530 without anchors.
        points = rectPoints(0, 1530, 0, 1530);
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 1530));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_20", WBImageRes.FitType.TITLE, "template/new/2/g2_20.png", layouts, radius, idx, lineW));

        idx++;
        layouts = new ArrayList();
        points = new ArrayList();
        // g2_21 mirrors g2_20: the L-shape leaves out the bottom-right quadrant, which becomes the
        // second cell.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        layouts.add(new CollageLayout(points, radius, lineW, spacing));

        points = rectPoints(1530, 3060, 1530, 3060);
        layouts.add(new CollageLayout(points, radius, lineW, spacing));
        this.templates.add(createTemplate("g2_21", WBImageRes.FitType.TITLE, "template/new/2/g2_21.png", layouts, radius, idx, lineW));

        // Five trailing pack templates follow g2_21, which is why the return value adds 5.
        this.templates.add(createPackTemplate("g2_22", "template/2/1/", 2, 1, "2", lineW, radius));

        this.templates.add(createPackTemplate("g2_23", "template/2/2/", 2, 1, "2", lineW, radius));

        this.templates.add(createPackTemplate("g2_25", "template/2/4/", 2, 1, "2", lineW, radius));
        this.templates.add(createPackTemplate("g2_26", "template/2/5/", 2, 1, "2", lineW, radius));
        this.templates.add(createPackTemplate("g2_27", "template/2/6/", 2, 1, "2", lineW, radius));

        // When started at 0, this is the list position of the last appended pack template, one
        // less than the list size.
        return idx + 5;
    }

    /**
     * Counts whatever the latest loadTemplates call produced. This is 0 after a reload with a pin
     * outside 1 to 9.
     */
    @Override
    public int getCount() {
        return this.templates.size();
    }

    /**
     * Any position below zero or at or past the list size returns null instead of throwing, so
     * callers must check the result.
     */
    @Override
    public CollageTemplateRes getItem(int position) {
        if (this.templates == null || position < 0 || position >= this.templates.size()) {
            return null;
        }
        return this.templates.get(position);
    }
}
