/*
 * Previews one library template, then either downloads it or opens it for creation. bindBean reads
 * the template from the "slide_preview" extra. If its folder already holds config.json and
 * video.mp4, it plays preview.mp4 and labels the action "Create"; otherwise it shows the cover
 * image and labels it "Download". onActionClick either opens SlideGalleryActivity with the
 * template's path, photo count and name, or starts a DownloadManager job into basePath, and
 * onDestroy cancels a download still running for this template.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import beauty.musicvideo.collagemaker.videoshow.R;
import beauty.musicvideo.videoeditor.powermusic.ui.BaseActivity;

import java.io.File;

import org.ixvoro.slideshow.ad.InterstitialAdManager;
import org.ixvoro.slideshow.homeflow.HomeConstants;
import org.ixvoro.slideshow.slideload.download.DownloadManager;
import org.ixvoro.slideshow.utils.EventLogger;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.slideshow.videoslide.gallery.SlideGalleryActivity;

public class VideoSlidePreview extends BaseActivity {

    VideoView videoView;
    ProgressBar progressBar;
    ImageView coverView;
    TextView actionButton;
    VideoSlideNetBean bean;
    /**
     * Set in onCreate before bindBean, which needs it for every path.
     */
    String basePath;

    private boolean isDownloaded(VideoSlideNetBean bean) {
        if (bean == null) {
            return false;
        }
        // Same rule as the library adapter's isDownloaded; the labels on both screens depend on
        // it, so the two must agree.
        File out = new File(basePath + bean.getName());
        File configFile = new File(basePath + bean.getName() + File.separator +"config.json");
        File videoFile = new File(basePath + bean.getName() + File.separator  + "video.mp4");
        return out.exists() && out.isDirectory() && configFile.exists() && videoFile.exists();
    }

    private void bindBean() {
        // The library sends the bean with putExtra, so it arrives as Serializable; if the extra is
        // missing, the views keep their layout defaults.
        bean = (VideoSlideNetBean) getIntent().getSerializableExtra("slide_preview");
        if (bean == null) {
            return;
        }
        if (isDownloaded(bean)) {
            //本地已有，创建
            actionButton.setText("Create");
            coverView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // Only the template's preview.mp4 is played here, not the video.mp4 used for editing.
            videoView.setVideoPath(basePath + bean.getName() + File.separator + "preview.mp4");
            videoView.start();
        } else {
            //本地无，下载
            actionButton.setText("Download");
            coverView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.ic_launcher);
            com.bumptech.glide.Glide.with(this).load(bean.getImage()).apply(options).into(coverView);

        }

        TextView name = (TextView) findViewById(R.id.name);
        TextView des = (TextView) findViewById(R.id.des);
        name.setText(bean.getName());
        des.setText(bean.getDes());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePath = HomeConstants.rootDir + getPackageName() + "/videoslide/";
        setContentView(R.layout.activity_video_slide_preview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        actionButton = (TextView) findViewById(R.id.action);
        coverView = (ImageView) findViewById(R.id.cover);
        videoView = (VideoView) findViewById(R.id.video);
        videoView.setOnCompletionListener(new LoopCompletionListener(this));
        videoView.setOnErrorListener(new PlayErrorListener(this));
        // bindBean runs after every view is found, since it sets their visibility and text.
        bindBean();
        actionButton.setOnClickListener(new ReplayClickListener(this));
        findViewById(R.id.preview_back).setOnClickListener(new PreviewBackClickListener(this));
        findViewById(R.id.share).setOnClickListener(new PreviewShareClickListener(this));

        try {
            if (InterstitialAdManager.getInstance() != null) {
                InterstitialAdManager.getInstance().loadAds();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // There is no flag here as in the editor, so the ad is requested on every back press.
        if (InterstitialAdManager.getInstance() != null) {
            InterstitialAdManager.getInstance().showAd();
        }
        super.onBackPressed();
    }

    final void onActionClick() {
        if (bean == null) {
            return;
        }
        // The downloaded state is checked again at tap time because a download may have finished
        // since bindBean; a tap while this data path is already downloading starts nothing.
        if (isDownloaded(bean)) {
            //本地已有，创建
            EventLogger.logEvent(this, "MVVideo", bean.getName(), "play");
            Intent intent = new Intent(this, SlideGalleryActivity.class);
            intent.putExtra("bean_path", basePath + bean.getName());
            intent.putExtra("maxCount", bean.getPhotoCount());
            intent.putExtra("bean_name", bean.getName());
            startActivity(intent);
            // finish removes the preview, so going back from the gallery skips it.
            finish();
        } else if (!DownloadManager.getInstance().isDownloading(bean.getDataPath())) {
            //开启下载任务
            EventLogger.logEvent(this, "MVVideo", bean.getName(), "download");
            // The base folder is created first so the files below have a parent.
            File base = new File(basePath);
            if (!base.exists()) {
                base.mkdirs();
            }
            // For a template named Love, the last three paths are basePath + Love.tmb, basePath +
            // Love.zip and the folder basePath + Love; progress goes to ExportProgressCallback.
            DownloadManager.getInstance().download(!bean.isAssets(), this, bean.getDataPath(), basePath + bean.getName() + ".tmb", basePath + bean.getName() + ".zip",
                    basePath + bean.getName(), new ExportProgressCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download still running for this template's data path is canceled when the screen is
        // destroyed.
        if (bean != null && DownloadManager.getInstance().isDownloading(bean.getDataPath())) {
            DownloadManager.getInstance().cancel(bean.getDataPath());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview that onPause stopped, unless it is already playing.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

}
