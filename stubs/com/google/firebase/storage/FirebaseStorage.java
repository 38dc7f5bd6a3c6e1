package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for FirebaseStorage of firebase-storage (com.google.firebase:firebase-storage), which no
 * registry serves. There is no storage bucket to reach: the bucket is a folder on this machine,
 * named by the system property {@value #ROOT_PROPERTY}. A reference path "a/b.json" is the file
 * "&lt;folder&gt;/a/b.json". Without the property every download fails, as with no network.
 */
public class FirebaseStorage {

    /**
     * System property that names the folder standing in for the storage bucket.
     */
    public static final String ROOT_PROPERTY = "firebase.storage.dir";

    private static FirebaseStorage instance;

    private long maxDownloadRetryTimeMillis = 600000L;
    private long maxUploadRetryTimeMillis = 600000L;
    private long maxOperationRetryTimeMillis = 120000L;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public void setMaxDownloadRetryTimeMillis(long millis) {
        // Only stored: this stub never retries, unlike firebase-storage, which retries a failed
        // download for up to this time.
        maxDownloadRetryTimeMillis = millis;
    }

    public void setMaxUploadRetryTimeMillis(long millis) {
        maxUploadRetryTimeMillis = millis;
    }

    public void setMaxOperationRetryTimeMillis(long millis) {
        maxOperationRetryTimeMillis = millis;
    }

    /**
     * A reference to the object at the given path inside the bucket; leading slashes are ignored.
     */
    public StorageReference getReference(String location) {
        return new StorageReference(this, StorageReference.normalize(location));
    }

    /**
     * The folder that holds the bucket's objects, or null when the property is not set.
     */
    File getRoot() {
        String dir = System.getProperty(ROOT_PROPERTY);
        if (dir == null || dir.length() == 0) {
            return null;
        }
        return new File(dir);
    }
}
