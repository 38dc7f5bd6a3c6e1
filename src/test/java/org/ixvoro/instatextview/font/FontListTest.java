/*
 * Loads every font that FontListAdapter offers and checks that each list row shows the font's name
 * drawn in that same typeface. The loaded typefaces are then installed as InstaTextView3's
 * typeface list, and LabelDrawerFactory's drawer 2 must use entry 20, so the list needs at least
 * 21 fonts. A second test checks that a font asset path that does not exist gives a null typeface
 * instead of an exception.
 */
package org.ixvoro.instatextview.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instatextview.labelview.LabelDrawerFactory;
import org.ixvoro.instatextview.textview.InstaTextView3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The font list as the application reads it: every font loads, each is shown by its name in its own
 * typeface, and the list is long enough for the labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontListTest {

    @Test
    public void everyFontLoadsAndShowsItsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FontListAdapter adapter = new FontListAdapter(activity);
        List<Typeface> typefaces = new ArrayList<Typeface>();
        // The same index i picks the resource, its typeface and its row, so each row is compared
        // with its own font.
        for (int i = 0; i < adapter.getCount(); i++) {
            Typeface typeface = adapter.getRes(i).getTypeface(activity.getApplicationContext());
            // The font's name is the failure message, so a font that fails to load is named in the
            // report.
            assertNotNull(adapter.getRes(i).getName(), typeface);
            typefaces.add(typeface);
            TextView item = (TextView) adapter.getView(i, null, null);
            assertEquals(adapter.getRes(i).getName(), item.getText().toString());
            // assertSame needs the very Typeface object loaded above, so repeated loads of one
            // font must give the same instance.
            assertSame(typeface, item.getTypeface());
        }
        // The list is static, so it stays set for the label check below and for later code in the
        // same run.
        InstaTextView3.setTfList(typefaces);

        assertEquals(adapter.getCount(), InstaTextView3.getTfList().size());
        // Label 2 is expected to use font 20; with fewer than 21 fonts get(20) throws.
        assertSame(typefaces.get(20), new LabelDrawerFactory(activity).getDrawer(2).getTypeface());
    }

    @Test
    public void aMissingFontFileGivesNoTypeface() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "fonts/Gone.ttf" is not among the assets, so getTypeface returns null.
        assertNull(TextFontRes.fromAsset("Gone", "fonts/Gone.ttf").getTypeface(activity));
    }
}
