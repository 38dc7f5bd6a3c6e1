package beauty.musicvideo.videoeditor.powermusic.res;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.ui.OnlineMusicGroupFragment;

/**
 * Pages the online music groups: each album name becomes one tab and one OnlineMusicGroupFragment
 * built with the group id at the same index. setAlbums replaces both arrays and asks the pager to
 * rebuild. The download-state listener set here is handed to each fragment when it is created.
 */
public class OnlineMusicPagerAdapter extends FragmentStatePagerAdapter {
    private String[] mAlbums;
    private Context mContext;
    private int[] groupIds;
    private MusicListAdapter.MusicDownLoadStateListener musicDownLoadStateListener;

    public OnlineMusicPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = context;
    }

    /**
     * The page count comes from mAlbums alone, so groupIds needs at least as many entries, or
     * getItem fails on the later positions.
     */
    public int getCount() {
        String[] albums = this.mAlbums;
        if (albums == null) {
            return 0;
        }
        return albums.length;
    }

    /**
     * A fragment only gets the listener that is set when it is created; changing the listener
     * later does not reach existing pages.
     */
    public Fragment getItem(int position) {
        if (this.mAlbums == null || this.groupIds == null) {
            return null;
        }
        OnlineMusicGroupFragment newInstance = OnlineMusicGroupFragment.newInstance(this.mAlbums[position], this.groupIds[position]);
        newInstance.setDownloadStateListener(this.musicDownLoadStateListener);
        return newInstance;
    }

    public CharSequence getPageTitle(int position) {
        String[] albums = this.mAlbums;
        if (albums == null) {
            return "";
        }
        return albums[position];
    }

    /**
     * Builds a tab view with normal and selected labels. Position
     * 1 starts out selected.
     */
    public View getTabCustomView(int position, ViewGroup viewGroup) {
        // Stays null when there is no context, so callers get no tab view.
        View view = null;
        if (this.mContext != null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.music_online_tab_view, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
            TextView textView = (TextView) view.findViewById(R.id.tab_txt);
            TextView selectedTextView = (TextView) view.findViewById(R.id.tab_txt_select);
            // Both labels get the same title, and only visibility decides which one shows, so
            // selecting a tab only needs their visibility swapped.
            textView.setText(getPageTitle(position));
            selectedTextView.setText(getPageTitle(position));
            selectedTextView.setVisibility(View.INVISIBLE);
            if (position == 1) {
                textView.setVisibility(View.INVISIBLE);
                selectedTextView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
                selectedTextView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * The two arrays are matched by index, so albums[i] must be the name for groupIds[i].
     */
    public void setAlbums(String[] albums, int[] groupIds) {
        this.mAlbums = albums;
        this.groupIds = groupIds;
        notifyDataSetChanged();
    }

    public void setMusicDownLoadStateListener(MusicListAdapter.MusicDownLoadStateListener musicDownLoadStateListener) {
        this.musicDownLoadStateListener = musicDownLoadStateListener;
    }
}
