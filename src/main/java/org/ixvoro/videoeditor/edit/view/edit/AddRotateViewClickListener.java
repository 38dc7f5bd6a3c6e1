/*
 * Opens a rotate panel for the current selection when no edit panel is up, and otherwise only
 * clears the open edit views. It builds a RotateEditView on the owning BaseEditView and stores it
 * in effectView. Its rotate callbacks go through RotateEditCallbackForwarder and its cancel button
 * through RotateEditClickListener. The panel is placed centred in the addRotateViewMainLayout
 * frame. Before the panel is built, the video is paused and looping is switched off while it is
 * shown.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeditor.resouce.InputRes;

class AddRotateViewClickListener implements View.OnClickListener {
    final BaseEditView editView;

    AddRotateViewClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        // An existing effectView means a panel is already shown, so a second tap only clears the
        // edit views and builds nothing.
        if(this.editView.effectView != null) {
            this.editView.clearEditViews();
        } else {
            if(this.editView.listener != null) {
                this.editView.listener.onVideoPause();
            }

            this.editView.clearEditViews();
            if(this.editView.imageListView != null) {
                List<InputRes> list = this.editView.imageListView.getSelectList();
                if(list != null && list.size() > 0) {
                    InputRes res = list.get(0);
                    // A null first entry leaves the tap with no effect and no toast.
                    if(res != null) {
                        this.editView.effectView = new RotateEditView(this.editView.context);
                        this.editView.effectView.setOnRotateEditViewListener(new RotateEditCallbackForwarder(this));
                        // The no-op click and touch listeners make the panel itself clickable, so
                        // taps on its empty areas stay on the panel instead of reaching views
                        // beneath.
                        this.editView.effectView.setOnClickListener(new EmptyRotateClickListener(this));
                        this.editView.effectView.setOnTouchListener(new EmptyRotateTouchListener(this));
                        if(this.editView.inputOperator != null) {
                            this.editView.inputOperator.setPlayLoop(false);
                        }

                        View cancelView = this.editView.effectView.findViewById(R.id.imgCancelRotate);
                        if(cancelView != null) {
                            cancelView.setOnClickListener(new RotateEditClickListener(this));
                        }

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.editView.effectView.getLayoutParams();
                        if(params == null) {
                            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                        params.gravity = Gravity.CENTER;
                        int screenWidth = ScreenUtils.getScreenWidth(this.editView.context);
                        // Width is 90% of the screen, e.g. a 1080 px wide screen gives 972 px.
                        params.width = (int)((float)screenWidth * 1.0F * 0.9F);
                        // The index check keeps a repeated call from adding the same panel to the
                        // frame twice.
                        if(((FrameLayout)this.editView.findViewById(R.id.addRotateViewMainLayout)).indexOfChild(this.editView.effectView) < 0) {
                            ((FrameLayout)this.editView.findViewById(R.id.addRotateViewMainLayout)).addView(this.editView.effectView, params);
                        }
                    }
                } else {
                    ToastCompat.showText(this.editView.context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
                }
            }

        }
    }
}
