/*
 * Describes one downloadable picture-in-picture material: downloadContent ensures a file exists at
 * the local path before the inherited download, unpackContent hands the local directory and root
 * path to ZipExtractor, and loadConfig reads the JSON config at getContentFilePath into
 * PIPConfigBean. From that config it fills the icon, mask and overlay paths, the blur flag and a
 * region normalized to the config's width and height. Only the overlay path, mask path, blur flag,
 * region and unique name are written to and read from a Parcel, so other inherited state does not
 * travel with it.
 */
package org.ixvoro.videoeffect.pip;

import android.content.Context;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.ixvoro.sys.onlinestore.download.FileDownloader;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.sys.zip.ZipExtractor;

public class PIPRes extends OnlineMaterial implements Parcelable {
    /**
     * Required by Parcelable; PIPResCreator calls the Parcel constructor.
     */
    public static final Parcelable.Creator<PIPRes> CREATOR = new PIPResCreator();
    private String overlayPath;
    private String maskPath;
    /**
     * Starts as an empty rect so that the Parcel constructor can read into it in place.
     */
    private RectF region = new RectF();
    private boolean blur;

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    @Override
    public void unpackContent() {
        File oldFile = new File(getRootFileName());
        ZipExtractor.unzip(getLocalDir(),oldFile.getPath());
    }
    /**
     * Only builds the mask path by joining the root file name and childName; no file is touched.
     * loadConfig calls it with the config's mask entry.
     */
    public void deleteChildren(String childName) {
        maskPath = getRootFileName() + File.separator + childName;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public String getOverlayPath() {
        return overlayPath;
    }

    public RectF getRegion() {
        return region;
    }

    /**
     * Only builds the overlay path by joining the root file name and childName; no file is
     * touched. loadConfig calls it with the config's overlay entry.
     */
    public void deleteRecursively(String childName) {
        overlayPath = getRootFileName() + File.separator + childName;
    }

    public boolean isBlur() {
        return blur;
    }
    public PIPRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly: overlay, mask, blur, region,
        // unique name.
        dest.writeString(this.overlayPath);
        dest.writeString(this.maskPath);
        // Blur travels as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(this.blur ? 1 : 0);
        this.region.writeToParcel(dest, flags);
        dest.writeString(getUniqueName());
    }

    protected PIPRes(Parcel in) {
        this.overlayPath = in.readString();
        this.maskPath = in.readString();
        this.blur = in.readInt() == 1;
        // Reads into the rect created by the field initializer instead of making a new one.
        this.region.readFromParcel(in);
        setUniqueName(in.readString());
    }

    @Override
    public void downloadContent(Context context, FileDownloader.DownloadListener listener) {
        // Creates an empty file at the local path if none exists; an IOException is only printed
        // and the inherited download still runs.
        File zipFile = new File(getLocalDir());
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.downloadContent(context, listener);
    }

    /**
     * Needs the config file to exist at getContentFilePath; if it is missing, the
     * FileNotFoundException is printed and the PIPRes keeps its previous values.
     */
    public static void loadConfig(PIPRes pipRes) {
        FileReader fileReader = null;
        PIPConfigBean pipConfig = null;
        try {
            fileReader = new FileReader(pipRes.getContentFilePath());
            pipConfig = new Gson().fromJson(fileReader, PIPConfigBean.class);
            // An empty file parses to null, so nothing is changed; the finally block still closes
            // the reader.
            if (pipConfig == null) return;
            pipRes.setIconFileName(pipRes.getRootFileName() + File.separator + pipConfig.getIcon());
            pipRes.deleteChildren(pipConfig.getMask());
            pipRes.deleteRecursively(pipConfig.getOverlay());
            pipRes.setBlur(pipConfig.getBlur());
            RectF rectF = new RectF();
            // Only the first rect is used; an empty list throws IndexOutOfBoundsException, which
            // is not caught here.
            PIPConfigBean.RectBean rectBean = pipConfig.getRect().get(0);
            // Turns the config's coordinates into fractions of the config size, e.g. left 153 with
            // width 612 gives 0.25; the float division gives Infinity or NaN rather than an
            // exception when a size is 0.
            rectF.set(Float.valueOf(rectBean.getLeft()) / Float.valueOf(pipConfig.getWidth()),
                    Float.valueOf(rectBean.getTop()) / Float.valueOf(pipConfig.getHeight()),
                    Float.valueOf(rectBean.getRight()) / Float.valueOf(pipConfig.getWidth()),
                    Float.valueOf(rectBean.getBottom()) / Float.valueOf(pipConfig.getHeight())
            );
            pipRes.setRegion(rectF);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on every path once it was opened, including the early return.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setRegion(RectF region) {
        this.region = region;
    }
}
