/*
 * Holds the settings for one native loader job and carries them through an Android Parcel. The
 * protected constructor reads the fields in exactly the order writeToParcel writes them, so
 * changing either method alone misaligns every later field. Booleans travel as a single byte,
 * where any nonzero value reads back as true.
 */
package org.ixvoro.mutimediaselector.pick.loader.jniNative;

import android.os.Parcel;
import android.os.Parcelable;

import org.ixvoro.mutimediaselector.base.PlayListener;

public class LoaderParam implements Parcelable,PlayListener {
    /**
     * Delegates to LoaderParamCreator, which rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<LoaderParam> CREATOR = new LoaderParamCreator();

    public String outputPath;
    public String inputPath;
    public boolean keepAudio = false;
    public int startTime = 0;
    public int endTime = 0;
    public int frameCount = 0;
    public boolean loop = false;
    public int width = 0;
    public int height = 0;
    public boolean mute = false;
    public int quality = 1;
    public boolean reverse = false;
    public int speed = 1;
    public String extraParams;

    public LoaderParam() {
    }

    /**
     * Parcel order starts with inputPath and then outputPath, the reverse of the field
     * declarations, so keep this sequence tied to writeToParcel rather than to the field list.
     */
    protected LoaderParam(Parcel in) {
        inputPath = in.readString();
        outputPath = in.readString();
        keepAudio = in.readByte() != 0;
        startTime = in.readInt();
        endTime = in.readInt();
        frameCount = in.readInt();
        loop = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        mute = in.readByte() != 0;
        quality = in.readInt();
        reverse = in.readByte() != 0;
        speed = in.readInt();
        extraParams = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inputPath);
        dest.writeString(this.outputPath);
        dest.writeByte(this.keepAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeInt(this.frameCount);
        dest.writeByte(this.loop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quality);
        dest.writeByte(this.reverse ? (byte) 1 : (byte) 0);
        dest.writeInt(this.speed);
        dest.writeString(this.extraParams);
    }

}
