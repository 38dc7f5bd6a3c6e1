/*
 * Starts a video export when its view is clicked, but shows an interstitial ad first if an ad
 * manager exists and no ad has been shown yet. The export branch reloads the template's
 * config.json and merges the user's edits from slideBean into it. It then fills a
 * VideoConvertParam from the preview view and the editor's resource list and hands that to
 * ShareActivity for conversion. The activity's adShown flag is the shared state that picks the
 * branch. The ad's close listener is given this listener.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.filter.blend.JsonLoader;
import org.ixvoro.slideshow.ad.InterstitialAdManager;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.videoeditor.resouce.InputRes;

class ExportClickListener implements View.OnClickListener {
    final VideoSlideActivity activity;

    ExportClickListener(VideoSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Export runs once an ad has been shown, or when there is no ad manager at all; otherwise
        // the else branch marks the ad as shown and displays it.
        if (activity.adShown || InterstitialAdManager.getInstance() == null) {
            // Loads a fresh bean from the template's config.json instead of reusing slideBean, so
            // template settings come from disk and the user's choices are copied on top.
            VideoSlideBean configBean = JsonLoader.loadJson(
                    activity,
                    activity.beanPath + File.separator + "config.json",
                    false,
                    VideoSlideBean.class
            );
            // A null result ends the export here without any message to the user.
            if (configBean == null) {
                return;
            }

            configBean.copyUser(activity.slideBean);

            VideoConvertParam param = activity.imageShowView.getOutputParam();
            param.procMode = 4;
            // The output size comes from the template config, not from the preview view's
            // parameters.
            param.outputWidth = configBean.getVideoWidth();
            param.outputHeight = configBean.getVideoHeight();
            param.videoSlideBean = configBean;

            String outputDir = activity.getExportDir();
            // A null or empty export directory is reported as no sdcard and stops the export
            // before any file is created.
            if (outputDir == null || outputDir.length() <= 0) {
                ToastCompat.showText(activity, "no sdcard", Toast.LENGTH_LONG);
                return;
            }
            // Creates the directory, along with any missing parents, only when it is absent.
            if (!new File(outputDir).exists()) {
                new File(outputDir).mkdirs();
            }
            // The millisecond suffix keeps repeated exports that share a base name apart, giving
            // names like name_<millis>.mp4.
            File outFile = new File(outputDir,
                    MediaStorage.lastSavedPath + "_" + System.currentTimeMillis() + ".mp4");
            String outputPath = outFile.getPath();

            param.inputFileName = null;
            param.outputFileName = outputPath;

            ArrayList<InputRes> lstInput = new ArrayList<>();
            // Recomputes the editor's total duration before reading its resource list, then copies
            // only the non-null entries into a new list for the parameter.
            activity.editor.computeTotalDuration();
            List<InputRes> lstInputTmp = activity.editor.getResList();
            for (InputRes info : lstInputTmp) {
                if (info != null) {
                    if (activity.imageShowView != null) {
                        info.speed = activity.imageShowView.getVideoVolume();
                    }
                    lstInput.add(info);
                }
            }
            param.mInputResAar = lstInput;
            param.imags = null;
            param.tmpDirPath = MediaStorage.tempDir;
            param.videoFPS = 25;
            param.videoBPS = 0;
            param.videoIFI = 1;

            Intent saveIntent = new Intent(activity, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("param", param);
            saveIntent.putExtras(bundle);
            saveIntent.putExtra("isSaved", false);
            saveIntent.putExtra("clear_top", true);
            SlideShowApplication.defaultEnabled = false;
            // Only when the preview view exists does this release it, request a garbage collection
            // and set resumePending, before the converter screen starts.
            if (activity.imageShowView != null) {
                activity.resumePending = true;
                activity.imageShowView.release();
                System.gc();
            }
            // The result comes back to the activity's onActivityResult under request code 295.
            activity.startActivityForResult(saveIntent, 295);
        } else {
            // Setting adShown before showing the ad means a later pass through onClick goes
            // straight to the export branch.
            activity.adShown = true;
            InterstitialAdManager.getInstance().showAdWithCallback(
                    new ExportCloseListener(this));
        }

    }
}
