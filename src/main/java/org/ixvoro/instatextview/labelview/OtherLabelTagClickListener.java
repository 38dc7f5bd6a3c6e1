/*
 * Same click handling as LabelTagClickListener but reached through OtherLabelAdapter: the view's
 * Integer tag picks the factory label that opens in the edit view.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;

class OtherLabelTagClickListener implements View.OnClickListener {
    final OtherLabelAdapter owner;

    OtherLabelTagClickListener(OtherLabelAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            // Tag errors and numbers with no provider are only printed as a trace.
            int tag = (Integer) view.getTag();
            owner.listLabelView.showLabel(owner.labelFactory.getDrawer(tag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
