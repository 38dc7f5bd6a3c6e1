/*
 * Builds app storage directories and creates them if missing. The root is external storage when it
 * is mounted with more than 5 MB free, then the data directory with more than 5 MB free, otherwise
 * there is none. getAppRootDir puts a hidden folder named after the app label under it, and
 * getDataFilePath nests data and the filename inside that. getFilePath nests the package name and
 * an optional subfolder under getNorraTecDir.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

import org.ixvoro.useless.ISlideShowUtil;

public class StoragePaths implements ISlideShowUtil {
    /**
     * Returns null when neither storage qualifies; the label gets a leading dot, e.g. a label Foo
     * gives <root>/.Foo.
     */
    public static String getAppRootDir(Context c){
        String root=null;
        if(isExternalStorageUsable())
        {
            String path=null;
            path =  android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            root = path;
        }else if(isInternalStorageUsable())
        {
            root = Environment.getDataDirectory().getAbsolutePath();
        }
        if(root==null)
        {
            return null;
        }
        root+=File.separator+"."+c.getPackageManager().getApplicationLabel(c.getApplicationInfo());

        File todir = new File(root);
        if(!todir.exists()){
            todir.mkdirs();
        }
        return root;

    }

    public static String getDataFilePath(Context c,String filename){
        // When getAppRootDir returns null, the string concatenation yields a path beginning with
        // "null".
        String root = getAppRootDir(c);
        root+= File.separator+"data";
        if(filename!=null){
            root+=File.separator+filename;
        }
        File todir = new File(root);
        if(!todir.exists()){
            todir.mkdirs();
        }
        return root;
    }

    /**
     * 得到存储路径
     *
     * @return String
     */
    public static String getFilePath(Context c, String dir) {

        // If getNorraTecDir returns null, this path also starts with "null".
        String filePath = getNorraTecDir() + File.separator +c.getPackageName();

        if (dir != null) {
            filePath += File.separator + dir;
        }

        File todir = new File(filePath);
        if (!todir.exists()) {
            todir.mkdirs();
        }

        return filePath;
    }

    private static boolean isInternalStorageUsable() {
        File sdcardPath = Environment.getDataDirectory();
        // getFreeSpaceMb returns 0 on error, so an unreadable directory counts as unusable.
        int sdcardSizeMb = getFreeSpaceMb(sdcardPath.getAbsolutePath());
        return sdcardSizeMb > 5;
    }

    private static boolean isExternalStorageUsable() {
        // Both a mounted state and more than 5 MB free are required.
        boolean sdcardAvailable = TextUtils.equals(Environment.getExternalStorageState(),
                Environment.MEDIA_MOUNTED);
        File sdcardPath = Environment.getExternalStorageDirectory();
        int sdcardSizeMb = getFreeSpaceMb(sdcardPath.getAbsolutePath());
        boolean sdcardUsable = sdcardAvailable && sdcardSizeMb > 5;
        return sdcardUsable;
    }

    /**
     * Same storage choice as getAppRootDir, but the folder is always ".norratec", shared by any
     * app using this code.
     */
    public static String getNorraTecDir() {

        String root = null;
        if(isExternalStorageUsable())
        {
            String path=null;
            path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();

            root = path;
        }else if(isInternalStorageUsable())
        {
            root = Environment.getDataDirectory().getAbsolutePath();
        }
        if(root==null)
        {
            return null;
        }



        root+=File.separator+".norratec";

        File todir = new File(root);
        if(!todir.exists()){
            todir.mkdirs();
        }
        return root;
    }

    private static int getFreeSpaceMb(String path) {
        try {
            StatFs fs = new StatFs(path);

            long size;
            long freeSize;
            // API 18 and later use the long getters; older releases only have the int ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                size = fs.getBlockSizeLong();
                freeSize = fs.getAvailableBlocksLong();
            } else {
                size = fs.getBlockSize();
                freeSize = fs.getAvailableBlocks();
            }

            // Free bytes are block size times available blocks, converted to MB and truncated,
            // e.g. 4096 × 262144 bytes gives 1024.
            return (int) (size * freeSize / 1024 / 1024);
        } catch (Exception exc) {
            return 0;
        }
    }
}
