/*
 * Builds a sticker picker that inflates its layout, shows the first sticker group in a grid, and
 * hooks six group icons, a back control and grid taps to small listener classes. Those listeners
 * read and replace the package-visible fields here: icon images, adapter and current group. They
 * report closing or a chosen sticker through OnStickerChooseListener.
 */
package org.valvanix.libsticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baiwang.libsticker.R;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.marker.ScreenUtils;
import org.valvanix.libsticker.sticker.StickerManager;
import org.valvanix.libsticker.sticker.StickerAdapter;

public class StickerLibChooseView extends FrameLayout implements StickerChooser {
	/**
	 * This receives the close and selection events; it may stay null, in which case those events
	 * are dropped.
	 */
	OnStickerChooseListener stickerChooseListener;
	ImageView emojiOne;
	ImageView emojiTwo;
	ImageView emojiThree;
	ImageView emojiFour;
	ImageView emojiFive;
	ImageView emojiSix;

	GridView gridView;
	/**
	 * This is the adapter the grid currently shows; the group listeners dispose it and replace it
	 * when the group changes.
	 */
	StickerAdapter adapter;
	/**
	 * This is the group the adapter was built for; the listeners compare against it to ignore taps
	 * on the active group.
	 */
	StickerManager.EStickerType stickerType;

	public StickerLibChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	public void setOnStickerChooseListener(OnStickerChooseListener l) {
		stickerChooseListener = l;
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.b_sticker_lib_choose_view, this, true);
		// Sets the background drawable's alpha to 95 out of 255, which leaves it partly
		// transparent.
		findViewById(R.id.layout_bg).getBackground().setAlpha(95);

		emojiOne = (ImageView) findViewById(R.id.img_imoji_1);

		// The view starts with the first group highlighted and loaded, matching stickerType
		// STICKER1, so a first tap on this icon is ignored.
		emojiOne.setImageResource(R.drawable.emoji_one_select);
		gridView = (GridView) findViewById(R.id.sticker_gridView);
		adapter = new StickerAdapter();
		adapter.setContext(getContext());
		StickerManager stickerManager = new StickerManager(getContext(), StickerManager.EStickerType.STICKER1);
		stickerType = StickerManager.EStickerType.STICKER1;
		adapter.setStickerManager(stickerManager);
		gridView.setAdapter(adapter);

		findViewById(R.id.vChooseStickerBack).setOnClickListener(new BackClickListener(this));

		gridView.setOnItemClickListener(new StickerItemClickListener(this));

		emojiOne.setOnClickListener(new Sticker1ClickListener(this));
		emojiTwo = (ImageView) findViewById(R.id.img_imoji_2);
		emojiTwo.setOnClickListener(new Sticker2ClickListener(this));

		emojiThree = (ImageView) findViewById(R.id.img_imoji_3);
		emojiThree.setOnClickListener(new Sticker3ClickListener(this));

		emojiFour = (ImageView) findViewById(R.id.img_imoji_4);
		emojiFour.setOnClickListener(new Sticker4ClickListener(this));

		emojiFive = (ImageView) findViewById(R.id.img_imoji_5);
		emojiFive.setOnClickListener(new Sticker5ClickListener(this));

		emojiSix = (ImageView) findViewById(R.id.img_imoji_6);
		emojiSix.setOnClickListener(new Sticker6ClickListener(this));

		LinearLayout ly_group_container = (LinearLayout) findViewById(R.id.ly_group_container);
		// Fill the screen width when it is wider than 510dp, otherwise keep 510dp
		if (ScreenUtils.getScreenWidthDp(getContext()) > 510) {
			ly_group_container.setMinimumWidth(ScreenUtils.getScreenWidth(getContext()));
		} else {
			ly_group_container.setMinimumWidth(ScreenUtils.dip2px(getContext(), 510));
		}
	}

	/**
	 * Sets all six group icons back to their unselected drawables; each group listener calls this
	 * before highlighting its own icon.
	 */
	final void resetEmojiIcons() {
		emojiOne.setImageResource(R.drawable.emoji_one);
		emojiTwo.setImageResource(R.drawable.emoji_two);
		emojiThree.setImageResource(R.drawable.emoji_three);
		emojiFour.setImageResource(R.drawable.emoji_four);
		emojiFive.setImageResource(R.drawable.emoji_five);
		emojiSix.setImageResource(R.drawable.emoji_six);
	}

	/**
	 * The body is empty.
	 */
	public void getOther() {
	}

	/**
	 * Returns null, not this view.
	 */
	public StickerChooser getSelf() {
		return null;
	}

	public interface OnStickerChooseListener {
		void onClose();
		void onStickerSelected(WBRes sticker);
	}
}
