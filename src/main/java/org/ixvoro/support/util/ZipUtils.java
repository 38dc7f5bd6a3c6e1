/*
 * Extracts every entry of a zip stream under a destination directory, copying each file through a
 * 4 KB buffer. Each entry's canonical path is checked against the destination's canonical path by
 * isWithinBase, and entries that resolve elsewhere are skipped rather than written. Directories
 * are created as they are found, and missing parent folders are made before a file is written.
 */
package org.ixvoro.support.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩文件操作工具类。
 */

public class ZipUtils {

    /**
     * 解压Zip文件
     *
     * @param zipPath  输入的Zip InputStream
     * @param descPath zip解压到的位置
     * @throws IOException when reading the zip or writing an entry fails
     */
    public static void unzip(InputStream zipPath, String descPath) throws IOException {
        // A trailing slash makes descPath plus the entry name a child path, so out and a.txt
        // become out/a.txt instead of outa.txt.
        if (!descPath.endsWith("/")) {
            descPath = descPath + "/";
        }
        FileOutputStream fos = null;
        ZipInputStream zipis = null;
        ZipEntry zipEntry = null;
        String szName = "";
        try {
            byte[] buf = new byte[1024 * 4];
            String basePath = new File(descPath).getCanonicalPath();
            InputStream inzip = zipPath;
            zipis = new ZipInputStream(new BufferedInputStream(inzip));
            while ((zipEntry = zipis.getNextEntry()) != null) {
                int size = 0;
                szName = zipEntry.getName();
                File file = new File(descPath + szName);
                // An entry named like ../x resolves above the destination, so it is closed and
                // skipped.
                if (!isWithinBase(basePath, file.getCanonicalPath())) {
                    zipis.closeEntry();
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // A zip may list a file without any entry for its folder, so the parent
                    // directories are made here.
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    fos = new FileOutputStream(file);
                    // read returns -1 at the end of the current entry, which ends the copy for
                    // this file only.
                    while ((size = zipis.read(buf)) > 0) {
                        fos.write(buf, 0, size);
                    }
                    fos.close();
                }
                zipis.closeEntry();
            }
        } catch (IOException ex) {
            // An IOException stops the whole extraction; files already written stay on disk and
            // the error is passed on to the caller.
            throw ex;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (zipis != null) {
                try {
                    zipis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares canonical paths with a separator appended to the base. Base /data/out accepts
     * /data/out/a.txt but rejects /data/outside/x, which a bare prefix test would accept.
     */
    private static boolean isWithinBase(String basePath, String targetPath) {
        if (targetPath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

}
