/*
 * Runs the editing screen. The photos and clips left in MediaStorage become InputRes entries of
 * one SlideManager, which the preview, the thumbnail list and every editing panel share and change
 * in place. After a change, applyInputOperator or refreshProgress hands the timeline back and
 * re-reads its length, while savedPlayMs carries the play position across pauses, panels and trips
 * to other screens. Bottom-row buttons put one panel at a time into the bottom frame through
 * setBottomView; clip edit, filter, transition and cut panels are full-screen views slid in from
 * the right and held in their own fields while open. Other screens report back to onActivityResult
 * by request code, and Back closes the innermost open panel before leaving, asking first when
 * projectSaved is false.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.MusicEditView;
import beauty.musicvideo.videoeditor.powermusic.view.MusicFragment;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.ixvoro.cache.BitmapCache;
import org.ixvoro.cache.ToastCompat;
import org.ixvoro.filter.blend.JsonLoader;
import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.slideshow.activity.GifLibraryActivity;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.edit.view.TimeSeekBar;
import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.homeflow.theme.ThemeApplier;
import org.ixvoro.slideshow.homeflow.theme.ThemeRepository;
import org.ixvoro.slideshow.homeflow.theme.ui.ThemeMaterialLib;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoGif;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.sticker.GifSticker;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.SizeSelectDialog;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.panel.data.ImageSlotItem;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.edit.view.ImageListView;
import org.ixvoro.videoeditor.edit.view.MainEditBarView;
import org.ixvoro.videoeditor.edit.view.edit.BaseCutView;
import org.ixvoro.videoeditor.edit.view.edit.BaseEditView;
import org.ixvoro.videoeditor.edit.view.effect.FitBackgroundLayout;
import org.ixvoro.videoeditor.edit.view.filter.FilterPanelView;
import org.ixvoro.videoeditor.edit.view.trans.TransEditView;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.ixvoro.videoeditor.theme.json.VIThemeJson;
import org.ixvoro.videoeditor.theme.view.ThemeItem;
import org.ixvoro.videoeditor.theme.view.VideoThemeView;
import org.ixvoro.videoeditor.theme.view.VideoTitleEditView;
import org.ixvoro.videoeditor.widget.VideoImageShowView;
import org.ixvoro.videoeffect.widget.BlurColorBar;
import org.ixvoro.videoeffect.widget.SpecialEffectEditBar;
import org.ixvoro.videoeffect.widget.StickerEditBar;
import org.ixvoro.videoeffect.widget.VideoEffectView;
import org.ixvoro.videotheme.loader.ThemeLoader;

/**
 * The video editor and slideshow maker: the picked photos and clips play as one timeline in the
 * preview; the bottom bar opens the panels for themes, music, text, stickers, GIFs, effects,
 * background fit, clip editing (trim, speed, rotate, flip, zoom, reverse), filters and
 * transitions; the save button exports through the size dialog to the share screen.
 * menu_mode 1 is the slideshow maker and 2 the video editor; bottom_type opens a panel at start.
 */
public class VideoEditorActivity extends BaseLoadingActivity
        implements VideoImageShowView.VideoViewListener, ImageListView.ImageListListener {

    /**
     * The panels of the bottom area. Home passes the ordinal as "bottom_type".
     */
    public enum BottomType {
        /**
         * The order is part of the contract: Home sends the ordinal, and onCreate scrolls the
         * bottom row to ordinal + 1.
         */
        Theme, Audio, Text, Sticker, Gif, Effect, Effect_Edit, Filter, Cut, Time, FitBg, Background,
        MainEditBtn, PIP
    }

    // Longest side of the preview frame in pixels of the output.
    static final String TAG = "VideoEditor";

    /**
     * Created in onCreate on the main thread, so posted runnables run on the UI thread; onDestroy
     * clears everything still queued on it.
     */
    Handler uiHandler;
    /**
     * Kept in a field so pauseVideo can cancel the delayed first start if a panel pauses before it
     * runs.
     */
    private Runnable startPlayback;
    int menuMode = 2;
    /**
     * -1 means no panel was asked for; values outside the enum are ignored in onCreate.
     */
    private int startBottomType = -1;

    // --------------------------------------------------------------- views
    FrameLayout rootLayout;
    View bottomLayout;
    int bottomBarHeight;
    int pageWidth;
    HorizontalScrollView mScrollView;
    VideoImageShowView videoShowView;
    ImageView playIcon;
    SeekBar progressBar;
    TextView currentTimeText;
    TextView totalTimeText;
    ImageListView imageListView;
    View watermarkLayout;
    View watermarkCloseView;
    boolean watermarkEnabled = true;
    private FrameLayout bottomPanel;

    // --------------------------------------------------------------- timeline
    SlideManager inputOperator;
    TransManager transManager;
    /**
     * The position to resume from, in ms; refreshProgress clamps it to the timeline length.
     */
    int savedPlayMs = 0;
    /**
     * While set, player progress does not move the seek bar, so a position the user is dragging to
     * is not overwritten.
     */
    boolean seeking = false;
    boolean pausedForReverse = false;

    // --------------------------------------------------------------- state of the panels
    boolean projectSaved = true;
    boolean busy = false;
    boolean editPanelOpened = false;
    boolean panelShowing = false;
    boolean cutPending = false;
    boolean musicPanelShown = false;
    boolean adShown = false;
    boolean adClosed = false;
    View lastClickedView;
    View selectedView;
    View clickedView;
    View lastGifView;
    /**
     * Null when no bottom panel is open; onBackPressed uses it to decide whether Back only closes
     * a panel.
     */
    private BottomType currentBottom = null;
    private View currentBottomView = null;

    BaseEditView editView;
    BaseCutView cutView;
    FilterPanelView filterView;
    TransEditView transView;
    VideoThemeView themeView;
    VideoTitleEditView titleEditView;
    VideoTitleEditView.TitleThumbState titleThumbState;
    private ThemeViewListener themeListener;
    ThemeLoader currentTheme;
    /**
     * Limits the theme list reset after a failed theme load to one post until some theme loads
     * again.
     */
    private boolean themeResetPosted = false;

    // --------------------------------------------------------------- stickers and text
    StickerStore stickerManager;
    /**
     * 1 stickers, 2 texts, 3 GIFs; showBottomPanel sets it and onAddClick2 uses it to pick what to
     * add.
     */
    int stickerMode = 1;
    StickerPanelView stickerView;
    StickerEditBar stickerPanel;
    InstaTextView3 textView;

    // --------------------------------------------------------------- effects
    SpecialEffectList specialEffectList;
    VideoEffectView specialEffectView;
    SpecialEffectEditBar effectTrackView;
    DownloadDialog effectManagerRes;
    SpecialEffectAdapter filterEffectManager;
    SpecialEffectRes selectedEffectRes;
    int selectedEffectIndex = -1;

    // --------------------------------------------------------------- music
    MusicFragment musicFragment;
    MusicEditView musicPanel;
    MusicRes selectedMusic;
    String musicTitle;
    String musicPath;
    /**
     * Range of the music in ms; an end of 0 means "up to the track's end" in setupAudioPanel and
     * is replaced by the duration when music comes back from the music screen.
     */
    int musicStartTime = 0;
    int musicEndTime = 0;

    // --------------------------------------------------------------- export
    VideoConvertParam convertParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        uiHandler = new Handler();
        Intent intent = getIntent();
        // Without an extra the screen behaves as the video editor.
        menuMode = intent.getIntExtra("menu_mode", 2);
        startBottomType = intent.getIntExtra("bottom_type", -1);
        pageWidth = ScreenUtils.getScreenWidth(this);
        bottomBarHeight = ScreenUtils.dpToPx(this, 60);
        initViews();
        initTimeline(MediaStorage.mediaItems);
        effectManagerRes = new DownloadDialog(this);
        // Only an ordinal inside the enum opens a panel.
        if (startBottomType >= 0 && startBottomType < BottomType.values().length) {
            final BottomType type = BottomType.values()[startBottomType];
            // The bottom row is scrolled once it has been laid out, since before layout it has no
            // width to scroll by.
            mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ScrollToPositionListener(this, startBottomType + 1));
            // Posted so the panel opens after onCreate has finished and the views are attached.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    openStartPanel(type);
                }
            });
        } else if (menuMode == 1) {
            uiHandler.post(new ThemeModeRunnable(this));
        }
        // The preview starts once the first frames are loaded, unless a panel paused it before.
        startPlayback = new ResetPlaybackRunnable(this);
        // The first play waits 300 ms; pauseVideo removes this runnable, so a panel that pauses
        // earlier keeps the preview still.
        uiHandler.postDelayed(startPlayback, 300);
    }

    /**
     * The panel Home asked for: stickers open their picker (on the group a banner named), a GIF
     * picked before the editor is added at once.
     */
    private void openStartPanel(BottomType type) {
        Intent intent = getIntent();
        if (type == BottomType.Sticker) {
            // Stickers open in two steps: the timing bar of the sticker kind, then the picker over
            // it.
            showBottomPanel(1);
            showStickerView();
            String group = intent.getStringExtra("group_name");
            // The group is only selected when Home named one.
            if (!TextUtils.isEmpty(group)) {
                stickerView.selectGroup(group);
            }
        } else if (type == BottomType.Gif && intent.getStringExtra("filePath") != null) {
            onGifPicked(intent);
        } else {
            showBottomPanelType(type);
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.editor_root);
        bottomLayout = findViewById(R.id.editor_bottom_layout);
        bottomPanel = findViewById(R.id.time_edit_layout);
        mScrollView = findViewById(R.id.editor_bottom_scroll);
        videoShowView = findViewById(R.id.editor_video_show);
        playIcon = findViewById(R.id.editor_play_icon);
        progressBar = findViewById(R.id.editor_seek_bar);
        currentTimeText = findViewById(R.id.editor_current_time);
        totalTimeText = findViewById(R.id.editor_total_time);
        imageListView = findViewById(R.id.editor_image_list);
        watermarkLayout = findViewById(R.id.editor_watermark);
        watermarkCloseView = findViewById(R.id.editor_watermark_close);
        textView = findViewById(R.id.editor_text_view);

        videoShowView.setOnVideoViewListener(this);
        // The preview is sized against the screen width read in onCreate.
        videoShowView.setContainerWidthAndHeight(pageWidth);
        videoShowView.setOnClickListener(new ToggleBarClickListener(this));
        stickerManager = new StickerStore();
        // The preview and this activity share one StickerStore, so stickers drawn on the preview
        // and their timing entries stay in step.
        videoShowView.setStickerManager(stickerManager);
        // The text layer may be missing from the layout, so every use of textView checks for null.
        if (textView != null) {
            textView.getShowTextView().setStickerCanvasView(videoShowView.getSfcView_faces());
            textView.setFinishAddTextCall(new TextAddCallback());
            textView.setFinishEditTextCall(new TextEditDoneCallback());
        }
        progressBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        playIcon.setOnClickListener(new PlayClickListener());
        watermarkCloseView.setOnClickListener(new HideViewClickListener(this));
        findViewById(R.id.editor_back).setOnClickListener(new BackClickListener());
        findViewById(R.id.editor_save).setOnClickListener(new SaveClickListener());

        findViewById(R.id.editor_btn_theme).setOnClickListener(new EditButtonListener(this));
        findViewById(R.id.editor_btn_edit).setOnClickListener(new EditClickListener(this));
        findViewById(R.id.editor_btn_music).setOnClickListener(new ViewClickListener(this));
        findViewById(R.id.editor_btn_text).setOnClickListener(new TextButtonListener(this));
        findViewById(R.id.editor_btn_sticker).setOnClickListener(new StickerButtonListener(this));
        findViewById(R.id.editor_btn_gif).setOnClickListener(new GifModeClickListener(this));
        findViewById(R.id.editor_btn_effect).setOnClickListener(new VideoEditorEffectClickListener(this));
        // The cut button gets a different listener in the slideshow maker than in the video
        // editor.
        findViewById(R.id.editor_btn_cut).setOnClickListener(
                menuMode == 1 ? new CutButtonListener(this) : new CutClickListener(this));
        findViewById(R.id.editor_btn_time).setOnClickListener(new TimeModeClickListener(this));
        findViewById(R.id.editor_btn_frame).setOnClickListener(new FrameClickListener(this));
        findViewById(R.id.editor_btn_background).setOnClickListener(new BackgroundClickListener(this));
        bottomPanel.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * Turns the picked photos and clips into the inputs of the timeline.
     */
    private void initTimeline(List<MediaItemRes> items) {
        List<InputRes> inputs = new ArrayList<InputRes>();
        if (items != null) {
            for (MediaItemRes item : items) {
                InputRes res = createInput(item);
                // createInput returns null for items without a display name, and those are left
                // out.
                if (res != null) {
                    inputs.add(res);
                }
            }
        }
        inputOperator = new SlideManager(inputs);
        // Fetched through getInstance with the application context, not this activity.
        transManager = TransManager.getInstance(getApplicationContext());
        videoShowView.setInputOperator(inputOperator);
        imageListView.setInputOperator(inputOperator);
        imageListView.setImageListViewListener(this);
        imageListView.updateCountText();
        // Sets the seek bar's maximum and the time texts for the new timeline.
        refreshProgress();
    }

    /**
     * A clip becomes a type 0 input running from its trim start to its trim end; anything else a
     * still input of the default duration.
     */
    InputRes createInput(MediaItemRes item) {
        if (item == null || TextUtils.isEmpty(item.getDisplayName())) {
            return null;
        }
        InputRes res = new InputRes();
        // Each call gets a new id even for the same file, since nanoTime differs between calls.
        res.resId = "ve" + System.nanoTime() + "_" + Math.abs(item.getDisplayName().hashCode());
        if (item instanceof VideoMediaItem) {
            VideoMediaItem video = (VideoMediaItem) item;
            // Type 0 inputs are clips. Example: a 10000 ms clip trimmed to 2000..6000 runs from
            // startTime2 2000 to endTime 6000; untrimmed it runs 0..10000.
            res.type = 0;
            res.fileName = video.getDisplayName();
            res.mediaItem2 = video;
            res.offset = video.getDuration();
            res.startTime2 = 0;
            res.endTime = video.getDuration();
            if (video.isTrimmed()) {
                res.startTime2 = video.getTrimStart();
                res.endTime = video.getTrimEnd();
            }
        } else {
            res.type = 1;
            // The input keeps its own media item whose path is the picture file (a picked
            // item's path is its album).
            ImageMediaItem image = new ImageMediaItem();
            image.setMediaId(item.getMediaId());
            image.setDisplayName(item.getDisplayName());
            // The picture's path is taken from the display name, which for picked items holds the
            // file path.
            image.setPath(item.getDisplayName());
            res.mediaItem = image;
        }
        // Must follow the field assignments, since the length is derived from them.
        res.computeLength();
        return res;
    }

    // =============================================================== timeline and player

    /**
     * Shows the timeline's length and moves the bar to the saved play position.
     */
    void refreshProgress() {
        if (inputOperator == null) {
            return;
        }
        // Every caller of this method re-reads the length, so any change to inputs, durations or
        // transitions shows in the bar.
        int total = inputOperator.computeTotalDuration();
        progressBar.setMax(total);
        // Example: a saved 12000 ms with a new total of 9000 ms moves to 9000, so the bar never
        // points past the end.
        if (savedPlayMs > total) {
            savedPlayMs = total;
        }
        progressBar.setProgress(savedPlayMs);
        totalTimeText.setText(formatTime(total));
        currentTimeText.setText(formatTime(savedPlayMs));
        if (imageListView != null) {
            imageListView.updateCountText();
        }
    }

    /**
     * Recomputes the length and, when asked, restarts the preview at the saved position.
     */
    void refreshTime(boolean play) {
        refreshProgress();
        if (play && videoShowView != null) {
            // The seek comes first so play resumes at the saved position rather than where the
            // player stopped.
            videoShowView.seekTo(savedPlayMs);
            videoShowView.play();
        }
    }

    void saveCurrentPlayPosition() {
        if (videoShowView != null) {
            savedPlayMs = videoShowView.getCurPlayMs();
        }
    }

    void pauseVideo() {
        if (startPlayback != null) {
            // Cancels the pending first play so a pause before it runs is not undone.
            uiHandler.removeCallbacks(startPlayback);
        }
        if (videoShowView != null) {
            videoShowView.pause();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the (changed) timeline to the player again.
     */
    void applyInputOperator() {
        if (videoShowView != null && inputOperator != null) {
            // Hands over the same SlideManager object again so the player rebuilds from its
            // changed contents.
            videoShowView.setInputOperator(inputOperator);
            refreshProgress();
        }
    }

    static String formatTime(int ms) {
        // Minutes are not wrapped into hours: 125000 ms gives "02:05" and 3600000 ms gives
        // "60:00".
        return String.format("%02d:%02d", ms / 1000 / 60, ms / 1000 % 60);
    }

    /**
     * Sets the duration in seconds of the still inputs of the list; clips keep their trim.
     */
    void applyDurationToItems(List<InputRes> list, float seconds) {
        if (list == null || list.isEmpty() || inputOperator == null) {
            return;
        }
        // Paused before the lengths change so the player does not run on old durations.
        pauseVideo();
        projectSaved = false;
        // Example: 2.5 s becomes 2500 ms; the fraction of a millisecond is dropped.
        int ms = (int) (seconds * 1000.0f);
        for (InputRes res : list) {
            // Clips keep the length set by their trim; only still inputs change.
            if (res != null && res.type != 0) {
                res.durationMs = ms;
                res.computeLength();
            }
        }
        inputOperator.computeTotalDuration();
        refreshProgress();
        if (imageListView != null) {
            imageListView.refreshAdapter();
        }
        if (videoShowView != null) {
            // Seeking to the current position redraws the preview for the new lengths.
            videoShowView.seekTo(videoShowView.getCurPlayMs());
        }
    }

    /**
     * Gives every input but the last a random transition (never the first entry of the catalogue,
     * the random one itself).
     */
    void applyRandomTransitions() {
        if (inputOperator == null) {
            return;
        }
        if (transManager == null) {
            transManager = TransManager.getInstance(getApplicationContext());
        }
        int count = transManager.getCount();
        // Below 3 entries no transition is left beyond index 2; it also keeps count - 2 above
        // zero, which nextInt requires.
        if (count < 3) {
            return;
        }
        Random random = new Random(System.currentTimeMillis());
        List<InputRes> list = inputOperator.getResList();
        // The last input has nothing after it to blend into, so it keeps its transition. Example:
        // with 10 catalogue entries each pick lies in 2..9.
        for (int i = 0; i < list.size() - 1; i++) {
            // Index 1 is the "none" entry, so the pick starts at 2.
            TransRes trans = transManager.getByIndex(2 + random.nextInt(count - 2));
            if (trans != null) {
                // Each input gets its own copy so a later edit to one does not change the others.
                list.get(i).setTransition(trans.copy());
            }
        }
        inputOperator.computeTotalDuration();
        refreshProgress();
    }

    // =============================================================== VideoViewListener

    @Override
    public void onProgress(int curMillseconds) {
        if (seeking) {
            return;
        }
        progressBar.setProgress(curMillseconds);
        // The time text is posted rather than set here.
        uiHandler.post(new UpdateTimeTextRunnable(this, curMillseconds));
    }

    @Override
    public void onStatusChanged(int what) {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        playIcon.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
        if (!isPlaying) {
            // Whenever playback stops, the position is kept so the next refresh resumes there.
            saveCurrentPlayPosition();
        }
    }

    @Override
    public void onAudioRefreshView(int startMs, int durationMs, int percent, int max, String path, float id, float id2) {
    }

    // =============================================================== ImageListListener

    @Override
    public void onItemSelected(int position) {
        if (inputOperator == null || videoShowView == null) {
            return;
        }
        InputRes res = inputOperator.getResAtIndex(position);
        if (res != null) {
            pauseVideo();
            // Jumps to the moment the tapped input begins in the whole timeline, moving the bar
            // and time text with it.
            savedPlayMs = inputOperator.getStartOffset(res);
            videoShowView.seekTo(savedPlayMs);
            progressBar.setProgress(savedPlayMs);
            currentTimeText.setText(formatTime(savedPlayMs));
        }
    }

    @Override
    public void onItemDelete(int position) {
        if (inputOperator == null) {
            return;
        }
        // The last input stays, so the timeline never becomes empty.
        if (inputOperator.getResCount() <= 1) {
            // A delete on the only input is refused with a message.
            ToastCompat.showText(this, getString(R.string.editor_keep_one), Toast.LENGTH_SHORT);
            return;
        }
        InputRes res = inputOperator.getResAtIndex(position);
        if (res != null) {
            pauseVideo();
            projectSaved = false;
            // The play position goes back to the start because later inputs shift after a removal.
            savedPlayMs = 0;
            inputOperator.removeResWithCallback(res, new ImageDeleteListener(this));
            // The remove is run before the player gets the timeline again in applyInputOperator.
            inputOperator.runPendingTasks();
            applyInputOperator();
        }
    }

    @Override
    public void onDragTouchDown() {
        pauseVideo();
    }

    @Override
    public void onButtonClick() {
        // The list's add button does what the add button of the edit bar does.
        new EditBarClickListener(this).onEditBtnSelected(MainEditBarView.EditBtnType.AddRes);
    }

    @Override
    public void onItemMoved() {
        projectSaved = false;
        if (inputOperator != null) {
            // The reordered list is run before the next player tick is posted.
            inputOperator.runPendingTasks();
        }
        uiHandler.post(new PlayerTickRunnable(this));
    }

    // =============================================================== bottom panels

    /**
     * Hides the row of bottom buttons while a panel edits.
     */
    void hideBottomButtons() {
        if (mScrollView != null) {
            mScrollView.setVisibility(View.GONE);
        }
    }

    private void showBottomButtons() {
        if (mScrollView != null) {
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a panel in editing mode: the bottom buttons give way to it.
     */
    void onSetBottom(BottomType type) {
        hideBottomButtons();
        showBottomPanelType(type);
    }

    /**
     * Puts the panel of the given type into the bottom area, replacing the one shown.
     */
    void showBottomPanelType(BottomType type) {
        if (type == null) {
            return;
        }
        // Cut and Filter are full-screen panels, and Sticker, Text and Gif use the shared timing
        // bar; these return here without touching currentBottom through the second switch.
        switch (type) {
            case Cut:
                setupCutView();
                return;
            case Filter:
                editPanelOpened = true;
                setupFilterView();
                return;
            case Sticker:
                showBottomPanel(1);
                return;
            case Text:
                showBottomPanel(2);
                return;
            case Gif:
                showBottomPanel(3);
                return;
            default:
                break;
        }
        View panel = null;
        switch (type) {
            case Theme:
                panel = getThemeView();
                break;
            case Audio:
                // The music panel is a fragment in its own container, so panel stays null and
                // setBottomView hides the bottom frame.
                showMusicPanel();
                break;
            case Effect:
                VideoEffectView effectView = new VideoEffectView(this);
                effectView.setSpecialEffectViewListener(new EffectSelectListener(this));
                specialEffectView = effectView;
                panel = effectView;
                break;
            case Effect_Edit:
                SpecialEffectEditBar bar = new SpecialEffectEditBar(this);
                if (specialEffectList == null) {
                    specialEffectList = new SpecialEffectList();
                }
                // A new effect track is built each time, set to the preview's current total
                // length.
                bar.setVideoDuration(videoShowView.getTotalTimeMs());
                bar.setSpecialEffectManager(specialEffectList);
                bar.setSpecialEffectEditBarListener(new EffectListener(this));
                effectTrackView = bar;
                panel = bar;
                break;
            case FitBg:
                FitBackgroundLayout fit = new FitBackgroundLayout(this);
                fit.setFitState(videoShowView.getFitState());
                fit.setOnFitBgBarListener(new FitStateListener(this));
                panel = fit;
                break;
            case Background:
                BlurColorBar blurBar = new BlurColorBar(this);
                blurBar.setBlurSize(videoShowView.getBlurSize());
                blurBar.setOnVideoBgListener(new BlurListener(this));
                panel = blurBar;
                break;
            case Time:
                TimeSeekBar timeBar = new TimeSeekBar(this);
                InputRes first = inputOperator != null ? inputOperator.getResAtIndex(0) : null;
                if (first != null) {
                    // The bar starts at the first input's duration, taken as the current value for
                    // all.
                    timeBar.setCurSelectTime(first.durationMs);
                }
                timeBar.setOnTimeSeekBarChangeListener(new TimeSeekListener(this));
                panel = timeBar;
                break;
            case MainEditBtn:
                MainEditBarView editBar = new MainEditBarView(this);
                editBar.setMainEditBarListener(new EditBarClickListener(this));
                editBar.setAddResVisible(true);
                panel = editBar;
                break;
            default:
                break;
        }
        // Reached for the types of the second switch, including those that leave panel null.
        currentBottom = type;
        setBottomView(panel);
    }

    private void setBottomView(View panel) {
        // Only one panel lives in the bottom frame; showing the same panel again does not remove
        // and re-add it.
        if (currentBottomView != null && currentBottomView != panel) {
            bottomPanel.removeView(currentBottomView);
        }
        currentBottomView = panel;
        // Adding a view that already has a parent throws, so a panel still attached is not added
        // again.
        if (panel != null && panel.getParent() == null) {
            bottomPanel.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // With no panel the frame is gone entirely.
        bottomPanel.setVisibility(panel != null ? View.VISIBLE : View.GONE);
    }

    /**
     * The timing bar of the stickers of one kind: 1 stickers, 2 texts, 3 GIFs.
     */
    void showBottomPanel(int mode) {
        stickerMode = mode;
        // Maps the mode back to a BottomType so Back sees an open panel: 2 Text, 3 Gif, anything
        // else Sticker.
        currentBottom = mode == 2 ? BottomType.Text : mode == 3 ? BottomType.Gif : BottomType.Sticker;
        // One timing bar is reused for all three kinds; it is given the store and the kind each
        // time.
        if (stickerPanel == null) {
            stickerPanel = new StickerEditBar(this);
            stickerPanel.setControlListener(new StickerEditListener(this));
        }
        // The length is set again on every open because edits since the last open may have changed
        // it.
        stickerPanel.setVideoDuration(videoShowView.getTotalTimeMs());
        stickerPanel.setSticker(stickerManager, mode);
        setBottomView(stickerPanel);
    }

    /**
     * The second tap on a sticker, text or GIF button adds one of that kind.
     */
    void onAddClick2() {
        if (stickerMode == 1) {
            showStickerView();
        } else if (stickerMode == 3) {
            openGifLibrary();
        } else {
            // Shows the text layer and its timing bar before the new text is started.
            refreshTextSticker();
            if (textView != null) {
                textView.addText();
            }
        }
    }

    /**
     * Text mode: the text layer is shown over the preview with the texts' timing bar.
     */
    void refreshTextSticker() {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        showBottomPanel(2);
    }

    void showStickerView() {
        pauseVideo();
        if (stickerView == null) {
            stickerView = new StickerPanelView(this);
            stickerView.setOnStickerItemClickListener(new StickerMenuListener(this));
        }
        panelShowing = true;
        // The sticker picker is added to the bottom frame directly, not through setBottomView, so
        // only closeBottomPanel removes it.
        if (stickerView.getParent() == null) {
            bottomPanel.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        bottomPanel.setVisibility(View.VISIBLE);
    }

    void openGifLibrary() {
        // Counts only type 3 entries in the store.
        int used = stickerManager.getCountByType(3);
        // GIF stickers are capped at 20.
        if (used >= 20) {
            ToastCompat.showText(this, getString(R.string.editor_max_gif), Toast.LENGTH_SHORT);
            return;
        }
        Set<String> paths = new HashSet<String>();
        // The paths of the GIFs already used go to the library as "used"; the set drops repeats of
        // the same file.
        for (int i = 0; i < used; i++) {
            StickerItem2 item = stickerManager.getStickerByType(i, 3);
            if (item != null && item.textRes instanceof GifSticker) {
                paths.add(((GifSticker) item.textRes).getSourcePath());
            }
        }
        Intent intent = new Intent(this, GifLibraryActivity.class);
        intent.putExtra("used", paths.toArray(new String[paths.size()]));
        // The pick comes back to onActivityResult under request code 3 and goes to onGifPicked.
        startActivityForResult(intent, 3);
    }

    private void showMusicPanel() {
        musicPanelShown = true;
        if (musicFragment == null) {
            // Built once, starting from whatever track is selected at that moment.
            musicFragment = MusicFragment.newInstance(selectedMusic);
            musicFragment.setMusicSelectListener(new MusicSelectListener(this));
        }
        if (!musicFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.music_fragment_container, musicFragment);
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
        findViewById(R.id.music_fragment_container).setVisibility(View.VISIBLE);
        animateBottomLayout(new BottomBarAnimListener(this));
    }

    private void animateBottomLayout(android.animation.Animator.AnimatorListener listener) {
        // The animated values are not read; the animator only times the listener's callbacks over
        // 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.addListener(listener);
        animator.setDuration(200);
        animator.start();
    }

    private void hideMusicPanel() {
        musicPanelShown = false;
        if (musicFragment != null && musicFragment.isAdded()) {
            // Removes the fragment only while it is added.
            getSupportFragmentManager().beginTransaction().remove(musicFragment).commitAllowingStateLoss();
        }
        findViewById(R.id.music_fragment_container).setVisibility(View.GONE);
        animateBottomLayout(new ToolbarAnimationListener(this, true));
    }

    /**
     * The volume and range panel of the chosen track.
     */
    void setupAudioPanel(MusicRes music) {
        if (music == null) {
            return;
        }
        if (musicPanel == null) {
            musicPanel = new MusicEditView(this);
        }
        musicPanel.setVideoDuration(music.getMusicDuration());
        // Example: with a 180000 ms track and musicEndTime 0, the range is musicStartTime..180000.
        musicPanel.setRange(musicStartTime, musicEndTime > 0 ? musicEndTime : music.getMusicDuration());
        // One slider for both volumes, 50 = both full (below: the video is turned down, above: the music).
        float videoVolume = videoShowView.getVideoVolume();
        // Example: video volume 1.0 and music volume 0.6 give 100 - 30 = 70; video volume 0.4
        // gives 20.
        musicPanel.setVolume(videoVolume >= 1.0f ? 100 - (int) (videoShowView.getAudioVolume() * 100 / 2f)
                : (int) (videoVolume * 100 / 2f));
        musicPanel.setOnCutClickListener(new MusicVolumeListener(this));
        FrameLayout container = findViewById(R.id.music_panel_container);
        // The panel is reused, so it is only added when the container does not hold it yet.
        if (container.indexOfChild(musicPanel) < 0) {
            container.addView(musicPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Closes the bottom panel and brings the bottom buttons back.
     */
    private void closeBottomPanel() {
        if (stickerView != null) {
            // The picker is released and dropped, so the next open builds a new one.
            stickerView.releaseAdapters();
            bottomPanel.removeView(stickerView);
            stickerView = null;
        }
        if (musicPanelShown) {
            hideMusicPanel();
        }
        // Clears the bottom frame before the markers are reset, so Back after this reaches the
        // leave check.
        setBottomView(null);
        currentBottom = null;
        panelShowing = false;
        lastClickedView = null;
        selectedView = null;
        lastGifView = null;
        showBottomButtons();
    }

    // =============================================================== full-screen panels

    private FrameLayout.LayoutParams slideParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen panels start one page width to the right, just off screen.
        lp.leftMargin = pageWidth;
        return lp;
    }

    private void slideIn(ValueAnimator.AnimatorUpdateListener listener) {
        // Counts from pageWidth down to 0 in 300 ms; the given listener receives each value and
        // moves the panel with it.
        ValueAnimator animator = ValueAnimator.ofInt(pageWidth, 0);
        animator.addUpdateListener(listener);
        animator.setDuration(300);
        animator.start();
    }

    private void slideOut(ValueAnimator.AnimatorUpdateListener listener) {
        // Counts back from 0 to pageWidth; the given listener moves the panel off and finishes the
        // close.
        ValueAnimator animator = ValueAnimator.ofInt(0, pageWidth);
        animator.addUpdateListener(listener);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * The clip editor: trim, duration, rotate and flip, zoom, fit, reverse, copy and delete.
     */
    void setupEditView() {
        // Only one clip editor at a time, and none without a timeline.
        if (editView != null || inputOperator == null) {
            return;
        }
        pauseVideo();
        // The position is saved after the pause so closing the editor can resume from it.
        saveCurrentPlayPosition();
        busy = true;
        editView = new BaseEditView(this);
        editView.setInputOperator(inputOperator);
        editView.setImageListViewListener(this);
        editView.setBaseEditViewChangedListener(new VideoEditorEditViewListener(this));
        rootLayout.addView(editView, slideParams());
        slideIn(new ViewLeftMarginListener(this));
    }

    void closeEditView() {
        editPanelOpened = false;
        if (editView != null) {
            // The slide-out listener finishes the close; while editView stays set, onBackPressed
            // keeps routing here.
            slideOut(new SlideOutAnimListener(this, pageWidth));
        }
        refreshProgress();
    }

    void setupFilterView() {
        if (filterView != null || inputOperator == null) {
            return;
        }
        pauseVideo();
        busy = true;
        Bitmap icon = null;
        // The filter panel's preview picture is the input at the current play position; with none
        // it gets a null picture.
        InputRes current = inputOperator.getResAtTime(videoShowView.getCurPlayMs());
        if (current != null) {
            icon = inputOperator.getBitmap(current);
        }
        filterView = new FilterPanelView(this, 0, icon);
        filterView.setSrcOperator(inputOperator);
        filterView.setImageListViewListener(this);
        filterView.setOnBaseFilterViewListener(new VideoEditorEditCallback(this));
        rootLayout.addView(filterView, slideParams());
        slideIn(new AltViewLeftMarginListener(this));
    }

    void closeFilterView() {
        editPanelOpened = false;
        if (filterView != null) {
            slideOut(new SlideOutRemoveListener(this, pageWidth));
        }
    }

    void setupTransView() {
        if (transView != null || inputOperator == null) {
            return;
        }
        pauseVideo();
        panelShowing = true;
        transView = new TransEditView(this, 0);
        transView.setSrcOperator(inputOperator);
        transView.setTransManager(transManager);
        transView.setImageListViewListener(this);
        transView.setImageListViewRandomListener(new TransEditCallback(this));
        rootLayout.addView(transView, slideParams());
        slideIn(new TransViewAnimListener(this));
    }

    void hideTransView() {
        editPanelOpened = false;
        if (transView != null) {
            slideOut(new TransViewSlideOutListener(this, pageWidth));
        }
        refreshProgress();
    }

    void setupCutView() {
        if (cutView != null || inputOperator == null) {
            return;
        }
        pauseVideo();
        // Marks a cut as started; opening the Cut type again while cutView is set does nothing.
        cutPending = true;
        cutView = new BaseCutView(this);
        cutView.setInputOperator(inputOperator);
        cutView.setImageListViewListener(this);
        cutView.setBaseEditViewChangedListener(new CutViewListener(this));
        rootLayout.addView(cutView, slideParams());
        slideIn(new LayoutMarginUpdater(this));
    }

    void hideCutView() {
        if (cutView != null) {
            slideOut(new SlideOutAnimationListener(this, pageWidth));
        }
        refreshProgress();
    }

    // =============================================================== themes and titles

    private VideoThemeView getThemeView() {
        if (themeView == null) {
            themeView = new VideoThemeView(this);
            themeListener = new ThemeViewListener();
            themeView.setThemeViewListener(themeListener);
        }
        return themeView;
    }

    /**
     * Applies a theme of the list: its JSON is read from the theme folder (assets for built-in
     * themes), then the timeline takes its transitions, effects and music. "None" (no folder)
     * takes the theme off.
     */
    void applyThemeItem(ThemeItem item) {
        if (item == null || inputOperator == null) {
            return;
        }
        pauseVideo();
        projectSaved = false;
        // An item without a folder is the "none" entry: the theme is taken off and play restarts
        // at the saved position.
        if (TextUtils.isEmpty(item.assetPath)) {
            currentTheme = null;
            inputOperator.setTheme(null);
            refreshTime(true);
            return;
        }
        // sourceType 0 means built-in, read from assets; any other value is read from the file
        // system.
        boolean assets = item.sourceType == 0;
        VIThemeJson json = JsonLoader.loadJson(this, item.assetPath + File.separator + "config.json", assets,
                VIThemeJson.class);
        // An unreadable config leaves the current theme in place and only reports the failure.
        if (json == null) {
            ToastCompat.showText(this, getString(R.string.editor_theme_failed), Toast.LENGTH_SHORT);
            // The list goes back to the first theme, once.
            if (!themeResetPosted) {
                themeResetPosted = true;
                uiHandler.post(new ResetRunnable(this));
            }
            return;
        }
        // A successful load allows the next failure to reset the list again.
        themeResetPosted = false;
        ThemeLoader theme = new ThemeLoader();
        theme.loadTheme(this, json, item.assetPath, assets);
        currentTheme = theme;
        inputOperator.setTheme(theme);
        List<InputRes> list = inputOperator.getResList();
        if (theme.transList != null && !theme.transList.isEmpty()) {
            for (int i = 0; i < list.size() - 1; i++) {
                // Transitions repeat in order. Example: 3 theme transitions and 5 inputs give
                // inputs 0 to 3 transitions 0, 1, 2, 0; the last input gets none.
                list.get(i).setTransition(theme.transList.get(i % theme.transList.size()).copy());
            }
        }
        if (theme.specialEffectList != null && !theme.specialEffectList.isEmpty()) {
            // The theme's effects replace the effect list as a new list; a theme without effects
            // leaves the list as it was.
            specialEffectList = new SpecialEffectList();
            specialEffectList.setItems(new ArrayList<SpecialEffectRes>(theme.specialEffectList));
            videoShowView.setSpecialEffectShowManager(specialEffectList);
        }
        if (!TextUtils.isEmpty(json.musicFileName)) {
            String music = item.assetPath + File.separator + json.musicFileName;
            // Only a music file on disk is used; music named by a built-in theme in assets is not
            // added.
            if (!assets && new File(music).exists()) {
                musicPath = music;
                // A negative start is raised to 0; the end is taken as given.
                musicStartTime = Math.max(0, json.musicStartMs);
                musicEndTime = json.musicEndMs;
                videoShowView.addAudio(musicPath, musicStartTime, musicEndTime);
            }
        }
        inputOperator.computeTotalDuration();
        refreshTime(true);
    }

    void removeTitleViews() {
        if (titleEditView != null && titleEditView.getParent() != null) {
            ((ViewGroup) titleEditView.getParent()).removeView(titleEditView);
        }
    }

    // =============================================================== export

    /**
     * Builds the export parameters (timeline, music, effects and the output size, whose shorter
     * side becomes maxSide) and hands them to the share screen, which runs the conversion.
     */
    void exportVideo(int maxSide) {
        // Nothing is exported from an empty timeline.
        if (inputOperator == null || inputOperator.getResCount() == 0) {
            return;
        }
        pauseVideo();
        String dir = getSaveDirectory();
        if (TextUtils.isEmpty(dir)) {
            // Without mounted external storage there is no save directory, and export stops with a
            // message.
            ToastCompat.showText(this, "no sdcard", Toast.LENGTH_LONG);
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Example: a stored path "clip" gives a name like "clip_<current ms>.mp4"; without one the
        // prefix is "video".
        String name = (MediaStorage.lastSavedPath != null ? MediaStorage.lastSavedPath : "video") + "_"
                + System.currentTimeMillis() + ".mp4";
        VideoConvertParam param = videoShowView.getOutputParam();
        int outW = param.outputWidth;
        int outH = param.outputHeight;
        float ratio = outW / (float) outH;
        // The shorter side becomes maxSide and the other keeps the aspect ratio. Example: 1280 by
        // 720 with maxSide 480 gives 853 by 480.
        if (outW >= outH) {
            param.outputHeight = maxSide;
            param.outputWidth = (int) (maxSide * ratio);
        } else {
            param.outputWidth = maxSide;
            param.outputHeight = (int) (maxSide / ratio);
        }
        // Even sizes, as the encoder needs them.
        param.outputWidth -= param.outputWidth % 2;
        param.outputHeight -= param.outputHeight % 2;
        param.outputFileName = new File(folder, name).getPath();
        // No single input file: the timeline is the input.
        param.inputFileName = null;
        // The timeline of inputs is composed by the video composer (mode 3).
        param.procMode = 3;
        param.tmpDirPath = MediaStorage.tempDir;
        param.audioTitle = musicTitle;
        param.audioPath = musicPath;
        param.audioStartMs = musicStartTime;
        param.audioEndMs = musicEndTime;
        // The stickers and texts as frame-sized pictures and the GIFs as quads (-1..1, y up), over
        // their time ranges, as the effect editor hands them on.
        param.imags = new ArrayList<VideoImage>();
        param.gifs = new ArrayList<VideoGif>();
        View canvas = videoShowView.getSfcView_faces();
        List<ImageSlotItem> slots = videoShowView.getSfcView_faces().createStickerFrames(this, MediaStorage.tempDir,
                "video_sticker", param.outputWidth, param.outputHeight, 0, null);
        for (ImageSlotItem slot : slots != null ? slots : new ArrayList<ImageSlotItem>()) {
            StickerItem2 item = stickerManager.findStickerById(slot.stickerId);
            VideoImage image = item != null && item.textRes instanceof GifSticker ? new VideoGif() : new VideoImage();
            if (item == null) {
                continue;
            }
            // Ranges are stored as fractions of the length. Example: startRatio 0.25 of a 20000 ms
            // video starts at 5000 ms.
            image.i_startMSec = item.startRatio * param.durationMSecs;
            // An end of exactly 1.0 takes the full length directly, so the last sticker runs to
            // the final frame.
            image.i_endMSec = item.endRatio == 1.0f ? param.durationMSecs : item.endRatio * param.durationMSecs;
            if (image instanceof VideoGif) {
                VideoGif gif = (VideoGif) image;
                gif.imageFileName = ((GifSticker) item.textRes).getSourcePath();
                gif.fileType = ((GifSticker) item.textRes).getSourceType();
                int w = item.textRes.getWidth();
                int h = item.textRes.getHeight();
                // The GIF's corners in its own pixels: bottom-left, bottom-right, top-left,
                // top-right.
                float[] vec = {0, h, w, h, 0, 0, w, 0};
                // The sticker's matrix moves the corners into canvas pixels.
                item.textRes.matrix.mapPoints(vec);
                for (int k = 0; k < vec.length; k += 2) {
                    // Maps canvas pixels to -1..1 with y flipped. Example: on a 1000 by 1000
                    // canvas, x 250 gives -0.5 and y 250 gives 0.5.
                    vec[k] = vec[k] / canvas.getWidth() * 2 - 1;
                    vec[k + 1] = -(vec[k + 1] / canvas.getHeight() * 2 - 1);
                }
                gif.coord = vec;
                param.gifs.add(gif);
            } else {
                image.imageFileName = slot.getImagePath();
                image.i_width = slot.getWidth();
                image.i_height = slot.getHeight();
                param.imags.add(image);
            }
        }
        param.themeName = currentTheme != null ? currentTheme.themeJson.themeName : null;
        convertParam = param;
        if (musicPath != null) {
            logEvent("VideoEditorMusic", "VideoEditorMusic", new File(musicPath).getName());
        }
        Intent intent = new Intent(this, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", param);
        intent.putExtras(bundle);
        intent.putExtra("isSaved", false);
        SlideShowApplication.defaultEnabled = false;
        // Set before the share screen starts, so Back after returning leaves without asking.
        projectSaved = true;
        // The share screen's return arrives under request code 2005 in onActivityResult.
        startActivityForResult(intent, 2005);
    }

    private String getSaveDirectory() {
        // Returns null unless external storage is mounted read-write.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return MediaStorage.dcimDir;
    }

    void logEvent(String event, String key, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        FlurryAgent.logEvent(event, params);
    }

    // =============================================================== results

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must answer with 259 too; its items are read from MediaStorage, not from the
        // intent.
        if (requestCode == 259 && resultCode == 259) {
            addPickedItems(MediaStorage.mediaItems);
        } else if (requestCode == 2005) {
            // Back from the share screen: the preview plays on.
            uiHandler.post(new ReleasePlayerRunnable(this));
        } else if (requestCode == 769) {
            onReverseResult(resultCode, data);
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The music screen returns the chosen track with its range; an end of 0 or less means
            // the whole track.
            MusicRes music = (MusicRes) data.getSerializableExtra("musicRes");
            if (music != null) {
                selectedMusic = music;
                if (musicFragment != null) {
                    musicFragment.setMusic(music);
                }
                musicTitle = music.getMusicName();
                musicPath = music.getMusicPath();
                musicStartTime = data.getIntExtra("startTime", 0);
                musicEndTime = data.getIntExtra("endTime", 0);
                if (musicEndTime <= 0) {
                    musicEndTime = music.getMusicDuration();
                }
                projectSaved = false;
                videoShowView.addAudio(musicPath, musicStartTime, musicEndTime);
                // The music is set to loop under the video.
                videoShowView.setCycleAudio(true);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            onGifPicked(data);
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            // The store's theme joins the list once it is read again, then it is applied.
            getThemeView().reloadThemes();
            // The theme list is reloaded first so the theme just got from the store can be found
            // by name.
            themeView.selectThemeByName(data.getStringExtra("theme"));
        } else if ((requestCode == 10100 || requestCode == 10101) && stickerView != null) {
            // Codes 10100 and 10101 refresh the sticker picker if it is open.
            stickerView.refresh();
        }
    }

    /**
     * Photos and clips picked with the add button join the end of the timeline.
     */
    void addPickedItems(List<MediaItemRes> items) {
        if (items == null || items.isEmpty() || inputOperator == null) {
            return;
        }
        pauseVideo();
        // Items without a display name are skipped and the rest are appended in order.
        for (MediaItemRes item : items) {
            InputRes res = createInput(item);
            if (res != null) {
                inputOperator.addRes(res);
            }
        }
        inputOperator.runPendingTasks();
        projectSaved = false;
        applyInputOperator();
        imageListView.refreshAdapter();
    }

    /**
     * The reversed copy is inserted as a new clip after its source.
     */
    void onReverseResult(int resultCode, Intent data) {
        // Cleared whatever the result, so a cancelled reverse also ends the waiting state.
        pausedForReverse = false;
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("reverse_result", false)) {
            String output = data.getStringExtra("reverse_output");
            // The path is trimmed before use, and a missing file adds nothing.
            if (output != null && new File(output.trim()).exists()) {
                VideoMediaItem item = new VideoMediaItem();
                item.setDisplayName(output.trim());
                item.setMediaId(String.valueOf(System.currentTimeMillis()));
                android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                long duration = 0;
                try {
                    retriever.setDataSource(output.trim());
                    // The retriever gives the duration in ms as a string; a missing or unreadable
                    // value leaves 0.
                    String d = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = d != null ? Long.parseLong(d) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Released in finally so the retriever is freed even when reading fails.
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                item.setDuration(duration);
                InputRes res = createInput(item);
                int pos = data.getIntExtra("mInsertPos", -1);
                inputOperator.addResAt(res, pos);
                inputOperator.runPendingTasks();
                projectSaved = false;
                applyInputOperator();
                imageListView.refreshAdapter();
                // An open clip editor gets the changed timeline so it shows the new clip.
                if (editView != null) {
                    editView.setInputOperator(inputOperator);
                }
            }
        }
        if (videoShowView != null) {
            // Moves the preview back to the saved position whatever the result.
            videoShowView.seekTo(savedPlayMs);
        }
    }

    private void onGifPicked(Intent data) {
        int fileType = data.getIntExtra("fileType", 0);
        String filePath = data.getStringExtra("filePath");
        if (filePath == null) {
            return;
        }
        // A null sticker stores nothing, but the GIF timing bar still opens.
        Sticker sticker = videoShowView.addSticker(fileType, filePath);
        if (sticker != null) {
            projectSaved = false;
            StickerItem2 item = new StickerItem2();
            item.id = sticker.id;
            item.textRes = sticker;
            // Type 3 marks it as a GIF, which openGifLibrary and exportVideo use to find GIFs in
            // the store.
            item.type = 3;
            stickerManager.addSticker(item);
        }
        showBottomPanel(3);
    }

    // =============================================================== lifecycle

    @Override
    protected void onResume() {
        super.onResume();
        // After the bitmap cache has been released, the loader is rebuilt and the player gets the
        // timeline again.
        if (videoShowView != null && BitmapCache.released) {
            inputOperator.initLoader();
            applyInputOperator();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoShowView != null) {
            // The position is saved before pausing so resuming starts from the same spot.
            saveCurrentPlayPosition();
            videoShowView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every runnable still queued, including the delayed first play, before the player
        // is released.
        uiHandler.removeCallbacksAndMessages(null);
        if (videoShowView != null) {
            videoShowView.release();
        }
        if (effectManagerRes != null) {
            effectManagerRes.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The Back key takes the same path as the back button, so panels close first.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back closes the open panel first; with none open an unsaved project asks before leaving.
     */
    @Override
    public void onBackPressed() {
        // Closes the innermost open layer first: the text layer, then the full-screen panels, then
        // the bottom panel, and only then the screen.
        if (textView != null && textView.handleBack()) {
            return;
        }
        if (editView != null) {
            closeEditView();
            return;
        }
        if (filterView != null) {
            closeFilterView();
            return;
        }
        if (transView != null) {
            hideTransView();
            return;
        }
        if (cutView != null) {
            hideCutView();
            return;
        }
        if (currentBottom != null || panelShowing) {
            closeBottomPanel();
            return;
        }
        // Leaves at once when there is nothing unsaved; otherwise a dialog asks.
        if (projectSaved) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_exit_message)
                .setPositiveButton(R.string.editor_exit_ok, new ExitDialogListener(this))
                .setNegativeButton(R.string.editor_exit_cancel, new DismissDialogListener(this))
                .show();
    }

    // =============================================================== nested listeners

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A tap pauses a playing preview; otherwise play is started by a posted runnable.
            if (videoShowView.isPlaying()) {
                pauseVideo();
            } else {
                uiHandler.post(new HideProgressRunnable(VideoEditorActivity.this));
            }
        }
    }

    /**
     * Save: pauses and asks for the output size.
     */
    class SaveClickListener implements View.OnClickListener {
        final VideoEditorActivity activity = VideoEditorActivity.this;

        @Override
        public void onClick(View view) {
            pauseVideo();
            logEvent("image_quality", "image_quality", "save_click");
            // The size the user picks goes to QualityClickListener.
            new SizeSelectDialog(VideoEditorActivity.this, new QualityClickListener(this)).show();
        }
    }

    /**
     * A text was added or edited on the text layer: it joins the sticker store and the texts'
     * timing bar opens.
     */
    class TextAddCallback implements InstaTextView3.StickerEventListener {
        @Override
        public void onTextAdded(Sticker sticker) {
            if (sticker != null && stickerManager != null) {
                // Texts are capped at 30; over the cap the text is not stored, but the text tab is
                // still refreshed.
                if (stickerManager.getCountByType(2) >= 30) {
                    ToastCompat.showText(VideoEditorActivity.this,
                            String.format(getResources().getString(R.string.max_text_toast), 30), Toast.LENGTH_LONG);
                    return;
                }
                StickerItem2 item = new StickerItem2();
                item.id = sticker.id;
                item.textRes = sticker;
                item.type = 2;
                stickerManager.addSticker(item);
                projectSaved = false;
            }
            uiHandler.post(new TextTabRunnable(this, VideoEditorActivity.this));
        }

        @Override
        public void onTextEdited(Sticker sticker) {
            projectSaved = false;
            uiHandler.post(new TextTabRunnable2(this, VideoEditorActivity.this));
        }
    }

    /**
     * The text editor closed: back to the texts' timing bar.
     */
    class TextEditDoneCallback implements InstaTextView3.TextEditCallback {
        @Override
        public void onEditStart() {
            pauseVideo();
        }

        @Override
        public void onEditFinish() {
            uiHandler.post(new TextTabRunnable3(this, VideoEditorActivity.this));
        }
    }

    /**
     * A title text of a theme was written: it becomes the head (or end) thumbnail of the title
     * panel.
     */
    static class StickerAddTextListener implements InstaTextView3.StickerEventListener {
        final VideoEditorActivity activity;
        final boolean head;

        StickerAddTextListener(VideoEditorActivity activity, boolean head) {
            this.activity = activity;
            this.head = head;
        }

        @Override
        public void onTextAdded(Sticker sticker) {
            // Adding a title text is handled the same as editing it.
            onTextEdited(sticker);
        }

        @Override
        public void onTextEdited(Sticker sticker) {
            if (activity.titleThumbState == null) {
                activity.titleThumbState = new VideoTitleEditView.TitleThumbState();
            }
            // head picks which thumbnail of the title panel the text becomes; the matching loaded
            // flag is set with it.
            if (head) {
                activity.titleThumbState.headThumb = sticker;
                activity.titleThumbState.headLoaded = true;
            } else {
                activity.titleThumbState.endThumb = sticker;
                activity.titleThumbState.endLoaded = true;
            }
            activity.projectSaved = false;
            if (activity.titleEditView != null) {
                activity.titleEditView.setHeadEndText(activity.titleThumbState);
                activity.titleEditView.invalidate();
            }
        }
    }

    /**
     * The title text editor closed: the title panel goes away.
     */
    static class TitleEditCallback implements InstaTextView3.TextEditCallback {
        final VideoEditorActivity activity;

        TitleEditCallback(VideoEditorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEditStart() {
            activity.pauseVideo();
        }

        @Override
        public void onEditFinish() {
            // Closing the text editor removes the title panel, if it is attached.
            activity.removeTitleViews();
        }
    }

    /**
     * Events of the theme list and of the title panel. A locked theme goes through the download
     * dialog (which unlocks it the way the theme store does); any other is applied at once.
     */
    class ThemeViewListener implements VideoThemeView.ThemeViewListener, VideoTitleEditView.TitleClickListener {
        final VideoEditorActivity activity = VideoEditorActivity.this;
        private DownloadDialog themeDialog;

        @Override
        public void onThemeViewClicked() {
            logEvent("VideoEditor", "VideoEditor", "theme_store");
            // The theme store answers under request code 4, which reloads the list and selects the
            // new theme.
            startActivityForResult(new Intent(VideoEditorActivity.this, ThemeMaterialLib.class), 4);
        }

        @Override
        public void onItemSelected(int index, ThemeItem item) {
            if (item == null) {
                return;
            }
            // A store theme that is locked or not on the device yet goes through the download
            // dialog first.
            boolean missing = item.theme != null && !item.downloaded && item.sourceType != 0
                    && !new File(item.assetPath, "config.json").exists();
            if (item.theme != null && (item.locked || missing)) {
                if (themeDialog == null) {
                    themeDialog = new DownloadDialog(VideoEditorActivity.this);
                }
                // The download dialog takes over; the theme is not applied here in that case.
                ThemeApplier.apply(themeDialog, item.theme, new ThemeRepository(VideoEditorActivity.this),
                        VideoEditorActivity.this, new ThemeChangeListener(this), null);
                return;
            }
            // Applying is posted rather than done during the list's own callback.
            uiHandler.post(new TitleSelectRunnable(this, item, VideoEditorActivity.this));
        }

        @Override
        public void onItemClicked(int index, ThemeItem item) {
            // A tap on the theme that is already selected opens its title panel.
            if (item != null && item.selected) {
                showTitlePanel();
            }
        }

        void reloadHeadThumb() {
            if (titleEditView != null) {
                titleEditView.refreshHeadBitmap();
            }
        }

        void reloadEndThumb() {
            if (titleEditView != null) {
                titleEditView.refreshEndBitmap();
            }
        }

        private void showTitlePanel() {
            if (titleThumbState == null) {
                titleThumbState = new VideoTitleEditView.TitleThumbState();
            }
            if (titleEditView == null) {
                titleEditView = new VideoTitleEditView(VideoEditorActivity.this);
                titleEditView.setHeadEndText(titleThumbState);
                titleEditView.setOnVideoTitleClickListener(this);
            }
            if (titleEditView.getParent() == null) {
                // The title panel covers the whole screen over the editor.
                rootLayout.addView(titleEditView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        private void editTitle(boolean head) {
            StickerItem2 item = new StickerItem2();
            // Type 4 marks a head title and type 5 an end title.
            item.type = head ? 4 : 5;
            uiHandler.post(new StickerSelectRunnable(VideoEditorActivity.this, item));
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.addText();
            }
        }

        @Override
        public void onPrimaryClicked() {
            editTitle(true);
        }

        @Override
        public void onSecondaryClicked() {
            editTitle(true);
        }

        @Override
        public void onTertiaryClicked() {
            editTitle(false);
        }

        @Override
        public void onQuaternaryClicked() {
            editTitle(false);
        }

        @Override
        public void onQuinaryClicked() {
            editTitle(true);
        }

        @Override
        public void onSenaryClicked() {
            editTitle(false);
        }

        @Override
        public void onHeadSelected() {
            reloadHeadThumb();
        }

        @Override
        public void onEndSelected() {
            reloadEndThumb();
        }

        @Override
        public void onSave() {
            // Both close the title panel and mark the project as changed.
            projectSaved = false;
            removeTitleViews();
        }

        @Override
        public void onApply() {
            projectSaved = false;
            removeTitleViews();
        }
    }
}
