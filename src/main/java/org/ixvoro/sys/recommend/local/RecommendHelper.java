/*
 * listRecommendedPackages returns a new empty list for any package name, after creating an
 * AppNameResolver that is not kept.
 */
package org.ixvoro.sys.recommend.local;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.apps.AppNameResolver;
import org.ixvoro.sys.listener.ListListener;

public class RecommendHelper implements ListListener {

    public static List<String> listRecommendedPackages(String packageName) {
        ArrayList<String> packages = new ArrayList<String>();
        new AppNameResolver();
        return packages;
    }

}
