/*
 * Builds a fixed list of asset-backed background images, each with an icon path and an image path,
 * chosen by a type code, and serves them by index through ImageResSource. The constructor fills
 * the list once. Each of seven type codes adds one group, and -1 adds all seven groups in order,
 * 49 entries in total. Any other code leaves the list empty.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class BackgroundResourceList implements ImageResSource {

    private Context context;

    public BackgroundResourceList(Context context, int type) {
        this.context = context;

        // Safe to call here because field initializers, including the one for items, run before
        // the constructor body.
        loadItemsForType(type);
    }


    private void loadItemsForType(int type) {

        // Clearing first keeps the list limited to one call's selection if the method runs again.
        items.clear();

        // These entries carry an icon path and an empty image path, unlike the groups below, which
        // pair an _i.png icon with a .jpg image; with -1 they take positions 0 to 6.
        if (type == 65280 || type == -1) {
            items.add(createImageRes("color", WBImageRes.FitType.TITLE, "bg/total/color.png", ""));
            items.add(createImageRes("grid", WBImageRes.FitType.TITLE, "bg/total/grid.png", ""));
            items.add(createImageRes("dot", WBImageRes.FitType.TITLE, "bg/total/dot.png", ""));
            items.add(createImageRes("simple", WBImageRes.FitType.TITLE, "bg/total/simple.png", ""));
            items.add(createImageRes("graph", WBImageRes.FitType.TITLE, "bg/total/graph.png", ""));
            items.add(createImageRes("line", WBImageRes.FitType.TITLE, "bg/total/line.png", ""));
            items.add(createImageRes("texture", WBImageRes.FitType.TITLE, "bg/total/texture.png", ""));

        }

        // Each group is a separate if rather than else-if, so -1 passes every test and collects
        // all groups one after another; with -1 these five take positions 7 to 11.
        if (type == 65281 || type == -1) {
            items.add(createImageRes("grid_03", WBImageRes.FitType.TITLE, "bg/grid/03_i.png", "bg/grid/03.jpg"));
            items.add(createImageRes("grid_04", WBImageRes.FitType.TITLE, "bg/grid/04_i.png", "bg/grid/04.jpg"));
            items.add(createImageRes("grid_21", WBImageRes.FitType.TITLE, "bg/grid/21_i.png", "bg/grid/21.jpg"));
            items.add(createImageRes("grid_51", WBImageRes.FitType.TITLE, "bg/grid/51_i.png", "bg/grid/51.jpg"));
            items.add(createImageRes("grid_54", WBImageRes.FitType.TITLE, "bg/grid/54_i.png", "bg/grid/54.jpg"));
        }

        // With -1 these five take positions 12 to 16.
        if (type == 65282 || type == -1) {
            items.add(createImageRes("dot_14", WBImageRes.FitType.TITLE, "bg/dot/14_i.png", "bg/dot/14.jpg"));
            items.add(createImageRes("dot_15", WBImageRes.FitType.TITLE, "bg/dot/15_i.png", "bg/dot/15.jpg"));
            items.add(createImageRes("dot_40", WBImageRes.FitType.TITLE, "bg/dot/40_i.png", "bg/dot/40.jpg"));
            items.add(createImageRes("dot_53", WBImageRes.FitType.TITLE, "bg/dot/53_i.png", "bg/dot/53.jpg"));
            items.add(createImageRes("dot_57", WBImageRes.FitType.TITLE, "bg/dot/57_i.png", "bg/dot/57.jpg"));
        }

        // With -1 these seven take positions 17 to 23.
        if (type == 65283 || type == -1) {
            items.add(createImageRes("simple_04", WBImageRes.FitType.TITLE, "bg/simple/04_i.png", "bg/simple/04.jpg"));
            items.add(createImageRes("simple_07", WBImageRes.FitType.TITLE, "bg/simple/07_i.png", "bg/simple/07.jpg"));
            items.add(createImageRes("simple_08", WBImageRes.FitType.TITLE, "bg/simple/08_i.png", "bg/simple/08.jpg"));
            items.add(createImageRes("simple_11", WBImageRes.FitType.TITLE, "bg/simple/11_i.png", "bg/simple/11.jpg"));
            items.add(createImageRes("simple_12", WBImageRes.FitType.TITLE, "bg/simple/12_i.png", "bg/simple/12.jpg"));
            items.add(createImageRes("simple_13", WBImageRes.FitType.TITLE, "bg/simple/13_i.png", "bg/simple/13.jpg"));
            items.add(createImageRes("simple_14", WBImageRes.FitType.TITLE, "bg/simple/14_i.png", "bg/simple/14.jpg"));
        }

        // The largest group, twelve entries; with -1 they take positions 24 to 35.
        if (type == 65284 || type == -1) {
            items.add(createImageRes("graph_01", WBImageRes.FitType.TITLE, "bg/graph/01_i.png", "bg/graph/01.jpg"));
            items.add(createImageRes("graph_12", WBImageRes.FitType.TITLE, "bg/graph/12_i.png", "bg/graph/12.jpg"));
            items.add(createImageRes("graph_19", WBImageRes.FitType.TITLE, "bg/graph/19_i.png", "bg/graph/19.jpg"));
            items.add(createImageRes("graph_54", WBImageRes.FitType.TITLE, "bg/graph/54_i.png", "bg/graph/54.jpg"));
            items.add(createImageRes("graph_55", WBImageRes.FitType.TITLE, "bg/graph/55_i.png", "bg/graph/55.jpg"));
            items.add(createImageRes("graph_56", WBImageRes.FitType.TITLE, "bg/graph/56_i.png", "bg/graph/56.jpg"));
            items.add(createImageRes("graph_57", WBImageRes.FitType.TITLE, "bg/graph/57_i.png", "bg/graph/57.jpg"));
            items.add(createImageRes("graph_59", WBImageRes.FitType.TITLE, "bg/graph/59_i.png", "bg/graph/59.jpg"));
            items.add(createImageRes("graph_60", WBImageRes.FitType.TITLE, "bg/graph/60_i.png", "bg/graph/60.jpg"));
            items.add(createImageRes("graph_62", WBImageRes.FitType.TITLE, "bg/graph/62_i.png", "bg/graph/62.jpg"));
            items.add(createImageRes("graph_66", WBImageRes.FitType.TITLE, "bg/graph/66_i.png", "bg/graph/66.jpg"));
            items.add(createImageRes("graph_75", WBImageRes.FitType.TITLE, "bg/graph/75_i.png", "bg/graph/75.jpg"));
        }

        // With -1 these seven take positions 36 to 42.
        if (type == 65285 || type == -1) {
            items.add(createImageRes("line_06", WBImageRes.FitType.TITLE, "bg/line/06_i.png", "bg/line/06.jpg"));
            items.add(createImageRes("line_07", WBImageRes.FitType.TITLE, "bg/line/07_i.png", "bg/line/07.jpg"));
            items.add(createImageRes("line_10", WBImageRes.FitType.TITLE, "bg/line/10_i.png", "bg/line/10.jpg"));
            items.add(createImageRes("line_13", WBImageRes.FitType.TITLE, "bg/line/13_i.png", "bg/line/13.jpg"));
            items.add(createImageRes("line_15", WBImageRes.FitType.TITLE, "bg/line/15_i.png", "bg/line/15.jpg"));
            items.add(createImageRes("line_18", WBImageRes.FitType.TITLE, "bg/line/18_i.png", "bg/line/18.jpg"));
            items.add(createImageRes("line_20", WBImageRes.FitType.TITLE, "bg/line/20_i.png", "bg/line/20.jpg"));
        }

        // With -1 these six take positions 43 to 48, ending the list.
        if (type == 65286 || type == -1) {
            items.add(createImageRes("texture_03", WBImageRes.FitType.TITLE, "bg/texture/03_i.png", "bg/texture/03.jpg"));
            items.add(createImageRes("texture_09", WBImageRes.FitType.TITLE, "bg/texture/09_i.png", "bg/texture/09.jpg"));
            items.add(createImageRes("texture_10", WBImageRes.FitType.TITLE, "bg/texture/10_i.png", "bg/texture/10.jpg"));
            items.add(createImageRes("texture_11", WBImageRes.FitType.TITLE, "bg/texture/11_i.png", "bg/texture/11.jpg"));
            items.add(createImageRes("texture_13", WBImageRes.FitType.TITLE, "bg/texture/13_i.png", "bg/texture/13.jpg"));
            items.add(createImageRes("texture_14", WBImageRes.FitType.TITLE, "bg/texture/14_i.png", "bg/texture/14.jpg"));
        }

    }

    /**
     * Declared after the constructor, but initialized before the constructor body runs.
     */
    List<WBImageRes> items = new ArrayList<WBImageRes>();

    /**
     * Every entry reads both its icon and its image from assets and is given the stored context;
     * the fit type is passed through unchanged.
     */
    protected WBImageRes createImageRes(String name, WBImageRes.FitType fitType, String icon, String src) {
        WBImageRes wbres = new WBImageRes();
        wbres.setContext(context);
        wbres.setName(name);
        wbres.setIconFileName(icon);
        wbres.setIconType(WBRes.LocationType.ASSERT);
        wbres.setImageFileName(src);

        wbres.setImageType(WBRes.LocationType.ASSERT);
        wbres.setFitType(fitType);

        return wbres;
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public WBRes getRes(int position) {
        // position must lie between 0 and getCount() - 1, otherwise the ArrayList throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

}
