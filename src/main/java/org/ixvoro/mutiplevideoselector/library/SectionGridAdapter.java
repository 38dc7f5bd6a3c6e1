package org.ixvoro.mutiplevideoselector.library;

import android.view.View;
import android.view.ViewGroup;

import org.norratec.photoselectorforvideo.library.GroupListAdapter;

/**
 * Sectioned list adapter under the group/child names of this library: a group is a section with a
 * header row (getGroupView) and getChildType(group) child rows (getChildView).
 */
public abstract class SectionGridAdapter extends GroupListAdapter {

    /** Child at index of the group. */
    public abstract Object getChildCount(int group, int index);

    public abstract long getChildId(int group, int child);

    public abstract View getGroupView(int group, View convertView, ViewGroup parent);

    public abstract int getGroupCount();

    /** Number of child rows of the group. */
    public abstract int getChildType(int group);

    public abstract View getChildView(int group, int child, View convertView, ViewGroup parent);

    @Override
    public Object getItem(int section, int position) {
        return getChildCount(section, position);
    }

    @Override
    public long getItemId(int section, int position) {
        return getChildId(section, position);
    }

    @Override
    public int getSectionCount() {
        return getGroupCount();
    }

    @Override
    public int getCountForSection(int section) {
        return getChildType(section);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        return getChildView(section, position, convertView, parent);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return getGroupView(section, convertView, parent);
    }
}
