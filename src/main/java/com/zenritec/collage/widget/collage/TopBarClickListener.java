/*
 * Reports a click as TOP_BACK to the top bar's listener, which is read at click time so one set
 * later still counts; without a listener nothing happens.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class TopBarClickListener implements View.OnClickListener {

    final TemplateTopBar topBar;

    TopBarClickListener(TemplateTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        if (topBar.topBarListener != null)
            topBar.topBarListener.onTopBarClick(TemplateTopBar.TemplateTopBarType.TOP_BACK);
    }
}
