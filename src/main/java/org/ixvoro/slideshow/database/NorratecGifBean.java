/*
 * Holds parsed data with no logic: a top-level record with country code, server time, status and a
 * list of sticker entries, and a nested entry type whose fields are all strings. Each field has a
 * plain getter and setter. Fields start null or zero, except image_url, which starts as an empty
 * string.
 */
package org.ixvoro.slideshow.database;

import java.util.List;

import org.ixvoro.useless.ISlideShowDatabase;

public class NorratecGifBean implements ISlideShowDatabase{

    private String country_code;
    private int server_time;
    private int status;
    /**
     * Null until setGif_stickers_data is called. The getter returns this same list object, so
     * changes made through it affect this bean.
     */
    private List<GifStickersDataBean> gif_stickers_data;

    public String getCountry_code() {
        return country_code;
    }

    public int getServer_time() {
        return server_time;
    }

    public int getStatus() {
        return status;
    }

    public List<GifStickersDataBean> getGif_stickers_data() {
        return gif_stickers_data;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGif_stickers_data(List<GifStickersDataBean> gif_stickers_data) {
        this.gif_stickers_data = gif_stickers_data;
    }

    /**
     * Every field is kept as text, including addtime, group_sort and valid, and none is parsed or
     * checked.
     */
    public static class GifStickersDataBean {

        private String group_sort;
        private String group;
        private String name;
        private String url;
        private String uuid;
        private String addtime;
        private String icon_url;
        private String valid;
        private String desc;

        /**
         * Declared before its field. image_url starts as "", so getImage_url returns null only if
         * null was set explicitly.
         */
        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        private String image_url = "";

        public String getGroup_sort() {
            return group_sort;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getGroup() {
            return group;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getUuid() {
            return uuid;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getValid() {
            return valid;
        }

        public String getDesc() {
            return desc;
        }

        public void setGroup_sort(String group_sort) {
            this.group_sort = group_sort;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * The three ISlideShowDatabase methods do nothing in this bean.
     */
    @Override
    public void issda() {

    }

    @Override
    public void issdb() {

    }

    @Override
    public void issdc() {

    }
}
