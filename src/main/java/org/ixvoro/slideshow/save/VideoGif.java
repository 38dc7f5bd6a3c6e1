/*
 * Extends the image overlay record with a file type and eight float coordinates. It parcels its
 * parent's fields first and then its own, so the writer and the reader share one sequence.
 */
package org.ixvoro.slideshow.save;

import android.os.Parcel;
import android.os.Parcelable;

import org.ixvoro.useless.ISlideShowSave;

public class VideoGif extends VideoImage implements ISlideShowSave {
    public int fileType = 1;

    /**
     * Must stay exactly 8 long, because the constructor reads into this preallocated array and
     * Parcel.readFloatArray throws when the stored length differs.
     */
    public float[] coord = new float[8];

    public VideoGif() {
    }

    @Override
    public void prepareSlideShowSave() {
    }

    @Override
    public void startSlideShowSave() {
    }

    @Override
    public void releaseSlideShowSave() {
    }

    @Override
    public String toString() {
        return super.toString() + " fileType = " + fileType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the Parcel constructor calls super(in) before it reads
        // its own.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.fileType);
        dest.writeFloatArray(this.coord);
    }

    protected VideoGif(Parcel in) {
        super(in);
        this.fileType = in.readInt();
        in.readFloatArray(this.coord);
    }

    public static final Parcelable.Creator<VideoGif> CREATOR = new Parcelable.Creator<VideoGif>() {
        @Override
        public VideoGif createFromParcel(Parcel source) {
            return new VideoGif(source);
        }

        @Override
        public VideoGif[] newArray(int size) {
            return new VideoGif[size];
        }
    };
}
