/*
 * Exercises the horizontal list view with twenty fixed-width text items in a 350 by 80 px box. It
 * checks how many children a layout attaches, which position a tap reaches, and where a scroll far
 * past the end leaves the last item. A second test checks that an image resource source answers
 * through each of its getter names when only one getter is overridden.
 */
package org.ixvoro.sys.resource.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The horizontal resource list: only the items on screen are attached, taps reach the listener
 * with the adapter position, and scrolling stops at the end of the content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WBHorizontalListViewTest {

    /**
     * Item width in px; 350 px of list width then holds three whole items and part of a fourth.
     */
    private static final int ITEM = 100;

    private static ArrayAdapter<String> adapter(Activity activity, int count) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add("item " + i);
        }
        return new FixedWidthAdapter(activity, names);
    }

    /** Items of ITEM px width. */
    static class FixedWidthAdapter extends ArrayAdapter<String> {
        FixedWidthAdapter(Activity activity, List<String> names) {
            // The resource id is 0 because getView builds its own TextView and never inflates one.
            super(activity, 0, names);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled view when given one; the width is set on every call so each item
            // stays ITEM px wide.
            TextView view = convertView != null ? (TextView) convertView : new TextView(getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ITEM, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setText(getItem(position));
            return view;
        }
    }

    private static void layout(View view) {
        // Measures and lays out by hand at exactly 350 by 80 px, so child positions don't depend
        // on the activity's window.
        view.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 350, 80);
    }

    @Test
    public void showsVisibleItemsTapsAndScrollsToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WBHorizontalListView list = new WBHorizontalListView(activity);
        activity.setContentView(list, new FrameLayout.LayoutParams(350, 80));
        list.setAdapter(adapter(activity, 20));
        layout(list);
        // Items 0 to 3 start at 0, 100, 200 and 300 px; item 4 would start at 400, past the 350 px
        // edge.
        assertEquals("items 0..3 reach into 350 px", 4, list.getChildCount());

        final int[] tapped = {-1};
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped[0] = position;
            }
        });
        // x 150 lies within item 1's span of 100 to 200 px.
        assertTrue(list.onTap(150, 40));
        assertEquals(1, tapped[0]);

        // The content is 20 × 100 = 2000 px wide, so the furthest scroll is 2000 - 350 = 1650 px.
        // Clamping 100000 to that puts item 19 at 1900 to 2000 px, which is 250 to 350 on screen.
        list.scrollToX(100000);
        // Ends the scroll animation at its final position at once, so the following layout uses
        // the final offset.
        list.scroller.abortAnimation();
        list.requestLayout();
        layout(list);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("item 19", ((TextView) last).getText().toString());
        assertEquals("the last item ends at the right edge", 350, last.getRight());
        // x 340 falls within item 19's on-screen span of 250 to 350 px.
        assertTrue(list.onTap(340, 40));
        assertEquals(19, tapped[0]);
    }

    @Test
    public void everyGetterNameOfAResourceSourceGivesTheSameItem() {
        final WBRes res = new WBRes();
        // Each anonymous source overrides a different getter, so each assertion shows the other
        // names reaching it.
        ImageResSource byItem = new ImageResSource() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public WBRes getItem(int index) {
                return res;
            }
        };
        ImageResSource bySticker = new ImageResSource() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public WBRes getSticker(int index) {
                return res;
            }
        };
        assertEquals(res, byItem.getRes(0));
        assertEquals(res, byItem.getFilter(0));
        assertEquals(res, bySticker.getRes(0));
        assertEquals(res, bySticker.getItem(0));
    }
}
