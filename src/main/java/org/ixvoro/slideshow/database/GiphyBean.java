package org.ixvoro.slideshow.database;

import java.util.List;

import org.ixvoro.useless.ISlideShowDatabase;

/**
 * One page of a Giphy trending or search response as Gson reads it; field names are the JSON
 * keys ("data", "pagination", "meta", images "fixed_width" and "fixed_width_still").
 */
public class GiphyBean implements ISlideShowDatabase {

    private List<DataBean> data;
    private PaginationBean pagination;
    /**
     * A part missing from the response stays null.
     */
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public MetaBean getMeta() {
        return meta;
    }

    @Override
    public void issda() {
    }

    @Override
    public void issdb() {
    }

    @Override
    public void issdc() {
    }

    /**
     * One GIF of the page.
     */
    public static class DataBean {
        private String id;
        private ImagesBean images;

        public String getId() {
            return id;
        }

        public ImagesBean getImages() {
            return images;
        }
    }

    /**
     * The renditions used: the animated one and its still first frame, both 200 px wide.
     */
    public static class ImagesBean {
        /**
         * The underscored names are the JSON keys and must stay as they are for Gson.
         */
        private ImageBean fixed_width;
        private ImageBean fixed_width_still;

        public ImageBean getFixed_width() {
            return fixed_width;
        }

        public ImageBean getFixed_width_still() {
            return fixed_width_still;
        }
    }

    public static class ImageBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * offset is the position of the page's first GIF; count the GIFs on the page.
     */
    public static class PaginationBean {
        /**
         * A further page exists while offset + count is below total_count, e.g. offset 25, count
         * 25, total 60 gives the next offset 50.
         */
        private int total_count;
        private int count;
        private int offset;

        public int getTotal_count() {
            return total_count;
        }

        public int getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
        }
    }

    /**
     * status is the HTTP-like result code of the request, 200 when it worked.
     */
    public static class MetaBean {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
