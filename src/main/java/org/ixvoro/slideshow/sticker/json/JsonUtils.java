package org.ixvoro.slideshow.sticker.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads fields of the sticker config without throwing on missing or malformed values.
 */
public class JsonUtils {

    /**
     * The value as text ("null" for a JSON null, numbers as text), or "" when the key is absent.
     */
    public static String getStringSafe(JSONObject obj, String key) {
        try {
            // obj must not be null; only JSONException is caught.
            return obj.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The value as an int (numeric text is converted), or 0 when the key is absent or not a
     * number.
     */
    public static int getIntSafe(JSONObject obj, String key) {
        try {
            return obj.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }
}
