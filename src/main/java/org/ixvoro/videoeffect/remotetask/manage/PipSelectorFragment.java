/*
 * Lists the installed PIP materials vertically and lets the user reorder them by long-press drag
 * and remove them by swiping right or tapping a row's delete button. Each row change is mirrored
 * into PipSelectorPresenter, which keeps its own list in the same order and saves that order.
 * Every onStart reloads the list through presenter.release behind a loading dialog, and every
 * onStop empties it through clearView, so rows are not duplicated. setSelected marks the row in
 * use, which cannot be swiped away. setPresenter must run before onStart.
 */
package org.ixvoro.videoeffect.remotetask.manage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ixvoro.sys.activity.LoadingDialog;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeffect.pip.PIPRes;

public class PipSelectorFragment extends Fragment implements PipSelectorView, AdapterView.OnItemClickListener {

    private RecyclerView recyclerView;
    private PipSelectorAdapter adapter;
    private LoadingDialog loadingDialog;
    private PipSelectorPresenter presenter;

    /**
     * The arguments are empty; they exist only so that getArguments() is non-null.
     */
    public static PipSelectorFragment newInstance() {
        Bundle args = new Bundle();
        PipSelectorFragment fragment = new PipSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void removeItem(int position) {
        // Removes the row outright, which shifts later rows up to match the presenter's list
        // removal.
        adapter.removeItem(position);
    }

    @Override
    public void showLoading() {
        // Reuses a single dialog instance: any showing copy is dismissed, then it is shown again
        // under the "loading" tag.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance("Loading...");
            loadingDialog.setMode(1);
        }
        loadingDialog.show(getFragmentManager(), "loading");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle save) {
        // The root view is a bare RecyclerView, which onViewCreated casts back.
        return new RecyclerView(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reached from a row's delete button; the presenter ignores negative positions.
        presenter.deleteItem(position);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the rows here pairs with the reload in onStart.
        presenter.clearView();
    }

    @Override
    public void onViewCreated(View view, Bundle save) {
        recyclerView = (RecyclerView) view;
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 0,
                ScreenUtils.dp2px(getContext(), 2), Color.parseColor("#747474")));
        adapter = new PipSelectorAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Rows drag up or down and swipe right only.
        ItemTouchHelper ieh = new ItemTouchHelper(dragCallback);
        ieh.attachToRecyclerView(recyclerView);
    }

    /**
     * Created with the fragment, so setSelected can be called before the view exists.
     */
    private final PipDragCallback dragCallback = new PipDragCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT);

    @Override
    public void reset() {
        adapter.clearItems();
    }

    @Override
    public void setSelected(int position) {
        dragCallback.setSelectedPosition(position);
    }

    @Override
    public void setPresenter(PipSelectorPresenter presenter) {
        this.presenter = presenter;
        this.presenter.store(this, true);
    }

    @Override
    public void showPips(List<PIPRes> pipResList) {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        // Appends each material at the end, in the same order the presenter appended them to its
        // own list.
        for (PIPRes sceneRes : pipResList) {
            adapter.addItem(sceneRes, adapter.getAdapterItemCount());
        }
        recyclerView.scrollToPosition(0);
    }

    private class PipDragCallback extends ItemTouchHelper.SimpleCallback {
        /**
         * -2 means no row is selected. It can never match a real position or -1 (NO_POSITION).
         */
        private int selectedPosition = -2;

        public PipDragCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return super.isLongPressDragEnabled();
        }

        /**
         * 当Item被拖拽的时候被回调
         *
         * @param viewHolder   拖拽的ViewHolder
         * @param target       目标位置的ViewHolder
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                         RecyclerView.ViewHolder target) {
            // Moves one step at a time with adjacent swaps in both the adapter and the presenter,
            // so the two lists stay in step. For example, dragging row 4 to row 1 swaps 4↔3, 3↔2
            // and 2↔1, landing the item at 1 and shifting rows 1 to 3 down by one. Each presenter
            // swap also rewrites the saved order.
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position


            if (fromPosition > toPosition) {
                //交换数据items中的位置
                for (int i = fromPosition; i > toPosition; i--) {
                    adapter.moveItem(i, i - 1);
                    presenter.moveItem(i, i - 1);
                }
            } else {
                for (int i = fromPosition; i < toPosition; i++) {
                    adapter.moveItem(i, i + 1);
                    presenter.moveItem(i, i + 1);
                }
            }
            //更新列表
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            int adapterPosition = viewHolder.getAdapterPosition();
            // A removed row above the selected one shifts it up, so the index follows. For
            // example, with selection 5, swiping row 2 leaves the selection at 4.
            if (adapterPosition < selectedPosition) {
                selectedPosition -= 1;
            }
            Log.i("result", "onSwiped: " + adapterPosition + "  selectposition: " + selectedPosition);
            presenter.deleteItem(adapterPosition);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // the selected item cannot be swiped away
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder.getAdapterPosition() == selectedPosition) {
                return;
            }

            // Only after the default drawing does the swipe fade apply.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Opacity falls with swipe distance. For example, a 1000px-wide row swiped 250px
                // gets alpha 0.75.
                float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
        }
    }

    /**
     * Draws line dividers between rows. It uses the theme's listDivider drawable when one exists,
     * plus a filled rectangle when a color was given; both can draw into the same area.
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * 默认分割线高度为2px
         */
        private int dividerHeight = 2;

        private final int[] attrs = new int[]{android.R.attr.listDivider};

        private Drawable divider;
        private Paint paint;

        private int orientation;//0：绘制横向分割线，1：绘制纵向分割线

        /**
         * 创建默认的分割线
         *
         * @param context     应用程序上下文
         * @param orientation 0 为横向分割线，1 为纵向分割线
         */
        public DividerDecoration(Context context, int orientation) {
            if (orientation != 1 && orientation != 0) {
                throw new IllegalArgumentException("请输入正确的参数！");
            }
            this.orientation = orientation;

            // Reads only the theme's listDivider attribute and recycles the TypedArray right away;
            // the drawable may be null.
            final TypedArray a = context.obtainStyledAttributes(attrs);
            divider = a.getDrawable(0);
            a.recycle();
        }

        /**
         * 自定义分割线
         *
         * @param context       应用程序上下文
         * @param orientation   0 为横向分割线，1 为纵向分割线
         * @param dividerHeight 分割线高度
         * @param dividerColor  分割线颜色
         */
        public DividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
            this(context, orientation);
            // Overrides the default 2px height and adds a fill paint in the given color.
            this.dividerHeight = dividerHeight;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(dividerColor);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves dividerHeight below every item whatever the orientation, so vertical lines
            // get no right-side space.
            outRect.set(0, 0, 0, dividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            if (orientation == 0) {
                drawHorizontal(c, parent);
            } else {
                drawVertical(c, parent);
            }
        }

        //绘制横向 item 分割线
        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            // Each line spans the padded width and starts at the child's bottom plus its bottom
            // margin. For example, a child bottom of 120 with no margin and a height of 2 gives a
            // line from 120 to 122.
            final int left = parent.getPaddingLeft();
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + dividerHeight;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                if (paint != null) {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }
        }

        //绘制纵向 item 分割线
        private void drawVertical(Canvas canvas, RecyclerView parent) {
            // Each line spans the padded height and starts at the child's right edge plus its
            // right margin, and is dividerHeight wide.
            final int top = parent.getPaddingTop();
            final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + dividerHeight;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                if (paint != null) {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }
        }

    }

}
