package beauty.musicvideo.videoeditor.powermusic.db;

import java.util.Random;

public class MaterialUrls {
    /**
     * Picks one of hosts s1 to s5 at random on each call, so two calls with the same path can
     * return different hosts.
     */
    public static String materialLibraryUrl(String relativePath) {
        String host = "s" + (new Random().nextInt(5) + 1) + ".materials.example";
        // A system property named after the host replaces "http://host" (tests point it at a local server).
        return System.getProperty(host, "http://" + host) + "/Material_library/public/" + relativePath;
    }

    public static String materialUrl(String relativePath) {
        // The path is appended straight after "material" with no slash, so the caller must supply
        // the leading slash.
        String host = "s" + (new Random().nextInt(5) + 1) + ".materials.example";
        return System.getProperty(host, "http://" + host) + "/AppServer/public/material" + relativePath;
    }
}
