/*
 * Runs the collage editing screen. onCreate reads image URIs from the launching intent and loads
 * them as bitmaps sized by image count and memory class. The images go into a TemplateView laid
 * out with templates from TemplateProvider. Bottom-bar taps open one editing panel at a time
 * inside subFunctionLayout, and every opener first calls closeAllPanels, which removes and
 * releases whatever is open and clears barOpen. Sizes computed during onCreate by initViews and
 * then layoutCollageImage (collageSize, templateHeight, availableHeight, bottomPanelHeight,
 * barOffset) are read later by the panel toggles, setZoomRatio and onTemplateChanged. Results from
 * other screens come in through onActivityResult, which sets pending flags that onResume consumes
 * once.
 */
package com.zenritec.collage.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.collage.MemoryClassHelper;
import com.zenritec.collage.R;
import com.zenritec.collage.filter.FilterBarView;
import com.zenritec.collage.filter.LibCollageFilterBar;
import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.loader.BitmapLoader;
import com.zenritec.collage.template.TemplateProvider;
import com.zenritec.collage.view.TemplateView;
import com.zenritec.collage.widget.background.CollageBackgroundView;
import com.zenritec.collage.widget.collage.CommonBarView;
import com.zenritec.collage.widget.collage.KeyEventListener;
import com.zenritec.collage.widget.collage.TemplateTopBar;
import com.zenritec.collage.widget.collage.ViewShadowBar;
import com.zenritec.collage.widget.collage.ViewTemplateAdjust;
import com.zenritec.collage.widget.collage.ViewTemplateBg;
import com.zenritec.collage.widget.collage.ViewTemplateBottomBar;
import com.zenritec.collage.widget.collage.ViewTemplateFilter;
import com.zenritec.collage.widget.collage.ViewTemplateFrame;
import com.zenritec.collage.widget.collage.ViewTemplateHorizonList;
import com.zenritec.collage.widget.gradient.GradientBarView;
import com.zenritec.collage.widget.photoedit.PhotoEditBarView;
import com.zenritec.collage.widget.sticker.StickerBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ixvoro.instatextview.font.FontListAdapter;
import org.ixvoro.instatextview.textview.InstaTextView;
import org.ixvoro.instatextview.textview.InstaTextViewHelper;
import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.bitmap.BitmapAssets;
import org.ixvoro.sys.collagelib.res.CollageTemplateRes;
import org.ixvoro.sys.effect.image.blur.BitmapBlur;
import org.ixvoro.sys.bitmap.BitmapUtils;
import org.ixvoro.sys.sticker.item.StickerSetBase;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.sticker.enumoperations.StickerTypeOperation;

/**
 * Receives three callbacks: common-bar item clicks, template picks from the horizontal list, and
 * panel-removal requests from the TemplateView.
 */
public class TemplateCollageActivity extends FragmentActivityTemplate implements CommonBarView.OnCommonClickedListener, ViewTemplateHorizonList.OnTemplateChangedListener, TemplateView.OnRemoveLayoutListener {
    /**
     * Banner placement mode; getAdType here returns NoAD, so onCreate collapses the banner and
     * initViews takes the 180dp top-margin branch.
     */
    public enum EnumAd {
        TopAD,
        BottomAD,
        NoAD
    }

    /**
     * Filled by loadBlurBackground with a fixed asset image; tapping its container goes to
     * BlurBackgroundClickListener.
     */
    ImageView blurImage;
    private View backContainer;
    protected FrameLayout subFunctionLayout;
    private FrameLayout seekBarLayout;
    protected TemplateView templateView;
    /**
     * Built in onCreate from the "uris" string extra; its size picks the bitmap target size and
     * decides whether initViews creates a TemplateProvider up front.
     */
    List<Uri> imageUris;
    /**
     * Source images read by applyTemplateRes, applyBlur and toggleBackgroundBar (index 0);
     * onDestroy recycles every entry and then nulls the list.
     */
    List<Bitmap> bitmaps;
    /**
     * Prefix joined with the chosen template's name in onTemplateChanged to form templateUseKey.
     */
    private static final String TEMPLATE = "template_";
    private static final String TEMPLATEISNULL = "TemplateResIsNull";
    private static final String TEMPLATENULL = "TemplateResIsNull_";
    private static final String FRAMEUSE = "FrameUse";
    private static final String TEMPLATEUSE = "TemplateUse";
    /**
     * Created lazily for common item 2 with range 0–100; closeAllPanels and each
     * onCommonItemClicked call drop it.
     */
    SeekBar seekBar;
    /**
     * Created for common item 4 with range 0–25, starting at defaultShadowValue.
     */
    private SeekBar shadowSeekBar;
    LinearLayout bottomButtonLayout;
    RelativeLayout commonBarLayout;
    private ViewTemplateHorizonList templateList;
    ViewTemplateBottomBar bottomBar;
    private ViewTemplateFrame frameBar;

    private ViewTemplateFilter filterBar;
    private ViewTemplateBg bgBar;
    private ViewTemplateAdjust adjustBar;

    StickerBarView stickerBar;
    private CollageBackgroundView backgroundView;
    GradientBarView gradientBar;
    private CommonBarView commonBar;
    private ViewShadowBar shadowBar;
    private LibCollageFilterBar colorFilter;
    private PhotoEditBarView photoEditBar;
    FilterBarView filterSubBar;

    private InstaTextView instaText;//Label文字设置view

    /**
     * Checked on the back key right after the text view; closeAllPanels clears it, so a panel's
     * key handler does not outlive that panel.
     */
    KeyEventListener collageListener;

    /**
     * Computed in layoutCollageImage as barOffset plus 60dp; used as both the height and the
     * slide-in distance of most panels.
     */
    protected int bottomPanelHeight;

    protected TemplateTopBar topBar;
    /**
     * Set true when a panel opens and false in closeAllPanels; the back key closes panels while it
     * is true and otherwise shows the exit dialog.
     */
    protected boolean barOpen = false;

    int pendingIndex = 0;

    /**
     * Previous rendered result; recycled and nulled before each refreshTemplate and in onDestroy.
     */
    Bitmap lastBitmap = null;
    /**
     * Reapplied to templateView on every onResume while it is non-null.
     */
    FrameBorderRes frameBorder = null;


    /**
     * Collage width in pixels; initViews sets it, layoutCollageImage overwrites it during
     * onCreate, and setZoomRatio updates it on each zoom change.
     */
    int collageSize;
    /**
     * initViews first uses this as a pixel height and then replaces it with screenWidth;
     * setZoomRatio compares against that later value.
     */
    protected int availableHeight;
    protected int screenWidth;
    int templateHeight = 0;

    /**
     * Height-to-width ratio of the collage; common item 1 cycles it 1 → 4/3 → 0.75 → 1.
     */
    float zoomRatio = 1.0f;

    /**
     * Milliseconds for every slide-up panel animation.
     */
    protected int animDuration = 300;

    boolean dirty = false;
    private EnumAd adPosition = EnumAd.TopAD;
    TemplateProvider templateResManager;

    /**
     * Bottom margin in dp given to subFunctionLayout while the common bar is shown.
     */
    int barMargin = 50;

    boolean stickerMode = false;
    private boolean shadowOn = false;
    private View collageImageContainer;
    TextView messageText;
    /**
     * Set by result code 257 in onActivityResult and consumed once by onResume, which then opens
     * the background panel.
     */
    private boolean backgroundPending;

    /**
     * Set by result code 256 and consumed once by onResume, which then opens the sticker bar.
     */
    private boolean stickerAddPending;

    /**
     * Passed to pickSizeForCount in onCreate.
     */
    int maxDimension = 960;

    /**
     * Only a RESULT_OK result with this request code is parsed as a sticker choice.
     */
    private int stickerRequestCode = 291;
    /**
     * Recycled (if still live) and nulled in both closeAllPanels and onDestroy.
     */
    private Bitmap tempBitmap;

    int tabIndex = 0;
    /**
     * Selected position handed to each new background panel; -1 is the starting value.
     */
    int bgPosition = -1;

    TextView adjustValueText;
    int barOffset;
    int outerValue;
    int sideValue;
    int frameGap;
    int bgGap;
    int cornerValue;

    int defaultAlpha = 36;
    int filterIndex = 0;

    Handler handler = new Handler();

    /**
     * Initial progress of the opacity seek bar and the blur applied when it opens: 20 / 100 = 0.2,
     * so a blur radius of 11.
     */
    int defaultSeekValue = 20;

    int seekStep = 0;

    /**
     * Initial progress of the shadow seek bar, out of its maximum of 25.
     */
    int defaultShadowValue = 10;

    /**
     * refreshTemplate puts a non-empty key into its map; templateUseKey is filled from the picked
     * template's name.
     */
    String frameUseKey = "";
    private String templateUseKey = "";

    /**
     * Written by mapProgressToSeek as the ratio tied to the chosen band.
     */
    int ratioDenominator = 1;
    int ratioNumerator = 0;


    /**
     * Looks up the bottom bar containers and sets a minimum width for the button row.
     */
    private void initBottomLayout() {
        commonBarLayout = (RelativeLayout) findViewById(R.id.ly_common_bar);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.bottom_button_fl);
        // Wider than 390dp: the row is at least the screen width. Otherwise it is at least 390dp;
        // on a 360dp screen that makes the row wider than the screen.
        if (ScreenUtils.getScreenWidthDp(this) > 390) {
            bottomButtonLayout.setMinimumWidth(ScreenUtils.getScreenWidth(this));
        } else {
            bottomButtonLayout.setMinimumWidth(ScreenUtils.dip2pxInt(this, 390));
        }
    }

    /**
     * 生成collage图片
     */
    final void refreshTemplate() {
        // Marks the collage dirty and asks templateView to render the result at the "middle"
        // quality size; the bitmap arrives later through TemplateBitmapListener.
        showProcessDialog();

        dirty = true;
        Map<String, String> texts = null;
        if (null != frameUseKey && frameUseKey != "") {
            texts = new HashMap<String, String>();
            texts.put(FRAMEUSE, frameUseKey);
        }
        // When both keys are set, this second map replaces the first, so only the TEMPLATEUSE
        // entry remains.
        if (null != templateUseKey && templateUseKey != "") {
            texts = new HashMap<String, String>();
            texts.put(TEMPLATEUSE, templateUseKey);
        }


        int targetSize = MemoryClassHelper.getSizeForQuality("middle");

        // The previous result is recycled and dropped before the new render starts, so two results
        // are never held at once by this field.
        if (lastBitmap != null) {
            if (!lastBitmap.isRecycled()) {
                lastBitmap.recycle();
            }
            lastBitmap = null;
        }

        templateView.createResult(targetSize, new TemplateBitmapListener(this));
    }

    // load背景图片
    final void loadBlurBackground() {
        blurImage.setImageBitmap(BitmapAssets.getImageFromAsset(this, "bg/img_common_blur.png"));
    }

    /**
     * Common item 0: turns the shadow off and gives the collage a white background.
     */
    private void resetShadow() {
        shadowOn = false;
        templateView.setShadow(shadowOn);
        templateView.setBackgroundColor(Color.WHITE);
    }

    //应用模板
    final void applyTemplateRes() {
        // Creates the provider lazily for the current bitmap count; initViews creates one only for
        // more than one URI, so single-image collages get theirs here.
        if (templateResManager == null) {
            templateResManager = new TemplateProvider(this, bitmaps.size());
        }

        // Always applies the first template the provider offers.
        CollageTemplateRes res = templateResManager.getItem(0);
        if (res == null) {
            Map<String, String> texts = new HashMap<String, String>();
            texts.put(TEMPLATEISNULL, TEMPLATENULL + bitmaps.size());
        }

        // Needs both a template and at least one bitmap. The template is set at the current
        // templateHeight and collageSize before the bitmaps are assigned and drawn.
        if (res != null && bitmaps.size() > 0) {
            templateView.imageCount = bitmaps.size();
            templateView.setTemplate(res, templateHeight, collageSize);

            //根据图片数量设置view的图片
            templateView.setBitmapList(bitmaps);
            templateView.updateBitmaps(bitmaps, true);
        }
    }

    /**
     * Leaves the layout unchanged and returns false; onCreate calls it only in the TopAD branch.
     */
    public boolean hasAdLayout(LinearLayout artlayout) {
        return false;
    }

    public EnumAd getAdType() {
        return EnumAd.NoAD;
    }

    /**
     * 设置组合视图位置  高度
     */
    public void layoutCollageImage() {


        // Fits a square collage container into the space left by the fixed bars. Width comes in
        // pixels, but height comes in dp and is converted back with dip2pxInt.
        int newScreenWidth = ScreenUtils.getScreenWidth(this);
        int newScreenHeight = ScreenUtils.getScreenHeightDp(this);


        int collageImageHeight = 0;
        // Tall screens (640dp or more) reserve 50+50+70+60 = 230dp for bars, shorter ones 180dp.
        // The remaining height is compared with the screen width, and the smaller becomes the
        // square side.
        if (newScreenHeight >= 640) {


            collageImageHeight = ScreenUtils.dip2pxInt(this, newScreenHeight - (50 + 50 + 70 + 60));

        } else {

            collageImageHeight = ScreenUtils.dip2pxInt(this, newScreenHeight - (50 + 70 + 60));

        }

        FrameLayout collageImageFrame = (FrameLayout) findViewById(R.id.collage_image_container);

        // Example: a 640dp-high screen at density 2 with width 720px leaves 410dp = 820px, which
        // exceeds 720, so the container becomes 720×720 and collageSize is 720.
        if (collageImageHeight > newScreenWidth) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) collageImageFrame.getLayoutParams();
            layoutParams.width = newScreenWidth;
            layoutParams.height = newScreenWidth;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            collageSize = newScreenWidth;
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) collageImageFrame.getLayoutParams();
            layoutParams.width = collageImageHeight;
            layoutParams.height = collageImageHeight;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            collageSize = collageImageHeight;
        }


        // barOffset is the space between the collage and the lower bars. Continuing the example:
        // (640-160)dp = 960px minus 720 gives barOffset 240, and bottomPanelHeight = 240 + 120 =
        // 360px.
        if (newScreenHeight >= 640) {
            barOffset = ScreenUtils.dip2pxInt(this, newScreenHeight - 50 - 50 - 60) - collageSize
                    ;
            bottomPanelHeight = barOffset + ScreenUtils.dip2px(this, 60.0F);
        } else {
            barOffset = ScreenUtils.dip2pxInt(this, newScreenHeight - 50 - 60) - collageSize;
            bottomPanelHeight = barOffset + ScreenUtils.dip2px(this, 60.0F);
        }
        // Passes the panel height on so the TemplateView knows how tall the filter panel is.
        templateView.setFilterBarHeight(bottomPanelHeight);


    }

    /**
     * Finds the views, wires each listener to this activity, and gives templateView its first
     * size.
     */
    protected void initViews() {
        subFunctionLayout = (FrameLayout) findViewById(R.id.ly_sub_function);
        seekBarLayout = (FrameLayout) findViewById(R.id.seekbarlayout);
        // Only multi-image collages get a provider here; one image waits for applyTemplateRes.
        if (imageUris.size() > 1) {
            templateResManager = new TemplateProvider(this, imageUris.size());
        }


        bottomBar = (ViewTemplateBottomBar) findViewById(R.id.viewTemplateBottomBar1);
        bottomBar.setOnTemplateBottomBarItemClickListener(new BottomBarListener(this));
        topBar = (TemplateTopBar) findViewById(R.id.templateTopBar);
        topBar.setOnTemplateTopBarListener(new TemplateShareTopBarListener(this));

        backContainer = this.findViewById(R.id.ly_back_container);
        backContainer.setOnClickListener(new TemplateCollageClickListener(this));

        templateView = (TemplateView) findViewById(R.id.templateView);

        //初始化组合视图
        templateView.imageClickListener = new TemplateHintHideListener(this);
        messageText = (TextView) findViewById(R.id.txtmessage);
        // The hint text is hidden when there is exactly one image.
        if (imageUris != null && imageUris.size() == 1) {
            messageText.setVisibility(View.INVISIBLE);
        }

        templateView.longPressListener = new ExchangeImageListener(this);
        templateView.selectionListener = new TemplateLayoutListener(this);

        collageImageContainer = findViewById(R.id.collage_image_container);

        adjustValueText = (TextView) findViewById(R.id.adjust_value);
        int newScreenHeight = ScreenUtils.getScreenHeightDp(this);

        // 广告位用的 上下
        int topMarginDim = 180;
        // Top margin in dp: 180 with no ad or on screens under 640dp, else 230. Large-heap devices
        // add 110, so a 700dp screen with no ad leaves 700 - 290 = 410dp.
        if ((getAdType() == EnumAd.NoAD) || newScreenHeight < 640) {
            topMarginDim = 180;
        } else {
            topMarginDim = 230;
        }
        if (MemoryClassHelper.hasLargeHeap(this)) topMarginDim = topMarginDim + 110;

        availableHeight = ScreenUtils.dip2pxInt(this, newScreenHeight - topMarginDim);

        screenWidth = ScreenUtils.getScreenWidth(this);
        // Makes the view square, taking the smaller of the screen width and availableHeight.
        // Adding 0.5f before the cast rounds to the nearest pixel.
        if (availableHeight > (int) (screenWidth + 0.5f)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView.getLayoutParams();
            params.width = screenWidth;
            params.height = (int) (params.width + 0.5f);
            zoomRatio = 1.0f;

            //组合图片大小
            collageSize = params.width;
            templateHeight = params.height;

        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView.getLayoutParams();
            params.width = (int) (availableHeight + 0.5f);
            params.height = availableHeight;
            zoomRatio = 1.0f;

            collageSize = params.width;
            templateHeight = params.height;

        }
        // From here on availableHeight holds the screen width, which caps the collage height that
        // setZoomRatio can produce.
        availableHeight = screenWidth;


        View blurView = this.findViewById(R.id.ly_blur);
        blurImage = (ImageView) this.findViewById(R.id.img_blur);
        loadBlurBackground();

        blurView.setOnClickListener(new BlurBackgroundClickListener(this));


    }

    /**
     * A second tap while the adjust panel is open only closes it. Otherwise the template list is
     * hidden (closeAllPanels shows it again), and a panel of bottomPanelHeight slides in, starting
     * at the current outer value.
     */
    public void toggleAdjustBar() {
        if (adjustBar != null) {
            this.closeAllPanels();
            bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Adjust, false);
        } else {
            this.closeAllPanels();
            if (templateList != null) {
                templateList.setVisibility(View.INVISIBLE);
            }
            barOpen = true;
            bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Adjust, true);
            adjustBar = new ViewTemplateAdjust(this, bottomPanelHeight);

            RelativeLayout.LayoutParams ap = (RelativeLayout.LayoutParams) adjustBar.getLayoutParams();
            int bottomHeight = bottomPanelHeight;
            if (ap == null) {
                ap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, bottomHeight);
            }
            adjustBar.setLayoutParams(ap);

            // Starts bottomHeight pixels below its final place and slides up to zero offset.
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, bottomHeight, Animation.ABSOLUTE, 0);
            ta.setDuration(animDuration);

            subFunctionLayout.addView(adjustBar);


            adjustBar.setOuterValue(outerValue);
            adjustBar.listener = new AdjustListener(this);
            adjustBar.startAnimation(ta);

        }
    }


    /**
     * 显示返回退出对话框
     */
    protected void showBackDialog() {

        // The positive button uses the cancel string with DismissDialogListener; the negative
        // button uses the confirm string with ExitDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.com_back_title));
        builder.setMessage(getResources().getString(R.string.com_back_message));
        builder.setPositiveButton(getResources().getString(R.string.com_back_canel), new DismissDialogListener(this));
        builder.setNegativeButton(getResources().getString(R.string.com_back_yes), new ExitDialogListener(this));
        builder.create().show();

    }

    /**
     * Second tap closes the common bar. Otherwise it builds a new bar; closeAllPanels has already
     * nulled commonBar, so the null check before creation passes every time.
     */
    public void toggleCommonBar() {
        if (commonBar != null) {
            closeAllPanels();
            commonBar = null;
        } else {
            closeAllPanels();
            if (commonBar == null) {
                commonBar = new CommonBarView(this);
                commonBar.setOnCommonClickedListener(this);
            }
            barOpen = true;

            RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) commonBar.getLayoutParams();
            if (cp == null) {
                cp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            // closeAllPanels has just emptied subFunctionLayout, so the bar is added and raised by
            // barMargin dp. The 70dp slide matches the bar's approximate height.
            if (subFunctionLayout.indexOfChild(commonBar) < 0) {
                int height = ScreenUtils.dip2px(this, 70.0F);
                TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0);
                ta.setDuration(animDuration);
                subFunctionLayout.addView(commonBar, cp);
                ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams()).bottomMargin = ScreenUtils.dip2pxInt(this, barMargin);
                commonBar.startAnimation(ta);
            }
            bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Common, true);
        }

    }

    /**
     * Only adds a gradient bar when none exists and never removes one. closeAllPanels nulls the
     * field so the next call builds a fresh bar; the container's bottom margin is reset to 0.
     */
    protected void toggleGradientBar() {
        if (gradientBar == null) {
            gradientBar = new GradientBarView(this, null);
            gradientBar.setOnGradientBgChangedListener(new GradientListener(this));
            ScreenUtils.dip2px(this, 120.0F);
            subFunctionLayout.addView(gradientBar);

            ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams()).bottomMargin = 0;
        }

    }

    /**
     * Same open/close pattern as the adjust panel; frame choices go to FrameListener.
     */
    public void toggleFrameBar() {
        if (frameBar != null) {
            closeAllPanels();
            bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Frame, false);
        } else {
            closeAllPanels();
            bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Frame, true);
            barOpen = true;

            frameBar = new ViewTemplateFrame(this, null, bottomPanelHeight);
            RelativeLayout.LayoutParams fp = (RelativeLayout.LayoutParams) frameBar.getLayoutParams();
            int bottomHeight = bottomPanelHeight;
            if (fp == null) {
                fp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, bottomHeight);
            }
            frameBar.setLayoutParams(fp);

            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, bottomHeight, Animation.ABSOLUTE, 0);
            ta.setDuration(animDuration);

            subFunctionLayout.addView(frameBar);

            frameBar.setOnTemplateFrameSeletorListener(new FrameListener(this));
            frameBar.startAnimation(ta);

        }
    }

    /**
     * Adds a text item to the label view right away, then runs ShowLabelRunnable 500 ms later on a
     * handler bound to the calling thread.
     */
    public void showLabelBar() {
        closeAllPanels();
        bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.label, true);
        if (instaText != null)
            instaText.addText();
        new Handler().postDelayed(new ShowLabelRunnable(this), 500);
    }


    /**
     * Always opens a fresh sticker bar, with no close-on-second-tap. Its height comes from
     * ScreenUtils.getDefaultBarHeight rather than bottomPanelHeight.
     */
    public void toggleStickerBar() {
        closeAllPanels();
        bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Sticker, true);
        barOpen = true;


        stickerBar = new StickerBarView(this, null);
        RelativeLayout.LayoutParams sp = (RelativeLayout.LayoutParams) stickerBar.getLayoutParams();
        int height = ScreenUtils.getDefaultBarHeight(this);
        if (sp == null) {
            sp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
        }
        stickerBar.setLayoutParams(sp);
        TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0);
        ta.setDuration(animDuration);
        subFunctionLayout.addView(stickerBar);
        stickerBar.setOnStickerChooseListener(new StickerBarListener(this));
        stickerBar.startAnimation(ta);
    }


    // 选择or关闭背景栏
    public void toggleBackgroundBar() {
        // The palette is built from bitmaps.get(0), so this needs a non-empty bitmap list; an
        // empty list throws IndexOutOfBoundsException.
        if (backgroundView != null) {
            closeAllPanels();
            bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Background, false);
        } else {
            closeAllPanels();
            bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Background, true);
            barOpen = true;

            //初始化背景栏
            backgroundView = new CollageBackgroundView(this, null, bottomPanelHeight);
            backgroundView.applyPaletteColors(bitmaps.get(0));
            backgroundView.setPos(bgPosition);

            int height = bottomPanelHeight;
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0);
            ta.setDuration(animDuration);


            subFunctionLayout.addView(backgroundView);

            //监听背景选择的变化
            backgroundView.setOnNewBgItemClickListener(new BackgroundListener(this));

            backgroundView.startAnimation(ta);
        }
    }

    /**
     * The list lives in commonBarLayout rather than subFunctionLayout, so closeAllPanels only
     * makes it visible instead of removing it. Any earlier list is removed before a new one is
     * added at barOffset height.
     */
    public void toggleTemplateList() {
        closeAllPanels();
        barOpen = true;
        bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Template, true);

        if (templateList != null) {
            commonBarLayout.removeView(templateList);
        }
        templateList = new ViewTemplateHorizonList(this, null);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) templateList.getLayoutParams();
        int height = barOffset;
        if (rp == null) {
            rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
        }
        templateList.setLayoutParams(rp);

        commonBarLayout.addView(templateList);
        templateList.setHeight(barOffset);

        templateList.setManager(templateResManager);
        templateList.setOnTemplateChangedListener(this);
    }

    /**
     * Toggles on filterSubBar: when null, it opens a filter panel at the current filter position;
     * otherwise it releases the panel and goes through removeLayout, which also calls
     * closeAllPanels.
     */
    protected void toggleFilterBar() {

        if (filterSubBar == null) {
            filterSubBar = new FilterBarView(this, templateView.getCurFilterPos(), bottomPanelHeight, null);
            showPanel(filterSubBar);
            filterSubBar.setOnFilterBarViewListener(new FilterCallbackAdapter(this));
        } else {
            filterSubBar.release();
            removeLayout(filterSubBar);
            filterSubBar = null;
        }

    }

    /**
     * Tears down every panel so only one is open at a time: clears the collage selection, empties
     * both containers, releases each panel type that has a release method, and drops the
     * references.
     */
    public void closeAllPanels() {
        templateView.clearSelection();
        subFunctionLayout.removeAllViews();
        seekBarLayout.removeAllViews();
        seekBar = null;
        shadowBar = null;
        gradientBar = null;
        if (adjustBar != null) {
            adjustBar = null;
        }
        // The template list is only made visible again, never removed here, because
        // toggleAdjustBar hides it.
        if (templateList != null) {
            templateList.setVisibility(View.VISIBLE);
        }
        if (bgBar != null) {
            bgBar.release();
            bgBar = null;
        }
        if (frameBar != null) {
            frameBar.release();
            frameBar = null;
        }
        if (stickerBar != null) {
            stickerBar.release();
            stickerBar = null;
        }

        if (backgroundView != null) {
            backgroundView.clearAdapters();
            backgroundView = null;
        }
        if (commonBar != null) {
            commonBar = null;
        }
        if (filterBar != null) {
            filterBar.release();
            filterBar = null;
        }
        if (colorFilter != null) {
            colorFilter.release();
            colorFilter = null;
        }
        // Only the bitmap is recycled here; the field itself is nulled after the panels so it is
        // dropped even when already recycled.
        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }
        if (photoEditBar != null) {
            photoEditBar.release();
            photoEditBar = null;
        }

        if (filterSubBar != null) {
            filterSubBar.release();
            filterSubBar = null;
        }

        this.tempBitmap = null;
        bottomBar.clearSelection();
        barOpen = false;
        collageListener = null;
    }

    /**
     * Places the seek bar layout 105dp above the bottom, gives the banner a 50dp top margin and
     * makes it visible; onCreate calls it only for TopAD on tall screens.
     */
    protected void hideAdBanner() {

        View viewToHide = findViewById(R.id.ad_banner);

        View seekBarLayout = findViewById(R.id.seekbarlayout);
        RelativeLayout.LayoutParams seekBarLayoutLayoutParams = (RelativeLayout.LayoutParams) seekBarLayout.getLayoutParams();
        if (seekBarLayoutLayoutParams != null) {
            seekBarLayoutLayoutParams.bottomMargin = ScreenUtils.dip2px(this, 105.0F);
        }
        seekBarLayout.setLayoutParams(seekBarLayoutLayoutParams);


        RelativeLayout.LayoutParams topBarLayoutParam = (RelativeLayout.LayoutParams) viewToHide.getLayoutParams();
        if (topBarLayoutParam != null) {
            topBarLayoutParam.topMargin = ScreenUtils.dip2px(this, 50.0F);
        }
        viewToHide.setVisibility(View.VISIBLE);


    }

    /**
     * On screens 640dp or taller the banner becomes invisible but keeps its space. On shorter
     * screens its layout height is set to 0 instead.
     */
    protected void collapseAdBanner() {
        View viewToHide = findViewById(R.id.ad_banner);
        if (ScreenUtils.getScreenHeightDp(this) >= 640) {
            viewToHide.setVisibility(View.INVISIBLE);
        } else {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewToHide.getLayoutParams();
            params.height = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sticker choice is handled before the flags below. Those flags are reset on every
        // result and then set by result code alone, whatever the request code.
        if (resultCode == RESULT_OK
                && requestCode == stickerRequestCode) {
            handleStickerResult(data);
        }


        backgroundPending = false;
        stickerAddPending = false;
        if (resultCode == 256) {
            stickerAddPending = true;
        }
        if (resultCode == 257) {
            backgroundPending = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, as Android rejects window features
        // once content is added.
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.collage_activity_template);

        // 隐藏Acitivity顶部的状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 根据手机内存设置最大尺寸
        MemoryClassHelper.updateMemoryClass(this);

        // 初始化参数和View
        List<String> stringImageUris = this.getIntent().getStringArrayListExtra("uris");
        // The "uris" string-list extra must be present; a missing extra leaves stringImageUris
        // null and the loop throws.
        this.imageUris = new ArrayList<Uri>();
        for (int i = 0; i < stringImageUris.size(); i++) {
            this.imageUris.add(Uri.parse(stringImageUris.get(i)));
        }


        // Collects every font typeface that loads and gives the list to the label view; fonts that
        // return null are skipped.
        List<Typeface> typefaceList = new LinkedList<Typeface>();
        FontListAdapter fontListAdapter = new FontListAdapter(this);
        for (int i = 0, n = fontListAdapter.getCount(); i < n; i++) {
            Typeface tf = fontListAdapter.getRes(i).getTypeface(this.getApplicationContext());
            if (tf != null)
                typefaceList.add(tf);
        }

        InstaTextView.setTfList(typefaceList);

        // initViews must run before loading starts, since it creates templateView and the size
        // fields the load listener relies on.
        initViews();

        LinearLayout adBanner = (LinearLayout) this.findViewById(R.id.ad_banner);
        adBanner.removeAllViews();

        //根据图片数量来设置图片size
        int bitmapTargetSize = pickSizeForCount(maxDimension, imageUris.size());
        BitmapLoader.loadBitmaps(this, imageUris, bitmapTargetSize, new CollageLoaderListener(this));

        instaText = (InstaTextView) findViewById(R.id.instaTextView);
        InstaTextViewHelper.init(this);


        // Links the label view and the collage so text drawn by one is shown on the other's
        // sticker canvas.
        instaText.getShowTextView().setStickerCanvasView(this.templateView.getSfcView_faces());
        this.templateView.setShowTextView(instaText.getShowTextView());

        // 如果上下banner的类型为无，则隐藏，反之则显示
        if ((getAdType() == EnumAd.NoAD) || ScreenUtils.getScreenHeightDp(this) < 640) {

            collapseAdBanner();
        } else {
            if (getAdType() == EnumAd.TopAD) {

                hideAdBanner();
                hasAdLayout(adBanner);

            }

        }
        // layoutCollageImage runs after initViews and overwrites the collageSize it set.
        initBottomLayout();
        layoutCollageImage();


    }


    @Override
    protected void onDestroy() {
        // Frees bitmaps in order: template cache, last result, source images, temp bitmap. Each is
        // checked for null and already-recycled first; panels are closed last.
        if (templateView != null) {
            templateView.release();
            templateView.destroy();
            if (templateView.bitmapCache != null) {
                for (int i = 0; i < templateView.bitmapCache.size(); i++) {
                    Bitmap b = templateView.bitmapCache.get(i);
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                }
            }
        }
        if (lastBitmap != null) {
            if (!lastBitmap.isRecycled()) {
                lastBitmap.recycle();
            }
            lastBitmap = null;
        }
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
                    bitmaps.get(i).recycle();
                }
            }
            bitmaps.clear();
            bitmaps = null;
        }
        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }
        this.tempBitmap = null;


        closeAllPanels();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key priority: the label editor first, then the open panel's key listener, then
        // closing an open panel, and only with nothing open the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (instaText != null && instaText.onBackKey()) {
                return false;
            }else {
                if (collageListener != null && collageListener.onKeyEvent(keyCode, event)) {
                    return false;
                }
            if (barOpen) {
                this.closeAllPanels();

            } else {
                showBackDialog();
            }
        }
    }
        return false;
    }

    @Override
    protected void onResume() {
        // Reapplies the saved frame border, redraws, and reapplies the current rotation when
        // bitmaps and templates exist. A pending sticker or background request then opens that
        // panel and clears its flag.
        super.onResume();
        if (frameBorder != null) {
            templateView.setFrameBorder(frameBorder);
        }

        templateView.refresh();
        if (bitmaps != null && templateResManager != null) {
            if (templateView != null) {
                templateView.setRotationDegree(templateView.getRotaitonDegree());
            }
        }
        if (stickerAddPending) {
            closeAllPanels();
            toggleStickerBar();
            stickerAddPending = false;
        }

        if (backgroundPending) {
            closeAllPanels();
            toggleBackgroundBar();
            backgroundPending = false;
        }
    }

    /**
     * Maps blur levels to a fraction: 1 → 0.1, 2 → 0.3, anything else → 0.6. applyBlur multiplies
     * that by 55, giving radii of about 5, 16 and 33.
     */
    final void applyBlurLevel(int level) {
        float value;
        if (level == 1) {
            value = 10.0f;
        } else if (level == 2) {
            value = 30;
        } else {
            value = 60;
        }
        applyBlur(value / 100.0f);
    }

    /**
     * 将进度映射到刻度值，并设置对应的比例分子和分母
     *
     * @param procrss 进度 0-100
     *
     * @return 刻度值 0-100
     */
    public int mapProgressToSeek(int procrss) {
        // Snaps a 0–100 progress into 15 bands. Each band sets a fixed seek position and a ratio
        // running from 9/16 to 16/9. Example: progress 35 gives seek 36 with 1/1, and 50 gives 54
        // with 11/9. Negative values and values of 95 or more fall through to 100 with 16/9.
        int seek = 0;

        if (procrss >= 0 && procrss < 2) {
            seek = 0;
            ratioNumerator = 9;
            ratioDenominator = 16;
        } else if (procrss >= 2 && procrss < 7) {
            ratioNumerator = 5;
            ratioDenominator = 8;

            seek = 5;
        } else if (procrss >= 7 && procrss < 12) {
            ratioNumerator = 11;
            ratioDenominator = 16;

            seek = 10;
        } else if (procrss >= 12 && procrss < 18) {
            ratioNumerator = 3;
            ratioDenominator = 4;

            seek = 15;
        } else if (procrss >= 18 && procrss < 23) {
            ratioNumerator = 13;
            ratioDenominator = 16;

            seek = 20;
        } else if (procrss >= 23 && procrss < 28) {
            ratioNumerator = 7;
            ratioDenominator = 8;

            seek = 25;
        } else if (procrss >= 28 && procrss < 33) {
            ratioNumerator = 15;
            ratioDenominator = 16;

            seek = 30;
        } else if (procrss >= 33 && procrss < 40) {
            ratioNumerator = 1;
            ratioDenominator = 1;

            seek = 36;
        } else if (procrss >= 40 && procrss < 49) {
            ratioNumerator = 10;
            ratioDenominator = 9;

            seek = 45;
        } else if (procrss >= 49 && procrss < 58) {
            ratioNumerator = 11;
            ratioDenominator = 9;

            seek = 54;
        } else if (procrss >= 58 && procrss < 68) {
            ratioNumerator = 4;
            ratioDenominator = 3;

            seek = 63;
        } else if (procrss >= 68 && procrss < 77) {
            ratioNumerator = 13;
            ratioDenominator = 9;

            seek = 72;
        } else if (procrss >= 77 && procrss < 86) {
            ratioNumerator = 14;
            ratioDenominator = 9;

            seek = 81;
        } else if (procrss >= 86 && procrss < 95) {
            ratioNumerator = 5;
            ratioDenominator = 3;

            seek = 90;
        } else {
            ratioNumerator = 16;
            ratioDenominator = 9;

            seek = 100;
        }


        return seek;
    }

    /**
     * Second tap closes the photo-edit panel; otherwise it opens one at bottomPanelHeight whose
     * item taps go to TemplatePhotoEditListener.
     */
    final void togglePhotoEditBar(RelativeLayout p) {
        if (photoEditBar != null) {
            closeAllPanels();
        } else {
            closeAllPanels();
            photoEditBar = new PhotoEditBarView(this);

            photoEditBar.setOnPhotoEditItemClickListener(new TemplatePhotoEditListener(this));

            int height = bottomPanelHeight;
            ViewGroup.LayoutParams ap = photoEditBar.getLayoutParams();
            if (ap == null) {
                ap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
            }
            photoEditBar.setLayoutParams(ap);
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0);
            ta.setDuration(animDuration);

            subFunctionLayout.addView(photoEditBar);
            photoEditBar.startAnimation(ta);
        }
    }

    /*
    *
      根据图片数量重新设置图片的size
     */
    public int pickSizeForCount(int maxDimension, int count) {
        // The result depends only on the count and the isLowMemory flag, with fewer images giving
        // larger edges (one image: 960, or 800 on low memory). Counts outside 1–9, including 0,
        // get 612.
        boolean highPerformance = !MemoryClassHelper.isLowMemory;
        switch (count) {
            case 1:
                if (highPerformance) return 960;
                return 800;
            case 2:
                if (highPerformance) return 800;
                return 600;
            case 3:
                if (highPerformance) return 700;
                return 500;
            case 4:
                if (highPerformance) return 600;
                return 400;
            case 5:
                if (highPerformance) return 520;
                return 340;
            case 6:
                if (highPerformance) return 460;
                return 300;
            case 7:
                if (highPerformance) return 450;
                return 300;
            case 8:
                if (highPerformance) return 430;
                return 280;
            case 9:
                if (highPerformance) return 400;
                return 260;
        }
        return 612;
    }

    /**
     * 根据用户选择的item展示不同的seekbar
     *
     * @param type index of the clicked item
     */
    @Override
    public void onCommonItemClicked(int type) {
        // Removes any seek or shadow bar first, so at most one control shows below the collage.
        if (seekBar != null) {
            seekBar.destroyDrawingCache();
            seekBarLayout.removeView(seekBar);
            seekBar = null;
        }
        if (shadowSeekBar != null) {
            shadowSeekBar.destroyDrawingCache();
            seekBarLayout.removeView(shadowSeekBar);
            shadowSeekBar = null;
        }
        if (shadowBar != null) {
            shadowBar.destroyDrawingCache();
            seekBarLayout.removeView(shadowBar);
            shadowBar = null;
        }

        if (type == 0) {
            resetShadow();
        } else if (type == 1) {

            // Cycles 1 → 4/3 → 0.75 → 1. Exact float comparison works because zoomRatio only ever
            // holds the values assigned here or 1.0f.
            if (zoomRatio == 1.0f) {
                setZoomRatio(4.0f / 3.0f);
            } else if (zoomRatio == 4.0f / 3.0f) {
                setZoomRatio(0.75f);
            } else {
                setZoomRatio(1.0f);
            }

        } else if (type == 2) {

            // closeAllPanels nulls seekBar, so after a panel change this builds a new bar. Opening
            // it applies a 0.2 blur right away, which is radius 11.
            if (seekBar == null) {
                seekBar = new SeekBar(this);
                seekBar.setMax(100);
                seekBar.setProgress(defaultSeekValue);
                seekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));
                seekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
            }

            RelativeLayout.LayoutParams sp = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
            if (sp == null) {
                sp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            if (seekBarLayout.indexOfChild(seekBar) < 0) {
                seekBarLayout.addView(seekBar, sp);
            }

            applyBlur(defaultSeekValue / 100.0f);
        } else if (type == 3) {

            toggleGradientBar();

        } else if (type == 4) {
            // Toggles the shadow. Turning it off leaves no seek bar, since the shadow seek bar was
            // already removed at the top of this method.
            if (!shadowOn) {
                shadowOn = true;
                if (shadowSeekBar == null) {
                    shadowSeekBar = new SeekBar(this);
                    shadowSeekBar.setMax(25);
                    shadowSeekBar.setProgress(defaultShadowValue);
                    shadowSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
                    shadowSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));
                    shadowSeekBar.setOnSeekBarChangeListener(new ShadowSeekListener(this));
                }

                RelativeLayout.LayoutParams sp = (RelativeLayout.LayoutParams) shadowSeekBar.getLayoutParams();
                if (sp == null) {
                    sp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }

                if (seekBarLayout.indexOfChild(shadowSeekBar) < 0) {
                    seekBarLayout.addView(shadowSeekBar, sp);
                }

                templateView.setShadow(shadowOn);

            } else {
                shadowOn = false;
                templateView.setShadow(shadowOn);
            }

        }
    }


    /**
     * p must carry FrameLayout.LayoutParams or none. Height is forced to bottomPanelHeight, the
     * panel is centred, the container's bottom margin is set to 0, and the panel slides up by its
     * own height.
     */
    public void showPanel(RelativeLayout p) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) p.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, bottomPanelHeight);
        }
        lp.height = bottomPanelHeight;
        lp.gravity = Gravity.CENTER;
        p.setLayoutParams(lp);


        subFunctionLayout.addView(p);

        ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams()).bottomMargin = ScreenUtils.dip2px(this, 0.0F);

        TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, bottomPanelHeight, Animation.ABSOLUTE, 0);
        ta.setDuration(animDuration);
        p.startAnimation(ta);
    }


    // 改变模版样式
    @Override
    public void onTemplateChanged(Bitmap b, WBRes res) {

        // res must be a CollageTemplateRes or the cast throws. The template name is recorded for
        // refreshTemplate, and the template is applied at the current size with rotation reset to
        // 0 and the shadow state kept.
        templateView.clearSelection();

        CollageTemplateRes index = (CollageTemplateRes) res;

        templateUseKey = TEMPLATE + res.getName();

        templateView.setTemplate(index, this.templateHeight, this.collageSize);
        templateView.setRotationDegree(0);
        templateView.setShadow(shadowOn);
    }

    /**
     * 根据bitmap和blur值，得到模糊后的bitmap
     *
     * @param blur 模糊值 0-1
     */
    void applyBlur(float blur) {
        // Does nothing without bitmaps. Otherwise the first image is scaled to 300×300 and blurred
        // with radius blur×55; a blur of 0 keeps the unblurred scaled copy, and 0.2 gives radius
        // 11.
        if (bitmaps == null || bitmaps.size() <= 0) {
            return;
        }

        //bitmaps.get(0) 该模版的图片
        Bitmap bitmap = BitmapUtils.scale(bitmaps.get(0), 300, 300);

        Log.i("blur", "BlurStart");
        if (blur != 0) {
            //根据bitmap和blur，生成模糊后的bitmap
            bitmap = BitmapBlur.blur(bitmap, (int) (blur * 55), true);
        }
        Log.i("blur", "BlurEnd");

        // The result is passed both as a dithered drawable and as the raw bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            /**
             * 生成模糊后的图片
             */
            BitmapDrawable b = new BitmapDrawable(getResources(), bitmap);
            b.setDither(true);
            templateView.setBlurBackground(b, bitmap);
        }
    }


    /**
     * 处理贴纸result
     *
     * @param data
     */
    private void handleStickerResult(Intent data) {
        // Closes panels, then reads the sticker name and type. A missing or empty extra, or type
        // 0, returns without a message; a non-numeric type or any type besides 1–3 shows a toast.
        closeAllPanels();

        String resName = data.getStringExtra("stickerResName");
        String typeString = data.getStringExtra("stickerType");

        if (resName == null || resName.length() <= 0 ||
                typeString == null || typeString.length() <= 0)
            return;

        int type;
        try{
            type = Integer.valueOf(typeString);
        }catch (Exception e){
            Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG).show();
            return ;
        }

        if(type == 0){

            return ;
        }

        StickerTypeOperation.StickerType stickerType = StickerTypeOperation.StickerType.EMOJI;
        // 1 → EMOJI, 2 → HEART, 3 → CUTE.
        switch (type){
            case 2:
                stickerType = StickerTypeOperation.StickerType.HEART;
                break;
            case 3:
                stickerType = StickerTypeOperation.StickerType.CUTE;
                break;
            case 1:
                stickerType = StickerTypeOperation.StickerType.EMOJI;
                break;
            default:
                Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG).show();
                return ;
        }



        StickerTypeOperation stickerTypeOperation = new StickerTypeOperation(this);
        StickerSetBase stickerSetBase = stickerTypeOperation.getStickerSet(stickerType) ;

        if(stickerSetBase == null)
            return ;
        // The set needs a context before loadItems. resName must match an item, since findByName's
        // result is used directly; the image is delivered to ImageCallback.
        stickerSetBase.setContext(this);
        stickerSetBase.loadItems() ;

        stickerSetBase.findByName(resName).getImageBitmap(this,new ImageCallback(this));
    }

    @Override
    public void removeLayout(RelativeLayout view) {
        subFunctionLayout.removeView(view);
        closeAllPanels();
    }

    public void setZoomRatio(float ratio) {
        zoomRatio = ratio;

        // Example with screenWidth and availableHeight both 720. Ratio 0.75 needs 540 < 720,
        // giving 720×540. Ratio 4/3 needs 960, so the width shrinks to 720 / (4/3) = 540, giving
        // 540×720. Ratio 1 gives 720×720 from the else branch.
        if (availableHeight > (int) (screenWidth * zoomRatio + 0.5f)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView.getLayoutParams();
            params.width = screenWidth;
            params.height = (int) (params.width * zoomRatio + 0.5f);

            collageSize = params.width;
            templateHeight = params.height;

        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView.getLayoutParams();
            params.width = (int) (availableHeight / zoomRatio + 0.5f);
            params.height = availableHeight;

            collageSize = params.width;
            templateHeight = params.height;

        }

        // Passes null as the template together with the new height and width, then reapplies the
        // current rotation.
        templateView.setTemplate(null, templateHeight, collageSize);


        templateView.setRotationDegree(templateView.getRotaitonDegree());
        // The frame is redrawn 10 ms later through RefreshFrameRunnable on the activity's handler.
        handler.postDelayed(new RefreshFrameRunnable(this), 10);
    }

    public void applyBitmap(Bitmap result) {
    }


}
