/*
 * Runs the slideshow editor screen around SlideView. onCreate wires each control to a small
 * listener class, and most of those post runnables to uiHandler, so their view changes run on the
 * main thread in posting order. The same slideImages list goes to the player, to each edit panel
 * and to the export parameters. Edit panels are added to editContainer one screen width to the
 * right and moved in by a 300 ms animator, and each show method returns early while its panel
 * field is set. Theme, duration and sticker edits clear hasSavedVideo, and export sets it after
 * passing the old value to ShareActivity as "isSaved".
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.MusicEditView;
import beauty.musicvideo.videoeditor.powermusic.view.MusicFragment;

import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.slideshow.edit.view.BaseEditView;
import org.ixvoro.slideshow.edit.view.ImageListPanel;
import org.ixvoro.slideshow.edit.view.ImageListView;
import org.ixvoro.slideshow.edit.view.ImageListView2;
import org.ixvoro.slideshow.edit.view.MainEditBar;
import org.ixvoro.slideshow.edit.view.TimeSeekBar;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.filter.view.ImageFilterView;
import org.ixvoro.slideshow.filter.view.SpecialEffectControlView;
import org.ixvoro.slideshow.filter.view.SpecialEffectView;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerPanel;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.theme.ThemeList;
import org.ixvoro.slideshow.theme.ThemeListView;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.slideshow.view.SlideView;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.panel.data.ImageSlotItem;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.util.StickerListener;
import org.valvanix.libsticker.sticker.StickerNewBarView;

/**
 * Photo slideshow editor: plays the photos of MediaStorage.imageItems with a theme and lets the
 * user pick the theme (locked ones through a rewarded video), the photo duration, filters,
 * transitions, special effects, stickers, text and music, then exports through ShareActivity.
 * Edit panels slide in over the preview from the right and out again.
 */
public class SlideShowActivity extends FragmentActivity implements IActivity {
    // rewarded video unit of the theme lock
    static final String REWARDED_UNIT_ID = "YOUR_AD_UNIT_ID";
    // the reward is kept under this key of the "config_info" store
    static final String THEME_AWARD_KEY = "slideshow_theme_award_butterfly_times";
    /**
     * initThemeManager locks or unlocks each theme whose dirPath equals this name, using the
     * stored reward flag.
     */
    static final String LOCKED_THEME_DIR = "ButterFly";

    /**
     * Built before any listener is attached, since their callbacks post to it and export sends it
     * the what codes 290 and 291.
     */
    Handler uiHandler;
    SlideView slideView;
    View playIcon;
    MyImageView previewImage;
    TextView currentTimeText;
    TextView totalTimeText;
    SeekBar timelineSeekBar;
    FrameLayout editContainer;
    View progressView;

    /**
     * Holds one entry per picked photo, in pick order. updatePreviewImage maps the entry the
     * player is on back to its index in this list.
     */
    List<VideoImageRes> slideImages = new ArrayList<>();
    /**
     * Export reads this flag, then sets it. A second export with no edit in between therefore
     * reports true, and theme, duration and sticker edits make the next one report false again.
     */
    boolean hasSavedVideo = false;
    /**
     * slideIn and the sticker bar set this flag, and onBackPressed clears it when it closes a
     * panel.
     */
    boolean isInEditMode = false;
    /**
     * Stays true from showTextStickerPanel until a back press that textStickerView handles, which
     * consumes that press.
     */
    boolean isTextEditing = false;
    boolean isLoadingDone = false;

    ThemeList themeManager;
    ThemeListView themeListView;
    ThemeItem pendingTheme;
    int curThemeIndex = 0;
    /** The theme that plays and is exported; curThemeIndex may be a locked one that waits for the reward. */
    int playingThemeIndex = 0;
    RewardedVideoAd rewardedVideoAd;
    /**
     * Keeps the reward offer dialog so that showDialogView can tell whether one is still on
     * screen.
     */
    Dialog exitDialog;

    BaseEditView baseEditView;
    ImageListView imageListView;
    ImageListPanel imageListPanel;
    ImageListView2 imageListView2;
    ImageFilterView filterView;
    SpecialEffectView specialEffectView;
    SpecialEffectControlView specialEffectControlView;
    /**
     * Read for the effect range bars and for export. Export leaves the effect list unset when this
     * is null or empty, and skips null entries.
     */
    SpecialEffectList specialEffectManager;
    TransManager transitionManager;

    MusicEditView musicView;
    MusicRes selectedMusic;
    /**
     * Export attaches audio only when this is non-null, and attaches all the music fields
     * together.
     */
    String musicPath;
    int musicStartMs = 0;
    /**
     * A value of 0 means no cut end has been set yet; onAudioRefreshView fills it once from the
     * player's end time.
     */
    int musicEndMs = 0;
    MusicFragment musicFragment;

    StickerStore stickerManager;
    StickerNewBarView stickerBarView;
    StickerPanel stickerEditView;
    InstaTextView3 textStickerView;
    /**
     * The sticker bar sets this to 1 and text entry sets it to 2, while showStickerEditor takes
     * the value it is given, which is 3 for a GIF pick.
     */
    int curStickerType = 1;
    int stickerSlot = -1;
    List<ImageSlotItem> imageItemList;

    /**
     * Used both as the width of each panel and as the distance the slide animations travel. It is
     * read once in onCreate.
     */
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);
        // The storage paths must be set before export reads MediaStorage.dcimDir and tempDir.
        MediaStorage.initStoragePaths(this);
        uiHandler = new SlideShowHandler(this);
        screenWidth = ScreenUtils.getScreenWidth(this);

        slideView = (SlideView) findViewById(R.id.slide_view);
        playIcon = findViewById(R.id.slide_play_icon);
        previewImage = (MyImageView) findViewById(R.id.slide_preview_image);
        currentTimeText = (TextView) findViewById(R.id.slide_time_current);
        totalTimeText = (TextView) findViewById(R.id.slide_time_total);
        timelineSeekBar = (SeekBar) findViewById(R.id.slide_timeline);
        editContainer = (FrameLayout) findViewById(R.id.slide_edit_container);
        progressView = findViewById(R.id.slide_progress);
        themeListView = (ThemeListView) findViewById(R.id.slide_theme_list);
        textStickerView = (InstaTextView3) findViewById(R.id.slide_text_view);

        // Each listener keeps a reference to this activity and calls back into its fields and
        // methods.
        slideView.setSlideViewListener(new SlideViewPlaybackListener(this));
        slideView.addStickerListener(new SlideStickerListener(this));
        findViewById(R.id.slide_preview_area).setOnClickListener(new PreviewClickListener(this));
        timelineSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        ((MainEditBar) findViewById(R.id.slide_edit_bar)).setMainEditBarListener(new SlideEditBarListener(this));
        ((TimeSeekBar) findViewById(R.id.slide_duration_bar)).setOnTimeSeekBarChangeListener(new TimeSeekListener(this));
        themeListView.setThemeListViewListener(new SlideShowThemeClickListener(this));
        textStickerView.setFinishAddTextCall(new StickerTextListener(this));
        findViewById(R.id.slide_btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.slide_btn_export).setOnClickListener(new ExportClickListener(this));
        findViewById(R.id.slide_btn_music).setOnClickListener(new MusicClickListener(this));

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before loadAd so that no event of this first load is missed.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(this));
        rewardedVideoAd.loadAd(REWARDED_UNIT_ID, new AdRequest.Builder().build());

        // The list is filled before setSrcList, so the player gets every photo. The refresh and
        // the theme setup are posted, so they run after onCreate returns, refresh first.
        loadImages(MediaStorage.imageItems);
        slideView.setSrcList(slideImages);
        uiHandler.post(new SlideShowRefreshRunnable(this));
        uiHandler.post(new SlideShowThemeApplier(this));
    }

    /**
     * Appends a photo entry for each picked item.
     */
    void loadImages(List<ImageMediaItem> items) {
        // A null list leaves slideImages as it was. Null items are skipped, so positions can
        // shift: items [a, null, b] give two entries, with b at index 1.
        if (items == null) {
            return;
        }
        for (ImageMediaItem item : items) {
            if (item == null) {
                continue;
            }
            VideoImageRes res = new VideoImageRes();
            res.setMediaItem(item);
            slideImages.add(res);
        }
    }

    /**
     * Loads the thumbnails of the photos on a worker thread.
     */
    void startImageLoading() {
        // Each call starts its own thread for the runnable, so the loading work runs off the main
        // thread.
        new Thread(new SlideShowImageRefresher(this)).start();
    }

    // ======================================================== themes

    /**
     * Builds the theme list; the Butterfly theme stays locked until a rewarded video was watched.
     */
    void initThemeManager() {
        themeManager = new ThemeList(this);
        // Only the exact string "1" under THEME_AWARD_KEY counts as rewarded, so a missing value
        // or any other string keeps the theme locked.
        boolean awarded = "1".equals(CacheStore.getValue(this, "config_info", THEME_AWARD_KEY));
        for (int i = 0; i < themeManager.getThemeCount(); i++) {
            ThemeItem theme = themeManager.getTheme(i);
            // The match is made on dirPath, so every theme with that directory follows the same
            // flag, and null slots are skipped.
            if (theme != null && LOCKED_THEME_DIR.equals(theme.dirPath)) {
                theme.setLocked(!awarded);
            }
        }
        // The manager is handed to the list view only after the locks are set, so the list shows
        // their final state.
        themeListView.setThemeManager(themeManager);
    }

    /**
     * Plays the slideshow again from the start with the theme. A locked theme is not applied; the
     * offer of the rewarded video is shown instead.
     */
    void applyTheme(ThemeItem theme) {
        if (theme == null || slideView == null) {
            return;
        }
        // When isLoaded() is true the method only opens the reward offer, and the indexes, the
        // playing flags and the player stay as they were.
        if (theme.isLoaded()) {
            showDialogView();
            return;
        }
        if (themeManager != null) {
            // Comparison is by identity. The passed instance is marked playing, every other one is
            // cleared, and both indexes take its position. If the instance is not in the manager,
            // both indexes keep their old values.
            for (int i = 0; i < themeManager.getThemeCount(); i++) {
                ThemeItem item = themeManager.getTheme(i);
                if (item != null) {
                    item.setPlaying(item == theme);
                    if (item == theme) {
                        curThemeIndex = i;
                        playingThemeIndex = i;
                    }
                }
            }
        }
        hasSavedVideo = false;
        themeListView.setCurSelect(curThemeIndex);
        // The stop is posted, so it runs after setTheme below, which takes effect at once. The
        // seek to the first frame and the hide run after the stop, in posting order.
        uiHandler.post(new SlideShowStopRunnable(this));
        slideView.setTheme(theme);
        uiHandler.post(new SeekToFirstRunnable(this));
        uiHandler.post(new HideViewRunnable2(this));
        // Brings the timeline up to date for the newly set theme.
        updatePreviewPosition();
    }

    /**
     * Offers the rewarded video that unlocks the pending theme.
     */
    void showDialogView() {
        // Returns while a reward dialog is still showing, so repeated taps do not stack dialogs. A
        // dismissed dialog is replaced by a new instance.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.slideshow_reward_dialog);
        exitDialog.findViewById(R.id.slide_reward_watch).setOnClickListener(new ShowAdClickListener(this));
        exitDialog.findViewById(R.id.slide_reward_cancel).setOnClickListener(new DismissDialogClickListener(this));
        exitDialog.show();
    }

    // ======================================================== timeline

    /**
     * Gives every photo of the list the duration (seconds) and replays.
     */
    void setImageDuration(List<VideoImageRes> list, float seconds) {
        // A null list or a duration of zero or less changes nothing, including the saved flag.
        if (list == null || seconds <= 0) {
            return;
        }
        for (VideoImageRes res : list) {
            if (res != null) {
                // For example, 2.5 s becomes 2500 ms. The cast truncates, so a fraction of a
                // millisecond is dropped.
                res.setDurationMs((int) (seconds * 1000));
            }
        }
        hasSavedVideo = false;
        updatePreviewPosition();
    }

    /**
     * Brings the timeline bar and times up to date after the length changed.
     */
    void updatePreviewPosition() {
        if (slideView != null) {
            // Both times are read on the calling thread and passed to the updater, which applies
            // them on the UI thread.
            runOnUiThread(new SlideShowProgressUpdater(this, slideView.getCurPlayTimeMs(), slideView.getDuration()));
        }
    }

    /**
     * Stops the preview at the photo on screen before its transitions change.
     */
    void updateCurrentImage() {
        // Only a playing preview is paused and gets the play icon back; a paused preview is left
        // as it is.
        if (slideView != null && slideView.isPlaying()) {
            slideView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress set from code reports fromUser as false, so ProgressSeekListener does not turn this
     * into another seek.
     */
    void positionPreview(int timeMs) {
        timelineSeekBar.setProgress(timeMs);
    }

    /**
     * Marks the photo of a time in the open image list.
     */
    void updatePreviewImage(int timeMs) {
        // The timeMs argument is not used here. The index comes from the entry the player is on,
        // found in slideImages with indexOf. A missing player, an entry that is not in the list or
        // a closed photo panel leaves the selection unchanged.
        VideoImageRes res = slideView != null ? slideView.getCurImageRes() : null;
        int index = res != null ? slideImages.indexOf(res) : -1;
        if (index >= 0 && imageListView != null) {
            imageListView.setCurSelect(index);
        }
    }

    void showProcessDialog() {
        // Shows the progress overlay view inside the layout, not a dialog window.
        progressView.setVisibility(View.VISIBLE);
    }

    void hideProcessDialog() {
        progressView.setVisibility(View.GONE);
    }

    // ======================================================== edit panels

    /**
     * Adds a panel to the edit container off screen at the right and slides it in.
     */
    private void slideIn(View panel, ValueAnimator.AnimatorUpdateListener listener) {
        // The panel starts with leftMargin equal to screenWidth, fully off screen to the right.
        // The animator then passes values from screenWidth down to 0 over 300 ms to the listener;
        // with a 1080 px screen that runs from 1080 to 0.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = screenWidth;
        editContainer.addView(panel, lp);
        ValueAnimator animator = ValueAnimator.ofInt(screenWidth, 0);
        animator.addUpdateListener(listener);
        animator.setDuration(300);
        animator.start();
        // The flag is set as soon as the animation starts, not when it ends.
        isInEditMode = true;
    }

    private void slideOut(ValueAnimator.AnimatorUpdateListener listener) {
        // This is the mirror run, from 0 up to screenWidth. The panel is not removed here, and the
        // listeners passed in also carry screenWidth.
        ValueAnimator animator = ValueAnimator.ofInt(0, screenWidth);
        animator.addUpdateListener(listener);
        animator.setDuration(300);
        animator.start();
    }

    void showBaseEditView() {
        // Only one photo panel can be open at a time, so a call while baseEditView is set does
        // nothing.
        if (baseEditView != null) {
            return;
        }
        pausePreview();
        baseEditView = new BaseEditView(this);
        baseEditView.setSrcList(slideImages);
        baseEditView.setBaseEditViewChangedListener(new SlideEditViewCallback(this));
        // The list is kept so that player callbacks can mark the photo being played;
        // showTopBarAnim clears it.
        imageListView = baseEditView.getImgListView();
        slideIn(baseEditView, new MarginAnimatorListener(this));
    }

    /**
     * Slides the photo edit panel out.
     */
    void showTopBarAnim() {
        if (baseEditView != null) {
            // Cleared before the animation starts, so player callbacks stop selecting in a panel
            // that is leaving.
            imageListView = null;
            slideOut(new RemovePopupAnimatorListener(this, screenWidth));
        }
    }

    void showFilterView() {
        if (filterView != null) {
            return;
        }
        pausePreview();
        // The frame on screen at this moment becomes the panel's sample bitmap.
        filterView = new ImageFilterView(this, 0, slideView.getCurBitmap());
        filterView.setSrcList(slideImages);
        filterView.setOnInshotSquareFilterViewListener(new FilterViewListener(this));
        slideIn(filterView, new FilterAnimListener(this));
    }

    void hideFilterView() {
        // onBackPressed calls this only while filterView is set.
        slideOut(new MidBarAnimListener(this, screenWidth));
    }

    /**
     * Opens the transition panel: one transition for the chosen photos, or random ones.
     */
    void showRandomEditView() {
        if (imageListPanel != null) {
            return;
        }
        pausePreview();
        // The TransManager is fetched with the application context on first use and then kept in
        // this field.
        if (transitionManager == null) {
            transitionManager = TransManager.getInstance(getApplicationContext());
        }
        imageListPanel = new ImageListPanel(this, 0, slideView.getCurBitmap());
        imageListPanel.setTransManager(transitionManager);
        imageListPanel.setSrcList(slideImages);
        imageListPanel.setImageListViewRandomListener(new RandomListViewListener(this));
        // Kept for the player callbacks in the same way as imageListView; showSideBarAnim clears
        // it.
        imageListView2 = imageListPanel.getImgListView();
        slideIn(imageListPanel, new FrameMarginAnimatorListener(this));
    }

    /**
     * Slides the transition panel out.
     */
    void showSideBarAnim() {
        // Cleared before the slide-out, as in showTopBarAnim.
        imageListView2 = null;
        slideOut(new SlideOutAnimationListener(this, screenWidth));
    }

    /**
     * Gives every photo but the last a random transition (index 0, random, is never chosen).
     */
    void applyRandomTransitions() {
        if (transitionManager == null) {
            transitionManager = TransManager.getInstance(getApplicationContext());
        }
        int n = transitionManager.getCount();
        // With n below 3 no transition is left to pick, and at n = 2 nextInt would get a bound of
        // 0 and throw.
        if (n < 3) {
            return;
        }
        // Seeded from the clock, so each run gives a different mix.
        Random random = new Random(System.currentTimeMillis());
        // Runs up to size - 2, so the last photo's transition is left unchanged, and with one
        // photo the loop does not run. For example, with n = 5, nextInt(3) gives 0 to 2, so the
        // indexes are 2, 3 or 4.
        for (int i = 0; i < slideImages.size() - 1; i++) {
            // index 1 is "none", so picks run from 2 to n-1
            TransRes res = transitionManager.getByIndex(2 + random.nextInt(n - 2));
            // copy() gives each photo its own TransRes, and a null lookup clears that photo's
            // transition.
            slideImages.get(i).setTransition(res != null ? res.copy() : null);
        }
        updatePreviewPosition();
    }

    void showSpecialEffectView() {
        // Only one effect picker can be open at a time.
        if (specialEffectView != null) {
            return;
        }
        pausePreview();
        specialEffectView = new SpecialEffectView(this);
        specialEffectView.setSpecialEffectViewListener(new EffectSelectListener(this));
        slideIn(specialEffectView, new LeftMarginAnimatorListener(this));
    }

    /**
     * Slides the effect picker out.
     */
    void showBottomBarAnim() {
        // Nothing happens when no effect picker is open.
        if (specialEffectView != null) {
            slideOut(new MarginAnimationEndListener(this, screenWidth));
        }
    }

    /**
     * Shows the range bars of the chosen effects over the preview.
     */
    void showSpecialEffectControl() {
        FrameLayout root = (FrameLayout) findViewById(R.id.rootView);
        // An old control view is detached and released before a new one is made, so rootView holds
        // one set of range bars at most.
        if (specialEffectControlView != null) {
            if (root.indexOfChild(specialEffectControlView) >= 0) {
                root.removeView(specialEffectControlView);
            }
            specialEffectControlView.release();
        }
        specialEffectControlView = new SpecialEffectControlView(this);
        // The bars are scaled to the slideshow length at the time of this call.
        specialEffectControlView.setVideoDuration(slideView.getDuration());
        specialEffectControlView.setSpecialEffectManager(specialEffectManager);
        specialEffectControlView.setSpecialEffectControlListener(new SlideShowEffectListener(this));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.BOTTOM;
        root.addView(specialEffectControlView, lp);
        // The player gets the same manager as the bars, so the ranges edited there are the ones it
        // shows.
        slideView.setSpecialEffectShowManager(specialEffectManager);
    }

    // ======================================================== stickers and text

    void showStickerPanel() {
        // Delegates to the sticker library bar.
        showStickerNewBar();
    }

    /**
     * Opens the sticker library bar.
     */
    void showStickerNewBar() {
        // Returns while the bar exists. The bar goes into flyout_content without an animation, not
        // into editContainer.
        if (stickerBarView != null) {
            return;
        }
        pausePreview();
        isInEditMode = true;
        curStickerType = 1;
        stickerBarView = new StickerNewBarView(this);
        stickerBarView.setStickerBarListener(new SlideShowStickerListener(this));
        ((FrameLayout) findViewById(R.id.flyout_content)).addView(stickerBarView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void showTextStickerPanel() {
        pausePreview();
        // Set before addText so that later steps see text as the current type.
        curStickerType = 2;
        isTextEditing = true;
        textStickerView.addText();
    }

    /**
     * Shows the list of stickers of a type (1 picture, 2 text, 3 GIF) with their time ranges.
     */
    void showStickerEditor(int type) {
        curStickerType = type;
        if (stickerManager == null) {
            stickerManager = new StickerStore();
        }
        // An open panel is reused with new data. Its listener keeps the type it was created with,
        // and the video length is set only at creation.
        if (stickerEditView != null) {
            stickerEditView.setData(stickerManager, type);
            return;
        }
        stickerEditView = new StickerPanel(this);
        stickerEditView.setVideoDuration(slideView.getDuration());
        stickerEditView.setData(stickerManager, type);
        stickerEditView.setControlListener(new StickerEventListener(this, type));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.BOTTOM;
        ((FrameLayout) findViewById(R.id.activity_frame)).addView(stickerEditView, lp);
    }

    void openGifLibrary() {
        // Request code 3 brings the chosen file back to onActivityResult.
        startActivityForResult(new Intent(this, GifLibraryActivity.class), 3);
    }

    // ======================================================== music

    /**
     * Shows the music list; a pick goes to SlideMusicSelectListener.
     */
    void showMusicList() {
        // Works as a toggle, so a second call removes the open list. commitAllowingStateLoss lets
        // the transaction go through even after the state is saved, at the cost of it not being
        // restored.
        if (musicFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(musicFragment).commitAllowingStateLoss();
            musicFragment = null;
            return;
        }
        musicFragment = MusicFragment.newInstance(selectedMusic);
        musicFragment.setMusicSelectListener(new SlideMusicSelectListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.slide_music_container, musicFragment).commitAllowingStateLoss();
    }

    /**
     * Opens the cut and volume panel of the track.
     */
    void applyMusic(MusicRes music) {
        if (music == null) {
            return;
        }
        // The edit view is created once and stays in editContainer, and later calls only refresh
        // its data.
        if (musicView == null) {
            musicView = new MusicEditView(this);
            musicView.setOnCutClickListener(new MusicVolumeListener(this));
            editContainer.addView(musicView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        musicView.setVideoDuration(slideView.getDuration());
        // Of the track, only its name is used here. The cut spans musicStartMs to musicEndMs
        // inside 0 to the slideshow length.
        musicView.setAudioInfo(0, slideView.getDuration(), musicStartMs, musicEndMs, music.getMusicName(), 1f, slideView.getAudioVolume());
    }

    // ======================================================== export

    /**
     * Hands the slideshow to the save screen; sticker frames come with their time ranges.
     */
    void exportVideo(List<ImageSlotItem> stickerFrames) {
        pausePreview();
        // The length is read once and used for the video, the audio total and every sticker's time
        // range.
        int duration = slideView.getDuration();
        File folder = new File(MediaStorage.dcimDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        VideoConvertParam param = new VideoConvertParam();
        param.procMode = 0;
        param.mSrcLists = slideImages;
        param.themeIndex = playingThemeIndex;
        param.durationMSecs = duration;
        // Names the file slideshow_ followed by the current milliseconds and .mp4.
        param.outputFileName = new File(folder, "slideshow_" + System.currentTimeMillis() + ".mp4").getPath();
        param.tmpDirPath = MediaStorage.tempDir;
        // Audio fields are set only when there is a track, and audioTotalMSecs is the slideshow
        // length, not the track's.
        if (musicPath != null) {
            param.audioPath = musicPath;
            param.audioTitle = selectedMusic != null ? selectedMusic.getMusicName() : null;
            param.audioStartMs = musicStartMs;
            param.audioEndMs = musicEndMs;
            param.audioTotalMSecs = duration;
            param.audioVolume = slideView.getAudioVolume();
            param.audioCycle = 1;
        }
        if (specialEffectManager != null && specialEffectManager.size() > 0) {
            param.specialEffectLists = new ArrayList<>();
            for (int i = 0; i < specialEffectManager.size(); i++) {
                SpecialEffectRes res = specialEffectManager.getItem(i);
                if (res != null) {
                    param.specialEffectLists.add(res);
                }
            }
        }
        // Frames without an image path are dropped.
        if (stickerFrames != null && !stickerFrames.isEmpty()) {
            param.imags = new ArrayList<>();
            for (ImageSlotItem item : stickerFrames) {
                if (item == null || item.getImagePath() == null) {
                    continue;
                }
                VideoImage image = new VideoImage();
                image.imageFileName = item.getImagePath();
                image.i_overlayX = item.getX();
                image.i_overlayY = item.getY();
                image.i_width = item.getWidth();
                image.i_height = item.getHeight();
                StickerItem2 sticker = stickerManager != null ? stickerManager.findStickerById(item.stickerId) : null;
                if (sticker != null) {
                    // The times are the ratios scaled by the length. With a length of 10000 ms and
                    // ratios of 0.2 and 0.5, the frame shows from 2000 to 5000 ms. A frame whose
                    // stickerId matches no stored sticker keeps VideoImage's default times.
                    image.i_startMSec = sticker.startRatio * duration;
                    image.i_endMSec = sticker.endRatio * duration;
                }
                param.imags.add(image);
            }
        }
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("param", param);
        // The old flag is sent before it is set, so the first export after an edit sends false and
        // a repeat sends true.
        intent.putExtra("isSaved", hasSavedVideo);
        hasSavedVideo = true;
        startActivityForResult(intent, 2005);
    }

    // ======================================================== life cycle

    void pausePreview() {
        // Only a playing preview is paused, but the play icon is shown in both cases.
        if (slideView != null && slideView.isPlaying()) {
            slideView.pause();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets go of the player and the ad before the screen closes.
     */
    void onOptionalHook() {
        // Stops the player before releasing it, and destroys the rewarded ad with this activity.
        if (slideView != null) {
            slideView.stop();
            slideView.release();
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 returns a track under "musicRes" and goes down the same path as a pick from
        // the music list.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Object res = data.getSerializableExtra("musicRes");
            if (res instanceof MusicRes) {
                new SlideMusicSelectListener(this).onItemSelect((MusicRes) res);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("filePath");
            if (path != null) {
                // The sticker goes onto the preview first. A StickerItem2 with the same id and
                // type 3 is then stored so the range panel and export can find it by that id.
                Sticker sticker = slideView.loadSticker(1, path);
                if (sticker != null) {
                    if (stickerManager == null) {
                        stickerManager = new StickerStore();
                    }
                    StickerItem2 item = new StickerItem2();
                    item.id = sticker.id;
                    item.type = 3;
                    stickerManager.addSticker(item);
                    hasSavedVideo = false;
                    showStickerEditor(3);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the text view does not handle the press, the flag stays set and the panels below are
        // checked.
        if (isTextEditing && textStickerView.handleBack()) {
            isTextEditing = false;
            return;
        }
        // Checks run in a fixed order: filter, photo, transition and effect panels. Each press
        // closes one panel, and the exit question comes only when none is open.
        if (filterView != null) {
            isInEditMode = false;
            hideFilterView();
            return;
        }
        if (baseEditView != null) {
            isInEditMode = false;
            showTopBarAnim();
            return;
        }
        if (imageListPanel != null) {
            isInEditMode = false;
            showSideBarAnim();
            return;
        }
        if (specialEffectView != null) {
            isInEditMode = false;
            showBottomBarAnim();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.slideshow_exit_message)
                .setPositiveButton(R.string.slideshow_exit_ok, new SlideShowExitDialogListener(this))
                .setNegativeButton(R.string.slideshow_exit_cancel, new SlideShowDismissListener(this))
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback and the ad are both paused while the screen is hidden.
        pausePreview();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the rewarded ad pick up again after the pause in onPause.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and the theme resources, checking each field for null.
        if (slideView != null) {
            slideView.release();
        }
        if (themeListView != null) {
            themeListView.release();
        }
        if (themeManager != null) {
            themeManager.recycle();
        }
    }

    @Override
    public void useless() {
    }

    @Override
    public void notWork() {
    }

    // ======================================================== listeners

    /**
     * Player events: time and photo updates, the process dialog and the end of playback.
     */
    class SlideViewPlaybackListener implements SlideView.SlideViewListener {
        final SlideShowActivity outer;

        SlideViewPlaybackListener(SlideShowActivity outer) {
            this.outer = outer;
        }

        @Override
        public void showProcessDialog() {
            // runOnUiThread runs the task at once on the main thread and posts it from any other
            // thread.
            outer.runOnUiThread(new ShowProcessRunnable(this));
        }

        @Override
        public void hideProcessDialog() {
            outer.runOnUiThread(new HideProcessRunnable(this));
        }

        /**
         * A track without a cut end plays to its end.
         */
        @Override
        public void onAudioRefreshView(int startTime, int endTime, int audioDuration, int audioLen,
                                       String audioPath, float audioVolume, float audioStartTime) {
            // Fills musicEndMs only while it is 0 or below and the player gives a positive end, so
            // a cut end that is already set is kept. For example, 0 and 30000 give 30000.
            if (outer.musicEndMs <= 0 && endTime > 0) {
                outer.musicEndMs = endTime;
            }
        }

        @Override
        public void onTimeUpdate(int timeMs) {
            outer.runOnUiThread(new TimeUpdateRunnable(this, timeMs));
        }

        @Override
        public void onPlayFinish() {
            // Both tasks are posted in order: the controls are enabled first, then the progress is
            // reset.
            outer.uiHandler.post(new EnableViewRunnable(this));
            outer.uiHandler.post(new SlideShowResetProgress(outer));
        }

        @Override
        public void onCurPlayUpdate(int index) {
            // One post for each list view, so both of them mark the photo at that index.
            outer.uiHandler.post(new ListSelectRunnable(this, index));
            outer.uiHandler.post(new ImageListSelectRunnable(this, index));
        }
    }

    /**
     * A tap on the preview plays or pauses, or closes the photo edit panel.
     */
    class PreviewClickListener implements View.OnClickListener {
        final SlideShowActivity outer;

        PreviewClickListener(SlideShowActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            // Posted, so the toggle runs after the current touch has been dispatched.
            outer.uiHandler.post(new PreviewDelayRunnable(this));
        }
    }

    /**
     * Dragging the timeline pauses and seeks.
     */
    class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        final SlideShowActivity outer;

        ProgressSeekListener(SlideShowActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek, since progress set by positionPreview reports fromUser as
            // false.
            if (fromUser) {
                outer.uiHandler.post(new SeekRunnable(this, progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            outer.uiHandler.post(new ResumeViewRunnable(this));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            outer.uiHandler.post(new ShowViewRunnable3(this));
        }
    }

    /**
     * Touching a sticker on the preview pauses it so the sticker can be moved.
     */
    class SlideStickerListener implements StickerListener {
        final SlideShowActivity outer;

        SlideStickerListener(SlideShowActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onDoubleTap() {
        }

        @Override
        public void onEmptyTouch() {
        }

        @Override
        public void onScrollStarted() {
        }

        @Override
        public void onStickerSelected(Sticker sticker) {
        }

        @Override
        public void onStickerTouch(Sticker sticker) {
            // Pauses only while playing, then posts the view update.
            if (outer.slideView != null && outer.slideView.isPlaying()) {
                outer.slideView.pause();
                outer.uiHandler.post(new ShowViewRunnable2(this));
            }
        }

        @Override
        public void onPanelTouched() {
            // Any touch on a sticker panel counts as an edit and clears the saved flag.
            outer.hasSavedVideo = false;
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final SlideShowActivity activity;

        BackClickListener(SlideShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Uses the same path as the system back key, so open panels close first.
            activity.onBackPressed();
        }
    }

    /**
     * Export: sticker frames are saved first (message 290) when there are stickers.
     */
    static class ExportClickListener implements View.OnClickListener {
        final SlideShowActivity activity;

        ExportClickListener(SlideShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Export does nothing when there are no photos.
            if (activity.slideImages.isEmpty()) {
                return;
            }
            activity.pausePreview();
            // The choice depends on the stickers shown on the preview, not on the entries in
            // stickerManager.
            if (activity.slideView.getStickerCount() > 0) {
                activity.uiHandler.sendEmptyMessage(290);
            } else {
                activity.uiHandler.sendEmptyMessage(291);
            }
        }
    }

    static class MusicClickListener implements View.OnClickListener {
        final SlideShowActivity activity;

        MusicClickListener(SlideShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Works as a toggle through showMusicList.
            activity.showMusicList();
        }
    }
}
