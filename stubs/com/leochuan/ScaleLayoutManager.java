package com.leochuan;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ScaleLayoutManager of the ViewPagerLayoutManager library (com.leochuan), which no
 * registry serves. A horizontal carousel: items sit side by side with the given space between them,
 * the item at the centre at full size and the others scaled down towards the minimum scale; items
 * further from the centre than half the visible count are hidden.
 */
public class ScaleLayoutManager extends LinearLayoutManager {

    private final int itemSpace;
    private final float minScale;
    private final int maxVisibleItemCount;

    ScaleLayoutManager(Context context, int itemSpace, float minScale, int maxVisibleItemCount) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
        this.minScale = minScale;
        this.maxVisibleItemCount = maxVisibleItemCount;
    }

    /**
     * The adapter position of the item whose centre is nearest the centre of the list, or -1 when
     * the list is empty.
     */
    public int getCurrentPosition() {
        int center = getWidth() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        applyScale();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale();
        return scrolled;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        super.measureChildWithMargins(child, widthUsed + itemSpace, heightUsed);
    }

    private void applyScale() {
        int center = getWidth() / 2;
        int current = getCurrentPosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center);
            float fraction = Math.min(1f, offset / Math.max(1, child.getWidth()));
            float scale = 1f - (1f - minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            boolean visible = current < 0 || Math.abs(getPosition(child) - current) <= maxVisibleItemCount / 2;
            child.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Collects the carousel's settings and makes the layout manager.
     */
    public static class Builder {
        private final Context context;
        private final int itemSpace;
        private float minScale = 0.8f;
        private int maxVisibleItemCount = Integer.MAX_VALUE;

        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setMaxVisibleItemCount(int maxVisibleItemCount) {
            this.maxVisibleItemCount = maxVisibleItemCount;
            return this;
        }

        public ScaleLayoutManager build() {
            return new ScaleLayoutManager(context, itemSpace, minScale, maxVisibleItemCount);
        }
    }
}
