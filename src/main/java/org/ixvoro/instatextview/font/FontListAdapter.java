/*
 * Shows a fixed list of 26 fonts, built once in the constructor: system families in various
 * styles, plus six font files from the assets. Each entry is a TextFontRes. Each row of the list
 * is a TextView that shows the font's name drawn in that font's own typeface. The list position is
 * the only identity a font has, because getItemId and getRes both work by index. setSelectedIndex
 * records one position and redraws the list, and getView colours that row differently from the
 * rest.
 */
package org.ixvoro.instatextview.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The font list: every font the text editor offers, each shown by its name written in it. The
 * application reads the typefaces in this order, and the labels and editors pick them by position.
 */
public class FontListAdapter extends BaseAdapter {
    private final Context context;
    private final List<TextFontRes> fonts = new ArrayList<TextFontRes>();
    /**
     * Compared against each row's position in getView. There is no range check, so -1, or any
     * index at or past getCount(), leaves every row in the plain colour.
     */
    private int selectedIndex = -1;

    public FontListAdapter(Context context) {
        this.context = context;
        // A null family asks Typeface.create for the default family in the given style. These
        // entries therefore follow the device's default font.
        fonts.add(TextFontRes.fromSystem("Default", null, Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Default Bold", null, Typeface.BOLD));
        fonts.add(TextFontRes.fromSystem("Sans", "sans-serif", Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Sans Italic", "sans-serif", Typeface.ITALIC));
        fonts.add(TextFontRes.fromSystem("Sans Bold Italic", "sans-serif", Typeface.BOLD_ITALIC));
        fonts.add(TextFontRes.fromSystem("Serif", "serif", Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Serif Bold", "serif", Typeface.BOLD));
        fonts.add(TextFontRes.fromSystem("Serif Italic", "serif", Typeface.ITALIC));
        fonts.add(TextFontRes.fromSystem("Serif Bold Italic", "serif", Typeface.BOLD_ITALIC));
        fonts.add(TextFontRes.fromSystem("Mono", "monospace", Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Mono Bold", "monospace", Typeface.BOLD));
        fonts.add(TextFontRes.fromSystem("Mono Italic", "monospace", Typeface.ITALIC));
        // Asset typefaces are read only when a row first asks for them, and the result is then
        // cached in the TextFontRes. If the file cannot be read, getTypeface returns null and
        // leaves its cache empty, so the read is tried again on the next draw.
        fonts.add(TextFontRes.fromAsset("ExtraLight", "fonts/ExtraLight.ttf"));
        fonts.add(TextFontRes.fromAsset("Serif Condensed", "fonts/SerifCondensed.ttf"));
        fonts.add(TextFontRes.fromAsset("Serif Condensed Bold", "fonts/SerifCondensedBold.ttf"));
        fonts.add(TextFontRes.fromAsset("Serif Condensed Italic", "fonts/SerifCondensedItalic.ttf"));
        fonts.add(TextFontRes.fromAsset("Mono Oblique", "fonts/MonoOblique.ttf"));
        fonts.add(TextFontRes.fromAsset("Mono Bold Oblique", "fonts/MonoBoldOblique.ttf"));
        // Entries are found only by index. Inserting or removing a line here shifts every later
        // position, and so changes which font any stored position picks.
        fonts.add(TextFontRes.fromSystem("Sans Bold", "sans-serif", Typeface.BOLD));
        fonts.add(TextFontRes.fromSystem("Condensed", "sans-serif-condensed", Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Condensed Bold", "sans-serif-condensed", Typeface.BOLD));
        fonts.add(TextFontRes.fromSystem("Light", "sans-serif-light", Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Thin", "sans-serif-thin", Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Medium", "sans-serif-medium", Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Casual", "casual", Typeface.NORMAL));
        fonts.add(TextFontRes.fromSystem("Cursive", "cursive", Typeface.NORMAL));
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position. An id therefore moves with the entry if the list order ever
        // changes.
        return position;
    }

    /**
     * Typed form of getItem. Like getItem, it throws IndexOutOfBoundsException for a position
     * outside 0 to getCount()-1.
     */
    public TextFontRes getRes(int position) {
        return fonts.get(position);
    }

    /**
     * Marks the font at the position as the chosen one; -1 marks none.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Redraws the visible rows, so the old selected row loses its colour and the new one gains
        // it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this method returns is a TextView, so a recycled convertView can be cast
        // without a check.
        TextView nameView = (TextView) convertView;
        if (nameView == null) {
            nameView = new TextView(context);
            // Converts 10 dp to pixels for the current screen; for example, a density of 2.0 gives
            // 20 px. The cast to int drops any fraction.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            nameView.setPadding(padding, padding, padding, padding);
            nameView.setGravity(Gravity.CENTER_VERTICAL);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // The parent is a list view, so the row needs AbsListView layout params. It fills the
            // list's width and takes the height its text needs.
            nameView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The text, typeface and colour are set on every call, not only for new views. A recycled
        // view still carries the previous row's values.
        TextFontRes res = fonts.get(position);
        nameView.setText(res.getName());
        nameView.setTypeface(res.getTypeface(context));
        // Both colours are fully opaque. Writing the colour in both branches stops a recycled row
        // from keeping the selected colour.
        nameView.setTextColor(position == selectedIndex ? 0xFF23BCC9 : 0xFFFFFFFF);
        return nameView;
    }
}
