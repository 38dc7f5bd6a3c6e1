/*
 * Holds a video's height, width, rotation and duration as plain fields. fromPath fills them from a
 * file's metadata using MediaMetadataRetriever.
 */
package org.ixvoro.mutimediaselector.cut;

import android.media.MediaMetadataRetriever;

public class VideoInfo {
    private float height;
    private float width;
    private float rotation;
    private int duration;

    public float getRotation() {
        return this.rotation;
    }

    public int getDuration() {
        return this.duration;
    }

    public float getHeight() {
        return this.height;
    }

    public float getWidth() {
        return this.width;
    }

    public void setRotation(float r) {
        this.rotation = r;
    }

    public void setHeight(float h) {
        this.height = h;
    }

    public void setWidth(float w) {
        this.width = w;
    }

    public void setDuration(int d) {
        this.duration = d;
    }

    /**
     * Reads four metadata values from the file at path and stores them through setHeight,
     * setWidth, setDuration and setRotation. Any exception from opening the source, from a missing
     * value or from text that does not parse is caught, and the method then returns null.
     */
    public static VideoInfo fromPath(String path) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            VideoInfo info = new VideoInfo();
            info.setHeight(Float.parseFloat(mmr
                    .extractMetadata(19)));
            info.setWidth(Float.parseFloat(mmr
                    .extractMetadata(18)));
            info.setDuration(Integer.parseInt(mmr
                    .extractMetadata(9)));
            // Rotation is parsed as an int and stored as a float, so a value such as 90 becomes
            // 90.0.
            int rotationInt = Integer.parseInt(mmr.extractMetadata(24));
            // Negative rotation is clamped to zero, so an object built here never reports a
            // rotation below zero.
            if (rotationInt < 0) {
                rotationInt = 0;
            }
            info.setRotation((float) rotationInt);
            mmr.release();
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
