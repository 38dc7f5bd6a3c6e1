/*
 * Base class for sticker sets. Subclasses fill items in loadItems, and the other methods count,
 * index or search that list. setContext must be called before loadItems, because each created
 * resource takes the stored context.
 */
package org.ixvoro.sys.sticker.item;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

public abstract class StickerSetBase implements ImageResSource {

    Context context;
    List<WBImageRes> items = new ArrayList<>();

    @Override
    public int getCount(){
        return items.size();
    }

    /**
     * load items
     */
    public abstract void loadItems();

    public void setContext(Context context){
        this.context = context;
    }

    public Context getContext(){
        return context;
    }

    @Override
    public WBImageRes getImageRes(int index){
        return items.get(index);
    }

    public WBImageRes findByName(String name){
        for(int i = 0; i < items.size(); i++){
            WBImageRes item = items.get(i);
            // Matching is exact and case-sensitive. The first match is returned, and null is
            // returned when nothing matches or the list is empty.
            if(item.getName().compareTo(name) == 0){
                return item;
            }
        }

        return null;
    }

    protected WBImageRes createResource(Context context, String name, String icon, String assertPath){
        WBImageRes imageRes = new WBImageRes();
        // Uses the field rather than the context parameter, so the argument has no effect on the
        // result.
        imageRes.setContext(this.context);
        imageRes.setName(name);
        imageRes.setIconFileName(icon);
        // The icon and the image are both given the ASSERT location type, so both paths are read
        // from that location.
        imageRes.setIconType(WBRes.LocationType.ASSERT);
        imageRes.setImageFileName(assertPath);
        imageRes.setImageType(WBRes.LocationType.ASSERT);
        return imageRes;
    }
}
