package org.ixvoro.sys.video.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.ixvoro.sys.video.service.VideoMediaItem;

/**
 * Bar of the chosen videos: a VideoChooseScrollView of their thumbnails, each with a delete button.
 * confirm hands the chosen videos, in the order they were added, to the listener.
 */
public class VideoChooseBarView extends FrameLayout implements VideoChooseScrollView.SelectionListener {

    public interface ChooseBarListener {
        /** The number of chosen videos changed. */
        void updateSelectionText();

        void onUrisChosen(List<Uri> uris);

        void onItemsChosen(List<Uri> uris, List<VideoMediaItem> items);
    }

    private VideoChooseScrollView scrollView;
    private ChooseBarListener listener;

    public VideoChooseBarView(Context context) {
        this(context, null);
    }

    public VideoChooseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new VideoChooseScrollView(context);
        // The scroll view fills the whole bar.
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Set, so that deletions in the scroll view reach onChanged.
        scrollView.setCallback(this);
    }

    public void setOnChooseClickListener(ChooseBarListener listener) {
        this.listener = listener;
    }

    public void addItem(VideoMediaItem item) {
        scrollView.addItem(item);
    }

    public int getItemCount() {
        return scrollView.getCount();
    }

    /**
     * Hands the chosen videos on.
     */
    public void confirm() {
        if (listener != null) {
            // The same list goes to both callbacks, onUrisChosen first. Without a listener,
            // confirm does nothing.
            List<Uri> uris = scrollView.getChoosedUris();
            listener.onUrisChosen(uris);
            listener.onItemsChosen(uris, scrollView.getChoosedMeidiaItem());
        }
    }

    /**
     * Called by the scroll view after a video was deleted from it.
     */
    @Override
    public void onChanged(Object object) {
        if (listener != null) {
            // Only a count refresh; the deleted video itself is not passed on.
            listener.updateSelectionText();
        }
    }

    /**
     * Frees the thumbnails when the selector closes.
     */
    public void dispose() {
        // The listener is kept; only the thumbnails go.
        scrollView.clear();
    }
}
