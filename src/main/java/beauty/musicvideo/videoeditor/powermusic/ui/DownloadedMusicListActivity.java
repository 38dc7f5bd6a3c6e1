/*
 * Lists OnlineMusic rows whose down_status is "0". The user can open a track to preview it with an
 * inline playing animation, trim a start and end range, and return the choice to the caller. A
 * loader fills the MusicListAdapter cursor and hides the progress dialog shown in onCreate. The
 * adapter calls back into the item open, close, cut-range and add methods. Opening an item records
 * its position, title, path and a full-length cut range, which the add button then places into the
 * result intent before finishing with RESULT_OK. The AudioPlayer is created in onCreate and
 * released in onDestroy.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.AudioPlayer;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseCursorLoader;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseHelper;
import beauty.musicvideo.videoeditor.powermusic.db.SyncSignal;
import beauty.musicvideo.videoeditor.powermusic.res.MusicListAdapter;
import beauty.musicvideo.videoeditor.powermusic.view.MusicExpandableListView;
import beauty.musicvideo.videoeditor.powermusic.view.MusicPlayAnimationView;

import org.ixvoro.sys.marker.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadedMusicListActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, MusicListAdapter.OnMusicItemListener {

    /**
     * MusicListView
     */
    protected MusicExpandableListView musicListView;

    /**
     * MusicListAdapter
     */
    private MusicListAdapter adapter;
    /*
     * End Time of Cut
     */
    private int endTime = 0;
    /**
     * Music's Duration
     */
    private int duration = 0;
    /**
     * Currently playing Position
     */
    private int playingPosition = -1;
    /**
     * Currently playing MusicTitle
     */
    private String musicTitle;
    /**
     * Currently playing file path
     */
    private String filePath;
    /**
     * Music Player Helper Class
     */
    private AudioPlayer playerController;
    /**
     * Music download state listener
     */
    private MusicListAdapter.MusicDownLoadStateListener downloadStateListener;

    /**
     * Created lazily by getDbHelper; a subclass can supply a different helper by overriding
     * createDbHelper.
     */
    private SQLiteOpenHelper dbHelper;

    private MusicPlayAnimationView playAnimationView;

    /*
     * Start Time of Cut
     */
    private int startTime = 0;
    /**
     * Projection for the downloaded-tracks query built in onCreateLoader.
     */
    static final String[] musicColumns = new String[]{
            "music_id", "title",
            "_data", "artist",
            "duration", "url",
            "image", "sort_num",
            "down_status"
    };

    /**
     * Synchronized lazy initialisation, so concurrent callers receive the single helper that
     * createDbHelper returned first.
     */
    private synchronized SQLiteOpenHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = createDbHelper();
        }
        return dbHelper;
    }

    /**
     * Simulates a click on the currently open row so the list reacts as if the user tapped it. It
     * does nothing when no row is open (playingPosition is -1) or the list view does not exist
     * yet.
     */
    public void performPlayingItemClick() {
        if (musicListView != null && playingPosition != -1) {
            musicListView.performItemClick(null, playingPosition, 0);
        }
    }

    protected SQLiteOpenHelper createDbHelper() {
        return DatabaseHelper.getInstance(getApplicationContext());
    }

    protected void finishWithResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onMusicDownBtnClick(int position) {
    }

    /**
     * Toggles playback when the cut finishes: a playing track is paused, a prepared but idle one
     * is replayed, and an unprepared player is left alone.
     */
    @Override
    public void onCutFinished() {
        if (playerController.isPlaying()) {
            playerController.pause();
        } else if (playerController.isPrepared()) {
            playerController.replay();
        }
    }

    @Override
    public void onBackPressed() {
        // Guards against calling finish twice, for example when the close button and the system
        // back key fire close together.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_downloaded);

        // Stays visible until onLoadFinished delivers the first cursor.
        showProgressDialog();

        playerController = new AudioPlayer();

        playAnimationView = new MusicPlayAnimationView(this);

        musicListView = (MusicExpandableListView) findViewById(R.id.list_view);
        // Any touch on the list hides the soft keyboard.
        musicListView.setOnTouchListener(new DownloadedMusicTouchListener(this));

        // Set up the resource adapter
        adapter = new MusicListAdapter(this);
        adapter.setMusicDownLoadStateListener(downloadStateListener);
        // Hands the adapter the lazily created database helper.
        setAdapterDbHelper(adapter);
        adapter.setOnMusicItemListener(DownloadedMusicListActivity.this);
        musicListView.setAdapter(adapter);

        // Init resource Loader
        LoaderManager
                .getInstance(DownloadedMusicListActivity.this).initLoader(100, null,
                DownloadedMusicListActivity.this);

        // Close button
        findViewById(R.id.iv_close)
                .setOnClickListener(new DownloadedMusicBackListener(this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Download
        String DOWNLOADED = "0";

        // Parameterised selection; its single placeholder is bound to "0", which this query treats
        // as the downloaded state.
        String where_root = "( down_status = ? )";

        List<String> argsList = new ArrayList<String>();
        argsList.add(DOWNLOADED);
        String whereArgs[] = argsList
                .toArray(new String[argsList.size()]);

        // Rows from OnlineMusic are ordered by sort_num.
        DatabaseCursorLoader loader = new DatabaseCursorLoader(this,
                "OnlineMusic", musicColumns, where_root,
                whereArgs, null, "sort_num",
                SyncSignal.SYNC_SIGNAL_URI,
                DatabaseHelper.getInstance(getApplicationContext()));
        return loader;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player after the framework teardown in super.onDestroy.
        playerController.release();
        // Detaching the adapter unbinds the list from the cursor-backed adapter when the screen
        // goes away.
        musicListView.setAdapter(null);
    }

    /**
     * Set the adapter for music of resource ,database helper
     *
     * @param adapter2 {@link MusicListAdapter}
     */
    protected void setAdapterDbHelper(MusicListAdapter adapter2) {
        adapter2.setSQLiteOpenHelper(getDbHelper());
    }

    @Override
    public void onMusicAddBtnClick(int position) {
        // The launching intent is reused as the result, so any extras it arrived with travel back
        // alongside filePath, musicTitle, the row item and the cut range.
        Intent data = getIntent();
        data.putExtra("filePath", filePath);
        data.putExtra("musicTitle", musicTitle);
        data.putExtra("musicRes", adapter.getItem(position));
        data.putExtra("startTime", startTime);
        data.putExtra("endTime", endTime);

        finishWithResult(data);
    }

    @Override
    public void onMusicItemOpen(int position, String musicTitle,
                                String filePath, int duration, ViewGroup parent) {
        // Remembered so that performPlayingItemClick and onMusicAddBtnClick can act on this row
        // later.
        playingPosition = position;
        this.musicTitle = musicTitle;
        this.filePath = filePath;
        // A freshly opened item starts with the full track as cut range.
        this.startTime = 0;
        // endTime and duration both start at the track length, so adding without trimming returns
        // the range 0 to duration.
        this.endTime = duration;
        this.duration = duration;

        // 添加动画效果
        if (null != parent && parent.indexOfChild(playAnimationView) < 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            params.leftMargin = ScreenUtils.dpToPx(this, 5.0F);
            params.topMargin = ScreenUtils.dpToPx(this, 3.0F);

            // A view can have only one parent, so the animation is removed from the previously
            // opened row before Android allows it to be added here.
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
        // Resetting to -1 turns performPlayingItemClick into a no-op until another row opens.
        playingPosition = -1;

        // 去除动画效果
        ViewGroup vParent = (ViewGroup) playAnimationView.getParent();
        if (vParent != null) {
            vParent.removeView(playAnimationView);
        }
        // The player is stopped only if it is playing; a paused or merely prepared player keeps
        // its state.
        if (playerController.isPlaying()) {
            playerController.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clicks the open row as the activity leaves the foreground; this does nothing if no row
        // is open.
        performPlayingItemClick();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadFinished(
            Loader<Cursor> loader, Cursor data) {
        if (adapter != null) {
            adapter.changeCursor(data);
        }
        // Runs on every load, including reloads; dismissing an already hidden dialog has no
        // effect.
        dismissProgressDialog();
    }

    @Override
    public void onLoaderReset(
            Loader<Cursor> loader) {
        adapter.changeCursor(null);
    }

    @Override
    public void onCutRangeChanged(int start, int end, boolean fromUser) {
        if (fromUser) {
            startTime = start * duration / 100;
            endTime = end * duration / 100;
            playerController.seekWithEnd(startTime, endTime);
        } else {
            // A range change not made by the user pauses playback and leaves the stored range
            // unchanged.
            playerController.pause();
        }
    }

}
