/*
 * Broadcasts the complete state for the service, then sets its stoppedByError flag and asks the
 * service to stop itself.
 */
package org.ixvoro.mediautils.video;

import android.content.Intent;
import android.util.Log;

class ProcFinishedNotifier implements Runnable {

    final ReverseService service;

    ProcFinishedNotifier(ReverseService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The intent is kept on the service and shared with the other notifiers, so putting
        // "state" again replaces whatever value an earlier notifier left.
        if (service.broadcastIntent == null) {
            service.broadcastIntent = new Intent(ReverseService.serviceAction);
        }

        if (service.broadcastIntent != null) {
            Log.e("ReverseService", "Save video onProcFinish !!!");
            service.broadcastIntent.putExtra("state", ReverseService.STATE_COMPLETE);
            service.sendBroadcast(service.broadcastIntent);
            service.stoppedByError = true;
            service.stopSelf();
        }
    }
}
