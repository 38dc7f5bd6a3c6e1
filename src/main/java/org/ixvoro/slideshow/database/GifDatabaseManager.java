package org.ixvoro.slideshow.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.ixvoro.useless.ISlideShowDatabase;

/**
 * Shares one writable connection to the GIF database between its users: the connection opens
 * with the first openDatabase and closes with the closeDatabase that matches the last open.
 */
public class GifDatabaseManager implements ISlideShowDatabase {

    private static GifDatabaseManager instance;
    private static SQLiteOpenHelper openHelper;

    private int openCount = 0;
    private SQLiteDatabase database;

    /**
     * Keeps the first helper; later calls change nothing.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new GifDatabaseManager();
            openHelper = helper;
        }
    }

    public static synchronized GifDatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(GifDatabaseManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) first.");
        }
        return instance;
    }

    /**
     * Each call must be matched by one closeDatabase; two opens and one close leave the connection
     * open.
     */
    public synchronized SQLiteDatabase openDatabase() {
        openCount++;
        // Also reopens when a user closed the connection directly, since database still holds the
        // closed object.
        if (openCount == 1 || database == null || !database.isOpen()) {
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Extra closes are ignored so the count never goes below zero.
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
        }
    }

    @Override
    public void issda() {
    }

    @Override
    public void issdb() {
    }

    @Override
    public void issdc() {
    }
}
