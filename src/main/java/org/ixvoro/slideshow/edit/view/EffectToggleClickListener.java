/*
 * Toggles the owner's enabled flag and sets the visible flag of every resource in srcList to
 * match. It marks bottom_icon_layout as selected while effects are off and shows a short toast for
 * the new state. Any attached time editor is dismissed first.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.cache.ToastCompat;

class EffectToggleClickListener implements View.OnClickListener {
    final BaseEditView owner;

    EffectToggleClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The time editor is dismissed and shown is cleared before the toggle, even when srcList
        // is empty.
        if (owner.timeEditView != null) {
            if (((FrameLayout) owner.findViewById(R.id.center_layout)).indexOfChild(owner.timeEditView) >= 0)
                ((FrameLayout) owner.findViewById(R.id.center_layout)).removeView(owner.timeEditView);
        }
        owner.shown = false;
        // With a null or empty srcList nothing toggles, so enabled keeps its value.
        if (null != owner.srcList && owner.srcList.size() > 0) {
            if (owner.enabled) {
                owner.enabled = false;
                // The selected state is the inverse of enabled: selected means the effects are
                // off.
                owner.findViewById(R.id.bottom_icon_layout).setSelected(true);
                ToastCompat.showText(owner.context, "动态效果 关闭 !!!", Toast.LENGTH_SHORT);
                for (VideoImageRes res : owner.srcList) {
                    res.setVisible(false);
                }
            } else {
                owner.enabled = true;
                owner.findViewById(R.id.bottom_icon_layout).setSelected(false);
                ToastCompat.showText(owner.context, "动态效果 打开 !!!", Toast.LENGTH_SHORT);
                for (VideoImageRes res : owner.srcList) {
                    res.setVisible(true);
                }
            }
        }
    }
}
