/*
 * Downloads run one at a time on a single daemon thread and are tried once, with none of the
 * retrying that firebase-storage does.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for FileDownloadTask of firebase-storage: copies one object of the bucket folder into a
 * local file on a worker thread. Listeners are called on the main thread (the Task API's default),
 * with a {@link TaskSnapshot} on success or the exception on failure.
 */
public class FileDownloadTask {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "storage-download");
        t.setDaemon(true);
        return t;
    });

    private final StorageReference reference;
    private final File source;
    private final File destination;
    private final TaskCompletionSource<TaskSnapshot> completion = new TaskCompletionSource<>();

    FileDownloadTask(StorageReference reference, File source, File destination) {
        this.reference = reference;
        this.source = source;
        this.destination = destination;
    }

    void start() {
        WORKER.execute(this::copy);
    }

    private void copy() {
        if (source == null) {
            completion.setException(new IOException("no storage folder set (" + FirebaseStorage.ROOT_PROPERTY + ")"));
            return;
        }
        if (!source.isFile()) {
            // A missing object fails here with FileNotFoundException, where firebase-storage fails
            // with a StorageException whose code is ERROR_OBJECT_NOT_FOUND.
            completion.setException(new FileNotFoundException("object does not exist: " + reference.getPath()));
            return;
        }
        long total = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                total += n;
            }
        } catch (IOException e) {
            destination.delete();
            completion.setException(e);
            return;
        }
        completion.setResult(new TaskSnapshot(total));
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        completion.getTask().addOnSuccessListener(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        completion.getTask().addOnFailureListener(listener);
        return this;
    }

    /**
     * State of a finished download.
     */
    public class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }
    }
}
