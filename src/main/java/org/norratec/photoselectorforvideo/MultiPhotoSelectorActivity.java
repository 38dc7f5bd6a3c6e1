/*
 * Screen for picking several photos. On creation it opens a progress dialog, scans the device's
 * media, and then lists the photo folders. Tapping a folder swaps in a date-grouped photo grid,
 * and tapping a photo adds it to the strip of chosen photos, which has a settable limit. The
 * chosen list is saved and restored under the key CHOSE_EXTRA when the activity is recreated. Back
 * steps from the grid to the folder list before it closes the screen.
 */
package org.norratec.photoselectorforvideo;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.SysConfig;
import org.ixvoro.sys.imagecache.ImageLoader2;
import org.norratec.photoselectorforvideo.base.ActionListener;
import org.norratec.photoselectorforvideo.library.PinnedHeaderListView;
import org.norratec.photoselectorforvideo.pick.BucketAdapter;
import org.norratec.photoselectorforvideo.pick.ItemClickListener;
import org.norratec.photoselectorforvideo.pick.MultiImageListView;
import org.norratec.photoselectorforvideo.pick.TopBar;
import org.norratec.photoselectorforvideo.pick.media.AsyncMediaScanner;
import org.norratec.photoselectorforvideo.pick.media.MediaGroupIndex;
import org.norratec.photoselectorforvideo.pick.media.MediaScanManager;
import org.norratec.photoselectorforvideo.pick.media.MediaStoreReader;

public abstract class MultiPhotoSelectorActivity extends FragmentActivityTemplate
		implements TopBar.OnTopItemClickListener, ItemClickListener, MultiImageListView.OnChooseClickListener, ActionListener {

	public static int gridColumns = 4;

	public static int gridRows = 4;
	/** Columns of the strip of chosen photos. */
	public static int selectedColumns = 4;

	/**
	 * These views and folderAdapter are package-private because FolderClickListener reads and
	 * changes them directly.
	 */
	TopBar topBar;

	PinnedHeaderListView imageList;

	ListView folderList;

	/**
	 * Stays null until a scan delivers a non-null index, which is why onDestroy checks it.
	 */
	BucketAdapter folderAdapter;

	private MultiImageListView choseImageList;


	private void initViews() {
		topBar = findViewById(R.id.top_bar);
		topBar.setOnTopItemClickListener(this);
		topBar.setTopTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		choseImageList = findViewById(R.id.lv_sel_image);
		choseImageList.setOnChooseClickListener(this);
		folderList = findViewById(R.id.lv_folder);
		imageList = findViewById(R.id.plv_image);
		folderList.setOnItemClickListener(new FolderClickListener(this));
	}

	/**
	 * Version 10 and below use an AsyncMediaScanner. Newer versions use the shared
	 * MediaScanManager, which ScanFinishCallback destroys once results arrive. In both cases the
	 * dialog opened here is closed by the callback.
	 */
	private void loadImages() {
		showProcessDialog();
		if (Build.VERSION.SDK_INT <= 10) {
			AsyncMediaScanner as = new AsyncMediaScanner(this, new MediaStoreReader());
			as.setListener(new FolderReadyCallback(this));
			as.start();
		} else {
			MediaScanManager.init(this, new MediaStoreReader());
			MediaScanManager instance = MediaScanManager.getInstance();
			instance.setListener(new ScanFinishCallback(this));
			instance.scan();
		}
	}

	// Lets the scan callbacks hand over the private folder setup
	static void showImageFolders(MultiPhotoSelectorActivity activity, MediaGroupIndex groups) {
		activity.setImageFolders(groups);
	}

	@Override
	public void onEmpty() {
		ToastUtil.showToastResource(MultiPhotoSelectorActivity.this, R.string.warning_no_image, Toast.LENGTH_SHORT);
	}

	protected void setMaxSelectCount(int count) {
		choseImageList.setMaxCount(count);
	}

	@Override
	public void onBackPressed() {
		// The grid is only visible after a folder was tapped, so back detaches its adapter and
		// returns to the folder list. From the folder list, back closes the screen.
		if (imageList.getVisibility() == View.VISIBLE) {
			imageList.setAdapter(null);
			imageList.setVisibility(View.GONE);
			folderList.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_multi_photo_selector);
		setTemplateMode(1);
		SysConfig.init();
		// Views are looked up before the scan starts because the scan callbacks set folderList's
		// adapter.
		initViews();
		loadImages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is detached from the adapter before the adapter's bitmaps are recycled.
		if (folderAdapter != null) {
			folderList.setAdapter(null);
			folderAdapter.recycleBitmaps();
		}
		ImageLoader2.getInstance().release();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// The saved items are re-added one at a time, in their saved order.
			final ArrayList<ImageMediaItem> restoreList = savedInstanceState.getParcelableArrayList("CHOSE_EXTRA");
			if (restoreList != null) {
				this.restoreChoseList(restoreList);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// putParcelableArrayList needs an ArrayList, so the chosen list is cast to one. If the
		// list is null, nothing is saved and the restore step skips.
		final ArrayList<ImageMediaItem> list = (ArrayList<ImageMediaItem>) choseImageList.getChoseList();
		if (list != null) {
			outState.putParcelableArrayList("CHOSE_EXTRA", list);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onItemClick(ImageMediaItem imageItem, View v) {
		choseImageList.addImage(imageItem);
	}

	@Override
	public boolean onItemLongClick(ImageMediaItem item, View view) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onMaxReached(int max) {
		// The limit is the format argument of the warning string, and Locale.ENGLISH keeps its
		// digits the same whatever the device language.
		ToastUtil.showToast(this,
				String.format(Locale.ENGLISH, this.getResources().getString(R.string.warning_out_of_max), max),
				Toast.LENGTH_SHORT);
	}

	private void setImageFolders(MediaGroupIndex groups) {
		// A null index gets a fixed-text toast instead of the resource message that onEmpty shows.
		if (groups != null) {
			folderAdapter = new BucketAdapter(this);
			folderAdapter.setListView(folderList);
			folderAdapter.setDataSource(groups);
			folderList.setAdapter(folderAdapter);
		} else {
			ToastUtil.showToast(this, "No picture!", Toast.LENGTH_SHORT);
		}
	}

	protected void restoreChoseList(List<ImageMediaItem> restoreList) {
		// Each item goes through addImage, the same path a photo tap takes in onItemClick.
		for (ImageMediaItem imageItem : restoreList) {
			choseImageList.addImage(imageItem);
		}
	}

	@Override
	public void onRightClick() {
	}
}
