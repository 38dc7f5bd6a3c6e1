/*
 * Broadcasts STATE_STOP_C through the service's shared intent, which is created on first use, then
 * sets stoppedByError and asks the service to stop itself.
 */
package org.ixvoro.mediautils.video;

import android.content.Intent;

class ReverseStateNotifier implements Runnable {

    final ReverseService service;

    ReverseStateNotifier(ReverseService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.broadcastIntent == null) {
            service.broadcastIntent = new Intent(ReverseService.serviceAction);
        }

        if (service.broadcastIntent != null) {
            // Uses the same "state" key as the other notifiers, so this value replaces any earlier
            // one.
            service.broadcastIntent.putExtra("state", ReverseService.STATE_STOP_C);
            service.sendBroadcast(service.broadcastIntent);
            service.stoppedByError = true;
            service.stopSelf();
        }
    }
}
