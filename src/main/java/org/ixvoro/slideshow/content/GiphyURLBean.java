package org.ixvoro.slideshow.content;

import org.ixvoro.useless.ISlideShowContent;

/**
 * Holds Giphy request settings parsed by Gson from the bundled config JSON; field names must match
 * the JSON keys.
 */
public class GiphyURLBean implements ISlideShowContent {
    private String api_key;
    private String fmt;
    private String lang;
    /**
     * Stays 0 when the key is missing from the JSON, since it is a primitive.
     */
    private int limit;
    private int offset;
    private String q;
    private String rating;

    public String getApi_key() {
        return this.api_key;
    }

    public String getFmt() {
        return this.fmt;
    }

    public String getLang() {
        return this.lang;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getOffset() {
        return this.offset;
    }

    public String getQ() {
        return this.q;
    }

    public String getRating() {
        return this.rating;
    }

    public void setApi_key(String str) {
        this.api_key = str;
    }

    public void setFmt(String str) {
        this.fmt = str;
    }

    public void setLang(String str) {
        this.lang = str;
    }

    public void setLimit(int i) {
        this.limit = i;
    }

    public void setOffset(int i) {
        this.offset = i;
    }

    public void setQ(String str) {
        this.q = str;
    }

    public void setRating(String str) {
        this.rating = str;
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
