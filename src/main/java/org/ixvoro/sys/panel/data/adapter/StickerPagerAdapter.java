/*
 * Turns sticker types into pages of a fragment pager. A StickerTypeOperation, created lazily,
 * supplies the page count, each page's type and its title. getItem builds a StickerGridFragment
 * for that type and hands it the stored listener. Only the most recently built fragment is
 * remembered, so release frees that fragment's grid adapter alone.
 */
package org.ixvoro.sys.panel.data.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.ixvoro.sys.panel.data.StickerSource;
import org.ixvoro.sys.panel.grid.StickerGridFragment;
import org.ixvoro.sys.sticker.enumoperations.StickerTypeOperation;

public class StickerPagerAdapter extends FragmentPagerAdapter implements StickerSource {

    StickerGridFragment.OnStickerSelectedListener listener;
    StickerTypeOperation stickerOperation;
    StickerGridFragment currentFragment;

    private Context context;

    public StickerPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context = context;
    }

    public void refreshPages() {

    }

    public void prepareAdapter() {

    }

    public void setListener(StickerGridFragment.OnStickerSelectedListener l) {
        listener = l;
        prepareAdapter();
        refreshPages();
    }

    @Override
    public int getCount() {
        // Each of these methods creates the operation on first use, so the pager may call any of
        // them first.
        if (null == stickerOperation) {
            stickerOperation = new StickerTypeOperation(context);
        }
        return stickerOperation.getTypeCount();
    }

    @Override
    public Fragment getItem(int position) {
        if (null == stickerOperation) {
            stickerOperation = new StickerTypeOperation(context);
        }
        StickerTypeOperation.StickerType type = stickerOperation.getStickerType(position);
        // Overwrites currentFragment, so pages built earlier are no longer tracked here.
        currentFragment = new StickerGridFragment(type);
        // The listener is read when the fragment is built, so setListener only reaches fragments
        // created after it.
        currentFragment.setOnStickerSelectedListener(listener);
        return currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (null == stickerOperation) {
            stickerOperation = new StickerTypeOperation(context);
        }
        return stickerOperation.getTypeName(position);
    }

    public void release() {
        if (null != currentFragment) {
            currentFragment.releaseAdapter();
        }
    }

}
