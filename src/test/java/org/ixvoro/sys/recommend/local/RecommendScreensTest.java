/*
 * Tests the two recommended-apps screens started with colour extras. The intent helper passes the
 * header and text colours as decimal strings. The card test also builds a RecommendAdapter row
 * with the screen as its action listener and clicks its install view to check the store intent.
 * Each screen's top_home view must finish it, and the local screen must also start with no extras
 * at all.
 */
package org.ixvoro.sys.recommend.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.sysoperation.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The recommended-apps screens, started by an explicit intent with their header colours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendScreensTest {

    /**
     * Colours travel as signed decimal strings; for example, 0xFF112233 becomes "-15654349", which
     * the screen must parse back into the same int.
     */
    private static Intent intent(Class<?> screen, int topColor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("topcolor", String.valueOf(topColor));
        // Every screen gets the same text colour; only the card test checks it.
        intent.putExtra("textcolor", String.valueOf(0xFFFFFF00));
        return intent;
    }

    @Test
    public void cardScreenListsItsItemsAndAnItemOpensItsStorePage() {
        CardRecommendActivity activity = Robolectric.buildActivity(CardRecommendActivity.class,
                intent(CardRecommendActivity.class, 0xFF112233)).setup().get();
        FrameLayout header = activity.findViewById(R.id.top_relative_temp);
        // The header background must carry exactly the top colour passed in the intent.
        assertEquals(0xFF112233, ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(0xFFFFFF00, ((TextView) activity.findViewById(R.id.top_title_id)).getCurrentTextColor());
        ListView list = activity.findViewById(R.id.recommendListView);
        assertTrue(list.getAdapter() instanceof RecommendAdapter);

        // a row of the card list, bound to the screen as its action listener
        List<Map<String, String>> items = new ArrayList<>();
        // This row comes from a separate adapter built on the screen, which acts as its action
        // listener, so a click in the row reaches the activity.
        Map<String, String> item = new HashMap<>();
        item.put("appName", "Photo Frames");
        item.put("txt_desc", "Frames for your photos");
        item.put("txt_install", "Install");
        // The store link below is built from this packageName.
        item.put("packageName", "org.example.frames");
        item.put("type", "0");
        items.add(item);
        RecommendAdapter adapter = new RecommendAdapter(activity, items);
        adapter.setActionListener(activity);
        View row = adapter.getView(0, null, list);
        assertEquals("Photo Frames", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        // Clicking the install view is expected to start a market intent for the row's package.
        row.findViewById(R.id.txt_install).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.frames", store.getDataString());

        // The top_home view is the way back; it must finish the screen.
        activity.findViewById(R.id.top_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localScreenShowsItsHeaderAndList() {
        LocalRecommendActivity activity = Robolectric.buildActivity(LocalRecommendActivity.class,
                intent(LocalRecommendActivity.class, 0xFF445566)).setup().get();
        FrameLayout header = activity.findViewById(R.id.top_rec);
        assertEquals(0xFF445566, ((ColorDrawable) header.getBackground()).getColor());
        ListView list = activity.findViewById(R.id.recommendListView);
        assertTrue(list.getAdapter() instanceof RecommendAdapter2);

        activity.findViewById(R.id.top_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localScreenStartsWithoutTheTopColour() {
        // No extras at all: the screen must still build its list when both colours are absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalRecommendActivity.class);
        LocalRecommendActivity activity = Robolectric.buildActivity(LocalRecommendActivity.class, intent)
                .setup().get();
        assertTrue(((ListView) activity.findViewById(R.id.recommendListView)).getAdapter() instanceof RecommendAdapter2);
    }
}
