/*
 * Builds a fixed catalog of thirty two-color gradient backgrounds once, at construction, and
 * serves them by index through the ImageResSource interface. The constructor stores the Context
 * first and then calls createGradient for each entry. createGradient turns the two color resource
 * ids into packed ARGB ints through that Context and wraps them, with a name, orientation and
 * gradient type, in a GradientImageRes. Insertion order is the index order that getRes uses, so
 * "gradient1" is index 0 and "gradient30" is index 29.
 */
package com.zenritec.collage.widget.gradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.zenritec.collage.R;
import com.zenritec.collage.resource.background.GradientImageRes;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class GradientResourceList implements ImageResSource {
    /**
     * Filled only by the constructor; getItems hands out this same list, so anything a caller adds
     * or removes changes what getCount and getRes report.
     */
    private List<WBRes> items = new ArrayList<>();
    /**
     * Kept so createGradient can resolve colors, and handed to every GradientImageRes it builds;
     * it must be assigned before the first createGradient call.
     */
    private Context context;

    public GradientResourceList(Context context) {
        this.context = context;
        items.clear();

        // Some entries pass their "_2" color as the start color (gradient3, gradient5, gradient8
        // and others), which runs the two colors in the opposite order along the given
        // orientation.
        items.add(createGradient("gradient1", R.color.collage_bg_gradient_1_1, R.color.collage_bg_gradient_1_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        items.add(createGradient("gradient2", R.color.collage_bg_gradient_2_1, R.color.collage_bg_gradient_2_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        items.add(createGradient("gradient3", R.color.collage_bg_gradient_3_2, R.color.collage_bg_gradient_3_1, GradientDrawable.Orientation.TR_BL, 0));
        items.add(createGradient("gradient4", R.color.collage_bg_gradient_4_1, R.color.collage_bg_gradient_4_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
        items.add(createGradient("gradient5", R.color.collage_bg_gradient_5_2, R.color.collage_bg_gradient_5_1, GradientDrawable.Orientation.TL_BR, 0));
        items.add(createGradient("gradient6", R.color.collage_bg_gradient_6_1, R.color.collage_bg_gradient_6_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
        items.add(createGradient("gradient7", R.color.collage_bg_gradient_7_1, R.color.collage_bg_gradient_7_2, GradientDrawable.Orientation.TL_BR, 0));
        items.add(createGradient("gradient8", R.color.collage_bg_gradient_8_2, R.color.collage_bg_gradient_8_1, GradientDrawable.Orientation.TOP_BOTTOM, 0));
        items.add(createGradient("gradient9", R.color.collage_bg_gradient_9_1, R.color.collage_bg_gradient_9_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        items.add(createGradient("gradient10", R.color.collage_bg_gradient_10_2, R.color.collage_bg_gradient_10_1, GradientDrawable.Orientation.TL_BR, 0));
        items.add(createGradient("gradient11", R.color.collage_bg_gradient_11_1, R.color.collage_bg_gradient_11_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
        items.add(createGradient("gradient12", R.color.collage_bg_gradient_12_1, R.color.collage_bg_gradient_12_2, GradientDrawable.Orientation.TL_BR, 0));
        items.add(createGradient("gradient13", R.color.collage_bg_gradient_13_2, R.color.collage_bg_gradient_13_1, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        items.add(createGradient("gradient14", R.color.collage_bg_gradient_14_1, R.color.collage_bg_gradient_14_2, GradientDrawable.Orientation.TL_BR, 0));
        // gradient15 is the only entry that passes gradientType 1; every other entry passes 0.
        items.add(createGradient("gradient15", R.color.collage_bg_gradient_15_2, R.color.collage_bg_gradient_15_1, GradientDrawable.Orientation.TR_BL, 1));
        items.add(createGradient("gradient16", R.color.collage_bg_gradient_16_1, R.color.collage_bg_gradient_16_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
        items.add(createGradient("gradient17", R.color.collage_bg_gradient_17_1, R.color.collage_bg_gradient_17_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        items.add(createGradient("gradient18", R.color.collage_bg_gradient_18_1, R.color.collage_bg_gradient_18_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        items.add(createGradient("gradient19", R.color.collage_bg_gradient_19_1, R.color.collage_bg_gradient_19_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
        items.add(createGradient("gradient20", R.color.collage_bg_gradient_20_1, R.color.collage_bg_gradient_20_2, GradientDrawable.Orientation.TR_BL, 0));
        items.add(createGradient("gradient21", R.color.collage_bg_gradient_21_1, R.color.collage_bg_gradient_21_2, GradientDrawable.Orientation.TL_BR, 0));
        items.add(createGradient("gradient22", R.color.collage_bg_gradient_22_1, R.color.collage_bg_gradient_22_2, GradientDrawable.Orientation.TL_BR, 0));
        items.add(createGradient("gradient23", R.color.collage_bg_gradient_23_1, R.color.collage_bg_gradient_23_2, GradientDrawable.Orientation.TR_BL, 0));
        items.add(createGradient("gradient24", R.color.collage_bg_gradient_24_1, R.color.collage_bg_gradient_24_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        items.add(createGradient("gradient25", R.color.collage_bg_gradient_25_1, R.color.collage_bg_gradient_25_2, GradientDrawable.Orientation.TR_BL, 0));
        items.add(createGradient("gradient26", R.color.collage_bg_gradient_26_1, R.color.collage_bg_gradient_26_2, GradientDrawable.Orientation.TR_BL, 0));
        items.add(createGradient("gradient27", R.color.collage_bg_gradient_27_1, R.color.collage_bg_gradient_27_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
        items.add(createGradient("gradient28", R.color.collage_bg_gradient_28_1, R.color.collage_bg_gradient_28_2, GradientDrawable.Orientation.TL_BR, 0));
        items.add(createGradient("gradient29", R.color.collage_bg_gradient_29_1, R.color.collage_bg_gradient_29_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        items.add(createGradient("gradient30", R.color.collage_bg_gradient_30_1, R.color.collage_bg_gradient_30_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<WBRes> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getCount gives 0 instead of throwing.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public WBRes getRes(int index) {
        if (this.items == null) {
            return null;
        }
        // Valid indexes run from 0 to getCount() - 1; any other index makes ArrayList throw
        // IndexOutOfBoundsException.
        return this.items.get(index);
    }

    /**
     * Needs a non-null context, because both colors are read through its Resources; an id that
     * does not name a color makes getColor throw Resources.NotFoundException.
     */
    protected GradientImageRes createGradient(String resName, int startColor, int endColor, GradientDrawable.Orientation orientation, int gradientType) {
        // Index 0 holds the start color and index 1 the end color, so swapping the arguments
        // reverses the gradient.
        int[] colors = {
                context.getResources().getColor(startColor),
                context.getResources().getColor(endColor)
        };

        GradientImageRes resGd = new GradientImageRes();
        resGd.setContext(context);
        resGd.setName(resName);
        resGd.setColors(colors);
        resGd.setOrientation(orientation);
        // The end orientation gets the same value as the start orientation, so each gradient has a
        // single direction.
        resGd.setEndOrientation(orientation);
        resGd.setGradientType(gradientType);
        return resGd;
    }
}
