/*
 * Horizontal list of special effects built from a SpecialEffectProvider and shown in a
 * WBHorizontalListView. The one-argument and AttributeSet constructors use a plain provider with a
 * ResourceItemClickListener; the NativeAd constructor builds the provider from the ad and uses an
 * EffectItemClickListener. Either way each provider resource from 0 to count-1 goes into a
 * SpecialEffectAdapter, and the item click listener is given this view.
 * setSpecialEffectViewListener stores the VideoEffectListener in a package-visible field, and
 * release detaches and recycles the adapter.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;

import beauty.musicvideo.collagemaker.videoshow.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectProvider;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.ixvoro.videoeffect.useless.IWidget;

public class VideoEffectView extends FrameLayout implements IWidget {

    public interface VideoEffectListener {
        /**
         * onEffectClicked includes the adapter, so the receiver can update item state in the list.
         */
        void onEffectClicked(int position, SpecialEffectRes effectRes, SpecialEffectAdapter adapter);

        /**
         * Reports the effect to apply; RecordEffectView passes position 0 with a null resource
         * when a long press ends.
         */
        void onEffectApplied(int position, SpecialEffectRes effectRes);
    }

    private int defaultSize = 100;
    private int listWidth = 100;
    /**
     * Set by every constructor before initViews, because initAdapter reads this field for the
     * screen width.
     */
    Context context;
    VideoEffectListener effectListener;

    private WBHorizontalListView listView;
    SpecialEffectProvider provider;
    protected SpecialEffectAdapter effectAdapter;

    public VideoEffectView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public void setSpecialEffectViewListener(VideoEffectListener listener) {
        this.effectListener = listener;
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_video_effect, this, true);
        initAdapter();
    }

    private void initAdapter() {
        int screenSize = ScreenUtils.getScreenWidth(context);
        int original = ScreenUtils.dp(context, 130.0F);
        listWidth = (screenSize - original);

        listView = (WBHorizontalListView) findViewById(R.id.listview);

        provider = new SpecialEffectProvider();

        listView.setOnItemClickListener(new ResourceItemClickListener(this));

        // Copies the provider's resources in index order, so list position p is
        // provider.getRes(p); a count of 0 gives an empty list.
        int r = provider.getCount();
        SpecialEffectRes[] effects = new SpecialEffectRes[r];
        for (int i = 0; i < r; i++) {
            effects[i] = provider.getRes(i);
        }

        effectAdapter = new SpecialEffectAdapter(getContext(), effects);
        listView.setAdapter(effectAdapter);
    }

    /**
     * Same steps as initAdapter, but the provider is built from the NativeAd, items get an
     * EffectItemClickListener, and the Context parameter rather than the field supplies the screen
     * width.
     */
    private void initViews(Context context, NativeAd nativeAd) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_video_effect, this, true);

        int screenSize = ScreenUtils.getScreenWidth(context);
        int original = ScreenUtils.dp(context, 130.0F);
        listWidth = (screenSize - original);

        listView = (WBHorizontalListView) findViewById(R.id.listview);

        provider = new SpecialEffectProvider(nativeAd);

        listView.setOnItemClickListener(new EffectItemClickListener(this));

        int r = provider.getCount();
        SpecialEffectRes[] effects = new SpecialEffectRes[r];
        for (int i = 0; i < r; i++) {
            effects[i] = provider.getRes(i);
        }
        effectAdapter = new SpecialEffectAdapter(getContext(), effects);
        listView.setAdapter(effectAdapter);
    }

    public VideoEffectView(Context context, NativeAd nativeAd) {
        super(context);
        this.context = context;
        initViews(context, nativeAd);
    }

    public VideoEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * The adapter is detached from the list before it is recycled; both are nulled, so a second
     * call finds nothing to do.
     */
    public void release() {
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }

        if (effectAdapter != null) {
            effectAdapter.recycle();
            effectAdapter = null;
        }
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
