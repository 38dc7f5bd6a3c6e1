/*
 * Full-screen theme picker that shows themes in a two-column grid. onCreate builds the adapter and
 * starts the async load before wiring the views. It then reads the caller's intent extras, which
 * ThemeSelectListener uses to choose between returning a result and launching the caller's
 * component. The DownloadDialog created here is passed to ThemeApplier when a theme that is not
 * yet downloaded is applied. Quick taps on the version label toggle ThemeManager's dirty flag.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.ad.AdmobAdProfile;
import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.homeflow.theme.ThemeManager;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowThemeUi;
import org.ixvoro.cache.ToastCompat;

public class ThemeMaterialLib extends AppCompatActivity implements IHomeFlowThemeUi {
    ThemeListAdapter themeAdapter;
    RecyclerView recyclerView;
    View emptyView;
    DownloadDialog themeManager;
    /**
     * Set from the is_from_home extra; when true, a chosen theme is delivered by starting the
     * caller's component instead of being returned as a result.
     */
    boolean fromHome = false;
    // 点击计数和时间戳
    private int clickCount = 0;
    /**
     * Starts at construction time, so the first tap is compared against the time the activity was
     * created.
     */
    private long lastClickTime = System.currentTimeMillis();
    String callerPackage;
    String callerClass;

    private void setupData() {
        // The listener is null at first and is set after the load starts; the click handler
        // ignores taps while it is null.
        themeAdapter = new ThemeListAdapter(this, null);
        // 异步加载相关主题
        ThemeManager.getInstance().loadAsync(new ThemeLoadHandler(this), this);
        themeAdapter.setListener(new ThemeSelectListener(this));

    }

    private void setupViews() {
        recyclerView = findViewById(R.id.theme_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(themeAdapter);
        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
        View versionLabel = findViewById(R.id.version);
        versionLabel.setOnClickListener(new VersionClickListener(this));

        emptyView = findViewById(R.id.empty_view);

        // This only matters if items already exist; otherwise ThemeListUpdater hides the empty
        // view once the load result arrives.
        if (themeAdapter != null && themeAdapter.getItemCount() > 0 && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

    }

    final void onTitleTap() {
        long currentTime = System.currentTimeMillis();

        // 时间阈值为200毫秒
        if (currentTime - lastClickTime < 200) {
            clickCount++;
            lastClickTime = currentTime;

            // 如果点击次数达到10次，触发特定效果
            if (clickCount == 10) {
                clickCount = 0; // 重置计数
                ThemeManager.getInstance().toggleDirty(this);

                ToastCompat.showText(this, ThemeManager.getInstance().isDirty() + "", Toast.LENGTH_SHORT);
            }
        } else {
            // 如果超过时间阈值，重置计数和时间
            clickCount = 0;
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme_select);
        // setupData must run before setupViews, because setupViews attaches themeAdapter to the
        // RecyclerView.
        setupData();
        setupViews();
        fromHome = getIntent().getBooleanExtra("is_from_home", false);
        callerPackage = this.getIntent().getStringExtra("pkg_name");
        callerClass = this.getIntent().getStringExtra("class_name");
        AdmobAdProfile admobAdProfile = AdmobAdProfile.getInstance(ThemeMaterialLib.this);
        // The DownloadDialog uses the ad profile's theme when a profile is available; otherwise it
        // is built with the default constructor.
        if (admobAdProfile != null) {
            themeManager = new DownloadDialog(ThemeMaterialLib.this, admobAdProfile.getTheme());
        } else {
            themeManager = new DownloadDialog(ThemeMaterialLib.this);
        }


    }

    @Override
    public void ihfa() {

    }

    @Override
    public void ihfb() {

    }

    @Override
    public void ihfc() {

    }

    @Override
    public void ihfthuc() {

    }

    @Override
    public void ihftua() {

    }

    @Override
    public void ihftub() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (themeAdapter != null) {
            // Rebinds every tile so the Apply and Free labels reflect downloads made while the
            // screen was in the background.
            themeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns null here; ThemeSelectListener passes this value to ThemeApplier.apply as the banner
     * view.
     */
    protected View getBannerView() {
        return null;
    }

}
