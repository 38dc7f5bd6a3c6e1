/*
 * Adds per-input editing state to VideoImageRes: trim times, rotation and flips, zoom animation,
 * and flags for head, tail and selection. buildPath turns this state into file names under
 * MediaStorage.tempDir, so each distinct edit state maps to its own .data file, and the path
 * getters are thin wrappers around it or around getIconPath2. The object travels between
 * components as a Parcelable: writeToParcel and the Parcel constructor must read and write the
 * same fields in the same order, with the superclass part first. copy2 makes a shallow copy.
 */
package org.ixvoro.videoeditor.resouce;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeffect.pip.PIPRes;

public class InputRes extends VideoImageRes implements Parcelable
{
    /**
     * Path and length code branches on type 0 and type 2; every other value takes the general
     * branch.
     */
    public int type;
    public String label;
    /**
     * Trim start for type 0; buildPath writes it into the name when copy is false.
     */
    public long startTime2;
    /**
     * -1 by default; buildPath encodes -1 as "_en" instead of a number.
     */
    public long endTime;
    public long offset;
    public float speed;
    public int frameCount;
    public int sortOrder;
    public int filterIndex;
    public int rotation2;
    public boolean flipHorizontal;
    public boolean flipVertical;
    /**
     * Holds the result of the last computeLength call.
     */
    public int length;
    public Object tag;
    public VideoMediaItem mediaItem2;
    public boolean highlighted;
    public boolean selected;
    /**
     * -1 by default.
     */
    public int selectIndex;
    public PIPRes pipRes;
    /**
     * Returned by getImagePath when type is 0.
     */
    public String fileName = null;
    // Blur radius of the background fill, used while blurEnabled is set.
    public int blurSize = 16;
    // Title clips a theme puts before and after the user's clips.
    public boolean isHead = false;
    public boolean isTail = false;
    // Zoom of a still clip from start to end; hasAnimation marks that the two states were set
    // apart on purpose.
    public float startScale = 1.0f;
    public float endScale = 1.0f;
    public android.graphics.PointF startOffset = new android.graphics.PointF(0, 0);
    public android.graphics.PointF endOffset = new android.graphics.PointF(0, 0);
    public boolean hasAnimation = false;
    // Cache keys of the bitmaps the loader made for this input: the raw frame, the frame with
    // fit, rotation and border, the same with the filter, and the loader's own last keys.
    public String framePath = null;
    public String previewPath = null;
    public String borderedPath = null;
    public String path = null;
    public String thumbnailPath = null;
    public String cachedKey = null;

    /**
     * Android looks up Parcelable types through this static field; InputResCreator builds
     * instances with the protected Parcel constructor.
     */
    public static final Creator<InputRes> CREATOR = new InputResCreator();

    /**
     * Sets defaults that buildPath and computeLength depend on: endTime -1, speed 1 and
     * selectIndex -1. Fields not set here keep their initializers, such as blurSize 16 and both
     * scales 1.
     */
    public InputRes()
    {
        type = 0;
        label = null;
        startTime2 = 0L;
        endTime = -1L;
        offset = 0L;
        speed = 1.0f;
        frameCount = 0;
        sortOrder = 0;
        filterIndex = 0;
        rotation2 = 0;
        flipHorizontal = false;
        flipVertical = false;
        length = 0;
        highlighted = false;
        selected = false;
        selectIndex = -1;
    }

    /**
     * Shallow copy: references such as mediaItem2, transition, filter, border, tag, pipRes,
     * startOffset and endOffset are shared, so changing a PointF through the copy also changes the
     * original. label and the path fields from framePath to cachedKey are not copied and keep
     * their defaults.
     */
    public InputRes copy2()
    {
        InputRes o = new InputRes();
        o.fileName = fileName;
        o.type = type;
        o.startTime2 = startTime2;
        o.endTime = endTime;
        o.offset = offset;
        o.speed = speed;
        o.frameCount = frameCount;
        o.sortOrder = sortOrder;
        o.filterIndex = filterIndex;
        o.rotation2 = rotation2;
        o.flipHorizontal = flipHorizontal;
        o.flipVertical = flipVertical;
        o.length = length;
        o.mediaItem2 = mediaItem2;

        o.index = index;
        o.icon = icon;
        o.useCache = useCache;
        o.backgroundColor = backgroundColor;
        o.durationMs = durationMs;
        o.startTime = startTime;
        o.transition = transition;
        o.mediaItem = mediaItem;
        o.visible = visible;
        o.scale = scale;
        o.rotation = rotation;
        o.position = position;
        o.anchor = anchor;
        o.skewX = skewX;
        o.skewY = skewY;
        o.filter = filter;
        o.border = border;
        o.tag = tag;
        o.selectIndex = selectIndex;
        o.highlighted = highlighted;
        o.selected = selected;
        o.pipRes = pipRes;

        o.blurEnabled = blurEnabled;
        o.mode = mode;
        o.useCache = useCache;
        o.gap = gap;

        o.backgroundColor = backgroundColor;

        o.filterType = filterType;

        o.blurSize = blurSize;
        o.isHead = isHead;
        o.isTail = isTail;
        o.startScale = startScale;
        o.endScale = endScale;
        o.startOffset = startOffset;
        o.endOffset = endOffset;
        o.hasAnimation = hasAnimation;

        return o;
    }

    /**
     * Only type 2 adds the background colour in hex, so each colour gets its own icon file; for
     * example, resId 7 with colour 0xff00ff00 gives tempDir/7cff00ff00_icon.data.
     */
    public String getIconPath2()
    {
        if (type == 2)
        {
            return MediaStorage.tempDir +
                    File.separator +
                    resId +
                    "c" + String.format("%x", backgroundColor) +
                    "_icon.data";
        }
        else
        {
            return MediaStorage.tempDir +
                    File.separator +
                    resId +
                    "_icon.data";
        }
    }

    /**
     * Path of the source: the video file for type 0, the picture for the others.
     */
    public void setStartScale(float scale)
    {
        this.startScale = scale;
    }

    public void setEndScale(float scale)
    {
        this.endScale = scale;
    }

    public void setStartOffset(android.graphics.PointF offset)
    {
        this.startOffset = offset;
    }

    public void setEndOffset(android.graphics.PointF offset)
    {
        this.endOffset = offset;
    }

    /**
     * Type 0 returns fileName; every other type uses the superclass's getMediaPath.
     */
    public String getImagePath()
    {
        return type == 0 ? fileName : getMediaPath();
    }

    /**
     * Type 0 takes its URI from mediaItem2, the others from the inherited mediaItem; when that
     * item is absent the result is null.
     */
    public android.net.Uri getMediaUri()
    {
        if (type == 0)
        {
            return mediaItem2 != null ? mediaItem2.getMediaUri() : null;
        }
        return mediaItem != null ? mediaItem.getMediaUri() : null;
    }

    public int getColorValue()
    {
        return backgroundColor;
    }

    public org.ixvoro.instafilter.resource.FilterConfig getFilterConfig()
    {
        return filter;
    }

    public TransRes getTransRes()
    {
        return getTransition();
    }

    /**
     * Length of the transition into the next input in ms; 0 without one.
     */
    public int getTransDuration()
    {
        // Returns getTransitionType, so the result is 0 with no transition or with trans_none, and
        // otherwise transition.getColor().
        return getTransitionType();
    }

    /**
     * Gives the same value as getTransDuration.
     */
    public int getTransTime()
    {
        return getTransitionType();
    }

    // The loader's keys: the raw frame, the fitted frame, the filtered frame and the thumbnail.
    public String getFramePath()
    {
        // Delegates to getDataPath, that is buildPath(false, false, false): no fit, rotation, flip
        // or filter parts.
        return getDataPath();
    }

    public String getPreviewPath()
    {
        // buildPath(false, true, false): includes the fit, rotation and flip part when one
        // applies, but leaves out the filter.
        return getPlainDataPath();
    }

    public String getBorderedPath()
    {
        // Gives the same name as getKey, since getEditedDataPath and getDataPath2 call buildPath
        // with identical arguments.
        return getEditedDataPath();
    }

    public String getKey()
    {
        return getDataPath2();
    }

    public String getThumbnailPath()
    {
        // getThumbnailPath, getThumbnailKey and getTargetKey all return the getIconPath2 name.
        return getIconPath2();
    }

    public String getThumbnailKey()
    {
        return getIconPath2();
    }

    public String getTargetKey()
    {
        return getIconPath2();
    }

    public String getCacheKey()
    {
        // Always null.
        return null;
    }

    public String getDataPath2()
    {
        return buildPath(false, true, true);
    }

    public String getEditedDataPath()
    {
        return buildPath(false, true, true);
    }

    public String getPlainDataPath()
    {
        return buildPath(false, true, false);
    }

    /**
     * Recomputes from zero on each call. For type 0, startTime2 1000, endTime 4000 and a
     * transition value of 500 give 3000 + 500 = 3500; with the default endTime of -1 the trim part
     * is -1 - startTime2. Other types use getDurationMs() + getStartTime(). The compound +=
     * narrows the long difference to int.
     */
    public int computeLength()
    {
        this.length = 0;
        if (type == 0)
        {
            this.length += (endTime - startTime2);
        }
        else
        {
            this.length += getDurationMs()+getStartTime();
        }

        this.length += getTransitionType();
        return this.length;
    }

    /**
     * Builds tempDir/resId plus suffixes. Type 0 adds "_s" + startTime2 when copy is false, and
     * "_en" or "_e" + endTime when copy is true. Type 2 then adds only its hex colour and ignores
     * border, fit and filter. For example, type 1, resId 42, no border, mode 0, rotation2 90,
     * flipHorizontal, useCache false, colour 0xff000000, no filter, endTimeShow true gives
     * tempDir/42_f0_r90_fh_bff000000.data.
     */
    public String buildPath(boolean copy, boolean endTimeShow, boolean withFilter)
    {
        String absFileName = MediaStorage.tempDir +
                File.separator +
                resId;
        if (type == 0)
        {
            if (!copy)
            {
                absFileName += "_s" + startTime2;
            }
            else
            {
                if (endTime == -1)
                {
                    absFileName += "_en";
                }
                else
                {
                    absFileName += "_e" + endTime;
                }
            }
        }

        if (type == 2)
        {
            absFileName += ("_c" + String.format("%x", backgroundColor));
        }
        else
        {
            if (border != null)
            {
                absFileName += "_B" + border.getName();
            }

            if (endTimeShow)
            {
                // mode 0 or 1 with no rotation or flip adds nothing, so such inputs share a name
                // with their unedited form.
                if (mode > 1 ||
                    this.rotation2 != 0 ||
                    this.flipVertical ||
                    this.flipHorizontal)
                {
                    absFileName += "_f" + mode;
                    absFileName += "_r" + rotation2;
                    if (flipHorizontal)
                    {
                        absFileName += "_fh";
                    }
                    if (flipVertical)
                    {
                        absFileName += "_fv";
                    }

                    // With useCache set, the colour is left out of the "_b" suffix.
                    if (useCache)
                    {
                        absFileName += "_b";
                    }
                    else
                    {
                        absFileName += "_b" + String.format("%x", backgroundColor);
                    }
                }
            }

            if (withFilter)
            {
                // A null filter or NOFILTER adds no suffix; any other filter adds the name of its
                // type.
                if (filter != null && filter.getFilterType() != GPUFilterType.NOFILTER)
                {
                    absFileName += "_" + filter.getFilterType();
                }
            }
        }

        absFileName += ".data";
        return absFileName;
    }

    @Override
    public String getDataPath()
    {
        return buildPath(false, false, false);
    }

    @Override
    public TransRes getTransition()
    {
        if (transition != null)
        {
            return transition;
        }
        return null;
    }

    @Override
    public int getTransitionType()
    {
        // Gives 0 when there is no transition or when its id is trans_none; otherwise returns
        // transition.getColor().
        if (transition == null || transition.getId() == R.string.trans_none)
        {
            return 0;
        }
        return transition.getColor();
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The superclass part goes first, and the field order below must match the Parcel
        // constructor exactly. label, tag and the path fields are not written, so they come back
        // as null after unparceling; booleans are written as bytes 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
        dest.writeInt(type);
        dest.writeLong(startTime2);
        dest.writeLong(endTime);
        dest.writeInt(frameCount);
        dest.writeInt(sortOrder);
        dest.writeInt(filterIndex);
        dest.writeLong(offset);
        dest.writeInt(rotation2);
        dest.writeByte(flipHorizontal ? (byte) 1 : 0);
        dest.writeByte(flipVertical ? (byte) 1 : 0);
        dest.writeInt(length);
        dest.writeFloat(speed);
        dest.writeParcelable(mediaItem2, flags);
        dest.writeByte(highlighted ? (byte) 1 : 0);
        dest.writeByte(selected ? (byte) 1 : 0);
        dest.writeInt(selectIndex);
        dest.writeParcelable(pipRes, flags);
        dest.writeInt(blurSize);
        dest.writeByte(isHead ? (byte) 1 : 0);
        dest.writeByte(isTail ? (byte) 1 : 0);
        dest.writeFloat(startScale);
        dest.writeFloat(endScale);
        dest.writeParcelable(startOffset, flags);
        dest.writeParcelable(endOffset, flags);
        dest.writeByte(hasAnimation ? (byte) 1 : 0);
    }

    protected InputRes(Parcel in)
    {
        // Reads the superclass part first to mirror writeToParcel; every read below follows the
        // write order.
        super(in);
        fileName = in.readString();
        type = in.readInt();
        startTime2 = in.readLong();
        endTime = in.readLong();
        frameCount = in.readInt();
        sortOrder = in.readInt();
        filterIndex = in.readInt();
        offset = in.readLong();
        rotation2 = in.readInt();
        flipHorizontal = in.readByte() != 0;
        flipVertical = in.readByte() != 0;
        length = in.readInt();
        speed = in.readFloat();
        // Nested Parcelables need their own class loader to be rebuilt.
        mediaItem2 = in.readParcelable(VideoMediaItem.class.getClassLoader());
        highlighted = in.readByte() != 0;
        selected = in.readByte() != 0;
        selectIndex = in.readInt();
        pipRes = in.readParcelable(PIPRes.class.getClassLoader());
        blurSize = in.readInt();
        isHead = in.readByte() != 0;
        isTail = in.readByte() != 0;
        startScale = in.readFloat();
        endScale = in.readFloat();
        startOffset = in.readParcelable(android.graphics.PointF.class.getClassLoader());
        endOffset = in.readParcelable(android.graphics.PointF.class.getClassLoader());
        hasAnimation = in.readByte() != 0;
    }
}
