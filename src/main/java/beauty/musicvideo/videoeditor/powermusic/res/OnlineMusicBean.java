/*
 * Models the top-level online music listing: a status code, a server time and a list of groups.
 * Each group has an id, name, icon and sort_num, and holds its tracks as MusicEntityItem entries
 * in conf.
 */
package beauty.musicvideo.videoeditor.powermusic.res;

import java.io.Serializable;
import java.util.List;

public class OnlineMusicBean implements Serializable {
    private List<DataBean> data;
    private int server_time;
    private int status;

    /**
     * Static nested, so groups can be created without an OnlineMusicBean instance.
     */
    public static class DataBean {
        /**
         * Package-private like MusicEntityItem.material, so same-package code can read it without
         * the getter; it stays null until set.
         */
        List<MusicEntityItem> conf;
        private String icon;
        private int id;
        private String name;
        private int sort_num;

        public List<MusicEntityItem> getConf() {
            return this.conf;
        }

        public String getIcon() {
            return this.icon;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public int getSort_num() {
            return this.sort_num;
        }

        public void setConf(List<MusicEntityItem> conf) {
            this.conf = conf;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }
    }

    public List<DataBean> getData() {
        return this.data;
    }

    public int getServer_time() {
        return this.server_time;
    }

    public int getStatus() {
        return this.status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
