/*
 * Builds the catalogue of collage templates for layouts of five to nine photos by appending
 * CollageTemplateRes objects to a list the caller supplies. Templates come in two kinds. Geometric
 * ones describe each photo cell as a polygon in a 3060 by 3060 coordinate square, built from
 * makePoint, makeAnchoredPoint or makeScaledPoint, wrapped in CollageLayout objects and packaged
 * by createTemplate with an asset icon. Directory ones come from createPathTemplate and point at
 * an asset folder holding icon.png and TemplateInfo.xml instead of carrying layouts. Each addGroup
 * method takes a running templateId, advances it once per template appended, and returns the
 * advanced value so the caller can chain the next group from it.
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
import org.ixvoro.sys.resource.WBImageRes.FitType;
import org.ixvoro.sys.resource.WBRes.LocationType;

/**
 * Holds no state beyond the constructor's Context, so the addGroup methods do not depend on one
 * another and may be called in any order; only the templateId each returns links one call to the
 * next when the caller chooses to chain them.
 */
public class CollageTemplateBuilder {
	/**
	 * Read only by createPathTemplate, which hands it to every directory template; the masked
	 * layouts in addGroup5Templates receive the method's own context parameter instead, which
	 * shadows this field inside the addGroup methods.
	 */
	private Context context;

	/**
	 * Keeps the Context for the directory templates built later; it must be set here because
	 * createPathTemplate takes no context argument of its own.
	 */
	public CollageTemplateBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Appends 24 five-cell templates in a fixed order and returns templateId advanced by 24, so an
	 * incoming 10 comes back as 34. Every cell goes through CollageLayout with the constant 10,
	 * sysBorder and offset, except those of g5_n_3. Three templates (g5_n_0, g5_n_3, g5_n_1) also
	 * attach a mask image per cell.
	 */
	public int addGroup5Templates(List<CollageTemplateRes> templates, Context context, int offset, int sysBorder, int group, int templateId) {
		// Both lists are reassigned with new ArrayLists before each template and each cell instead
		// of being cleared, so no list handed to a CollageLayout or to createTemplate is altered
		// afterwards by a later block.
		List<CollageLayout> layouts;
		List<LibCollagePoint> points;
		{
			// g5_14
			String name = "g5_14";
			// Two half-width cells split at x 1530 over the band y 0 to 1020, a full-width band
			// from 1020 to 2040, then two halves again from 2040 to 3060. In this block an anchor
			// of 0 goes with a coordinate on the outer edge (0 or 3060), while interior dividers
			// are numbered: the top split at x 1530 gets anchorX 1, the bottom split gets 2, and
			// the lines y 1020 and 2040 get anchorY 1 and 2.
			layouts = new ArrayList<CollageLayout>();

			points = new ArrayList<LibCollagePoint>();
			// The corner points use makePoint and set no anchors at all; points on an edge but not
			// at a corner use makeAnchoredPoint with 0 for the coordinate that lies on the edge.
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(1530, 0, 1, 0));
			points.add(makeAnchoredPoint(1530, 1020, 1, 1));
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			// The constant 10 and the sysBorder and offset arguments are passed unchanged to every
			// cell here, so a change to either parameter reaches every cell of the template at
			// once.
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			// The shared corner (1530, 0) is rebuilt with the same anchors (1, 0) it had in the
			// first cell, so both cells refer to the same divider index.
			points.add(makeAnchoredPoint(1530, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(1530, 1020, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			points.add(makeAnchoredPoint(1530, 2040, 2, 2));
			points.add(makeAnchoredPoint(1530, 3060, 2, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1530, 2040, 2, 2));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(1530, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			// The post-increment hands the current id to createTemplate and leaves the counter one
			// higher for the next block; createTemplate reuses the icon path as the image file
			// name as well.
			templates.add(createTemplate(name, FitType.TITLE, "template/g5_14.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_1
			String name = "g5_1";
			// A full-width band from y 0 to 1020, then the middle and bottom rows each split at x
			// 1530. The two splits share the x value yet carry anchorX 1 and 2, so a divider's
			// index follows the row it bounds rather than its coordinate.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			points.add(makeAnchoredPoint(1530, 1020, 1, 1));
			points.add(makeAnchoredPoint(1530, 2040, 1, 2));
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1530, 1020, 1, 1));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makeAnchoredPoint(1530, 2040, 1, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			points.add(makeAnchoredPoint(1530, 2040, 2, 2));
			points.add(makeAnchoredPoint(1530, 3060, 2, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1530, 2040, 2, 2));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(1530, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_1.png", layouts, group, templateId++, sysBorder));

		}
		{
			// g5_2
			String name = "g5_2";
			// Two columns: the left one, x 0 to 1224, is cut once at y 1530; the right one, x 1224
			// to 3060, is cut into three bands at 1020 and 2040. The left divider carries anchorY
			// 1 and the right ones 2 and 3, so each horizontal line with its own height gets its
			// own index.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(1224, 0, 1, 0));
			points.add(makeAnchoredPoint(1224, 1530, 1, 1));
			points.add(makeAnchoredPoint(0, 1530, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1530, 0, 1));
			points.add(makeAnchoredPoint(1224, 1530, 1, 1));
			// The bottom-right point of the left column sits on the lower edge, so its anchorY is
			// 0 while anchorX stays 1, matching the vertical divider it shares with the right
			// column.
			points.add(makeAnchoredPoint(1224, 3060, 1, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1224, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 2));
			points.add(makeAnchoredPoint(1224, 1020, 1, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1224, 1020, 1, 2));
			points.add(makeAnchoredPoint(3060, 1020, 0, 2));
			points.add(makeAnchoredPoint(3060, 2040, 0, 3));
			points.add(makeAnchoredPoint(1224, 2040, 1, 3));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1224, 2040, 1, 3));
			points.add(makeAnchoredPoint(3060, 2040, 0, 3));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(1224, 3060, 1, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));
			// Built and appended in one step like the others; the 24 blocks differ only in their
			// points and the icon name.
			templates.add(createTemplate(name, FitType.TITLE, "template/g5_2.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_n_0
			String name = "g5_n_0";
			// Four quadrant cells meet at (1530, 1530), and a fifth cell covering x 622 to 2437
			// and y 764 to 2295 (1815 by 1531) overlaps all four, so cells in this template are
			// not a partition of the square. All points come from makePoint and carry no anchors.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makePoint(1530, 0));
			points.add(makePoint(1530, 1530));
			points.add(makePoint(0, 1530));
			// The mask-taking constructor gets the method's context parameter plus an asset path
			// per cell; the quadrants use img1, img4, img2 and img3 in that listing order, and the
			// centre takes img5.
			layouts.add(new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5_h/img1.png", context));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 1530));
			points.add(makePoint(1530, 1530));
			points.add(makePoint(1530, 3060));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5_h/img4.png", context));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(1530, 0));
			points.add(makePoint(3060, 0));
			points.add(makePoint(3060, 1530));
			points.add(makePoint(1530, 1530));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5_h/img2.png", context));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(1530, 1530));
			points.add(makePoint(3060, 1530));
			points.add(makePoint(3060, 3060));
			points.add(makePoint(1530, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5_h/img3.png", context));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(622, 764));
			points.add(makePoint(2437, 764));
			points.add(makePoint(2437, 2295));
			points.add(makePoint(622, 2295));
			// The overlapping centre cell is kept in a local so setLocked can be called before it
			// is added; it is the only cell in this template that calls setLocked.
			CollageLayout layout = new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5_h/img5.png", context);
			layout.setLocked(false);
			layouts.add(layout);

			// Passes 0 rather than sysBorder, so this template's outer, inner and frame widths are
			// all 0, while its layouts were still built with sysBorder.
			templates.add(createTemplate(name, FitType.TITLE, "template/g5_n_0.png", layouts, group, templateId++, 0));
		}

		{
			// A frame of four trapezoids whose inner edges close around roughly x and y 934 to
			// 2125, with a centre square from 689 to 2372 that is larger than that hole and so
			// overlaps the trapezoids. The masks are listed as 1, 2, 4, 5 for the frame and 3 for
			// the centre, which is added last.
			String name = "g5_n_3";
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makePoint(3060, 0));
			points.add(makePoint(2123, 935));
			points.add(makePoint(934, 935));
			// Unlike all other cells in this method, these pass 0 where the others pass 10 and
			// pass sysBorder in both following positions, so the offset argument never reaches
			// this template's layouts.
			layouts.add(new CollageLayout(points, 0, sysBorder, sysBorder, "template/mask/5/g5_n_3/1.png", context));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(3060, 0));
			points.add(makePoint(3060, 3060));
			points.add(makePoint(2123, 2124));
			points.add(makePoint(2122, 934));
			layouts.add(new CollageLayout(points, 0, sysBorder, sysBorder, "template/mask/5/g5_n_3/2.png", context));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(934, 2123));
			points.add(makePoint(2125, 2123));
			points.add(makePoint(3060, 3060));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 0, sysBorder, sysBorder, "template/mask/5/g5_n_3/4.png", context));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makePoint(937, 935));
			points.add(makePoint(937, 2123));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 0, sysBorder, sysBorder, "template/mask/5/g5_n_3/5.png", context));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(689, 689));
			points.add(makePoint(2372, 689));
			points.add(makePoint(2372, 2372));
			points.add(makePoint(689, 2372));
			// As in g5_n_0, only the overlapping centre cell calls setLocked(false).
			CollageLayout layout = new CollageLayout(points, 0, sysBorder, sysBorder, "template/mask/5/g5_n_3/3.png", context);
			layout.setLocked(false);
			layouts.add(layout);

			// Unlike g5_n_0, the template-level widths here use sysBorder.
			templates.add(createTemplate(name, FitType.TITLE, "template/g5_n_3.png", layouts, group, templateId++, sysBorder));
		}
		{
			{
				// The same four quadrants as g5_n_0, with masks from the g_5x folder, and a centre
				// square of side 1384 (838 to 2222) that overlaps them all. It is centred on 1530,
				// since 838 + 1384 / 2 = 1530.
				String name = "g5_n_1";
				layouts = new ArrayList<CollageLayout>();
				points = new ArrayList<LibCollagePoint>();
				points.add(makePoint(0, 0));
				points.add(makePoint(1530, 0));
				points.add(makePoint(1530, 1530));
				points.add(makePoint(0, 1530));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5x/img2.png", context));

				points = new ArrayList<LibCollagePoint>();
				points.add(makePoint(0, 1530));
				points.add(makePoint(1530, 1530));
				points.add(makePoint(1530, 3060));
				points.add(makePoint(0, 3060));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5x/img3.png", context));

				points = new ArrayList<LibCollagePoint>();
				points.add(makePoint(1530, 0));
				points.add(makePoint(3060, 0));
				points.add(makePoint(3060, 1530));
				points.add(makePoint(1530, 1530));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5x/img4.png", context));

				points = new ArrayList<LibCollagePoint>();
				points.add(makePoint(1530, 1530));
				points.add(makePoint(3060, 1530));
				points.add(makePoint(3060, 3060));
				points.add(makePoint(1530, 3060));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset, "template/mask/5/g_5x/img5.png", context));

				points = new ArrayList<LibCollagePoint>();
				points.add(makePoint(838, 838));
				points.add(makePoint(2222, 838));
				points.add(makePoint(2222, 2222));
				points.add(makePoint(838, 2222));
				// The centre cell takes the single mask_circle.png path rather than a per-template
				// file, and is the cell whose lock flag is cleared.
				CollageLayout layout = new CollageLayout(points, 10, sysBorder, offset, "template/mask/mask_circle.png", context);
				layout.setLocked(false);
				layouts.add(layout);

				templates.add(createTemplate(name, FitType.TITLE, "template/g5_n_1.png", layouts, group, templateId++, sysBorder));
			}

			{
				// Drawn on a 1024 grid through makeScaledPoint: four trapezoids surround a centre
				// square from 256 to 768, which after scaling spans 765 to 2295. Here the centre
				// square only touches the trapezoids, has no mask and keeps its default lock
				// state.
				String name = "g5_n_2";
				layouts = new ArrayList<CollageLayout>();
				points = new ArrayList<LibCollagePoint>();
				// With the 3060 / 1024 factor, 1024 maps to 3060, 768 to 2295 and 256 to 765, so
				// these cells line up exactly with the 765-based coordinates used in g5_6.
				points.add(makeScaledPoint(0, 0));
				points.add(makeScaledPoint(1024, 0));
				points.add(makeScaledPoint(768, 256));
				points.add(makeScaledPoint(256, 256));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(0, 0));
				points.add(makeScaledPoint(256, 256));
				points.add(makeScaledPoint(256, 768));
				points.add(makeScaledPoint(0, 1024));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(1024, 0));
				points.add(makeScaledPoint(1024, 1024));
				points.add(makeScaledPoint(768, 768));
				points.add(makeScaledPoint(768, 256));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(256, 768));
				points.add(makeScaledPoint(768, 768));
				points.add(makeScaledPoint(1024, 1024));
				points.add(makeScaledPoint(0, 1024));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(256, 256));
				points.add(makeScaledPoint(768, 256));
				points.add(makeScaledPoint(768, 768));
				points.add(makeScaledPoint(256, 768));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				templates.add(createTemplate(name, FitType.TITLE, "template/g5_n_2.png", layouts, group, templateId++, sysBorder));
			}
		}
		{
			// g5_10
			String name = "g5_10";
			// Three columns split at x 1020 and 2040: the first is full height, the second and
			// third are each cut at y 1530. Their cuts share the y value but carry anchorY 1 and
			// 2, following the column they belong to.
			layouts = new ArrayList<CollageLayout>();

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(1020, 0, 1, 0));
			points.add(makeAnchoredPoint(1020, 3060, 1, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1020, 0, 1, 0));
			points.add(makeAnchoredPoint(2040, 0, 2, 0));
			points.add(makeAnchoredPoint(2040, 1530, 2, 1));
			points.add(makeAnchoredPoint(1020, 1530, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1020, 1530, 1, 1));
			points.add(makeAnchoredPoint(2040, 1530, 2, 1));
			points.add(makeAnchoredPoint(2040, 3060, 2, 0));
			points.add(makeAnchoredPoint(1020, 3060, 1, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 0, 2, 0));
			points.add(makePoint(3060, 0));
			// The point on the right edge takes anchorX 0 and the third column's anchorY 2,
			// matching the divider it closes.
			points.add(makeAnchoredPoint(3060, 1530, 0, 2));
			points.add(makeAnchoredPoint(2040, 1530, 2, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 1530, 2, 2));
			points.add(makeAnchoredPoint(3060, 1530, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(2040, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_10.png", layouts, group, templateId++, sysBorder));
		}

		{
			// g5_16
			String name = "g5_16";
			// Two rows of half-width cells over a full-width bottom band from y 2040. The top
			// row's split at x 1530 carries anchorX 1 and the middle row's carries 2.
			layouts = new ArrayList<CollageLayout>();

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(1530, 0, 1, 0));
			points.add(makeAnchoredPoint(1530, 1020, 1, 1));
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1530, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(1530, 1020, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			points.add(makeAnchoredPoint(1530, 1020, 2, 1));
			points.add(makeAnchoredPoint(1530, 2040, 2, 2));
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1530, 1020, 2, 1));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makeAnchoredPoint(1530, 2040, 2, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			// The bottom band's top edge reuses anchorY 2 at both ends, matching the line y 2040
			// that closes the middle row.
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_16.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_5
			String name = "g5_5";
			// A wide top-left cell 2040 by 2040 beside a narrow strip to 3060, over a bottom row
			// 1020 high cut into thirds at 1020 and 2040. The bottom cut at x 2040 carries anchorX
			// 3, not the top row's 1, so matching coordinates in different rows get separate
			// indices.
			layouts = new ArrayList<CollageLayout>();

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(2040, 0, 1, 0));
			points.add(makeAnchoredPoint(2040, 2040, 1, 1));
			points.add(makeAnchoredPoint(0, 2040, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 2040, 0, 1));
			points.add(makeAnchoredPoint(2040, 2040, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2040, 0, 1));
			points.add(makeAnchoredPoint(1020, 2040, 2, 1));
			points.add(makeAnchoredPoint(1020, 3060, 2, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1020, 2040, 2, 1));
			points.add(makeAnchoredPoint(2040, 2040, 3, 1));
			points.add(makeAnchoredPoint(2040, 3060, 3, 0));
			points.add(makeAnchoredPoint(1020, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 2040, 3, 1));
			points.add(makeAnchoredPoint(3060, 2040, 0, 1));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(2040, 3060, 3, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_5.png", layouts, group, templateId++, sysBorder));
		}

		{
			// 6
			String name = "g5_6";
			// A left column 2040 wide at full height and a right column cut into four bands of 765
			// each (3060 / 4) at y 765, 1530 and 2295, whose cuts take anchorY 1, 2 and 3 from the
			// top down.
			layouts = new ArrayList<CollageLayout>();

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(2040, 0, 1, 0));
			points.add(makeAnchoredPoint(2040, 3060, 1, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 765, 0, 1));
			points.add(makeAnchoredPoint(2040, 765, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 765, 1, 1));
			points.add(makeAnchoredPoint(3060, 765, 0, 1));
			points.add(makeAnchoredPoint(3060, 1530, 0, 2));
			points.add(makeAnchoredPoint(2040, 1530, 1, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 1530, 1, 2));
			points.add(makeAnchoredPoint(3060, 1530, 0, 2));
			points.add(makeAnchoredPoint(3060, 2295, 0, 3));
			points.add(makeAnchoredPoint(2040, 2295, 1, 3));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 2295, 1, 3));
			points.add(makeAnchoredPoint(3060, 2295, 0, 3));
			points.add(makePoint(3060, 3060));
			// The last cell's bottom-left point reuses anchorX 1, the index of the single vertical
			// divider at x 2040.
			points.add(makeAnchoredPoint(2040, 3060, 1, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_6.png", layouts, group, templateId++, sysBorder));
		}

		{
			// g5_3
			String name = "g5_3";
			// A top row cut at x 1020 (narrow left, wide right), a full-width middle band, then a
			// bottom row cut at x 2040 (wide left, narrow right); the two cuts carry anchorX 1 and
			// 2.
			layouts = new ArrayList<CollageLayout>();

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(1020, 0, 1, 0));
			points.add(makeAnchoredPoint(1020, 1020, 1, 1));
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1020, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(1020, 1020, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			points.add(makeAnchoredPoint(2040, 2040, 2, 2));
			points.add(makeAnchoredPoint(2040, 3060, 2, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 2040, 2, 2));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(2040, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_3.png", layouts, group, templateId++, sysBorder));
		}

		{
			// 7
			String name = "g5_7";
			// A 2040 by 2040 top-left cell, a right strip cut at y 1020, and a bottom row cut at x
			// 1020. The line y 1020 carries anchorY 2 while the lower line y 2040 carries 1, so
			// indices are not ordered by position.
			layouts = new ArrayList<CollageLayout>();

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(2040, 0, 1, 0));
			points.add(makeAnchoredPoint(2040, 2040, 1, 1));
			points.add(makeAnchoredPoint(0, 2040, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 2));
			points.add(makeAnchoredPoint(2040, 1020, 1, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 1020, 1, 2));
			points.add(makeAnchoredPoint(3060, 1020, 0, 2));
			// The right strip's lower cell closes on y 2040 with anchorY 1, the same index as the
			// big cell's bottom edge, so the two share that divider.
			points.add(makeAnchoredPoint(3060, 2040, 0, 1));
			points.add(makeAnchoredPoint(2040, 2040, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2040, 0, 1));
			points.add(makeAnchoredPoint(1020, 2040, 2, 1));
			points.add(makeAnchoredPoint(1020, 3060, 2, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1020, 2040, 2, 1));
			points.add(makeAnchoredPoint(3060, 2040, 0, 1));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(1020, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_7.png", layouts, group, templateId++, sysBorder));
		}

		{
			// 8
			String name = "g5_8";
			// A full-width top band to y 1020, a middle row cut at x 1020 and a bottom row cut at
			// x 2040, with anchorX 1 and 2 for those cuts.
			layouts = new ArrayList<CollageLayout>();

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			points.add(makeAnchoredPoint(1020, 1020, 1, 1));
			points.add(makeAnchoredPoint(1020, 2040, 1, 2));
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1020, 1020, 1, 1));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makeAnchoredPoint(1020, 2040, 1, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			points.add(makeAnchoredPoint(2040, 2040, 2, 2));
			points.add(makeAnchoredPoint(2040, 3060, 2, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 2040, 2, 2));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(2040, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_8.png", layouts, group, templateId++, sysBorder));
		}

		{
			// g5_15
			String name = "g5_15";
			// A left column cut at y 2040 (tall upper cell), a top strip from x 1020 cut at 2040
			// into two cells 1020 high, and a 2040 by 2040 block filling the lower right.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(1020, 0, 1, 0));
			points.add(makeAnchoredPoint(1020, 2040, 1, 1));
			points.add(makeAnchoredPoint(0, 2040, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2040, 0, 1));
			points.add(makeAnchoredPoint(1020, 2040, 1, 1));
			points.add(makeAnchoredPoint(1020, 3060, 1, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1020, 0, 1, 0));
			points.add(makeAnchoredPoint(2040, 0, 2, 0));
			points.add(makeAnchoredPoint(2040, 1020, 2, 2));
			points.add(makeAnchoredPoint(1020, 1020, 1, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2040, 0, 2, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 2));
			points.add(makeAnchoredPoint(2040, 1020, 2, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			// The large block's top-left point shares anchors (1, 2) with the lower-left corner of
			// the first top-strip cell, tying it to both the x 1020 and y 1020 dividers.
			points.add(makeAnchoredPoint(1020, 1020, 1, 2));
			points.add(makeAnchoredPoint(3060, 1020, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(1020, 3060, 1, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_15.png", layouts, group, templateId++, sysBorder));
		}

		{
			// g5_25
			String name = "g5_25";
			// Uneven splits: the top row (y 0 to 1167) is cut at x 1105, the lower area has a left
			// cell 1891 wide and a right column cut at y 2113. The corners (3060, 0) and (0, 3060)
			// go through makeAnchoredPoint with anchors 0, 0, so they receive anchor setter calls
			// that makePoint corners never get.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(1105, 0, 1, 0));
			points.add(makeAnchoredPoint(1105, 1167, 1, 1));
			points.add(makeAnchoredPoint(0, 1167, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1105, 0, 1, 0));
			points.add(makeAnchoredPoint(3060, 0, 0, 0));
			points.add(makeAnchoredPoint(3060, 1167, 0, 1));
			points.add(makeAnchoredPoint(1105, 1167, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1167, 0, 1));
			points.add(makeAnchoredPoint(1891, 1167, 2, 1));
			points.add(makeAnchoredPoint(1891, 3060, 2, 0));
			points.add(makeAnchoredPoint(0, 3060, 0, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1891, 1167, 2, 1));
			points.add(makeAnchoredPoint(3060, 1167, 0, 1));
			points.add(makeAnchoredPoint(3060, 2113, 0, 2));
			points.add(makeAnchoredPoint(1891, 2113, 2, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1891, 2113, 2, 2));
			points.add(makeAnchoredPoint(3060, 2113, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(1891, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_25.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_17
			String name = "g5_17";
			// A top band to y 936, a middle row cut at x 1022 and 2055 into three cells, and a
			// bottom band from y 2081; the middle cuts take anchorX 1 and 2.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(3060, 0, 0, 0));
			points.add(makeAnchoredPoint(3060, 936, 0, 1));
			points.add(makeAnchoredPoint(0, 936, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 936, 0, 1));
			points.add(makeAnchoredPoint(1022, 936, 1, 1));
			points.add(makeAnchoredPoint(1022, 2081, 1, 2));
			points.add(makeAnchoredPoint(0, 2081, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1022, 936, 1, 1));
			points.add(makeAnchoredPoint(2055, 936, 2, 1));
			points.add(makeAnchoredPoint(2055, 2081, 2, 2));
			points.add(makeAnchoredPoint(1022, 2081, 1, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2055, 936, 2, 1));
			points.add(makeAnchoredPoint(3060, 936, 0, 1));
			points.add(makeAnchoredPoint(3060, 2081, 0, 2));
			points.add(makeAnchoredPoint(2055, 2081, 2, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2081, 0, 2));
			points.add(makeAnchoredPoint(3060, 2081, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(0, 3060, 0, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_17.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_18
			String name = "g5_18";
			// The two vertical dividers slant: the top one runs from (1970, 0) to (1689, 1020) and
			// the bottom one from (1346, 2040) to (1053, 3060). Both ends of each slant carry the
			// same anchorX (1 and 2), so the divider keeps one index along its length.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(1970, 0, 1, 0));
			points.add(makeAnchoredPoint(1689, 1020, 1, 1));
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1970, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(1689, 1020, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 1020, 0, 1));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2040, 0, 2));
			points.add(makeAnchoredPoint(1346, 2040, 2, 2));
			points.add(makeAnchoredPoint(1053, 3060, 2, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1346, 2040, 2, 2));
			points.add(makeAnchoredPoint(3060, 2040, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(1053, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_18.png", layouts, group, templateId++, sysBorder));
		}

		{
			// g5_19
			String name = "g5_19";
			// The two horizontal dividers slope, from (0, 1169) to (3060, 870) and from (0, 1932)
			// to (3060, 2230), with the middle row cut at x 986 and 1998. Interior points lie on
			// those lines: at x 986 the top line gives 1169 - 299 × 986 / 3060 ≈ 1072.7, stored as
			// 1073.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(3060, 0, 0, 0));
			points.add(makeAnchoredPoint(3060, 870, 0, 1));
			points.add(makeAnchoredPoint(0, 1169, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1169, 0, 1));
			// These interior points carry anchorX 0 even though x is 986 or 1998, so in this
			// template only the sloping lines have indices (anchorY 1 and 2) and the vertical cuts
			// have none.
			points.add(makeAnchoredPoint(986, 1073, 0, 1));
			points.add(makeAnchoredPoint(986, 2028, 0, 2));
			points.add(makeAnchoredPoint(0, 1932, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(986, 1073, 0, 1));
			points.add(makeAnchoredPoint(1998, 975, 0, 1));
			points.add(makeAnchoredPoint(1998, 2126, 0, 2));
			points.add(makeAnchoredPoint(986, 2028, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1998, 975, 0, 1));
			points.add(makeAnchoredPoint(3060, 870, 0, 1));
			points.add(makeAnchoredPoint(3060, 2230, 0, 2));
			points.add(makeAnchoredPoint(1998, 2126, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1932, 0, 2));
			points.add(makeAnchoredPoint(3060, 2230, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(0, 3060, 0, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_19.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_20
			String name = "g5_20";
			// The mirror of g5_19: the top divider runs from (0, 829) down to (3060, 1126) and the
			// bottom one from (0, 2188) up to (3060, 1889), with the middle row cut at x 1058 and
			// 2070 and again only anchorY indices on the sloping lines.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(3060, 0, 0, 0));
			points.add(makeAnchoredPoint(3060, 1126, 0, 1));
			points.add(makeAnchoredPoint(0, 829, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 829, 0, 1));
			points.add(makeAnchoredPoint(1058, 933, 0, 1));
			points.add(makeAnchoredPoint(1058, 2084, 0, 2));
			points.add(makeAnchoredPoint(0, 2188, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1058, 933, 0, 1));
			points.add(makeAnchoredPoint(2070, 1031, 0, 1));
			points.add(makeAnchoredPoint(2070, 1986, 0, 2));
			points.add(makeAnchoredPoint(1058, 2084, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2070, 1031, 0, 1));
			points.add(makeAnchoredPoint(3060, 1126, 0, 1));
			points.add(makeAnchoredPoint(3060, 1889, 0, 2));
			points.add(makeAnchoredPoint(2070, 1986, 0, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2188, 0, 2));
			points.add(makeAnchoredPoint(3060, 1889, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(0, 3060, 0, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_20.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_21
			String name = "g5_21";
			// Two rows split at y 1551. The top row has three cells with slanted cuts from (869,
			// 0) to (1060, 1551) and from (2184, 0) to (1992, 1551), anchorX 1 and 2. The bottom
			// row has two cells cut from (1593, 1551) to (1324, 3060) with anchorX 3.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(869, 0, 1, 0));
			points.add(makeAnchoredPoint(1060, 1551, 1, 1));
			points.add(makeAnchoredPoint(0, 1551, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(869, 0, 1, 0));
			points.add(makeAnchoredPoint(2184, 0, 2, 0));
			points.add(makeAnchoredPoint(1992, 1551, 2, 1));
			points.add(makeAnchoredPoint(1060, 1551, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2184, 0, 2, 0));
			points.add(makeAnchoredPoint(3060, 0, 0, 0));
			points.add(makeAnchoredPoint(3060, 1551, 0, 1));
			points.add(makeAnchoredPoint(1992, 1551, 2, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 1551, 0, 1));
			points.add(makeAnchoredPoint(1593, 1551, 3, 1));
			points.add(makeAnchoredPoint(1324, 3060, 3, 0));
			points.add(makeAnchoredPoint(0, 3060, 0, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(1593, 1551, 3, 1));
			points.add(makeAnchoredPoint(3060, 1551, 0, 1));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(1324, 3060, 3, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_21.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_22
			String name = "g5_22";
			// No anchors at all: a diamond with vertices (1530, 694), (2365, 1530), (1530, 2365)
			// and (694, 1530) sits in the middle, and four quadrilaterals run from it to the
			// corners and edges.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makePoint(2224, 0));
			points.add(makePoint(694, 1530));
			points.add(makePoint(0, 835));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(2224, 0));
			points.add(makePoint(3060, 0));
			points.add(makePoint(3060, 2224));
			points.add(makePoint(1530, 694));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(1530, 694));
			points.add(makePoint(2365, 1530));
			points.add(makePoint(1530, 2365));
			points.add(makePoint(694, 1530));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(2365, 1530));
			points.add(makePoint(3060, 2224));
			points.add(makePoint(3060, 3060));
			points.add(makePoint(834, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 835));
			points.add(makePoint(1530, 2365));
			points.add(makePoint(834, 3060));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_22.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_23
			String name = "g5_23";
			// A pinwheel around a 1129-unit centre square (965 to 2094): a left column to y 2094,
			// a top strip from x 965, a right column from y 965 and a bottom strip to x 2094. Each
			// arm's inner end takes anchors from both cuts it meets, such as (1, 2) at (965, 965).
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makeAnchoredPoint(965, 0, 1, 0));
			points.add(makeAnchoredPoint(965, 2094, 1, 1));
			points.add(makeAnchoredPoint(0, 2094, 0, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(965, 0, 1, 0));
			points.add(makePoint(3060, 0));
			points.add(makeAnchoredPoint(3060, 965, 0, 2));
			points.add(makeAnchoredPoint(965, 965, 1, 2));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(965, 965, 1, 2));
			points.add(makeAnchoredPoint(2094, 965, 2, 2));
			points.add(makeAnchoredPoint(2094, 2094, 2, 1));
			points.add(makeAnchoredPoint(965, 2094, 1, 1));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(2094, 965, 2, 2));
			points.add(makeAnchoredPoint(3060, 965, 0, 2));
			points.add(makePoint(3060, 3060));
			points.add(makeAnchoredPoint(2094, 3060, 2, 0));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makeAnchoredPoint(0, 2094, 0, 1));
			points.add(makeAnchoredPoint(2094, 2094, 2, 1));
			points.add(makeAnchoredPoint(2094, 3060, 2, 0));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_23.png", layouts, group, templateId++, sysBorder));
		}
		{
			// g5_24
			String name = "g5_24";
			// Cells 1, 2, 4 and 5 are corner triangles with three points and cell 3 is a diamond
			// through the edge midpoints at 1530, so a point list need not have four entries.
			layouts = new ArrayList<CollageLayout>();
			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 0));
			points.add(makePoint(1530, 0));
			points.add(makePoint(0, 1530));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(1530, 0));
			points.add(makePoint(3060, 0));
			points.add(makePoint(3060, 1530));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(1530, 0));
			points.add(makePoint(3060, 1530));
			points.add(makePoint(1530, 3060));
			points.add(makePoint(0, 1530));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(3060, 1530));
			points.add(makePoint(3060, 3060));
			points.add(makePoint(1530, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			points = new ArrayList<LibCollagePoint>();
			points.add(makePoint(0, 1530));
			points.add(makePoint(1530, 3060));
			points.add(makePoint(0, 3060));
			layouts.add(new CollageLayout(points, 10, sysBorder, offset));

			templates.add(createTemplate(name, FitType.TITLE, "template/g5_24.png", layouts, group, templateId++, sysBorder));
		}
		// After the 24 blocks this is the incoming id plus 24, ready to seed the next group's
		// call.
		return templateId;
	}

	/**
	 * Appends 13 templates in this order: directory template g6_1, geometric g6_n_1 and g6_n_2,
	 * then directory templates g6_4 through g6_13. It returns templateId advanced by 13, counting
	 * both kinds alike.
	 */
	public int addGroup6Templates(List<CollageTemplateRes> templates, Context context, int offset, int sysBorder, int group, int templateId) {
		List<CollageLayout> layouts;
		List<LibCollagePoint> points;

		{
			String name = "g6_1";
			// Directory templates carry a photo count of 6 and no layouts; their cells come from
			// the TemplateInfo.xml named under the given folder.
			templates.add(createPathTemplate(name, "template/6/1/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			// createPathTemplate takes no id, so the counter is stepped here by hand to keep the
			// returned value in step with the number of templates appended.
			templateId++;
		}

		{
			{
				// On the 1024 grid, four corner pentagons surround a diamond with vertices (512,
				// 150), (874, 512), (512, 874) and (150, 512), and the line x 512 cuts that
				// diamond into left and right triangles. Scaled, 150 becomes 448 and 874 becomes
				// 2612, with 512 at 1530.
				String name = "g6_n_1";
				layouts = new ArrayList<CollageLayout>();
				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(0, 0));
				points.add(makeScaledPoint(512, 0));
				points.add(makeScaledPoint(512, 150));
				points.add(makeScaledPoint(150, 512));
				points.add(makeScaledPoint(0, 512));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(512, 0));
				points.add(makeScaledPoint(1024, 0));
				points.add(makeScaledPoint(1024, 512));
				points.add(makeScaledPoint(874, 512));
				points.add(makeScaledPoint(512, 150));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(0, 512));
				points.add(makeScaledPoint(150, 512));
				points.add(makeScaledPoint(512, 874));
				points.add(makeScaledPoint(512, 1024));
				points.add(makeScaledPoint(0, 1024));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(874, 512));
				points.add(makeScaledPoint(1024, 512));
				points.add(makeScaledPoint(1024, 1024));
				points.add(makeScaledPoint(512, 1024));
				points.add(makeScaledPoint(512, 874));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(512, 150));
				points.add(makeScaledPoint(512, 874));
				// Left half of the diamond: its straight side runs down x 512 from 150 to 874,
				// shared with the next triangle.
				points.add(makeScaledPoint(150, 512));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(512, 150));
				points.add(makeScaledPoint(874, 512));
				points.add(makeScaledPoint(512, 874));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				templates.add(createTemplate(name, FitType.TITLE, "template/g6_n_1.png", layouts, group, templateId++, sysBorder));
			}
			{
				// Identical outer pentagons to g6_n_1; only the centre split differs, and here the
				// line y 512 cuts the diamond into top and bottom triangles.
				String name = "g6_n_2";
				layouts = new ArrayList<CollageLayout>();
				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(0, 0));
				points.add(makeScaledPoint(512, 0));
				points.add(makeScaledPoint(512, 150));
				points.add(makeScaledPoint(150, 512));
				points.add(makeScaledPoint(0, 512));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(512, 0));
				points.add(makeScaledPoint(1024, 0));
				points.add(makeScaledPoint(1024, 512));
				points.add(makeScaledPoint(874, 512));
				points.add(makeScaledPoint(512, 150));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(0, 512));
				points.add(makeScaledPoint(150, 512));
				points.add(makeScaledPoint(512, 874));
				points.add(makeScaledPoint(512, 1024));
				points.add(makeScaledPoint(0, 1024));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(874, 512));
				points.add(makeScaledPoint(1024, 512));
				points.add(makeScaledPoint(1024, 1024));
				points.add(makeScaledPoint(512, 1024));
				points.add(makeScaledPoint(512, 874));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(512, 150));
				points.add(makeScaledPoint(874, 512));
				points.add(makeScaledPoint(150, 512));
				// The top triangle's base runs along y 512 from 874 back to 150, the edge the
				// bottom triangle starts from.
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				points = new ArrayList<LibCollagePoint>();
				points.add(makeScaledPoint(150, 512));
				points.add(makeScaledPoint(874, 512));
				points.add(makeScaledPoint(512, 874));
				layouts.add(new CollageLayout(points, 10, sysBorder, offset));

				templates.add(createTemplate(name, FitType.TITLE, "template/g6_n_2.png", layouts, group, templateId++, sysBorder));
			}
		}

		{
			// Directory templates from here to g6_13 differ only in name and folder, and each one
			// adds one to the counter.
			String name = "g6_4";
			templates.add(createPathTemplate(name, "template/6/4/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_5";
			templates.add(createPathTemplate(name, "template/6/5/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_6";
			templates.add(createPathTemplate(name, "template/6/6/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_7";
			templates.add(createPathTemplate(name, "template/6/7/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_8";
			templates.add(createPathTemplate(name, "template/6/8/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_9";
			templates.add(createPathTemplate(name, "template/6/9/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_10";
			templates.add(createPathTemplate(name, "template/6/10/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_11";
			templates.add(createPathTemplate(name, "template/6/11/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_12";
			templates.add(createPathTemplate(name, "template/6/12/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g6_13";
			templates.add(createPathTemplate(name, "template/6/13/", 6, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}

		// Returns the incoming id plus 13, matching the 13 add calls above.
		return templateId;
	}

	/**
	 * Appends 11 directory templates g7_1 to g7_11, each with a photo count of 7, and returns
	 * templateId plus 11.
	 */
	public int addGroup7Templates(List<CollageTemplateRes> templates, Context context, int offset, int sysBorder, int group, int templateId) {
		{
			String name = "g7_1";
			// The folder string must end in a slash because file names are appended to it
			// directly: here the icon becomes template/7/1/icon.png and the info file
			// template/7/1/TemplateInfo.xml.
			templates.add(createPathTemplate(name, "template/7/1/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}

		{
			String name = "g7_2";
			templates.add(createPathTemplate(name, "template/7/2/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_3";
			templates.add(createPathTemplate(name, "template/7/3/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_4";
			templates.add(createPathTemplate(name, "template/7/4/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_5";
			templates.add(createPathTemplate(name, "template/7/5/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_6";
			templates.add(createPathTemplate(name, "template/7/6/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_7";
			templates.add(createPathTemplate(name, "template/7/7/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_8";
			templates.add(createPathTemplate(name, "template/7/8/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_9";
			templates.add(createPathTemplate(name, "template/7/9/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_10";
			templates.add(createPathTemplate(name, "template/7/10/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g7_11";
			templates.add(createPathTemplate(name, "template/7/11/", 7, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		// Returns the incoming id plus 11.
		return templateId;
	}

	/**
	 * Appends 10 directory templates g8_1 to g8_10, each with a photo count of 8, and returns
	 * templateId plus 10.
	 */
	public int addGroup8Templates(List<CollageTemplateRes> templates, Context context, int offset, int sysBorder, int group, int templateId) {
		{
			String name = "g8_1";
			templates.add(createPathTemplate(name, "template/8/1/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_2";
			templates.add(createPathTemplate(name, "template/8/2/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_3";
			templates.add(createPathTemplate(name, "template/8/3/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_4";
			templates.add(createPathTemplate(name, "template/8/4/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_5";
			templates.add(createPathTemplate(name, "template/8/5/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_6";
			templates.add(createPathTemplate(name, "template/8/6/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_7";
			templates.add(createPathTemplate(name, "template/8/7/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_8";
			templates.add(createPathTemplate(name, "template/8/8/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_9";
			templates.add(createPathTemplate(name, "template/8/9/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g8_10";
			templates.add(createPathTemplate(name, "template/8/10/", 8, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		// Returns the incoming id plus 10.
		return templateId;
	}

	/**
	 * Appends 11 directory templates g9_1 to g9_11, each with a photo count of 9, and returns
	 * templateId plus 11.
	 */
	public int addGroup9Templates(List<CollageTemplateRes> templates, Context context, int offset, int sysBorder, int group, int templateId) {
		{
			String name = "g9_1";
			templates.add(createPathTemplate(name, "template/9/1/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_2";
			templates.add(createPathTemplate(name, "template/9/2/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_3";
			templates.add(createPathTemplate(name, "template/9/3/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_4";
			templates.add(createPathTemplate(name, "template/9/4/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_5";
			templates.add(createPathTemplate(name, "template/9/5/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_6";
			templates.add(createPathTemplate(name, "template/9/6/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_7";
			templates.add(createPathTemplate(name, "template/9/7/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_8";
			templates.add(createPathTemplate(name, "template/9/8/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_9";
			templates.add(createPathTemplate(name, "template/9/9/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_10";
			templates.add(createPathTemplate(name, "template/9/10/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		{
			String name = "g9_11";
			templates.add(createPathTemplate(name, "template/9/11/", 9, FLAG_TEMPLATE_DOWNLOADABLE, "2", sysBorder, group));
			templateId++;
		}
		// Returns the incoming id plus 11.
		return templateId;
	}

	/**
	 * Passed as the type argument of every createPathTemplate call in these methods.
	 */
	private static final int FLAG_TEMPLATE_DOWNLOADABLE = 1;

	/**
	 * The scale makePoint applies. At 1 its coordinates pass through unchanged; any other value
	 * would move makePoint corners but not makeAnchoredPoint or makeScaledPoint points, so cells
	 * mixing them, like g5_14, would no longer share edges.
	 */
	private final static float FRAME_GAP = 1;

	/**
	 * Stores the coordinates exactly as given, with no scaling or rounding, together with the two
	 * anchor indices the templates use to tie points on the same divider together.
	 */
	protected LibCollagePoint makeAnchoredPoint(int x, int y, int anchorX, int anchorY) {
		LibCollagePoint point = new LibCollagePoint();
		point.setPoint(new Point(x, y));
		point.setAnchorX(anchorX);
		point.setAnchorY(anchorY);
		return point;
	}

	// maps a 1024-unit design grid onto the 3060-unit template space
	protected LibCollagePoint makeScaledPoint(int x, int y) {
		// Points from here carry only coordinates; no anchor setter is called.
		LibCollagePoint point = new LibCollagePoint();
		// The factor 2.98828125 is 3060 / 1024, and adding 0.5 before the int cast rounds the
		// non-negative inputs to the nearest unit: 150 gives 448.24 and so 448, 874 gives 2611.76
		// and so 2612, and 1024 gives exactly 3060.
		point.setPoint(new Point((int) ((x * 2.9882812500000000000f) + 0.5f), (int) ((y * 2.9882812500000000000f) + 0.5f)));
		return point;
	}

	/**
	 * Coordinates for cells that need no anchor indices, such as outer corners or the masked and
	 * pinwheel layouts.
	 */
	protected LibCollagePoint makePoint(int x, int y) {
		LibCollagePoint p = new LibCollagePoint();
		// With FRAME_GAP 1, x = 1530 gives 1530 + 0.5 = 1530.5, cast to 1530, so whole-number
		// inputs come back unchanged; the 0.5 only matters if FRAME_GAP becomes fractional.
		p.setPoint(new Point((int) (x * FRAME_GAP + 0.5f), (int) (y * FRAME_GAP + 0.5f)));
		return p;
	}

	/**
	 * Packages a geometric template. The one icon path is stored as both the icon and the image
	 * file name, each marked as an asset location, sysBorder fills the outer, inner and plain
	 * frame widths alike, and the group argument is passed to setRoundRadius. The layouts list is
	 * stored as handed in.
	 */
	protected CollageTemplateRes createTemplate(String name, FitType fitType, String icon, List<CollageLayout> layouts, int group, int templateId, int sysBorder) {
		CollageTemplateRes template = new CollageTemplateRes();
		template.setName(name);
		template.setIconFileName(icon);
		template.setIconType(LocationType.ASSERT);
		template.setOuterFrameWidth(sysBorder);
		template.setInnerFrameWidth(sysBorder);
		template.setLayouts(layouts);
		template.setRoundRadius(group);
		template.setFrameWidth(sysBorder);
		template.setImageFileName(icon);
		template.setImageType(LocationType.ASSERT);
		template.setFitType(fitType);
		return template;
	}

	/**
	 * Packages a directory template with no layouts. The folder string is stored as the template
	 * directory and prefixed to icon.png and TemplateInfo.xml, so it must end with a slash. The
	 * context comes from the field set in the constructor, and as in createTemplate, sysBorder
	 * fills all three widths and group goes to setRoundRadius.
	 */
	CollageTemplateRes createPathTemplate(String name, String path, int imageCount, int type, String iconName, int sysBorder, int group) {
		CollageTemplateRes template = new CollageTemplateRes();
		template.setContext(this.context);
		template.setName(name);
		template.setTemplateDir(path);
		template.setIconType(LocationType.ASSERT);
		// The photo count is the only hint about how many cells the directory template holds until
		// its info file is read.
		template.setPhotoCount(imageCount);
		template.setIconFileName(path + "icon.png");
		template.setInfoFileName(path + "TemplateInfo.xml");
		template.setInfoLocation(FileLocation.ASSERT);
		template.setOuterFrameWidth(sysBorder);
		template.setInnerFrameWidth(sysBorder);
		template.setRoundRadius(group);
		template.setFrameWidth(sysBorder);
		return template;
	}
}
