/*
 * Shows one music group as an expandable list, lets the user preview and trim a track, and returns
 * the choice to the hosting activity. onViewCreated wires the adapter and starts a loader. Its
 * cursor comes from the device MediaStore for the "Local" group and from the OnlineMusic table for
 * any other group, and onLoadFinished hands it to the adapter. Adapter callbacks then drive one
 * shared AudioPlayer: opening an item prepares it, cut-range callbacks seek or pause it, and the
 * add button packs file, title, item and range into the activity's intent and finishes with
 * RESULT_OK. The host must be an OnlineMusicLibraryActivity, because its progress dialog is shown
 * in onCreate and dismissed on load.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.AudioPlayer;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseCursorLoader;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseHelper;
import beauty.musicvideo.videoeditor.powermusic.db.SyncSignal;
import beauty.musicvideo.videoeditor.powermusic.res.MusicListAdapter;
import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.MusicExpandableListView;
import beauty.musicvideo.videoeditor.powermusic.view.MusicPlayAnimationView;

import org.ixvoro.sys.marker.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineMusicGroupFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
		MusicListAdapter.OnMusicItemListener {

	protected MusicExpandableListView listView;
	private MusicListAdapter adapter;
	private SQLiteOpenHelper dbHelper;
	/**
	 * One animation view shared by all rows; onMusicItemOpen moves it into the opened row and
	 * onMusicItemClose detaches it.
	 */
	private MusicPlayAnimationView playAnimationView;
	/**
	 * Title and path of the most recently opened item, read by onMusicAddBtnClick.
	 */
	private String musicTitle;
	private String filePath;
	/**
	 * Trim range in the same unit as musicDuration; onMusicAddBtnClick treats an endTime of 0 as
	 * no range and substitutes the item's duration.
	 */
	private int startTime = 0;
	private int endTime = 0;
	private int musicDuration = 0;
	private AudioPlayer player;
	/**
	 * List position of the expanded item, or -1 when none is open.
	 */
	private int openPosition = -1;

	/**
	 * Creates the helper on first use; synchronized so concurrent first calls build only one.
	 */
	private synchronized SQLiteOpenHelper getDbHelper() {
		if (this.dbHelper == null) {
			this.dbHelper = createDbHelper();
		}
		return this.dbHelper;
	}

	@Override
	public void onCutFinished() {
		// Acts as a play/pause toggle once trimming ends: pauses if playing, otherwise restarts
		// only if a track has been prepared.
		if (player.isPlaying()) {
			player.pause();
		} else if (player.isPrepared()) {
			player.replay();
		}
	}

	// 再次点击当前展开的条目，使其收起
	public void reclickOpenItem() {
		try {
			if (listView != null && openPosition != -1) {
				// Any exception is printed and ignored so that onPause still completes.
				listView.performItemClick(null, openPosition, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overridable source of the helper that getDbHelper caches and initAdapter hands to the
	 * adapter.
	 */
	protected SQLiteOpenHelper createDbHelper() {
		return DatabaseHelper.getInstance(getContext().getApplicationContext());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((OnlineMusicLibraryActivity) getActivity()).showProgressDialog();
		player = new AudioPlayer();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String response = getArguments().getString("group_name");
		// Local group: device audio flagged as music and longer than 5000 ms, with both values
		// passed as selection arguments.
		if (response.equals("Local")) {
			List<String> typeList = new ArrayList<>();
			typeList.add("1");
			typeList.add("5000");
			String[] selectionArgsList = typeList.toArray(new String[typeList.size()]);
			return new CursorLoader(getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, localProjection,
					"((" + MediaStore.Audio.Media.IS_MUSIC + " = ?) AND (" + MediaStore.Audio.Media.DURATION + " > ?))", selectionArgsList, null);
		} else {
			// Any other group: rows of the OnlineMusic table with this group_id, ordered by
			// sort_num, with the SyncSignal URI handed to DatabaseCursorLoader.
			int commpanyId = getArguments().getInt("group_id");
			String selectionArgs[] = {commpanyId + ""};
			String selection = "( group_id = ? )";
			return new DatabaseCursorLoader(getContext(), "OnlineMusic", onlineProjection, selection, selectionArgs,
					null, "sort_num", SyncSignal.SYNC_SIGNAL_URI, DatabaseHelper.getInstance(getContext().getApplicationContext()));
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// A new animation view is made with each view and reused by every row until the view is
		// recreated.
		View view = View.inflate(getContext(), R.layout.fragment_music_pager, null);
		playAnimationView = new MusicPlayAnimationView(getContext());
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.release();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the adapter when the view is torn down; the player lives on until onDestroy
		// releases it.
		listView.setAdapter(null);
	}

	@Override
	public void onMusicAddBtnClick(int position) {
		// Reuses the activity's launch intent as the result. filePath and musicTitle come from the
		// last opened item, while musicRes comes from the clicked position.
		Intent musicIntent = getActivity().getIntent();
		MusicRes musicRes = adapter.getItem(position);
		musicIntent.putExtra("filePath", filePath);
		musicIntent.putExtra("musicTitle", musicTitle);
		musicIntent.putExtra("musicRes", musicRes);
		musicIntent.putExtra("startTime", startTime);
		// An endTime of 0, as before any item is opened, is replaced by the clicked item's
		// duration.
		if (endTime == 0) {
			endTime = musicRes.getMusicDuration();
		}
		musicIntent.putExtra("endTime", endTime);
		if (player != null && player.isPlaying()) {
			player.release();
		}
		finishWithResult(musicIntent);
	}

	@Override
	public void onMusicDownBtnClick(int position) {
	}

	@Override
	public void onMusicItemClose(int position) {
		// Marks nothing open, removes the shared animation view from whatever row holds it and
		// stops playback.
		openPosition = -1;
		ViewGroup group = (ViewGroup) playAnimationView.getParent();
		if (group != null) {
			group.removeView(playAnimationView);
		}
		if (player.isPlaying()) {
			player.stop();
		}
	}

	@Override
	public void onMusicItemOpen(int position, String title, String data, int duration, ViewGroup playAnimation) {
		openPosition = position;
		musicTitle = title;
		filePath = data;
		// Opening an item resets the range to the full duration.
		startTime = 0;
		endTime = duration;
		musicDuration = duration;
		// Adds the animation view only if this row lacks it; a view can have just one parent, so
		// it is first removed from the previous row.
		if (playAnimation != null && playAnimation.indexOfChild(playAnimationView) < 0) {
			FrameLayout.LayoutParams playAnimationViewParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			playAnimationViewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			playAnimationViewParams.leftMargin = ScreenUtils.dpToPx(getContext(), 5);
			playAnimationViewParams.topMargin = ScreenUtils.dpToPx(getContext(), 3);

			ViewGroup playAnimationViewGroup = (ViewGroup) playAnimationView.getParent();
			if (playAnimationViewGroup != null) {
				playAnimationViewGroup.removeView(playAnimationView);
			}
			playAnimation.addView(playAnimationView, playAnimationViewParams);
		}
		// Prepares the new file over its whole duration from 0, then calls scheduleLoop; trimming
		// later narrows this range with seekWithEnd.
		player.prepare(getContext(), data, false, 0, duration);
		player.scheduleLoop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Collapses the open item whenever the page pauses, including when setUserVisibleHint
		// reports it hidden.
		reclickOpenItem();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = view.findViewById(R.id.list_view);
		// The listener only hides the keyboard and lets the list handle the touch.
		listView.setOnTouchListener(new OnlineMusicTouchListener(this));
		adapter = new MusicListAdapter(getContext());
		// downloadStateListener is read only here, so setDownloadStateListener must be called
		// before the view is created for it to reach the adapter.
		adapter.setMusicDownLoadStateListener(downloadStateListener);
		initAdapter(adapter);
		adapter.setOnMusicItemListener(this);
		listView.setAdapter(adapter);
		// The group id doubles as loader id in the activity's LoaderManager, so each group page
		// keeps its own loader.
		LoaderManager.getInstance(getActivity()).initLoader(getArguments().getInt("group_id"), null, this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			onResume();
		} else {
			onPause();
		}
	}

	/**
	 * onCreateLoader picks the data source by the name, and the id selects rows and also serves as
	 * loader id.
	 */
	public static OnlineMusicGroupFragment newInstance(String name, int commpanyId) {
		OnlineMusicGroupFragment fragment = new OnlineMusicGroupFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("group_id", commpanyId);
		bundle.putString("group_name", name);
		fragment.setArguments(bundle);
		return fragment;
	}

	protected void initAdapter(MusicListAdapter adapter) {
		adapter.setSQLiteOpenHelper(getDbHelper());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (adapter != null) {
			// The adapter is null until onViewCreated; the dialog is dismissed on every load
			// either way.
			adapter.changeCursor(data);
		}
		((OnlineMusicLibraryActivity) getActivity()).dismissProgressDialog();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the cursor so the adapter no longer refers to it after the loader resets.
		adapter.changeCursor(null);
	}

	/**
	 * Columns read from the OnlineMusic table; the local query asks MediaStore for the matching
	 * columns in localProjection.
	 */
	static final String[] onlineProjection = {
			"music_id", "title", "_data", "artist", "duration", "url", "image", "sort_num", "down_status"};

	static final String[] localProjection = {
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.IS_MUSIC
	};

	@Override
	public void onCutRangeChanged(int headRange, int closeRange, boolean isMoving) {
		// While a handle moves, converts its 0 to 100 percentage into a position. Example:
		// musicDuration 200000, headRange 25 and closeRange 75 give startTime 50000 and endTime
		// 150000. On release the player pauses.
		if (isMoving) {

			startTime = headRange * musicDuration / 100;

			endTime = closeRange * musicDuration / 100;

			player.seekWithEnd(startTime, endTime);
		} else {
			player.pause();
		}
	}

	/**
	 * Returns the result to whichever activity started the host, then closes the host.
	 */
	protected void finishWithResult(Intent result) {
		getActivity().setResult(Activity.RESULT_OK, result);
		getActivity().finish();
	}

	/**
	 * Passed to the adapter in onViewCreated.
	 */
	private MusicListAdapter.MusicDownLoadStateListener downloadStateListener;

	public void setDownloadStateListener(MusicListAdapter.MusicDownLoadStateListener downloadStateListener) {
		this.downloadStateListener = downloadStateListener;
	}
}
