/*
 * Defines a single content URI constant, parsed once at class load.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.net.Uri;

public class SyncSignal {

    public static final Uri SYNC_SIGNAL_URI = Uri.parse("content://com.bvc.musiclibrary.online/SYNC_SIGNAL");
}
