/*
 * Describes a border made of eight asset images, four edges and four corners, plus per-side
 * paddings and border and background kinds, and moves it between components as a Parcelable.
 * BorderRenderer reads the paddings to compute its scale and calls the load methods to get each
 * piece. writeToParcel and the parcel constructor handle the same fields in one fixed order and
 * must change together. Only fields declared here are written, and gradientOrientation is not
 * among them.
 */
package org.ixvoro.slideshow.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;

import org.ixvoro.slideshow.useless.IBorder;
import org.ixvoro.sys.resource.WBImageRes;

public class WBBorderRes extends WBImageRes implements Parcelable, IBorder {
    /**
     * Leaves every field at its default; BorderRenderer.createBorder in the same package calls it
     * and then sets the image names through setters.
     */
    protected WBBorderRes() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * value, for example reading a padding int where a string was written.
     */
    protected WBBorderRes(Parcel in) {
        this.style = in.readInt();
        this.leftImage = in.readString();
        this.rightImage = in.readString();
        this.topImage = in.readString();
        this.bottomImage = in.readString();
        this.topLeftImage = in.readString();
        this.bottomLeftImage = in.readString();
        this.topRightImage = in.readString();
        this.bottomRightImage = in.readString();
        this.leftPadding = in.readInt();
        this.topPadding = in.readInt();
        this.rightPadding = in.readInt();
        this.bottomPadding = in.readInt();
        this.reserved = in.readInt();
        this.description = in.readString();
        // Each enum is resolved by its own CREATOR, which maps the stored ordinal back to a
        // constant. A null borderType, as the no-arg constructor leaves it, comes back as null.
        this.borderType = in.readParcelable(BorderType.class.getClassLoader());
        this.backgroundType = in.readParcelable(BackgroundType.class.getClassLoader());
    }

    @Override
    public boolean isNotWork() {
        return false;
    }

    /**
     * Parcelled as its ordinal, so reordering or inserting constants changes what parcels already
     * written decode to.
     */
    public enum BackgroundType implements Parcelable {
        NORMAL,
        GRADIENT,
        BGIMAGE;

        public static final Creator<BackgroundType> CREATOR = new BackgroundTypeCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Also parcelled by ordinal, so the constant order must stay stable.
     */
    public enum BorderType implements Parcelable {
        IMAGE,
        NINE;

        public static final Creator<BorderType> CREATOR = new BorderTypeCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    private int style;
    /**
     * Asset file names of the edge and corner pieces; a null name makes the matching load method
     * return null.
     */
    private String leftImage;
    private String rightImage;
    private String topImage;
    private String bottomImage;
    private String topLeftImage;
    private String bottomLeftImage;
    private String topRightImage;
    private String bottomRightImage;
    /**
     * Per-side padding that BorderRenderer.getScale subtracts from canvasSize; it is zero unless
     * set by the parcel constructor.
     */
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;
    private int reserved;
    private String description;
    private BorderType borderType;
    /**
     * Neither written to nor read from the parcel, so it is LEFT_RIGHT on every unparceled
     * instance.
     */
    private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
    private BackgroundType backgroundType = BackgroundType.NORMAL;

    /**
     * Opens imageName from the app's assets and decodes it; returns null when opening throws
     * IOException or BitmapFactory cannot decode the data.
     */
    protected Bitmap loadAssetBitmap(Context context, String imageName) {
        Bitmap bitmap = null;
        try {
            InputStream isImg = context.getAssets().open(imageName);
            bitmap = BitmapFactory.decodeStream(isImg);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public void setBottomImage(String bottomImage) {
        this.bottomImage = bottomImage;
    }

    public void setBottomLeftImage(String bottomLeftImage) {
        this.bottomLeftImage = bottomLeftImage;
    }

    public void setTopLeftImage(String topLeftImage) {
        this.topLeftImage = topLeftImage;
    }

    public void setLeftImage(String leftImage) {
        this.leftImage = leftImage;
    }

    public void setBottomRightImage(String bottomRightImage) {
        this.bottomRightImage = bottomRightImage;
    }

    public void setTopRightImage(String topRightImage) {
        this.topRightImage = topRightImage;
    }

    public void setRightImage(String rightImage) {
        this.rightImage = rightImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }


    /**
     * Each load method decodes a new bitmap on every call, which the caller owns and recycles; an
     * unset name yields null rather than an exception.
     */
    public Bitmap loadLeftImage(Context context) {
        if (leftImage != null) {
            return loadAssetBitmap(context, leftImage);
        } else
            return null;
    }

    public Bitmap loadBottomLeftImage(Context context) {
        if (bottomLeftImage != null) {
            return loadAssetBitmap(context, bottomLeftImage);
        } else
            return null;
    }

    public Bitmap loadTopLeftImage(Context context) {
        if (topLeftImage != null) {
            return loadAssetBitmap(context, topLeftImage);
        } else
            return null;
    }

    public Bitmap loadRightImage(Context context) {
        if (rightImage != null) {
            return loadAssetBitmap(context, rightImage);
        } else
            return null;
    }

    public Bitmap loadBottomRightImage(Context context) {
        if (bottomRightImage != null) {
            return loadAssetBitmap(context, bottomRightImage);
        } else
            return null;
    }

    public Bitmap loadTopRightImage(Context context) {
        if (topRightImage != null) {
            return loadAssetBitmap(context, topRightImage);
        } else
            return null;
    }

    public Bitmap loadTopImage(Context context) {
        if (topImage != null) {
            return loadAssetBitmap(context, topImage);
        } else
            return null;
    }

    public Bitmap loadBottomImage(Context context) {
        if (bottomImage != null) {
            return loadAssetBitmap(context, bottomImage);
        } else
            return null;
    }

    /**
     * Writes fields in the order the parcel constructor reads them; the enums are written by their
     * own writeToParcel as ordinals.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.style);
        dest.writeString(this.leftImage);
        dest.writeString(this.rightImage);
        dest.writeString(this.topImage);
        dest.writeString(this.bottomImage);
        dest.writeString(this.topLeftImage);
        dest.writeString(this.bottomLeftImage);
        dest.writeString(this.topRightImage);
        dest.writeString(this.bottomRightImage);
        dest.writeInt(this.leftPadding);
        dest.writeInt(this.topPadding);
        dest.writeInt(this.rightPadding);
        dest.writeInt(this.bottomPadding);
        dest.writeInt(this.reserved);
        dest.writeString(this.description);
        dest.writeParcelable(this.borderType, flags);
        dest.writeParcelable(backgroundType, flags);
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public BorderType getBorderType() {
        return borderType;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<WBBorderRes> CREATOR = new WBBorderResCreator();

    @Override
    public int[] checkBorder() {
        return new int[0];
    }

}
