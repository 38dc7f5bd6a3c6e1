/*
 * Broadcasts STATE_STOP_D through the service's shared intent, which is created on first use, then
 * sets stoppedByError and asks the service to stop itself.
 */
package org.ixvoro.mediautils.video;

import android.content.Intent;

class StopStateDNotifier implements Runnable {

    final ReverseService service;

    StopStateDNotifier(ReverseService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.broadcastIntent == null) {
            service.broadcastIntent = new Intent(ReverseService.serviceAction);
        }

        if (service.broadcastIntent != null) {
            // Any other extras that earlier code left on the shared intent are broadcast again
            // together with this state.
            service.broadcastIntent.putExtra("state", ReverseService.STATE_STOP_D);
            service.sendBroadcast(service.broadcastIntent);
            service.stoppedByError = true;
            service.stopSelf();
        }
    }
}
