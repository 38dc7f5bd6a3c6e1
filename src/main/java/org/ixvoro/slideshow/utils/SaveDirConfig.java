/*
 * Chooses where saved output goes: SaveDIR.DCIM by default, or SaveDIR.PICTURESAPPDIR when a
 * BeautyVideoCollage folder already exists under the public Pictures directory. The folder name is
 * the same in both cases.
 */
package org.ixvoro.slideshow.utils;

import android.os.Environment;

import java.io.File;

import org.ixvoro.sys.bitmap_output.save.SaveDIR;

public class SaveDirConfig {
    String dirName = "BeautyVideoCollage";
    SaveDIR saveDir = SaveDIR.DCIM;

    public SaveDirConfig() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
            File.separator + "BeautyVideoCollage";
        File dir = new File(path);
        if (dir.exists()) {
            dirName = "BeautyVideoCollage";
            saveDir = SaveDIR.PICTURESAPPDIR;
        }
    }

    public String getDirName() {
        return dirName;
    }

    public SaveDIR getSaveDir() {
        return saveDir;
    }
}
