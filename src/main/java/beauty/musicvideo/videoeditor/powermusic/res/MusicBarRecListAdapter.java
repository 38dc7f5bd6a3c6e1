/*
 * Shows a horizontal bar of music items backed by a database cursor, with an optional extra item
 * for an online selection, and tracks each item's download state. Rows are turned into cached
 * MusicRes objects on first request. Each view holder observes the nested broadcast receiver.
 * Progress broadcasts update the database, then reach every registered holder on the main thread
 * one second later. A holder acts only on events whose url matches its own item. Clicks either
 * start a download service or select the item and spin its icon.
 */
package beauty.musicvideo.videoeditor.powermusic.res;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseManager;
import beauty.musicvideo.videoeditor.powermusic.db.Md5Utils;
import beauty.musicvideo.videoeditor.powermusic.db.SyncSignal;
import beauty.musicvideo.videoeditor.powermusic.view.RoundProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import org.ixvoro.sys.marker.ScreenUtils;

public class MusicBarRecListAdapter extends RecyclerView.Adapter {
	/**
	 * One receiver and observable per adapter; holders register with it as they are bound and must
	 * be removed through onViewDetachedFromWindow.
	 */
	private final UpdateBroadcastReceiver mReceiver = new UpdateBroadcastReceiver();
	Context mContext;
	private OnMusicItemSelectListener mOnMusicItemSelectListener;
	private SQLiteOpenHelper mSQLiteOpenHelper;
	private Cursor mCursor;
	/**
	 * Lazily filled cache, one slot per cursor row. Selection compares MusicRes objects by
	 * identity, so the same cached object must be returned for a row.
	 */
	private MusicRes[] mResArray;
	private MusicRes mSelRes = null;
	/**
	 * Position of the item last drawn as selected, so a new click can rebind it and stop its
	 * animation; -1 means none.
	 */
	private int mSelPos = 0;
	MusicRes onlineSelRes = null;
	/**
	 * While true, the item count is one larger and position localRes holds onlineSelRes instead of
	 * a cursor row.
	 */
	boolean isSelOnline = false;

	/**
	 * Fixed position of the online selection; positions 0 and 1 stay cursor rows 0 and 1.
	 */
	final int localRes = 2;
	private MusicListAdapter.MusicDownLoadStateListener musicDownLoadStateListener;

	public MusicBarRecListAdapter(Context context) {
		this.mContext = context;
		mReceiver.setContext(mContext);
	}

	/**
	 * Selects the online item and inserts it at position localRes; null is ignored and the
	 * selection stays as it was.
	 */
	public void addOnlineSelRes(MusicRes res) {
		if (res == null)
			return;
		try {
			onlineSelRes = res;
			mSelRes = onlineSelRes;
			mSelPos = localRes;
			isSelOnline = true;
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike swapCursor, closes the replaced cursor; passing the current cursor closes nothing
	 * because swapCursor returns null then.
	 */
	public void changeCursor(Cursor cursor) {
		final Cursor oldCursor = swapCursor(cursor);
		if (oldCursor != null) {
			oldCursor.close();
		}
	}

	// With an online selection, position localRes shows that selection and later cursor rows shift down by one.
	public MusicRes getItem(final int position) {
		if (isSelOnline) {
			if (position < localRes) {
				if (mResArray != null && position < mResArray.length && mResArray[position] != null)
					return mResArray[position];
				if (mCursor != null && !mCursor.isClosed() && position < mCursor.getCount() && mCursor.moveToPosition(position)) {
					final MusicRes res = new MusicRes();
					res.setMusicId(mCursor.getInt(mCursor.getColumnIndex("music_id")));
					res.setMusicName(mCursor.getString(mCursor.getColumnIndex("title")));
					res.setMusicAuthor(mCursor.getString(mCursor.getColumnIndex("artist")));
					res.setMusicDuration(mCursor.getInt(mCursor.getColumnIndex("duration")));
					res.setMusicPath(mCursor.getString(mCursor.getColumnIndex("_data")));
					res.setMusicUrl(mCursor.getString(mCursor.getColumnIndex("url")));
					// Rows read before the online slot are tagged ASSERT, rows after it ONLINE,
					// and rows with no online item LOCAL_SD.
					res.setType(MusicRes.MusicType.ASSERT);
					res.setMusicAlbum(mCursor.getString(mCursor.getColumnIndex("image")));
					res.setSort_num(mCursor.getInt(mCursor.getColumnIndex("sort_num")));
					// A cursor without a down_status column is treated as status 0, the state in
					// which a click selects the item.
					if (mCursor.getColumnIndex("down_status") == -1) {
						res.setMusicDownStatus(0);
					} else {
						res.setMusicDownStatus(mCursor.getInt(mCursor.getColumnIndex("down_status")));
					}
					// Storing the object keeps later calls for this row returning the same
					// instance.
					mResArray[position] = res;
					return res;
				}
			} else if (position == localRes) {
				return onlineSelRes;
			} else if (position > localRes) {
				if (mResArray != null && (position <= mResArray.length) && (mResArray[position - 1] != null)) {
					return mResArray[position - 1];
				}
				// With the online item present, position 5 reads cursor row 4 and caches it in
				// slot 4.
				if (mCursor != null && !mCursor.isClosed() && (position <= mCursor.getCount()) && mCursor.moveToPosition(position - 1)) {
					final MusicRes res = new MusicRes();
					res.setMusicId(mCursor.getInt(mCursor.getColumnIndex("music_id")));
					res.setMusicName(mCursor.getString(mCursor.getColumnIndex("title")));
					res.setMusicAuthor(mCursor.getString(mCursor.getColumnIndex("artist")));
					res.setMusicDuration(mCursor.getInt(mCursor.getColumnIndex("duration")));
					res.setMusicPath(mCursor.getString(mCursor.getColumnIndex("_data")));
					res.setMusicUrl(mCursor.getString(mCursor.getColumnIndex("url")));
					res.setType(MusicRes.MusicType.ONLINE);
					res.setMusicAlbum(mCursor.getString(mCursor.getColumnIndex("image")));
					res.setSort_num(mCursor.getInt(mCursor.getColumnIndex("sort_num")));
					if (mCursor.getColumnIndex("down_status") == -1) {
						res.setMusicDownStatus(0);
					} else {
						res.setMusicDownStatus(mCursor.getInt(mCursor.getColumnIndex("down_status")));
					}
					mResArray[position - 1] = res;
					return res;
				}
			}
		} else {
			// Without an online item, adapter positions equal cursor rows one to one.
			if (null != mResArray && position < mResArray.length && mResArray[position] != null)
				return mResArray[position];
			if (mCursor != null && !mCursor.isClosed() && position < mCursor.getCount() && mCursor.moveToPosition(position)) {
				final MusicRes res = new MusicRes();
				res.setMusicId(mCursor.getInt(mCursor.getColumnIndex("music_id")));
				res.setMusicName(mCursor.getString(mCursor.getColumnIndex("title")));
				res.setMusicAuthor(mCursor.getString(mCursor.getColumnIndex("artist")));
				res.setMusicDuration(mCursor.getInt(mCursor.getColumnIndex("duration")));
				res.setMusicPath(mCursor.getString(mCursor.getColumnIndex("_data")));
				res.setMusicUrl(mCursor.getString(mCursor.getColumnIndex("url")));
				res.setType(MusicRes.MusicType.LOCAL_SD);
				res.setMusicAlbum(mCursor.getString(mCursor.getColumnIndex("image")));
				res.setSort_num(mCursor.getInt(mCursor.getColumnIndex("sort_num")));
				if (mCursor.getColumnIndex("down_status") == -1) {
					res.setMusicDownStatus(0);
				} else {
					res.setMusicDownStatus(mCursor.getInt(mCursor.getColumnIndex("down_status")));
				}
				mResArray[position] = res;
				return res;
			}
		}
		return null;
	}

	@Override
	public int getItemCount() {
		// No cursor means an empty bar, even when an online item is set.
		if (null != mCursor) {
			if (isSelOnline)
				return mCursor.getCount() + 1;
			else
				return mCursor.getCount();
		}
		return 0;
	}

	public MusicRes getSelRes() {
		return mSelRes;
	}

	/**
	 * Registers the progress receiver on the application-wide local broadcast manager; pair each
	 * call with onDetachedFromAdapterView so the receiver is not registered twice.
	 */
	public void onAttachedToAdapterView(RecyclerView parent) {
		final IntentFilter filter = new IntentFilter("norratec.intent.action.UPDATE_PROGRESS");
		if (null != mContext) {
			LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(mReceiver, filter);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof MusicBarItemViewHolder) {
			MusicBarItemViewHolder holder = (MusicBarItemViewHolder) viewHolder;
			holder.setData(position);
			// Registering on every bind is harmless because java.util.Observable.addObserver skips
			// an observer it already holds.
			onViewAttachedToWindow(holder);

		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the layout's root parameters are not applied; the holder
		// sets the size of item_bar itself.
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_musicbar_item, null);
		MusicBarItemViewHolder holder = new MusicBarItemViewHolder(convertView);

		return holder;
	}

	public void onDetachedFromAdapterView(RecyclerView parent) {

		if (null != mContext) {
			LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(mReceiver);
		}

	}

	 /**
	  * Receiving broadcasts depends on this call; a holder that is never registered gets no
	  * progress updates.
	  */
	 public void onViewAttachedToWindow(MusicBarItemViewHolder holder) {
		 mReceiver.registerObserver(holder);
	 }

	public void onViewDetachedFromWindow(MusicBarItemViewHolder holder) {
		mReceiver.unRegisterObserver(holder);
	}

	/**
	 * Clears the online item and any selection, shrinking the count by one.
	 */
	public void removeOnlineSelRes() {
		try {
			isSelOnline = false;
			onlineSelRes = null;
			mSelRes = null;
			mSelPos = -1;
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMusicDownLoadStateListener(MusicListAdapter.MusicDownLoadStateListener listener) {
		this.musicDownLoadStateListener = listener;
	}

	public void setOnMusicItemSelectListener(OnMusicItemSelectListener mOnMusicItemSelectListener) {
		this.mOnMusicItemSelectListener = mOnMusicItemSelectListener;
	}

	/**
	 * Same state change as addOnlineSelRes but without a refresh, so the caller must trigger one,
	 * for example by setting a cursor.
	 */
	public void setReInitSelRes(MusicRes res) {
		if (res == null) {
			return;
		}
		try {
			onlineSelRes = res;
			mSelRes = onlineSelRes;
			mSelPos = localRes;
			isSelOnline = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The receiver needs this helper before any success broadcast arrives, since it opens the
	 * database with it.
	 */
	public void setSQLiteOpenHelper(SQLiteOpenHelper dbHelper) {
		mSQLiteOpenHelper = dbHelper;
		mReceiver.setSQLiteOpenHelper(dbHelper);
	}

	/**
	 * Returns the old cursor without closing it, leaving that to the caller.
	 */
	public Cursor swapCursor(Cursor cursor) {
		if (mCursor == cursor) {
			return null;
		}
		final Cursor oldCursor = mCursor;
		this.mCursor = cursor;
		// A new non-empty cursor gets a fresh cache, so objects from the old cursor no longer
		// match a selection by identity.
		if (null != mCursor && mCursor.getCount() > 0) {
			mResArray = new MusicRes[mCursor.getCount()];
		}
		notifyDataSetChanged();
		return oldCursor;
	}

	/**
	 * Static so it holds no adapter reference; it reaches holders only through the observable.
	 */
	public static class UpdateBroadcastReceiver extends BroadcastReceiver {
		private final Observable mObservable = new ChangedObservable();

		private Context mContext;
		private SQLiteOpenHelper mSQLiteOpenHelper;

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (null == intent)
				return;
			final String url = intent.getStringExtra("url");
			if (null == url)
				return;
			final boolean isSuccess = intent.getBooleanExtra("state", false);
			// Serialises database updates when broadcasts arrive close together.
			synchronized (UpdateBroadcastReceiver.this) {
				if (isSuccess) {
					DatabaseManager.init(mSQLiteOpenHelper);
					final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
					if (db.isOpen()) {
						final ContentValues values = new ContentValues(2);
						values.put("down_status", 0);
						// The downloaded file is expected in the app's external files directory,
						// named by the MD5 of its url, matching where onMusicItemDownload looks
						// for a partial file.
						values.put("_data", new File(mContext.getExternalFilesDir(null), Md5Utils.md5(url)).getAbsolutePath());
						int result = 0;
						try {
							// Only rows not yet marked done are changed, so a repeated success
							// broadcast for the same url updates nothing and sends no change
							// signal.
							result = db.update("OnlineMusic", values, "((down_status!=?) AND (url=?))",
									new String[] { String.valueOf(0), url });
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (result > 0) {
							mContext.getContentResolver().notifyChange(SyncSignal.SYNC_SIGNAL_URI, null);
						}
						DatabaseManager.getInstance().closeDatabase();
					}
					// A success first delivers the bare url string, which each holder passes to
					// onStop; the delay lets the database change be seen first.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							mObservable.notifyObservers(url);
						}
					}, 1000);

				}
				// Every broadcast, success or not, is also delivered as the whole intent so each
				// holder can check the url and progress.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						mObservable.notifyObservers(intent);
					}
				}, 1000);
			}
		}

		public void registerObserver(Observer observer) {
			mObservable.addObserver(observer);
		}

		public void setContext(Context context) {
			this.mContext = context.getApplicationContext();
		}

		public void setSQLiteOpenHelper(SQLiteOpenHelper dbHelper) {
			mSQLiteOpenHelper = dbHelper;
		}

		public void unRegisterAllObservers() {
			mObservable.deleteObservers();
		}

		public void unRegisterObserver(Observer observer) {
			mObservable.deleteObserver(observer);
		}

		/**
		 * java.util.Observable ignores notifyObservers unless setChanged was called, so this
		 * override marks a change on every call.
		 */
		private static class ChangedObservable extends Observable {
			@Override
			public void notifyObservers(final Object arg) {
				setChanged();
				super.notifyObservers(arg);
			}
		}
	}

	public interface OnMusicItemSelectListener {
		public void onItemSelect(MusicRes res);

		public void onSelectItemAdjust();
	}

	 /**
	  * Inner class so it can read the adapter's selection, listeners and getItem directly.
	  */
	 public  class MusicBarItemViewHolder extends RecyclerView.ViewHolder implements Observer {
		private LinearLayout item_bar;
		 private ImageView item_icon;
		 private ImageView item_adjust;
		 private TextView item_title;
		 private RoundProgressBar downing_bar;

		public MusicBarItemViewHolder(View itemView) {
			super(itemView);
			 item_bar = (LinearLayout) itemView.findViewById(R.id.item_bar);
			 item_icon = (ImageView) itemView.findViewById(R.id.item_icon);
			 item_adjust = (ImageView) itemView.findViewById(R.id.item_adjust);
			 item_title = (TextView) itemView.findViewById(R.id.item_title);
			 downing_bar = (RoundProgressBar) itemView.findViewById(R.id.downing_bar);
			downing_bar.setVisibility(View.GONE);
			item_adjust.setVisibility(View.GONE);

			// Rotation pivot in pixels, 32.5 dp converted for the screen; it replaces the default
			// of 32 before any animation is built.
			center = ScreenUtils.dpToPx(mContext, 32.5f);
			item_bar.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(mContext, 80.0f), ScreenUtils.dpToPx(mContext, 90.0f)));
		}

		private int adapterPosition = 0;

		/**
		 * Starts a download only for an item in status 1 and moves it to status 2 first, so a
		 * second click while downloading does nothing.
		 */
		public void onMusicItemDownload() {
			final MusicRes res = getItem(adapterPosition);
			if (null == res)
				return;
			if (res.getMusicDownStatus() != 1)
				return;
			res.setMusicDownStatus(2);
			if (musicDownLoadStateListener != null)
				musicDownLoadStateListener.onStart(res.getMusicUrl(), res.getMusicAlbum());
			downing_bar.setVisibility(View.VISIBLE);
			downing_bar.setProgress(0);
			final Intent service = new Intent("norratec.intent.action.DOWNLOAD");
			service.setPackage(mContext.getPackageName());
			service.putExtra("url", res.getMusicUrl());
			final File fileDir = mContext.getExternalFilesDir(null);
			// fileDir is sent only when the directory exists; the service then works without it.
			if (null != fileDir && fileDir.exists())
				service.putExtra("fileDir", fileDir.getAbsolutePath());
			// If a partial file from an earlier attempt exists, its length is sent as the offset;
			// a 1,048,576-byte file gives offset 1048576.
			final File tempFile = new File(mContext.getExternalFilesDir(null), Md5Utils.md5(res.getMusicUrl()));
			if (tempFile.exists()) {
				service.putExtra("offset", tempFile.length());
			}
			mContext.startService(service);
		}

		/**
		 * Rebinds a possibly recycled view, so every visibility, listener and animation is set
		 * again for the new item.
		 */
		public void setData(int adapterPosition) {
			this.adapterPosition = adapterPosition;

			mMusicRes = getItem(adapterPosition);
			if (null != mMusicRes) {
				// Positions 0 and 1 always show fixed drawables, whatever their album value.
				if(this.adapterPosition == 0){
					Glide.with(mContext).load(R.drawable.local_music_icon).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.music_default)).into(item_icon);
				}else if(this.adapterPosition == 1){
					Glide.with(mContext).load(R.drawable.local_music_icon1).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.music_default)).into(item_icon);

				}else{
					Glide.with(mContext).load(mMusicRes.getMusicAlbum()).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.music_default)).into(item_icon);
				}
				try {
					// Only the first word is shown: "Summer Breeze Mix" becomes "Summer". A null
					// name throws, and the exception is ignored, so the old text stays.
					String title = mMusicRes.getMusicName().split(" ")[0];
					item_title.setText(title);
				} catch (Exception e) {
				}


				if (mSelRes != null ) {
					// Identity check: only the exact object stored as the selection counts, not an
					// equal copy.
					if( mSelRes == mMusicRes){
						item_adjust.setVisibility(View.VISIBLE);
						startPlay();
					}else{
						item_adjust.setVisibility(View.GONE);
						stopPlay();
					}
				} else {
					item_adjust.setVisibility(View.GONE);
					stopPlay();
				}


				// Status 2 means a download is in progress, so the round progress bar stays
				// visible after rebinding.
				if (mMusicRes.getMusicDownStatus() == 2) {
					downing_bar.setVisibility(View.VISIBLE);
				}else{
					downing_bar.setVisibility(View.GONE);
				}

				item_icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Status 2 falls through both branches, so clicks during a download are
						// ignored.
						if(mMusicRes.getMusicDownStatus() == 1){  // 未下载
							onMusicItemDownload();
						}else if(mMusicRes.getMusicDownStatus() == 0){  //下载完成
							item_adjust.setVisibility(View.VISIBLE);
							if (null != mOnMusicItemSelectListener) {
								mOnMusicItemSelectListener.onItemSelect(mMusicRes);
								try {
									mSelRes = mMusicRes;
									// Rebinds the previously selected position so it stops
									// spinning, then records this position.
									notifyItemChanged(mSelPos);
									mSelPos = adapterPosition;
									startPlay();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				item_adjust.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != mOnMusicItemSelectListener)
							mOnMusicItemSelectListener.onSelectItemAdjust();
					}
				});

			}

		}

		MusicRes mMusicRes = null;

		@Override
		public void update(Observable observable, Object object) {
			// A String comes only from a success broadcast; every registered holder forwards it,
			// so the listener may get several onStop calls for one url.
			if (object instanceof String) {
				final String url = (String) object;
				if (musicDownLoadStateListener != null)
					musicDownLoadStateListener.onStop(url);
			} else {
				final MusicRes res = getItem(adapterPosition);
				if (res == null)
					return;
				final Intent intent = (Intent) object;
				final String url = intent.getStringExtra("url");
				// Broadcasts are sent to all holders; each ignores those for another item's url.
				if (!TextUtils.equals(res.getMusicUrl(), url))
					return;
				final int progress = intent.getIntExtra("progress", 0);
				// Progress -1 marks a failed download; status 1 lets the user click to retry.
				if (progress == -1) {
					if (musicDownLoadStateListener != null)
						musicDownLoadStateListener.onStop(res.getMusicUrl());
					res.setMusicDownStatus(1);
					downing_bar.setVisibility(View.GONE);
				} else {
				    if(mMusicRes != null){
				    	if( mMusicRes.getMusicDownStatus() == 2 && downing_bar.getVisibility() != View.VISIBLE){
				    		downing_bar.setVisibility(View.VISIBLE);
				    	}
				    }
					downing_bar.setProgress(progress);
					final boolean isSuccess = intent.getBooleanExtra("state", false);
					if(musicDownLoadStateListener != null){
						musicDownLoadStateListener.onUpdate(res.getMusicUrl(), progress);
					}
					// state false means the download is still running, so the item stays in status
					// 2.
					if (!isSuccess) {
						res.setMusicDownStatus(2);
					} else {
						if (musicDownLoadStateListener != null)
							musicDownLoadStateListener.onStop(res.getMusicUrl());
						// Without a directory the path cannot be built, and the item stays in
						// status 2 with the bar shown.
						final String fileDir = intent.getStringExtra("fileDir");
						if (TextUtils.isEmpty(fileDir))
							return;
						String fileName = intent.getStringExtra("fileName");
						if (TextUtils.isEmpty(fileName)) { // 取md5值作文件名
							fileName = Md5Utils.md5(url);
						}
						final File file = new File(fileDir, fileName);
						res.setMusicPath(file.getAbsolutePath());
						res.setMusicDownStatus(0);
						downing_bar.setVisibility(View.GONE);
					}
				}
			}

		}
		/**
		 * Default pivot in pixels, replaced by the constructor before startPlay can run.
		 */
		int center = 32;
	    RotateAnimation rotateAnimation ;
		public void startPlay(){
			if(rotateAnimation == null){
				// The pivot is measured in pixels from the icon's top-left corner. The identity
				// interpolator gives constant speed: one full turn every 4000 ms.
				rotateAnimation = new RotateAnimation(0f, 360f, center,center);
				rotateAnimation.setInterpolator(new Interpolator() {
					@Override
					public float getInterpolation(float input) {
						return input;
					}
				});
				rotateAnimation.setDuration(4000);
				// The animation only ends through stopPlay or another clearAnimation.
				rotateAnimation.setRepeatCount(Animation.INFINITE);
			}
			// Clearing first restarts the shared animation from 0 degrees if it is already
			// running.
			item_icon.clearAnimation();
			item_icon.startAnimation(rotateAnimation);
		}

		public void stopPlay(){
			item_icon.clearAnimation();
		}

	}

}
