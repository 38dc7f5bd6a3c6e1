package org.ixvoro.sys.onlinestore.material;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.sys.resource.WBRes;

/**
 * Store materials of one type (the type is a plain key such as "background"). The store's list
 * is JSON: {"status":1,"data":[{"id","uniqid","name","icon","data_zip","sort_num","min_version",
 * "update_time"}...]}. A downloaded material lives in files/Material/type/uniqid/ of the app's
 * external files folder: its entry as JSONInfo.txt, its icon as "icon", its zip as content.zip and
 * the unpacked content in the folder named uniqid.
 */
public class MaterialLoader {

    public static final String INFO_FILE = "JSONInfo.txt";

    /**
     * Folder of the materials of a type.
     */
    public static String typeDir(Context context, String type) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // folder is used instead, so typeDir can differ between runs.
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath() + "/Material/" + type;
    }

    /**
     * The material of one list entry, with its paths under the type's folder; null without
     * "uniqid".
     */
    public static OnlineMaterial parseMaterial(Context context, String type, JSONObject entry) {
        // uniqid names the material's folder, so an entry without it has no place on storage and
        // is dropped.
        String uniqueName = entry.optString("uniqid", "");
        if (uniqueName.isEmpty()) {
            return null;
        }
        // For example, type "background" with uniqid "b12" gives .../Material/background/b12,
        // holding icon, content.zip and the folder b12.
        String root = typeDir(context, type) + "/" + uniqueName;
        OnlineMaterial material = new OnlineMaterial();
        material.setContext(context);
        material.setFunName(type);
        material.setMaterialID(entry.optString("id"));
        material.setUniqueName(uniqueName);
        material.setName(entry.optString("name", uniqueName));
        // The whole entry is kept, so saveInfo writes back exactly what the store sent and
        // loadMaterials can parse it again.
        material.setMaterialJSONInfo(entry.toString());
        material.setRootFileName(root);
        material.setIconUriPath(entry.optString("icon", null));
        material.setIconType(WBRes.LocationType.ONLINE);
        material.setIconFileName(root + "/icon");
        material.setContentType(WBRes.LocationType.ONLINE);
        material.setContentUriPath(entry.optString("data_zip", null));
        material.setLocalDir(root + "/content.zip");
        material.setContentFilePath(root + "/" + uniqueName);
        // Without sort_num this is 0, so such materials sort first in loadMaterials.
        material.setContentOrder(entry.optInt("sort_num"));
        material.setContentMinVersion(entry.optString("min_version"));
        material.setMaterialUTC(entry.optString("update_time"));
        return material;
    }

    /**
     * The materials of a store list in list order; an unreadable list gives none.
     */
    public static List<OnlineMaterial> parseList(Context context, String type, String json) {
        List<OnlineMaterial> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONArray data = object.optJSONArray("data");
            // A missing status counts as 1. Any other status, or a missing data array, gives an
            // empty list.
            if (object.optInt("status", 1) != 1 || data == null) {
                return list;
            }
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject throws on an element that isn't an object. That ends the loop but
                // keeps the materials already added.
                OnlineMaterial material = parseMaterial(context, type, data.getJSONObject(i));
                if (material != null) {
                    list.add(material);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Writes the material's entry to its folder, so it is listed as downloaded.
     */
    public static boolean saveInfo(OnlineMaterial material) {
        File root = new File(material.getRootFileName());
        if (!root.exists() && !root.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(root, INFO_FILE))) {
            out.write(material.getMaterialJSONInfo().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The materials of a type found on storage, by their sort number.
     */
    public static List<OnlineMaterial> loadMaterials(Context context, String type) {
        List<OnlineMaterial> list = new ArrayList<>();
        File[] dirs = new File(typeDir(context, type)).listFiles();
        if (dirs == null) {
            return list;
        }
        for (File dir : dirs) {
            File info = new File(dir, INFO_FILE);
            if (!info.isFile()) {
                continue;
            }
            try (InputStream in = new FileInputStream(info)) {
                // The loop reads until the buffer is full or the stream ends. A file that shrank
                // while being read yields only the bytes read.
                byte[] bytes = new byte[(int) info.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                // The material is rebuilt from its stored entry, so its paths come from the
                // current typeDir, not from ones saved earlier.
                OnlineMaterial material = parseMaterial(context, type, new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8)));
                if (material != null) {
                    list.add(material);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        // Collections.sort is stable, so materials with equal sort numbers keep the order
        // listFiles gave, which is unspecified.
        Collections.sort(list, (a, b) -> Integer.compare(a.getContentOrder(), b.getContentOrder()));
        return list;
    }
}
