/*
 * Expandable horizontal list of transitions from TransRepository. Tapping a transition that has
 * options fills that row's options list with a grid of those options and lets the base class
 * expand it. Tapping a plain transition reports it to the listener set through
 * setOnItemClickListener. Each of the three constructors fills the list adapter.
 */
package org.ixvoro.slideshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.R;

import cn.norratec.expandable.ExpandableLayoutHListView;

import org.ixvoro.slideshow.trans.TransGridAdapter;
import org.ixvoro.slideshow.trans.TransListAdapter;
import org.ixvoro.slideshow.trans.TransListAdapter.TransSelectListener;
import org.ixvoro.slideshow.trans.TransRepository;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.trans.TransSequenceSource;
import org.ixvoro.slideshow.useless.IWidget;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class TransToolBar extends ExpandableLayoutHListView implements IWidget {

    /**
     * May be null, in which case taps on plain transitions are consumed without a report.
     */
    TransSelectListener itemClickListener;

    public TransToolBar(Context context) {
        super(context);
        initAdapter();
    }

    private void initAdapter() {
        TransRepository repository = TransRepository.getInstance(getContext());

        TransListAdapter listAdapter = new TransListAdapter(getContext(),
                                                            repository.getAllTrans()
        );
        setAdapter(listAdapter);
    }

    public void setOnItemClickListener(TransSelectListener clickListener) {
        itemClickListener = clickListener;
    }

    @Override
    public boolean onItemClick(View view, int position, long id) {
        // The tapped transition is looked up by list position in the same repository that filled
        // the adapter.
        TransRes trans = TransRepository.getInstance(getContext()).getTrans(position);
        if (trans.isShowOptions()) {
            TransSequenceSource source = new TransSequenceSource(getContext(), trans.getOptions());
            TransGridAdapter adapter = new TransGridAdapter(getContext(), source.getAllTrans());
            WBHorizontalListView view1 = view.findViewById(R.id.options_list_view);
            view1.setAdapter(adapter);
            // The options list is sized to fit every option in one row; for example, 6 options
            // with a trans_box_length of 60px gives 360px.
            view1.getLayoutParams().width = (int) (adapter.getCount() * getResources().getDimension(R.dimen.trans_box_length));
            view1.setOnItemClickListener(new TransItemClickListener(this, adapter, source));
            // Only transitions with options reach the base class handling.
            return super.onItemClick(view, position, id);
        } else {
            if (itemClickListener != null) {
                itemClickListener.onTransSelected(view, position, id, trans);
            }
            // Plain transitions return true without calling the base class.
            return true;
        }
    }

    public TransToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public TransToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    @Override
    public void iwa() {

    }

    @Override
    public void iwb() {

    }

    @Override
    public void iwc() {

    }
}
