package org.ixvoro.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instatextview.font.FontListAdapter;

/**
 * Gets the text views ready in an activity: the font list is read here when the application has
 * not read it yet.
 */
public class InstaTextViewHelper {

    public static void init(Context context) {
        if (!InstaTextView.getTfList().isEmpty()) {
            return;
        }
        FontListAdapter adapter = new FontListAdapter(context);
        List<Typeface> typefaces = new ArrayList<Typeface>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Typeface typeface = adapter.getRes(i).getTypeface(context.getApplicationContext());
            if (typeface != null) {
                typefaces.add(typeface);
            }
        }
        InstaTextView.setTfList(typefaces);
    }
}
