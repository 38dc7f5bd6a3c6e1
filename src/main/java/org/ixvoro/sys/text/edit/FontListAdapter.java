/*
 * Shows the available typefaces as a two-column grid, where each cell renders the same sample text
 * in one typeface. Row counts and cell contents are derived from the typeface list fetched at
 * construction. Each cell's tag holds its typeface index, which the click listener reads to apply
 * that typeface to the bound text view and record it in the view's text drawer. The listener then
 * updates the selection, and the redraw that follows recolors the chosen cell. setTextView must be
 * called before any cell can be clicked.
 */
package org.ixvoro.sys.text.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.ixvoro.sys.apps.AppNameResolver;
import org.ixvoro.sys.text.R;
import org.ixvoro.sys.text.font.FontManager;

public class FontListAdapter extends BaseAdapter implements EditComponent {

    private Context context;
    /**
     * Fetched once in the constructor; rows and cells are built from this list.
     */
    private List<Typeface> typefaces;
    /**
     * The same text appears in every cell, so cells differ only by typeface.
     */
    private String sampleText;
    /**
     * Index into typefaces, not a row position; getView compares it against each cell's typeface
     * index.
     */
    private int selectedIndex = 0;
    /**
     * Dereferenced by FontClickListener, so it must be set before the first click.
     */
    private TextFixedView textView;

    /**
     * ViewHolder that serves for re-use item views in {@code FontListAdapter}'s
     * {@link android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)}
     * method.
     */
    private static class FontViewHolder {
        public TextView firstView;

        public TextView secondView;
    }

    public FontListAdapter(final Context context) {
        this.context = context;
        typefaces = FontManager.getTypefaces();
        final String appName = AppNameResolver.resolveAppName(context.getPackageName());
        sampleText = appName;

        initViews();
        initData();
    }

    /**
     * notifyDataSetChanged makes the list call getView again, so the highlight moves to the new
     * cell.
     */
    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows hold two typefaces each, so this rounds up: 5 typefaces give 2 + 1 = 3 rows, and
        // the last row fills only its left cell.
        final int count = typefaces.size();
        return count % 2 == 0 ? count / 2 : count / 2 + 1;
    }

    @Override
    public Object getItem(final int i) {
        // The row position itself stands in as the item.
        return i;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    /**
     * Will create new item view if {@code convertView == null}, otherwise item view will be re-used.
     * Each row shows two typefaces.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup) {

        TextView tView1 = null;
        TextView tView2 = null;
        View view = convertView;

        // A recycled row already carries its holder in its tag, so it is inflated and looked up
        // only on first use.
        if (null == view) {
            final LayoutInflater mInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.b_systext_text_font_item_view, null);
            final LinearLayout ll = (LinearLayout)view;

            tView1 = (TextView)ll.findViewById(R.id.font_name1);
            tView2 = (TextView)ll.findViewById(R.id.font_name2);

            final FontViewHolder holder = new FontViewHolder();
            holder.firstView = tView1;
            holder.secondView = tView2;

            view.setTag(holder);
        } else {
            final FontViewHolder holder = (FontViewHolder)view.getTag();
            tView1 = holder.firstView;
            tView2 = holder.secondView;
        }

        // Row p shows typeface 2p on the left and 2p + 1 on the right; row 2 shows typefaces 4 and
        // 5.
        int index = 2 * position;
        if (typefaces.size() > index) {
            tView1.setText(sampleText);
            tView1.setTypeface(typefaces.get(index));
            // The click listener reads this tag back as the typeface index.
            tView1.setTag(index);
            tView1.setOnClickListener(new FontClickListener());

        }

        index++;
        if (typefaces.size() > index) {
            tView2.setText(sampleText);
            tView2.setTypeface(typefaces.get(index));
            tView2.setTag(index);
            tView2.setOnClickListener(new FontClickListener());

        }
        final int selectedIndex = this.selectedIndex;

        // After the increment, index is the right cell's typeface and index - 1 is the left's;
        // with row 2 and selection 4, the left cell is highlighted. Every branch sets both colors,
        // because reused rows may still carry a highlight from another position.
        if (selectedIndex == index - 1) {
            tView1.setTextColor(Color.rgb(0x23, 0xbc, 0xc9));
            tView2.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (selectedIndex == index) {
            tView1.setTextColor(context.getResources().getColor(R.color.text_color));
            tView2.setTextColor(Color.rgb(0x23, 0xbc, 0xc9));
        } else {
            tView1.setTextColor(context.getResources().getColor(R.color.text_color));
            tView2.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        return view;
    }

    private class FontClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            // The tag was set to the typeface index in getView.
            final int index = (int)(view.getTag());

            textView.setTextTypeface(FontManager.getTypefaces().get(index));
            textView.getTextDrawer().setTypefaceIndex(index);
            setSelectedIndex(index);
        }
    }

    public void setTextView(final TextFixedView textView) {
        this.textView = textView;
    }

    public void initViews() {
    }

    public void initData() {
    }
}
