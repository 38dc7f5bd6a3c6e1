/*
 * Bar that shows a video's special effects through a SpecialEffectListAdapter, next to a clear
 * button. The owner sets an effect list, an edit listener and the video duration; adapter
 * callbacks reach that listener through EffectEditListener, and a button click posts a confirm to
 * the shared handler. The button is shown while the effect list is null or empty and hidden
 * otherwise, both when the list is set and after each selection, and a non-empty list is scrolled
 * to its end after a delay. The helper classes read the package-private fields directly.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectListAdapter;
import org.ixvoro.videoeffect.useless.IWidget;

/**
 * 为视频设置特殊效果的视图。
 */
public class SpecialEffectEditBar
    extends LinearLayout
    implements IWidget {
    private Context context;
    ListView                 listView;
    SpecialEffectList effectManager;
    ImageView clearButton = null;

    /**
     * Created with the view, so posted tasks run on the looper of the thread that built the bar;
     * the confirm, visibility and scroll tasks all use it.
     */
    Handler handler = new Handler();

    SpecialEffectEditListener    listener;
    SpecialEffectListAdapter adapter;

    public SpecialEffectEditBar(Context context)
    {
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
                inflate(R.layout.item_list_effect_add, this, true);
        listView = (ListView)findViewById(R.id.el_listview);
        clearButton = (ImageView)findViewById(R.id.blankBtn);
        initAdapter();
    }

    /**
     * 初始化效果列表的适配器
     */
    private void initAdapter() {
        adapter = new SpecialEffectListAdapter(this.context);
        adapter.setShowOverlay(true);
        adapter.setSpecialEffectListener(new EffectEditListener(this));
        // effectManager is still null while the constructor runs, so the list is first set by
        // setSpecialEffectManager.
        if (effectManager != null) {
            adapter.setEffectList(effectManager, 0);
        }
        listView.setAdapter(adapter);
        // A click on this button ends in the edit listener's onConfirm.
        clearButton.setOnClickListener(new EffectBarClickListener(this));
    }

    /**
     * 设置特殊效果变换回调
     */
    public void setSpecialEffectEditBarListener(SpecialEffectEditListener effectListener) {
        this.listener = effectListener;
    }

    /**
     * 设置特殊效果管理器
     */
    public void setSpecialEffectManager(SpecialEffectList effect) {
        this.effectManager = effect;
        if (adapter != null) {
            // The adapter is redrawn with the new list even when it is null.
            adapter.setEffectList(effectManager, 0);
            adapter.notifyDataSetChanged();
        }
        if (effectManager != null) {
            if (effectManager.size() > 0) {
                clearButton.setVisibility(View.INVISIBLE);
                // The scroll runs 400 ms later through ScrollToEndTask, which reads the list size
                // only at that point.
                handler.postDelayed(new ScrollToEndTask(this), 400);
            }else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }else{
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 外部传入视频时长
     */
    public void setVideoDuration(int duration) {
        if (adapter != null) {
            adapter.setVideoDuration(duration);
        }
    }

    /**
     * 释放效果列表的适配器。
     */
    public void release() {
        // Only the adapter is released; the effect list and listener stay set.
        if (adapter != null) {
            adapter.release();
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

    /*
     * 控制特殊效果变换的回调函数
     */
    public interface SpecialEffectEditListener {


        /**
         * 效果参数改变时触发
         */
        void onChange(int position, float startTime, float endTime, boolean isVideoType);

        /**
         * 按钮被点击时触发
         */
        void onConfirm();

        /**
         * Receives the adapter's selected position before the adapter is redrawn and the clear
         * button is updated.
         */
        void onSelect(int position);
    }

}
