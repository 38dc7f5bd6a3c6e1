/*
 * Click handler that only shows a long toast. URI shares and processing modes 0, 3 and 4 get
 * select_change_mode, and every other mode gets notice_processimg_not_modify.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

class ShareProcModeClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareProcModeClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onClick(View v) {
        // isShareFromUri is tested first, so convertParam is read only when that flag is false,
        // and it must then be non-null.
        if (this.activity.isShareFromUri || this.activity.convertParam.procMode == 0 || this.activity.convertParam.procMode == 3 || this.activity.convertParam.procMode == 4) {
            ToastCompat.showText(this.activity, this.activity.getResources().getString(R.string.select_change_mode), Toast.LENGTH_LONG);
            return;
        }
        ToastCompat.showText(this.activity, this.activity.getResources().getString(R.string.notice_processimg_not_modify), Toast.LENGTH_LONG);
    }
}
