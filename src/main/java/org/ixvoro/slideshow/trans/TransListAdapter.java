/*
 * Lists transitions as rows of thumbnail and title from a fixed TransRes array, inflating
 * item_trans_list only when no view is recycled and reaching the widgets through a holder kept as
 * the view's tag. Each bind decodes the item's thumbnail anew through TransRes.loadBitmap.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import beauty.musicvideo.collagemaker.videoshow.R;
import org.ixvoro.slideshow.useless.ITrans;

public class TransListAdapter extends ArrayAdapter<TransRes> 
implements ITrans {

    // 选中转场时回调事件
    public interface TransSelectListener {
        /**
         * Receives the row view, its position and id, and the chosen item.
         */
        public abstract void onTransSelected(View view, int position, long id, TransRes itemData);
    }

    private Context context;

    public TransListAdapter(Context context, TransRes[] list) {
        // item layout
        super(context, R.layout.item_trans_list, list);
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TransListViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            // With a null root, the layout params declared on the row's root element are not
            // applied.
            view = View.inflate(context, R.layout.item_trans_list, null);
            holder = new TransListViewHolder();
            holder.thumb = (ImageView) view.findViewById(R.id.img_trans_thumb);
            holder.title = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(holder);
        } else {
            holder = (TransListViewHolder) view.getTag();
        }

        TransRes itemData = getItem(position);
        // A null or recycled bitmap leaves the thumb as it was, so a reused row can still show the
        // image of the item it held before.
        if (itemData != null) {
            Bitmap bitmap = itemData.loadBitmap(context);
            if (bitmap != null && !bitmap.isRecycled()) {
                holder.thumb.setImageBitmap(bitmap);
            }
            holder.title.setText(itemData.getTitle());
        }

        return view;
    }

    @Override
    public void ita() {

    }

    @Override
    public void itb() {

    }

    @Override
    public void itc() {

    }

    /**
     * 转场效果的ViewHolder，使用该Holder可以提高效率和减少操作流程
     * 
     */
    private class TransListViewHolder {
        // 转场标题视图
        TextView title;
        // 转场图片视图
        ImageView thumb;
    }

}
