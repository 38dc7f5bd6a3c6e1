/*
 * Loads the chosen template and starts the setup chain, on the UI thread because the activity
 * posts it to its preview view. It reads the template folder from the "bean_path" extra, parses
 * config.json there into the activity's slideBean, and appends paths resolved from the "uris"
 * extra to its picture list. Then it shows the loading dialog and hands PreWorkTask to the shared
 * executor, which posts EditorSetupTask back to the UI thread.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.filter.blend.JsonLoader;
import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.slideshow.videoslide.gallery.UriPathUtil;

class ConfigLoadTask implements Runnable {

    final VideoSlideActivity activity;

    ConfigLoadTask(VideoSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.beanPath = activity.getIntent().getStringExtra("bean_path");
        activity.slideBean = JsonLoader.loadJson(activity, activity.beanPath + File.separator + "config.json", false, VideoSlideBean.class);
        // A missing or unreadable config ends here, so no loading dialog is shown and no editor is
        // built.
        if (activity.slideBean == null) {
            return;
        }
        if (!activity.slideBean.support()) {
            Toast.makeText(activity, "Please update app to use this video", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        List<String> sdcardPaths = activity.getIntent().getStringArrayListExtra("uris");
        if (sdcardPaths != null) {
            // The config may not list pictures, so the list is created before the picked ones are
            // added after any paths it already holds.
            if (activity.slideBean.picPath == null) {
                activity.slideBean.picPath = new ArrayList<String>();
            }
            for (String path : sdcardPaths) {
                activity.slideBean.picPath.add(UriPathUtil.toPath(activity, Uri.parse(path)));
            }
        }
        activity.showLoadingDialog();
        TaskExecutors.getExecutor().execute(new PreWorkTask(this));
    }
}
