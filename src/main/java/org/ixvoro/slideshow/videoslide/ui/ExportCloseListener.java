/*
 * Runs the export after the ad shown by the export button closes. It reloads the template's
 * config.json, copies the user's edits into it from the activity's slideBean, and fills a
 * VideoConvertParam with the output size, a timestamped file in the export folder and the editor's
 * input resources. It then starts ShareActivity for a result with that parameter. Before leaving
 * it sets resumePending on the activity and resets the preview's filter.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.filter.blend.JsonLoader;
import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.ad.AdManager;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.videoeditor.resouce.InputRes;

class ExportCloseListener implements AdManager.AdCloseListener {

    final ExportClickListener owner;

    ExportCloseListener(ExportClickListener exportClickListener) {
        this.owner = exportClickListener;
    }

    @Override
    public void onClose() {
        /******************************************************************************/
        /******************************* start export *******************************/
        /*****************************************************************************/
        VideoSlideBean configBean = JsonLoader.loadJson(owner.activity, owner.activity.beanPath + File.separator + "config.json", false, VideoSlideBean.class);
        // A fresh copy is read so the exported bean holds the template's own fields plus what
        // copyUser takes from the edited bean; if the file can't be read, nothing happens.
        if (configBean == null) return;
        configBean.copyUser(owner.activity.slideBean);
        VideoConvertParam param = owner.activity.imageShowView.getOutputParam();
        param.procMode = 4;
        param.outputWidth = configBean.getVideoWidth();
        param.outputHeight = configBean.getVideoHeight();
        param.videoSlideBean = configBean;
        String exportDir = owner.activity.getExportDir();
        // getExportDir returns an empty string when external storage is not mounted, which is the
        // case reported here.
        if ((exportDir == null) || (exportDir.length() <= 0)) {
            ToastCompat.showText(owner.activity, "no sdcard", Toast.LENGTH_LONG);

        } else {
            if (!new File(exportDir).exists()) {
                new File(exportDir).mkdirs();
            }
            //创建导出文件夹 step1：确定文件名称
            String outputPath = new File(exportDir, MediaStorage.lastSavedPath + "_" + System.currentTimeMillis() + ".mp4").getPath();
            param.inputFileName = null;
            param.outputFileName = outputPath;
            //logic data
            ArrayList<InputRes> inputResList = new ArrayList<>();
            // runPendingTasks is called before getResList, so the list is read only after the
            // editor's queued work has run.
            owner.activity.editor.runPendingTasks();
            List<InputRes> list = owner.activity.editor.getResList();
            for (InputRes res : list) {
                // Null entries are skipped; every other resource gets its speed field set to the
                // preview's video volume value.
                if (res == null) continue;
                if (owner.activity.imageShowView != null) {
                    res.speed = owner.activity.imageShowView.getVideoVolume();
                }
                inputResList.add(res);
            }

            param.mInputResAar = inputResList;
            param.imags = null;
            param.tmpDirPath = MediaStorage.tempDir;
            param.videoFPS = 25;
            param.videoBPS = 0;
            param.videoIFI = 1;
            // ShareActivity is started with request code 0x127, and
            // VideoSlideActivity.onActivityResult finishes the editor when that request returns
            // result 2008.
            Intent intent = new Intent(owner.activity, ShareActivity.class);
            Bundle data = new Bundle();
            data.putParcelable("param", param);
            intent.putExtras(data);

            intent.putExtra("isSaved", false);
            intent.putExtra("clear_top", true);
            SlideShowApplication.defaultEnabled = false;
            // step1: notify player to stop play video & start export
            if (owner.activity.imageShowView != null) {
                // resumePending makes onResume, once the user is back from export, re-init the
                // editor's loader and post the rebind.
                owner.activity.resumePending = true;
                owner.activity.imageShowView.resetFilter();
                System.gc();
            }
            // step2: start export
            owner.activity.startActivityForResult(intent, 0x127);
        }
    }
}
