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

/**
 * Assembles Giphy sticker request URLs from a host, a path and query parameters.
 */
public class GiphyUrlBuilder implements ISlideShowContent {
    private final String host;
    private final Map<String, String> params = new HashMap();
    private String path = "";
    private String scheme = "https://";

    public static class SearchUrlBuilder extends TrendingUrlBuilder {
        public SearchUrlBuilder(Context context) {
            super(context);
            // Resets the path to "/v1/stickers" first, since the parent constructor already
            // appended "/trending"; result is "/v1/stickers/search".
            withPath("/v1/stickers");
            appendPath("/search");
            // The config is read a second time here; its "q" becomes the default query, replaced
            // by setQuery.
            GiphyURLBean loadGiphyConfig = GiphyUrlBuilder.loadGiphyConfig(context);
            if (loadGiphyConfig != null) {
                withParam("q", loadGiphyConfig.getQ());
            }
        }

        @Override
        public UrlBuilder withQuery(String str) {
            return setQuery(str);
        }

        public SearchUrlBuilder setQuery(String str) {
            withParam("q", str);
            return this;
        }
    }

    public static class TrendingUrlBuilder extends UrlBuilder {
        public TrendingUrlBuilder(Context context) {
            appendPath("/trending");
            GiphyURLBean loadGiphyConfig = GiphyUrlBuilder.loadGiphyConfig(context);
            if (loadGiphyConfig != null) {
                withParam("api_key", loadGiphyConfig.getApi_key());
                withParam("limit", String.valueOf(loadGiphyConfig.getLimit()));
                withParam("rating", loadGiphyConfig.getRating());
                withParam("fmt", loadGiphyConfig.getFmt());
                withParam("lang", loadGiphyConfig.getLang());
            }
        }

        public String build() {
            return toUrl();
        }

        /**
         * Trending requests take no query, so the argument is ignored.
         */
        public UrlBuilder withQuery(String str) {
            return this;
        }
    }

    public static abstract class UrlBuilder {
        private final GiphyUrlBuilder base = new GiphyUrlBuilder("api.giphy.com", "/v1/stickers");

        public UrlBuilder withOffset(int i) {
            this.base.putParam("offset", String.valueOf(i));
            return this;
        }

        public UrlBuilder withPath(String str) {
            this.base.setPath(str);
            return this;
        }

        public UrlBuilder appendPath(String str) {
            this.base.appendToPath(str);
            return this;
        }

        UrlBuilder withParam(String str, String str2) {
            this.base.putParam(str, str2);
            return this;
        }

        String toUrl() {
            return this.base.composeUrl();
        }
    }

    /**
     * Returns null when the asset is missing or unreadable, leaving builders without api_key and
     * other config parameters.
     */
    private static GiphyURLBean loadGiphyConfig(Context context) {
        GiphyURLBean giphyURLBean = null;
        InputStream open = null;
        try {
            Gson gson = new Gson();
            open = context.getAssets().open("gif/giphy_config.json");
            giphyURLBean = gson.fromJson(new InputStreamReader(open), GiphyURLBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return giphyURLBean;
    }

    private GiphyUrlBuilder(String str, String str2) {
        this.host = str;
        this.path = str2;
    }

    private void setPath(String str) {
        this.path = str;
    }

    private void appendToPath(String str) {
        this.path += str;
    }

    private void putParam(String str, String str2) {
        this.params.put(str, str2);
    }

    private String composeUrl() {
        // Parameters come from a HashMap, so their order in the URL is unspecified; values are
        // URL encoded before being appended. A system property named after the host replaces scheme
        // and host (the test server).
        String str = System.getProperty(this.host, this.scheme + this.host) + this.path;
        if (this.params.size() > 0) {
            String str2 = str + "?";
            Iterator<String> iterator = this.params.keySet().iterator();
            while (iterator.hasNext()) {
                String str3 = iterator.next();
                str = str2 + str3 + "=" + Uri.encode(this.params.get(str3));
                if (iterator.hasNext()) {
                    str += "&";
                }
                str2 = str;
            }
        }
        return str;
    }

    public static String buildDefaultUrl(Context context) {
        return buildUrlAtOffset(context, null, 0);
    }

    public static String buildUrl(Context context, String str) {
        return buildUrlAtOffset(context, str, 0);
    }

    public static String buildUrlAtOffset(Context context, String str, int i) {
        // Null or empty query picks trending; otherwise search, so withQuery below only has effect
        // for search.
        TrendingUrlBuilder searchUrlBuilder = TextUtils.isEmpty(str) ? new TrendingUrlBuilder(context) : new SearchUrlBuilder(context);
        searchUrlBuilder.withQuery(str);
        searchUrlBuilder.withOffset(i);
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
