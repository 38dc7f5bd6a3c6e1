/*
 * Builds the list of background groups shown as icons: three built-in groups from assets, followed
 * by one group for each downloaded material whose content is available. Alongside, it records in a
 * static list how many pages each group needs, which getPageCount reads without an instance. Every
 * construction clears and refills that shared list, so the counts come from the most recently
 * built instance.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.WBRes.LocationType;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class BgGroupSource implements ImageResSource {

    /**
     * Entries are appended in construction order: 3, 2 and 2 for the built-ins, then one for each
     * material folder that can be listed.
     */
    private static List<Integer> pageCounts = new ArrayList<Integer>();

    private int mode;
    private List<WBRes> items = new ArrayList<WBRes>();
    private Context context;

    public BgGroupSource(Context context, int mode, List<OnlineMaterial> onlineMaterials) {
        this.context = context;
        items.clear();
        pageCounts.clear();
        pageCounts.add(3);
        pageCounts.add(2);
        pageCounts.add(2);
        // built-in groups
        if (this.mode == 0) {
            items.add(createGroupRes(this.context, "gradient", "bg/total/gradient.png", "bg/total/grid.png"));
            items.add(createGroupRes(this.context, "color", "bg/total/color.png", "bg/total/color.png"));
            items.add(createGroupRes(this.context, "dot", "bg/total/basic.png", "bg/total/basic.png"));
        }
        if (onlineMaterials != null) {
            for (OnlineMaterial material : onlineMaterials) {
                addOnlineGroup(material);

                int pageCount = 0;

                File f = new File(material.getContentFilePath());
                String[] list = f.list();
                if (list != null) {
                    for (String s : list) {
                        if (isNumeric(s)) {
                            pageCount++;
                        }
                    }
                    // ten items per page, rounded up
                    float count = pageCount / 10f;
                    int cnt = (int) count;
                    if (count > cnt) {
                        cnt += 1;
                    }
                    pageCounts.add(cnt);
                }
            }
        }
    }

    private boolean isNumeric(String str) {
        // Scans from the last character to the first and rejects the name at the first non-digit,
        // so files such as group_icon.pdata are not counted.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getPageCount(int index) {
        if (pageCounts.size() > index) {
            return pageCounts.get(index);
        }

        // Indexes past the recorded counts fall back to two pages; a negative index throws from
        // List.get.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private void addOnlineGroup(OnlineMaterial material) {
        if (material.isContentAvailable()) {
            CacheImageRes item = createGroupRes(context, material.getUniqueName() + "_group_icon",
                    material.getContentFilePath() + "/group_icon.pdata",
                    material.getContentFilePath() + "/group_icon.pdata");
            // createGroupRes marks both paths as assets, so downloaded groups switch them to the
            // cache location after creation.
            item.setImageType(LocationType.CACHE);
            item.setIconType(LocationType.CACHE);

            items.add(item);
        }
    }

    protected CacheImageRes createGroupRes(Context context, String name, String icon, String main) {
        CacheImageRes imageRes = new CacheImageRes();

        imageRes.setContext(this.context);
        imageRes.setName(name);

        imageRes.setIconFileName(icon);
        imageRes.setIconType(LocationType.ASSERT);
        imageRes.setImageFileName(main);
        imageRes.setImageType(LocationType.ASSERT);
        return imageRes;
    }

    @Override
    public WBRes getItem(int index) {
        return items.get(index);
    }

}
