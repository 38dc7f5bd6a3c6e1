/*
 * Holds the Giphy request settings that GiphyUrlBuilder reads from a JSON asset with Gson. Gson
 * fills these private fields by matching JSON keys to the field names, so renaming a field such as
 * api_key changes which key it is read from. The URL builders copy the values out through the
 * getters, and the three interface methods are empty.
 */
package org.ixvoro.slideshow.content;

import org.ixvoro.useless.ISlideShowContent;

public class GiphyURLBean implements ISlideShowContent {
    private String api_key;
    private String fmt;
    private String lang;
    /**
     * Gson leaves a primitive that is absent from the JSON at 0, so a config without limit
     * produces limit=0 in the URL.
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

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setRating(String rating) {
        this.rating = rating;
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
