/*
 * Builds one row per entry of a SpecialEffectList. Each row has a DoubleSeekBar2 whose range is
 * the effect's min and max scaled by the video duration, an icon, and a clickable container. The
 * seek-bar handle bitmaps are decoded once in getView and shared by all rows. Icons are cached by
 * icon file name. release clears the listener and context, detaches bitmaps from every inflated
 * row, and recycles the shared and cached bitmaps. After release, getView returns null because the
 * context is gone.
 */
package org.ixvoro.slideshow.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.slideshow.useless.filter.IFilterEffect;

public class SpecialEffectListAdapter extends BaseAdapter implements IFilterEffect {
	SpecialEffectList effectList;

	private View headerView = null;
	/**
	 * Every row this adapter inflated, kept so release can strip their bitmaps. Reused
	 * convertViews are not added again.
	 */
	private List<View> itemViews = new ArrayList<View>();
	private Context context;
	SpecialEffectListener listener = null;
	/**
	 * Keyed by icon file name, so effects naming the same file share one bitmap.
	 */
	private Map<String, Bitmap> iconCache = new HashMap<String, Bitmap>();
	private Bitmap startBitmap;
	private Bitmap endBitmap;
	/**
	 * Multiplier for each effect's min and max values when setting a row's seek-bar range.
	 */
	private int videoDuration = 0;
	private int visibleMode = 1;
	/**
	 * Decides whether each row's container is shown (VISIBLE) or removed from layout (GONE).
	 */
	private boolean showOverlay = false;

	public SpecialEffectListAdapter(Context context) {
		this.context = context;
	}

	public interface SpecialEffectListener {
		public void onEffectSelected(int effectPosition);

		public void onEffectValueChanged(int effectPosition, float x, float y, boolean normalMode);
	}

	/**
	 * Views are stripped of bitmaps before those bitmaps are recycled. A recycled bitmap is never
	 * left set on a row.
	 */
	public void release() {
		listener = null;

		context = null;
		if (itemViews != null) {
			int size = itemViews.size();
			for (int i = 0; i < size; i++) {
				View v = itemViews.get(i);
				DoubleSeekBar2 seekbar = (DoubleSeekBar2) v.findViewById(R.id.rang_seek_bar_2);
				if (seekbar != null) {
					seekbar.clearBitmaps();
				}

				ImageView imageView = (ImageView) v.findViewById(R.id.image);
				if (imageView != null) {
					imageView.setImageBitmap(null);
				}
			}
		}

		if (startBitmap != null) {
			if (!startBitmap.isRecycled()) {
				startBitmap.recycle();
			}

			startBitmap = null;
		}

		if (endBitmap != null) {
			if (!endBitmap.isRecycled()) {
				endBitmap.recycle();
			}

			endBitmap = null;
		}

		if (iconCache != null) {
			for (Bitmap b : iconCache.values()) {
				if (b != null) {
					if (!b.isRecycled()) {
						b.recycle();
					}
				}
			}

			iconCache.clear();
		}
	}

	public void setVideoDuration(int duration) {
		videoDuration = duration;
	}

	@Override
	public int getCount() {
		return effectList != null ? effectList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return effectList != null ? effectList.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns null once release has cleared the context, or before any effect list is set.
		if (context == null || effectList == null) {
			return null;
		}

		View view = null;

		// Only freshly inflated rows are recorded, so itemViews holds each inflated view once.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.l_special_effect_list_item, parent, false);
			itemViews.add(view);
		} else {
			view = convertView;
		}

		SpecialEffectRes effect = (SpecialEffectRes) getItem(position);

		// Decoded on first use and shared by all rows. A bitmap that has been recycled is decoded
		// again.
		if (startBitmap == null || startBitmap.isRecycled()) {
			startBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_cut_line_process);
		}

		if (endBitmap == null || endBitmap.isRecycled()) {
			endBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_cut_line_right);
		}

		DoubleSeekBar2 range = (DoubleSeekBar2) view.findViewById(R.id.rang_seek_bar_2);

		if (range != null) {
			range.setIndexId(position);
			// The old listener is detached while the row is rebound, and a new one is attached
			// once setup is done. Any callbacks fired during setup therefore reach no listener.
			range.setOnValueChangedListener(null);
			range.setVideoDuration(videoDuration);

			if (effect != null) {
				// The range is only set when the row has an effect. For example, a duration of
				// 8000 with min 0.25 and max 0.75 gives 2000 to 6000, and the int casts truncate
				// fractions.
				range.setRange((int) (videoDuration * effect.getMinValue()), (int) (videoDuration * effect.getMaxValue()));
			}

			range.setShowLabels(true);
			range.setBitmaps(startBitmap, endBitmap);
			range.setOnValueChangedListener(new EffectSeekBarListener(this));
			range.invalidate();
		}

		ImageView simpleImg = (ImageView) view.findViewById(R.id.image);

		if (simpleImg != null) {
			if (effect != null) {
				// The previous image is cleared first, so a reused row with a failed icon load
				// shows nothing instead of another effect's icon.
				simpleImg.setImageBitmap(null);

				if (iconCache == null) {
					iconCache = new HashMap<String, Bitmap>();
				}

				Bitmap bitmap = null;

				// A missing or recycled cache entry is reloaded and replaced. A failed load is not
				// cached, so it is retried on the next bind.
				if (iconCache.containsKey(effect.getIconFileName())) {
					bitmap = iconCache.get(effect.getIconFileName());
				}

				if (bitmap == null || bitmap.isRecycled()) {
					bitmap = effect.loadIcon(context);
					if (bitmap != null && !bitmap.isRecycled()) {
						iconCache.put(effect.getIconFileName(), bitmap);
					}
				}

				if (bitmap != null && !bitmap.isRecycled()) {
					simpleImg.setImageBitmap(bitmap);
				}
			}
		}

		FrameLayout containerRl = (FrameLayout) view.findViewById(R.id.container_rl);
		if (containerRl != null) {
			// The tag is the position plus 1000, as a string. For example, position 2 is tagged
			// "1002".
			containerRl.setTag("" + (position + 1000));

			if (showOverlay) {
				containerRl.setVisibility(View.VISIBLE);
			} else {
				containerRl.setVisibility(View.GONE);
			}

			containerRl.setOnClickListener(new EffectClickListener(this));
		}

		return view;
	}

	public void setSpecialEffectListener(SpecialEffectListener listener) {
		this.listener = listener;
	}

	/**
	 * Only stores the reference. The list redraws after notifyDataSetChanged, which the control
	 * view calls after this.
	 */
	public void setEffectList(SpecialEffectList effectList, int mode) {
		this.effectList = effectList;
	}

	public void setShowOverlay(boolean showOverlay) {
		this.showOverlay = showOverlay;
	}

	@Override
	public void filter() {
	}

	@Override
	public void effect() {
	}
}
