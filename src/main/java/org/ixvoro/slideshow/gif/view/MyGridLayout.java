/*
 * Grid container that places children in rows of a fixed column count, with spacing between them
 * and a side padding converted from 24 dp. Children come from a GridAdapter or from addItem; only
 * addItem wires clicks to the item listener. onMeasure records the child count that onLayout later
 * uses, so a layout pass depends on the measure pass before it. recycleChildren frees the bitmaps
 * of every MaterialItemImageView in the tree.
 */
package org.ixvoro.slideshow.gif.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import beauty.musicvideo.collagemaker.videoshow.R;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.useless.ISlideShowGifView;

/**
 * 自定义GridLayout
 */
public class MyGridLayout extends ViewGroup implements ISlideShowGifView {
    /**
     * Static fallbacks used when an XML attribute is absent; they are shared by every instance.
     */
    public static int defaultColumns = 4;
    public static int defaultHorizontalSpacing = 20;
    public static int defaultVerticalSpacing = 20;
    public static int defaultItemHeight = 40;
    public final String TAG = "MyGridLayout";
    private GridAdapter adapter;
    /**
     * 元素之间的水平间隔,默认为0
     */
    private int horizontalSpacing = 0;

    /**
     * 元素之间的垂直间隔,默认为0
     */
    private int verticalSpacing = 0;

    /**
     * 网格的列数
     */
    private int columns = defaultColumns;

    /**
     * 子元素的个数
     */
    private int itemCount = 0;

    /**
     * Stored and exposed through the getter and setter, but not read by measure or layout.
     */
    private int itemHeight = 0;
    /**
     * Package-visible so GridItemClickListener can read it when a click happens.
     */
    ItemClickListener onItemClickListener;

    public MyGridLayout(Context context) {
        this(context, null);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.MyGridLayout);
            // Attributes are read by their position in the styleable array, not by name, so the
            // order of that array's entries must stay as it is.
            columns = ta.getInteger(2, defaultColumns);
            horizontalSpacing = ta.getInteger(0, defaultHorizontalSpacing);
            verticalSpacing = ta.getInteger(3, defaultVerticalSpacing);
            itemHeight = ta.getInteger(1, defaultItemHeight);
        }
    }

    /**
     * Walks the view tree depth-first; only bitmap drawables held by MaterialItemImageView leaves
     * are recycled.
     */
    private void recycleBitmaps(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleBitmaps(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof MaterialItemImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childTop = 0;
        int childLeft = 0;
        int childHeight = 0;
        // Same cell-width formula as onMeasure: for a width of 1000, 4 columns, spacing 20 and a
        // padding of 60 px per side, (1000 - 3*20 - 120) / 4 = 205.
        int childWidth = (r - l - (columns - 1) * horizontalSpacing - ScreenUtils.dip2px(getContext(), 24) * 2) / columns;
        // Rounds up to whole rows: 10 items in 4 columns give 3 rows.
        int lineCount = itemCount % columns == 0 ? itemCount / columns : itemCount / columns + 1;

        if (itemCount == 0) {
            return;
        }

        for (int i = 0; i < lineCount; i++) {
            for (int j = 0; j < columns; j++) {
                // 获取当前元素的索引
                int index = i * columns + j;
                // The last row may be partly filled; past the last child, getChildAt returns null
                // and layout ends.
                View view = getChildAt(index);
                if (view == null) {
                    return;
                }
                // 先计算子元素的左侧位置
                childLeft = horizontalSpacing + horizontalSpacing * (j - 1) + j * childWidth + ScreenUtils.dip2px(getContext(), 24);

                if (childWidth != view.getMeasuredWidth()) {
                    // A child is measured again only when its width differs from the cell width;
                    // its height is capped by the previous child's measured height, which is 0 for
                    // the very first child.
                    view.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));
                }

                childHeight = view.getMeasuredHeight();

                // 定位子元素
                view.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

            }
            // Row height is the height of the row's last placed child.
            childTop += childHeight + verticalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Each cell gets an equal share of the width left after column gaps and the 24 dp padding
        // on both sides.
        int itemWidth = (sizeWidth - (columns - 1) * horizontalSpacing - ScreenUtils.dip2px(getContext(), 24) * 2) / columns;
        int itemWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);

        // Cached here for onLayout, which does not recount the children.
        itemCount = getChildCount();

        if (itemCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int height = 0;

        for (int i = 0; i < itemCount; i++) {
            View item = getChildAt(i);

            if (item.getVisibility() == GONE) {
                continue;
            }

            // The width spec is passed for both dimensions, so children are asked to be square
            // cells.
            item.measure(itemWidthSpec, itemWidthSpec);

            // Only the first child of each row adds to the height, plus vertical spacing for every
            // row after the first; 10 square items of 205 px in 4 columns give 3 * 205 + 2 * 20 =
            // 655.
            if (i % columns == 0) {
                height += item.getMeasuredHeight();

                if (i != 0) {
                    height += verticalSpacing;
                }
            }
        }

        int sizeHeight = height;

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), sizeHeight);
    }

    /**
     * Views from the adapter are added in order but get no click listener, unlike views added
     * through addItem.
     */
    public void setGridAdapter(GridAdapter adapter) {
        this.adapter = adapter;

        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i);

            addView(view);
        }
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void recycleChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            recycleBitmaps(getChildAt(i));
        }
    }

    /**
     * The position is the child index at the moment of adding, which stays right only while
     * earlier children are never removed.
     */
    public void addItem(View item) {
        addView(item);

        int position = getChildCount() - 1;

        item.setOnClickListener(new GridItemClickListener(this, item, position));
    }

    public interface ItemClickListener {
        void onItemClick(View view, int item);
    }

    @Override
    public void prepareGifView() {

    }

    @Override
    public void startGifView() {

    }

    @Override
    public void releaseGifView() {

    }

    public interface GridAdapter {
        int getCount();

        View getView(int position);
    }
}
