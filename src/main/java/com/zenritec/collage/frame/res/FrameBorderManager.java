/*
 * Builds a fixed, ordered list of frame border resources once, at construction, and serves them by
 * index through the ImageResSource interface. The CollageType passed in picks one of two sets.
 * FRAME yields eight entries: a plain colour entry, then gradient and solid-colour image borders
 * read from border/scale asset folders. BASIC yields fifteen entries: a plain entry, then fourteen
 * pieced borders whose edge and corner images come from numbered border asset folders. Four
 * private factory methods fill in each FrameBorderRes, and every one attaches the context and
 * loads its icon from assets.
 */
package com.zenritec.collage.frame.res;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.zenritec.collage.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

/**
 * Border模板资源管理类
 */
public class FrameBorderManager implements ImageResSource {

    /**
     * Used both to read colour resources and to hand each FrameBorderRes its context.
     */
    private Context context;
    private FrameBorderManager.CollageType collageType = FrameBorderManager.CollageType.BASIC;
    private List<FrameBorderRes> borders = new ArrayList<FrameBorderRes>();

    /**
     * Selects which border list buildBorders creates; the choice is fixed for the life of the
     * manager.
     */
    public enum CollageType {
        BASIC, FRAME
    }

    public FrameBorderManager(Context context, FrameBorderManager.CollageType type) {
        this.context = context;
        this.collageType = type;
        // The list is filled here, so getCount and getRes give their final answers as soon as the
        // constructor returns.
        buildBorders();
    }

    @Override
    public WBRes getRes(int index) {
        // Indexes follow the insertion order in buildBorders, and entry 0 is the "ori" item in
        // both sets. An index outside 0 to getCount()-1 makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return borders.get(index);
    }

    @Override
    public int getCount() {
        return borders.size();
    }


    private void buildBorders() {
        FrameBorderRes border;
        if (collageType == CollageType.FRAME) {// 边框
            // The "ori" entry has no edge or corner files, only a background colour.
            border = createColorBorder(
                    "ori",
                    "border/border00/icon.png",
                    null, null, null, null, null, null, null, null, context.getResources().getColor(R.color.bg_brown1));
            borders.add(border);
            int color17 = context.getResources().getColor(R.color.collage_border_17);
            // The same colour is passed as both gradient stops, so this gradient fills as one
            // solid colour; the same holds for entries 14 and 13.
            border = createGradientBorder("img_border_bd_17",
                    "border/scale/17/icon.png",
                    "border/scale/17/b.png",
                    color17,
                    color17);
            borders.add(border);

            int color14 = context.getResources().getColor(R.color.collage_border_14);
            border = createGradientBorder("img_border_bd_14",
                    "border/scale/14/icon.png",
                    "border/scale/14/b.png",
                    color14,
                    color14);
            borders.add(border);

            // Image borders 01, 26 and 28 use a flat background colour instead of a gradient.
            border = createImageBorder("img_border_bd_01",
                    "border/scale/1/icon.png",
                    "border/scale/1/b.png",
                    context.getResources().getColor(R.color.collage_border_bg_1));
            borders.add(border);

            context.getResources().getColor(R.color.collage_gradient_start_color);
            context.getResources().getColor(R.color.collage_gradient_end_color);
            int color13 = context.getResources().getColor(R.color.collage_border_13);
            border = createGradientBorder("img_border_bd_13",
                    "border/scale/13/icon.png",
                    "border/scale/13/b.png",
                    color13,
                    color13);
            borders.add(border);

            // Entry 24 is the only one with distinct start and end colours, and
            // createGradientBorder gives it a top-to-bottom orientation.
            border = createGradientBorder("img_border_bd_24",
                    "border/scale/24/icon.png",
                    "border/scale/24/b.png",
                    context.getResources().getColor(R.color.collage_border_24_start),
                    context.getResources().getColor(R.color.collage_border_24_end));
            borders.add(border);

            border = createImageBorder("img_border_bd_26",
                    "border/scale/26/icon.png",
                    "border/scale/26/b.png",
                    context.getResources().getColor(R.color.collage_border_26));
            borders.add(border);

            border = createImageBorder("img_border_bd_28",
                    "border/scale/28/icon.png",
                    "border/scale/28/b.png",
                    context.getResources().getColor(R.color.collage_border_28));
            borders.add(border);
        } else {
            border = createBorder(
                    "ori",
                    "border/border00/icon.png",
                    null, null, null, null, null, null, null, null);
            borders.add(border);

            // sb holds the two-digit folder number. For i below 10 it is cut back to the leading
            // "0" and then gets i appended (01 to 09). From 10 on it is emptied first (10 to 14).
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < 15; i++) {
                if (i < 10) {
                    if (sb.length() == 0)
                        sb.append(0);
                    else
                        sb.setLength(1);
                } else {
                    sb.setLength(0);
                }
                sb.append(i);
                // The name prefix is fixed rather than taken from sb, so i = 12 gives the name
                // "border012" but the folder "border/border12/". Each folder supplies icon.png
                // plus the eight piece files l, r, t, b, l-t, l-b, r-t and r-b.
                border = createBorder(
                        "border0" + i,
                        "border/border" + sb.toString() + "/icon.png",
                        "border/border" + sb.toString() + "/l.png",
                        "border/border" + sb.toString() + "/r.png",
                        "border/border" + sb.toString() + "/t.png",
                        "border/border" + sb.toString() + "/b.png",
                        "border/border" + sb.toString() + "/l-t.png",
                        "border/border" + sb.toString() + "/l-b.png",
                        "border/border" + sb.toString() + "/r-t.png",
                        "border/border" + sb.toString() + "/r-b.png");
                borders.add(border);
            }
        }
    }

    /**
     * Builds an entry from optional piece files and a solid background colour; it sets no border
     * type, image or gradient.
     */
    private FrameBorderRes createColorBorder(String name,
                                             String iconAssetFile,
                                             String leftAssetFile,
                                             String rightAssetFile,
                                             String topAssetFile,
                                             String bottomAssetFile,
                                             String leftTopAssetFile,
                                             String leftBottomAssetFile,
                                             String rightTopAssetFile,
                                             String rightBottomAssetFile, int color) {
        FrameBorderRes res = new FrameBorderRes();
        res.setContext(context);
        res.setName(name);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setIconFileName(iconAssetFile);
        res.setLeftFile(leftAssetFile);
        res.setRightFile(rightAssetFile);
        res.setTopFile(topAssetFile);
        res.setBottomFile(bottomAssetFile);
        res.setLeftTopFile(leftTopAssetFile);
        res.setLeftBottomFile(leftBottomAssetFile);
        res.setRightTopFile(rightTopAssetFile);
        res.setRightBottomFile(rightBottomAssetFile);
        res.setBackgroundColor(color);

        return res;
    }

    /**
     * Same as createColorBorder but without a background colour; null piece paths are stored as
     * given.
     */
    private FrameBorderRes createBorder(String name,
                                        String iconAssetFile,
                                        String leftAssetFile,
                                        String rightAssetFile,
                                        String topAssetFile,
                                        String bottomAssetFile,
                                        String leftTopAssetFile,
                                        String leftBottomAssetFile,
                                        String rightTopAssetFile,
                                        String rightBottomAssetFile) {
        FrameBorderRes res = new FrameBorderRes();
        res.setContext(context);
        res.setName(name);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setIconFileName(iconAssetFile);

        res.setLeftFile(leftAssetFile);
        res.setRightFile(rightAssetFile);
        res.setTopFile(topAssetFile);
        res.setBottomFile(bottomAssetFile);
        res.setLeftTopFile(leftTopAssetFile);
        res.setLeftBottomFile(leftBottomAssetFile);
        res.setRightTopFile(rightTopAssetFile);
        res.setRightBottomFile(rightBottomAssetFile);

        return res;
    }

    /**
     * Describes a border drawn from one asset image (BorderType.IMAGE) over a two-stop gradient
     * background, with fromColor first. compareTo returning 0 means string equality here, so only
     * "img_border_bd_24" runs top-to-bottom and all others run left-to-right.
     */
    private FrameBorderRes createGradientBorder(String name,
                                                String iconAssetFile,
                                                String imageAssetFile,
                                                int fromColor, int toColor) {
        FrameBorderRes res = new FrameBorderRes();
        res.setContext(context);
        res.setName(name);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setIconFileName(iconAssetFile);
        res.setImageType(WBRes.LocationType.ASSERT);
        res.setImageFileName(imageAssetFile);
        res.setBorderType(FrameBorderRes.BorderType.IMAGE);
        res.setBackgroundType(FrameBorderRes.BackgroundType.GRADIENT);
        List<Integer> cors = new ArrayList<Integer>();
        cors.add(fromColor);
        cors.add(toColor);
        res.setGradientColors(cors);
        if (name.compareTo("img_border_bd_24") == 0) {
            res.setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        } else {
            res.setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }

        return res;
    }

    /**
     * Like createGradientBorder, but with a NORMAL background of one colour. It still records a
     * gradient orientation by the same name rule, which for the three calls above is always
     * LEFT_RIGHT.
     */
    private FrameBorderRes createImageBorder(String name,
                                             String iconAssetFile,
                                             String imageAssetFile,
                                             int colorValue) {
        FrameBorderRes res = new FrameBorderRes();
        res.setContext(context);
        res.setName(name);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setIconFileName(iconAssetFile);
        res.setImageType(WBRes.LocationType.ASSERT);
        res.setImageFileName(imageAssetFile);
        res.setBorderType(FrameBorderRes.BorderType.IMAGE);
        res.setBackgroundType(FrameBorderRes.BackgroundType.NORMAL);
        res.setBackgroundColor(colorValue);
        if (name.compareTo("img_border_bd_24") == 0) {
            res.setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        } else {
            res.setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }

        return res;
    }
}
