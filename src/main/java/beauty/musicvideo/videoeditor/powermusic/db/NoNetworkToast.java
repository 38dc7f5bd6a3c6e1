/*
 * Shows the no-network message as a long toast; posted as a Runnable, it runs on the handler's
 * thread.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.content.Context;
import android.widget.Toast;

import beauty.musicvideo.videoeditor.powermusic.R;

final class NoNetworkToast implements Runnable {
    final Context context;

    NoNetworkToast(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
    }
}
