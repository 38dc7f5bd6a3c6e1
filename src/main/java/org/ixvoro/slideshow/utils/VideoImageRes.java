/*
 * Holds one slideshow image's settings (media item, icon, paths, timing, visibility, transform,
 * transition, border and filter) and carries them across process boundaries as a Parcelable. Paths
 * derive from the media item: getDataPath builds the cache file name, applyFilterSuffix stores a
 * filtered variant of it, and getDisplayPath picks between the two by whether a real filter is
 * set. loadIcon caches the icon lazily, from iconPath or else the media path. On write the filter
 * travels only as its type, and the Parcel constructor rebuilds a FilterConfig from it.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.util.Random;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.border.WBBorderRes;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.useless.IUtil;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBRes;

public class VideoImageRes implements Parcelable, IUtil {

    /**
     * CREATOR is the static field Android reads to unparcel this type, and it delegates to
     * VideoImageResCreator.
     */
    public static final Parcelable.Creator<VideoImageRes> CREATOR = new VideoImageResCreator();

    //ID
    public String resId = null;

    public int index = 0;

    //缩略图
    public String iconPath = null;

    /**
     * Cached thumbnail that loadIcon fills on demand; copy shares this same Bitmap object rather
     * than duplicating it.
     */
    public Bitmap icon;

    //处理后图片保存的路径
    public String sourcePath = null;

    //使用滤镜后的图片
    public String filterPath = null;

    /**
     * When this and useCache are both true, getDataPath returns the blur-suffixed path.
     */
    public boolean blurEnabled = true;

    //图片显示模式
    public int mode = 3;

    //是否使用缓存
    public boolean useCache = true;

    //图片间隙
    public int gap = 16;

    //图片背景色
    public int backgroundColor = -16777216;

    //图片显示时间
    public int durationMs = 3000;

    //图片开始显示的时间
    public int startTime = 0;

    //是否显示
    public boolean visible = true;

    public int layer = -1;
    //图片对象
    public ImageMediaItem mediaItem;

    //图片缩放
    public float scale = 1f;
    //旋转
    public float rotation = 0f;
    //位置
    public PointF position = new PointF(0, 0);
    //锚点
    public PointF anchor = new PointF(0, 0);
    //斜切
    public float skewX = 0;
    public float skewY = 0;
    //转场
    public org.ixvoro.slideshow.trans.TransRes transition;

    /**
     * Refreshed from filter on each writeToParcel, and used on read to rebuild a FilterConfig;
     * copy carries it over unchanged.
     */
    public GPUFilterType filterType;

    public FilterConfig filter;

    public WBBorderRes border;

    /**
     * resId joins a prefix, the nanosecond clock, this object's hash code and a random number
     * below 10000, e.g. "Res" + 123456789 + 4242 + 77, so separate instances get distinct ids in
     * practice.
     */
    public VideoImageRes() {

        filterType = GPUFilterType.NOFILTER;
        border = null;
        Random random = new Random(System.nanoTime());
        resId = "Res" + System.nanoTime() + this.hashCode() + random.nextInt(10000);
    }

    public int getMediaType() {
        // The orientation of the photo in degrees, or 0 with no media item; BitmapManager rotates
        // by it.
        return mediaItem != null ? mediaItem.getOrientation() : 0;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    public PointF getPosition() {
        return position;
    }

    public void setUseCache(boolean useCahe) {
        this.useCache = useCahe;
    }

    /**
     * Builds tempDir/<mediaId>_<itemKey>.data and appends "blur" when blurEnabled and useCache
     * both hold, e.g. media id 42 and key 7 give .../42_7.data or .../42_7.datablur. Without a
     * media item the id is 0 and the key is this object's hash code.
     */
    public String getDataPath() {
        String p = MediaStorage.tempDir + File.separator + getMediaId() + "_" + getItemKey() + ".data";
        return (blurEnabled && isUseCache()) ? (p + "blur") : p;
    }

    /**
     * Stores the value through transition.setColor, where getTransitionType reads it back; with no
     * transition set the call does nothing.
     */
    public void setTransitionIndex(int color) {
        if (transition != null)
            transition.setColor(color);
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    /**
     * Compares references: true only when res holds a live icon and that exact Bitmap object is
     * this instance's icon, as it is after copy shares it.
     */
    public boolean hasSameIcon(VideoImageRes res) {
        return res.hasIcon() && res.loadIcon() == icon;
    }

    /**
     * A recycled bitmap counts as absent, which matches the reload test in loadIcon.
     */
    public boolean hasIcon() {
        return icon != null && !icon.isRecycled();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setDurationMs(int durMs) {
        this.durationMs = durMs;
    }

    public ImageMediaItem getMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(ImageMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public float getScale() {
        return scale;
    }

    public void setRotation(float r) {
        this.rotation = r;
    }

    public float getRotation() {
        return rotation;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public void setAnchor(PointF anchor) {
        this.anchor = anchor;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public void setSkew(float x, float y) {
        this.skewX = x;
        this.skewY = y;
    }

    public FilterConfig getFilter() {
        return filter;
    }

    public void setFilter(FilterConfig filter) {
        this.filter = filter;
    }

    public void setBorder(WBBorderRes border) {
        this.border = border;
    }

    public void setTransition(org.ixvoro.slideshow.trans.TransRes transition) {
        this.transition = transition;
    }

    /**
     * Reads back the value stored by setTransitionIndex, or 0 when there is no transition.
     */
    public int getTransitionType() {
        return transition == null ? 0 : transition.getColor();
    }

    public WBBorderRes getBorder() {
        return border;
    }

    public org.ixvoro.slideshow.trans.TransRes getTransition() {
        return transition;
    }

    public String getMediaPath() {
        return mediaItem != null ? mediaItem.getPath() : null;
    }

    /**
     * Parses the media item's id string as a long, so a non-numeric id throws
     * NumberFormatException; with no media item the result is 0.
     */
    public long getMediaId() {
        return mediaItem != null ? Long.parseLong(mediaItem.getMediaId()) : 0;
    }

    /**
     * Uses the media item's hash code when one is present and this object's otherwise, so the key,
     * and with it the data path, changes if the media item is replaced.
     */
    public int getItemKey() {
        return mediaItem != null ? mediaItem.hashCode() : this.hashCode();
    }

    /**
     * Tries iconPath first and then the media path, loading at VideoParam.ImageIconSize only while
     * no live icon is cached. The re-check after each load keeps an icon that is already live and
     * recycles the new bitmap instead. When neither path is set, the current icon is returned as
     * it is, which may be null or recycled.
     */
    public Bitmap loadIcon() {
        Bitmap bitmap;

        if (icon == null || icon.isRecycled()) {
            if (iconPath != null) {
                Log.i("SlideShow", "Load icon " + getMediaId() + " !!!");
                bitmap = BitmapLoader.loadBitmap(iconPath, VideoParam.ImageIconSize);
                if (icon == null || icon.isRecycled()) icon = bitmap;
                else bitmap.recycle();
            }
        }
        if (icon == null || icon.isRecycled()) {
            String path = getMediaPath();
            if (path != null) {
                Log.i("SlideShow", "Load icon " + getMediaId() + " !!!");
                bitmap = BitmapLoader.loadBitmap(path, VideoParam.ImageIconSize);
                if (icon == null || icon.isRecycled()) icon = bitmap;
                else bitmap.recycle();
            }
        }
        return icon;
    }

    /**
     * Picks the filter path only when a filter is set whose type is not NOFILTER, and the data
     * path otherwise; the filter path is still null if applyFilterSuffix has not run.
     */
    public String getDisplayPath() {
        return (filter != null && filter.getFilterType() != GPUFilterType.NOFILTER) ? getFilterPath() : getDataPath();
    }

    public String getFilterPath() {
        return filterPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * Stores the current data path plus "_filter", e.g. .../42_7.datablur_filter; the stored value
     * does not follow later changes to the blur or cache settings.
     */
    public String applyFilterSuffix() {
        filterPath = getDataPath() + "_filter";
        return filterPath;
    }

    public void clearFilterPath() {
        filterPath = null;
    }

    /**
     * Builds a new instance, with its own fresh resId, and copies the settings field by field. The
     * icon, transition, media item, position, anchor, filter and border are shared references, so
     * mutating a shared PointF affects both instances. iconPath, filterPath and layer keep their
     * defaults.
     */
    public VideoImageRes copy() {
        VideoImageRes res = new VideoImageRes();
        res.index = index;
        res.icon = icon;
        res.useCache = useCache;
        res.backgroundColor = backgroundColor;
        res.durationMs = durationMs;
        res.startTime = startTime;
        res.transition = transition;
        res.mediaItem = mediaItem;
        res.visible = visible;
        res.scale = scale;
        res.rotation = rotation;
        res.position = position;
        res.anchor = anchor;
        res.skewX = skewX;
        res.skewY = skewY;
        res.filter = filter;
        res.border = border;
        res.blurEnabled = blurEnabled;
        res.mode = mode;
        res.useCache = useCache;
        res.gap = gap;
        res.backgroundColor = backgroundColor;
        res.filterType = filterType;
        return res;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in the same order,
     * with booleans sent as 1 or 0. icon, index, layer and the filter object itself are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resId);
        dest.writeString(iconPath);
        dest.writeString(filterPath);
        dest.writeInt(blurEnabled ? 1 : 0);
        dest.writeInt(mode);
        dest.writeInt(useCache ? 1 : 0);
        dest.writeInt(gap);
        dest.writeInt(backgroundColor);
        dest.writeInt(durationMs);
        dest.writeInt(startTime);
        dest.writeInt(visible ? 1 : 0);
        dest.writeFloat(scale);
        dest.writeFloat(rotation);
        dest.writeFloat(skewX);
        dest.writeFloat(skewY);
        dest.writeParcelable(position, flags);
        dest.writeParcelable(anchor, flags);
        dest.writeParcelable(transition, flags);
        dest.writeParcelable(border, flags);
        // Sets filterType from the current filter before writing it, so the field and the parcel
        // agree; with no filter, NOFILTER is written.
        dest.writeParcelable(filterType = (filter != null ? filter.getFilterType() : GPUFilterType.NOFILTER), flags);
        dest.writeParcelable(mediaItem, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side without the other
     * misreads every field that follows, and unlike the public constructor this one takes resId
     * from the parcel.
     */
    protected VideoImageRes(Parcel in) {
        resId = in.readString();
        iconPath = in.readString();
        filterPath = in.readString();
        blurEnabled = in.readInt() != 0;
        mode = in.readInt();
        useCache = in.readInt() != 0;
        gap = in.readInt();
        backgroundColor = in.readInt();
        durationMs = in.readInt();
        startTime = in.readInt();
        visible = in.readInt() != 0;
        scale = in.readFloat();
        rotation = in.readFloat();
        skewX = in.readFloat();
        skewY = in.readFloat();
        position = in.readParcelable(PointF.class.getClassLoader());
        anchor = in.readParcelable(PointF.class.getClassLoader());
        transition = in.readParcelable(org.ixvoro.slideshow.trans.TransRes.class.getClassLoader());
        border = in.readParcelable(WBBorderRes.class.getClassLoader());

        // When a filter type other than NOFILTER arrives, a FilterConfig is rebuilt with a fixed
        // name, fixed icon and image location types and no context; otherwise filter stays null.
        filterType = in.readParcelable(GPUFilterType.class.getClassLoader());
        if (filterType != null && filterType != GPUFilterType.NOFILTER) {
            filter = new FilterConfig();
            filter.setContext(null);
            filter.setName("Filter");
            filter.setFilterType(filterType);
            filter.setIconFileName(null);
            filter.setIconType(WBRes.LocationType.FILTERED);
            filter.setImageType(WBRes.LocationType.ASSERT);
        }
        mediaItem = in.readParcelable(ImageMediaItem.class.getClassLoader());
    }

    @Override
    public void iua() {

    }

    @Override
    public void iub() {

    }

    @Override
    public void iuc() {

    }
}
