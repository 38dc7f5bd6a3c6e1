/*
 * Shows one online sticker group, chosen by the resUniqid extra, with its banner, title,
 * thumbnails and a button that either downloads or applies it. The group's online status drives
 * the button: 0 means not downloaded, 1 is set while a download runs and 2 means ready to apply. A
 * download runs through FileDownloader into a zip beside the group folder. DownloadCallback then
 * extracts it, checks the file count and sends messages to handler: what 1 for progress, 2 for a
 * complete download and 3 for any failure. onDownloadFinished records the group in the manager and
 * turns the button into Apply, and applyGroup loads the extracted files and routes by the
 * download_into extra.
 */
package org.ixvoro.slideshow.sticker.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipException;

import beauty.musicvideo.collagemaker.videoshow.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.ad.AdmobAdProfile;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.sticker.StickerDirs;
import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.zip.ZipExtractor;
import org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import org.ixvoro.videoeditor.activity.VideoEditorActivity;

public class OnlineDownloadView extends Activity implements View.OnClickListener, IStickerOnline {
    ImageView bannerView;
    MyGridView gridView;
    StickerThumbAdapter adapter;
    FrameLayout closeButton;

    GroupRes group;
    TextView titleView;
    FrameLayout actionButton;
    TextView actionText;
    Context context;

    private ScrollView scrollView;
    RoundedRectProgressBar progressBar;
    String resId;
    /**
     * Read from the download_into extra, default 0; onDownloadFinished and applyGroup both branch
     * on it.
     */
    int downloadInto;
    private boolean forResult;
    int initPage = 0;

    private boolean applyMode = false;
    private int screenWidth = 0;
    private StickerManager2 stickerManager = null;
    DownloadDialog adLoader;
    /**
     * DownloadCallback reports every outcome as a Message sent here instead of touching views
     * itself.
     */
    private Handler handler = new DownloadHandler(this);

    /**
     * Listener for one download; the downloader's handler is created in onClick, so the callbacks
     * it posts run on the main thread.
     */
    public class DownloadCallback implements FileDownloader.DownloadListener {
        private String zipPath;
        private String targetDir;
        /**
         * Expected number of extracted files, taken from the group's sticker count.
         */
        private int fileCount = -1;

        public DownloadCallback(int fileCount, String zipPath, String targetDir) {
            this.zipPath = zipPath;
            this.targetDir = targetDir;
            this.fileCount = fileCount;
        }

        @Override
        public void onError() {
            // A partial zip is removed so that a later attempt starts from nothing.
            File zipFile = new File(zipPath);
            if (zipFile.exists()) zipFile.delete();
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }

        @Override
        public void onProgress(Integer... values) {
            Message message = new Message();
            message.what = 1;
            // The first progress value travels as arg1 of a what 1 message.
            message.arg1 = values[0];
            handler.sendMessage(message);
        }

        @Override
        public void onResult(Object ret) {
            // Extraction errors are only printed; the outcome is judged by what ends up in
            // targetDir.
            try {
                unzip(zipPath, targetDir);
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The zip is deleted whether or not extraction worked.
            deleteFile(zipPath);
            final File dir = new File(targetDir);
            if (dir.isDirectory()) {
                File[] subDirs = dir.listFiles();
                // An empty folder counts as a failure and is removed.
                if (subDirs.length <= 0) {
                    finishDownload(dir);

                } else {
                    int size = subDirs.length;
                    // Subfolders from the archive are removed so that only top-level files are
                    // counted.
                    for (int i = 0; i < size; i++) {
                        File f = subDirs[i];
                        if (f.isDirectory()) {
                            deleteDirectory(f);
                        }
                    }

                    // Success needs exactly fileCount files. With a count of 24, an archive of 24
                    // images plus one folder leaves 24 files and sends what 2, while 23 files
                    // delete the folder and send what 3.
                    if (dir.listFiles().length == 0 || dir.listFiles().length != fileCount) {
                        finishDownload(dir);
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                }
            } else {
                finishDownload(dir);
            }
        }

        /**
         * Despite the name, this is the failure path: it removes the group folder and sends what
         * 3.
         */
        public void finishDownload(File dir) {
            deleteDirectory(dir);
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }

        public void deleteFile(String zipPath) {
            File zipFile = new File(zipPath);
            if (zipFile.exists()) zipFile.delete();

        }

        public void unzip(String zipFile, String targetDir) throws ZipException {
            ZipExtractor.unzip(zipFile, targetDir);
        }

        /**
         * Deletes the direct entries and then the folder itself; File.delete does not remove a
         * non-empty directory, so contents nested more than one level deep stay in place.
         */
        public void deleteDirectory(File dir) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    file.delete();
                }
                dir.delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_group_download);
        screenWidth = ScreenUtils.getScreenWidth(this);
        context = this;
        Intent data = getIntent();
        // Without an intent or a group id there is nothing to show, so the activity closes before
        // any view is bound.
        if (data == null) {
            finish();
            return;
        }
        resId = data.getStringExtra("resUniqid");
        if (TextUtils.isEmpty(resId)) {
            finish();
            return;
        }
        downloadInto = data.getIntExtra("download_into", 0);
        forResult = data.getBooleanExtra("isForResult", false);
        initPage = data.getIntExtra("init_page", 0);
        stickerManager = StickerManager2.getInstance(context);
        // With no groups loaded the activity closes; if it is already finishing, setup carries on.
        if (stickerManager.getFlatGroups().size() <= 0) {
            if (!isFinishing()) {
                finish();
                return;
            }
        }
        group = stickerManager.findGroup(resId);
        findViews();
        bindGroup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed so that leaving this way is logged too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void logEvent(String tag, String eventValue) {
        Map<String,String> map=new HashMap<>();
        map.put(tag, eventValue);
        // The tag serves as both the event name and the map key.
        FlurryAgent.logEvent(tag, map);
    }

    @Override
    public void onBackPressed() {
        logEvent("stickers_download_click", "back");
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_btn:
                // Only status 0 downloads and only status 2 applies, so taps during status 1 do
                // nothing.
                if (group.getOnline_status() == 0) {
                    if (SlideShowApplication.isNetworkAvailable(getApplicationContext())) {
                        File baseDir = new File(StickerDirs.getStickerDir(this));
                        String groupPath = baseDir.getAbsolutePath() + "/" + group.getGroup_name();
                        // Both the group folder and its zip must resolve strictly inside the
                        // sticker folder. A group name such as ../x escapes it, and the tap is
                        // then dropped without feedback.
                        if (!isInsideDir(baseDir, new File(groupPath)) || !isInsideDir(baseDir, new File(groupPath + ".zip"))) {
                            break;
                        }
                        logEvent("stickers_download_click", "free");
                        // Status 1 is set and the button removed before the download starts, so a
                        // second tap cannot start another download.
                        group.setOnline_status(1);
                        actionButton.setOnClickListener(null);
                        actionButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.animateProgress();
                        // adLoader exists only when bindGroup saw status 0.
                        if (adLoader != null) {
                            adLoader.setImage(group.getImageUrl(), null);
                            adLoader.show();
                        }
                        File stickerDir = new File(StickerDirs.getStickerDir(this));
                        if (!stickerDir.exists()) {
                            stickerDir.mkdirs();

                        }
                        FileDownloader fileDownloader = new FileDownloader();

                        // The listener is set right after execute; the error callback reads it
                        // only inside a runnable posted to the main thread, which cannot run
                        // before this click handler returns.
                        fileDownloader.execute(group.getSticker_zip(), stickerDir.getAbsolutePath() + "/" + group.getGroup_name() + ".zip");
                        // The zip path and target folder are the same paths checked above; the
                        // target folder is the group name without .zip.
                        fileDownloader.setListener(new DownloadCallback(group.getSticker_Num(), stickerDir.getAbsolutePath() + "/" + group.getGroup_name() + ".zip", stickerDir.getAbsolutePath() + "/" + group.getGroup_name()));


                    } else {
                        ToastCompat.showText(context, "please open the network!", Toast.LENGTH_SHORT);
                    }
                } else if (group.getOnline_status() == 2) {
                    logEvent("stickers_download_click", "apply");
                    applyGroup();
                }
                break;
            case R.id.close_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so both the base itself and a sibling
     * such as stickers2 next to stickers are rejected. If a path cannot be resolved, the answer is
     * false.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void applyGroup() {
        // Marks the group as read from storage and rebuilds its item list from the extracted
        // files, indexed in listFiles order; when the folder is missing, the old list stays.
        group.setGroupType(GroupRes.GroupType.SDCARD);
        File groupSDCardPath = new File(StickerDirs.getStickerDir(this) + "/" + group.getGroup_name());
        if (groupSDCardPath.exists() && groupSDCardPath.isDirectory()) {
            File files[] = groupSDCardPath.listFiles();
            // The icon path points into the icons subfolder under the group folder's name.
            group.setIconFileName(StickerDirs.getStickerDir(context) + "/icons/" + groupSDCardPath.getName());
            group.getList_res().clear();
            for (int i = 0; i < files.length; i++) {
                group.addRes(StickerManager2.getInstance(this).createResItem(groupSDCardPath.getName(), files[i].getAbsolutePath(), i, WBRes.LocationType.CACHE));
            }
        }
        // Routing works as follows: 1 returns RESULT_OK with no data, 2 on page 0 returns the
        // group name, and 4 with forResult does nothing. Everything else, such as 2 on page 1 or
        // 0, opens the template selector on the sticker tab for this group.
        if (downloadInto == 1) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (downloadInto == 2 && initPage == 0) {
            Intent intent = new Intent();
            intent.putExtra("group_name", group.getGroup_name());
            setResult(RESULT_OK, intent);
            finish();
        } else if (downloadInto != 4 || !forResult) {
            Intent intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
            intent.putExtra("menu_mode", 1);
            intent.putExtra("bottom_type", VideoEditorActivity.BottomType.Sticker.ordinal());
            intent.putExtra("group_name", group.getGroup_name());
            startActivity(intent);
        }
    }

    public void bindGroup() {
        // The adapter is built before the null check, so it receives group even when group is
        // null.
        adapter = new StickerThumbAdapter(context, group);

        gridView.setAdapter(adapter);
        if (group == null) {
            return;
        }

        scrollView = (ScrollView) findViewById(R.id.scroll2);
        // Status 0 shows the download button and prepares the ad dialog, using the sticker ad
        // profile when one exists, and status 2 shows Apply. Any other status leaves the action
        // button without a click listener.
        if (group.getOnline_status() == 0) {
            applyMode = false;
            actionButton.setOnClickListener(this);
            if (group.isVip()) {
                actionText.setText("download");
            } else {
                actionText.setText("Free");
            }
            actionButton.setBackgroundColor(Color.parseColor("#ffaa22"));
            AdmobAdProfile adProfile = AdmobAdProfile.getInstance(this);
            if (adProfile != null)
                adLoader = new DownloadDialog(this, adProfile.getSticker());
            else
                adLoader = new DownloadDialog(this);

        } else if (group.getOnline_status() == 2) {

            applyMode = true;
            actionButton.setOnClickListener(this);
            actionText.setText("Apply");
            actionButton.setBackgroundColor(Color.parseColor("#ff6622"));
        }

        int bannerWidth = ScreenUtils.getScreenWidth(context);
        bannerView.getLayoutParams().width = bannerWidth;
        // The banner keeps a 180:101 ratio: a 1080-pixel-wide screen gives 1080 * 101 / 180 = 606
        // pixels of height.
        bannerView.getLayoutParams().height = (int) (bannerWidth * 101f / 180);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        RequestOptions options = new RequestOptions();
        options.centerInside();
        options.placeholder(R.drawable.sticker_banner_default);
        options.centerCrop();
        requestBuilder.load(group.getBanner());
        requestBuilder.into(bannerView);
        String title = group.getGroup_name();
        // Upper-cases the first letter; the name must not be empty, since substring(0, 1) would
        // throw.
        titleView.setText(title.substring(0, 1).toUpperCase() + title.substring(1));
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
    }

    public void findViews() {
        bannerView = (ImageView) findViewById(R.id.banner);

        titleView = (TextView) findViewById(R.id.title);
        gridView = (MyGridView) findViewById(R.id.gridview);

        closeButton = (FrameLayout) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        actionButton = (FrameLayout) findViewById(R.id.action_btn);
        actionText = (TextView) findViewById(R.id.action_text);
        progressBar = (RoundedRectProgressBar) findViewById(R.id.progress2);
        // The bar stays hidden until a download starts, and its listener is bound once here.
        progressBar.setVisibility(View.GONE);
        progressBar.setonProgressListner(new DownloadProgressListener(this));
    }

    /**
     * Turns a finished download into an Apply button. Values of downloadInto outside 1 to 4 leave
     * the manager untouched.
     */
    public void onDownloadFinished() {
        switch (downloadInto) {
            case 1: {
                String sortRecord = stickerManager.getSortOrder();
                if (sortRecord == null || sortRecord.length() == 0) {
                    // The group goes to the front of the stored order: empty gives ;name; and
                    // ;a;b; gives ;name;a;b;, with the old leading ; acting as the separator.
                    sortRecord = ";" + group.getGroup_name() + ";";
                } else {
                    sortRecord = ";" + group.getGroup_name() + sortRecord;
                }
                stickerManager.saveSortOrder(sortRecord);
                String groupName = group.getGroup_name();
                for (int i = 0; i < stickerManager.getGroups().size(); i++) {
                    GroupRes gp = stickerManager.getGroups().get(i);
                    // Only the first group with this name is updated in place, and its files are
                    // rebuilt the same way applyGroup does it.
                    if (gp.getGroup_name().equals(groupName)) {
                        gp.setOnline_status(2);
                        gp.setGroupType(GroupRes.GroupType.SDCARD);
                        File groupSDCardPath = new File(StickerDirs.getStickerDir(this) + "/" + gp.getGroup_name());
                        if (groupSDCardPath.exists() && groupSDCardPath.isDirectory()) {
                            File files[] = groupSDCardPath.listFiles();
                            gp.setIconFileName(StickerDirs.getStickerDir(context) + "/icons/" + groupSDCardPath.getName());
                            gp.getList_res().clear();
                            for (int j = 0; j < files.length; j++) {
                                gp.addRes(StickerManager2.getInstance(this).createResItem(groupSDCardPath.getName(), files[j].getAbsolutePath(), j, WBRes.LocationType.CACHE));
                            }
                        }
                        break;
                    }
                }
            }
            break;
            case 2:
            case 3:
            case 4: {
                String sortRecord = stickerManager.getSortOrder();
                if (sortRecord == null || sortRecord.length() == 0) {
                    sortRecord = ";" + group.getGroup_name() + ";";
                } else {
                    sortRecord = ";" + group.getGroup_name() + sortRecord;
                }
                stickerManager.saveSortOrder(sortRecord);
                // Cases 2 to 4 reload all groups and recompute page counts instead of patching one
                // entry.
                stickerManager.initGroups();
                stickerManager.computePageCounts();
            }
        }
        progressBar.setProgress(100);
        progressBar.setTextString("Apply");
        actionButton.setOnClickListener(this);
        // Status 2 makes the next tap on the button call applyGroup.
        group.setOnline_status(2);
    }

    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    @Override
    public void isoa() {

    }

    @Override
    public void isob() {

    }

    @Override
    public void isoc() {

    }
}
