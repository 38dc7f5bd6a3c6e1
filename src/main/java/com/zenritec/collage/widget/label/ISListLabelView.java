package com.zenritec.collage.widget.label;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenritec.collage.R;

import org.ixvoro.instatextview.labelview.ListLabelView;
import org.ixvoro.instatextview.textview.InstaTextView;
import org.ixvoro.instatextview.textview.ShowTextStickerView;

/**
 * The label list of the collage's text tool: the list of the text library with its three tabs
 * kept in step with the pages, a back button that returns to the text on the collage, and an
 * optional button that goes back and starts a new text at once.
 */
public class ISListLabelView extends ListLabelView {
    View containerView;
    View firstTab;
    View secondTab;
    View thirdTab;
    ViewPager viewPager;
    ShowTextStickerView surfaceView;
    InstaTextView instaTextView;

    public ISListLabelView(Context context) {
        super(context);
        // rootView must already be set by the superclass constructor, which runs before this line.
        containerView = rootView;
        viewPager = (ViewPager) containerView.findViewById(R.id.label_view_pager);
        // The page listener lets swiping and the tabs stay in step.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        firstTab = containerView.findViewById(R.id.btn_label_new_year);
        firstTab.setOnClickListener(new FirstTabClickListener(this));
        secondTab = containerView.findViewById(R.id.btn_label_love);
        secondTab.setOnClickListener(new SecondTabClickListener(this));
        thirdTab = containerView.findViewById(R.id.btn_label_label);
        thirdTab.setOnClickListener(new ThirdTabClickListener(this));
        containerView.findViewById(R.id.button_back).setOnClickListener(new TextStickerClickListener(this));
        // This button may be absent from the layout, so it is wired only when found.
        View newText = containerView.findViewById(R.id.button_label_ok);
        if (newText != null) {
            newText.setOnClickListener(new BackButtonClickListener(this));
        }
    }

    /**
     * Clears all three tabs so that exactly one can be selected after. The constructor must have
     * run first, or the tab fields are null.
     */
    void clearTabSelection() {
        firstTab.setSelected(false);
        secondTab.setSelected(false);
        thirdTab.setSelected(false);
    }

    @Override
    public void setInstaTextView(InstaTextView instaTextView) {
        // The superclass gets the view too; the copy here is for this class's own listeners.
        super.setInstaTextView(instaTextView);
        this.instaTextView = instaTextView;
    }

    @Override
    public void setShowTextStickerView(ShowTextStickerView showTextStickerView) {
        super.setShowTextStickerView(showTextStickerView);
        this.surfaceView = showTextStickerView;
    }
}
