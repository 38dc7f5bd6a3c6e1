package org.ixvoro.sys.label.edit;

import org.ixvoro.instatextview.labelview.LabelDrawerFactory;
import org.ixvoro.sys.text.TextDrawer;

/**
 * A label style of {@link LabelDrawerSet}: the label of the same position in the label lists of
 * {@link LabelDrawerFactory}, which holds the same icons and fonts in the same order.
 */
class LabelStyleFactory implements LabelDrawerSet.DrawerFactory {
    final LabelDrawerSet owner;
    private final int index;
    /**
     * Built on the first create() and reused afterwards; each style factory holds its own.
     */
    private LabelDrawerFactory labels;

    LabelStyleFactory(LabelDrawerSet owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public TextDrawer create() {
        if (labels == null) {
            labels = new LabelDrawerFactory(owner.context);
        }
        // The index must lie inside LabelDrawerFactory's lists.
        return labels.getDrawer(index);
    }
}
