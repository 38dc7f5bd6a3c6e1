/*
 * Adapter over one type of sticker from a StickerStore. Each row gets a two-thumb seek bar showing
 * the sticker's span of the video, plus an icon drawn according to the sticker's type. Icons share
 * a bitmap cache keyed by file name, or by "text:" plus the id; the async icon callbacks fill it
 * under the key captured when they were created. Range edits and row clicks reach the
 * StickerItemListener through StickerSeekListener and ItemClickListener. release() recycles every
 * bitmap and drops the context, after which getView returns null.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import org.ixvoro.slideshow.useless.ISticker;
import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

public class StickerAdapter extends BaseAdapter implements ISticker {

    /**贴纸数据仓库*/
    StickerStore store;
    /**
     * Cleared by release; getView returns null once it is null.
     */
    private Context context;
    /**点击事件监听*/
    StickerItemListener listener;
    /**
     * Seek-bar thumb bitmaps shared by every row, decoded again whenever they are null or
     * recycled.
     */
    private Bitmap leftThumb;
    private Bitmap rightThumb;
    private int lastPosition = -1;
    private View lastView = null;
    /**
     * Every view this adapter inflates, kept so that release can strip their bitmaps.
     */
    private List<View> inflatedViews = new ArrayList<>();
    /**
     * Keys are an icon or image file name for type 1 and "text:<id>" for type 2, written here and
     * by the icon callbacks. release recycles every value, including bitmaps that came from
     * resources.
     */
    Map<String,Bitmap> bitmapCache = new HashMap<>();
    /**
     * Scales a sticker's 0–1 start and end ratios into seek-bar values.
     */
    private int videoDuration = 0;
    /**
     * Sticker type this list shows, passed to the store's count and lookup by type; it starts at
     * 1.
     */
    private int sourceType = 1;
    /**
     * While false, each row's inner click layer is set to GONE.
     */
    private boolean itemVisible = false;
    /**
     * Key of the icon currently being bound. Icon callbacks copy it in their constructors, so it
     * has to be set before a callback is created.
     */
    String currentIconKey = null;

    /**
     * Only rows bound after this call use the new duration.
     */
    public void setVideoDuration(int duration) {
        this.videoDuration = duration;
    }
    public StickerAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getCount() {
        // Stays zero until setSource supplies a store.
        int count = 0;
        if (store != null) {
            count = store.getCountByType(sourceType);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object data = null;
        if (store!=null){
            data = store.getStickerByType(position,sourceType);
        }
        return data;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns null before a store is set or after release has cleared the context.
        if (context == null || store == null){
            return null;
        }
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.viedo_effect_sticker_item,parent,false);
            // Only newly inflated views are recorded, so each view is listed once even when it is
            // recycled.
            inflatedViews.add(convertView);
        }

        // Null when the position is past the typed list; the icon section is then skipped.
        StickerItem2 stickerRes = (StickerItem2) getItem(position);
        if (leftThumb == null || leftThumb.isRecycled()) {
            leftThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_cut_line_process);
        }
        if (rightThumb == null || rightThumb.isRecycled()) {
            rightThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_cut_line_right);
        }
        DoubleSeekBar2 mDoubleSeekBar = convertView.findViewById(R.id.seekBar);
        if (mDoubleSeekBar != null) {
            mDoubleSeekBar.setIndexId(position);
            // The value listener is removed while the bar is reconfigured and a new one is
            // attached afterwards, so the range below is applied with no listener attached.
            mDoubleSeekBar.setOnValueChangedListener(null);
            mDoubleSeekBar.setVideoDuration(videoDuration);
            if (null != stickerRes){
                // Example: startRatio 0.25 and endRatio 0.5 with a duration of 8000 give a range
                // of 2000 to 4000.
                mDoubleSeekBar.setRange((int)(stickerRes.startRatio*videoDuration),(int)(stickerRes.endRatio*videoDuration));
            }
            mDoubleSeekBar.setShowLabels(true);
            mDoubleSeekBar.setBitmaps(leftThumb, rightThumb);
            mDoubleSeekBar.setOnValueChangedListener(new StickerSeekListener(this));
            mDoubleSeekBar.invalidate();
        }
        MyImageView imageView = convertView.findViewById(R.id.icon_sticker);
        WBImageRes mIconRes;
        if (imageView !=null && stickerRes != null){
            // Clears any bitmap left over from the row this view last showed before the new icon
            // is set.
            imageView.setImageBitmap(null);
            int type = stickerRes.type;
            if (type == 1){
                mIconRes = stickerRes.icon;
                // Type 1 keys the cache by icon file name, falling back to the image file name;
                // with neither name, nothing is loaded.
                currentIconKey = mIconRes.getIconFileName();
                if (currentIconKey == null) {
                    currentIconKey = mIconRes.getImageFileName();
                }
                boolean hasCache = false;
                if (currentIconKey != null && bitmapCache != null) {
                    // A recycled cache entry is removed and the view emptied, so the load below
                    // runs again.
                    if (bitmapCache.containsKey(currentIconKey)) {
                        Bitmap cachedBitmap = bitmapCache.get(currentIconKey);
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            imageView.setImageBitmap(cachedBitmap);
                            hasCache = true;
                        } else {
                            bitmapCache.remove(currentIconKey);
                            imageView.setImageBitmap(null);
                        }
                    }
                }
                if (!hasCache && currentIconKey != null && bitmapCache != null) {
                    Log.i("Test", "path111:" + currentIconKey);
                    // Online icons load asynchronously; OnlineIconCallback fills the view and
                    // caches the bitmap under the key captured here.
                    if (mIconRes.getIconType()== WBRes.LocationType.ONLINE){
                        Log.i("Test", "path:" + currentIconKey);
                        mIconRes.loadImage(context, new OnlineIconCallback(this, imageView));
                    } else {
                        // Local icons try the resource's own bitmap first, then a decode from
                        // assets, then an async load through LocalIconCallback; each bitmap found
                        // synchronously is shown and cached at once.
                        Bitmap bitmap = mIconRes.getIconBitmap();
                        if (bitmap == null) {
                            bitmap = BitmapLoader.getImageFromAssets(context.getResources(), mIconRes.getImageFileName(), 2);
                            if (bitmap == null) {
                                mIconRes.loadImage(context, new LocalIconCallback(this, imageView));
                            } else {
                                imageView.setImageBitmap(bitmap);
                                bitmapCache.put(currentIconKey, bitmap);
                            }
                        } else if (bitmap != null && !bitmap.isRecycled()) {
                            imageView.setImageBitmap(bitmap);
                            bitmapCache.put(currentIconKey, bitmap);
                        }
                    }
                }
            }else if (type == 2){
                // Type 2 caches a text preview under "text:" plus the id, for example "text:7".
                String cacheKey = String.format("text:%d", stickerRes.id);
                if (bitmapCache != null) {
                    Log.i("Test", "getView: stickerRes isNeedRsCropIcon："+stickerRes.needRsCropIcon + "  i:" + position);
                    // needRsCropIcon forces a rebuild: the cached preview is removed and recycled
                    // and the flag is cleared, so the lookup below misses and a new preview is
                    // made.
                    if (stickerRes.needRsCropIcon){
                        if (bitmapCache.containsKey(cacheKey)) {
                            Bitmap cachedBitmap = bitmapCache.remove(cacheKey);
                            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                                cachedBitmap.recycle();
                            }
                        }
                        stickerRes.needRsCropIcon = false;
                    }
                    boolean showCache = false;
                    if (bitmapCache.containsKey(cacheKey)) {
                        Bitmap cachedBitmap = bitmapCache.get(cacheKey);
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            Log.i("Test", "getView: text bitmap use cache");
                            showCache = true;
                            imageView.setImageBitmap(cachedBitmap);
                        } else {
                            bitmapCache.remove(cacheKey);
                        }
                    }
                    if (!showCache) {
                        if (stickerRes.textRes!=null) {
                            // The preview is requested at 80 by 80 and is shown and cached only if
                            // it is usable; otherwise the icon stays empty.
                            Bitmap bitmap = stickerRes.textRes.getPreviewBitmap(80, 80);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                imageView.setImageBitmap(bitmap);
                                bitmapCache.put(cacheKey, bitmap);
                                Log.i("Test", "getView: text bitmap get bitmap success!");
                            }else {
                                Log.i("Test", "getView: text get bitmap is null");
                            }
                        }
                    }
                    imageView.invalidate();
                }
            }else {
                // Any other type shows a GifSticker's source through Glide as a bitmap, read from
                // the file system when its source type is 1 and from app assets otherwise, with a
                // thumbnail at 0.27 of full size shown first. This path does not use bitmapCache.
                if (stickerRes.textRes instanceof GifSticker){
                    GifSticker temp = (GifSticker) stickerRes.textRes;
                    String imgUrl;
                    if (temp.getSourceType()== 1) {
                        imgUrl = "file://"+ temp.getSourcePath();
                    } else {
                        imgUrl = "file:///android_asset/"+temp.getSourcePath();
                    }
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                    requestBuilder.load(imgUrl);
                    requestBuilder.thumbnail(0.270f);
                    requestBuilder.into(imageView);
                }
            }
        }
        FrameLayout innerLayer = convertView.findViewById(R.id.inner_layer);
        if (innerLayer != null) {
            // The position is stored as a string offset by 1000, so row 3 is tagged "1003";
            // ItemClickListener subtracts the offset.
            innerLayer.setTag(position+1000 + "" );
            if (itemVisible){
                innerLayer.setVisibility(View.VISIBLE);
            }else {
                innerLayer.setVisibility(View.GONE);
            }
            // A new click listener is made on each bind; it reads the adapter's listener at click
            // time, so clicks are dropped after release.
            innerLayer.setOnClickListener(new ItemClickListener(this));
        }
        return convertView;
    }


    public void setListener(StickerItemListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener and the context, clears seek-bar and icon bitmaps from every inflated
     * view, recycles both thumbs and every cached bitmap, and empties the cache.
     */
    public void release(){
        this.listener = null;
        this.context = null;
        // Views let go of their bitmaps before the bitmaps are recycled below, so no view is left
        // holding a recycled bitmap.
        if (inflatedViews != null) {
            final int tempSize = inflatedViews.size();
            for (int i = 0; i < tempSize; i++) {
                View temp = inflatedViews.get(i);
                DoubleSeekBar2 seekBar = temp.findViewById(R.id.seekBar);
                if (seekBar != null) {
                    seekBar.clearBitmaps();
                }
                ImageView iconSticker = (ImageView) temp.findViewById(R.id.icon_sticker);
                if (iconSticker != null) {
                    iconSticker.setImageBitmap(null);
                }
            }
        }
        if (leftThumb != null) {
            if (!leftThumb.isRecycled()) leftThumb.recycle();
            leftThumb = null;
        }
        if (rightThumb != null) {
            if (!rightThumb.isRecycled()) {
                rightThumb.recycle();
            }
            rightThumb = null;
        }
        if (bitmapCache != null) {
            for (Bitmap bitmap : bitmapCache.values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapCache.clear();
        }
    }

    /**
     * Sends no change notice; StickerPanel.setData calls notifyDataSetChanged itself.
     */
    public void setSource(StickerStore store,int sourceType) {
        this.store = store;
        this.sourceType = sourceType;
    }

    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    /**
     * onRangeChanged carries the row position and the seek bar's min and max values; onItemClick
     * carries the row position decoded from the tag.
     */
    public interface StickerItemListener{
        void onRangeChanged(int position, float minValue, float maxValue, boolean fromUser);
        void onItemClick(int position);
    }
}
