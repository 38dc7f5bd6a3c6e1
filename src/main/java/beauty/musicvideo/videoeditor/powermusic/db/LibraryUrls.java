package beauty.musicvideo.videoeditor.powermusic.db;

import java.util.Random;

public class LibraryUrls {

    /**
     * Same random host choice from s1 to s5 as the other material library builder.
     */
    public static String materialLibraryUrl(String relativePath) {
        String host = "s" + (new Random().nextInt(5) + 1) + ".materials.example";
        // A system property named after the host replaces "http://host" (tests point it at a local server).
        return System.getProperty(host, "http://" + host) + "/Material_library/public/" + relativePath;
    }
}
