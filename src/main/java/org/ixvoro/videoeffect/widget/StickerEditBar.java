/*
 * Bar that lists the stickers of a StickerStore through a StickerAdapter, together with a mode
 * value, plus a button shown when the store holds no sticker counted for that mode. Clicks on the
 * button reach the control listener's onConfirm through EditBarClickListener, and range changes
 * from the adapter reach its onChange through StickerEditListener. Both read controlListener only
 * when an event happens, so it can be set at any time. Video duration and release are forwarded to
 * the adapter.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.ixvoro.slideshow.sticker.StickerAdapter;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.videoeffect.useless.IWidget;

/**
 * 贴图处理界面。
 */
public class StickerEditBar
    extends LinearLayout
    implements IWidget
{

    /**
     * 控制贴图变换的回调函数
     */
    public  interface StickerEditControlListener {
        /**
         * 贴图改变时回调
         */
        void onChange(int position, float startRatio, float endRatio, boolean singleDuration);

        /**
         * 点击按钮时回调
         */
        void onConfirm();
    }

    private Context context;
    ListView listView = null;
    /**
     * 当前视频的贴图数据
     */
    StickerStore stickerData;
    StickerAdapter stickerAdapter;
    /**
     * Mode passed to the adapter and to getCountByType; it is 1 until setSticker replaces it.
     */
    private int mode = 1;
    View           hideButton   = null;
    StickerEditControlListener controlListener;

    public StickerEditBar(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化界面元素
     */
    private void initView(Context context) {
        this.context = context;
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.item_list_sticker_add, this, true);
        listView = (ListView) findViewById(R.id.el_listview);
        hideButton = findViewById(R.id.blankBtn);
        // The click listener reads controlListener at click time, so clicks before
        // setControlListener do nothing.
        hideButton.setOnClickListener(new EditBarClickListener(this));

        initAdapter();
    }

    /**
     * 初始化贴图列表的适配器
     */
    private void initAdapter() {
        stickerAdapter = new StickerAdapter(this.context);
        stickerAdapter.setListener(new StickerEditListener(this));

        // stickerData is still null while the constructor runs, so the source is first set by
        // setSticker.
        if (stickerData != null) {
            stickerAdapter.setSource(stickerData, mode);
        }
        listView.setAdapter(stickerAdapter);
    }

    /**
     * 设置贴图的数据源
     *
     * @param vxICSticker 贴图的数据
     */
    public void setSticker(StickerStore vxICSticker, int stickerModel) {

        mode = stickerModel;
        this.stickerData = vxICSticker;
        if (stickerAdapter != null) {
            stickerAdapter.setSource(stickerData, mode);
            if (listView != null) {
                // Setting the adapter again after the new source makes the ListView rebuild its
                // rows from it.
                listView.setAdapter(stickerAdapter);
            }
        }

        if (hideButton != null) {
            // Example: a store with 3 stickers counted for this mode hides the button with GONE,
            // freeing its space; a null store or a count of 0 shows it.
            if (stickerData != null && stickerData.getCountByType(stickerModel) > 0) {
                hideButton.setVisibility(View.GONE);
            } else {
                hideButton.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * 设置贴图状态控制监听器
     */
    public void setControlListener(StickerEditControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * 显示贴图时，可能会需要用视频长度
     */
    public void setVideoDuration(int duration) {
        if (stickerAdapter != null) {
            stickerAdapter.setVideoDuration(duration);
        }
    }

    /**
     * Only the adapter is released; the data and listener stay set.
     */
    public void release() {
        if (stickerAdapter != null) {
            stickerAdapter.release();
        }
    }

    /**
     * The IWidget methods have empty bodies.
     */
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
