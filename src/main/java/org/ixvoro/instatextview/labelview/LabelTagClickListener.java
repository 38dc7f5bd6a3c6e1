/*
 * Opens the edit view for the label whose provider number is stored as the clicked view's tag,
 * reaching the factory and list view through the adapter.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;

class LabelTagClickListener implements View.OnClickListener {
    final LabelPagerAdapter adapter;

    LabelTagClickListener(LabelPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // A null or non-Integer tag, or a number with no provider, throws here or in
            // getDrawer; the catch only prints the trace, so the click shows nothing.
            int tag = (Integer) view.getTag();
            adapter.listLabelView.showLabel(adapter.labelFactory.getDrawer(tag));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
