/*
 * Share-screen button handler: with a recommendation bean present it logs a click event named
 * after the bean and opens its detail screen, otherwise it opens the multi-video selector in mode
 * 2.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.view.View;

import org.ixvoro.slideshow.rec.RecDetailActvity;
import org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity;

class RecShareClickListener implements View.OnClickListener{
    final ShareActivity activity;
    RecShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.recBean != null) {
            // The label is the bean name plus "_click", so "Foo" gives "Foo_click".
            activity.logEvent("app_rec", "sharebutton",
                    activity.recBean.getName() + "_click");
            Intent intent = new Intent(activity, RecDetailActvity.class);
            intent.putExtra("from", "sharebutton");
            // The bean travels as the "rec" extra, beside a "from" extra set to "sharebutton".
            intent.putExtra("rec", activity.recBean);
            activity.startActivity(intent);
        } else {
            Intent menuIntent = new Intent(activity, TemplateMultiVideoSelectorActivity.class);
            menuIntent.putExtra("menu_mode", 2);
            activity.startActivity(menuIntent);
        }
    }
}
