package org.ixvoro.instatextview.labelview;

import android.view.View;

/**
 * The label pages of {@link ListLabelView3}.
 */
public class OtherLabelAdapter extends LabelPagerAdapter {
    final ListLabelView3 listLabelView;

    public OtherLabelAdapter(ListLabelView3 listLabelView) {
        // The second argument is null.
        super(listLabelView.getContext(), null);
        this.listLabelView = listLabelView;
    }

    /**
     * Each tag click goes to a listener that holds only this adapter, and through it
     * listLabelView.
     */
    @Override
    protected View.OnClickListener createTagClickListener() {
        return new OtherLabelTagClickListener(this);
    }
}
