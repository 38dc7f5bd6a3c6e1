/*
 * Bundles a context, a video item and a callback for one thumbnail load; two requests count as
 * equal when their items' media ids match, ignoring case.
 */
package org.ixvoro.sys.image;

import android.content.ContentResolver;
import android.content.Context;

import org.ixvoro.sys.video.service.VideoMediaItem;

public class ImageRequest implements ImageSource {
    private Context context;
    private VideoMediaItem item;
    private ImageCallback callback = null;

    public ImageRequest(Context context, VideoMediaItem item, ImageCallback callback) {
        this.callback = callback;
        this.item = item;
        this.context=context;
    }
    public ImageCallback getCallback() {
        return callback;
    }

    /**
     * Passes the media id, not a file path, to the item's thumbnail query; the loader uses the
     * result as a fallback cache key.
     */
    public String resolvePath(){
        ContentResolver resolver=context.getContentResolver();
        return item.queryThumbnail(resolver,item.getMediaId());
    }

    public Context getContext() {
        return context;
    }

    public String getItemId(){
        return item.getMediaId();
    }

    public VideoMediaItem getItem() {
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(null == o){
            return false;
        }
        Class c = o.getClass();
        if(ImageRequest.class != c){
            return false;
        }
        ImageRequest r = (ImageRequest)o;
        if(item.getMediaId().equalsIgnoreCase(r.getItem().getMediaId())){
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "ImageRequest VideoMediaItem.ImgId="+item.getMediaId();
    }
}
