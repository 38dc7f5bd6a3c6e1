/*
 * Holds a whole slide video template: output size, duration, frame rate, blend mode, its layers
 * and the picture paths they index into. preWork rescales by factor and preloads each layer's
 * bitmap. getFrameBitmap then renders one frame by drawing every layer in list order onto a new
 * bitmap, and each SlideLayer reads fps back from this bean. The bean can be written to and
 * recreated from a Parcel.
 */
package org.ixvoro.slideshow.videoslide.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoSlideBean implements Parcelable {
    /**
     * Highest resVersion that support() accepts.
     */
    public static final int VERSION = 2;
    private int videoWidth;
    private int videoHeight;
    private int resVersion = 1;
    /**
     * 1 fills the frame with black before layers are drawn; any other value starts from a
     * transparent bitmap.
     */
    private int blendMode = 0;
    private long duration;
    private List<SlideLayer> layers;
    public List<String> picPath = new ArrayList<>();
    private String name;
    /**
     * Not part of the parcel layout, so a bean read from a Parcel has factor 0 and preWork does
     * not rescale it.
     */
    private float factor;
    private int fps = 25;

    /**
     * Field initialisers run before this body, so picPath is already an empty list here, and
     * readStringList fills it.
     */
    protected VideoSlideBean(Parcel in) {
        layers = in.createTypedArrayList(SlideLayer.CREATOR);
        name = in.readString();
        duration = in.readLong();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        resVersion = in.readInt();
        blendMode = in.readInt();
        fps = in.readInt();
        if(picPath == null) {
            picPath = new ArrayList<>();
        }
        picPath.clear();
        in.readStringList(picPath);
    }

    /**
     *
     * 把bean里的路径追加到自身的路径
     *
     */
    public void copyUser(VideoSlideBean src) {
        // Paths are appended, not merged: duplicates are kept, and indices that layers already use
        // still point at the same paths.
        if(src == null) {
            return;
        }
        if(picPath == null) {
            picPath = new ArrayList<>();
        }
        picPath.addAll(src.picPath);
    }

    public int getBlendMode() {
        return blendMode;
    }

    public long getDuration() {
        return duration;
    }

    public float getFactor() {
        return factor;
    }

    public int getFps() {
        return fps;
    }

    public Bitmap getFrameBitmap(long curTime, List<String> picPath, boolean isAssets, Context context) {
        if(videoWidth <= 0 || videoHeight <= 0 || layers == null || picPath == null||context == null) {
            return null;
        }
        // A new bitmap is allocated on every call and is not kept by this bean.
        Bitmap outBitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        if (blendMode == 1) {
            canvas.drawColor(Color.BLACK);
        }
        // Later layers in the list are painted over earlier ones. Each layer checks on its own
        // whether curTime falls inside its window.
        for (SlideLayer layer : layers) {
            layer.drawLayerBitmap(canvas, curTime, duration,picPath, isAssets, context, this);
        }
        return outBitmap;
    }

    public List<SlideLayer> getLayers() {
        return layers;
    }

    public String getName() {
        return name;
    }

    public int getResVersion() {
        return resVersion;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void preWork(Context context) {
        if(context == null || picPath == null){
            return;
        }
        // A factor of 0 means no rescale. Each preWork call multiplies the sizes again, so calling
        // it twice with factor 0.5 shrinks them to a quarter.
        if(factor != 0) {
            scaleFactor(factor);
        }
        for (SlideLayer layer : layers) {
            layer.preWork(picPath, context);
        }
    }

    public void scaleFactor(float factor) {
        // The compound assignment truncates the product to int: 719 * 0.5 gives 359.
        this.videoWidth *= factor;
        this.videoHeight *= factor;
        if (layers != null) {
            for (SlideLayer layer : layers) {
                layer.scaleFactor(factor);
            }
        }
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setLayers(List<SlideLayer> layers) {
        this.layers = layers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * 判断资源版本，是否是当前支持的资源版本。
     */
    public boolean support() {
        // resVersion 1 or 2 is accepted; 3 or higher is not.
        return resVersion <= VERSION;
    }

    public static final Creator<VideoSlideBean> CREATOR = new Creator<VideoSlideBean>() {
        @Override
        public VideoSlideBean createFromParcel(Parcel in) {
            return new VideoSlideBean(in);
        }

        @Override
        public VideoSlideBean[] newArray(int size) {
            return new VideoSlideBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor; factor is not written.
        dest.writeTypedList(layers);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(resVersion);
        dest.writeInt(blendMode);
        dest.writeInt(fps);
        dest.writeStringList(picPath);
    }
}
