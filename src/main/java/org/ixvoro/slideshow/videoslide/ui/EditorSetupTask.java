/*
 * Finishes editor setup on the UI thread once PreWorkTask has run the template's pre-work. It
 * describes the template's video.mp4 as a single input resource and builds the activity's
 * SlideManager from it. It then binds the template and the manager to the preview view, and fills
 * the time labels and progress bar from the view's total length.
 */
package org.ixvoro.slideshow.videoslide.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.resouce.InputRes;

class EditorSetupTask implements Runnable {

    final PreWorkTask owner;

    EditorSetupTask(PreWorkTask pre) {
        this.owner = pre;
    }

    @Override
    public void run() {
        //隐藏进度条
        owner.owner.activity.hideLoading();
        InputRes inputRes = new InputRes();
        // The input runs from 0 to the template duration; frameCount and sortOrder get the video
        // width and height as they stand.
        inputRes.fileName = owner.owner.activity.beanPath + File.separator + "video.mp4";
        inputRes.type = 0;
        inputRes.startTime2 = 0;
        inputRes.endTime = owner.owner.activity.slideBean.getDuration();
        inputRes.frameCount = owner.owner.activity.slideBean.getVideoWidth();
        inputRes.sortOrder = owner.owner.activity.slideBean.getVideoHeight();
        inputRes.filterIndex = 0;

        inputRes.offset = 15;
        inputRes.rotation2 = 0;

        inputRes.mode = 1;

        List<InputRes> inputResList = new ArrayList<>();
        inputResList.add(inputRes);
        owner.owner.activity.editor = new SlideManager(inputResList);

        // Thumbnail size is a quarter of the screen width after 40 pixels are taken off; a
        // 1080-pixel screen gives (1080 - 40) / 4 = 260.
        int imageThumbSize = (ScreenUtils.getScreenWidth(owner.owner.activity) - 40) / 4;
        owner.owner.activity.editor.setLoaderMode(imageThumbSize);
        // The video width and height are passed as the view size.
        owner.owner.activity.editor.setViewSize(owner.owner.activity.slideBean.getVideoWidth(), owner.owner.activity.slideBean.getVideoHeight());
        owner.owner.activity.imageShowView.setSlideshow(owner.owner.activity.slideBean);
        owner.owner.activity.imageShowView.setInputOperator(owner.owner.activity.editor);

        int totalTime = owner.owner.activity.imageShowView.getTotalTimeMs();
        owner.owner.activity.currentTimeView.setText(String.format("%02d:%02d", 0, 0));
        // Milliseconds are shown as minutes and seconds, so 75000 ms reads "01:15"; the bar's
        // maximum stays in milliseconds to match the values onProgress reports.
        owner.owner.activity.totalTimeView.setText(String.format("%02d:%02d", totalTime / 1000 / 60, totalTime / 1000 % 60));
        owner.owner.activity.progressBar.setMax(totalTime);
    }
}
