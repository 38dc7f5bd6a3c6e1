/*
 * Sticker editing panel holding the sticker list and reset, flip, cancel and save buttons. Each
 * button press and each range change is passed to an optional StickerControlListener. The
 * constructor inflates the layout and creates the adapter at once, so setData and setVideoDuration
 * reach it from the start. release frees the adapter's bitmaps and context.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.ixvoro.slideshow.useless.ISticker;

public class StickerPanel extends LinearLayout implements ISticker {

    ListView listView;
    StickerAdapter adapter;
    StickerStore store;
    private Context context;
    /**本来使用的贴纸数据来源默认类型*/
    private int defaultType = 1;
    /**
     * May be null; every forwarder checks it, so events that arrive before setControlListener are
     * dropped.
     */
    StickerControlListener controlListener;

    public StickerPanel(Context context) {
        super(context);
        this.context = context;
        this.initViews(context);
    }

    private void setupAdapter() {
        adapter = new StickerAdapter(context);
        adapter.setListener(new StickerAdapterListener(this));
        // When called from the constructor, store is still null, so the adapter stays empty until
        // setData.
        if (store!=null) {
            adapter.setSource(store,defaultType);
        }
        listView.setAdapter(adapter);
    }


    /**
     * Replaces the store and the type and refreshes the list; since the adapter exists from
     * construction, the change shows at once.
     */
    public void setData(StickerStore store, int defaultType){
        this.defaultType = defaultType;
        this.store = store;
        if (adapter != null) {
            adapter.setSource(this.store, defaultType);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置控制监听器
     */
    public void setControlListener(StickerControlListener listener){
        this.controlListener = listener;
    }

    /**
     * Only rows bound later pick up the new duration, because no refresh is requested here.
     */
    public void setVideoDuration(int duration){
        if (adapter != null) {
            adapter.setVideoDuration(duration);
        }
    }

    private void initViews(Context context){
        this.context = context;
        // Inflating with attachToRoot true makes the layout's children the panel's own, so the
        // findViewById calls below search them. Each button id has to exist in the layout, or
        // setOnClickListener fails on null.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.viedo_effect_sticker_view,this,true);
        listView = (ListView) findViewById(R.id.sticker_list_view);
        View reset = findViewById(R.id.sticker_reset);
        reset.setOnClickListener(new ResetClickListener());
        View flip = findViewById(R.id.sticker_flip);
        flip.setOnClickListener(new FlipClickListener());
        View cancel = findViewById(R.id.sticker_cancel);
        cancel.setOnClickListener(new CancelClickListener());
        View save = findViewById(R.id.sticker_save);
        save.setOnClickListener(new ConfirmClickListener());
        setupAdapter();
    }


    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    /**
     * Afterwards the adapter has no context and its getView returns null.
     */
    public void release(){
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void isc() {

    }

    /**
     * onRangeAdjusted receives the row position and the seek bar's min and max values exactly as
     * StickerAdapterListener passes them on.
     */
    public interface StickerControlListener{
        void onRangeAdjusted(int position,float startRatio,float endRatio);
        void onFlip();
        void onReset();
        void onCancel();
        void onConfirm();
    }

    class ResetClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (controlListener != null){
                controlListener.onReset();
            }
        }
    }

    class FlipClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (controlListener != null){
                controlListener.onFlip();
            }
        }
    }

    class CancelClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (controlListener != null){
                controlListener.onCancel();
            }
        }
    }

    class ConfirmClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (controlListener !=null){
                controlListener.onConfirm();
            }
        }
    }
}
