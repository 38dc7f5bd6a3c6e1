package org.ixvoro.sys.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;

/**
 * The bar of chosen pictures under a photo picker: it holds at most max pictures (a toast says so
 * when one more is refused), a tap on a thumbnail takes it out, and performChoose hands the
 * chosen pictures to the listener.
 */
public class PhotoChooseBarView extends FrameLayout implements PhotoChooseScrollView.OnItemRemovedListener {

    /**
     * Told about the chosen pictures.
     */
    public interface OnChooseClickListener {
        /**
         * The pictures were confirmed: their file URIs and the pictures themselves, in the order
         * they were chosen.
         */
        void onMediaSelected(List<Uri> uris, List<ImageMediaItem> items);

        void onItemRemoved(ImageMediaItem item);

        void onUrisSelected(List<Uri> uris);
    }

    private PhotoChooseScrollView scrollView;
    private OnChooseClickListener listener;
    /**
     * Up to 9 pictures unless setMax changes it.
     */
    private int max = 9;

    public PhotoChooseBarView(Context context) {
        this(context, null);
    }

    public PhotoChooseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new PhotoChooseScrollView(context);
        scrollView.setOnItemRemovedListener(this);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // Not checked; 0 or less refuses every picture.
        this.max = max;
    }

    public int getItemCount() {
        return scrollView == null ? 0 : scrollView.getItemCount();
    }

    /**
     * Adds the picture unless the bar is full; false when it was refused.
     */
    public boolean addItem(ImageMediaItem item) {
        if (scrollView == null || item == null) {
            // A null item is refused without a toast.
            return false;
        }
        // Full means count >= max, so with max 9 the tenth picture is refused.
        if (scrollView.getItemCount() >= max) {
            Toast.makeText(getContext(), "At most " + max + " pictures", Toast.LENGTH_SHORT).show();
            return false;
        }
        scrollView.addItem(item);
        return true;
    }

    @Override
    public void onItemRemoved(ImageMediaItem item) {
        if (listener != null) {
            listener.onItemRemoved(item);
        }
    }

    /**
     * Hands the chosen pictures to the listener (the picker's OK button).
     */
    public void performChoose() {
        if (listener == null || scrollView == null) {
            return;
        }
        // getItems returns a copy, so later taps do not change the lists handed out.
        List<ImageMediaItem> items = scrollView.getItems();
        List<Uri> uris = new ArrayList<>();
        for (ImageMediaItem item : items) {
            // A picture with a file path gets a file URI; one without gets its media URI.
            uris.add(item.getPath() != null ? Uri.fromFile(new File(item.getPath())) : item.getMediaUri());
        }
        // Both callbacks get the same uris list, onMediaSelected first.
        listener.onMediaSelected(uris, items);
        listener.onUrisSelected(uris);
    }

    /**
     * Empties the bar and lets go of the listener; the bar is not used after this.
     */
    public void dispose() {
        if (scrollView != null) {
            scrollView.clear();
        }
        // With no listener, a later performChoose does nothing.
        listener = null;
    }
}
