/*
 * Holds one sticker group's path, thumbnail path, label, group type, icon path and its GroupRes
 * list, filled through setters. Strings start empty and the list starts as a new empty ArrayList,
 * so getResources returns a list rather than null until setResources is given null.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;

public class StickerInfo implements IStickerScrollViewPager{
    String path = "";
    String thumbPath = "";
    String label = "";
    int groupType = 0;
    String iconPath = "";
    List<GroupRes> resources = new ArrayList<>();


    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public List<GroupRes> getResources() {
        return resources;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show through
     * getResources.
     */
    public void setResources(List<GroupRes> resources) {
        this.resources = resources;
    }
}
