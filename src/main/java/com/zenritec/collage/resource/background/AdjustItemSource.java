/*
 * Supplies a fixed list of five adjustment entries, each a localized label from string resources
 * paired with one adjustment mode. The list is filled once in the constructor and afterwards only
 * read through the index-based source methods, which a list adapter can use to show the entries.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;

import com.zenritec.collage.R;
import com.zenritec.collage.widget.collage.ViewTemplateAdjust.ADJUST_MODE;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.manager.ImageResSource;

public class AdjustItemSource implements ImageResSource {

    List<AdjustItem> items = new ArrayList<AdjustItem>();
    Context context;

    public AdjustItemSource(Context context) {
        this.context = context;
        addDefaultItems();
    }

    @Override
    public AdjustItem getItem(int index) {
        // An empty list yields null instead of failing; a non-empty list still throws from
        // List.get when the index is outside 0..size-1.
        if (null != items && items.size() > 0) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    private void addDefaultItems() {
        // The add order is the display order: outer, inner, corner, shadow and scale at indexes 0
        // through 4.
        AdjustItem ai = createItem(context.getString(R.string.bordersbar_outer), ADJUST_MODE.OUTER);
        items.add(ai);

        ai = createItem(context.getString(R.string.bordersbar_inner), ADJUST_MODE.INNER);
        items.add(ai);

        ai = createItem(context.getString(R.string.bordersbar_corner), ADJUST_MODE.CORNER);
        items.add(ai);

        ai = createItem(context.getString(R.string.basic_shadow), ADJUST_MODE.SHADOW);
        items.add(ai);

        ai = createItem(context.getString(R.string.bordersbar_scale), ADJUST_MODE.SCALE);
        items.add(ai);

    }

    private AdjustItem createItem(String name, ADJUST_MODE mode) {

        AdjustItem ait = new AdjustItem();
        ait.setName(name);
        ait.setAdjustMode(mode);

        return ait;
    }

}
