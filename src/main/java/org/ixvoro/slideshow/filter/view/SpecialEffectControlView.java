package org.ixvoro.slideshow.filter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import beauty.musicvideo.videoeditor.powermusic.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectListAdapter;
import org.ixvoro.slideshow.useless.filter.IFilterView;

/**
 * Inflates a control layout with a ListView of effect rows and previous, next, cancel and confirm
 * buttons. Every button and adapter event goes to one SpecialEffectControlListener, and events are
 * dropped while that listener is null. The SpecialEffectListAdapter is created during
 * construction, before any effect list exists. setSpecialEffectManager supplies the list later and
 * refreshes the rows. release frees the adapter's bitmaps and context.
 */
public class SpecialEffectControlView extends LinearLayout implements IFilterView {
	ListView listView;
	SpecialEffectListAdapter adapter;
	SpecialEffectList effectList;
	/**
	 * Package-private so EffectListenerAdapter can forward adapter events to it.
	 */
	SpecialEffectControlListener controlListener;
	private Context context;

	public SpecialEffectControlView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public interface SpecialEffectControlListener {
		public void onPrevious();

		public void onCancel();

		public void onConfirm();

		public void onItemSelected(int position);

		public void onValueChanged(int position, float x, float y);

		public void onNext();
	}

	private void initView(Context context) {
		this.context = context;
		String service = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(service);
		li.inflate(R.layout.l_special_effect_control_view, this, true);
		// listView must be found before setupAdapter attaches the adapter to it.
		listView = (ListView) findViewById(R.id.list_view);
		findViewById(R.id.confirm_tv).setOnClickListener(new ConfirmClickListener());
		findViewById(R.id.iv_pre_step).setOnClickListener(new PreviousClickListener());
		findViewById(R.id.iv_next_step).setOnClickListener(new NextClickListener());
		findViewById(R.id.cancel_tv).setOnClickListener(new CancelClickListener());
		setupAdapter();
	}

	class ConfirmClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (controlListener != null) {
				controlListener.onConfirm();
			}
		}
	}

	class PreviousClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (controlListener != null) {
				controlListener.onPrevious();
			}
		}
	}

	class NextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (controlListener != null) {
				controlListener.onNext();
			}
		}
	}

	class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (controlListener != null) {
				controlListener.onCancel();
			}
		}
	}

	private void setupAdapter() {
		adapter = new SpecialEffectListAdapter(context);
		// Overlay on, so each row's clickable container is visible.
		adapter.setShowOverlay(true);
		adapter.setSpecialEffectListener(new EffectListenerAdapter(this));

		// During construction effectList is still null, so this branch is skipped there.
		if (effectList != null) {
			adapter.setEffectList(effectList, 0);
		}

		listView.setAdapter(adapter);
	}

	public void setSpecialEffectControlListener(SpecialEffectControlListener listener) {
		controlListener = listener;
	}

	/**
	 * setEffectList only stores the list, so notifyDataSetChanged is what redraws the rows.
	 */
	public void setSpecialEffectManager(SpecialEffectList effectList) {
		this.effectList = effectList;

		if (adapter != null) {
			adapter.setEffectList(this.effectList, 0);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * No refresh is triggered, so rows already shown keep the old scaling until they are rebound.
	 */
	public void setVideoDuration(int videoDuration) {
		if (adapter != null) {
			adapter.setVideoDuration(videoDuration);
		}
	}

	public void release() {
		if (adapter != null) {
			adapter.release();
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
