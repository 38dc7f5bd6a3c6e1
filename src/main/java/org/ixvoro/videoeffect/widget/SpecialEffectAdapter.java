/*
 * RecyclerView adapter that shows each special effect from an array as a row with its name and
 * icon, inflating item_list_effect for every holder. The array is set only in the constructor, and
 * a null array gives an empty list. The three IVideoEffectWidget methods have empty bodies.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.videoeffect.useless.IVideoEffectWidget;

class SpecialEffectAdapter
    extends RecyclerView.Adapter<SpecialEffectAdapter.SpecialEffectViewHolder>
    implements IVideoEffectWidget
{

    @Override
    public void onBindViewHolder(SpecialEffectViewHolder viewholder, int position) {
        // A null array or a position past its end leaves the holder untouched, so a reused row
        // keeps its old contents.
        if (effects == null) {
            return;
        }

        SpecialEffectRes effect = null;
        if (effects.length > position) {
            effect = effects[position];
        } else {
            return;
        }

        viewholder.nameText.setText(effect.getName());
        Bitmap iconBitmap = effect.loadIcon(context);
        // A null or recycled bitmap leaves the previous image in place, since nothing clears it.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            viewholder.icon.setImageBitmap(iconBitmap);
        }
    }

    @Override
    public int getItemCount() {
        return effects == null ? 0 : effects.length;
    }

    @Override
    public SpecialEffectViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewtype)
    {
        // Inflated with a null parent, so the row's root layout parameters are not resolved
        // against the RecyclerView.
        return new SpecialEffectViewHolder(View.inflate(context, R.layout.item_list_effect, null));
    }

    /**
     * Holds the icon and name views, found once for each inflated row.
     */
    class SpecialEffectViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView  nameText;

        SpecialEffectViewHolder(View view)
        {
            super(view);
            icon = (ImageView)view.findViewById(R.id.el_icon);
            nameText = (TextView)view.findViewById(R.id.el_name);
        }
    }


    private Context context;
    private SpecialEffectRes[] effects;


    SpecialEffectAdapter(Context context, SpecialEffectRes[] effect) {
        this.context = context;
        this.effects = effect;
    }

    @Override
    public void ivewa() {

    }

    @Override
    public void ivewb() {

    }

    @Override
    public void ivewc() {

    }

}
