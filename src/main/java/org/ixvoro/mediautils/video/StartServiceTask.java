/*
 * Posted by ReverseController.start with a 100 ms delay; it marks the controller running, puts its
 * ReverseParam under "param", keeps the screen on if asked, and starts ReverseService through the
 * application context.
 */
package org.ixvoro.mediautils.video;

import android.content.Intent;
import android.os.Bundle;

class StartServiceTask implements Runnable
{

    final ReverseController owner;

    StartServiceTask(ReverseController controller)
    {
        owner = controller;
    }

    @Override
    public void run()
    {
        owner.running = true;
        Intent intent = new Intent(owner.activity.getApplicationContext(), ReverseService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", owner.param);
        intent.putExtras(bundle);
        owner.applyKeepScreenOn();
        owner.activity.getApplicationContext().startService(intent);
    }


}
