/*
 * Click handler that opens or closes the fit-background panel of a BaseEditView. When
 * imageEffectView is already set, the click only clears the edit views. Otherwise it clears them,
 * pauses video, requires a non-empty selection, then builds or reuses a FitBackgroundFrameView,
 * seeds it from the current input and adds it centred in the content layout.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.List;

import beauty.musicvideo.videoeditor.powermusic.R;
import org.ixvoro.cache.ToastCompat;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeditor.edit.view.effect.FitBackgroundFrameView;
import org.ixvoro.videoeditor.resouce.InputRes;

class EditViewClickListener implements View.OnClickListener {
    final BaseEditView editView;

    EditViewClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(final View v) {
        if (editView.imageEffectView != null) {
            editView.clearEditViews();
            return;
        }
        editView.clearEditViews();
        if (editView.listener != null) {
            editView.listener.onVideoPause();
        }
        if (editView.imageListView == null) {
            return;
        }
        List<InputRes> selectList = editView.imageListView.getSelectList();
        // An empty or missing selection stops here with a toast, so no panel is added.
        if (selectList == null || selectList.size() == 0) {
            ToastCompat.showText(editView.context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
            return;
        }
        if (editView.imageEffectView == null) {
            editView.imageEffectView = new FitBackgroundFrameView(editView.context);
        }
        // Panel callbacks route back through this listener to the same edit view.
        editView.imageEffectView.setOnFitBgDialogListener(new FitBgDialogListener(this));
        // Setting a click listener makes the panel clickable, so taps on it are consumed instead
        // of reaching views behind it.
        editView.imageEffectView.setOnClickListener(new EmptyClickListener(this));
        // Without a current input the panel keeps whatever fit state, blur and colour it already
        // had.
        if (editView.currentInput != null) {
            editView.imageEffectView.setFitState(editView.currentInput.mode);
            editView.imageEffectView.setBlurSize(editView.currentInput.gap);
            editView.imageEffectView.setBgColor(editView.currentInput.backgroundColor);
        }
        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) editView.imageEffectView.getLayoutParams();
        if (videoLayoutParams == null) {
            videoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        videoLayoutParams.gravity = Gravity.CENTER;
        // Width is 90 percent of the screen width, e.g. 1080 px gives 972 px; height keeps the
        // existing params' value, or wrap content when new.
        videoLayoutParams.width = (int) (ScreenUtils.getScreenWidth(editView.context) * 1.0f * 0.9f);
        // The index check keeps the panel from being added twice, which would throw because a view
        // can have only one parent.
        if (((FrameLayout) editView.findViewById(R.id.content_layout)).indexOfChild(editView.imageEffectView) < 0)
            ((FrameLayout) editView.findViewById(R.id.content_layout)).addView(editView.imageEffectView, videoLayoutParams);
    }
}
