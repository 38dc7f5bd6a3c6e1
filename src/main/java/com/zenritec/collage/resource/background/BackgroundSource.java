/*
 * Wraps page counting and page creation for background groups. getPageCount asks BgGroupSource
 * about the stored type, and createPage builds a BgResourceSource for a group from the material
 * cache of the online background store. The single-argument constructor leaves type at 0.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;

import org.ixvoro.sys.onlinestore.activity.OnlineBgStoreActivity;
import org.ixvoro.sys.onlinestore.cache.MaterialCache;

public class BackgroundSource {

    private Context context;
    private int type = 0;


    public BackgroundSource(Context context) {
        this.context = context;
    }


    public int getPageCount() {
        return BgGroupSource.getPageCount(type);
    }

    public BgResourceSource createPage(int page, int groupType) {

        BgResourceSource res = new BgResourceSource(context, groupType, MaterialCache.getMaterials(OnlineBgStoreActivity.materialType));
        return res;
    }

    public BackgroundSource(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public String getTitle(int position) {
        return "";
    }
}
