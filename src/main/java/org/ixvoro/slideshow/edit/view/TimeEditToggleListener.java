/*
 * Toggles the time editor overlay inside center_layout, and shown records whether it is open,
 * which decides the branch each click takes. The first open creates the TimeEditView lazily and
 * attaches its duration, click, touch and remove handlers. Each handler holds this listener to
 * reach the edit view. Later opens reuse the same editor.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.R;
import org.ixvoro.sys.marker.ScreenUtils;

class TimeEditToggleListener implements View.OnClickListener {
    final BaseEditView owner;

    TimeEditToggleListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Closing needs both an editor and shown set to true. If shown is false while the editor
        // is still attached, the open branch runs and only marks it shown again.
        if (null != owner.timeEditView && owner.shown) {
            owner.shown = false;
            if (((FrameLayout) owner.findViewById(R.id.center_layout)).indexOfChild(owner.timeEditView) >= 0)
                ((FrameLayout) owner.findViewById(R.id.center_layout)).removeView(owner.timeEditView);
        } else {
            if (null == owner.timeEditView) {
                owner.timeEditView = new TimeEditView(owner.context);
                owner.timeEditView.setTimeEditViewChangedListener(new TimeEditChangedListener(this));
                owner.timeEditView.setOnClickListener(new TimeEditEmptyClickListener(this));
                owner.timeEditView.setOnTouchListener(new TimeEditTouchListener(this));
                View removeView = owner.timeEditView.findViewById(R.id.remove_view);
                if (null != removeView) {
                    removeView.setOnClickListener(new RemoveTimeEditClickListener(this));
                }
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) owner.timeEditView.getLayoutParams();
            // An editor not yet attached has no params, so new MATCH_PARENT by WRAP_CONTENT params
            // are made; the width is overwritten right after.
            if (null == layoutParams) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.gravity = Gravity.CENTER;
            // The width is 90% of the screen width; for example, 1080 px gives 972.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(owner.context) * 1.0f * 0.9f);

            // The editor is added only when it is not already a child, so repeated opens never add
            // it twice.
            if (((FrameLayout) owner.findViewById(R.id.center_layout)).indexOfChild(owner.timeEditView) < 0)
                ((FrameLayout) owner.findViewById(R.id.center_layout)).addView(owner.timeEditView, layoutParams);
            owner.shown = true;
        }
    }
}
