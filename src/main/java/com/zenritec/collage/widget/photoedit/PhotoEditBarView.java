package com.zenritec.collage.widget.photoedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenritec.collage.R;

/**
 * Bar shown for the selected photo of a collage: mirror it upside down or left to right, turn it
 * a quarter left or right, open the filters, or close the bar.
 */
public class PhotoEditBarView extends RelativeLayout {

    public interface PhotoEditListener {
        void onRotate180();

        void onRotateRight();

        void onRotateLeft();

        void onClose();

        void onFilter();

        void onResetRotation();
    }

    private PhotoEditListener listener;

    public PhotoEditBarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.collage_view_photo_edit_bar, this, true);
        bind(R.id.edit_mirror_v, 0);
        bind(R.id.edit_mirror_h, 1);
        bind(R.id.edit_turn_left, 2);
        bind(R.id.edit_turn_right, 3);
        bind(R.id.edit_filter, 4);
        bind(R.id.layout_close, 5);
    }

    /**
     * The action code picks the callback, and 5 or any unknown code falls to onClose. The listener
     * is read on each click, so release() stops later clicks.
     */
    private void bind(int id, final int action) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks after release(), or before a listener is set, do nothing.
                if (listener == null) {
                    return;
                }
                switch (action) {
                    case 0:
                        listener.onRotate180();
                        break;
                    case 1:
                        listener.onResetRotation();
                        break;
                    case 2:
                        listener.onRotateLeft();
                        break;
                    case 3:
                        listener.onRotateRight();
                        break;
                    case 4:
                        listener.onFilter();
                        break;
                    default:
                        listener.onClose();
                        break;
                }
            }
        });
    }

    public void setOnPhotoEditItemClickListener(PhotoEditListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so a bar that is still animating out no longer acts. */
    public void release() {
        listener = null;
    }
}
