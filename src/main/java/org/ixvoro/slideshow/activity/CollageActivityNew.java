/*
 * Collage editing screen. It reads URI strings from the launching intent's "uris" extra and lays
 * out a canvas sized from the screen. It hands the URIs to BitmapLoader at a per-image size chosen
 * by image count and memory class, then feeds the loaded images into a TemplateView. Bottom-bar
 * items each open one tool panel inside contentContainer. Every toggle first calls closeAllBars,
 * which empties the containers and nulls the panel fields, so a non-null panel field is how a
 * toggle knows its panel is open. Blur, shadow, scale and template changes act directly on
 * TemplateView; sharing renders the collage through createResult and saves it as a JPEG. The back
 * key closes an open panel before it asks to quit.
 */
package org.ixvoro.slideshow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.zenritec.collage.MemoryClassHelper;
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
import com.zenritec.collage.widget.collage.TemplateTopBar.TemplateTopBarType;
import com.zenritec.collage.widget.collage.ViewShadowBar;
import com.zenritec.collage.widget.collage.ViewTemplateAdjust;
import com.zenritec.collage.widget.collage.ViewTemplateBottomBar;
import com.zenritec.collage.widget.collage.ViewTemplateBottomBar.TemplateBottomItem;
import com.zenritec.collage.widget.collage.ViewTemplateBg;
import com.zenritec.collage.widget.collage.ViewTemplateFilter;
import com.zenritec.collage.widget.collage.ViewTemplateFrame;
import com.zenritec.collage.widget.collage.ViewTemplateHorizonList;
import com.zenritec.collage.widget.collage.ViewTemplateRatio;
import com.zenritec.collage.widget.gradient.GradientBarView;
import com.zenritec.collage.widget.photoedit.PhotoEditBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ixvoro.instatextview.font.FontListAdapter;
import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.instatextview.textview.InstaTextViewHelper;
import org.ixvoro.slideshow.ad.InterstitialAdManager;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.ixvoro.slideshow.utils.SaveDirConfig;
import org.ixvoro.sys.bitmap.BitmapUtils;
import org.ixvoro.sys.bitmap_output.save.BitmapSaver;
import org.ixvoro.sys.collagelib.res.CollageTemplateRes;
import org.ixvoro.sys.effect.image.blur.BitmapBlur;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.sticker.enumoperations.StickerTypeOperation;
import org.ixvoro.sys.sticker.enumoperations.StickerTypeOperation.StickerType;
import org.ixvoro.sys.sticker.item.StickerSetBase;
import org.ixvoro.videoeditor.activity.BaseLoadingActivity;

/**
 * Collage editing activity.
 */
public class CollageActivityNew extends BaseLoadingActivity implements
        CommonBarView.OnCommonClickedListener, ViewTemplateHorizonList.OnTemplateChangedListener,
        TemplateView.OnRemoveLayoutListener {
    /**
     * Index 0 is the label the switcher factory puts on new views; the blur button cycles indexes
     * 1 to 3, so "BLUR" is only shown before the first tap.
     */
    private static String[] BLUR_LABELS = {"BLUR", "BLUR 1", "BLUR 2", "BLUR 3"};
    protected TemplateTopBar topBar;
    TextView sizeText;
    protected FrameLayout contentContainer;
    ViewTemplateBottomBar bottomBar;
    private FrameLayout bottomContainer;
    protected TemplateView templateView;
    private TextView tipText;
    // 画布宽度
    private int canvasSize;
    /**
     * Set by initViews, then overwritten by layoutCanvas and setScale; passed as the width
     * argument to TemplateView.setTemplate and applyFrameBorder.
     */
    private StickerPanelView stickerView;
    SeekBar seekBarOne;
    /**
     * Set in onActivityResult from result code 257 and consumed once in onResume, which reopens
     * the background panel and clears the flag.
     */
    private boolean returnedFromEditor;
    /**
     * Set in onActivityResult from result code 256 and consumed once in onResume, which reopens
     * the sticker panel and clears the flag.
     */
    private boolean returnedFromSticker;
    private View adSpaceView;
    /**
     * First holds the pixel height available for the canvas in initViews, then is overwritten with
     * screenWidth; setScale compares against that later value.
     */
    protected int contentWidth;
    protected int screenWidth;
    /**
     * Recycled and nulled by closeAllBars and onDestroy.
     */
    private Bitmap processedBitmap;
    private ViewTemplateRatio ratioView;
    FilterBarView filterBar;

    private ViewTemplateFilter filterView;
    private LibCollageFilterBar photoEditController;
    private ViewTemplateBg viewTemplateBg;
    private CollageBackgroundView backgroundView;
    private CommonBarView commonBarView;
    private View backButtonView;
    GradientBarView gradientBar;
    private SeekBar seekBarTwo;
    private ViewTemplateAdjust adjustView;
    TemplateProvider templateAdapter;
    RelativeLayout overlayLayout;
    String frameUse = "";//这里保存FrameUse
    /**
     * Becomes "template_" plus the chosen template's name in onTemplateChanged; shareCollage puts
     * it into a one-entry map.
     */
    private String templateUse = "";
    /**
     * Toggled by common-bar item 4, cleared by resetShadow, and reapplied to TemplateView after
     * every template change so a new layout keeps the current shadow state.
     */
    private boolean shadowOn = false;
    private ViewShadowBar shadowBar;
    private PhotoEditBarView photoEditBar;
    private ViewTemplateFrame frameView;

    /**
     * Computed only in layoutCanvas; it is the height of most panels and the distance they slide
     * in from, so panels opened before layoutCanvas runs get a height of 0.
     */
    protected int barHeight;
    int outerValue, cornerValue, shadowValue;

    int maxImageSize = 960;// 最大分辨率为960
    /**
     * Request code that onActivityResult matches to add a sticker from the returned intent.
     */
    private int requestCode = 291;
    /**
     * True while a panel opened by a toggle is showing; onKeyDown uses it to choose between
     * closing panels and showing the exit dialog.
     */
    protected boolean barOpen = false;
    /**
     * Decoded source images; the first one feeds the blur background and the background palette,
     * and onDestroy recycles all of them.
     */
    List<Bitmap> bitmaps;
    int selectedIndex = 0;
    /**
     * Recycled and nulled before each share and in onDestroy.
     */
    Bitmap tempBitmap = null;
    /**
     * When non-null it is reapplied to the canvas in onResume and after each rescale in setScale.
     */
    FrameBorderRes borderRes = null;
    int canvasHeight = 0;
    int outerDefault;
    /**
     * listHeight is the space left under the canvas, computed in layoutCanvas and used as the
     * template list height.
     */
    int innerValue, listHeight;
    private ViewTemplateHorizonList templateList;
    /**
     * Gets the first chance at the back key in onKeyDown; closeAllBars clears it.
     */
    KeyEventListener backHandler;
    List<Uri> uris;
    /**
     * Cycled by common-bar item 1 through 1.0, 1.3333334 and 0.75; the exact float literals are
     * compared, so any new step must use the same literal in both places.
     */
    float scaleFactor = 1.0f;
    protected int animDuration = 300;
    private InstaTextView3 instaTextView;
    TextSwitcher blurLabelSwitcher;
    boolean isSharing = false;
    boolean isStickerMode = false;
    LinearLayout rootLayout;
    private EnumAd adType = EnumAd.TopAD;

    int bottomMarginDp = 50;
    /**
     * Makes the first blur tap start the cycle at index 1 whatever blurIndex held before.
     */
    private boolean blurTouched = false;

    private int blurIndex = 0;
    /**
     * Passed to each new background panel so its selection is kept across openings.
     */
    int bgPosition = -1;
    int baseOffset = 36;
    boolean isBarVisible = false;
    int filterPos = 0;

    /**
     * Created when the activity is constructed, so its callbacks run on the thread that built the
     * activity; setScale uses it to defer the border reapply.
     */
    Handler uiHandler = new Handler();
    /**
     * Blur seek-bar position out of 100; divided by 100 before applyBlur, so the default 20 gives
     * level 0.2.
     */
    int blurProgress = 20;
    int borderProgress = 0;
    /**
     * Initial position of the shadow seek bar, whose maximum is 25.
     */
    int shadowProgress = 10;

    /**
     * Asks the singleton interstitial manager to load ads; any exception is swallowed so an ad
     * failure cannot stop onCreate, which calls this last.
     */
    private void releaseAd() {

        try {
            if (InterstitialAdManager.getInstance() != null) {
                InterstitialAdManager.getInstance().loadAds();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Yes is handled by ExitDialogListener and No by CollageDismissListener; this method only
     * builds and shows the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.tips);
        dialog.setMessage(R.string.quit_edit_tips);
        dialog.setPositiveButton(
                R.string.yes,
                new ExitDialogListener(this));
        dialog.setNegativeButton(
                R.string.no,
                new CollageDismissListener(this));
        dialog.show();
    }

    /**
     * Also looks up overlayLayout, which showTemplateList adds to. The bottom button row gets a
     * minimum width of the full screen on screens wider than 390dp, or 390dp in pixels otherwise,
     * so on narrow screens the row is wider than the screen.
     */
    private void adjustStatusLayout() {
        overlayLayout = (RelativeLayout) this.findViewById(R.id.ly_common_bar);
        rootLayout = (LinearLayout) this.findViewById(R.id.bottom_button_fl);
        if (ScreenUtils.getScreenWidthDp(this) > 390) {
            int width = ScreenUtils.getScreenWidth(this);
            rootLayout.setMinimumWidth(width);
        } else {

            rootLayout.setMinimumWidth(ScreenUtils.dip2px(this, 390));
        }

    }

    /**
     * A non-null ratioView means the ratio panel is open, so a second tap closes everything;
     * otherwise every panel is closed and a fresh ratio panel is built at barHeight.
     */
    private void toggleRatioBar() {
        if (ratioView != null) {
            closeAllBars();
            bottomBar
                    .setItemSelected(TemplateBottomItem.Frame,
                            false);
            return;
        }
        closeAllBars();
        bottomBar.setItemSelected(
                TemplateBottomItem.Ratio, true);
        barOpen = true;
        ratioView = new ViewTemplateRatio(this,
                null, barHeight);
        FrameLayout.LayoutParams rLayoutParams = (FrameLayout.LayoutParams) ratioView
                .getLayoutParams();
        if (rLayoutParams == null) {
            rLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, barHeight);
        }

        // Slides the panel from barHeight pixels below its final place up to it over animDuration
        // milliseconds; the same pattern is used by the other panels.
        TranslateAnimation ta = new TranslateAnimation(0, 0,
                barHeight, 0);
        ta.setDuration(animDuration);
        ratioView.setLayoutParams(rLayoutParams);

        contentContainer.addView(ratioView);
        ratioView.setOnTemplateRatioChangeListener(new RatioChangeListener(this));
        ratioView.startAnimation(ta);
    }

    /**
     * Shows the loading indicator and marks sharing before rendering. The rendered result is
     * delivered to a BitmapCallback instead of being returned here.
     */
    private void shareCollage() {
        showLoading();
        isSharing = true;
        if (frameUse != null && frameUse != "") {
            Map<String, String> map = new HashMap<String, String>();
            map.put("FrameUse", frameUse);

        }
        if (templateUse != null && templateUse != "") {
            Map<String, String> map = new HashMap<String, String>();
            map.put("TemplateUse", templateUse);

        }
        // Output size comes from the memory-class helper's "middle" quality setting.
        int quality = MemoryClassHelper.getSizeForQuality("middle");
        // The previous result is recycled before a new render starts, so only one rendered bitmap
        // is held at a time.
        if (tempBitmap != null) {
            if (!tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
            tempBitmap = null;
        }
        templateView.createResult(quality,
                new BitmapCallback(this));
    }

    // 恢复shaow
    private void resetShadow() {
        // Turns the shadow off and also resets the canvas background to white, dropping any blur
        // or gradient background.
        shadowOn = false;
        templateView.setShadow(false);
        templateView.setBackgroundColor(Color.WHITE);

    }

    /**
     * 加载模版 Load template.
     */
    final void loadTemplates() {
        // Built lazily for the loaded bitmap count when initViews skipped it (a single URI).
        // bitmaps must already be set, because its size is read here with no null check.
        if (templateAdapter == null)
            templateAdapter = new TemplateProvider(this,
                    bitmaps.size());
        CollageTemplateRes res = templateAdapter
                .getItem(0);
        // With no template for this image count the map is built but the canvas is left unchanged.
        if (res == null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("TemplateResIsNull", "TemplateResIsNull" + "_"
                    + bitmaps.size());

        }
        // imageCount is set before setTemplate, and the bitmaps go in after the template so they
        // fill its slots.
        if (res != null && bitmaps.size() > 0) {
            templateView.imageCount = bitmaps.size();
            templateView.setTemplate(res, canvasHeight,
                    canvasSize);
            templateView.setBitmapList(bitmaps);
            templateView.updateBitmaps(bitmaps, true);
        }

    }

    /**
     * Index 1 gives 10, index 2 gives 30 and any other value gives 60; divided by 100 and
     * multiplied by 55 in applyBlur, these become blur radii 5, 16 and 33.
     */
    private void applyBlurLevel(int blurIndex2) {
        int blur = blurIndex2 == 1 ? 10 : blurIndex2 == 2 ? 30 : 60;
        applyBlur(blur / 100f);
    }

    /**
     * get EnumAd
     */
    public EnumAd getAdType() {
        // Always NoAD, so onCreate takes the hideAdSpace branch and initViews reserves 180dp
        // instead of 230dp.
        return EnumAd.NoAD;
    }

    /**
     * layout canvas
     */
    public void layoutCanvas() {
        // width is in pixels but height is in dp, so every height sum below is in dp and converted
        // once through dip2px.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeightDp(this);
        int size, adHeight, filterHeight, buttomHeight, buttomHeightWithAd;
        adHeight = 50;
        filterHeight = 70;
        buttomHeight = 60;
        buttomHeightWithAd = 100;
        // Tall screens subtract the ad height twice. If dip2px gives 2 px per dp on a 600dp screen
        // with a 720px width, size is dip2px(600-50-70-60)=840, which is above 720, so the canvas
        // is 720 by 720.
        if (height >= 640) {
            size = ScreenUtils.dip2px(this, height - adHeight - adHeight
                    - filterHeight - buttomHeight);
        } else {
            size = ScreenUtils.dip2px(this, height - adHeight - filterHeight
                    - buttomHeight);
        }
        FrameLayout canvas = (FrameLayout) this.findViewById(R.id.collage_image_container);
        // The canvas is always square: the screen width when the space is wider than the screen,
        // otherwise the space itself; this overwrites the canvasSize set in initViews.
        if (size > width) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvas
                    .getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            canvasSize = width;
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvas
                    .getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            canvasSize = size;
        }
        // Continuing the 600dp example: listHeight is dip2px(600-50-50)=1000 minus 720, giving
        // 280, and barHeight is 280 plus dip2px(50)=100, giving 380.
        if (height >= 640) {
            // 列表高度：整体高度-ad高度-buttom高度-画布高度
            listHeight = ScreenUtils.dip2px(this, height - adHeight
                    - buttomHeightWithAd)
                    - canvasSize;
            barHeight = listHeight
                    + ScreenUtils.dip2px(this, 50f);
        } else {
            listHeight = ScreenUtils.dip2px(this, height - adHeight
                    - adHeight)
                    - canvasSize;
            barHeight = listHeight
                    + ScreenUtils.dip2px(this, 50f);
        }
        templateView.setFilterBarHeight(barHeight);
    }

    public void initTextView() {
        // Must run after initViews, because it links the text view and templateView in both
        // directions.
        instaTextView = (InstaTextView3) this.findViewById(R.id.insta_text_view);
        InstaTextViewHelper.init(this);
        instaTextView.getShowTextView().setStickerCanvasView(templateView.getSfcView_faces());
        templateView.setShowTextView(instaTextView.getShowTextView());
    }

    public void loadFonts() {
        // Typefaces that fail to load are skipped, so the list can be shorter than the adapter
        // count; it keeps adapter order.
        List<Typeface> typefaces = new LinkedList<Typeface>();
        FontListAdapter adapter = new FontListAdapter(this);
        int count = adapter.getCount();
        for (int i = 0; i < count; ++i) {
            Typeface face = adapter.getRes(i).getTypeface(getApplicationContext());
            if (face != null) {
                typefaces.add(face);
            }
        }
        // Passed through a static setter before initTextView builds the text view, which is why
        // onCreate calls this first.
        InstaTextView3.setTfList(typefaces);
    }

    /**
     * Views init here
     */
    protected void initViews() {
        // Panels are added to contentContainer and seek bars to bottomContainer; closeAllBars
        // empties both.
        contentContainer = (FrameLayout) findViewById(R.id.ly_sub_function);
        bottomContainer = (FrameLayout) findViewById(R.id.seekbarlayout);

        // Built here only for more than one URI; with one URI loadTemplates creates it later from
        // the bitmap count.
        if (uris.size() > 1) {
            templateAdapter = new TemplateProvider(this,
                    uris.size());
        }
        bottomBar = (ViewTemplateBottomBar) findViewById(R.id.viewTemplateBottomBar1);
        // Dispatches each bottom item to its toggle. Common is the only item handled without a log
        // event, and Template has no branch here.
        bottomBar
                .setOnTemplateBottomBarItemClickListener(item -> {

                    if (item == TemplateBottomItem.Adjust) {
                        logEvent("VideoCollage", "VideoCollage", "Adjust");
                        toggleAdjustBar();

                    } else if (item == TemplateBottomItem.Background) {
                        logEvent("VideoCollage", "VideoCollage", "Background");
                        toggleBackgroundBar();

                    } else if (item == TemplateBottomItem.label) {
                        logEvent("VideoCollage", "VideoCollage", "text");
                        toggleTextBar();

                    } else if (item == TemplateBottomItem.Frame) {
                        logEvent("VideoCollage", "VideoCollage", "frame");

                        toggleFrameBar();

                    } else if (item == TemplateBottomItem.Sticker) {
                        logEvent("VideoCollage", "VideoCollage", "sticker");

                        toggleStickerBar();

                    } else if (item == TemplateBottomItem.Common) {

                        toggleCommonBar();

                    } else if (item == TemplateBottomItem.Ratio) {
                        logEvent("VideoCollage", "VideoCollage", "Ratio");

                        toggleRatioBar();

                    }

                });
        // 3:top bar
        topBar = (TemplateTopBar) findViewById(R.id.templateTopBar);
        // Only the share type is acted on; other top-bar types are ignored.
        topBar
                .setOnTemplateTopBarListener(
                        type -> {
                            if (type == TemplateTopBarType.TOP_SHARE) {
                                shareCollage();

                            }

                        });
        backButtonView = findViewById(R.id.ly_back_container);
        backButtonView.setOnClickListener(v -> {

            confirmExit();

        });

        templateView = (TemplateView) findViewById(R.id.templateView);
        templateView.selectionListener = new TemplateViewListener(this);
        tipText = (TextView) findViewById(R.id.txtmessage);
        // With a single image there is nothing to swap, so the hint stays hidden from the start.
        if (uris != null && uris.size() == 1) {
            tipText.setVisibility(View.INVISIBLE);
        }
        // A tap hides the hint. A long press shows the swap-image hint, but only when more than
        // one image was given.
        templateView.imageClickListener = (view, gifPath) -> tipText.setVisibility(View.INVISIBLE);
        templateView.longPressListener = (view, index, gifPath) -> {
            String mTips = getString(R.string.exchangeimage);
            tipText.setText(mTips);

            if (uris != null && uris.size() != 1) {
                tipText.setVisibility(View.VISIBLE);

            }
        };
        adSpaceView = findViewById(R.id.collage_image_container);
        sizeText = (TextView) this.findViewById(R.id.adjust_value);

        // Vertical dp kept free for bars around the canvas: 180, or 230 with ads on a screen at
        // least 640dp tall, plus 110 more on devices with a large heap.
        int adjustSize = 180;

        if (getAdType() != EnumAd.NoAD && ScreenUtils.getScreenHeightDp(this) >= 640) {
            adjustSize = 230;
        }

        int shitHeight = MemoryClassHelper.hasLargeHeap(this) ? adjustSize + 110
                : adjustSize;
        // Pixel height left for the canvas. For example, a 700dp screen reserving 180 leaves
        // 520dp; at 2 px per dp that is 1040 px, which is not wider than a 1080 px screen, so the
        // else branch makes a 1040 by 1040 canvas.
        contentWidth
                = ScreenUtils.dip2px(
                this, ScreenUtils.getScreenHeightDp(this) - shitHeight);
        screenWidth
                = ScreenUtils.getScreenWidth(this);

        if (contentWidth > (int) (screenWidth + 0.5f)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView
                    .getLayoutParams();
            params.width = screenWidth;
            params.height = (int) (params.width + 0.5f);

            scaleFactor = 1.0f;
            canvasSize = params.width;
            canvasHeight = params.height;
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView
                    .getLayoutParams();
            params.width = (int) (contentWidth + 0.5f);
            params.height = contentWidth;

            scaleFactor = 1.0f;
            canvasSize = params.width;
            canvasHeight = params.height;

        }
        // From here on contentWidth equals the screen width, which is the value setScale later
        // compares against.
        contentWidth
                = screenWidth;
        View blurView = findViewById(R.id.ly_blur);
        blurLabelSwitcher = (TextSwitcher) findViewById(R.id.img_blur);
        onLayoutReady();
        // First tap moves to index 1; later taps cycle 1, 2, 3, 1, and each tap updates the label
        // and reapplies the blur at the matching level.
        blurView.setOnClickListener(v -> {
            logEvent("VideoCollage", "VideoCollage", "Blur");

            if (!blurTouched) {
                blurTouched = true;
                blurIndex = 0;
            }
            blurIndex++;
            if (blurIndex > 3) {
                blurIndex = 1;
            }
            blurLabelSwitcher.setText(BLUR_LABELS[blurIndex]);
            applyBlurLevel(blurIndex);
        });

        // The factory runs for each view the switcher creates, so every view starts with the plain
        // "BLUR" label and the blur label colour list.
        blurLabelSwitcher.setFactory(() -> {
            TextView textView = new TextView(CollageActivityNew.this);

            textView.setText(BLUR_LABELS[0]);
            ColorStateList colorList = getResources().getColorStateList(
                    R.color.txt_blur_label);
            if (colorList != null) {
                textView.setTextColor(colorList);
            }

            return textView;
        });

    }

    final void onLayoutReady() {
    }

    /**
     * Same open-check and close pattern as the other panels, keyed on adjustView being non-null.
     */
    public void toggleAdjustBar() {

        if (adjustView != null) {
            closeAllBars();
            bottomBar
                    .setItemSelected(TemplateBottomItem.Adjust,
                            false);
            return;

        }

        closeAllBars();

        // The template list is hidden while adjusting; closeAllBars makes it visible again.
        if (templateList != null)
            templateList.setVisibility(View.INVISIBLE);
        barOpen = true;

        bottomBar.setItemSelected(
                TemplateBottomItem.Adjust, true);
        adjustView = new ViewTemplateAdjust(
                this, barHeight);
        RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) adjustView
                .getLayoutParams();
        if (rLayoutParams == null) {
            rLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    barHeight);
        }
        TranslateAnimation ta = new TranslateAnimation(0, 0,
                barHeight, 0);
        ta.setDuration(animDuration);
        adjustView.setLayoutParams(rLayoutParams);
        contentContainer.addView(adjustView);
        // The adjust panel is seeded from the stored values and reports changes to an
        // AdjustChangeListener.
        adjustView.setOuterValue(outerDefault);
        adjustView.setInnerValue(outerValue);
        adjustView.setCornerValue(innerValue);
        adjustView.setShadowValue(shadowProgress);
        adjustView.listener = new AdjustChangeListener(this);

        adjustView.startAnimation(ta);
    }

    /**
     * A second tap closes everything. A fresh panel is built after closeAllBars, because that call
     * always nulls commonBarView.
     */
    public void toggleCommonBar() {
        if (commonBarView != null) {
            closeAllBars();
            commonBarView = null;
            return;
        }
        closeAllBars();
        if (commonBarView == null) {
            commonBarView = new CommonBarView(this);
            commonBarView
                    .setOnCommonClickedListener(this);

        }
        barOpen = true;
        RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) commonBarView
                .getLayoutParams();
        if (rLayoutParams == null) {
            rLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        // The panel is added only when it is not already a child. It slides in over a fixed 70dp
        // distance rather than barHeight, and it sets the container's bottom margin to
        // bottomMarginDp.
        if (contentContainer.indexOfChild(commonBarView) < 0) {
            int barHeight = ScreenUtils.dip2px(this, 70f);
            TranslateAnimation ta = new TranslateAnimation(0, 0, barHeight, 0);
            ta.setDuration(animDuration);
            contentContainer.addView(commonBarView, rLayoutParams);
            RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) contentContainer
                    .getLayoutParams();
            llLayoutParams.bottomMargin = ScreenUtils.dip2px(this,
                    bottomMarginDp);
            commonBarView.startAnimation(ta);
        }

        bottomBar.setItemSelected(TemplateBottomItem.Common, true);
    }

    /**
     * Added beside whatever is already in contentContainer, with no closeAllBars call; because
     * closeAllBars nulls gradientBar, the next call after a close builds a new one. It resets the
     * container bottom margin to 0.
     */
    protected void showGradientBar() {
        if (gradientBar == null) {
            gradientBar = new GradientBarView(this, null);
            gradientBar
                    .setOnGradientBgChangedListener(new GradientBarListener(this));
            int barHeight = ScreenUtils.dip2px(this, 120f);
            contentContainer.addView(gradientBar);
            RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) contentContainer
                    .getLayoutParams();
            llLayoutParams.bottomMargin = 0;
        }
    }

    /**
     * A non-null frameView means the frame panel is open; closing goes through closeAllBars, which
     * releases the panel.
     */
    public void toggleFrameBar() {
        if (frameView != null) {
            closeAllBars();

            bottomBar.setItemSelected(
                    TemplateBottomItem.Frame, false);
            return;
        }
        closeAllBars();
        bottomBar.setItemSelected(
                TemplateBottomItem.Frame, true);
        barOpen = true;
        frameView = new ViewTemplateFrame(this, null,
                barHeight);
        RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) frameView
                .getLayoutParams();
        if (rLayoutParams == null) {
            rLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    barHeight);
        }
        TranslateAnimation ta = new TranslateAnimation(0, 0,
                barHeight, 0);
        frameView.setLayoutParams(rLayoutParams);
        ta.setDuration(animDuration);
        contentContainer.addView(frameView);
        frameView
                .setOnTemplateFrameSeletorListener(new FrameTemplateListener(this));
        frameView.startAnimation(ta);
    }

    /**
     * Adds a text item at once rather than opening a panel, so barOpen stays false. The label item
     * is highlighted and then cleared 500 ms later; any exception in that delayed step is printed,
     * not thrown.
     */
    public void toggleTextBar() {

        closeAllBars();
        bottomBar.setItemSelected(
                TemplateBottomItem.label, true);
        if (instaTextView != null)
            instaTextView.addText();
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                bottomBar.setItemSelected(
                        TemplateBottomItem.label, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);

    }

    /**
     * Has no open-check, so every call closes all panels and builds a new sticker panel.
     */
    public void toggleStickerBar() {
        closeAllBars();

        bottomBar.setItemSelected(
                TemplateBottomItem.Sticker, true);
        barOpen = true;

        stickerView = new StickerPanelView(
                this);
        RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) stickerView
                .getLayoutParams();
        int w = ScreenUtils.getScreenWidth(this);
        int h = barHeight;

        if (rLayoutParams == null) {
            rLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, h);
        }
        // The same params object is changed after it is attached, so the align rule and zero
        // bottom margin still apply to the panel.
        stickerView.setLayoutParams(rLayoutParams);
        rLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        rLayoutParams.bottomMargin = ScreenUtils.dip2px(this,
                0f);
        TranslateAnimation ta = new TranslateAnimation(0, 0, h, 0);
        ta.setDuration(animDuration);
        contentContainer.addView(stickerView);
        stickerView
                .setOnStickerItemClickListener(new CollageStickerListener(this));
        stickerView.startAnimation(ta);

    }

    /**
     * Requires at least one loaded bitmap, because the palette is taken from bitmaps.get(0).
     */
    public void toggleBackgroundBar() {
        if (backgroundView != null) {
            closeAllBars();
            bottomBar
                    .setItemSelected(TemplateBottomItem.Background,
                            false);
            return;

        }
        closeAllBars();

        bottomBar.setItemSelected(
                TemplateBottomItem.Background, true);
        barOpen = true;

        backgroundView = new CollageBackgroundView(
                this, null, barHeight);
        backgroundView.applyPaletteColors(bitmaps.get(0));

        backgroundView.setPos(bgPosition);
        int h = barHeight;
        TranslateAnimation ta = new TranslateAnimation(0, 0, h, 0);
        ta.setDuration(animDuration);
        contentContainer.addView(backgroundView);

        backgroundView
                .setOnNewBgItemClickListener(new CollageBackgroundListener(this));

        backgroundView.startAnimation(ta);

    }

    /**
     * show template list to user choose
     */
    public void showTemplateList() {
        closeAllBars();
        barOpen = true;
        bottomBar.setItemSelected(
                TemplateBottomItem.Template, true);
        templateList = new ViewTemplateHorizonList(
                this, null);
        RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) templateList
                .getLayoutParams();
        if (rLayoutParams == null) {
            rLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    listHeight);

        }
        templateList.setLayoutParams(rLayoutParams);
        overlayLayout.addView(templateList);

        templateList.setHeight(listHeight);
        templateList.setManager(templateAdapter);
        templateList.setOnTemplateChangedListener(this);

    }

    /**
     * 显示filterBar
     */
    protected void toggleFilterBar() {
        // Opens the filter bar when absent and closes it when present; showLayout sizes it to
        // barHeight, and removeLayout also runs closeAllBars.
        if (filterBar == null) {
            filterBar = new FilterBarView(this, templateView.getCurFilterPos(), barHeight, null);
            showLayout(filterBar);
            filterBar.setOnFilterBarViewListener(new FilterSelectListener(this));
        } else {
            filterBar.release();
            removeLayout(filterBar);
            filterBar = null;
        }
    }

    /**
     * close all openning bar
     */
    public void closeAllBars() {

        // Single reset point for every panel. Both containers are emptied and each panel field is
        // released if needed and nulled. Every toggle depends on this, because a non-null field is
        // read as "panel open". It also restores the template list, clears bottom-bar selection,
        // barOpen and backHandler.
        templateView.clearSelection();
        contentContainer.removeAllViews();
        bottomContainer.removeAllViews();
        seekBarOne = null;
        shadowBar = null;
        if (adjustView != null) {
            adjustView = null;
        }
        if (templateList != null) {
            templateList.setVisibility(View.VISIBLE);
        }
        if (viewTemplateBg != null) {
            viewTemplateBg.release();
            viewTemplateBg = null;
        }
        if (frameView != null) {
            frameView.release();
            frameView = null;

        }
        if (ratioView != null) {
            ratioView.reset();
            ratioView = null;
        }

        if (this.stickerView != null) {
            this.stickerView = null;
        }
        if (backgroundView != null) {
            backgroundView.clearAdapters();
            backgroundView = null;

        }
        if (commonBarView != null) {
            commonBarView = null;
        }
        gradientBar = null;
        if (filterView != null) {
            filterView.release();
            filterView = null;
        }

        if (photoEditController != null) {
            photoEditController.release();
            photoEditController = null;
        }
        // processedBitmap is recycled before its reference is cleared a few lines below.
        if (processedBitmap != null && !processedBitmap.isRecycled()) {
            processedBitmap.recycle();
        }
        if (photoEditBar != null) {
            photoEditBar.release();
            photoEditBar = null;
        }

        if (filterBar != null) {
            filterBar.release();
            filterBar = null;
        }
        processedBitmap = null;

        bottomBar.clearSelection();

        barOpen = false;
        backHandler = null;
    }

    /**
     * Pushes the seek-bar area up by 105dp and the ad banner down by 50dp, then shows the banner;
     * onCreate calls it only for TopAD on screens at least 640dp tall.
     */
    protected void adjustBottomForAd() {
        View frame = findViewById(R.id.ad_banner);
        View bottom = findViewById(R.id.seekbarlayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom
                .getLayoutParams();
        if (params != null) {
            params.bottomMargin = ScreenUtils.dip2px(this, 105f);
        }
        bottom.setLayoutParams(params);
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) frame
                .getLayoutParams();
        if (llParams != null) {
            llParams.topMargin = ScreenUtils.dip2px(this, 50f);
        }
        frame.setVisibility(View.VISIBLE);
    }

    public void confirmExit() {

        showExitDialog();
    }

    protected void hideAdSpace() {
        View ll = findViewById(R.id.ad_banner);
        // On tall screens the banner is hidden but keeps its space; on short screens its height is
        // set to 0 so it takes no space.
        if (ScreenUtils.getScreenHeightDp(this) >= 640) {

            ll.setVisibility(View.INVISIBLE);
        } else {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll
                    .getLayoutParams();
            param.height = 0;
        }
    }

    /**
     * Side outputs of progressToRatio: the width and height terms of the ratio picked for the last
     * progress value.
     */
    int ratioHeight = 1;
    int ratioWidth = 0;

    /**
     * Snaps a 0 to 100 slider value to a fixed ratio and returns the snapped position. For
     * example, 50 falls in 49 to 57, giving 11:9 and returning 54. Values 12 to 17 give 3:4 and
     * keep the default return of 15, while anything below 0 or from 95 up gives 16:9 and 100.
     */
    public int progressToRatio(int progress) {
        int progressOut = 15;
        if (progress >= 0 && progress < 2) {
            progressOut = 0;
            ratioWidth = 9;
            ratioHeight = 16;

        } else if (progress >= 2 && progress < 7) {
            ratioWidth = 5;
            ratioHeight = 8;
            progressOut = 5;
        } else if (progress >= 7 && progress < 12) {
            ratioWidth = 11;
            ratioHeight = 16;
            progressOut = 10;
        } else if (progress >= 12 && progress < 18) {
            ratioWidth = 3;
            ratioHeight = 4;

        } else if (progress >= 18 && progress < 23) {
            ratioWidth = 13;
            ratioHeight = 16;
            progressOut = 20;

        } else if (progress >= 23 && progress < 28) {
            ratioWidth = 7;
            ratioHeight = 8;
            progressOut = 25;

        }

        else if (progress >= 28 && progress < 33) {
            ratioWidth = 15;
            ratioHeight = 16;
            progressOut = 30;

        } else if (progress >= 33 && progress < 40) {
            ratioWidth = 1;
            ratioHeight = 1;
            progressOut = 36;

        } else if (progress >= 40 && progress < 49) {
            ratioWidth = 10;
            ratioHeight = 9;
            progressOut = 45;

        } else if (progress >= 49 && progress < 58) {
            ratioWidth = 11;
            ratioHeight = 9;
            progressOut = 54;

        } else if (progress >= 58 && progress < 68) {
            ratioWidth = 4;
            ratioHeight = 3;
            progressOut = 63;

        } else if (progress >= 68 && progress < 77) {
            ratioWidth = 13;
            ratioHeight = 9;
            progressOut = 72;

        } else if (progress >= 77 && progress < 86) {
            ratioWidth = 14;
            ratioHeight = 9;
            progressOut = 81;

        } else if (progress >= 86 && progress < 95) {
            ratioWidth = 5;
            ratioHeight = 3;
            progressOut = 90;
        }

        else {
            ratioWidth = 16;
            ratioHeight = 9;
            progressOut = 100;

        }
        return progressOut;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 如果是贴纸界面返回，怎在指定贴纸
        if (requestCode == this.requestCode) {
            // A result from the sticker request adds the chosen sticker only when the result is
            // OK.
            if (resultCode == RESULT_OK) {
                addStickerFromIntent(data);
            }
        }

        // Both flags are reset on every result, so only the latest result code decides which panel
        // onResume reopens.
        returnedFromSticker = false;
        returnedFromEditor = false;
        if (resultCode == 256) {
            returnedFromSticker = true;
        }
        if (resultCode == 257) {
            returnedFromEditor = true;
        }
        // With no open sticker panel the method returns, since the refresh and group selection
        // both need one.
        if (requestCode == 10100) {
            if (resultCode == RESULT_OK
                    && data != null) {
                if (stickerView == null) {
                    return;
                }
                stickerView.refresh();
            }
        }
        if (requestCode == 10101) {
            if (resultCode == RESULT_OK
                    && data != null) {
                if (stickerView == null) {
                    return;
                }
                // The returned "group_name" extra picks the group shown in the sticker panel.
                String gName = data.getStringExtra("group_name");
                stickerView.selectGroup(gName);

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collage_new);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MemoryClassHelper
                .updateMemoryClass(this);
        // The "uris" extra is required: a missing list would fail at size() on the next line.
        List<String> filesVector = getIntent()
                .getStringArrayListExtra("uris");
        uris = new ArrayList<Uri>();
        for (int i = 0; i < filesVector.size(); i++) {
            uris.add(Uri.parse(filesVector.get(i)));
        }
        // Order matters here. Fonts go in before the text view exists, views before loading, and
        // layoutCanvas last, so its canvasSize and barHeight win over the values set in initViews.
        loadFonts();
        initViews();

        LinearLayout llad = (LinearLayout) findViewById(R.id.ad_banner);
        llad.removeAllViews();
        // The per-image decode size depends only on the number of URIs and the memory class; the
        // decoded images come back through CollageSaveCallback.
        int size = getTemplateSize(maxImageSize, uris.size());
        BitmapLoader.loadBitmaps(CollageActivityNew.this,
                uris, size, new CollageSaveCallback(this));

        initTextView();

        // getAdType returns NoAD, so hideAdSpace runs here on every screen size.
        if (getAdType() == EnumAd.NoAD || ScreenUtils.getScreenHeightDp(this) < 640) {
            hideAdSpace();
        } else {
            if (getAdType() == EnumAd.TopAD) {
                adjustBottomForAd();
                onAdLayoutAttached(llad);
            }
        }

        adjustStatusLayout();

        layoutCanvas();

        releaseAd();
    }

    @Override
    protected void onDestroy() {

        // The view is torn down first, then the bitmaps it cached are recycled one by one.
        if (this.templateView != null) {
            this.templateView.destroy();
            this.templateView.release();
            if (this.templateView.bitmapCache != null) {
                for (int i = 0; i < this.templateView.bitmapCache.size(); i++) {
                    Bitmap bmp = templateView.bitmapCache.get(i);
                    if (bmp != null && (!bmp.isRecycled())) {
                        bmp.recycle();
                    }
                }
            }

        }
        if (tempBitmap != null) {
            if (!tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
            tempBitmap = null;
        }
        // The source list is recycled and emptied; the null field then keeps later uses such as
        // applyBlur and onResume from touching it.
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
                    bitmaps.get(i).recycle();
                }
            }
            bitmaps.clear();
            bitmaps = null;
        }
        if (processedBitmap != null && !processedBitmap.isRecycled()) {
            processedBitmap.recycle();
        }
        processedBitmap = null;
        // Runs last, after the bitmaps are gone, to release panel resources before the activity is
        // destroyed.
        closeAllBars();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is offered in order to the text editor, then backHandler, then used to close open
        // panels, and only with nothing open does it show the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (instaTextView != null && instaTextView.handleBack()) {
                return false;
            }
            if (backHandler != null && backHandler.onKeyEvent(keyCode, event)) {
                return false;
            }
            if (barOpen) {
                closeAllBars();
            } else {
                confirmExit();
            }

        }
        // Returns false for every key and never calls the superclass handler.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A selected border is reapplied on return, and the canvas refreshes and reapplies its
        // current rotation once images and templates exist.
        if (borderRes != null) {
            templateView.setFrameBorder(borderRes);

        }
        templateView.refresh();
        if (bitmaps != null && templateAdapter != null && templateView != null) {
            templateView.setRotationDegree(templateView.getRotaitonDegree());
        }
        // Reopens the panel matching the result code recorded in onActivityResult, then clears the
        // flag so it happens once.
        if (returnedFromSticker) {
            closeAllBars();
            toggleStickerBar();
            returnedFromSticker = false;
        }
        if (returnedFromEditor) {
            closeAllBars();
            toggleBackgroundBar();
            returnedFromEditor = false;
        }
    }

    /**
     * Toggle pattern keyed on photoEditBar: a second call only closes everything, and the first
     * builds the bar at barHeight and slides it in.
     */
    final void showPhotoEditBar(RelativeLayout root) {
        if (photoEditBar != null) {
            closeAllBars();
            return;
        }
        closeAllBars();
        photoEditBar = new PhotoEditBarView(this);
        photoEditBar.setOnPhotoEditItemClickListener(new PhotoEditBarListener(this));

        int heightLayout = barHeight;
        ViewGroup.LayoutParams lParams = photoEditBar.getLayoutParams();
        if (lParams == null) {
            lParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, heightLayout);
        }
        photoEditBar.setLayoutParams(lParams);
        TranslateAnimation ta = new TranslateAnimation(0, 0, heightLayout, 0);
        ta.setDuration(animDuration);
        contentContainer.addView(photoEditBar);
        photoEditBar.startAnimation(ta);
    }

    /**
     * The size comes only from the image count and memory class. For example, 4 images on a device
     * not flagged as low memory decode at 600; counts outside 1 to 9, including 0, fall to 612.
     */
    public int getTemplateSize(int maxLength, int count) {
        boolean isHigh = !MemoryClassHelper.isLowMemory;
        switch (count) {
            case 1:
                return isHigh ? 960 : 800;
            case 2:
                return isHigh ? 800 : 600;
            case 3:
                return isHigh ? 700 : 500;
            case 4:
                return isHigh ? 600 : 400;
            case 5:
                return isHigh ? 520 : 340;
            case 6:
                return isHigh ? 460 : 300;
            case 7:
                return isHigh ? 450 : 300;
            case 8:
                return isHigh ? 430 : 280;
            case 9:
                return isHigh ? 400 : 260;
            default:
                return 612;
        }

    }

    @Override
    public void onCommonItemClicked(int pos) {
        // Any existing seek bars and the shadow bar are removed first, so only the control for the
        // tapped item stays under the canvas.
        if (seekBarOne != null) {
            // close drawing cache
            seekBarOne.destroyDrawingCache();
            bottomContainer.removeView(seekBarOne);
            seekBarOne = null;
        }
        if (seekBarTwo != null) {
            // close drawing cache
            seekBarTwo.destroyDrawingCache();
            bottomContainer.removeView(seekBarTwo);
            seekBarTwo = null;
        }
        if (shadowBar != null) {
            // close drawing cache
            shadowBar.destroyDrawingCache();
            bottomContainer.removeView(shadowBar);
            shadowBar = null;
        }
        if (pos == 0) {
            resetShadow();

        }
        // Cycles the scale from 1.0 to 4/3, from 4/3 to 0.75, and from anything else back to 1.0.
        if (pos == 1) {
            if (scaleFactor == 1.0f) {
                setScale(1.3333334f);
            } else if (scaleFactor == 1.3333334f) {
                setScale(0.75f);
            } else {
                setScale(1.0f);
            }
        } else if (pos == 2) {
            // The blur seek bar runs from 0 to 100 and starts at blurProgress. The blur is applied
            // as soon as the bar is shown, so the default 20 blurs at level 0.2.
            if (seekBarOne == null) {
                seekBarOne = new SeekBar(this);
                seekBarOne.setMax(100);
                seekBarOne.setProgress(blurProgress);
                seekBarOne.setThumb(getResources().getDrawable(
                        R.drawable.collage_xml_seekthumb));
                seekBarOne.setProgressDrawable(getResources().getDrawable(
                        R.drawable.collage_xml_seekbar));

                seekBarOne.setOnSeekBarChangeListener(new CollageSeekBarListener(this));
            }
            RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) seekBarOne
                    .getLayoutParams();
            if (llLayoutParams == null) {
                llLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (bottomContainer.indexOfChild(seekBarOne) < 0) {
                bottomContainer.addView(seekBarOne, llLayoutParams);
            }
            applyBlur(blurProgress / 100f);
        } else if (pos == 3) {
            showGradientBar();
        } else if (pos == 4) {
            // The first tap turns the shadow on and shows a 0 to 25 seek bar starting at
            // shadowProgress; the next tap turns it off, and the seek bar was already removed
            // above.
            if (!shadowOn) {
                shadowOn = true;
                if (seekBarTwo == null) {
                    seekBarTwo = new SeekBar(this);
                    seekBarTwo.setMax(25);
                    seekBarTwo.setProgress(shadowProgress);
                    seekBarTwo.setThumb(getResources().getDrawable(
                            R.drawable.collage_xml_seekthumb));
                    seekBarTwo.setProgressDrawable(getResources().getDrawable(
                            R.drawable.collage_xml_seekbar));

                    seekBarTwo
                            .setOnSeekBarChangeListener(new ShadowSeekBarListener(this));
                }
                RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) seekBarTwo
                        .getLayoutParams();
                if (llLayoutParams == null) {
                    llLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                if (bottomContainer.indexOfChild(seekBarTwo) < 0) {
                    bottomContainer.addView(seekBarTwo, llLayoutParams);
                }
                templateView.setShadow(shadowOn);

            } else {
                shadowOn = false;
                templateView.setShadow(shadowOn);
            }

        }

    }

    // lets the seek bar listener reach the private blur method
    static void updateBlur(CollageActivityNew activity, float level) {
        activity.applyBlur(level);
    }

    public void shareBitmap(Bitmap b) {
        // Shares by saving to storage; see saveBitmap.
        saveBitmap(b);
    }

    // layout Params , matching height
    public void showLayout(RelativeLayout layout) {
        // layout must either have no params yet or FrameLayout params, because of the cast below.
        // The height is forced to barHeight and the layout is centred, and the container's bottom
        // margin is reset to 0.
        int heightLayout = barHeight;

        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) layout
                .getLayoutParams();
        if (lParams == null) {
            lParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, heightLayout);
        }
        // transfer Height to layout
        lParams.height = heightLayout;
        lParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(lParams);
        contentContainer.addView(layout);
        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) contentContainer
                .getLayoutParams();
        llLayoutParams.bottomMargin = ScreenUtils.dip2px(this, 0f);
        TranslateAnimation ta = new TranslateAnimation(0, 0, heightLayout, 0);
        ta.setDuration(animDuration);
        layout.startAnimation(ta);
    }

    /**
     * apply blur
     */
    private void applyBlur(float f) {
        // Does nothing until at least one bitmap is loaded; the first image is always the blur
        // source.
        if (bitmaps != null && bitmaps.size() > 0) {
            // The first image is scaled to 300 by 300 before blurring. The radius is level times
            // 55, so level 0.2 gives 11, and level 0 skips blurring and keeps the plain scaled
            // copy.
            Bitmap interor = BitmapUtils.scaleBitmap(bitmaps.get(0), 300, 300);
            Log.i("blur", "BlurStart");
            if (f != 0) {
                interor = BitmapBlur.fastBlur(interor,
                        (int) (f * 55f), true);
            }
            Log.i("blur", "BlurEnd");
            if (interor != null && !interor.isRecycled()) {
                // The canvas gets both a dithered drawable and the raw bitmap.
                BitmapDrawable drw = new BitmapDrawable(getResources(),
                        interor);
                drw.setDither(true);
                templateView.setBlurBackground(drw, interor);
            }
        }
    }

    /**
     * 保存图片
     */
    public void saveBitmap(Bitmap bitmap) {
        // The output directory and file name come from SaveDirConfig; the result of the JPEG save
        // is reported to CollageSaveListener.
        SaveDirConfig photoSaveDirConfig = new SaveDirConfig();
        String photoName = photoSaveDirConfig.getDirName();
        BitmapSaver.saveImage(this, bitmap,
                photoSaveDirConfig.getSaveDir(), photoName,
                Bitmap.CompressFormat.JPEG, new CollageSaveListener(this));
    }

    @Override
    public void onTemplateChanged(Bitmap b, WBRes res) {

        templateView.clearSelection();
        // res must be a CollageTemplateRes or this cast throws. The new template resets rotation
        // to 0 and reapplies the current shadow state.
        CollageTemplateRes layoutdata = (CollageTemplateRes) res;
        templateUse = "template_" + res.getName();
        templateView.setTemplate(layoutdata, canvasHeight,
                canvasSize);
        templateView.setRotationDegree(0);
        templateView.setShadow(shadowOn);

    }

    private void addStickerFromIntent(Intent data) {

        closeAllBars();
        // Both extras are required; a missing or empty one ends the call silently after the panels
        // were already closed.
        String resName = data.getStringExtra("stickerResName");
        String stickerType = data.getStringExtra("stickerType");
        if (resName == null || resName.length() <= 0 || stickerType == null
                || stickerType.length() <= 0) {
            return;
        }
        int type = 0;
        try {
            // stickerType is a number string: 1 is emoji, 2 heart and 3 cute. Text that is not a
            // number, or any other value, shows a failure toast, while 0 returns without one.
            type = Integer.valueOf(stickerType);
        } catch (Exception e) {
            Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (type == 0)
            return;
        StickerType st = StickerType.EMOJI;

        switch (type) {
            case 1:
                st = StickerType.EMOJI;
                break;
            case 2:
                st = StickerType.HEART;
                break;
            case 3:
                st = StickerType.CUTE;
                break;
            default:
                Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG)
                        .show();
                return;
        }
        StickerSetBase stickerSet = new StickerTypeOperation(this)
                .getStickerSet(st);
        if (stickerSet == null) {
            return;
        }
        // The set gets a context and loads its items before the named item is looked up, and the
        // bitmap is delivered to a CollageBitmapCallback.
        stickerSet.setContext(this);
        stickerSet.loadItems();
        stickerSet.findByName(resName).loadImageBitmap(
                this, new CollageBitmapCallback(this));
    }

    @Override
    public void removeLayout(RelativeLayout layout) {
        // Called by TemplateView through OnRemoveLayoutListener and by toggleFilterBar; after
        // removing the one layout it closes every panel.
        contentContainer.removeView(layout);

        closeAllBars();
    }

    public void setScale(float targetscale) {
        // With contentWidth equal to a 1080 px screen width: scale 4/3 gives an 810 by 1080
        // canvas, 0.75 gives 1080 by 810, and 1.0 gives 1080 by 1080.
        scaleFactor = targetscale;
        if (contentWidth > (int) (screenWidth * scaleFactor + 0.5f)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView
                    .getLayoutParams();
            params.width = screenWidth;
            params.height = (int) (params.width * scaleFactor + 0.5f);
            canvasSize = params.width;
            canvasHeight = params.height;
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView
                    .getLayoutParams();
            params.width = (int) (contentWidth / scaleFactor + 0.5f);
            params.height = contentWidth;

            canvasSize = params.width;
            canvasHeight = params.height;
        }
        // A null template with the new dimensions resizes the current layout, and the rotation is
        // reapplied at once.
        templateView.setTemplate((CollageTemplateRes) null,
                canvasHeight, canvasSize);
        templateView.setRotationDegree(templateView.getRotaitonDegree());
        // The border and rotation are applied again 10 ms later on uiHandler, in a later message
        // than the resize, using the new canvasSize and canvasHeight.
        uiHandler.postDelayed(() -> {
            if (borderRes != null) {
                templateView.applyFrameBorder(borderRes,
                        canvasSize, canvasHeight);
            }
            templateView.setRotationDegree(templateView.getRotaitonDegree());
        }, 10);
    }

    void logEvent(String category, String action, String label) {
        // Sends one event named by category, with a one-entry map from action to label.
        Map<String, String> map = new HashMap<String, String>();
        map.put(action, label);
        FlurryAgent.logEvent(category, map);
    }

    public boolean onAdLayoutAttached(LinearLayout llad) {
        // Hook for attaching a banner; it returns false, and onCreate ignores the result.
        return false;
    }

    /**
     * Ad placements; getAdType picks one, and onCreate and initViews change layout only for TopAD.
     */
    public enum EnumAd {
        TopAD, BottomAD, NoAD
    }

}
