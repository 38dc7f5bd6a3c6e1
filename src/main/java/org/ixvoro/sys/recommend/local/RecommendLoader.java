/*
 * Supplies recommendation items in an order where apps that are not installed come first and
 * installed ones last. The constructor starts with an empty item list and asks RecommendHelper for
 * package names. getSortedItems reorders the stored list in place, using PackageChecker, and
 * returns it.
 */
package org.ixvoro.sys.recommend.local;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.listener.ListListener;
import org.ixvoro.sys.check.PackageChecker;

public class RecommendLoader implements ListListener {
    private Context context;
    private List<Map<String, String>> items;
    private List<String> packageNames;

    public RecommendLoader(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.packageNames = RecommendHelper.listRecommendedPackages(context.getPackageName());
    }

    public List<Map<String, String>> getSortedItems() {
        this.items = sortByInstalled(this.items);
        return this.items;
    }

    private List<Map<String, String>> sortByInstalled(List<Map<String, String>> list) {
        if (list == null || list.size() <= 0) {
            // Callers get null rather than an empty list here and must handle it.
            return null;
        }
        List<Map<String, String>> installed = new ArrayList();
        List<Map<String, String>> notInstalled = new ArrayList();
        int i = 0;
        for (int j = 0; j < list.size(); j++) {
            Map<String, String> item = list.get(j);
            if (isInstalled(String.valueOf(item.get("packageName")))) {
                installed.add(item);
            } else {
                notInstalled.add(item);
            }
        }
        // The same list object is refilled, and each group keeps its original order, e.g. [A
        // installed, B, C installed, D] becomes [B, D, A, C].
        list.clear();
        for (int j = 0; j < notInstalled.size(); j++) {
            list.add(notInstalled.get(j));
        }
        notInstalled.clear();
        while (i < installed.size()) {
            list.add(installed.get(i));
            i++;
        }
        installed.clear();
        return list;
    }

    private boolean isInstalled(String packageName) {
        // A missing "packageName" arrives here as the text "null" through String.valueOf, not as
        // null.
        if (packageName == null) {
            return false;
        }
        return PackageChecker.isInstalled(this.context, packageName);
    }
}
