/*
 * Two-method interface implemented by ListLabelView3 and LockViewPager.
 */
package org.ixvoro.instatextview.labelview;

public interface LabelViewMarker {
    LabelViewMarker getSelf();

    void getOther();
}
