package org.ixvoro.libnativemanager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ad rate configuration of the native layouts, as stored under "rate_info_json":
 * {"rate_info":[{"position":"HomeTop","rates":{"fb":30,"admob":60},"loop_rates":{"admob":60},
 * "fb_placement_id":"...","fb_can_all_view_click":false}, ...]}.
 */
public class AdRate {

    /**
     * The rates of one screen position: per network the chance in percent (0..100) that its view
     * loads, and that it takes part in the rotation. A network that is not listed has rate 0.
     */
    public static class AdRateItem {

        public enum AdPosition {
            HomeTop, ExitApp, SharePage, MainPage
        }

        private AdPosition adPosition = AdPosition.HomeTop;
        private final Map<String, Integer> rates = new HashMap<>();
        private final Map<String, Integer> loopRates = new HashMap<>();
        private String fbPlacementId;
        private boolean fbCanAllViewClick = false;

        /**
         * The items of the "rate_info" array; items with an unknown position are skipped.
         */
        public static List<AdRateItem> parseList(JSONObject json) throws JSONException {
            List<AdRateItem> items = new ArrayList<>();
            JSONArray array = json.optJSONArray("rate_info");
            // No "rate_info" array gives an empty list, not an error.
            if (array == null) return items;
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (obj == null) continue;
                AdRateItem item = new AdRateItem();
                try {
                    // A missing position means HomeTop. valueOf is case-sensitive, and an unknown
                    // name throws, dropping the whole item.
                    item.adPosition = AdPosition.valueOf(obj.optString("position", "HomeTop"));
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // A missing "rates" object leaves the map empty, so every network has rate 0.
                readRates(obj.optJSONObject("rates"), item.rates);
                readRates(obj.optJSONObject("loop_rates"), item.loopRates);
                // Absent id gives null, not an empty string.
                item.fbPlacementId = obj.optString("fb_placement_id", null);
                item.fbCanAllViewClick = obj.optBoolean("fb_can_all_view_click", false);
                items.add(item);
            }
            return items;
        }

        private static void readRates(JSONObject obj, Map<String, Integer> into) {
            if (obj == null) return;
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A non-numeric value becomes 0; a fraction is cut, e.g. 30.7 gives 30.
                into.put(key, obj.optInt(key, 0));
            }
        }

        /**
         * Keys match exactly: "FB" in the JSON would not count as "fb".
         */
        private int rate(String network) {
            Integer value = rates.get(network);
            return value == null ? 0 : value;
        }

        /**
         * A network listed in "rates" but not in "loop_rates" has loop rate 0.
         */
        private int loopRate(String network) {
            Integer value = loopRates.get(network);
            return value == null ? 0 : value;
        }

        public AdPosition getAdPosition() {
            return adPosition;
        }

        public String getFbPlacementId() {
            return fbPlacementId;
        }

        public boolean isFbCanAllViewClick() {
            return fbCanAllViewClick;
        }

        public int getFbRate() {
            // There is only a rate for "fb", no loop rate.
            return rate("fb");
        }

        public int getDapRate() {
            return rate("dap");
        }

        public int getDapLoopRate() {
            return loopRate("dap");
        }

        public int getKikaRate() {
            return rate("kika");
        }

        public int getKikaLoopRate() {
            return loopRate("kika");
        }

        public int getBatmobiRate() {
            return rate("batmobi");
        }

        public int getBatmobiLoopRate() {
            return loopRate("batmobi");
        }

        public int getPingstartRate() {
            return rate("pingstart");
        }

        public int getPingstartLoopRate() {
            return loopRate("pingstart");
        }

        public int getAltamobRate() {
            return rate("altamob");
        }

        public int getAltamobLoopRate() {
            return loopRate("altamob");
        }

        public int getMobjoyRate() {
            return rate("mobjoy");
        }

        public int getMobjoyLoopRate() {
            return loopRate("mobjoy");
        }

        public int getPubnativeRate() {
            return rate("pubnative");
        }

        public int getPubnativeLoopRate() {
            return loopRate("pubnative");
        }

        public int getMobvistaRate() {
            return rate("mobvista");
        }

        public int getMobvistaLoopRate() {
            return loopRate("mobvista");
        }

        public int getYeahmobiRate() {
            return rate("yeahmobi");
        }

        public int getYeahmobiLoopRate() {
            return loopRate("yeahmobi");
        }

        public int getMobpowerRate() {
            return rate("mobpower");
        }

        public int getMobpowerLoopRate() {
            return loopRate("mobpower");
        }

        public int getSelfRate() {
            return rate("self");
        }

        public int getSelfLoopRate() {
            return loopRate("self");
        }

        public int getAdmobRate() {
            return rate("admob");
        }

        public int getAdmobLoopRate() {
            return loopRate("admob");
        }

        public int getMopubRate() {
            return rate("mopub");
        }

        public int getMopubLoopRate() {
            return loopRate("mopub");
        }
    }
}
