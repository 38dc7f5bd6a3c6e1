package beauty.musicvideo.videoeditor.powermusic.db;

import java.util.Random;

public class LibraryUrls {

    /**
     * Same random host choice from s1 to s5 as the other material library builder.
     */
    public static String materialLibraryUrl(String relativePath) {
        return "http://s" + (new Random().nextInt(5) + 1) + ".materials.example/Material_library/public/" + relativePath;
    }
}
