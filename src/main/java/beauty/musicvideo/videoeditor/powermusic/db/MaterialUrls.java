package beauty.musicvideo.videoeditor.powermusic.db;

import java.util.Random;

public class MaterialUrls {
    /**
     * Picks one of hosts s1 to s5 at random on each call, so two calls with the same path can
     * return different hosts.
     */
    public static String materialLibraryUrl(String relativePath) {
        return "http://s" + (new Random().nextInt(5) + 1) + ".materials.example/Material_library/public/" + relativePath;
    }

    public static String materialUrl(String relativePath) {
        // The path is appended straight after "material" with no slash, so the caller must supply
        // the leading slash.
        return "http://s" + (new Random().nextInt(5) + 1) + ".materials.example/AppServer/public/material" + relativePath;
    }
}
