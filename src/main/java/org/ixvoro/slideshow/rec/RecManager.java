package org.ixvoro.slideshow.rec;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.ixvoro.sys.marker.CacheStore;

/**
 * The recommended apps of each place, read from the "app_rec" entry of the "config_info" store:
 * {"gallerybanner":{"name":..,"target":..,"icon_link":..},"sharebutton":{..},"sharenative":{..}}.
 * A place with no entry, or an entry without a target or image, has no recommendation.
 */
public class RecManager {
    private static RecManager instance;
    private final Context context;

    private RecManager(Context context) {
        // The application context is kept so that an Activity passed in is not held by the
        // singleton.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RecManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecManager(context);
        }
        return instance;
    }

    /**
     * Banner of the photo and video selectors.
     */
    public RecBean getGalleryBannerRec() {
        return getRec("gallerybanner");
    }

    /**
     * Icon of the share screen's button.
     */
    public RecBean getShareButtonRec() {
        return getRec("sharebutton");
    }

    /**
     * Large banner of the share screen.
     */
    public RecBean getShareNativeRec() {
        return getRec("sharenative");
    }

    RecBean getRec(String place) {
        // Read on every call, so a newly stored config takes effect without a restart.
        String json = CacheStore.getString(context, "config_info", "app_rec");
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject all = JSON.parseObject(json);
            JSONObject item = all == null ? null : all.getJSONObject(place);
            if (item == null) return null;
            RecBean bean = item.toJavaObject(RecBean.class);
            if (bean == null || TextUtils.isEmpty(bean.getTarget()) || TextUtils.isEmpty(bean.getIcon_link())) {
                return null;
            }
            return bean;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
