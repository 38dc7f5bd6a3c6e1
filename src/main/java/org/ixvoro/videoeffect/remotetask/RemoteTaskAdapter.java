/*
 * Binds each online material into a card inflated from one layout. onCreateViewHolder makes
 * holders with their child views looked up, while createEmptyHolder makes bare ones that binding
 * leaves untouched; the widget lifecycle hooks do nothing here.
 */
package org.ixvoro.videoeffect.remotetask;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.ixvoro.slideshow.widget.ItemListAdapter;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.videoeffect.R;

/**
 * Cards of the PIP store: icon and name, with a mark on materials that still need downloading. A
 * slot set to null (a material that could not be had) shows nothing.
 */
public class RemoteTaskAdapter extends ItemListAdapter<OnlineMaterial, RemoteTaskAdapter.ItemHolder> {

    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        View downloadMark;

        /**
         * With isItem false all three views stay null, which onBindViewHolder checks through
         * titleView to skip the holder.
         */
        public ItemHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                thumbnail = (ImageView) itemView.findViewById(R.id.pip_task_icon);
                titleView = (TextView) itemView.findViewById(R.id.pip_task_name);
                downloadMark = itemView.findViewById(R.id.pip_task_download);
            }
        }
    }

    @Override
    public void prepareWidget() {
    }

    @Override
    public void startWidget() {
    }

    @Override
    public void releaseWidget() {
    }

    @Override
    public ItemHolder createEmptyHolder(View view) {
        return new ItemHolder(view, false);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with no parent drops the layout root's own params, so full-width,
        // content-height RecyclerView params are set right after.
        View itemView = View.inflate(parent.getContext(), R.layout.pip_task_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position, boolean isItem) {
        if (!isItem || holder.titleView == null) {
            return;
        }
        OnlineMaterial material = getItem(position);
        if (material == null) {
            // GONE rather than INVISIBLE, so the null slot takes no space; the VISIBLE below
            // undoes this when the holder is reused for a real material.
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // A material without resources gets the application context, not the activity's, before
        // its name and files are read.
        if (material.getResources() == null) {
            material.setContext(holder.itemView.getContext().getApplicationContext());
        }
        holder.titleView.setText(material.getName());
        boolean available = material.isContentAvailable();
        holder.downloadMark.setVisibility(available ? View.GONE : View.VISIBLE);
        // A downloaded material with a local icon file shows that file; otherwise, or when that
        // name is null, the remote icon URI is loaded.
        String icon = available && material.getIconFileName() != null ? material.getIconFileName()
                : material.getIconUriPath();
        Glide.with(holder.itemView.getContext()).load(icon).into(holder.thumbnail);
    }
}
