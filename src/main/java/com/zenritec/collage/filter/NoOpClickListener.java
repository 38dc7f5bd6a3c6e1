/*
 * An empty click handler; registering it makes a view consume its clicks.
 */
package com.zenritec.collage.filter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FilterBarView host;

    NoOpClickListener(FilterBarView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // 禁止点击穿透滤色框
    }
}
