/*
 * Lets the settings list be reordered by vertical drags. The helper asks for movement flags, then
 * calls onMove for each position change; onMove moves the row on screen, then swaps the backing
 * list and saves it.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

class ItemTouchCallback extends ItemTouchHelper.Callback {
    final ThemeSettingActivity activity;
    final ThemeSettingActivity.SettingsAdapter adapter;

    ItemTouchCallback(ThemeSettingActivity activity, ThemeSettingActivity.SettingsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * This is empty because swipes are disabled in getMovementFlags, so the helper does not swipe
     * rows.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // The view is told about the move before the list is swapped; returning true tells the
        // helper that the move was accepted.
        adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        adapter.swapItems(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    //设置滑动类型标记
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        //不允许侧滑
        final int swipeFlags = 0;
        //设置拖拽方向为上下
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        //将方向参数设置进去
        return makeMovementFlags(dragFlags, swipeFlags);
    }
}
