/*
 * Holds one sticker group as a WBRes: where its stickers come from (GroupType), its name and file
 * folder, the list of its sticker resources, and the store fields of an online entry. The fields
 * are set one by one through setters and read back through getters. No method checks or derives
 * one value from another. The only exceptions are that setGroup_name also sets the resource name,
 * and addRes appends to the sticker list.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;
import org.ixvoro.sys.resource.WBRes;

/**
 * One sticker group: a built-in asset folder, a downloaded folder on storage or an entry of the
 * online sticker config, with its stickers and the store fields read from the config.
 */
public class GroupRes extends WBRes implements IStickerScrollViewPager {

    /**
     * Where the group's stickers come from.
     */
    public enum GroupType {
        /**
         * ASSERT is the built-in asset folder, SDCARD a folder on storage, and ONLINE an entry not
         * held locally.
         */
        ASSERT, SDCARD, ONLINE
    }

    /**
     * A new group counts as ONLINE until setGroupType says otherwise.
     */
    private GroupType groupType = GroupType.ONLINE;
    /**
     * Starts as an empty string, so getGroup_name is not null before it is set. The resource name
     * inherited from WBRes is only set by setGroup_name.
     */
    private String group_name = "";
    /**
     * Folder of the group's sticker files; null until set.
     */
    private String group_files_path;
    /**
     * Stickers of the group in the order they were added.
     */
    private List<WBRes> list_res = new ArrayList<>();

    private String uniqid;
    private String resId;
    /**
     * Read back through getListPositon.
     */
    private int listPosition;
    /**
     * The lock flag is kept as a string, unlike the other flags, which are ints.
     */
    private String islock;
    private int is_hot;
    private int is_new;
    private int is_rec;
    private int is_lib_banner;
    private int is_hometop;
    private int is_h_cell;
    private int is_paid;
    private int sort_num;
    private String min_version;
    private String max_version;
    private String update_time;
    private String imageUrl;
    private String banner;
    private String sticker_zip;
    private String resData_size;
    /**
     * Set through setSitcker_Num.
     */
    private int sticker_Num;
    private String resDesc;
    private String thumbs;
    /**
     * 0: not downloaded, 1: downloading, 2: on storage.
     */
    private int online_status;
    private boolean vip;
    private int vipValue;

    /**
     * The context is handed to WBRes; every other field keeps its default until set.
     */
    public GroupRes(Context context) {
        setContext(context);
    }

    @Override
    public void isa() {
    }

    @Override
    public void isb() {
    }

    @Override
    public void isc() {
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public String getGroup_name() {
        return group_name;
    }

    /**
     * The group name is also the group's name as a resource.
     */
    public void setGroup_name(String group_name) {
        this.group_name = group_name;
        setName(group_name);
    }

    public String getGroup_files_path() {
        return group_files_path;
    }

    public void setGroup_files_path(String group_files_path) {
        this.group_files_path = group_files_path;
    }

    /**
     * Returns the list itself, so changes made by a caller change this group.
     */
    public List<WBRes> getList_res() {
        return list_res;
    }

    /**
     * Appends at the end. Duplicates are not checked.
     */
    public void addRes(WBRes res) {
        list_res.add(res);
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 1-based place in the group list; 0 means no place was given.
     */
    public int getListPositon() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public int getIs_lib_banner() {
        return is_lib_banner;
    }

    public void setIs_lib_banner(int is_lib_banner) {
        this.is_lib_banner = is_lib_banner;
    }

    public int getIs_hometop() {
        return is_hometop;
    }

    public void setIs_hometop(int is_hometop) {
        this.is_hometop = is_hometop;
    }

    public int getIs_h_cell() {
        return is_h_cell;
    }

    public void setIs_h_cell(int is_h_cell) {
        this.is_h_cell = is_h_cell;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public String getMin_version() {
        return min_version;
    }

    public void setMin_version(String min_version) {
        this.min_version = min_version;
    }

    public String getMax_version() {
        return max_version;
    }

    public void setMax_version(String max_version) {
        this.max_version = max_version;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * URL of the zip that holds the group's sticker files.
     */
    public String getSticker_zip() {
        return sticker_zip;
    }

    public void setSticker_zip(String sticker_zip) {
        this.sticker_zip = sticker_zip;
    }

    public String getResData_size() {
        return resData_size;
    }

    public void setResData_size(String resData_size) {
        this.resData_size = resData_size;
    }

    /**
     * Number of sticker files the zip holds.
     */
    public int getSticker_Num() {
        return sticker_Num;
    }

    /**
     * Stores the value that getSticker_Num returns.
     */
    public void setSitcker_Num(int sticker_Num) {
        this.sticker_Num = sticker_Num;
    }

    public String getResDesc() {
        return resDesc;
    }

    public void setResDesc(String resDesc) {
        this.resDesc = resDesc;
    }

    /**
     * URL prefix of the numbered preview images (prefix + "1.png" ...); null or empty when the
     * group has none.
     */
    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        // No range check: any int is stored as it is.
        this.online_status = online_status;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * vip and vipValue are stored apart; nothing here ties the price to the flag.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Coin price of a VIP group.
     */
    public int getVipValue() {
        return vipValue;
    }

    public void setVipValue(int vipValue) {
        this.vipValue = vipValue;
    }
}
