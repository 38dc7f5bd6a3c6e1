package org.valvanix.libsticker.download;

/**
 * Where the sticker library keeps its records: under PREFS_KEY of the PREFS_NAME store the online
 * group config, under a group's name the record that the group was downloaded.
 */
public class StickerPrefs {
    /**
     * The key and the name must match what DownloadCallback and its readers use.
     */
    public static final String PREFS_NAME = "sticker_prefs";
    public static final String PREFS_KEY = "sticker_config";
}
