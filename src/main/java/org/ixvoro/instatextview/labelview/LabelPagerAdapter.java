package org.ixvoro.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;

import org.ixvoro.instatextview.utils.PanelButtons;

/**
 * The three pages of the label list (new year, love, label), each a column of label previews drawn
 * with the typed text when there is one. A tap on a preview shows that label in the label editor.
 */
public class LabelPagerAdapter extends PagerAdapter {
    /**
     * The label positions of each page, in {@link LabelDrawerFactory} order.
     */
    static final int[][] PAGES = {
            {0, 1, 3, 4, 5, 6, 14, 17},
            {2, 7, 9, 13, 15, 18, 20},
            {8, 10, 11, 12, 16, 19},
    };

    final ListLabelView listLabelView;
    final LabelDrawerFactory labelFactory;
    private final Context context;
    private final LinearLayout[] pages = new LinearLayout[PAGES.length];

    public LabelPagerAdapter(ListLabelView listLabelView) {
        this(listLabelView.getContext(), listLabelView);
    }

    LabelPagerAdapter(Context context, ListLabelView listLabelView) {
        this.context = context;
        this.listLabelView = listLabelView;
        this.labelFactory = new LabelDrawerFactory(context);
    }

    /**
     * Listener of a preview tap; the preview's tag is its label position.
     */
    protected View.OnClickListener createTagClickListener() {
        return new LabelTagClickListener(this);
    }

    /**
     * The labels take this text from now on; null or empty keeps each label's own text.
     */
    public void setLabelText(String text) {
        labelFactory.setLabelText(text);
        fillPages();
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the scroll view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        // The column is kept so a later text change can redraw this page in place.
        pages[position] = column;
        fillPage(position);
        container.addView(scroll);
        return scroll;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        clearPage(position);
        // Cleared pages are set to null so fillPages and clearPage skip pages the pager doesn't
        // hold.
        pages[position] = null;
        container.removeView((View) object);
    }

    private void fillPages() {
        for (int i = 0; i < pages.length; i++) {
            fillPage(i);
        }
    }

    private void fillPage(int position) {
        LinearLayout column = pages[position];
        if (column == null) {
            return;
        }
        // Old previews and their bitmaps are freed before new ones are made.
        clearPage(position);
        int pad = PanelButtons.dp(context, 10);
        for (int index : PAGES[position]) {
            ImageView preview = new ImageView(context);
            preview.setAdjustViewBounds(true);
            preview.setPadding(pad, pad, pad, pad);
            preview.setImageBitmap(labelFactory.getDrawer(index).createBitmap(pad));
            // The tag holds the label position, which the click listener reads.
            preview.setTag(index);
            preview.setOnClickListener(createTagClickListener());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            column.addView(preview, lp);
        }
    }

    private void clearPage(int position) {
        LinearLayout column = pages[position];
        if (column == null) {
            return;
        }
        for (int i = 0; i < column.getChildCount(); i++) {
            Drawable d = ((ImageView) column.getChildAt(i)).getDrawable();
            ((ImageView) column.getChildAt(i)).setImageBitmap(null);
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
        }
        column.removeAllViews();
    }

    /**
     * The list is shown: the previews are drawn again, with the current text.
     */
    public void onShow() {
        fillPages();
    }

    /**
     * The list is hidden: the previews' bitmaps are freed.
     */
    public void onHide() {
        for (int i = 0; i < pages.length; i++) {
            clearPage(i);
        }
    }
}
