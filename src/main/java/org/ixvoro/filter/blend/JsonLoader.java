/*
 * Reads JSON text from the app's assets or from a file path and maps it onto a class with Gson.
 * Both readers join lines without separators, which JSON tolerates since line breaks only occur as
 * whitespace between tokens. On an IOException they return whatever was read so far, possibly an
 * empty string.
 */
package org.ixvoro.filter.blend;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonLoader {
    /**
     * 加载json，来自assets或文件
     *
     * @param path    文件路径
     * @param isAsset 是否是assets中的json文件
     */
    public static <T> T loadJson(Context context, String path, boolean isAsset, Class<T> clazz) {
        // Null comes back for an empty path, a null context, empty text, or any Exception or
        // Throwable while reading or parsing.
        if (TextUtils.isEmpty(path) || context == null) {
            return null;
        } else {
            try {
                Gson gson = new Gson();
                String json = isAsset ? readAsset(path, context) : readFile(path, context);
                if (!TextUtils.isEmpty(json)) {
                    // Gson throws on malformed or truncated text, which the catches below turn
                    // into null.
                    T data = gson.fromJson(json, clazz);
                    return data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

    private static String readFile(String path, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new File(path))));
            String line = null;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String readAsset(String path, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assets.open(path)));
            String line = null;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
