/*
 * Builds Giphy sticker request URLs for trending or search results from a bundled JSON config, a
 * path and an optional offset. Each UrlBuilder subclass owns its own private GiphyUrlBuilder,
 * seeds its path and query parameters in its constructor, and turns them into a string through
 * composeUrl. buildUrlAtOffset is the entry point: it picks trending for a null or empty query and
 * search otherwise, applies the query and offset, and returns the URL. The outer class also
 * implements ISlideShowContent with empty methods.
 */
package org.ixvoro.slideshow.content;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ixvoro.useless.ISlideShowContent;

public class GiphyUrlBuilder implements ISlideShowContent {
    private final String host;
    /**
     * Parameter names are unique, so putting a name twice keeps only the last value;
     * SearchUrlBuilder relies on this when setQuery replaces the q value taken from the config.
     */
    private final Map<String, String> params = new HashMap();
    private String path = "";
    private String scheme = "https://";

    public static class SearchUrlBuilder extends TrendingUrlBuilder {
        public SearchUrlBuilder(Context context) {
            super(context);
            // The superclass constructor has already turned the path into /v1/stickers/trending,
            // so it is reset here before /search is appended, giving /v1/stickers/search.
            withPath("/v1/stickers");
            appendPath("/search");
            // The config is read a second time here, after the TrendingUrlBuilder constructor has
            // read it for the shared parameters, and only q is taken from this copy.
            GiphyURLBean config = GiphyUrlBuilder.loadGiphyConfig(context);
            if (config != null) {
                withParam("q", config.getQ());
            }
        }

        @Override
        public UrlBuilder withQuery(String query) {
            // Unlike the trending builder, this override stores the query as q, replacing any q
            // from the config.
            return setQuery(query);
        }

        public SearchUrlBuilder setQuery(String query) {
            withParam("q", query);
            return this;
        }
    }

    public static class TrendingUrlBuilder extends UrlBuilder {
        public TrendingUrlBuilder(Context context) {
            // Appended to the base path that UrlBuilder creates, so a trending URL has the path
            // /v1/stickers/trending.
            appendPath("/trending");
            GiphyURLBean config = GiphyUrlBuilder.loadGiphyConfig(context);
            // When the asset cannot be opened, config is null and none of these parameters are
            // added, so the URL has no api_key, limit, rating, fmt or lang.
            if (config != null) {
                withParam("api_key", config.getApi_key());
                withParam("limit", String.valueOf(config.getLimit()));
                withParam("rating", config.getRating());
                withParam("fmt", config.getFmt());
                withParam("lang", config.getLang());
            }
        }

        public String build() {
            return toUrl();
        }

        /**
         * Trending requests take no query, so the argument is ignored and the builder is returned
         * unchanged.
         */
        public UrlBuilder withQuery(String query) {
            return this;
        }
    }

    public static abstract class UrlBuilder {
        /**
         * Each builder instance gets its own base with host api.giphy.com and path /v1/stickers,
         * so builders never share parameters or path.
         */
        private final GiphyUrlBuilder base = new GiphyUrlBuilder("api.giphy.com", "/v1/stickers");

        public UrlBuilder withOffset(int offset) {
            this.base.putParam("offset", String.valueOf(offset));
            return this;
        }

        public UrlBuilder withPath(String path) {
            this.base.setPath(path);
            return this;
        }

        public UrlBuilder appendPath(String segment) {
            this.base.appendToPath(segment);
            return this;
        }

        UrlBuilder withParam(String name, String value) {
            this.base.putParam(name, value);
            return this;
        }

        String toUrl() {
            return this.base.composeUrl();
        }
    }

    /**
     * Reads gif/giphy_config.json from the app assets and returns null if it cannot be opened or
     * read. Only IOException is caught, so a parse error thrown by Gson reaches the caller, and
     * the finally block closes the stream on every path once it has been opened.
     */
    private static GiphyURLBean loadGiphyConfig(Context context) {
        GiphyURLBean giphyURLBean = null;
        InputStream stream = null;
        try {
            Gson gson = new Gson();
            stream = context.getAssets().open("gif/giphy_config.json");
            giphyURLBean = gson.fromJson(new InputStreamReader(stream), GiphyURLBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return giphyURLBean;
    }

    /**
     * Private, so instances are created only by the nested UrlBuilder, which always passes the
     * Giphy host and the /v1/stickers path.
     */
    private GiphyUrlBuilder(String host, String path) {
        this.host = host;
        this.path = path;
    }

    private void setPath(String path) {
        this.path = path;
    }

    private void appendToPath(String segment) {
        this.path += segment;
    }

    private void putParam(String name, String value) {
        this.params.put(name, value);
    }

    /**
     * The base string is the scheme and host plus the path. When there are no parameters it is
     * returned without a question mark.
     */
    private String composeUrl() {
        // Parameters come from a HashMap, so their order in the URL is unspecified; values are
        // URL encoded before being appended. A system property named after the host replaces scheme
        // and host (the test server).
        String url = System.getProperty(this.host, this.scheme + this.host) + this.path;
        if (this.params.size() > 0) {
            String prefix = url + "?";
            // Each pass adds name=value to the accumulated prefix and appends & only if another
            // name follows. For example, q=cat then offset=0 gives base?q=cat& and then
            // base?q=cat&offset=0.
            Iterator<String> iterator = this.params.keySet().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                url = prefix + name + "=" + Uri.encode(this.params.get(name));
                if (iterator.hasNext()) {
                    url += "&";
                }
                prefix = url;
            }
        }
        return url;
    }

    public static String buildDefaultUrl(Context context) {
        // Passing a null query always selects the trending builder at offset 0.
        return buildUrlAtOffset(context, null, 0);
    }

    public static String buildUrl(Context context, String query) {
        return buildUrlAtOffset(context, query, 0);
    }

    public static String buildUrlAtOffset(Context context, String query, int offset) {
        // The declared type is TrendingUrlBuilder because SearchUrlBuilder extends it, so both
        // share build() and withQuery dispatches to the subclass. For query "cat" the result is
        // search with q=cat, and for "" or null it is trending.
        TrendingUrlBuilder searchUrlBuilder = TextUtils.isEmpty(query) ? new TrendingUrlBuilder(context) : new SearchUrlBuilder(context);
        searchUrlBuilder.withQuery(query);
        // The offset is always added, so every URL built here carries offset, 0 by default.
        searchUrlBuilder.withOffset(offset);
        return searchUrlBuilder.build();
    }

    @Override
    public void issca() {
    }

    @Override
    public void isscb() {
    }

    @Override
    public void isscc() {
    }
}
