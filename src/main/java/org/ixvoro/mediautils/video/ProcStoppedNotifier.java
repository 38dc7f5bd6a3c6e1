/*
 * Logs and broadcasts the error state for the service, then sets its stoppedByError flag and asks
 * the service to stop itself.
 */
package org.ixvoro.mediautils.video;

import android.content.Intent;
import android.util.Log;

class ProcStoppedNotifier implements Runnable {

    final ReverseService service;

    ProcStoppedNotifier(ReverseService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Reusing the service's shared intent means this extra overwrites any "state" value an
        // earlier notifier set, so only the latest state is sent.
        if (service.broadcastIntent == null) {
            service.broadcastIntent = new Intent(ReverseService.serviceAction);
        }

        if (service.broadcastIntent != null) {
            Log.e("ReverseService", "Save video onProcStop !!!");
            service.broadcastIntent.putExtra("state", ReverseService.STATE_ERROR);
            service.sendBroadcast(service.broadcastIntent);
            service.stoppedByError = true;
            service.stopSelf();
        }
    }
}
