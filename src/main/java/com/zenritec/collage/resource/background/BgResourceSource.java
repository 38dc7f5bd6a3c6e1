/*
 * Builds the list of background choices for one group, chosen by the type number. Type 0 gives 22
 * two-color gradients, 1 gives 30 solid colors, 2 gives 18 bitmap images from assets with
 * FitType.TITLE, and 3 or more reads the downloaded material at index type minus 3. The
 * constructor fills the list once; afterwards callers only read it through getCount and getItem.
 * Downloaded items come from numerically named subfolders of the material's content directory and
 * point at cached files instead of assets.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.zenritec.collage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.sys.resource.ColorRes;
import org.ixvoro.sys.resource.WBImageRes.FitType;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.WBRes.LocationType;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class BgResourceSource implements ImageResSource {

    /**
     * Filled only in the constructor; getItem returns entries by position, so the add order below
     * is the display order.
     */
    private List<WBRes> items = new ArrayList<WBRes>();
    private Context context;
    /**
     * Selects the group: 0, 1 and 2 are built in, and any higher value is an offset of three into
     * the online material list.
     */
    private int type;

    public BgResourceSource(Context context, int type, List<OnlineMaterial> onlineMaterials) {
        this.context = context;
        items.clear();
        this.type = type;
        // Each gradient pairs a preview icon in assets with two color resources, a direction and a
        // gradient type; the colors are resolved to color values when each entry is created.
        if (this.type == 0) {//gradient
            items.add(createGradientRes("gradient1", "gradient/1.png", R.color.collage_bg_gradient_1_1,
                    R.color.collage_bg_gradient_1_2, Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient2", "gradient/2.png", R.color.collage_bg_gradient_2_1,
                    R.color.collage_bg_gradient_2_2, Orientation.LEFT_RIGHT, 0));
            // Some entries pass the _2 color before the _1 color, so the start color of that
            // gradient is the resource whose name ends in _2.
            items.add(createGradientRes("gradient3", "gradient/3.png", R.color.collage_bg_gradient_3_2,
                    R.color.collage_bg_gradient_3_1, Orientation.TR_BL, 0));
            items.add(createGradientRes("gradient4", "gradient/4.png", R.color.collage_bg_gradient_4_1,
                    R.color.collage_bg_gradient_4_2, Orientation.TL_BR, 0));
            // Gradients 5, 10 and 15 pass gradient type 1; every other gradient here passes 0.
            items.add(createGradientRes("gradient5", "gradient/5.png", R.color.collage_bg_gradient_5_2,
                    R.color.collage_bg_gradient_5_1, Orientation.TOP_BOTTOM, 1));
            items.add(createGradientRes("gradient6", "gradient/6.png", R.color.collage_bg_gradient_6_1,
                    R.color.collage_bg_gradient_6_2, Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient7", "gradient/7.png", R.color.collage_bg_gradient_7_1,
                    R.color.collage_bg_gradient_7_2, Orientation.LEFT_RIGHT, 0));
            items.add(createGradientRes("gradient8", "gradient/8.png", R.color.collage_bg_gradient_8_2,
                    R.color.collage_bg_gradient_8_1, Orientation.TR_BL, 0));
            items.add(createGradientRes("gradient9", "gradient/9.png", R.color.collage_bg_gradient_9_1,
                    R.color.collage_bg_gradient_9_2, Orientation.TL_BR, 0));
            items.add(createGradientRes("gradient10", "gradient/10.png", R.color.collage_bg_gradient_10_2,
                    R.color.collage_bg_gradient_10_1, Orientation.TOP_BOTTOM, 1));
            items.add(createGradientRes("gradient11", "gradient/11.png", R.color.collage_bg_gradient_11_1,
                    R.color.collage_bg_gradient_11_2, Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient12", "gradient/12.png", R.color.collage_bg_gradient_12_1,
                    R.color.collage_bg_gradient_12_2, Orientation.LEFT_RIGHT, 0));
            items.add(createGradientRes("gradient13", "gradient/13.png", R.color.collage_bg_gradient_13_2,
                    R.color.collage_bg_gradient_13_1, Orientation.TR_BL, 0));
            items.add(createGradientRes("gradient14", "gradient/14.png", R.color.collage_bg_gradient_14_1,
                    R.color.collage_bg_gradient_14_2, Orientation.TL_BR, 0));
            items.add(createGradientRes("gradient15", "gradient/15.png", R.color.collage_bg_gradient_15_2,
                    R.color.collage_bg_gradient_15_1, Orientation.TOP_BOTTOM, 1));
            items.add(createGradientRes("gradient16", "gradient/16.png", R.color.collage_bg_gradient_16_1,
                    R.color.collage_bg_gradient_16_2, Orientation.LEFT_RIGHT, 0));
            items.add(createGradientRes("gradient17", "gradient/17.png", R.color.collage_bg_gradient_17_1,
                    R.color.collage_bg_gradient_17_2, Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient18", "gradient/18.png", R.color.collage_bg_gradient_18_1,
                    R.color.collage_bg_gradient_18_2, Orientation.BL_TR, 0));
            items.add(createGradientRes("gradient19", "gradient/19.png", R.color.collage_bg_gradient_19_1,
                    R.color.collage_bg_gradient_19_2, Orientation.TL_BR, 0));
            items.add(createGradientRes("gradient20", "gradient/20.png", R.color.collage_bg_gradient_20_1,
                    R.color.collage_bg_gradient_20_2, Orientation.LEFT_RIGHT, 0));
            items.add(createGradientRes("gradient21", "gradient/21.png", R.color.collage_bg_gradient_21_1,
                    R.color.collage_bg_gradient_21_2, Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient22", "gradient/22.png", R.color.collage_bg_gradient_22_1,
                    R.color.collage_bg_gradient_22_2, Orientation.BL_TR, 0));
        } else if (this.type == 1) {
            //color

            items.add(createColorRes("bg_fresh0", R.color.white));
            // Black is placed second, right after white, so its position in the list does not
            // follow the number in its name.
            items.add(createColorRes("bg_fresh30", R.color.black));

            items.add(createColorRes("bg_fresh1", R.color.collage_bg_fresh1));
            items.add(createColorRes("bg_fresh2", R.color.collage_bg_fresh2));
            items.add(createColorRes("bg_fresh3", R.color.collage_bg_fresh3));
            items.add(createColorRes("bg_fresh4", R.color.collage_bg_fresh4));
            items.add(createColorRes("bg_fresh5", R.color.collage_bg_fresh5));
            items.add(createColorRes("bg_fresh6", R.color.collage_bg_fresh6));
            items.add(createColorRes("bg_fresh7", R.color.collage_bg_fresh7));
            items.add(createColorRes("bg_fresh8", R.color.collage_bg_fresh8));
            items.add(createColorRes("bg_fresh9", R.color.collage_bg_fresh9));
            items.add(createColorRes("bg_fresh10", R.color.collage_bg_fresh10));
            items.add(createColorRes("bg_fresh11", R.color.collage_bg_fresh11));
            items.add(createColorRes("bg_fresh12", R.color.collage_bg_fresh12));
            items.add(createColorRes("bg_fresh13", R.color.collage_bg_fresh13));
            items.add(createColorRes("bg_fresh14", R.color.collage_bg_fresh14));
            items.add(createColorRes("bg_fresh15", R.color.collage_bg_fresh15));
            items.add(createColorRes("bg_fresh16", R.color.collage_bg_fresh16));
            items.add(createColorRes("bg_fresh17", R.color.collage_bg_fresh17));
            items.add(createColorRes("bg_fresh18", R.color.collage_bg_fresh18));
            items.add(createColorRes("bg_fresh19", R.color.collage_bg_fresh19));
            items.add(createColorRes("bg_fresh20", R.color.collage_bg_fresh20));
            items.add(createColorRes("bg_fresh21", R.color.collage_bg_fresh21));
            items.add(createColorRes("bg_fresh22", R.color.collage_bg_fresh22));
            items.add(createColorRes("bg_fresh23", R.color.collage_bg_fresh23));
            items.add(createColorRes("bg_fresh24", R.color.collage_bg_fresh24));
            items.add(createColorRes("bg_fresh25", R.color.collage_bg_fresh25));
            // The names step from 25 to 27, so the color block holds 30 entries in total: white,
            // black and 28 numbered colors.
            items.add(createColorRes("bg_fresh27", R.color.collage_bg_fresh27));
            items.add(createColorRes("bg_fresh28", R.color.collage_bg_fresh28));
            items.add(createColorRes("bg_fresh29", R.color.collage_bg_fresh29));
        } else if (this.type == 2) {
            // Every built-in image entry uses FitType.TITLE and pairs a small _i icon, png or jpg,
            // with a full jpg image.
            items.add(createImageRes("basic_01", FitType.TITLE, "bg/basic/basic_1_i.png", "bg/basic/basic_1.jpg"));
            items.add(createImageRes("basic_02", FitType.TITLE, "bg/basic/basic_2_i.jpg", "bg/basic/basic_2.jpg"));
            items.add(createImageRes("basic_03", FitType.TITLE, "bg/basic/basic_3_i.jpg", "bg/basic/basic_3.jpg"));
            items.add(createImageRes("basic_04", FitType.TITLE, "bg/basic/basic_4_i.jpg", "bg/basic/basic_4.jpg"));
            items.add(createImageRes("basic_05", FitType.TITLE, "bg/basic/basic_5_i.jpg", "bg/basic/basic_5.jpg"));
            items.add(createImageRes("basic_06", FitType.TITLE, "bg/basic/basic_6_i.png", "bg/basic/basic_6.jpg"));
            items.add(createImageRes("basic_07", FitType.TITLE, "bg/basic/basic_7_i.jpg", "bg/basic/basic_7.jpg"));
            items.add(createImageRes("basic_08", FitType.TITLE, "bg/basic/basic_8_i.jpg", "bg/basic/basic_8.jpg"));
            items.add(createImageRes("basic_09", FitType.TITLE, "bg/basic/basic_9_i.jpg", "bg/basic/basic_9.jpg"));
            // From the tenth entry on, names use a 0 prefix followed by the full number, such as
            // basic_010, while the file paths use plain numbers.
            items.add(createImageRes("basic_010", FitType.TITLE, "bg/basic/basic_10_i.jpg", "bg/basic/basic_10.jpg"));
            items.add(createImageRes("basic_011", FitType.TITLE, "bg/basic/basic_11_i.jpg", "bg/basic/basic_11.jpg"));
            items.add(createImageRes("basic_012", FitType.TITLE, "bg/basic/basic_12_i.jpg", "bg/basic/basic_12.jpg"));
            items.add(createImageRes("basic_013", FitType.TITLE, "bg/basic/basic_13_i.png", "bg/basic/basic_13.jpg"));
            items.add(createImageRes("basic_014", FitType.TITLE, "bg/basic/basic_14_i.jpg", "bg/basic/basic_14.jpg"));
            items.add(createImageRes("basic_015", FitType.TITLE, "bg/basic/basic_15_i.jpg", "bg/basic/basic_15.jpg"));
            items.add(createImageRes("basic_016", FitType.TITLE, "bg/basic/basic_16_i.jpg", "bg/basic/basic_16.jpg"));
            items.add(createImageRes("basic_017", FitType.TITLE, "bg/basic/basic_17_i.png", "bg/basic/basic_17.jpg"));
            items.add(createImageRes("basic_018", FitType.TITLE, "bg/basic/basic_18_i.png", "bg/basic/basic_18.jpg"));
        } else if (onlineMaterials != null && type < onlineMaterials.size() + 3) {
            addOnlineItems(onlineMaterials.get(this.type - 3));
        }
    }

    private void addOnlineItems(OnlineMaterial onlineMaterial) {
        // A material without available content contributes no items, so the source stays empty.
        if (onlineMaterial.isContentAvailable()) {

            File f = new File(onlineMaterial.getContentFilePath());
            // File.list returns null when the path is not a readable directory; that case is
            // treated as having no items.
            String[] list = f.list();
            List<Integer> names = new ArrayList<Integer>();
            if (list != null) {
                for (String s : list) {
                    if (isNumeric(s)) {
                        // A name of digits too long for an int makes Integer.valueOf throw
                        // NumberFormatException.
                        names.add(Integer.valueOf(s));
                    }
                }
            }

            // Sorting the parsed integers puts folder 10 after folder 9; sorting the raw names as
            // strings would put 10 before 2.
            Collections.sort(names);
            for (int i : names) {

                // SCALE is kept whenever the first extra is missing, empty, not a string or not a
                // recognized number.
                FitType fit = FitType.SCALE;

                Object[] extras = onlineMaterial.getExtras();
                if (null != extras && extras.length > 0 && extras[0] != null && extras[0] instanceof String
                        && !((String) extras[0]).isEmpty()) {
                    // Leading zeros are accepted, so "01" parses to 1 and selects TITLE; any value
                    // other than 0 or 1 keeps SCALE.
                    if (isNumeric((String) extras[0]) && Integer.valueOf((String) extras[0]) == 0) {
                        fit = FitType.SCALE;
                    } else if (isNumeric((String) extras[0]) && Integer.valueOf((String) extras[0]) == 1) {
                        fit = FitType.TITLE;
                    }
                }

                // For folder 7 the item is named uniqueName_name_7 and reads its icon from
                // contentPath/7/icon.pdata and its image from contentPath/7/main.jdata.
                CacheImageRes item = createImageRes(onlineMaterial.getUniqueName() + "_name_" + i,

                        fit, onlineMaterial.getContentFilePath() + "/" + i + "/" + "icon.pdata",
                        onlineMaterial.getContentFilePath() + "/" + i + "/" + "main.jdata");
                // createImageRes marks both files as assets, so online items switch them to the
                // cache location after creation.
                item.setImageType(LocationType.CACHE);
                item.setIconType(LocationType.CACHE);

                items.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private boolean isNumeric(String str) {
        // Checks each character from the last to the first and rejects the name at the first
        // non-digit.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates an entry whose icon and main image are both read from assets with the given fit;
     * callers needing cached files change the location types afterwards.
     */
    protected CacheImageRes createImageRes(String name, FitType fit, String icon, String main) {
        CacheImageRes imageRes = new CacheImageRes();

        imageRes.setContext(this.context);
        imageRes.setName(name);

        imageRes.setIconFileName(icon);
        imageRes.setIconType(LocationType.ASSERT);
        imageRes.setImageFileName(main);
        imageRes.setImageType(LocationType.ASSERT);
        imageRes.setFitType(fit);
        return imageRes;
    }

    /**
     * Builds a solid color entry; the color resource id is handed to ColorRes.loadColor rather
     * than resolved here.
     */
    protected ColorRes createColorRes(String name, int color_id) {
        ColorRes colorRes = new ColorRes();

        colorRes.setContext(this.context);
        colorRes.setName(name);

        colorRes.loadColor(color_id);
        return colorRes;
    }

    protected GradientImageRes createGradientRes(String name, String filename, int colorStart, int colorEnd,
                                                 Orientation ori, int type) {
        // Both color resource ids are resolved to color values here, start first, then end.
        int[] colors = new int[]{this.context.getResources().getColor(colorStart),
                this.context.getResources().getColor(colorEnd),};
        GradientImageRes res = new GradientImageRes();
        res.setContext(this.context);
        res.setName(name);
        // Only an icon file is set; the gradient itself is described by colors, orientation and
        // type instead of an image file.
        res.setIconFileName(filename);
        res.setIconType(LocationType.ASSERT);

        res.setColors(colors);
        res.setOrientation(ori);
        res.setGradientType(type);
        return res;
    }

    @Override
    public WBRes getItem(int index) {
        // An index outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
        return items.get(index);
    }
}
