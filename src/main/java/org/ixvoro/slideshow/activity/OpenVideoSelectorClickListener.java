/*
 * Click handler on the share screen that opens TemplateMultiVideoSelectorActivity with "menu_mode"
 * set to 1; RecShareClickListener opens the same screen with mode 2.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.view.View;

import org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity;

class OpenVideoSelectorClickListener implements View.OnClickListener {
    final ShareActivity activity;
    OpenVideoSelectorClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent menuIntent = new Intent(activity, TemplateMultiVideoSelectorActivity.class);
        menuIntent.putExtra("menu_mode", 1);
        activity.startActivity(menuIntent);
    }
}
