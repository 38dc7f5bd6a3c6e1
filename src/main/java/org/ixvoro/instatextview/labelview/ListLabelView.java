/*
 * Hosts the label picker: init inflates a layout with a ViewPager fed by LabelPagerAdapter, a back
 * button and three tab buttons, each wired to its own listener. Visibility changes are forwarded
 * to the adapter so it learns when the picker is shown or hidden. showLabel hides the picker and
 * hands the chosen TextDrawer to the EditLabelView, which has to be set beforehand. The text
 * drawer and add flag are held for other classes to read; setTextDrawer also passes the drawer's
 * text to the adapter.
 */
package org.ixvoro.instatextview.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.textview.InstaTextView;
import org.ixvoro.instatextview.textview.ShowTextStickerView;
import org.ixvoro.sys.text.TextDrawer;

public class ListLabelView extends FrameLayout implements LabelViewMarker {
    View loveButton;
    View newYearButton;
    protected View rootView;
    protected EditLabelView editLabelView;
    protected ShowTextStickerView showTextStickerView;
    protected InstaTextView instaTextView;
    ViewPager viewPager;
    View labelButton;
    private LabelPagerAdapter adapter;
    private TextDrawer textDrawer;
    /**
     * Starts as true until setAddFlag changes it.
     */
    private boolean addFlag = true;

    public ListLabelView(Context context) {
        super(context);
        init();
    }

    public ListLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditLabelView getEditLabelView() {
        return editLabelView;
    }

    public void setEditLabelView(EditLabelView editLabelView) {
        this.editLabelView = editLabelView;
    }

    public InstaTextView getInstaTextView() {
        return instaTextView;
    }

    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    public ShowTextStickerView getShowTextStickerView() {
        return showTextStickerView;
    }

    public void setShowTextStickerView(ShowTextStickerView showTextStickerView) {
        this.showTextStickerView = showTextStickerView;
    }

    @Override
    public LabelViewMarker getSelf() {
        return null;
    }

    @Override
    public void getOther() {

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The adapter is assigned in init; the check covers any call made before that.
        if (adapter != null) {
            // GONE matches neither branch, so the adapter is not told when the view is made GONE.
            if (visibility == VISIBLE) {
                adapter.onShow();
            } else if (visibility == INVISIBLE) {
                adapter.onHide();
            }
        }
    }

    /**
     * Does nothing unless both editLabelView and drawer are set; hiding first runs adapter.onHide
     * before editing starts.
     */
    public void showLabel(TextDrawer drawer) {
        if (editLabelView != null && drawer != null) {
            this.setVisibility(INVISIBLE);
            editLabelView.editLabel(drawer);
        }
    }

    /**
     * Clears all three tab buttons; needs init to have run, or the button fields are still null.
     */
    final void deselectAll() {
        newYearButton.setSelected(false);
        loveButton.setSelected(false);
        labelButton.setSelected(false);
    }
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then attached by addView at the end of init.
        rootView = inflater.inflate(R.layout.b_text_list_label_view, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.label_view_pager);
        this.adapter = new LabelPagerAdapter(this);
        viewPager.setAdapter(this.adapter);
        // Page changes, the back button and each tab get their own listener object, all holding
        // this view.
        viewPager.setOnPageChangeListener(new ListLabelPageListener(this));
        rootView.findViewById(R.id.button_back).setOnClickListener(new ListLabelBackListener(this));

        newYearButton = rootView.findViewById(R.id.btn_label_new_year);
        newYearButton.setOnClickListener(new ListLabelNewYearTabListener(this));

        loveButton = rootView.findViewById(R.id.btn_label_love);
        loveButton.setOnClickListener(new ListLabelLoveTabListener(this));

         labelButton = rootView.findViewById(R.id.btn_label_label);
        labelButton.setOnClickListener(new ListLabelLabelTabListener(this));

        // The new-year tab starts selected.
        newYearButton.setSelected(true);

        this.addView(rootView);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so it is not passed on to views beneath this one.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * The text the labels take: the labels are drawn with the drawer's text.
     */
    public void setTextDrawer(TextDrawer textDrawer) {
        this.textDrawer = textDrawer;
        if (adapter != null) {
            // A null drawer clears the label text, so labels fall back to their own text.
            adapter.setLabelText(textDrawer == null ? null : textDrawer.getText());
        }
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    /**
     * True: a chosen label is added as a new one; false: it takes the place of the text drawer's.
     */
    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }

    public boolean isAddFlag() {
        return addFlag;
    }
}
