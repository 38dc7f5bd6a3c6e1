package org.ixvoro.sys.text.font;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * The typefaces of the font list, in list order. The application fills it once at start (through
 * InstaTextView3.setTfList); the font pickers and the label styles read typefaces by position.
 */
public class FontManager {
    private static List<Typeface> typefaces = new ArrayList<Typeface>();

    public static List<Typeface> getTypefaces() {
        return typefaces;
    }

    /**
     * A null list empties the font list.
     */
    public static void setTypefaces(List<Typeface> list) {
        // A null list becomes a new empty list, so getTypefaces never returns null. Any other list
        // is kept as given, not copied.
        typefaces = list == null ? new ArrayList<Typeface>() : list;
    }
}
