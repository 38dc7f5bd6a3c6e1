/*
 * A gradient picker strip made of a horizontal list of gradient resources, an angle seek bar, a
 * rotate button and a close control, all routed to one GradientBgListener. The constructor builds
 * the view's own resource list and adapter. Helper listener classes in the package read the
 * package-private fields (listener, resourceProvider, selectedPosition, suppressNextProgress,
 * context) when each event comes in. Picking an item records its position, resets the angle bar to
 * its middle and reports the item; the rotate button then works on the item at that recorded
 * position.
 */
package com.zenritec.collage.widget.gradient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenritec.collage.R;
import com.zenritec.collage.resource.background.GradientImageRes;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class GradientBarView extends FrameLayout implements AdapterView.OnItemClickListener {
    Context context;
    private WBHorizontalListView listView;
    View closeView;
    private SeekBar angleBar;
    private ImageView rotateView;

    private GradientListAdapter adapter;
    /**
     * Shared with the rotate handler, which looks up resources here by selectedPosition and
     * rebuilds this list from context if it is null.
     */
    GradientResourceList resourceProvider;
    private View panelView;
    GradientBgListener listener;
    /**
     * Starts at 0, so a rotate before any pick acts on the first resource.
     */
    int selectedPosition = 0;
    /**
     * Set just before the bar is reset from code, so that the angle handler drops that one
     * progress event.
     */
    boolean suppressNextProgress = false;


    public GradientBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.collage_view_selector_gradient, this, true);
        resourceProvider = new GradientResourceList(getContext());
        listView = (WBHorizontalListView) findViewById(R.id.horizontalGradientListView);
        adapter = new GradientListAdapter(context, resourceProvider.getItems());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        closeView = findViewById(R.id.vScrollclose);

        closeView.setOnClickListener(new GradientCloseClickListener(this));

        angleBar = (SeekBar) findViewById(R.id.seekbar_gradient);
        // Range 0 to 360 with the thumb at 180 stands for angles -180 to 180, starting at 0.
        angleBar.setMax(360);
        angleBar.setProgress(180);


        angleBar.setOnSeekBarChangeListener(new GradientAngleSeekListener(this));

        rotateView = (ImageView) findViewById(R.id.rotate_gradient);
        rotateView.setOnClickListener(new GradientRotateClickListener(this));

        panelView = findViewById(R.id.ly_op);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (adapter == null) {
            return;
        }
        WBRes res = adapter.getItem(arg2);
        // The position is stored even when the item turns out null, so rotate targets whichever
        // position was tapped last.
        selectedPosition = arg2;
        if (res == null) {
            return;
        }
        GradientImageRes color = (GradientImageRes) res;

        // Restores the item's orientation from its end orientation before it is shown and
        // reported.
        color.setOrientation(color.getEndOrientation());
        // The angle panel is shown on every non-null pick, even when no listener is set.
        panelView.setVisibility(VISIBLE);
        if (null != listener) {
            // resetting the bar below must not be reported as an angle change
            suppressNextProgress = true;
            angleBar.setProgress(180);
            listener.onItemSelected(res);
        }
    }

    public void setOnGradientBgChangedListener(GradientBgListener listener) {
        this.listener = listener;
    }

    public interface GradientBgListener {
        void onItemSelected(WBRes res);

        void onAngleChanged(float angle);

        void onClose();

        void onRotated(WBRes res);
    }

}
