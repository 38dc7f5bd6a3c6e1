/*
 * Finishes a remote config fetch: on success the fetched values are activated, and in either case
 * the manager applies its config and notifies its listener.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ConfigCompleteListener implements OnCompleteListener<Void> {
    final AdConfigManager manager;
    final Context context;
    ConfigCompleteListener(AdConfigManager manager,Context context) {
        this.manager=manager;
        this.context=context;
    }
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            manager.config.activate();
        }
        manager.applyConfig(context);
        manager.notifyListener(manager.listener);
    }

}
