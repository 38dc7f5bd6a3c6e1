/*
 * Serializable catalogue entry for a slide template. It has display fields (name, icon,
 * description, image, preview video), a sort number, a photo count, a data path and an assets
 * flag. It has only plain getters and setters, with no logic.
 */
package org.ixvoro.slideshow.videoslide.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields makes previously serialized instances unreadable.
 */
public class VideoSlideNetBean implements Serializable {

    private int sortNum;
    private String name;
    private int photoCount;
    private String icon;
    private String des;
    private boolean isHome;
    private String previewVideo;
    private String dataPath;
    private String image;
    private boolean isAssets;

    /**
     * Fixed file names kept as constants; nothing in this class combines them with dataPath or any
     * other field.
     */
    public static final String CONFIG_NAME = "config.json";
    public static final String PREVIEW_NAME = "preview.mp4";
    public static final String DATA_NAME = "video.mp4";

    public String getDataPath() {
        return dataPath;
    }

    /**
     * The boolean fields follow the is-prefix pattern: isAssets is read through isAssets() and set
     * through setAssets, and isHome the same way.
     */
    public void setAssets(boolean assets) {
        isAssets = assets;
    }

    public boolean isAssets() {
        return isAssets;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setPreviewVideo(String previewVideo) {
        this.previewVideo = previewVideo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public boolean isHome() {
        return isHome;
    }

    public String getIcon() {
        return icon;
    }

    public String getPreviewVideo() {
        return previewVideo;
    }

    public String getName() {
        return name;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
