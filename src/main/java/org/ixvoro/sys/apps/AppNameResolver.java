package org.ixvoro.sys.apps;

/**
 * Makes a display name out of a package name: its last part with a capital first letter, e.g.
 * "org.example.slideshow" gives "Slideshow".
 */
public class AppNameResolver {

    public AppNameResolver() {
    }

    public static String resolveAppName(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return "";
        }
        String last = packageName.substring(packageName.lastIndexOf('.') + 1);
        // A name ending in a dot, e.g. "org.example.", has an empty last part and is returned
        // whole.
        if (last.length() == 0) {
            return packageName;
        }
        return Character.toUpperCase(last.charAt(0)) + last.substring(1);
    }
}
