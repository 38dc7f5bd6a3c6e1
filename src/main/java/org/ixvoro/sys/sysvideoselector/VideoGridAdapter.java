/*
 * Adapter that shows VideoMediaItem entries as GridItemView cells. getView reuses or creates a
 * cell and records it in selectedItems. When a GridView has been set, it also tags the cell's
 * image views with the item's media ID. Finally it binds the item at the configured cell size.
 * getView reads items, gridView and the cell size on every call, so changes take effect as cells
 * are rebound. pauseAllViews and resumeAllViews walk the set of cells handed out so far.
 */
package org.ixvoro.sys.sysvideoselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.HashMap;
import java.util.List;

import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.view.GridItemView;

public class VideoGridAdapter extends BaseAdapter implements VideoGridSource {

   private final Context context;
   private LayoutInflater inflater;
   private AbsListView.LayoutParams layoutParams;

   /**
    * Null until setItems is called; getCount then reports an empty grid.
    */
   List<VideoMediaItem> items;

   private GridView gridView = null;

   private int itemWidth = 0;
   private int itemHeight = 0;

   /**
    * Used as a set of every cell view this adapter has returned, with each view stored as both key
    * and value. A recycled cell is already present, so it is not added again.
    */
   HashMap<GridItemView, GridItemView> selectedItems = new HashMap<GridItemView, GridItemView>();

   public VideoGridAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // These three hooks run from the constructor, so any subclass override runs before that
      // subclass's own field initializers. The default source returned here is discarded.
      createDefaultSource();
      initCache();
      initSettings();
   }

   public void initCache() {

   }

   public VideoGridSource createDefaultSource() {
      return null;
   }

   public void initSettings() {
   }

   /**
    * Both values are passed to bindItem for each cell and stay at zero until this is called.
    */
   public void setItemSize(int width, int height) {
      itemWidth = width;
      itemHeight = height;
   }

   /**
    * Clears the thumbnail of every tracked cell, but calls pauseLoading only on the first cell the
    * HashMap iteration yields. HashMap order is unspecified, so which cell that is can vary.
    */
   public void pauseAllViews() {
      boolean found = false;
      for (GridItemView v : selectedItems.keySet()) {
         v.clearThumb();
         if (!found) {

            found = true;
            v.pauseLoading();
         }
      }
   }

   /**
    * Same walk as pauseAllViews, but calls resumeLoading on the first cell yielded.
    */
   public void resumeAllViews() {
      boolean found = false;
      for (GridItemView v : selectedItems.keySet()) {
         v.clearThumb();
         if (!found) {
            found = true;
            v.resumeLoading();
         }
      }
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public boolean hasStableIds() {
      return true;
   }

   @Override
   public int getCount() {
      if (items == null) {
         return 0;
      }
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      // Expects 0 <= position < getCount(); List.get throws for any other index.
      return items.get(position);
   }

   @Override
   public int getItemViewType(int position) {
      // Every cell reports view type 0, which is within the range the framework requires, below
      // the count of 2 reported by getViewTypeCount.
      return 0;

   }

   @Override
   public int getViewTypeCount() {
      return 2;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      VideoMediaItem item = items.get(position);
      GridItemView gridItemView;
      // A convertView supplied by the grid came from this adapter, and with a single view type in
      // use it is a GridItemView.
      if (convertView == null) {
         gridItemView = new GridItemView(context);
      } else {
         gridItemView = (GridItemView) convertView;
      }

      if (selectedItems.get(gridItemView) == null) {
         selectedItems.put(gridItemView, gridItemView);
      }

      View vimg = gridItemView.findViewById(R.id.video_sel_video_img);
      // Each bind starts with the video overlay hidden, so a recycled cell does not keep the state
      // of its previous item.
      vimg.setVisibility(View.INVISIBLE);

      if (gridView != null) {
         View img = gridItemView.findViewById(R.id.video_sel_imgView);
         // For media ID 42 the tags become GridViewImageView42 and GridViewImageViewVideo42, so
         // code holding the GridView can find a cell's image views with findViewWithTag.
         img.setTag("GridViewImageView" + item.getMediaId());
         View vimg2 = gridItemView.findViewById(R.id.video_sel_video_img);
         vimg2.setTag("GridViewImageViewVideo" + item.getMediaId());
         gridItemView.setGridView(gridView);
      }

      gridItemView.bindItem(item, itemWidth, itemHeight);

      return gridItemView;
   }

   public void setGridView(GridView mGridView) {
      this.gridView = mGridView;
   }

   public void setItems(List<VideoMediaItem> items) {
      this.items = items;
   }
}
