/*
 * Feeds a ViewPager with one BackgroundGridFragment per page. The page count comes from the group
 * source of the given type. Each fragment receives its position, the type and the shared selection
 * listener. Call setSelectionListener before pages are created, since a fragment gets the listener
 * only when getItem builds it.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BackgroundPagerAdapter extends FragmentPagerAdapter {

    BackgroundSource pageSource;
    protected Context context;
    protected int type = 0;
    BackgroundGridFragment currentFragment;
    BackgroundGridFragment.OnBackgroundSelectedListener listener;

    public BackgroundPagerAdapter(FragmentManager fm, Context context, int type) {
        super(fm);
        this.context = context;
        this.type = type;
    }

    public void setSelectionListener(BackgroundGridFragment.OnBackgroundSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The source is created on first use by whichever of these methods the pager calls first.
        if (pageSource == null)
            pageSource = new BackgroundSource(context, type);
        return pageSource.getPageCount();
    }

    @Override
    public Fragment getItem(int posititon) {
        if (pageSource == null)
            pageSource = new BackgroundSource(context, type);
        // FragmentPagerAdapter calls getItem only for pages it has not yet created, so
        // currentFragment is the most recently built page, not necessarily the one on screen.
        currentFragment = new BackgroundGridFragment();
        currentFragment.setPageArgs(posititon, type);
        currentFragment.setListener(listener);
        return currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (pageSource == null)
            pageSource = new BackgroundSource(context, type);
        return pageSource.getTitle(position);
    }

    /**
     * Releases the bitmaps of that last-built fragment only.
     */
    public void releaseCurrentFragment() {
        if (currentFragment != null)
            currentFragment.releaseAdapter();
    }

}
