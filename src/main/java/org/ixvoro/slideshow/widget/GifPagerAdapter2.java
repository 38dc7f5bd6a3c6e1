/*
 * Pages through GIF groups, with one GifGroupFragment per title. setGroupTitles replaces the title
 * array and calls notifyDataSetChanged so the pager recounts its pages. Until titles are set, the
 * pager reports zero pages.
 */
package org.ixvoro.slideshow.widget;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.ixvoro.useless.ISlideShowWidget;

public class GifPagerAdapter2 extends FragmentPagerAdapter implements ISlideShowWidget {

    private String[] groupTitles;

    @Override
    public void prepareWidget() {

    }

    @Override
    public void startWidget() {

    }

    @Override
    public void releaseWidget() {

    }

    public GifPagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    public void setGroupTitles(String[] titles) {
        groupTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groupTitles == null ? 0 : groupTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (groupTitles == null) {
            return null;
        }
        // The page title is passed to newInstance as the group name for that page.
        return GifGroupFragment.newInstance(groupTitles[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end falls back to the superclass title instead of indexing out of
        // bounds.
        if (groupTitles == null || position >= groupTitles.length) {
            return super.getPageTitle(position);
        }
        return groupTitles[position];
    }
}
