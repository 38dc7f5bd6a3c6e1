/*
 * Extracts every entry of a zip file into a target directory, creating parent folders as needed.
 * Entries whose resolved path falls outside that directory are skipped. The archive is read as a
 * single stream, and each file entry is copied through a 4 KB buffer. An IOException is printed
 * and stops the extraction, leaving files written so far in place.
 */
package org.ixvoro.sys.zip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.ixvoro.sys.view.ViewMarker;

public class ZipExtractor implements ViewMarker {
    public static void unzip(String filePath, String targetDirectory) {
        String outputPath = targetDirectory;
        // The trailing slash lets entry names be appended directly as children of the target.
        if (!outputPath.endsWith("/")) {
            outputPath = outputPath + "/";
        }

        int bufferSize = 1024 * 4;
        byte[] buffer = new byte[bufferSize];

        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            // The separator is appended so that a sibling such as "/data/outX" does not pass the
            // prefix check against "/data/out".
            String canonicalTarget = new File(outputPath).getCanonicalPath() + File.separator;
            while (true) {
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                if (zipEntry == null) {
                    zipInputStream.close();
                    break;
                }

                File outputFile = new File(outputPath + zipEntry.getName());
                // Skip entries whose path would end up outside the target directory
                if (!(outputFile.getCanonicalPath() + File.separator).startsWith(canonicalTarget)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                if (!zipEntry.isDirectory()) {
                    File parentFile = outputFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    while (true) {
                        int bytesRead = zipInputStream.read(buffer);
                        // read returns -1 at the end of the current entry, which ends this entry's
                        // copy.
                        if (bytesRead <= 0) {
                            break;
                        }

                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
                    fileOutputStream.close();
                } else {
                    outputFile.mkdirs();
                }
                zipInputStream.closeEntry();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
