/*
 * Flattens sections into one list: section s fills 1 + getCountForSection(s) rows, with its header
 * first. Every position lookup walks the sections from the start, so getView, getItem and
 * isSectionHeader each take time linear in the section count. Headers get their own view type and
 * are disabled, so ListView recycles header rows and item rows separately and headers cannot be
 * clicked.
 */
package org.norratec.photoselectorforvideo.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter made of sections: each section is a header row followed by its item rows. Positions
 * of the list count headers and items together, section after section; subclasses answer per
 * section and per position inside the section.
 */
public abstract class GroupListAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds its header row to its items: sections of 2 and 3 items give 3 + 4
            // = 7.
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    /**
     * Section that holds the list position, or -1 past the end.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            // With sections of 2 and 3 items, positions 0 to 2 belong to section 0 and positions 3
            // to 6 to section 1; position 7 falls through to -1.
            if (position >= start && position < end) {
                return section;
            }
            start = end;
        }
        return -1;
    }

    /**
     * Position of the row inside its section: -1 for the header, 0 for the first item.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (position >= start && position < end) {
                // Subtracts the header row. In that example position 4 gives 4 - 3 - 1 = 0, the
                // first item of section 1, and position 3 gives -1, its header.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        // The section check keeps positions past the end, where both lookups return -1, from
        // counting as headers.
        return getSectionForPosition(position) >= 0 && getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public Object getItem(int position) {
        // Headers and positions past the end have no item.
        if (isSectionHeader(position) || getSectionForPosition(position) < 0) {
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both TYPE_ITEM and TYPE_HEADER, since getItemViewType returns only 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row, which is what turns the
        // headers off.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }
}
