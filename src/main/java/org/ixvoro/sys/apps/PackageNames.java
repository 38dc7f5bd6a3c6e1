package org.ixvoro.sys.apps;

/**
 * Package names of the apps that results are shared to.
 */
public class PackageNames {
    /**
     * These are application ids, not display names: AppNameResolver gives "Whatsapp" for WHATSAPP
     * but "Android" for INSTAGRAM.
     */
    public static final String WHATSAPP = "com.whatsapp";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String YOUTUBE = "com.google.android.youtube";
}
