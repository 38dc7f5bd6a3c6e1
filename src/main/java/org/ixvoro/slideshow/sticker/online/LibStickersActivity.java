/*
 * Full-screen activity listing sticker groups in a two-column staggered grid. setupContent reads
 * the cached flat group list from StickerManager2; when it is empty it shows a spinner and asks
 * StickerGroupLoader for the groups through StickerConfigCallback, otherwise it builds the
 * GroupListAdapter, spacing decoration and click listener at once. An OK result for request code
 * 272 is forwarded to this activity's caller before it closes.
 */
package org.ixvoro.slideshow.sticker.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Date;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.marker.ScreenUtils;

public class LibStickersActivity extends Activity implements View.OnClickListener, IStickerOnline {
	private Context context = null;

	private View backButton;
	private View addButton;

	private RecyclerView recyclerView;
	private GroupListAdapter adapter = null;

	List<GroupRes> groups;
	/**
	 * Display mode taken from the launching intent's mode extra, 1 when the extra is absent.
	 */
	int mode = 1;

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, so it comes right after
		// super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lib_stickers);
		context = this;
		screenWidth = ScreenUtils.getScreenWidth(context);

		// Bind views
		bindViews();

		// Fill content in views
		setupContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is still null when setupContent took the fetch path, so the refresh only
		// happens once it exists.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void bindViews() {
		backButton = findViewById(R.id.button_back);
		backButton.setOnClickListener(this);
		addButton = findViewById(R.id.button_addsticker);
		addButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		recyclerView = (RecyclerView) findViewById(R.id.grid_stickers);
	}

	/**
	 * Fill content, set some listeners, etc.
	 */
	void setupContent() {
		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", 1);

		groups = StickerManager2.getInstance(this).getFlatGroups();
		// An empty cache leaves the grid without an adapter and starts a network fetch, with the
		// spinner visible meanwhile.
		if(groups.size() <= 0){
			progressBar.setVisibility(View.VISIBLE);
			requestGroups(new LibStickersUiCallback(this));
		}
		else {
			// 创建一个StaggeredGridLayoutManager对象
			StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);

			// 创建一个适配器对象
			adapter = new GroupListAdapter(this, groups);
			recyclerView.setAdapter(adapter);

			// 添加 ItemDecoration 对象，以便在 RecyclerView 中增加空间
			recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(this, 5.0F)));
			// 监听 RecyclerView 的点击事件
			adapter.setOnGroupClickListener(new LibGroupClickListener(this));

		}
	}

	public void requestGroups(OnGroupsLoadedListener callback)
	{
		// The caller's listener is wrapped together with this activity in StickerConfigCallback
		// before the fetch starts.
		StickerGroupLoader.create(this).fetchGroupStickers(new StickerConfigCallback(this, callback));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only an OK result for request code 272 is handled: its group_name extra is passed on
			// unchanged in this activity's own result before finishing.
			if (requestCode == 272) {
				String groupName = data.getStringExtra("group_name");
				Intent intent = new Intent();
				intent.putExtra("group_name", groupName);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.button_back:
				onBackPressed();
				break;
			case R.id.button_addsticker:
				Intent intent = new Intent(this, StickerOnlineFragment.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK with an empty intent, so only the missing group_name tells
		// the caller that no group was picked.
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key triggers onBackPressed; repeats go straight to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void isa() {
	}

	@Override
	public void isb() {
	}

	@Override
	public void isc() {
	}

	@Override
	public void isoa() {
	}

	@Override
	public void isob() {
	}

	@Override
	public void isoc() {
	}

	/**
	 * Stores the current time in milliseconds, as a string, in the rec_apps_onsticker cache under
	 * key last_time_dy.
	 */
	static void saveLastSyncTime(Context context) {
		String value = String.valueOf(new Date().getTime());
		CacheStore.saveValue(context, "rec_apps_onsticker", "last_time_dy", value);
	}

	/**
	 * Listener handed to requestGroups; its two methods separate a loaded result from a failed
	 * one.
	 */
	public interface OnGroupsLoadedListener{
		void onLoaded();
		void onLoadFailed();
	}

	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

		private int spacing;

		public SpaceItemDecoration(int spacing) {
			this.spacing = spacing;
		}

		/**
		 * Adapter position 0 gets no offsets. From position 1 on, even positions get a small left
		 * and large right gap and odd ones the reverse; with spacing 10 an even item gets left 5,
		 * right 20 and bottom 10.
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// 从第二个条目开始，按位置奇偶设置间距
			if (parent.getChildAdapterPosition(view) >= 1) {
				boolean isEvenColumn = parent.getChildAdapterPosition(view) % 2 == 0;
				if (isEvenColumn) {
					outRect.left = spacing / 2;
					outRect.right = spacing * 2;
					outRect.bottom = spacing;
				} else {
					outRect.left = spacing * 2;
					outRect.right = spacing / 2;
					outRect.bottom = spacing;
				}
			}
		}
	}

	private int screenWidth = 0;
}
