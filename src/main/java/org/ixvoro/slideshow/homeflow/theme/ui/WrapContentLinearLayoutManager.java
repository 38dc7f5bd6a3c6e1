/*
 * Vertical LinearLayoutManager for the settings list. It catches IndexOutOfBoundsException during
 * child layout and prints it instead of letting the layout pass crash the app.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.ixvoro.slideshow.useless.homeflow.IHomeFlowThemeUi;

public class WrapContentLinearLayoutManager extends LinearLayoutManager implements IHomeFlowThemeUi {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * These interface methods have empty bodies, so none of them has any effect.
     */
    @Override
    public void ihfa() {

    }

    @Override
    public void ihfb() {

    }

    @Override
    public void ihfc() {

    }

    @Override
    public void ihfthuc() {

    }

    @Override
    public void ihftua() {

    }

    @Override
    public void ihftub() {

    }
}
