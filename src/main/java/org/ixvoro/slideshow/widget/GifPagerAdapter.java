/*
 * Supplies the two GIF picker pages with their tab titles. Position 0 is a GifListFragment in load
 * mode 0, and every other position is a GifLibraryFragment. Each fragment is kept in a field when
 * it is created, so callers can reach the list page through getGifFragment.
 */
package org.ixvoro.slideshow.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import beauty.musicvideo.videoeditor.powermusic.R;

import org.ixvoro.slideshow.gif.GifLibraryFragment;
import org.ixvoro.useless.ISlideShowWidget;

public class GifPagerAdapter extends FragmentPagerAdapter implements ISlideShowWidget {
    boolean fromHome = false;
    private GifListFragment gifFragment;
    private GifLibraryFragment historyFragment;
    private final Context context;

    public GifPagerAdapter(Context context, FragmentManager fm, boolean isFromHome) {
        super(fm);
        this.context = context;
        fromHome = isFromHome;
    }

    public GifListFragment getGifFragment() {
        // Null until the pager has asked for page 0.
        return gifFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The history page gets the flag under the "is_fromhome" key, while page 0 gets it through
        // newInstance under "is_from_home".
        bundle.putBoolean("is_fromhome", fromHome);

        switch (position) {
            case 0:
                gifFragment = GifListFragment.newInstance(0, fromHome);
                return gifFragment;
            default:
                historyFragment =(GifLibraryFragment) Fragment.instantiate(context,GifLibraryFragment.class.getName());
                historyFragment.setArguments(bundle);
                return historyFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.gif_library);
            case 1:
                return context.getResources().getString(R.string.gif_recently);
        }
        // Positions other than 0 and 1 fall back to the base class title.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void startWidget() {

    }

    @Override
    public void prepareWidget() {

    }

    @Override
    public void releaseWidget() {

    }

}
