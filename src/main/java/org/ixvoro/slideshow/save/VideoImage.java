/*
 * Describes one image overlay on the output video: position, size, time window and alpha, plus an
 * optional in-memory bitmap. It is Parcelable, with writeToParcel and the Parcel constructor
 * sharing one field sequence. It also serves as the base for the GIF overlay type, whose parcel
 * data follows these fields.
 */
package org.ixvoro.slideshow.save;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.ixvoro.slideshow.useless.ISave;

public class VideoImage implements Parcelable, ISave {
    public String imageFileName;
    public int i_overlayX = 0;
    public int i_overlayY = 0;
    /**
     * Start and end default to -1 and are floats, unlike the int position and size.
     */
    public float i_startMSec = -1;
    public float i_endMSec = -1;
    public int i_width = 0;
    public int i_height = 0;
    public float i_alpha = 0.00f;
    /**
     * Not written to the parcel, so an object rebuilt from one holds null here.
     */
    public Bitmap stickerBmp = null;

    @Override
    public void isa() {
    }

    @Override
    public void isb() {
    }

    @Override
    public void isc() {
    }

    public VideoImage() {
    }

    @Override
    public String toString() {
        return "Sticker:" + imageFileName +
                " ST:" + i_startMSec + " ET:" + i_endMSec +
                " x:" + i_overlayX + " y:" + i_overlayY +
                " w:" + i_width + " h:" + i_height +
                " alpha:" + i_alpha;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses append their own fields after these, so this sequence and the constructor's
        // sequence must change together.
        dest.writeString(this.imageFileName);
        dest.writeInt(this.i_overlayX);
        dest.writeInt(this.i_overlayY);
        dest.writeFloat(this.i_startMSec);
        dest.writeFloat(this.i_endMSec);
        dest.writeInt(this.i_width);
        dest.writeInt(this.i_height);
        dest.writeFloat(this.i_alpha);
    }

    protected VideoImage(Parcel in) {
        this.imageFileName = in.readString();
        this.i_overlayX = in.readInt();
        this.i_overlayY = in.readInt();
        this.i_startMSec = in.readFloat();
        this.i_endMSec = in.readFloat();
        this.i_width = in.readInt();
        this.i_height = in.readInt();
        this.i_alpha = in.readFloat();
    }

    public static final Parcelable.Creator<VideoImage> CREATOR = new Parcelable.Creator<VideoImage>() {
        @Override
        public VideoImage createFromParcel(Parcel source) {
            return new VideoImage(source);
        }

        @Override
        public VideoImage[] newArray(int size) {
            return new VideoImage[size];
        }
    };
}
