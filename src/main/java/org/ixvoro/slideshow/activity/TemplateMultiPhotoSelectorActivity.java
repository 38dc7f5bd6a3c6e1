/*
 * Photo picker activity built on MultiPhotoSelectorActivity that allows up to 60 images and may
 * show a banner ad. It hands the chosen items over through the static MediaStorage.imageItems.
 * When opened with the AddImage extra, it restores the current selection and returns result code
 * 2006; otherwise it starts SlideShowActivity. In both cases it finishes after a confirmed,
 * non-empty selection.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenritec.photoeditor.videoeditor.config.AdConfigManager;
import com.zenritec.photoeditor.videoeditor.config.AdIds;

import java.util.List;

import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.sys.base.ImageMediaItem;
import org.norratec.photoselectorforvideo.MultiPhotoSelectorActivity;

public class TemplateMultiPhotoSelectorActivity extends MultiPhotoSelectorActivity implements IActivity {
    /**
     * Set only when a banner is requested; the lifecycle callbacks forward destroy, pause and
     * resume to it when it is non-null.
     */
    AdView adView;
    /**
     * Read again from the launching intent on every onResume, so onConfirmWithItems sees the flag
     * from the most recent resume.
     */
    boolean addImageMode = false;
    String tag = AdIds.placementId;

    public void initViews() {
    }

    private void initBannerAd() {
        try {
            FrameLayout frame = (FrameLayout) findViewById(R.id.select_banner_ads);
            frame.removeAllViews();
            String adConfigStr = AdConfigManager.getInstance().getPhotoSelectBannerAdStyle(this.getApplicationContext());
            // Only the config value "1" loads a banner; "0" or any other value leaves the cleared
            // frame empty.
            if (!"0".equals(adConfigStr)) {
                if ("1".equals(adConfigStr)) {
                    loadBannerAd(frame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxSelectCount(60);
        initBannerAd();
        String adShow = AdConfigManager.getInstance().getThemeAdShow(this);
        if ("2".equals(adShow)) {
            initViews();
        }
    }

    @Override
    public void useless() {

    }

    @Override
    public void notWork() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }


        Intent intent = getIntent();
        addImageMode = intent.getBooleanExtra("AddImage", false);
        if (addImageMode) {
            List<ImageMediaItem> selectedItems = MediaStorage.imageItems;
            // The earlier selection is restored only in add-image mode and only when the shared
            // list is non-empty, so the user extends it instead of starting over.
            if (selectedItems != null && selectedItems.size() > 0) {
                restoreChoseList(selectedItems);
            }
        }
    }

    @Override
    public void onConfirmWithItems(List<Uri> list, List<ImageMediaItem> items) {
        // A null or empty selection does nothing, and the picker stays open.
        if (items == null || items.size() <= 0) {
            return;
        }
        if (!addImageMode) {
            Intent intent = new Intent(TemplateMultiPhotoSelectorActivity.this, SlideShowActivity.class);
            // The items are handed over through the static field, not as intent extras.
            MediaStorage.imageItems = items;
            startActivity(intent);
            this.finish();
        }
        else {
            MediaStorage.imageItems = items;
            // 2006 is the result code the add-image caller receives; no result intent is attached.
            setResult(2006);
            this.finish();
        }
    }



    @Override
    public void onConfirm(List<Uri> list) {


    }

    @Override
    public void onItemAdded(ImageMediaItem item) {

    }

    private void loadBannerAd(ViewGroup parent) {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        // The AdView is not attached to parent in this method; BannerAdListener is given parent
        // along with the activity.
        adView.setAdListener(new BannerAdListener(this, parent));
        adView.loadAd(adRequest);

    }
}
