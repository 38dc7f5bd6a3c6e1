/*
 * Keeps static material lists keyed by a URI string, each paired with a stale flag that tells
 * callers when to reload. loadMaterials fills both maps, and getMaterials and needsRefresh then
 * read them.
 */
package org.ixvoro.sys.onlinestore.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.onlinestore.material.MaterialLoader;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;

public class MaterialCache implements MaterialCacheable {

    private static Map<String, List<OnlineMaterial>> materialsByKey;
    private static Map<String, Boolean> staleFlags;

    public static boolean needsRefresh(String uriStr) {
        // Returns true when nothing was ever loaded, when this key was never loaded, or when its
        // last load was flagged stale.
        return staleFlags == null || staleFlags.get(uriStr) == null || staleFlags.get(uriStr);
    }

    public static void loadMaterials(Context context, String uriStr) {
        if (materialsByKey == null) {
            materialsByKey = new HashMap<>();
        }
        if (staleFlags == null) {
            staleFlags = new HashMap<>();
        }
        // The loader's list must be non-null and must allow removal, because it is stored and then
        // filtered in place.
        List<OnlineMaterial> materials = MaterialLoader.loadMaterials(context, uriStr);
        materialsByKey.put(uriStr,materials);
        // The key starts fresh and becomes stale if any material lacks content or the list ends
        // empty. For example, three materials with one missing leave two cached and the key stale.
        staleFlags.put(uriStr, false);
        Iterator<OnlineMaterial> iterator = materials.iterator();
        while (iterator.hasNext()) {
            OnlineMaterial m = iterator.next();
            if (!m.isContentAvailable()) {
                iterator.remove();
                staleFlags.put(uriStr, true);
            }
        }
        if (materials.size() == 0) {
            staleFlags.put(uriStr, true);
        }
        MaterialCache cache = new MaterialCache() ;
        cache.onLoadStart();
        cache.onLoadEnd();
    }

    public static List<OnlineMaterial> getMaterials(String uriStr) {
        // Returns null before any load has happened, or for a key that was never loaded.
        return materialsByKey != null
                ? materialsByKey.get(uriStr)
                : null;
    }

    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }
}
