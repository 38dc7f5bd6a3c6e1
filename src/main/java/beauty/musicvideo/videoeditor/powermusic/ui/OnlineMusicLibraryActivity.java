/*
 * Presents online music as album tabs in a ViewPager, plus a search result list, and returns the
 * chosen track with a trim range to the caller. onCreate builds the toolbar, pager, tabs and list,
 * then starts loader 0. With no arguments the loader queries album groups, and SearchTextWatcher
 * restarts it with a search_str bundle to query matching titles instead. onLoadFinished either
 * feeds search rows to the list adapter or, on the first album load, builds the tab titles and
 * selects tab 1. A track returns through onMusicAddBtnClick or from DownloadedMusicListActivity
 * via request code 24, and both paths end with RESULT_OK and finish. The package-visible fields
 * searching, searchParent, musicListView and currentTab are shared with the listener classes.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.AudioPlayer;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseCursorLoader;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseHelper;
import beauty.musicvideo.videoeditor.powermusic.db.SyncSignal;
import beauty.musicvideo.videoeditor.powermusic.res.MusicListAdapter;
import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.res.OnlineMusicPagerAdapter;
import beauty.musicvideo.videoeditor.powermusic.view.MusicExpandableListView;
import beauty.musicvideo.videoeditor.powermusic.view.MusicPlayAnimationView;

import com.google.android.material.tabs.TabLayout;

import org.ixvoro.sys.marker.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the online music library for users to choose from
 *
 */
public class OnlineMusicLibraryActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, MusicListAdapter.OnMusicItemListener {
    /**
     * MusicListView
     */
    protected MusicExpandableListView musicListView;
    /**
     * MusicListAdapter
     */
    private MusicListAdapter adapter;
    /**
     * PagerAdapter
     */
    private OnlineMusicPagerAdapter pagerAdapter;
    /**
     * Music download state listener
     */
    private MusicListAdapter.MusicDownLoadStateListener downloadStateListener;

    /**
     * Holds the search result list; it is hidden in setupLibraryViews and toggled by
     * SearchTextWatcher.
     */
    FrameLayout searchParent;
    /**
     * First Loader
     */
    private boolean firstLoad = true;
    /**
     * Set by SearchTextWatcher while the search text is non-empty; onLoadFinished reads it to
     * decide whether the cursor holds title rows or album groups.
     */
    boolean searching = false;
    /**
     * Music Tab View
     */
    private TabLayout tabLayout;
    /**
     * Search View
     */
    private EditText searchView;
    /*
     * CutTime
     */
    private int startTime = 0;
    /**
     * Cut range end, set to the full duration when a row opens and rescaled in onCutRangeChanged;
     * it stays 0 if no row was ever opened.
     */
    private int endTime = 0;
    /**
     * Music's Duration
     */
    private int duration = 0;
    /**
     * Music Player Helper Class
     */
    private AudioPlayer playerController;
    /**
     * A single animation view that is moved into whichever row is currently open.
     */
    private MusicPlayAnimationView playAnimationView;

    /**
     * Music Resource column
     */
    static final String[] musicColumns = new String[]{"music_id",
            "title", "_data",
            "artist", "duration",
            "url", "image",
            "sort_num", "down_status"};

    /**
     * Starts at 1, matching the tab selected on the first album load, and is updated by
     * LibraryPageChangeListener.
     */
    int currentTab = 1;

    /**
     * Sets the activity title as a side effect and then returns it.
     */
    protected CharSequence getTitleText() {
        setTitle(R.string.online_music_title);

        return getTitle();
    }

    /**
     * The adapter is kept in a field because onLoadFinished and onLoaderReset use it.
     * downloadStateListener must already be set here, which onCreate arranges before
     * setupLibraryViews runs.
     */
    protected PagerAdapter createPagerAdapter() {
        pagerAdapter = new OnlineMusicPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.setMusicDownLoadStateListener(downloadStateListener);
        return pagerAdapter;
    }

    /**
     * Returns null here, so the adapters get no download listener unless a subclass overrides this
     * method.
     */
    public MusicListAdapter.MusicDownLoadStateListener createDownloadStateListener() {
        return null;
    }

    protected void initDownloadStateListener() {
        downloadStateListener = createDownloadStateListener();
    }

    /**
     * Must run after setContentView, since every view is looked up by id. It also assigns
     * tabLayout, pagerAdapter, adapter and musicListView, which later callbacks dereference.
     */
    protected void setupLibraryViews() {
        // get the top toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle(getTitleText());
        toolbar.setNavigationOnClickListener(new LibraryBackClickListener(this));
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(createPagerAdapter());
        viewpager.setOffscreenPageLimit(2);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewpager);

        // Hands TabLayout.MODE_FIXED to setTabMode through onPageSelected. onCreate later calls
        // onPageSelected(0), which TabLayout treats as MODE_SCROLLABLE, so that mode is the one
        // left in effect.
        onPageSelected(TabLayout.MODE_FIXED);
        viewpager.addOnPageChangeListener(new LibraryPageChangeListener(this));
        searchParent = (FrameLayout) findViewById(R.id.search_parent);
        // The search area stays hidden until SearchTextWatcher sees non-empty text.
        searchParent.setVisibility(View.GONE);
        musicListView = (MusicExpandableListView) findViewById(R.id.list_view);
        adapter = new MusicListAdapter(this);
        adapter.setMusicDownLoadStateListener(downloadStateListener);
        setAdapterDbHelper(adapter);
        adapter.setOnMusicItemListener(this);
        musicListView.setAdapter(adapter);
    }

    @Override
    public void onCutFinished() {
        // Toggles playback when the cut finishes: pause if playing, replay if prepared, otherwise
        // do nothing.
        if (playerController.isPlaying()) {
            playerController.pause();
        } else if (playerController.isPrepared()) {
            playerController.replay();
        }
    }

    /**
     * Passes its argument straight to setTabMode. The pager listener does not call it; that
     * listener updates currentTab instead.
     */
    protected void onPageSelected(int position) {
        tabLayout.setTabMode(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 24 is the request code OpenDownloadedMusicListener uses to start
            // DownloadedMusicListActivity.
            case 24:
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        // The returned intent already carries the downloaded screen's extras.
                        // musicRes and the cut range are put again, with a missing range read as
                        // 0, and the range is also copied into this activity's fields. The same
                        // intent then becomes this activity's result.
                        data.putExtra("musicRes",
                                (MusicRes) data.getSerializableExtra("musicRes"));
                        startTime = data.getIntExtra("startTime", 0);
                        data.putExtra("startTime", startTime);
                        endTime = data.getIntExtra("endTime", 0);
                        data.putExtra("endTime", endTime);
                        setResult(RESULT_OK, data);
                        if (!OnlineMusicLibraryActivity.this.isFinishing()) {
                            OnlineMusicLibraryActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setupLibraryViews so that createPagerAdapter and the list adapter
        // receive the listener.
        initDownloadStateListener();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_newmusic_library);
        setupLibraryViews();
        onPageSelected(0);

        // Dismissed by the first onLoadFinished that is not in search mode.
        showProgressDialog();

        // Set up the Loader Manager
        LoaderManager.getInstance(this).initLoader(0, null, this);
        // Opens the downloaded-music screen for a result under request code 24.
        findViewById(R.id.music_lib_downloaded).setOnClickListener(new OpenDownloadedMusicListener(this));
        searchView = (EditText) findViewById(R.id.search_view);
        // Each edit of the search field restarts loader 0 through SearchTextWatcher.
        searchView.addTextChangedListener(new SearchTextWatcher(this));

        // A done or enter action from the keyboard only hides the keyboard.
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this));
        playAnimationView = new MusicPlayAnimationView(this);

        // Created here and released in onDestroy; the item callbacks use it after a row is opened.
        playerController = new AudioPlayer();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        // A null bundle selects the album-group query, and a bundle carrying search_str selects
        // the title search. Both use loader id 0, so restarting the loader swaps one query for the
        // other.
        if (arg1 == null) {
            // Album groups
            String where = "(music_id > ?)";
            List<String> argsList = new ArrayList<String>();
            argsList.add("0");
            String whereArgs[] = argsList
                    .toArray(new String[argsList.size()]);

            // Projects only group_id and group_name, the two columns onLoadFinished reads to build
            // the tab titles.
            DatabaseCursorLoader loader = new DatabaseCursorLoader(this,
                    "OnlineMusic", new String[]{
                    "group_id", "group_name"},
                    where, whereArgs, "group_id",
                    "group_sort_num", SyncSignal.SYNC_SIGNAL_URI,
                    DatabaseHelper.getInstance(getApplicationContext()));
            return loader;
        } else {
            // Search Text in Online Music

            List<String> argsList = new ArrayList<String>();
            String where = "((music_id > ?) AND (title LIKE ?))";
            argsList.add("0");
            String search_str = arg1.getString("search_str");
            // Wraps the text for a substring LIKE match, so "rock" becomes "%rock%"; the text is
            // bound as an argument rather than spliced into the SQL.
            String likeS = "%" + search_str + "%";
            argsList.add(likeS);

            // Search rows use the full track projection and are ordered by title.
            DatabaseCursorLoader loader = new DatabaseCursorLoader(this,
                    "OnlineMusic", musicColumns, where,
                    argsList.toArray(new String[argsList.size()]),
                    null, "title", SyncSignal.SYNC_SIGNAL_URI,
                    DatabaseHelper.getInstance(getApplicationContext()));
            return loader;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player after the framework teardown in super.onDestroy.
        playerController.release();
        musicListView.setAdapter(null);
    }

    /**
     * Set the adapter. database Helper of adapter Music data.
     */
    protected void setAdapterDbHelper(MusicListAdapter adapter2) {
        // Unlike DownloadedMusicListActivity, the shared DatabaseHelper instance is fetched
        // directly, with no lazy field.
        adapter2.setSQLiteOpenHelper(DatabaseHelper
                .getInstance(getApplicationContext()));
    }

    @Override
    public void onMusicAddBtnClick(int position) {
        try {
            // The launching intent is reused as the result. Unlike the downloaded screen, it
            // carries only musicRes and the cut range, with no filePath or title.
            Intent data = getIntent();
            data.putExtra("musicRes", adapter.getItem(position));
            data.putExtra("startTime", startTime);
            data.putExtra("endTime", endTime);
            setResult(RESULT_OK, data);
            if (!OnlineMusicLibraryActivity.this.isFinishing()) {
                OnlineMusicLibraryActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMusicItemOpen(int position, String musicTitle,
                                String filePath, int duration, ViewGroup parent) {
        // A freshly opened row starts with the whole track as its cut range.
        this.startTime = 0;
        this.endTime = duration;
        this.duration = duration;
        // The animation is added only if this row does not already hold it. It is detached from
        // any previous row first, because a view can have only one parent.
        if (null != parent && parent.indexOfChild(playAnimationView) < 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            params.leftMargin = ScreenUtils.dpToPx(this, 5.0F);
            params.topMargin = ScreenUtils.dpToPx(this, 3.0F);

            ViewGroup vParent = (ViewGroup) playAnimationView.getParent();
            if (vParent != null) {
                vParent.removeView(playAnimationView);
            }

            parent.addView(playAnimationView, params);
        }
        // Prepares the file for the range 0 to duration before scheduleLoop runs.
        playerController.prepare(this, filePath, false, 0, duration);
        playerController.scheduleLoop();
    }

    @Override
    public void onMusicItemClose(int position) {
        // Removes the animation from whatever row holds it. The player is stopped only if it is
        // currently playing.
        ViewGroup vParent = (ViewGroup) playAnimationView.getParent();
        if (vParent != null) {
            vParent.removeView(playAnimationView);
        }
        if (playerController.isPlaying()) {
            playerController.stop();
        }
    }

    @Override
    public void onLoadFinished(
            Loader<Cursor> loader, Cursor data) {
        try {
            // The searching flag, not the loader, decides how the cursor is read: title rows go to
            // the list adapter, and anything else is treated as album groups.
            if (searching) {
                // If is Searching results
                if (adapter != null) {
                    adapter.changeCursor(data);
                }
            } else {
                // First time to load

                if (firstLoad) {
                    ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
                    // On the first load the pager is moved to page 1. albums[0] is the Local entry
                    // prepended below, so index 1 is the first loaded group.
                    vp.setCurrentItem(1);
                    firstLoad = false;
                    // Both stay null when the cursor is null, closed or empty, and are passed to
                    // setAlbums as null.
                    String[] albums = null;
                    int[] albumIds = null;

                    // MusicRes Album
                    if (data != null && !data.isClosed() && data.getCount() > 0) {
                        // The arrays hold one more slot than there are rows, because index 0 is
                        // the fixed Local entry with id 1001. For example, three group rows give
                        // arrays of four: Local, then the groups in cursor order.
                        albums = new String[data.getCount() + 1];
                        albumIds = new int[data.getCount() + 1];
                        albums[0] = "Local";
                        albumIds[0] = 1001;
                        if (data.moveToFirst()) {
                            for (int i = 0; i < data.getCount(); i++) {
                                albums[i + 1] = data.getString(data
                                        .getColumnIndex("group_name"));
                                albumIds[i + 1] = data.getInt(data
                                        .getColumnIndex("group_id"));
                                data.moveToNext();
                            }
                        }
                    }
                    pagerAdapter.setAlbums(albums, albumIds);
                    // Each tab receives its custom view from the pager adapter once the album
                    // titles are known.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabCustomView(i, tabLayout));
                    }
                    // Added only on the first album load, since firstLoad is cleared above, so
                    // later reloads do not stack more tab listeners.
                    tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
                    tabLayout.getTabAt(1).select();
                } else {
                    // Later album reloads, such as after the search text is cleared, reselect the
                    // tab the user last had open.
                    tabLayout.getTabAt(currentTab).select();
                }

                // The progress dialog is dismissed only on album loads; search results leave it
                // untouched.
                dismissProgressDialog();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onLoaderReset(
            Loader<Cursor> loader) {
        if (adapter != null) {
            adapter.changeCursor(null);
        }
        // Clears the album titles along with the list cursor when the loader is reset.
        pagerAdapter.setAlbums(null, null);
    }

    @Override
    public void onCutRangeChanged(int start, int end, boolean fromUser) {
        if (fromUser) {

            // start and end are percentages of duration, multiplied before the division by 100:
            // duration 240000 with start 10 and end 50 gives 24000 and 120000.
            startTime = start * duration / 100;
            endTime = end * duration / 100;
            playerController.seekWithEnd(startTime, endTime);
        } else {
            // A range change not made by the user pauses playback and keeps the previous range.
            playerController.pause();
        }
    }

    @Override
    public void onMusicDownBtnClick(int position) {
    }

}
