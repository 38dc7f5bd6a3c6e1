/*
 * Horizontal strip of special effects with cancel and confirm buttons, reporting what the user
 * does to a RecordEffectListener. Construction inflates the layout, wires both buttons and a
 * RecyclerTouchListener, and fills a SpecialEffectAdapter with each resource the
 * SpecialEffectProvider holds. A long press applies the pressed effect and sets bindingInProgress;
 * the next onItemSelected that sees the flag restores the icon padding and applies the empty
 * effect at position 0. A plain click only calls onEffectClicked, and the buttons call onCancel or
 * onConfirm.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.collagemaker.videoshow.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectProvider;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

public class RecordEffectView extends FrameLayout
        implements ItemTouchCallback, View.OnClickListener {

    public interface RecordEffectListener extends VideoEffectView.VideoEffectListener {
        void onEffectClicked();

        void onConfirm();

        void onCancel();
    }

    protected SpecialEffectAdapter adapter;
    private RecordEffectListener listener;
    /**
     * Set by a long press and cleared by the next onItemSelected that has a listener; only while
     * it is set does onItemSelected restore padding and send the empty effect.
     */
    private boolean bindingInProgress = false;
    private SpecialEffectProvider provider;

    public RecordEffectView(Context context) {
        this(context, null);
    }

    /**
     * The adapter gets resources in index order 0 to count-1, so list position p shows
     * provider.getRes(p), which onItemLongClicked relies on when it reports
     * provider.getRes(position); a count of 0 gives an empty list.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.view_record_effect, this);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), this));

        provider = new SpecialEffectProvider();
        int count = provider.getCount();
        SpecialEffectRes[] effects = new SpecialEffectRes[count];
        for (int i = 0; i < count; i++) {
            effects[i] = provider.getRes(i);
        }

        adapter = new SpecialEffectAdapter(getContext(), effects);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both constructors end here; initViews runs after super so the inflated layout and
     * findViewById act on this view.
     */
    public RecordEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void ivewa() {

    }

    @Override
    public void ivewb() {

    }

    @Override
    public void ivewc() {

    }

    @Override
    public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {
        // Set before the try, so the flag stays set even when the cast below throws and the
        // exception is swallowed.
        bindingInProgress = true;
        try {
            SpecialEffectAdapter.SpecialEffectViewHolder view = (SpecialEffectAdapter.SpecialEffectViewHolder) holder;
            View icon = view.icon;
            if (icon != null) {
                // Zero padding lets the icon fill its cell while held; onItemSelected later puts
                // back space_x2 padding on all four sides.
                icon.setPadding(0, 0, 0, 0);
            }

            if (listener != null) {
                listener.onEffectApplied(position, provider.getRes(position));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Holder and position are not used; only the no-argument onEffectClicked of
     * RecordEffectListener is called.
     */
    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            listener.onEffectClicked();
        }
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
        // Both the flag and a listener are needed; without a listener nothing changes here, the
        // flag included.
        if (bindingInProgress) {
            if (listener != null) {

                SpecialEffectAdapter.SpecialEffectViewHolder view = (SpecialEffectAdapter.SpecialEffectViewHolder) holder;
                View icon = view.icon;
                if (icon != null) {
                    int padding = (int) getResources().getDimension(R.dimen.space_x2);
                    icon.setPadding(padding, padding, padding, padding);
                }

                bindingInProgress = false;
                // Position 0 with a null resource is what the listener receives when a
                // long-pressed effect ends.
                listener.onEffectApplied(0, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Ids other than cancel and confirm fall through with no call.
            switch (v.getId()) {
                case R.id.cancel:
                    listener.onCancel();
                    break;
                case R.id.confirm:
                    listener.onConfirm();
                    break;
            }
        }
    }

    public void setSpecialEffectViewListener(RecordEffectListener listener) {
        this.listener = listener;
    }
}
