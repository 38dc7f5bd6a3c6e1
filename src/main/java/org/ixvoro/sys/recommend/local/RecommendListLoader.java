/*
 * Builds the recommendation item list and orders it so apps not yet installed come first. The
 * constructor stores the context, starts with an empty list and looks up the recommended package
 * names; load() then reorders the stored items through moveInstalledToEnd.
 */
package org.ixvoro.sys.recommend.local;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.apps.AppNameResolver;
import org.ixvoro.sys.listener.ListListener;
import org.ixvoro.sys.store.AppStoreHelper;

/**
 * 推荐列表加载器
 */
public class RecommendListLoader implements ListListener {

    private List<Map<String, Object>> items;
    private List<String> packageNames;
    private boolean enabled = true;
    private Context context;

    public RecommendListLoader(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.packageNames = RecommendHelper.listRecommendedPackages(context.getPackageName());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Map<String, Object>> load() {
        new AppNameResolver();
        items = moveInstalledToEnd(items);
        return items;
    }

    /**
     * 将已安装的应用移动至列表尾部
     */
    private List<Map<String, Object>> moveInstalledToEnd(List<Map<String, Object>> list) {
        // A null or empty list yields null, not an empty list.
        if (list == null || list.size() <= 0) return null;
        List<Map<String, Object>> listInstalled = new ArrayList<>();
        List<Map<String, Object>> listUninstalled = new ArrayList<>();
        // Stable partition on each map's "packageName" value: for A (installed), B, C (installed),
        // D the result is B, D, A, C.
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            String packageName = String.valueOf(map.get("packageName"));
            if (AppStoreHelper.isPackageInstalled(context, packageName)) {
                listInstalled.add(map);
            } else {
                listUninstalled.add(map);
            }
        }
        // The list passed in is rebuilt in place, so callers holding it see the new order.
        list.clear();
        for (int i = 0; i < listUninstalled.size(); i++) {
            list.add(listUninstalled.get(i));
        }
        listUninstalled.clear();
        for (int i = 0; i < listInstalled.size(); i++) {
            list.add(listInstalled.get(i));
        }
        listInstalled.clear();
        return list;
    }
}
