package org.ixvoro.slideshow.homeflow;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Size-bounded file cache in one folder, least recently used first out. Every change is appended
 * to a journal ("journal" in the folder); CacheFlushTask trims the folder to its size and rewrites
 * the journal once it holds many more lines than entries.
 */
class DiskCache {

    private static final String JOURNAL = "journal";
    private static final int REBUILD_THRESHOLD = 2000;

    private final File directory;
    private final long maxSize;
    /**
     * File name to size, in access order, so the first entry is the least recently used.
     */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    private long size;

    /**
     * The open journal; null once the cache is closed.
     */
    Writer writer;
    /**
     * Journal lines written since the last rebuild.
     */
    int opCount;

    /**
     * Indexes the files already in the folder, oldest modified first, and opens the journal for
     * appending.
     */
    DiskCache(File directory, long maxSize) throws IOException {
        this.directory = directory;
        this.maxSize = maxSize;
        directory.mkdirs();
        File[] files = directory.listFiles();
        if (files != null) {
            // Sorting oldest modified first makes insertion order the starting LRU order, since
            // each put appends at the end.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (File f : files) {
                // The prefix test also skips journal.tmp left by an interrupted rebuild.
                if (f.isFile() && !f.getName().startsWith(JOURNAL)) {
                    entries.put(f.getName(), f.length());
                    size += f.length();
                }
            }
        }
        // Names go into the journal as US-ASCII, so a file name outside ASCII is not written as it
        // is.
        writer = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(directory, JOURNAL), true), "US-ASCII"));
    }

    /**
     * Deletes least recently used files until the folder fits in maxSize.
     */
    void trim() throws IOException {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        // Entries must be removed through the iterator; with access order even entries.get changes
        // the map and would break the iteration.
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            new File(directory, eldest.getKey()).delete();
            size -= eldest.getValue();
            it.remove();
            writer.write("REMOVE " + eldest.getKey() + '\n');
            opCount++;
        }
        writer.flush();
    }

    /**
     * The journal is rewritten once it holds at least 2000 lines and more lines than entries.
     */
    boolean needsRebuild() {
        // E.g. 2500 lines over 3000 entries waits; 2500 lines over 100 entries rebuilds.
        return opCount >= REBUILD_THRESHOLD && opCount >= entries.size();
    }

    /**
     * Writes one CLEAN line per entry to a new journal and puts it in place of the old one.
     */
    void rebuild() throws IOException {
        if (writer != null) {
            writer.close();
        }
        File tmp = new File(directory, JOURNAL + ".tmp");
        // The full list goes to journal.tmp first, so a crash while writing leaves the old journal
        // whole.
        Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), "US-ASCII"));
        try {
            for (Map.Entry<String, Long> e : entries.entrySet()) {
                out.write("CLEAN " + e.getKey() + ' ' + e.getValue() + '\n');
            }
        } finally {
            out.close();
        }
        File journal = new File(directory, JOURNAL);
        if (!tmp.renameTo(journal)) {
            throw new IOException("cannot replace " + journal);
        }
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journal, true), "US-ASCII"));
    }
}
