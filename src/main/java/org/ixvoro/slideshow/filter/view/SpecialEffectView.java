/*
 * Inflates a layout with a horizontal list of every effect from a SpecialEffectProvider, plus
 * cancel and confirm buttons. Both constructors run the same inflation, so views built from XML
 * and from code are set up identically. Item and button clicks go through package-private listener
 * classes that read listener at click time, so it can be set after construction. release detaches
 * the adapter and recycles it.
 */
package org.ixvoro.slideshow.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import beauty.musicvideo.videoeditor.powermusic.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectProvider;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.useless.filter.IFilterView;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/*
 * Special Effect View
 */
public class SpecialEffectView extends FrameLayout implements IFilterView {
	/**
	 * Package-private so the item click listener can look up resources and highlight rows.
	 */
	SpecialEffectProvider effectCatalog;
	protected SpecialEffectAdapter effectAdapter;
	SpecialEffectViewListener listener;

	private WBHorizontalListView effectListView;
	private Context context;
	private int minHeight = 100;
	private int listWidth = 100;

	/**
	 * Used when the view is inflated from XML.
	 */
	public SpecialEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout(context);
	}

	public SpecialEffectView(Context context) {
		super(context);
		this.context = context;
		inflateLayout(context);
	}

	public interface SpecialEffectViewListener {
		public void onEffectSelected(int position, SpecialEffectRes effectRes);

		public void onConfirm();

		public void onCancel();
	}

	public void setSpecialEffectViewListener(SpecialEffectViewListener l) {
		listener = l;
	}

	private void inflateLayout(Context context) {
		String service = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(service);
		li.inflate(R.layout.l_special_effect_view, this, true);
		setupViews();
	}

	private void setupViews() {
		listWidth = ScreenUtils.getScreenW(context) - ScreenUtils.dip2px(context, 130.0f);
		effectListView = (WBHorizontalListView) findViewById(R.id.listview);
		effectCatalog = new SpecialEffectProvider();
		effectListView.setOnItemClickListener(new SpecialEffectItemClickListener(this));
		// The array is filled in provider order, so adapter position i is catalog position i. The
		// item click listener relies on that match.
		int filterCount = effectCatalog.getCount();
		SpecialEffectRes[] effectRes = new SpecialEffectRes[filterCount];

		for (int i = 0; i < filterCount; i++) {
			effectRes[i] = effectCatalog.getRes(i);
		}

		effectAdapter = new SpecialEffectAdapter(getContext(), effectRes);
		effectListView.setAdapter(effectAdapter);
		// The cancel button gets the listener that calls onCancel, and the confirm button gets
		// the one that calls onConfirm.
		findViewById(R.id.btn_cancel).setOnClickListener(new SpecialEffectCancelClickListener(this));
		findViewById(R.id.btn_confirm).setOnClickListener(new SpecialEffectConfirmClickListener(this));
	}

	/**
	 * Fields are nulled after use, so a second call does nothing.
	 */
	public void release() {
		if (effectListView != null) {
			effectListView.setAdapter(null);
			effectListView = null;
		}

		if (effectAdapter != null) {
			effectAdapter.recycle();
			effectAdapter = null;
		}
	}

	@Override
	public void ifva() {
	}

	@Override
	public void ifvb() {
	}

	@Override
	public void ifvc() {
	}
}
