/*
 * Describes one transition entry: its title or string resource id, media path and storage kind,
 * timing, and a start and end zoom state (scale, speed, offset and centre), plus option labels for
 * group entries. getResolvedPath turns the stored path into a usable media path, keyed on
 * saveType. loadBitmap loads the thumbnail, keyed on sourceType, which changes independently of
 * saveType. copy builds a new entry whose start zoom state equals the source's end state. The
 * Parcelable methods write and read a fixed sequence of fields that must stay in the same order on
 * both sides.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

import org.ixvoro.slideshow.useless.ITrans;

/**
 * Trans代表转场效果的标记实体类，代表转场列表中的一项
 *
 */
public class TransRes implements Parcelable, ITrans {
    public String title = null;
    // id of the string resource
    public int id = 0;
    /**
     * Media path, relative to folder for downloaded online entries; see getResolvedPath.
     */
    public String path = null;

    /**
     * Thumbnail path read by loadBitmap, relative to the assets or to folder depending on
     * sourceType.
     */
    public String filePath = null;
    //转场效果类型
    public ResType type = ResType.FILTER;
    public ResSaveType saveType = ResSaveType.ASSETS;
    /**
     * Takes saveType's initial value, ASSETS, at construction; setSaveType does not touch it, so
     * loadBitmap keeps reading from the assets unless sourceType itself is assigned.
     */
    public ResSaveType sourceType = saveType;

    //是否已经下载
    public boolean downloaded = false;
    //存放转场的文件夹
    public String folder = null;

    public int color = 0;
    public int duration = 0;
    public int frames = 0;
    public int startTime = 0;
    public int endTime = 0;
    public int repeat = 0;
    public boolean reverse = false;
    public float scale = 1.0f;
    public float speed = 1.0f;
    public PointF origin = new PointF(0, 0);
    public PointF target = new PointF(0, 0);
    /**
     * Written by setRange, carried over by copy and by parcels.
     */
    public float rangeStart = 0f, rangeEnd = 1.0f;

    public int mode = -1;

    /**
     * Start half of the zoom state; the plain scale, speed, origin and target fields serve as the
     * end half.
     */
    public boolean reverseCopy = false;
    public float startScale = 1.0f;
    public float startSpeed = 1.0f;
    public PointF startOrigin = new PointF(0, 0);
    public PointF startTarget = new PointF(0, 0);
    private boolean showOptions = false;
    /**
     * Option labels of a group entry, as TransRepository sets them; neither they nor showOptions
     * go into parcels or copies.
     */
    private CharSequence[] options;

    public TransRes() {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * 设置转场效果对应的颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置转场效果此段转场的播放持续时长
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public CharSequence[] getOptions() {
        return options;
    }

    public String getFolder() {
        return folder;
    }

    public int getFrames() {
        return frames;
    }

    public ResSaveType getSaveType() {
        return saveType;
    }

    public ResType getType() {
        return type;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public PointF getOrigin() {
        return origin;
    }

    public float getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setType(ResType resType) {
        this.type = resType;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isShowOptions() {
        return showOptions;
    }

    public void setSaveType(ResSaveType resSaveType) {
        this.saveType = resSaveType;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public float getSpeed() {
        return speed;
    }

    public void setFrames(int i) {
        this.frames = i;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * For ONLINE entries, a path exists only once downloaded into a non-empty folder: folder "dl"
     * and path "fx.mp4" give "dl/fx.mp4" with a / separator, and otherwise the result is null.
     * Every other save type returns path unchanged, null included.
     */
    public String getResolvedPath() {
        String path = null;
        if (saveType == ResSaveType.ONLINE) {
            if (downloaded && !TextUtils.isEmpty(folder)) {
                path = folder + File.separator + this.path;
            }
        } else {
            path = this.path;
        }
        return path;
    }

    /**
     * Decodes a new bitmap on each call with no caching, so the caller owns the result. A missing
     * context or path, an undownloaded online entry, a FILTER source or a failed decode all give
     * null.
     */
    public Bitmap loadBitmap(Context context) {
        if (sourceType == ResSaveType.ASSETS) {
            if (context == null || filePath == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(context.getAssets().open(filePath));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (sourceType == ResSaveType.ONLINE) {
            if (downloaded && context != null && (filePath != null && folder != null)) {
                try {
                    return BitmapFactory.decodeFile(folder + File.separator + filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }

        return null;
    }

    @Override
    public void ita() {

    }

    @Override
    public void itb() {

    }

    @Override
    public void itc() {

    }

    // Zoom of the clip under the transition: the start state, and the end state in scale,
    // origin (offset) and target (centre).
    public float getStartScale() {
        return startScale;
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public float getEndScale() {
        return scale;
    }

    public void setEndScale(float endScale) {
        this.scale = endScale;
    }

    public PointF getStartOffset() {
        return startOrigin;
    }

    public void setStartOffset(PointF offset) {
        this.startOrigin = offset;
    }

    public PointF getEndOffset() {
        return origin;
    }

    public void setEndOffset(PointF offset) {
        this.origin = offset;
    }

    public PointF getStartCenter() {
        return startTarget;
    }

    public void setStartCenter(PointF center) {
        this.startTarget = center;
    }

    public PointF getEndCenter() {
        return target;
    }

    public void setEndCenter(PointF center) {
        this.target = center;
    }

    /**
     * True when the start and end zoom states differ in scale or offset.
     */
    public boolean hasZoomEffect() {
        // Example: startScale 1.0 against scale 1.005 is under the 0.01 threshold and falls
        // through; offsets (0,0) and (0.02,0) then differ by 0.02 and give true. A null offset on
        // either side counts as no offset change.
        if (Math.abs(startScale - scale) >= 0.01f) {
            return true;
        }
        if (startOrigin == null || origin == null) {
            return false;
        }
        return Math.abs(startOrigin.x - origin.x) >= 0.01f || Math.abs(startOrigin.y - origin.y) >= 0.01f;
    }

    public void setOrigin(PointF origin) {
        this.origin = origin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int describeContents() {
        return 0;
    }

    public PointF getTarget() {
        return target;
    }

    /**
     * The id -1 or the default 0 selects the plain title; any other id is passed to
     * getString as a resource id.
     */
    public String getDisplayName(Context context) {
        if (getId() != -1 && getId() != 0) {
            return context.getString(getId());
        } else {
            return getTitle();
        }
    }

    public void setSpeed(float f) {
        this.speed = f;
    }

    public void setTarget(PointF target2) {
        this.target = target2;
    }

    public void setRange(float start, float end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    public void setOptions(CharSequence[] options) {
        this.options = options;
    }

    public void setShowOptions(boolean showOptions2) {
        this.showOptions = showOptions2;
    }

    /**
     * Field-by-field copy that shares the PointF and extra objects with the source rather than
     * duplicating them, so changing origin's coordinates on one changes the other. The start zoom
     * fields are seeded from the source's end values, and reverseCopy from reverse. Example: a
     * source with scale 1.5 and startScale 1.0 yields a copy with both at 1.5, whose hasZoomEffect
     * is false.
     */
    public TransRes copy() {
        TransRes newRes = new TransRes();

        newRes.title = this.title;
        newRes.id = this.id;
        newRes.path = this.path;
        newRes.type = this.type;
        newRes.saveType = this.saveType;
        newRes.downloaded = this.downloaded;
        newRes.folder = this.folder;
        newRes.color = this.color;
        newRes.filePath = this.filePath;
        newRes.sourceType = this.sourceType;
        newRes.duration = this.duration;
        newRes.frames = this.frames;
        newRes.startTime = this.startTime;
        newRes.endTime = this.endTime;
        newRes.repeat = this.repeat;
        newRes.reverse = this.reverse;
        newRes.scale = this.scale;
        newRes.speed = this.speed;
        newRes.origin = this.origin;
        newRes.target = this.target;
        newRes.rangeStart = this.rangeStart;
        newRes.rangeEnd = this.rangeEnd;

        newRes.reverseCopy = this.reverse;
        newRes.startScale = this.scale;
        newRes.startSpeed = this.speed;
        newRes.startOrigin = this.origin;
        newRes.startTarget = this.target;
        newRes.extra = this.extra;
        newRes.mode = mode;

        return newRes;
    }

    /**
     * 转场效果的分类,
     *
     */
    public static enum ResType implements Parcelable {
        NOTRANS, FILTER, VIDEO, SINGLE_IMAGE, MUTIPLE_IMAGES, MUTIPLE_IMAGES_IN_ONE, SHADER, THEME_TRANS;

        public static final Parcelable.Creator<ResType> CREATOR = new Creator<ResType>() {
            @Override
            public ResType createFromParcel(Parcel parcel) {
                // Ordinals travel in the parcel, so reordering or inserting constants changes how
                // stored values decode; an ordinal out of range throws
                // ArrayIndexOutOfBoundsException.
                return ResType.values()[parcel.readInt()];
            }

            @Override
            public ResType[] newArray(int i) {
                return new ResType[i];
            }
        };

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(ordinal());
        }
    }

    /**
     * 转场效果数据来源类型
     */
    public static enum ResSaveType implements Parcelable {
        FILTER, ASSETS, ONLINE;

        public static final Parcelable.Creator<ResSaveType> CREATOR = new Creator<ResSaveType>() {
            @Override
            public ResSaveType createFromParcel(Parcel parcel) {
                // Same ordinal encoding as ResType, with the same dependence on constant order.
                return ResSaveType.values()[parcel.readInt()];
            }

            @Override
            public ResSaveType[] newArray(int i) {
                return new ResSaveType[i];
            }
        };

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(ordinal());
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor consumes these values in exactly this order, so a new field must
        // be added at the same spot on both sides. filePath, sourceType, showOptions, options and
        // extra are not written.
        parcel.writeString(title);
        parcel.writeInt(id);
        parcel.writeString(path);
        parcel.writeByte((byte) (downloaded ? 1 : 0));
        parcel.writeString(folder);
        parcel.writeInt(color);
        parcel.writeInt(duration);
        parcel.writeInt(frames);
        parcel.writeInt(startTime);
        parcel.writeInt(endTime);
        parcel.writeInt(repeat);
        parcel.writeByte((byte) (reverse ? 1 : 0));
        parcel.writeFloat(scale);
        parcel.writeFloat(speed);
        parcel.writeFloat(rangeStart);
        parcel.writeFloat(rangeEnd);

        // writeParcelable records the class before each point, and a null PointF round-trips as
        // null.
        parcel.writeParcelable(origin, flags);
        parcel.writeParcelable(target, flags);

        parcel.writeByte((byte) (reverseCopy ? 1 : 0));
        parcel.writeFloat(startScale);
        parcel.writeFloat(startSpeed);
        parcel.writeParcelable(startOrigin, flags);
        parcel.writeParcelable(startTarget, flags);

        // Each enum goes in through its own writeToParcel as a single ordinal.
        parcel.writeParcelable(saveType, flags);
        parcel.writeParcelable(type, flags);
        parcel.writeInt(mode);
    }

    /**
     * Fields absent from the parcel keep their initialisers: filePath null and sourceType ASSETS,
     * so loadBitmap on a rebuilt entry returns null.
     */
    protected TransRes(Parcel in) {
        title = in.readString();
        id = in.readInt();
        path = in.readString();
        downloaded = in.readByte() != 0;
        folder = in.readString();
        color = in.readInt();
        duration = in.readInt();
        frames = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
        repeat = in.readInt();
        reverse = in.readByte() != 0;
        scale = in.readFloat();
        speed = in.readFloat();
        rangeStart = in.readFloat();
        rangeEnd = in.readFloat();

        origin = (PointF) in.readParcelable(PointF.class.getClassLoader());
        target = (PointF) in.readParcelable(PointF.class.getClassLoader());

        reverseCopy = in.readByte() != 0;
        startScale = in.readFloat();
        startSpeed = in.readFloat();
        startOrigin = (PointF) in.readParcelable(PointF.class.getClassLoader());
        startTarget = (PointF) in.readParcelable(PointF.class.getClassLoader());

        saveType = in.readParcelable(ResSaveType.class.getClassLoader());
        type = in.readParcelable(ResType.class.getClassLoader());
        mode = in.readInt();
    }

    public static final Creator<TransRes> CREATOR = new Creator<TransRes>() {
        @Override
        public TransRes createFromParcel(Parcel in) {
            return new TransRes(in);
        }

        @Override
        public TransRes[] newArray(int size) {
            return new TransRes[size];
        }
    };

    /**
     * Opaque attachment that copy passes on by reference; it is not parcelled.
     */
    public Object extra;
}
