/*
 * A ListView whose rows each hold an ExpandableLayoutItem, found by its class-name tag.
 * performItemClick hides every other visible row and toggles the clicked one. On opening it moves
 * the single shared MusicPlayAnimationView into the clicked row's head_gif_layout, hiding that
 * row's duration text and showing it again in the row it left. expandedPosition records the last
 * clicked adapter position. The ScrollListener, the only listener type accepted, uses it while
 * scrolling to close other rows instantly and reopen the expanded row when it scrolls into view.
 * Callers hear about changes through OnExpandableListener.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import beauty.musicvideo.videoeditor.powermusic.R;
import org.ixvoro.sys.marker.ScreenUtils;

public class ExpandableLayoutListView extends ListView {
    
    /**
     * Every constructor installs ScrollListener, since setOnScrollListener rejects any other type.
     */
    public ExpandableLayoutListView(Context context) {
        super(context);
        setOnScrollListener(new ScrollListener());
    }
    
    /**
     * Adapter position of the last clicked row, -1 before any click; subtracting
     * getFirstVisiblePosition turns it into a child index.
     */
    protected Integer expandedPosition = -1;
    OnExpandableListener expandListener;
    
    @Override
    public boolean performItemClick(View view, final int position, long id) {
        
        Log.d("MusicSQLite", "performItemClick: pos" + position);
        
        try {
            
            // When the click lands on a different row than before, onItemCollapsed is called with
            // the new position.
            if(expandedPosition != position && expandListener != null)
                expandListener.onItemCollapsed(position);
                
            ExpandableLayoutItem vh = null;
            expandedPosition = position;
            
            // Child index i matches adapter position minus the first visible position. A row
            // without the tagged item throws, and the catch below skips to super.
            for(int i = 0; i < getChildCount(); i++) {
                if(i != position - getFirstVisiblePosition()) {
                    vh = (ExpandableLayoutItem) getChildAt(i).findViewWithTag(ExpandableLayoutItem.class.getName());
                    vh.hide();
                }
            }
            
            // Called after the other rows are hidden and before the clicked row toggles.
            if(expandListener != null)
                expandListener.onAllCollapsed();
                
            View childView = getChildAt(position - getFirstVisiblePosition());
            vh = (ExpandableLayoutItem)childView.findViewWithTag(ExpandableLayoutItem.class.getName());
            
            // Clicking an open row closes it.
            if(vh.isOpened()) {
                vh.hide();

            } else {
                
                vh.show();
                
                if(expandListener != null)
                    expandListener.onItemExpanded(position);

                // There is one animation view, so it is detached from its previous row, whose
                // duration text is shown again, before joining the new row.
                if(animationView != null) {
                    
                    //make sure we are not attached to another parent:
                    ViewGroup groupParent = (ViewGroup) animationView.getParent();
                    if (groupParent != null) {
                        groupParent.removeView(animationView);
                        
                        TextView durationTextView = (TextView) groupParent.findViewById(R.id.music_duration);
                        if (durationTextView != null)
                            durationTextView.setVisibility(View.VISIBLE);
                    }

                    animationView.setVisibility(View.VISIBLE);
                    
                    if (view != null) {
                        
                        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.head_gif_layout);
                        if(viewGroup != null) {
                            
                            // Keeps it from being added twice to the same row.
                            if(viewGroup.indexOfChild(animationView) < 0) {

                                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                                layoutParams.leftMargin = ScreenUtils.dip2px(getContext(),5);
                                layoutParams.topMargin = ScreenUtils.dip2px(getContext(),3);
                                
                                viewGroup.addView(animationView, layoutParams);
                            }

                            TextView durationTextView = (TextView) viewGroup.findViewById(R.id.music_duration);
                            if (durationTextView != null)
                                durationTextView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        // Runs even if the expand logic threw, so the normal item click handling still happens.
        return super.performItemClick(view, position, id);
    }
    
    MusicPlayAnimationView animationView;
    
    public void setMusicPlayAnimationView(MusicPlayAnimationView musicPlayAnimationView) {
        animationView = musicPlayAnimationView;
    }
    
    public void setOnExpandableLayoutListViewListener(OnExpandableListener onExpandableListener) {
        expandListener = onExpandableListener;
    }
    
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Any other listener throws, so the scroll-driven sync of open rows can't be replaced.
        if(!( l instanceof ScrollListener)) {
            throw new IllegalArgumentException("OnScrollListner must be an OnExpandableLayoutScrollListener");
        }
        super.setOnScrollListener(l);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new ScrollListener());
    }
    
    public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(new ScrollListener());
    }
    
    public class ScrollListener implements OnScrollListener {
        
        private int scrollState = 0;
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only acts while the list is scrolling; state 0 is idle.
            if(scrollState != 0) {
                
                ExpandableLayoutItem vh;
                for(int i = 0; i < getChildCount(); i++) {
                    
                    View childView = getChildAt(i);
                    vh = (ExpandableLayoutItem)childView.findViewWithTag(ExpandableLayoutItem.class.getName());
                    
                    // Recycled rows still open for another position close at once. The expanded
                    // row reopens unless getCloseByUser reports that the user closed it.
                    if(vh.isOpened() && i != expandedPosition - getFirstVisiblePosition())
                        vh.hideNow();
                        
                    else if(!vh.getCloseByUser() && !vh.isOpened()) {
                        if(i == expandedPosition - getFirstVisiblePosition()) {
                            vh.showNow();
                        }
                    }
                    
                }
            }
        }
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Stored for onScroll, which checks it.
            this.scrollState = scrollState;
        }
        
    }
    
    public interface OnExpandableListener {

        void onItemCollapsed(int position);
        
        void onItemExpanded(int position);
        
        void onAllCollapsed();
    }
    
}
