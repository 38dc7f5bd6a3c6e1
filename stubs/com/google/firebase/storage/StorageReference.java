package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for StorageReference of firebase-storage: a path inside the bucket folder that
 * {@link FirebaseStorage} names.
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    static String normalize(String location) {
        String p = location == null ? "" : location.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    public String getPath() {
        return "/" + path;
    }

    /**
     * Copies the object into destinationFile on a worker thread; the task fails when the object
     * does not exist or the bucket folder is not set.
     */
    public FileDownloadTask getFile(File destinationFile) {
        File root = storage.getRoot();
        File source = root == null ? null : new File(root, path);
        FileDownloadTask task = new FileDownloadTask(this, source, destinationFile);
        task.start();
        return task;
    }
}
