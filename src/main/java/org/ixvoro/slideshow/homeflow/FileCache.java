/*
 * Gives caches a common on-disk base: the constructor wipes the base directory the first time any
 * instance is built, as recorded by a SharedPreferences flag, then recreates it and derives a
 * subdirectory path. md5 turns keys into lowercase hex names, and deleteRecursive empties
 * directories depth-first. One static serial executor queues tasks and passes each to
 * TaskExecutors' executor only after the previous one ends, which SerialTask signals by calling
 * scheduleNext.
 */
package org.ixvoro.slideshow.homeflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import org.ixvoro.slideshow.useless.IHomeFlow;

public abstract class FileCache implements IHomeFlow {

    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".norratec" + "/";
    public static final Executor executor = new SerialExecutor();

    private String subDirName;
    private File baseDir;
    protected File cacheDir;

    public FileCache(Context context, File baseDir, String subDirName) {
        // Runs before mkdirs so a directory wiped here is recreated right after; it takes the
        // parameter because the fields are not yet assigned.
        this.clearOnFirstRun(context, baseDir);

        this.subDirName = subDirName;
        this.baseDir = baseDir;

        if (!this.baseDir.exists()) {
            this.baseDir.mkdirs();
        }

        // Only the path is computed; this constructor never creates the subdirectory itself.
        this.cacheDir = new File(baseDir, subDirName);
    }

    // Wipes the base directory once, the first time a cache is created
    private void clearOnFirstRun(Context context, File externalDir) {

        final SharedPreferences sharedpreferences = context.getSharedPreferences("sp_loaded", Context.MODE_PRIVATE);

        boolean runned = sharedpreferences.getBoolean("key_loaded", false);

        if (!runned) {
            this.deleteRecursive(externalDir);

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("key_loaded", true);
            editor.commit();
        }
    }

    protected void deleteRecursive(File fileOrDirectory) {
        if (!fileOrDirectory.exists()) {
            return;
        }

        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else {
            // Children go first because File.delete fails on a non-empty directory; if listFiles
            // returns null, only the directory delete is tried.
            File[] files = fileOrDirectory.listFiles();

            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursive(files[i]);
                }
            }

            fileOrDirectory.delete();
        }
    }

    public static String md5(String key) {
        String hash;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            byte messageDigest[] = digest.digest();

            hash = toHex(messageDigest);
            return hash;
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF reads the byte as unsigned: byte -1 gives "ff", and byte 10 gives
            // "a", padded to "0a" below, so a 16-byte MD5 always yields 32 characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }

        return hexString.toString();
    }

    // Runs submitted tasks one after another on the shared task executor
    static class SerialExecutor implements Executor {

        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable active;

        public synchronized void execute(final Runnable r) {

            tasks.offer(new SerialTask(this, r));

            // With nothing running, start now; otherwise the finishing SerialTask pulls this one.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {

            // active becomes null once the queue drains, which lets the next execute call restart
            // the chain.
            if ((active = tasks.poll()) != null) {
                TaskExecutors.getExecutor().execute(active);
            }
        }
    }
}
