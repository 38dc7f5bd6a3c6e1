/*
 * Panel with rotate-left, rotate-right and two flip buttons, inflated from a layout. Each button's
 * listener updates this panel's rotation or flip fields and reports the single step to a
 * RotateEditViewListener, if one is set.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import beauty.musicvideo.videoeditor.powermusic.R;

public class RotateEditView extends FrameLayout {
    RotateEditViewListener listener;
    boolean isChanged = false;

    /**
     * Accumulated degrees: each left click adds 270 and each right click 90 without wrapping, so
     * left then right gives 360.
     */
    int rotation = 0;
    boolean flipHorizontal = false;
    boolean flipVertical = false;

    public RotateEditView(Context context) {
        super(context);
        init(context);
    }

    public void setOnRotateEditViewListener(RotateEditViewListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.e_view_rotate, this, true);

        // These ids must exist in the inflated layout, or setting the listener throws.
        findViewById(R.id.rotate_left).setOnClickListener(new RotateLeftListener(this));
        findViewById(R.id.rotate_right).setOnClickListener(new RotateRightListener(this));

        findViewById(R.id.flip_horizontal).setOnClickListener(new FlipHorizontalListener(this));
        findViewById(R.id.flip_vertical).setOnClickListener(new FlipVerticalListener(this));
    }

    public void reset() {
    }

    /**
     * Callback for one step: rotation is the degrees just applied, 90 or 270, or 0 for a flip, and
     * the true flip flag marks which flip was toggled.
     */
    public interface RotateEditViewListener {
        void onRotateChanged(boolean isChanged, int rotation, boolean flipHorizontal, boolean flipVertical);
    }
}
