package org.ixvoro.slideshow.database;

import java.util.List;

import org.ixvoro.useless.ISlideShowDatabase;

/**
 * The bundled GIF list as Gson reads it from assets gif/native_gif.json: "count" built-in GIFs in
 * "data", each with its "id", "name" and "url" (a path under assets).
 */
public class GifResourceBean implements ISlideShowDatabase {

    /**
     * Gson fills these by field name, so renaming a field breaks reading the asset; the same holds
     * for DataBean.
     */
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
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

    public static class DataBean {
        private int id;
        private String name;
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
