/*
 * Holds one entry of an online music group as plain deserialized data. The outer object carries
 * ranking and flag integers, and the nested material object carries the track's own details.
 * OnlineMusicBean.DataBean keeps a list of these in conf, and neither class checks or converts any
 * value.
 */
package beauty.musicvideo.videoeditor.powermusic.res;

import java.io.Serializable;

public class MusicEntityItem implements Serializable {
    /**
     * The is_ and sort fields are plain ints kept exactly as set; nothing here limits them to 0
     * and 1 or to any range.
     */
    private int g_id;
    private int is_hot;
    private int is_new;
    private int is_rec;
    /**
     * Package-private, so code in this package can read it directly as well as through
     * getMaterial; it stays null until something sets it.
     */
    MusicItemMaterial material;
    private int rec_sort;
    private int sort_num;
    /**
     * Stored as given; nothing checks that it is unique or non-null.
     */
    private String uniqid;

    /**
     * A non-static inner class, so each instance is tied to an enclosing MusicEntityItem and must
     * be created through one (outer.new MusicItemMaterial()). Java serialization of a material
     * object therefore also writes out that enclosing entry.
     */
    public class MusicItemMaterial implements Serializable {
        private int data_size;
        /**
         * data_url and image are kept as raw strings; nothing here checks or resolves them.
         */
        private String data_url;
        private int id;
        private String image;
        private String name;
        private String singer;
        private int time;

        public int getData_size() {
            return this.data_size;
        }

        public String getData_url() {
            return this.data_url;
        }

        public int getId() {
            return this.id;
        }

        public String getImage() {
            return this.image;
        }

        public String getName() {
            return this.name;
        }

        public String getSinger() {
            return this.singer;
        }

        public int getTime() {
            return this.time;
        }

        public void setData_size(int data_size) {
            this.data_size = data_size;
        }

        public void setData_url(String data_url) {
            this.data_url = data_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    public int getG_id() {
        return this.g_id;
    }

    public int getIs_hot() {
        return this.is_hot;
    }

    public int getIs_new() {
        return this.is_new;
    }

    public int getIs_rec() {
        return this.is_rec;
    }

    public MusicItemMaterial getMaterial() {
        return this.material;
    }

    public int getRec_sort() {
        return this.rec_sort;
    }

    public int getSort_num() {
        return this.sort_num;
    }

    public String getUniqid() {
        return this.uniqid;
    }

    public void setG_id(int g_id) {
        this.g_id = g_id;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public void setMaterial(MusicItemMaterial material) {
        this.material = material;
    }

    public void setRec_sort(int rec_sort) {
        this.rec_sort = rec_sort;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }
}
