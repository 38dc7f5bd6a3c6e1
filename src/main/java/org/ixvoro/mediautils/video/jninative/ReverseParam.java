/*
 * Carries the settings for one native processing call and lets Android pass them between
 * components as a Parcelable.
 */
package org.ixvoro.mediautils.video.jninative;

import android.os.Parcel;
import android.os.Parcelable;

public class ReverseParam implements Parcelable {
    public String inputPath;
    public String outputPath;

    public boolean ready = false;
    /**
     * Time bounds are in milliseconds; the segment task keeps durationMs equal to endMs minus
     * startMs.
     */
    public int startMs = 0;
    public int endMs = 0;
    public int durationMs = 0;
    public boolean keepAudio = false;
    public int rotation = 0;

    public int quality = 0;

    public boolean useHardware = false;
    public int speed = 1;
    public boolean verbose = false;
    public int scale = 1;
    public String tag ;

    public ReverseParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in that
        // same order, so adding or moving a field means changing both.
        dest.writeString(this.inputPath);
        dest.writeString(this.outputPath);
        // Booleans travel as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte((byte) (this.ready ? 1 : 0));
        dest.writeInt(this.startMs);
        dest.writeInt(this.endMs);
        dest.writeInt(this.durationMs);
        dest.writeByte((byte) (this.keepAudio ? 1 : 0));
        dest.writeInt(this.rotation);
        dest.writeInt(this.quality);
        dest.writeByte((byte) (this.useHardware ? 1 : 0));
        dest.writeInt(this.speed);
        dest.writeByte((byte) (this.verbose ? 1 : 0));
        dest.writeInt(this.scale);
        dest.writeString(this.tag);
    }

    protected ReverseParam(Parcel in) {
        this.inputPath = in.readString();
        this.outputPath = in.readString();
        this.ready = in.readByte() != 0;
        this.startMs = in.readInt();
        this.endMs = in.readInt();
        this.durationMs = in.readInt();
        this.keepAudio = in.readByte() != 0;
        this.rotation = in.readInt();
        this.quality = in.readInt();
        this.useHardware = in.readByte() != 0;
        this.speed = in.readInt();
        this.verbose = in.readByte() != 0;
        this.scale = in.readInt();
        this.tag = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ReverseParam> CREATOR = new ReverseParamCreator();
}
