/*
 * Starts two GL screens under Robolectric and checks that neither finishes on start. The filter
 * screen must have a filter on its GPU view, and its back button must finish it. The effects
 * screen needs only its top-left view.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The GL test screens open when started: the pass-through filter screen and the four particle
 * previews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditScreensTest {

    @Test
    public void glTestScreensOpen() {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertFalse(edit.isFinishing());
        assertNotNull(edit.gpuView.getFilter());
        // The top back button is expected to close the screen.
        edit.findViewById(R.id.vTopBack).performClick();
        assertTrue(edit.isFinishing());

        FxEffectActivity fx = Robolectric.buildActivity(FxEffectActivity.class).setup().get();
        assertFalse(fx.isFinishing());
        assertNotNull(fx.findViewById(R.id.top_left_view));
    }
}
