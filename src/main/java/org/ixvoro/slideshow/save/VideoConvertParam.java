/*
 * Carries every setting that one slideshow or audio export needs as public mutable fields: theme,
 * source media, audio trim and volume, stickers, GIF overlays, effects, cut range, and encoder
 * size and rate. It is passed between components as an Android Parcelable. writeToParcel writes
 * the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence. Nested lists and the slide bean are parcelled by their own
 * Parcelable code.
 */
package org.ixvoro.slideshow.save;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.useless.ISave;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.videoeditor.resouce.InputRes;

public class VideoConvertParam implements Parcelable, ISave {
    public String outputFileName;

    /**
     * Starts at -1, which lies outside any zero-based index.
     */
    public int themeIndex = -1;
    public String themeName;
    public int themeSaveType = 0;

    // Video
    public List<VideoImageRes> mSrcLists;

    //Audio
    public String audioPath;
    public String audioTitle;
    public int audioStartMs = 0;
    public int audioEndMs = 0;
    public int audioPlayAtMs = 0;
    public int durationMSecs = 1;
    public int audioTotalMSecs=0;
    public float audioVolume = 1;
    public int audioCycle = 0;

    /**
     * Only plain VideoImage objects belong here. The list is read back with VideoImage.CREATOR, so
     * a VideoGif element would write its extra fileType and coord values, the reader would never
     * consume them, and every field read after them would be shifted.
     */
    public ArrayList<VideoImage> imags;
    public ArrayList<VideoGif> gifs;

    public ArrayList<SpecialEffectRes> specialEffectLists;

    public String inputFileName;
    public boolean isSaveAsMp3 = false;
    public int procMode = 0;

    public boolean cuted = true;
    public int startMiSec = 0;
    public int endMiSec = 0;
    public int fitState = 1;
    /**
     * An ARGB int; 0xFFFFFFFF is opaque white.
     */
    public int bgColor = 0xFFFFFFFF;
    public int blurSize = 0;
    public String tmpDirPath = null;
    public int outputWidth = 720;
    public int outputHeight = 720;
    public int videoFPS = 25;
    public int videoBPS = 0;
    public int videoIFI = 1;

    public ArrayList<InputRes> mInputResAar = null;
    public boolean isNeedTestSupport = false;

    public VideoSlideBean videoSlideBean;


    @Override
    public void isa() {
    }

    @Override
    public void isb() {
    }

    @Override
    public void isc() {
    }

    public VideoConvertParam() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence here is the wire format. Any field that is added, removed or moved
        // must change the Parcel constructor at the same point, or every later read takes the
        // wrong value.
        dest.writeString(this.outputFileName);
        dest.writeInt(this.themeIndex);
        dest.writeString(this.themeName);
        dest.writeInt(this.themeSaveType);
        // For each typed list here, null is written as a marker and read back as null, not as an
        // empty list.
        dest.writeTypedList(this.mSrcLists);
        dest.writeString(this.audioPath);
        dest.writeString(this.audioTitle);
        dest.writeInt(this.audioStartMs);
        dest.writeInt(this.audioEndMs);
        dest.writeInt(this.audioPlayAtMs);
        dest.writeInt(this.durationMSecs);
        dest.writeFloat(this.audioVolume);
        dest.writeInt(this.audioCycle);
        dest.writeTypedList(this.imags);
        dest.writeTypedList(this.gifs);
        dest.writeTypedList(this.specialEffectLists);
        dest.writeString(this.inputFileName);
        // Booleans travel as ints, 1 or 0, and are read back with a > 0 test.
        dest.writeInt(this.isSaveAsMp3 ? 1 : 0);
        dest.writeInt(this.procMode);
        dest.writeInt(this.cuted ? 1 : 0);
        dest.writeInt(this.startMiSec);
        dest.writeInt(this.endMiSec);
        dest.writeInt(this.fitState);
        dest.writeInt(this.bgColor);
        dest.writeInt(this.blurSize);
        dest.writeString(this.tmpDirPath);
        dest.writeInt(this.outputWidth);
        dest.writeInt(this.outputHeight);
        dest.writeInt(this.videoFPS);
        dest.writeInt(this.videoBPS);
        dest.writeInt(this.videoIFI);
        dest.writeTypedList(this.mInputResAar);
        dest.writeInt(this.isNeedTestSupport ? 1 : 0);
        // Written together with its class name, and null round-trips as null.
        dest.writeParcelable(videoSlideBean, flags);
    }

    /**
     * Mirrors writeToParcel step for step. It is protected, so instances rebuilt from a parcel
     * come through CREATOR.
     */
    protected VideoConvertParam(Parcel in) {
        this.outputFileName = in.readString();
        this.themeIndex = in.readInt();
        this.themeName = in.readString();
        this.themeSaveType = in.readInt();
        this.mSrcLists = in.createTypedArrayList(VideoImageRes.CREATOR);
        this.audioPath = in.readString();
        this.audioTitle = in.readString();
        this.audioStartMs = in.readInt();
        this.audioEndMs = in.readInt();
        this.audioPlayAtMs = in.readInt();
        this.durationMSecs = in.readInt();
        this.audioVolume = in.readFloat();
        this.audioCycle = in.readInt();
        this.imags = in.createTypedArrayList(VideoImage.CREATOR);
        this.gifs = in.createTypedArrayList(VideoGif.CREATOR);
        this.specialEffectLists = in.createTypedArrayList(SpecialEffectRes.CREATOR);
        this.inputFileName = in.readString();
        this.isSaveAsMp3 = in.readInt() > 0;
        this.procMode = in.readInt();
        this.cuted = in.readInt() > 0;
        this.startMiSec = in.readInt();
        this.endMiSec = in.readInt();
        this.fitState = in.readInt();
        this.bgColor = in.readInt();
        this.blurSize = in.readInt();
        this.tmpDirPath = in.readString();
        this.outputWidth = in.readInt();
        this.outputHeight = in.readInt();
        this.videoFPS = in.readInt();
        this.videoBPS = in.readInt();
        this.videoIFI = in.readInt();
        this.mInputResAar = in.createTypedArrayList(InputRes.CREATOR);
        this.isNeedTestSupport = in.readInt() > 0;
        // Passing VideoSlideBean's own class loader lets the class name written by writeParcelable
        // be resolved.
        this.videoSlideBean = in.readParcelable(VideoSlideBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name when it unparcels this type, including inside
     * createTypedArrayList.
     */
    public static final Creator<VideoConvertParam> CREATOR = new Creator<VideoConvertParam>() {
        @Override
        public VideoConvertParam createFromParcel(Parcel source) {
            return new VideoConvertParam(source);
        }

        @Override
        public VideoConvertParam[] newArray(int size) {
            return new VideoConvertParam[size];
        }
    };
}
