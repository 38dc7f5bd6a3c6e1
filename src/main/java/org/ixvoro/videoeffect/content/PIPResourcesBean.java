/*
 * Holds a parsed picture-in-picture material listing as a tree of plain mutable beans: a top-level
 * response with status, msg, server_time and a list of DataBean groups, each group carrying a list
 * of ConfBean entries, and each ConfBean owning one MaterialBean. Nothing here validates, sorts or
 * interprets values; every getter hands back the stored value and every setter stores the given
 * reference as is. Field names keep their underscores so that a name-matching mapper such as Gson
 * can fill them, which means renaming a field would leave it at its Java default after mapping.
 */
package org.ixvoro.videoeffect.content;

import java.util.List;

/**
 * 画中画素材数据
 */
public class PIPResourcesBean {

    /**
     * Stored as given; no value is checked or acted on in this class, and it is 0 when never set.
     */
    private int status;
    private String msg;
    /**
     * Kept in a 32-bit int, so only values within the int range can be held here.
     */
    private int server_time;
    /**
     * Stays null until set, so callers must null-check before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    /**
     * Returns the same list instance that was stored, so changes made by the caller are seen by
     * the bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group entry; it is a static nested class so it can be built without an enclosing
     * PIPResourcesBean instance, which reflection-based mappers need.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String icon;
        private String desc;
        /**
         * Only stored; this class does no ordering by it.
         */
        private int sort_num;
        /**
         * Null when never set; each entry describes one material configuration in this group.
         */
        private List<ConfBean> conf;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSort_num() {
            return sort_num;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public List<ConfBean> getConf() {
            return conf;
        }

        public void setConf(List<ConfBean> conf) {
            this.conf = conf;
        }

        /**
         * One configuration entry inside a group, linking version bounds and int flag fields to a
         * single MaterialBean.
         */
        public static class ConfBean {

            private int g_id;
            /**
             * Version bounds are plain strings; no comparison against any running version happens
             * here.
             */
            private String min_version;
            private String max_version;
            private int position;
            private String uniqid;
            private int sort_num;
            private int update_time;
            /**
             * These flag-like fields are ints, and nothing here restricts them to 0 or 1.
             */
            private int is_rec;
            private int is_new;
            private int is_hot;
            private int is_m_banner;
            private int is_h_banner;
            private int is_h_cell;
            private int is_lock;
            /**
             * Null when never set, so material fields must be reached through a null check.
             */
            private MaterialBean material;

            public int getG_id() {
                return g_id;
            }

            public void setG_id(int g_id) {
                this.g_id = g_id;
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

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getUniqid() {
                return uniqid;
            }

            public void setUniqid(String uniqid) {
                this.uniqid = uniqid;
            }

            public int getSort_num() {
                return sort_num;
            }

            public void setSort_num(int sort_num) {
                this.sort_num = sort_num;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public int getIs_rec() {
                return is_rec;
            }

            public void setIs_rec(int is_rec) {
                this.is_rec = is_rec;
            }

            public int getIs_new() {
                return is_new;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public int getIs_m_banner() {
                return is_m_banner;
            }

            public void setIs_m_banner(int is_m_banner) {
                this.is_m_banner = is_m_banner;
            }

            public int getIs_h_banner() {
                return is_h_banner;
            }

            public void setIs_h_banner(int is_h_banner) {
                this.is_h_banner = is_h_banner;
            }

            public int getIs_h_cell() {
                return is_h_cell;
            }

            public void setIs_h_cell(int is_h_cell) {
                this.is_h_cell = is_h_cell;
            }

            public int getIs_lock() {
                return is_lock;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public void setMaterial(MaterialBean material) {
                this.material = material;
            }

            /**
             * Material details of one configuration entry: text fields, data_zip, image-related
             * strings and two int counters, all stored without checks.
             */
            public static class MaterialBean {

                private String name;
                private String desc;
                private int data_number;
                /**
                 * Only the string is stored; no download or extraction happens in this class.
                 */
                private String data_zip;
                private String icon;
                private String banner;
                private String image;
                private String thumbs;
                /**
                 * Held as an int, so only values within the int range can be stored.
                 */
                private int data_size;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public int getData_number() {
                    return data_number;
                }

                public void setData_number(int data_number) {
                    this.data_number = data_number;
                }

                public String getData_zip() {
                    return data_zip;
                }

                public void setData_zip(String data_zip) {
                    this.data_zip = data_zip;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getThumbs() {
                    return thumbs;
                }

                public void setThumbs(String thumbs) {
                    this.thumbs = thumbs;
                }

                public int getData_size() {
                    return data_size;
                }

                public void setData_size(int data_size) {
                    this.data_size = data_size;
                }
            }
        }
    }
}
