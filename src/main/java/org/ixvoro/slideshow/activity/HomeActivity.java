/*
 * Home screen that builds the banner carousel, the feature buttons, the video-slide grid and the
 * navigation drawer. Each feature button goes through openFeature, which checks camera and storage
 * permissions before it launches the matching selector or editor. When permissions are missing,
 * the request code chosen there comes back to onPermissionsGranted, which relaunches only some of
 * the features. Picked audio returns through onActivityResult: a content Uri is resolved to a file
 * path, or copied into the temp dir, before AudioEditorActivity opens. The temp dir is emptied in
 * onDestroy, and a second back press within two seconds finishes the activity.
 */
package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.material.navigation.NavigationView;
import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.ScaleLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.permission.helper.PermissionHelper;
import org.ixvoro.mediautils.activity.AudioEditorActivity;
import org.ixvoro.mediautils.activity.MusicSelectActivity;
import org.ixvoro.mediautils.activity.VideoSelectorActivity;
import org.ixvoro.slideshow.ad.AdBanner;
import org.ixvoro.slideshow.ad.AdmobAdProfile;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.homeflow.HomeConstants;
import org.ixvoro.slideshow.homeflow.HomeFlowAdapter;
import org.ixvoro.slideshow.homeflow.StringPair;
import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.slideshow.slideload.SlideLoader;
import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.slideshow.utils.ToastUtil;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideLib;
import org.ixvoro.slideshow.view.SimpleLineIndicator;
import org.ixvoro.sys.check.PackageChecker;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import org.ixvoro.videoeditor.activity.VideoEditorActivity;
import org.ixvoro.videoeffect.activity.VideoSelectorActivity2;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, PermissionHelper.PermissionCallback, IActivity {
    private AnimationDrawable mvAnimation;
    SimpleLineIndicator indicator;
    int bannerHeight;
    VideoSlideLib.LibraryAdapter adapter;
    PopupWindow popupWindow;
    List<VideoSlideNetBean> videoSlides = new ArrayList<>();
    PermissionHelper permissionHelper;
    /**
     * Index of a video-slide item to refresh on the next onResume. A value of -1 means none, and
     * it goes back to -1 only once the adapter exists.
     */
    int pendingItemIndex = -1;
    ImageView adButton;
    List<StringPair> banners = new ArrayList<>();
    /**
     * Sent as "ProcMode" to the music and audio editors; no shown code changes it from 0.
     */
    int procMode = 0;
    private FrameLayout adLayout;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    long lastBackPressTime = 0;
    Handler handler = new Handler();
    View popupContentView;
    AutoPlayRecyclerView bannerList;
    AdBanner adView;
    View bannerView;

    private void initBanner() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Keeps a width-to-height ratio of about 1.846. For example, a 1000 px wide screen gives
        // (int)(1000 / 1.8461539) = 541 px.
        this.bannerHeight = (int) (screenWidth / 1.8461539F);
        bannerList = (AutoPlayRecyclerView) findViewById(R.id.home_banner_list);
        // Clearing first keeps a repeated call from adding the three banners twice.
        banners.clear();
        StringPair slideshowBanner = new StringPair("slideshow", "home/banner1.jpg");
        banners.add(slideshowBanner);
        StringPair musicBanner = new StringPair("music", "home/banner3.jpg");
        banners.add(musicBanner);
        StringPair mvBanner = new StringPair("mvvideo", "home/banner2.jpg");
        banners.add(mvBanner);
        HomeFlowAdapter flowAdapter = new HomeFlowAdapter(this, banners);
        flowAdapter.setItemHeight(bannerHeight);
        flowAdapter.setItemWidth(screenWidth);
        bannerList.setAdapter(flowAdapter);
        ScaleLayoutManager.Builder builder = new ScaleLayoutManager.Builder(this, 0);
        builder.setMinScale(0.95f);
        builder.setMaxVisibleItemCount(3);
        ScaleLayoutManager manager = builder.build();
        bannerList.setLayoutManager(manager);
        flowAdapter.setOnItemClickListener(new HomeFlowItemListener(this));
        bannerList.start();
        indicator = (SimpleLineIndicator) findViewById(R.id.indicator);
        // The page count follows the banner list, so it is 3 here.
        indicator.setPageNum(banners.size());
        indicator.setItemWidth(ScreenUtils.dp2px(this, 9.0f));
        indicator.setItemSelWidth(ScreenUtils.dp2px(this, 9.0f));
        indicator.setIntervalSize(ScreenUtils.dp2px(this, 5.0f));
        bannerList.addOnScrollListener(new PageScrollListener(this, manager));
    }

    private void initAdButton() {
        adButton = (ImageView) findViewById(R.id.home_btn_ad);
        Glide.with(this).asDrawable().load(Integer.valueOf(R.drawable.home_gift)).into(adButton);
        adButton.setVisibility(View.INVISIBLE);
        adButton.setOnClickListener(new ShowPopupClickListener(this));
        AdmobAdProfile profile = AdmobAdProfile.getInstance(this);
        if (profile != null) {
            // With no profile or no home trigger, the gift button stays invisible.
            if (profile.getHometrigger() != null) {
                int rate = profile.getHometrigger().getRate();
                // roll is uniform over 1..100, so the button shows with a chance of rate percent.
                // A rate of 0 or less never shows it, and 100 or more always does.
                int roll = new Random().nextInt(100) + 1;
                if (roll <= rate) {
                    try {
                        adButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void initPermission() {
        // The helper must exist before requestStoragePermission and openFeature use it; onCreate
        // calls this first for that reason.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setCallback(this);
    }

    private void initViews() {
        findViewById(R.id.btn_slideshow).setOnClickListener(this);
        findViewById(R.id.btn_video_editor).setOnClickListener(this);
        adLayout = (FrameLayout) findViewById(R.id.native_layout);
        findViewById(R.id.fl_setting).setOnClickListener((v) -> {
            startActivity(new Intent(this, SettingActivity.class));
        });
        findViewById(R.id.video_effect_btn).setOnClickListener(this);
        findViewById(R.id.collage_btn).setOnClickListener(this);
        ((NavigationView) findViewById(R.id.home_nav_view)).setNavigationItemSelectedListener(this);
        ImageView mvButton = (ImageView) findViewById(R.id.home_btn_mv);
        Drawable drawable = mvButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            this.mvAnimation = ((AnimationDrawable) drawable);
            this.mvAnimation.start();
        }
        mvButton.setOnClickListener(this);
        initVideoSlideList((RecyclerView) findViewById(R.id.home_video_slide_list));
        // Posting to the decor view runs the scroll after the current UI-thread work, once the
        // views set up here are attached.
        getWindow().getDecorView().post(new ScrollToTopRunnable(this));
        findViewById(R.id.home_btn_video2audio).setOnClickListener(new Video2AudioClickListener(this));
        findViewById(R.id.home_btn_pip).setOnClickListener(this);
        findViewById(R.id.home_btn_theme).setOnClickListener(this);
        findViewById(R.id.home_btn_music).setOnClickListener(this);
        findViewById(R.id.home_btn_sticker).setOnClickListener(this);
        initBanner();
    }

    private void openCollageSelect() {
        Intent intent = new Intent(this, CollagePhototSelectActivity.class);
        intent.putExtra("menu_mode", 1);
        startActivity(intent);
    }

    private void openMusicSelect() {
        try {
            Intent intent = new Intent(this, MusicSelectActivity.class);
            intent.putExtra("ProcMode", procMode);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void requestStoragePermission() {
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Request code 258 marks this storage-only request, and onPermissionsGranted ignores it.
        permissionHelper.setPermissions(permissions, 258);
        if (!permissionHelper.hasPermissions()) {
            permissionHelper.requestPermissions();
        }

    }

    /**
     * Maps a feature number to a permission request code. If camera and storage are already
     * granted, it launches the feature at once; otherwise it requests them under that code.
     * Features 2 and 3 map to codes 3 and 4, features 4 and 6 to code 6, features 7 to 12 keep
     * their own number, and anything else maps to code 2. For example, feature 10 without
     * permissions requests code 10, and onPermissionsGranted launches nothing for that code.
     */
    final void openFeature(int feature) {
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        int requestCode;
        if (feature == 2) {
            requestCode = 3;
        } else if (feature == 3) {
            requestCode = 4;
        } else if (feature == 4 || feature == 6) {
            requestCode = 6;
        } else if (feature == 7) {
            requestCode = 7;
        } else if (feature == 8) {
            requestCode = 8;
        } else if (feature == 9) {
            requestCode = 9;
        } else if (feature == 10) {
            requestCode = 10;
        } else if (feature == 11) {
            requestCode = 11;
        } else if (feature == 12) {
            requestCode = 12;
        } else {
            requestCode = 2;
        }

        permissionHelper.setPermissions(permissions, requestCode);
        if (permissionHelper.hasPermissions()) {
            Intent intent;
            // The final else covers every unlisted feature number, such as 1 or 5, and opens music
            // selection.
            if (feature == 2) {

                intent = new Intent(this, VideoSelectorActivity.class);
                startActivity(intent);
            } else if (feature == 3) {
                intent = new Intent(this, VideoSelectorActivity2.class);
                startActivity(intent);

            } else if (feature == 4) {
                intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
                intent.putExtra("menu_mode", 1);
                startActivity(intent);

            } else if (feature == 6) {
                intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
                intent.putExtra("menu_mode", 2);
                startActivity(intent);

            } else if (feature == 7) {
                openCollageSelect();

            } else if (feature == 8) {
                startActivity(new Intent(this, VideoSlideLib.class));

            } else if (feature == 9) {
                intent = new Intent(this, VideoSelectorActivity2.class);
                intent.putExtra("init_func", "Pip");
                startActivity(intent);

            } else if (feature == 10) {
                intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
                intent.putExtra("menu_mode", 2);
                intent.putExtra("bottom_type", VideoEditorActivity.BottomType.Theme.ordinal());
                startActivity(intent);
            } else if (feature == 11) {
                intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
                intent.putExtra("menu_mode", 2);
                intent.putExtra("bottom_type", VideoEditorActivity.BottomType.Audio.ordinal());
                startActivity(intent);
            } else if (feature == 12) {
                intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
                intent.putExtra("menu_mode", 2);
                intent.putExtra("bottom_type", VideoEditorActivity.BottomType.Sticker.ordinal());
                startActivity(intent);
            } else {
                openMusicSelect();
            }

        } else {
            permissionHelper.requestPermissions();
        }

    }

    /**
     * Deletes the plain files directly inside MediaStorage.tempDir and leaves subfolders alone; it
     * creates the directory if it is missing. A null listing, meaning not a directory or an I/O
     * error, returns early. Exceptions are printed and swallowed.
     */
    public void clearTempFiles() {


        try {
            File tmpFile = new File(MediaStorage.tempDir);
            File[] files;
            if (tmpFile.exists()) {
                files = tmpFile.listFiles();
                if (files == null) {
                    return;
                }

                for (int i = 0; i < files.length; ++i) {
                    if (files[i].isFile()) {
                        File file = new File(files[i].getPath());

                        file.delete();
                    }
                }
            } else {
                tmpFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles grants for the codes set in openFeature and requestStoragePermission, and 258 does
     * nothing. Code 2 opens music selection, code 3 opens VideoSelectorActivity, and code 8 opens
     * VideoSlideLib. Codes 4 to 7 and 9 to 12 launch nothing. Code 1 opens
     * TemplateMultiPhotoSelectorActivity, but openFeature never produces that code.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode != 258) {

            switch (requestCode) {
                case 1:
                    this.openActivity(TemplateMultiPhotoSelectorActivity.class);
                    break;
                case 2:
                    this.openMusicSelect();
                    break;
                case 3:
                    // There is no break here, so control falls into the shared break of cases 4 to
                    // 6, which ends the switch.
                    startActivity(new Intent(this, VideoSelectorActivity.class));
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    switch (requestCode) {
                        case 8:
                            this.startActivity(new Intent(this, VideoSlideLib.class));
                        default:
                    }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Code 256 carries a picked audio Uri and code 257 a
        // "SavePath" string; both open AudioEditorActivity with the current ProcMode. super runs
        // for every result.
        if (resultCode == RESULT_OK) {
            Uri uri;
            String audioPath;
            String path;
            Intent intent;
            if (requestCode != 256) {
                if (requestCode == 257) {
                    path = data.getStringExtra("SavePath");
                    if (path != null) {
                        intent = new Intent(this, AudioEditorActivity.class);
                        intent.putExtra("AudioPath", path + "");
                        intent.putExtra("ProcMode", procMode);
                        startActivity(intent);
                    }
                }
            } else {
                uri = data.getData();
                if (uri == null) {
                    // The getExtras result is discarded, so uri stays null and the next check
                    // reports invalid audio.
                    data.getExtras();
                }
                if (uri == null) {
                    runOnUiThread(new AudioInvalidRunnable(this));
                } else {
                    // A content URI is resolved through the _data column; when that gives no path
                    // the content is copied into the temp dir.
                    audioPath = uri.getPath();
                    // Schemes other than content and file keep the value from uri.getPath(), which
                    // can be null.
                    if ("content".equalsIgnoreCase(uri.getScheme())) {
                        audioPath = getPathFromUri(this, uri);
                        if (audioPath == null) {
                            audioPath = copyToTempFile(uri);
                        }
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                        audioPath = uri.getPath();
                    }
                    intent = new Intent(this, AudioEditorActivity.class);
                    // Appending "" turns a null path into the text "null" instead of passing a
                    // null extra.
                    intent.putExtra("AudioPath", audioPath + "");
                    intent.putExtra("ProcMode", procMode);
                    startActivity(intent);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        // Back closes an open start drawer first.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button maps to a feature number and logs a Flurry event whose value names the
        // button. The event is logged even when openFeature only requests permissions.
        switch (v.getId()) {
            case R.id.btn_slideshow:
                // The slideshow and video editor buttons set the shared VideoParam output size to
                // 720 x 720 before opening.
                VideoParam.VIDEO_HEIGHT=720;
                VideoParam.VIDEO_WIDTH=720;
                openFeature(4);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "SlideShow");
                break;
            case R.id.btn_video_editor:
                VideoParam.VIDEO_HEIGHT=720;
                VideoParam.VIDEO_WIDTH=720;
                openFeature(6);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "VideoEditor");
                break;
            case R.id.collage_btn:
                openFeature(7);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "VideoCollage");
                break;
            case R.id.home_btn_mv:
                openFeature(8);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "mvvideo_click");
                break;
            case R.id.home_btn_music:
                openFeature(11);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "home_music");
                break;
            case R.id.home_btn_pip:
                openFeature(9);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "home_pip");
                break;
            case R.id.home_btn_sticker:
                openFeature(12);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "home_sticker");
                break;
            case R.id.home_btn_theme:
                openFeature(10);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "home_theme");
                break;
            case R.id.video_effect_btn:
                openFeature(3);
                logEvent("HomeButtonEvent", "HomeButtonEvent", "VideoEffect");
                break;
            default:
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout comes first, then the permission helper before its first
        // use in requestStoragePermission. After that come the views, background setup on the
        // shared executor, a posted dialog, and the ad button last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initPermission();
        requestStoragePermission();
        initViews();
        SlideShowApplication application = (SlideShowApplication) getApplication();
        Log.i("SlideShowApplication", "onCreate: ");
        TaskExecutors.getExecutor().execute(new HomeInitRunnable(this));
        getWindow().getDecorView().post(new ShowDialogRunnable(this));
        initAdButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearTempFiles runs on the UI thread here, so a large temp dir delays teardown.
        clearTempFiles();
        if (mvAnimation != null) {
            // Clearing the callback detaches the animation drawable from its view so it no longer
            // refers to it.
            mvAnimation.setCallback(null);
            mvAnimation = null;
        }

    }

    /**
     * Consumes the back key. The first press, or any press more than 2000 ms after the last toast,
     * shows the exit toast and records the time; a press within 2000 ms finishes. For example,
     * presses at 0 ms, 1500 ms and 5000 ms give a toast, then finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                // The toast helper's context is set each time, just before showing.
                ToastUtil.appContext = this.getApplicationContext();
                ToastUtil.showToast(getString(R.string.exit_toast));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so that later getIntent calls return it instead of the
        // launching one.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mvAnimation != null) {
            // The mv animation stops while the screen is paused, and onResume restarts it.
            mvAnimation.stop();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int itemIndex = this.pendingItemIndex;
        // The pending index is kept until the adapter exists, so the refresh is retried on a later
        // resume.
        if (itemIndex != -1) {
            RecyclerView.Adapter listAdapter = this.adapter;
            if (listAdapter != null) {
                listAdapter.notifyItemChanged(itemIndex);
                this.pendingItemIndex = -1;
            }
        }

        if (mvAnimation != null) {
            mvAnimation.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void openActivity(Class<?> class_) {
        Intent intent = new Intent(this, class_);
        startActivity(intent);
    }

    /**
     * Copies the Uri's content into tempDir as picked_audio_ plus the current millis, adding an
     * extension from the MIME type when one is known. It copies in 8 KB chunks and returns the new
     * path, or null when the stream is null or any step throws. try-with-resources closes both
     * streams.
     */
    private String copyToTempFile(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(MediaStorage.tempDir);
        dir.mkdirs();
        File out = new File(dir, "picked_audio_" + System.currentTimeMillis() + (ext != null ? "." + ext : ""));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initVideoSlideList(RecyclerView v) {
        // Nested scrolling is turned off, so the grid does not run its own nested scroll.
        v.setNestedScrollingEnabled(false);

        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        v.setLayoutManager(manager);
        // The adapter gets the videoSlides list, which the async loader fills, and a folder made
        // from HomeConstants.rootDir, the package name and "/videoslide/".
        adapter = new VideoSlideLib.LibraryAdapter(videoSlides, HomeConstants.rootDir+getPackageName()+"/videoslide/");
        v.setAdapter(adapter);
        SlideLoader loader = new SlideLoader();
        loader.loadAsync(new VideoSlideListCallback(this), this, true);
        adapter.setItemClickListener(new VideoClickListener(this));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        String url;
        if (itemId == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (itemId == R.id.nav_instagram) {
            if (PackageChecker.isInstagramInstalled(this)) {
                url = "http://instagram.com/_u/example_studio";

                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception ignored) {
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }
            } else {
                try {
                    url = "http://instagram.com/_u/example_studio";
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                } catch (Throwable ignored) {
                }
            }
        } else if (itemId == R.id.nav_rate) {
            String packageName = this.getApplicationInfo().packageName;

            try {
                url = "market://details?id=" + packageName;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception ignored) {
            }

            Map<String, String> params = new HashMap<>();
            params.put("HomeButtonEvent", "RateUs");
        } else if (itemId == R.id.nav_share) {
            SlideShowApplication.shareApp(this);
        }

        ((DrawerLayout) this.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Queries the _data column for the Uri and returns the first row's value. It returns null when
     * there is no cursor, no row, or an exception, for example when getColumnIndexOrThrow finds no
     * such column. The cursor is closed in the finally block.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String result = null;
        String[] proj = new String[]{"_data"};
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, proj, (String) null, (String[]) null, (String) null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                result = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    @Override
    public void useless() {

    }

    @Override
    public void notWork() {

    }

    /**
     * Sends a Flurry event named key with a single parameter key1 mapped to value; callers here
     * pass the same string for key and key1.
     */
    void logEvent(String key,String key1,String value) {
        Map<String, String> param = new HashMap<>();
        param.put(key1,value);
        FlurryAgent.logEvent(key,param);
    }

}
