package org.ixvoro.mediautils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.ixvoro.slideshow.save.ConvertService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the save screen's ConvertService in the save tests.
 */
public final class SaveServiceRunner {

    private SaveServiceRunner() {
    }

    /**
     * Runs the ConvertService that the save screen started, and turns the main looper until the
     * screen shows the result (the service's work runs on its own thread).
     */
    public static ConvertService run(android.app.Activity share, java.util.function.BooleanSupplier done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        // Only an explicit start of ConvertService is accepted. Anything else fails at once.
        if (start == null || !ConvertService.class.getName().equals(start.getComponent().getClassName())) {
            throw new AssertionError("the save screen did not start ConvertService: " + start);
        }
        ConvertService service = Robolectric.buildService(ConvertService.class, start).create().get();
        // create() does not start the work, so onStartCommand is called directly with flags 0 and
        // startId 1.
        service.onStartCommand(start, 0, 1);
        // The wait is at most 500 x 10 ms, about 5 s. It returns even if done stays false, so the
        // caller must check the result.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // The worker's posts to the main thread only reach the screen when the looper idles.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }
}
