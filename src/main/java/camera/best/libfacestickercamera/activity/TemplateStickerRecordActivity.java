/*
 * Runs a sticker camera screen that previews through a GL renderer, takes single photos or
 * multi-photo frames, and records video together with a sticker's audio; subclasses supply the
 * activities it opens. onCreate grades the device by memory, builds the GPUStickerImage renderer
 * and the CameraLoader around it, and wires the controls. onResume reloads CameraSettings, reopens
 * a camera, fits the preview and its shades to aspectRatio, and rebuilds the filter chain.
 * Captured frames return through StickerFrameCallback.onFrame, and composeFrame with
 * drawFrameBitmap paints each slot of a frame into frameBitmap, photo 1 first. toggleRecording
 * starts and stops the encoder, the sticker audio and the chronometer together.
 */
package camera.best.libfacestickercamera.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import camera.best.libfacestickercamera.Border.FSBorderInfo;
import camera.best.libfacestickercamera.Border.Resource.FSFrameBorderManager;
import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.anim.FrameAnimation;
import camera.best.libfacestickercamera.preview.size.CameraLoader;
import camera.best.libfacestickercamera.preview.size.CameraManager;
import camera.best.libfacestickercamera.preview.size.SizeSelector;
import camera.best.libfacestickercamera.preview.size.AudioController;
import camera.best.libfacestickercamera.core.CameraSettings;
import camera.best.libfacestickercamera.core.CountdownTimer;
import camera.best.libfacestickercamera.effect.blur.SkinBlurFilter;
import camera.best.libfacestickercamera.beauty.SkinSmoothFilter;
import camera.best.libfacestickercamera.effect.tone.ToneCurveFilter;
import camera.best.libfacestickercamera.effect.tone.ToneLevelFilter;
import camera.best.libfacestickercamera.effect.tone.WhiteBalanceFilter;
import camera.best.libfacestickercamera.render.GPUStickerImage;
import camera.best.libfacestickercamera.utils.BitmapUtil;
import camera.best.libfacestickercamera.utils.MediaFileUtils;
import camera.best.libfacestickercamera.utils.ResourceLoader;
import camera.best.libfacestickercamera.video.core.encoder.RecordListener;
import camera.best.libfacestickercamera.view.RectOnCamera;
import camera.best.libfacestickercamera.view.circleProgress.CircleTimer;
import camera.best.libfacestickercamera.view.circleProgress.CircularProgressView;
import camera.best.libfacestickercamera.view.countdowntimer.CountDownTimerView;
import camera.best.libfacestickercamera.view.countdowntimer.ShowMessage;
import camera.best.libfacestickercamera.view.countdowntimer.TakePictureLightView;
import camera.best.libfacestickercamera.widget.CustomChronometer;
import camera.best.libfacestickercamera.widget.filterbar.FilterItemAdapter;
import camera.best.libfacestickercamera.widget.filterbar.FilterBarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.filter.transition.PassThroughFilter;
import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.activity.FragmentActivityTemplate_two;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import camera.best.libfacestickercamera.beauty.BeautyFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.vignette.VignetteFilter;
import org.ixvoro.sys.io.UriPathResolver;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.marker.ScreenUtils;

public abstract class TemplateStickerRecordActivity extends FragmentActivityTemplate_two
        implements RectOnCamera.AutoFocusListener,
        View.OnClickListener, RecordListener {

    /**
     * Static, so the value is shared by every instance and outlives this activity; it is set to
     * true when the light view is shown for a photo, and GPUStickerImage takes the next drawn frame
     * as the photo and sets it back to false.
     */
    public static boolean lightShown;
    /**
     * Static like lightShown. onPause sets it true and onDestroy sets it false; onResume in this
     * class does not clear it.
     */
    public static boolean paused;
    private Bitmap intervalFourBitmap;
    /**
     * File of the current recording. MediaFileUtils.createMediaFile makes a new one each time
     * toggleRecording starts a recording, and it is handed to stickerImage.startRecording; it is
     * protected so subclasses can read it.
     */
    protected File outputFile;
    private Bitmap frameOnBitmap;
    private Bitmap frameOffBitmap;
    private Bitmap filterPressBitmap;
    private Camera.CameraInfo secondCameraInfo;
    String stickerPath;
    protected Bitmap sampleBitmap;
    private Bitmap filterBitmap;
    private Camera.CameraInfo firstCameraInfo;
    /**
     * Total device RAM in bytes as reported by getTotalMemory, or -1 below API 16 or when the
     * query fails. onCreate compares it with 2,000,000,000 and 1,000,000,000 to pick memoryTier
     * and bitmapFilterEnabled.
     */
    private long totalMemory;
    CircleTimer circleTimer;
    private Bitmap countdownThreeBitmap;
    private Camera.CameraInfo singleCameraInfo;
    private Bitmap promptBitmap;
    private int screenWidth;
    private Bitmap countdownFiveBitmap;
    /**
     * Preview rotation in degrees. For the front camera it is 360 minus the camera's
     * displayOrientation, and for the back camera it is the displayOrientation itself; a front
     * camera at 90 gives 270. It is set in onResume and after each camera switch.
     */
    private int rotation;
    /**
     * Plays the sticker's audio alongside a recording. prepareSticker prepares it, playSegment
     * starts it when recording starts, stop ends it when the recording ends, and onDestroy
     * releases it.
     */
    private AudioController stickerRecorder;
    private int screenHeight;
    private Bitmap countdownSevenBitmap;
    private String stickerName;
    /**
     * A quarter of the screen height, the unit of the layout. The camera content gets three of
     * these, and the bottom tool, toolbar container, filter bar and adjust popup get one each; a
     * 1920-pixel screen gives 480.
     */
    protected int panelHeight;
    private int previewHeight;
    private Bitmap countdownCloseBitmap;
    private com.facepp.library.util.FaceUtil faceUtil;
    protected CustomChronometer chronometer;
    private int previewWidth;
    private Bitmap gridOnBitmap;
    private boolean initialized;
    /**
     * Preview size picked by choosePreviewSize for the current surface height. toggleRecording
     * passes its height and then its width as the recording size, and falls back to the screen
     * size when this is null.
     */
    protected Camera.Size previewSize;
    private Bitmap gridOffBitmap;
    private boolean ready;
    private ImageView filterIconView;
    /**
     * Border layout for photos, rebuilt in each onResume as the single-rectangle type on a square
     * of the screen width. Its border id and photo count steer onFrame, composeFrame,
     * computeSampleWidth and drawFrameBitmap.
     */
    protected FSBorderInfo borderInfo;
    Uri outputUri;
    /**
     * Canvas of the multi-photo frame being built. composeFrame recycles and recreates it on photo
     * 1, and drawFrameBitmap draws every slot into it; onResume drops the reference.
     */
    Bitmap frameBitmap;
    protected String modeName;
    private View gridLayout;
    int adjustBarSize;
    private FrameLayout adjustImageLayout;
    /**
     * Width of the GL preview view in pixels, set first by initViews and again by layoutPreview.
     * The shades, grid lines, touch-to-focus mapping and camera view size are all computed from it
     * and surfaceHeight.
     */
    private int surfaceWidth;
    private RectOnCamera rectOnCamera;
    private int surfaceHeight;
    private View tapLayout;
    /**
     * Swipe distance in pixels that makes one zoom step: a thirtieth of the screen width,
     * recomputed on each zoom call.
     */
    private double zoomStep;
    private PopupWindow adjustPopup;
    private View panelContainer;
    /**
     * Flattened camera parameters captured each time showAdjustPopup opens the adjust panel.
     */
    String cameraParams;
    View adjustView;
    private View animatedPanel;
    private Bitmap lastPreviewBitmap;
    private View gridButtonLayout;
    private Animation panelHideAnim;
    private View steadyPhotoLayout;
    private Animation panelShowAnim;
    private String shutterSoundSetting;
    private ImageView vignetteView;
    private AnimationSet panelAnimSet;
    String frontMirrorSetting;
    private ImageView gridImageView;
    private BeautyFilter beautyFilter;
    String timeStampSetting;
    private ImageView hdrView;
    private SkinBlurFilter blurFilter;
    String timeFormatSetting;
    private ImageView beautyView;
    private ToneCurveFilter toneCurveFilter;
    View wbAutoView;
    private ImageView steadyPhotoView;
    private SkinSmoothFilter smoothFilter;
    View wbIncandescentView;
    private View vignetteLayout;
    private WhiteBalanceFilter whiteBalanceFilter;
    View wbDaylightView;
    boolean vignetteOn;
    private ToneLevelFilter toneLevelFilter;
    private FilterItemAdapter filterAdapter;
    View wbFluorescentView;
    private Bitmap vignetteOnBitmap;
    private VignetteFilter vignetteFilter;
    View wbCloudyView;
    private Bitmap vignetteOffBitmap;
    protected GPUStickerImage stickerImage;
    private Bitmap tapOnBitmap;
    /**
     * Camera lookup helper; onResume asks it how many cameras exist before choosing the front one.
     */
    private CameraManager cameraInfoProvider;
    private Bitmap tapOffBitmap;
    /**
     * Opens and drives the camera and feeds its frames to stickerImage. Its public camera field is
     * null when no camera could be opened, and onResume, updateFlashButton and several click
     * handlers check for that before touching parameters.
     */
    CameraLoader cameraManager;
    private Bitmap hdrOnBitmap;
    GLSurfaceView glSurfaceView;
    private Bitmap hdrOffBitmap;
    FilterBarView filterBar;
    private Bitmap beautyOnBitmap;
    private View switchLayout;
    private Bitmap beautyOffBitmap;
    private View flashLayout;
    private Bitmap steadyOnBitmap;
    private ImageView borderView;
    private Bitmap steadyOffBitmap;
    private View countdownLayout;
    private View hdrLayout;
    private FrameLayout frameTable;
    private View settingLayout;
    private LinearLayout bottomTool;
    private View beautyLayout;
    ShowMessage messageView;
    private ImageView tapFocusView;
    private ImageView borderTopAnimView;
    SeekBar exposureSeekBar;
    private ImageView shutterButton;
    private View moreLayout;
    TextView exposureText;
    TakePictureLightView lightView;
    private Bitmap flashAutoBitmap;
    private CountdownTimer recordCountDown;
    CircularProgressView captureProgress;
    /**
     * Exposure compensation bounds of the camera. They are read only on the first
     * setupExposureSeekBar call, while exposureLayoutParams is null, and are used to map
     * exposureProgress onto the seek bar.
     */
    int maxExposureComp;
    private CountDownTimerView countDownView;
    private Bitmap flashOnBitmap;
    ExecutorService singleThreadExecutor;
    int minExposureComp;
    private Bitmap flashOffBitmap;
    FrameLayout.LayoutParams exposureLayoutParams;
    protected GPUImageFilter currentFilter;
    private Bitmap flashTorchBitmap;
    /**
     * Flash mode string last chosen by FlashClickListener, or "off" when a captured frame switched
     * the flash off.
     */
    String flashMode;
    protected GPUFilterType filterType;
    private Bitmap lightOnBitmap;
    protected FrameLayout toolbar;
    private Bitmap lightOffBitmap;
    private Bitmap intervalOffBitmap;
    protected FrameLayout toolbarContainer;
    private Bitmap intervalTwoBitmap;
    String mediaPath;
    /**
     * Stays true only when CacheStore holds no "islock" value, the same case in which onCreate
     * calls onFirstRun; any stored value sets it false.
     */
    public boolean unlocked = true;
    protected boolean resumeFlag = false;
    protected float scale = 0.0F;
    protected int cameraMode = 1;
    protected int borderCount = 0;
    /**
     * Per-visit buffers that onPause empties, so nothing in them carries over to the next resume.
     */
    protected List<byte[]> frameDataList = new ArrayList<>();
    protected List<GPUFilterType> filterTypes = new ArrayList<>();
    protected List<Boolean> flagList = new ArrayList<>();
    protected boolean filterBarShown = false;
    protected int animDuration = 500;
    protected int filterPosition = 0;
    /**
     * Recording countdown in seconds, read from CameraSettings and cycled through 0, 3, 5 and 7 by
     * CountdownClickListener. startRecordCountDown turns it into milliseconds, so 5 gives a 5000
     * ms timer ticking each second.
     */
    protected int countdownSeconds = 0;
    boolean captureBusy = false;
    long captureTime = 0L;
    String captureName = "";
    List<GPUImageFilter> filterList = new LinkedList<>();
    PassThroughFilter baseFilter = null;
    int frameIndex = 0;
    int frameLimit = 20;
    int exposureTextHalfWidth = 0;
    int lastTouchX = 0;
    int lastTouchY = 0;
    int touchCount = 0;
    /**
     * Guards waitForCamera. onResume calls it only while this is false, and onPause clears it so
     * the next resume waits for the camera again.
     */
    private boolean cameraWaiting = false;
    boolean destroyed = false;
    private float effectLevel = 1.0F;
    private float effectStrength = 0.34F;
    /**
     * Chooses the blur branch of applyFilterChain: at 1, when both tone filters exist, the tone
     * curve and tone level filters are added ahead of the blur filter.
     */
    private float filterScale = 1.0F;
    boolean capturing = false;
    /**
     * Which camera faces the user, set in onResume from CameraSettings and after each switch.
     * CameraSwitchClickListener reads it before switching to decide whether to turn the flash off.
     */
    private boolean frontCamera = true;
    List<Boolean> captureFlags = new ArrayList<>();
    /**
     * True when the camera reports more than one focus mode. It is refreshed in onResume and after
     * each camera switch.
     */
    private boolean multiFocusModes = false;
    /**
     * Starts false, and while it is false onResume hides the steady-photo and HDR buttons whatever
     * scene modes the camera reports.
     */
    private boolean sceneSupported = false;
    private int frameWidth = 0;
    private int frameHeight = 0;
    /**
     * Height divided by width of the visible picture, so a 1080-pixel-wide surface at 16/9 is 1920
     * pixels high. It is read from CameraSettings, changed by changeFrameShape,
     * updateAspectForBorder and composeFrame, and used by every layout step.
     */
    float aspectRatio = 16.f / 9.f;
    /**
     * Left inset of a preview narrower than the screen, equal to half the spare width. initViews
     * sets it and the vertical grid lines add it.
     */
    private int horizontalOffset = 0;
    /**
     * Width of each side shade and height of each top and bottom shade, which together cover the
     * surface outside the aspectRatio box. After layoutShadeAndGrid or composeFrame at most one of
     * the two is non-zero.
     */
    private int horizontalShade = 0;
    private int verticalShade = 0;
    /**
     * Three-state back-camera flash cycle used by FlashClickListener. It starts in the state whose
     * next press picks "on".
     */
    private boolean flashOffState = false;
    private boolean flashTorchState = false;
    private boolean flashOnState = true;
    /**
     * When true, every frame that reaches StickerFrameCallback.onFrame sets the camera flash to
     * "off".
     */
    boolean flashOffOnCapture = false;
    private boolean mirrored = false;
    boolean gridVisible = true;
    /**
     * Tap-focus mode. After onResume and each tap-focus click, autoFocusOn holds the opposite
     * value, and focus() starts a photo on a tap only while autoFocusOn is false.
     */
    private boolean tapFocusActive = false;
    private boolean autoFocusOn = true;
    private long lastFocusTime = -1L;
    /**
     * Backing list of filterGroup. applyFilterChain clears it and wraps it in a new group each
     * time the chain is rebuilt.
     */
    private List<GPUImageFilter> filterChainList = new ArrayList<>();
    private GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filterChainList);
    /**
     * Frame index persisted through CameraSettings; changeFrameShape resets it to 0.
     */
    private int filterIndex = 0;
    private FSFrameBorderManager.FrameShape frameShape;
    /**
     * The chained assignment starts both frameShape and this field at RECTANGLE; changeFrameShape
     * later changes only frameShape.
     */
    private FSFrameBorderManager.FrameShape defaultFrameShape = frameShape = FSFrameBorderManager.FrameShape.RECTANGLE;
    /**
     * Only the single-rectangle type makes onFrame save one photo directly; any other type
     * collects frames for a multi-photo border.
     */
    private FSBorderInfo.BorderType borderType = FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE;
    boolean vignetteLocked = false;
    /**
     * Pixel arrays of the frames captured for the current multi-photo border, appended by onFrame
     * in capture order.
     */
    List<int[]> frameBuffers = new ArrayList<>();
    int previewFrameWidth = 0;
    int previewFrameHeight = 0;
    /**
     * Photos taken so far for the current border. onFrame compares it with borderInfo's photo
     * count, and updateAspectForBorder uses it to pick the shape of the next slot.
     */
    int capturedCount = 0;
    Handler mainHandler = new Handler();
    /**
     * True from startRecordCountDown on; while it is true, the back key cancels the countdown
     * instead of closing the screen.
     */
    boolean recordCountingDown = false;
    /**
     * Front-camera "flash", which lights the screen at full brightness. FlashClickListener toggles
     * it and camera switches reapply it.
     */
    private boolean screenFlashOn = true;
    /**
     * Whether drawFrameBitmap outlines the slots with white lines, taken from the "isDrawBorder"
     * setting when that setting is present.
     */
    private boolean drawBorder = false;
    private boolean singleCamera = false;
    /**
     * True when camera 0 reports an orientation of 270 after normalising; set in onResume.
     */
    private boolean backRotate270 = false;
    private int previewOffsetX = 0;
    private int previewOffsetY = 0;
    private int maxPreviewWidth = 0;
    private int maxPreviewHeight = 0;
    private int maxProgress = 100;
    private int progressStep = 25;
    private ArrayList<Bitmap> recycledBitmaps = new ArrayList<>();
    private ArrayList<Bitmap> secondRecycledBitmaps = new ArrayList<>();
    private ArrayList<String> recycledPaths = new ArrayList<>();
    private ArrayList<Bitmap> spareBitmaps = new ArrayList<>();
    private ArrayList<Bitmap> scratchBitmaps = new ArrayList<>();
    ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();
    private boolean firstFrame = true;
    private int frameCounter = 0;
    private int skipCounter = 0;
    boolean frameReady = false;
    private long startTime = 0L;
    private long endTime = 0L;
    private long pauseTime = 0L;
    private long resumeTime = 0L;
    private int retryCount = 0;
    private int errorCount = 0;
    private int dropCount = 0;
    private int sampleSize = 1;
    /**
     * Cleared in onCreate when total memory is under 1,000,000,000 bytes, which includes the -1 of
     * an unknown size. While it is false, applyFilterChain leaves the blur filter out.
     */
    boolean bitmapFilterEnabled = true;
    private boolean blurEnabled = false;
    /**
     * 0 when total memory exceeds 2,000,000,000 bytes and 1 otherwise; it selects which
     * BeautyFilter constructor is used.
     */
    private int memoryTier = 0;
    private boolean wbFilterEnabled = false;
    private boolean toneEnabled = false;
    /**
     * In the white-balance branch of applyFilterChain, true adds only the white-balance filter,
     * and false places it between the tone curve and tone level filters.
     */
    private boolean wbCombined = true;
    private boolean previewEnabled = true;
    private boolean soundEnabled = true;
    /**
     * Beauty filter switch, loaded from CameraSettings and toggled by BeautyClickListener;
     * applyFilterChain adds the beauty filter only while it is true.
     */
    private boolean beautyEnabled = true;
    /**
     * Set when total memory exceeds 2,000,000,000 bytes and cleared for one device model. It shows
     * the beauty button and skips the extra skin smoothing of single photos in onFrame.
     */
    private boolean highMemory = false;
    private boolean hdrOn = false;
    private boolean steadyOn = false;
    /**
     * Full length of the capture progress circle in milliseconds, 10 seconds, set as its total in
     * initViews.
     */
    long captureDurationMs = 10000L;
    long captureTickMs = 100L;
    boolean captureFinished = false;
    /**
     * True between the start and stop branches of toggleRecording. switchMode refuses to change
     * mode while it is set, and onPause stops the recording it marks.
     */
    protected boolean recording = false;
    boolean canRecord = true;
    /**
     * True only on the one device model named in onCreate; like highMemory, it makes onFrame skip
     * the extra skin smoothing.
     */
    private boolean oppoDevice = false;
    /**
     * Set on API 18 and later; the first-run prompt image appears only then.
     */
    private boolean showPrompt = false;
    /**
     * Copied during field initialisation, before onResume assigns rotation, so it holds 0.
     */
    int initialRotation = rotation;
    /**
     * True when the activity was started with the image-capture action checked in onCreate;
     * outputUri then holds the "output" extra if one was given.
     */
    boolean imageCaptureIntent = false;
    Runnable startRecordTask = new StartRecordRunnable(this);
    Handler uiHandler2 = new RecordMessageHandler(this);
    Runnable delayedMessageTask = new DelayedMessageRunnable(this);
    private boolean zoomChanged = false;
    boolean filterPending = false;
    private int zoomLevel = 0;
    private double zoomStart = 0.0;
    /**
     * Swipe distance gathered since the last zoom step, reset to 0 at each step.
     */
    private double zoomDelta = 0.0;
    private boolean zooming = false;
    private int wbMode = 1;
    private int isoIndex = 0;
    /**
     * Exposure value restored onto the seek bar when the adjust popup is built again; 0 leaves the
     * seek bar untouched.
     */
    int exposureProgress = 0;
    /**
     * Index of the last randomly chosen filter, so RandomFilterClickListener can avoid picking it
     * twice in a row; it starts at 1.
     */
    private int lastFilterIndex = 1;
    private Matrix previewMatrix = new Matrix();
    private Matrix captureMatrix = new Matrix();
    private boolean matrixReady = false;
    boolean focusing = false;
    boolean layoutDone = false;
    Runnable refreshTask = new PreviewRefreshRunnable(this);
    Runnable restoreTask = new PreviewRestoreRunnable(this);
    private int adjustMode = 0;
    private Boolean adjustShown = false;
    private String[] isoValues = null;
    private String isoValue = null;
    private String whiteBalanceValue = null;
    private boolean seeking = false;
    /**
     * Crop fractions of the picture, 0 to 1 on each axis, starting at the whole frame.
     */
    private float cropLeft = 0.0F;
    private float cropRight = 1.0F;
    private float cropTop = 0.0F;
    private float cropBottom = 1.0F;
    // time of the last recording start, used to ignore a stop request that comes too soon
    long lastToggleMs = 0L;
    protected boolean firstResume = true;
    // name of the filter last picked on the filter bar, the one the like button stores
    String currentFilterName;
    // a pinned filter bar stays open when the shutter on it is pressed; nothing pins it here
    boolean isFilterBarPinned = false;
    /**
     * Seconds between the shots of a multi-photo frame: 0 waits for the shutter before each shot,
     * 2 and 4 start the circle timer. No control of this screen changes it.
     */
    float captureInterval = 0.0F;
    // set while a filter reset runs, cleared by ResetFilterRunnable
    boolean isResettingFilter = false;
    // set by the record loop once a recording is longer than a second
    boolean minTimeReached = false;
    /**
     * Start offset of the sticker's audio from CameraSettings, passed both to the audio prepare
     * step and to startRecording, together with stickerDuration. That duration is -1 before any
     * sticker is read.
     */
    int stickerOffset = 0;
    int stickerDuration = -1;
    /**
     * Set by finishCamera just before finish; it is protected so subclasses can read it.
     */
    protected boolean finishing = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && intent != null) {
            Uri data = intent.getData();
            if (data != null && TextUtils.isEmpty(new UriPathResolver(this).getPath(data))) {
                data.toString();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        view.getId();
        int selectMusicId = R.id.img_select_music;
    }

    /**
     * Builds the screen once: views and listeners first, then the memory grade, device checks,
     * first-run state and intent mode. Camera setup continues in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        // Posts FullscreenRunnable 300 ms later, so it runs after the layout below is set;
        // onResume, toggleFilterBar and focus post it again.
        postUiRefresh();

        setContentView(R.layout.activity_stickercamera);

        ready = true;
        initialized = true;

        // Worked grading: 3 GB gives highMemory and tier 0, 1.5 GB gives tier 1 with bitmap
        // filters kept, and 900 MB or an unknown size of -1 gives tier 1 with bitmap filters
        // turned off.
        totalMemory = getTotalMemory(this);
        if (getTotalMemory(this) > 2000000000L) {
            highMemory = true;
            memoryTier = 0;
            Log.i("dbgm", "高配");
        } else {
            memoryTier = 1;
            Log.i("dbgm", "低配 :" + totalMemory);

            if (totalMemory < 1000000000L) {
                bitmapFilterEnabled = false;
            }
        }

        if (android.os.Build.MODEL != null) {

            Log.i("dbgr", "android.os.Build.MODEL:" + Build.MODEL);

            // This one device model loses highMemory even with enough RAM. It therefore gets no
            // beauty button and, through oppoDevice, no extra smoothing in onFrame.
            if ("OPPO R9m".equals(android.os.Build.MODEL)) {
                oppoDevice = true;
                highMemory = false;
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            showPrompt = true;
        }

        // The beauty button is made visible only on high-memory devices; otherwise the layout
        // decides its visibility.
        if (highMemory) {
            findViewById(R.id.ly_beauty).setVisibility(View.VISIBLE);
        }

        ResourceLoader.init(getApplicationContext());

        Log.i("LibStickerCamera", "屏幕宽：" + ScreenUtils.getScreenWidth(this) + " 屏幕高:" + ScreenUtils.getScreenHeight(this));

        // initViews must run after setContentView because it finds views by id. If the renderer
        // cannot be built, it returns early and leaves cameraManager null, which makes onResume
        // finish the screen.
        initViews();

        rectOnCamera = (RectOnCamera) findViewById(R.id.rectOnCamera);
        rectOnCamera.setIAutoFocus(this);

        // A missing "islock" entry marks a first run; the stored value itself is not read, and any
        // value locks.
        if (CacheStore.getValue(this, "camera_sticker", "islock") == null) {
            onFirstRun();
        } else {
            unlocked = false;
        }

        faceUtil = new com.facepp.library.util.FaceUtil(this);

        Log.i("dbg", "getIntent().getAction():" + getIntent().getAction());
        // Only this exact action string switches the screen into image-capture mode, and only its
        // "output" Uri extra is kept.
        if (getIntent().getAction() != null) {
            if ("android.wseemann.media.action.IMAGE_CAPTURE".equals(getIntent().getAction())) {

                imageCaptureIntent = true;

                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    outputUri = (Uri) extras.getParcelable("output");
                }
            } else {
                imageCaptureIntent = false;
            }
        } else {
            imageCaptureIntent = false;
        }

        // stickerRecorder must exist before onResume calls prepareSticker, and the chronometer
        // before recording starts.
        initStickerRecorder();
        initChronometer();
    }

    /**
     * Tears down in a set order: bitmap lists, audio, filter bar and icons first, then brightness
     * is restored and destroyed is set. Last, the timer, countdown, touch and click listeners are
     * detached so none of them still points at this activity.
     */
    @Override
    protected void onDestroy() {
        Log.i("dbgo", "onDestroy");
        paused = false;
        releaseBeforeDestroy();
        recycleBitmapLists();

        if (stickerRecorder != null) {
            stickerRecorder.release();
        }

        hideFilterBar();

        recycleIconBitmaps();

        // Hands brightness back to the system setting.
        setScreenFlash(false);
        destroyed = true;

        if (circleTimer != null) {
            circleTimer.setCircleTimerOver(null);
            circleTimer.stop();
        }
        if (countDownView != null) {
            countDownView.setFinishLintener(null);
        }
        if (switchLayout != null) {
            switchLayout.setOnClickListener(null);
        }
        if (flashLayout != null) {
            flashLayout.setOnClickListener(null);
        }
        if (glSurfaceView != null) {
            glSurfaceView.setOnTouchListener(null);
        }
        if (borderView != null) {
            borderView.setOnClickListener(null);
        }

        super.onDestroy();
    }

    /**
     * Back closes the filter bar first. With no bar it closes the screen, unless a recording
     * countdown is running; in that case the countdown is cancelled and the key goes on to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterBar != null) {
                toolbar.removeAllViews();
                filterBar.release();
                filterBar = null;
                filterBarShown = false;
                return true;
            }

            if (!recordCountingDown) {
                finishCamera();
                return true;
            }
            if (recordCountDown == null) {
                finishCamera();
                return true;
            }
            // cancel the recording countdown
            recordCountDown.cancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops any recording and the preview, and clears per-visit data before the screen goes to the
     * background.
     */
    @Override
    protected void onPause() {
        Log.i("dbgo", "onPause");

        // Clearing lastToggleMs skips the two-second guard in toggleRecording, so even a recording
        // that has only just started is stopped and finished before the camera goes away.
        if (recording) {
            lastToggleMs = 0L;
            switchRecording(true);
        }

        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        // Lets the next onResume run waitForCamera again.
        cameraWaiting = false;

        if (circleTimer != null) {
            circleTimer.stop();
        }

        if (frameDataList != null) {
            frameDataList.clear();
        }
        if (filterTypes != null) {
            filterTypes.clear();
        }
        if (flagList != null) {
            flagList.clear();
        }

        // The sample bitmap is freed here; toggleFilterBar decodes it again when it finds it null
        // or recycled.
        if (sampleBitmap != null) {
            if (!sampleBitmap.isRecycled()) {
                sampleBitmap.recycle();
            }
            sampleBitmap = null;
        }

        paused = true;
        super.onPause();
    }

    /**
     * Order matters: settings and aspectRatio are read before the surface is laid out, the camera
     * is checked before its parameters are read, and the filter chain and sticker audio are set up
     * last. Any exception while reading the camera closes the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("dbgo", "onResume");
        prepareResume();

        refreshSettings();

        // Each visit starts the border as a single rectangle on a square whose sides are both the
        // screen width.
        borderInfo = new FSBorderInfo();
        borderInfo.setup(ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenWidth(getApplicationContext()), FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE);

        Log.i("dbgv", "onResume");
        Log.i("LibStickerCamera", "camera resume total1:" + Runtime.getRuntime().totalMemory());

        // cameraManager stays null when initViews returned early, so there is nothing to resume.
        if (cameraManager == null) {
            finishSelf();
            return;
        }

        readSettings();

        // The front camera is used only when the setting asks for it and the device has more than
        // one camera; otherwise the back camera is used.
        if (CameraSettings.isFrontCamera() && cameraInfoProvider.getCameraCount() > 1) {
            frontCamera = true;
            cameraManager.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            frontCamera = false;
            cameraManager.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        Camera.Parameters parameters1;
        try {
            stickerImage.setScaleType(GPUStickerImage.ScaleType.CENTER_CROP);

            // readCameraSettings must come first because it loads aspectRatio. layoutPreview turns
            // that ratio into surfaceWidth and surfaceHeight before the camera is given that view
            // size.
            readCameraSettings();
            layoutPreview();

            cameraManager.setViewSize(surfaceWidth, surfaceHeight);

            // A null camera here means it could not be opened, which is shown to the user as a
            // permission problem.
            if (cameraManager.camera == null) {
                ToastCompat.showResId(this, R.string.prompt_camera_permission, Toast.LENGTH_LONG);
                exitActivity();
                return;
            }

            // Worked example: displayOrientation 90 gives 270 for the front camera and 90 for the
            // back one.
            rotation = 360 - cameraManager.displayOrientation;
            if (!cameraManager.isFrontCamera()) {
                rotation = cameraManager.displayOrientation;
            }

            parameters1 = cameraManager.camera.getParameters();
            previewHeight = cameraManager.camera.getParameters().getPreviewSize().height;
            previewWidth = cameraManager.camera.getParameters().getPreviewSize().width;

            // More than one reported focus mode sets multiFocusModes; a null list counts as one.
            List<String> modes = parameters1.getSupportedFocusModes();
            if (modes != null) {
                multiFocusModes = (modes.size() != 1);
                modes.clear();
            } else {
                multiFocusModes = false;
            }
        } catch (Exception e) {
            Log.e("LibStickerCamera", e.getMessage());
            finishSelf();
            return;
        }

        try {
            // The steady-photo and HDR buttons are hidden when the camera's scene mode list lacks
            // them or the parameters are missing.
            if (parameters1 != null) {
                if (parameters1.getSupportedSceneModes() != null && !parameters1.getSupportedSceneModes().contains(Camera.Parameters.SCENE_MODE_STEADYPHOTO)) {
                    findViewById(R.id.ly_steadyphoto).setVisibility(View.GONE);
                }
                if (parameters1.getSupportedSceneModes() != null && !parameters1.getSupportedSceneModes().contains(Camera.Parameters.SCENE_MODE_HDR)) {
                    findViewById(R.id.ly_hdr).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.ly_steadyphoto).setVisibility(View.GONE);
                findViewById(R.id.ly_hdr).setVisibility(View.GONE);
            }
            if (!sceneSupported) {
                findViewById(R.id.ly_steadyphoto).setVisibility(View.GONE);
                findViewById(R.id.ly_hdr).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("LibStickerCamera", e.getMessage());
            finishSelf();
            return;
        }

        // Every visit starts in photo mode with no border photos counted.
        resumeFlag = false;
        cameraMode = 1;
        borderCount = 0;

        // Saving the value again keeps CameraSettings and the button image in step.
        if (CameraSettings.isVignetteOn()) {
            vignetteView.setImageBitmap(vignetteOnBitmap);
            vignetteOn = true;
            CameraSettings.setVignetteOn(vignetteOn);
        } else {
            vignetteView.setImageBitmap(vignetteOffBitmap);
            vignetteOn = false;
            CameraSettings.setVignetteOn(vignetteOn);
        }

        // Tap focus picks the first supported mode out of continuous picture, continuous video and
        // auto, applies it, and cancels any running autofocus.
        if (CameraSettings.isTapFocus()) {
            autoFocusOn = false;
            tapFocusActive = true;
            CameraSettings.setTapFocus(tapFocusActive);
            tapFocusView.setImageBitmap(tapOnBitmap);

            Camera.Parameters parameters = cameraManager.camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            cameraManager.camera.setParameters(parameters);
            cameraManager.camera.cancelAutoFocus();
        } else {
            autoFocusOn = true;
            tapFocusActive = false;
            tapFocusView.setImageBitmap(tapOffBitmap);
        }
        // Enables the flash button according to the flash modes of the reopened camera.
        updateFlashButton();

        // cameraWaiting is cleared only by onPause, so each visit runs waitForCamera once here.
        if (!cameraWaiting) {
            waitForCamera();
        }

        // Looks up the saved filter among these 15 types in bar order. MONROE is found at index 3,
        // so "Monroe" is shown and filterPosition, the bar's starting item, becomes 3. A type
        // missing from the list shows no name and keeps the previous position.
        if (filterType != null) {
            GPUFilterType[] ft =
                    {
                            GPUFilterType.NOFILTER, GPUFilterType.SURI, GPUFilterType.TAYLOR, GPUFilterType.MONROE,
                            GPUFilterType.SHIRLEY, GPUFilterType.HEPBURN, GPUFilterType.LILIANE, GPUFilterType.ALSA,
                            GPUFilterType.GARBO, GPUFilterType.INGRID, GPUFilterType.MIHO, GPUFilterType.BETTY,
                            GPUFilterType.SOPHIA, GPUFilterType.CLARENDON, GPUFilterType.DOGPATCH
                    };
            int i = 0;
            for (GPUFilterType t : ft) {
                if (t == filterType) {
                    showFilterName(filterDisplayName(t));
                    filterPosition = i;
                    break;
                }
                i++;
            }
        } else {
            // With no saved filter the screen starts unfiltered and shows "Original".
            filterType = GPUFilterType.NOFILTER;
            showFilterName(filterDisplayName(filterType));
        }

        // Tier 0 uses the int constructor of BeautyFilter and tier 1 the float one.
        if (beautyEnabled) {
            if (memoryTier == 0) {
                beautyFilter = new BeautyFilter(1);
            } else {
                beautyFilter = new BeautyFilter(1.f);
            }
        }

        // currentFilter becomes the second filter in every chain built by applyFilterChain.
        currentFilter = FilterHelper.createFilter(getApplicationContext(), filterType);

        // Re-lays the shades and grid for the aspectRatio loaded above.
        layoutShadeAndGrid();

        CameraSettings.setCaptureUri((Uri) null);
        enableBorderViews();

        glSurfaceView.setVisibility(View.VISIBLE);

        frameBitmap = null;

        scale = CameraSettings.getScale();

        if (cameraManager.isFrontCamera()) {
            setScreenFlash(true);
        }

        findViewById(R.id.camera_shutter).setEnabled(true);

        Camera.Parameters parameters = cameraManager.camera.getParameters();

        // With one camera, its info is kept in singleCameraInfo; with two or more, cameras 0 and 1
        // are both read. Only camera 0's orientation is used below.
        if (Camera.getNumberOfCameras() < 2) {
            singleCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, singleCameraInfo);
            singleCamera = true;
        } else {
            secondCameraInfo = new Camera.CameraInfo();
            firstCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(1, secondCameraInfo);
            Camera.getCameraInfo(0, firstCameraInfo);
        }

        int cameraPreviewW = parameters.getPreviewSize().width;
        int cameraPreviewH = parameters.getPreviewSize().height;

        int cameraPictureW = parameters.getPictureSize().width;
        int cameraPictureH = parameters.getPictureSize().height;
        Log.i("dbg", "getPreviewSize  cameraPreviewW:" + cameraPreviewW + "  cameraPreviewH:" + cameraPreviewH);
        Log.i("dbg", "getPictureSize  cameraPictureW:" + cameraPictureW + "  cameraPictureH:" + cameraPictureH);

        int rotateNum;
        if (singleCamera) {
            rotateNum = singleCameraInfo.orientation;
        } else {
            if (firstCameraInfo != null) {
                rotateNum = firstCameraInfo.orientation;
            } else {
                rotateNum = 0;
            }
        }
        // Worked cases: 450 becomes 90, 360 becomes 0, -90 becomes 270 and 0 becomes 360. Only a
        // result of 270 matters for backRotate270.
        if (rotateNum >= 360) {
            rotateNum %= 360;
        } else if (rotateNum <= 0) {
            rotateNum %= 360;
            rotateNum += 360;
        }

        Log.i("dbgo", "rotateNum:" + rotateNum);

        if (rotateNum == 270) {
            backRotate270 = true;
        } else {
            backRotate270 = false;
        }

        Log.i("dbgo", "isBackRotate270:" + backRotate270);

        // Needs the surfaceHeight set by layoutPreview above.
        updatePreviewSize();
        // The prompt image shows only while "isFirst_prompt" is unset and showPrompt is true, and
        // it stores that key at once.
        if (CacheStore.getValue(this, "camera_sticker", "isFirst_prompt") == null && showPrompt) {
            CacheStore.setValue(getApplicationContext(), "camera_sticker", "isFirst_prompt", "yes");
            ImageView view = (ImageView) findViewById(R.id.prompt_msg_id);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

            // Country code CN selects the prompt_msg_ch drawable; any other country gets
            // prompt_msg.
            if ("CN".equals(getResources().getConfiguration().locale.getCountry())) {
                promptBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prompt_msg_ch);
                view.setImageBitmap(promptBitmap);
            } else {
                promptBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prompt_msg);
                view.setImageBitmap(promptBitmap);
            }
            // Places the image's bottom 5 dp above three quarters of the screen height. On a
            // 1920-pixel screen with a 200-pixel image and 15 pixels for 5 dp, the top margin is
            // 1440 − 200 − 15 = 1225.
            layoutParams.topMargin = ScreenUtils.getScreenHeight(getApplicationContext()) * 3 / 4 - promptBitmap.getHeight() - ScreenUtils.dpToPx(getApplicationContext(), 5.0F);

            // MessageSendRunnable follows 3.5 seconds later on uiHandler2.
            uiHandler2.postDelayed(new MessageSendRunnable(this), 3500L);
        }

        layoutDone = false;
        // Builds the initial chain with no extra filter, after currentFilter and beautyFilter are
        // set above.
        applyNoFilter();
        onSurfaceSized(cameraPreviewW, cameraPreviewH);
        // Reads the chosen sticker and prepares its audio.
        prepareSticker();

        postUiRefresh();
    }

    /**
     * Recomputes previewSize for the current surfaceHeight; the result is null when the camera is
     * closed or the query fails.
     */
    final void updatePreviewSize() {
        previewSize = choosePreviewSize(surfaceHeight);
    }

    /**
     * Enables the flash button when the camera lists several flash modes. With one mode or none,
     * only the front camera keeps it enabled, since there the button drives screen brightness.
     * With no open camera it is disabled outright.
     */
    private void updateFlashButton() {
        if (cameraManager.camera == null) {
            flashLayout.setEnabled(false);
            return;
        }
        List<String> flashmodes = cameraManager.camera.getParameters().getSupportedFlashModes();

        if (flashmodes != null && flashmodes.size() != 1) {
            flashLayout.setEnabled(true);
        } else {
            flashLayout.setEnabled(false);
            if (cameraManager.isFrontCamera()) {
                flashLayout.setEnabled(true);
            }
        }
    }

    /**
     * Sets the aspectRatio of the next slot from the border type and the number of photos already
     * taken, then re-lays the shades. For FOUR_RIGHTTOP_SMALL_SQUARE, one photo gives 3/2 and any
     * other count gives 1. Types not listed leave aspectRatio as it is.
     */
    final void updateAspectForBorder() {
        switch (borderType) {

            // Several types change shape only after the first photo, when capturedCount is above
            // 0, so the current aspectRatio stays until then.
            case THREE_LEFT_SQUARE:
                if (capturedCount > 0) {
                    aspectRatio = 1.f;
                    layoutShadeAndGrid();
                }
                break;
            case THREE_TOP_SQUARE:
                if (capturedCount > 0) {
                    aspectRatio = 1.f;
                    layoutShadeAndGrid();
                }
                break;
            case FOUR_RIGHTTOP_SMALL_SQUARE:
                if (capturedCount == 1) {
                    aspectRatio = 3f / 2f;
                    layoutShadeAndGrid();
                } else {
                    aspectRatio = 1.f;
                    layoutShadeAndGrid();
                }
                break;
            case THREE_LEFTTBOTTOM_SMALL_SQUARE:
                if (capturedCount == 1) {
                    aspectRatio = 2f / 3f;
                    layoutShadeAndGrid();
                } else {
                    aspectRatio = 2.f;
                    layoutShadeAndGrid();
                }
                break;
            case TWO_BOTTOM_SMALL_SQUARE:
                if (capturedCount > 0) {
                    aspectRatio = 1.f / 3.f;
                    layoutShadeAndGrid();
                }
                break;
            case THREE_LEFT_RECTANGLE:
                if (capturedCount > 0) {
                    aspectRatio = 4.f / 3.f;
                    layoutShadeAndGrid();
                }
                break;
            case THREE_TOP_RECTANGLE:
                if (capturedCount > 0) {
                    aspectRatio = 4.f / 3.f;
                    layoutShadeAndGrid();
                }
                break;
            case FOUR_RIGHTTOP_SMALL_RECTANGLE:
                if (capturedCount == 1) {
                    aspectRatio = 2.f;
                    layoutShadeAndGrid();
                } else {
                    aspectRatio = 4.f / 3.f;
                    layoutShadeAndGrid();
                }
                break;
            case THREE_LEFTTBOTTOM_SMALL_RECTANGLE:
                if (capturedCount == 1) {
                    aspectRatio = 8f / 9f;
                    layoutShadeAndGrid();
                } else {
                    aspectRatio = 8f / 3f;
                    layoutShadeAndGrid();
                }
                break;
            case TWO_BOTTOM_SMALL_RECTANGLE:
                if (capturedCount > 0) {
                    aspectRatio = 4f / 9f;
                    layoutShadeAndGrid();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recycles every live bitmap in both lists and empties them, then frees lastPreviewBitmap;
     * called from onDestroy.
     */
    private void recycleBitmapLists() {

        if (recycledBitmaps != null && recycledBitmaps.size() > 0) {
            for (int i = 0; i < recycledBitmaps.size(); i++) {
                Bitmap b = recycledBitmaps.get(i);
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            recycledBitmaps.clear();
        }

        if (secondRecycledBitmaps != null && secondRecycledBitmaps.size() > 0) {
            for (int i = 0; i < secondRecycledBitmaps.size(); i++) {
                Bitmap b = secondRecycledBitmaps.get(i);
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            secondRecycledBitmaps.clear();
        }

        if (lastPreviewBitmap != null) {
            if (!lastPreviewBitmap.isRecycled()) {
                lastPreviewBitmap.recycle();
                lastPreviewBitmap = null;
            }
        }
    }

    /**
     * Marks the camera as awaited. While no camera is open it posts AutoStartRunnable 50 ms later
     * and returns; otherwise it lays out the shades and grid at once. An exception from the check
     * is printed and the layout goes ahead.
     */
    final void waitForCamera() {

        cameraWaiting = true;

        try {
            if (cameraManager.camera == null) {
                uiHandler2.postDelayed(new AutoStartRunnable(this), 50L);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutShadeAndGrid();
    }

    /**
     * Fits the largest surface of shape aspectRatio on the screen and pins it to the top. On a
     * 1080 by 1920 screen at 16/9, 1080 × 16/9 = 1920 reaches the height, so the surface is 1080
     * by 1920; at 4/3 it is 1080 by 1440.
     */
    private void layoutPreview() {

        RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) glSurfaceView.getLayoutParams();
        if (screenWidth * aspectRatio >= screenHeight) {
            vlp.width = (int) (screenHeight / aspectRatio);
            vlp.height = screenHeight;
        } else {
            vlp.height = (int) (screenWidth * aspectRatio);
            vlp.width = screenWidth;
        }
        surfaceHeight = vlp.height;
        surfaceWidth = vlp.width;
        vlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        glSurfaceView.setLayoutParams(vlp);
    }

    /**
     * Sizes the four shades that mask the surface down to aspectRatio, and places the
     * rule-of-thirds lines inside the unmasked box. A 1080 by 1920 surface at aspect 1 gets top
     * and bottom shades of (1920 − 1080) / 2 = 420, vertical lines at 360 and 720, and horizontal
     * lines at 780 and 1140.
     */
    private void layoutShadeAndGrid() {

        // True when the surface is wider than the box needs, which calls for side shades;
        // otherwise top and bottom shades are used.
        boolean filterSelected = surfaceWidth >= (surfaceHeight / aspectRatio);
        horizontalShade = 0;
        verticalShade = 0;

        if (filterSelected) {
            horizontalShade = Math.abs((int) ((surfaceWidth - surfaceHeight / aspectRatio) / 2.f));
        } else {
            verticalShade = Math.abs((int) ((surfaceHeight - surfaceWidth * aspectRatio) / 2.f));
        }

        View left_shade = findViewById(R.id.left_shade);
        View right_shade = findViewById(R.id.right_shade);
        View top_shade = findViewById(R.id.top_shade);
        View bottom_shade = findViewById(R.id.bottom_shade);
        RelativeLayout.LayoutParams lp_left = (RelativeLayout.LayoutParams) left_shade.getLayoutParams();
        RelativeLayout.LayoutParams lp_right = (RelativeLayout.LayoutParams) right_shade.getLayoutParams();
        RelativeLayout.LayoutParams lp_top = (RelativeLayout.LayoutParams) top_shade.getLayoutParams();
        RelativeLayout.LayoutParams lp_bottom = (RelativeLayout.LayoutParams) bottom_shade.getLayoutParams();

        // The sizes are written only when all four views carry RelativeLayout params.
        if (lp_left != null && lp_right != null && lp_top != null && lp_bottom != null) {
            lp_left.width = horizontalShade;
            lp_right.width = horizontalShade;
            lp_top.height = verticalShade;
            lp_bottom.height = verticalShade;
        }

        left_shade.setLayoutParams(lp_left);
        right_shade.setLayoutParams(lp_right);
        top_shade.setLayoutParams(lp_top);
        bottom_shade.setLayoutParams(lp_bottom);

        FrameLayout.LayoutParams layoutParams_h1 = (FrameLayout.LayoutParams) findViewById(R.id.camera_grid_h_one).getLayoutParams();
        FrameLayout.LayoutParams layoutParams_h2 = (FrameLayout.LayoutParams) findViewById(R.id.camera_grid_h_two).getLayoutParams();
        FrameLayout.LayoutParams layoutParams_v1 = (FrameLayout.LayoutParams) findViewById(R.id.camera_grid_v_one).getLayoutParams();
        FrameLayout.LayoutParams layoutParams_v2 = (FrameLayout.LayoutParams) findViewById(R.id.camera_grid_v_two).getLayoutParams();
        layoutParams_v1.leftMargin = ((surfaceWidth - horizontalShade * 2) / 3) + horizontalOffset + horizontalShade;
        layoutParams_v1.height = surfaceHeight - verticalShade * 2;
        layoutParams_v1.topMargin = verticalShade;
        layoutParams_v2.leftMargin = ((surfaceWidth - horizontalShade * 2) / 3) * 2 + horizontalOffset + horizontalShade;
        layoutParams_v2.height = surfaceHeight - verticalShade * 2;
        layoutParams_v2.topMargin = verticalShade;
        layoutParams_h1.topMargin = ((surfaceHeight - verticalShade * 2) / 3) + verticalShade;
        // Horizontal lines span the surface between the side shades, inset on a centred surface by
        // half of the screen's spare width.
        layoutParams_h1.leftMargin = (ScreenUtils.getScreenWidth(this) - surfaceWidth) / 2 + horizontalShade;
        layoutParams_h1.rightMargin = (ScreenUtils.getScreenWidth(this) - surfaceWidth) / 2 + horizontalShade;
        layoutParams_h2.topMargin = ((surfaceHeight - verticalShade * 2) / 3) * 2 + verticalShade;
        layoutParams_h2.leftMargin = (ScreenUtils.getScreenWidth(this) - surfaceWidth) / 2 + horizontalShade;
        layoutParams_h2.rightMargin = (ScreenUtils.getScreenWidth(this) - surfaceWidth) / 2 + horizontalShade;
        findViewById(R.id.camera_grid_h_one).setLayoutParams(layoutParams_h1);
        findViewById(R.id.camera_grid_h_two).setLayoutParams(layoutParams_h2);
        findViewById(R.id.camera_grid_v_one).setLayoutParams(layoutParams_v1);
        findViewById(R.id.camera_grid_v_two).setLayoutParams(layoutParams_v2);

        // gridLayout stays null until layoutShadeAndGrid first runs, and GridClickListener relies
        // on it.
        gridLayout = findViewById(R.id.grid_line_layout);
    }

    /**
     * White 10-pixel stroke. drawFrameBitmap offsets the outer lines by half of it, 5 pixels, so
     * the whole stroke stays on the canvas.
     */
    private Paint createBorderPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(10.f);
        return paint;
    }

    /**
     * Loads four camera setting strings from the "setting" store. A frontMirrorSetting of "close"
     * mirrors single photos in onFrame; a missing value leaves them as captured.
     */
    private void readSettings() {
        shutterSoundSetting = CacheStore.getValue(getApplicationContext(), "setting", "shutter_sound");
        frontMirrorSetting = CacheStore.getValue(getApplicationContext(), "setting", "frontmirror");
        timeStampSetting = CacheStore.getValue(getApplicationContext(), "setting", "time_stamp");
        timeFormatSetting = CacheStore.getValue(getApplicationContext(), "setting", "time_format");
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Sets the recording clock's base to the current elapsed real time.
     */
    private void initChronometer() {
        chronometer = (CustomChronometer) findViewById(R.id.chronometer);
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * Decodes every toggle icon once, so the click handlers only swap bitmaps. The interval and
     * frame icons come from decodeResource and the rest through loadRawBitmap, which yields null
     * when decoding fails.
     */
    private void loadIconBitmaps() {
        intervalOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_interval_off);
        intervalTwoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_interval_two);
        intervalFourBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_interval_four);
        frameOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_frame_off);
        frameOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_frame_on);

        flashAutoBitmap = loadRawBitmap(R.drawable.lightflash_auto);
        flashOnBitmap = loadRawBitmap(R.drawable.lightflash_open);
        flashOffBitmap = loadRawBitmap(R.drawable.lightflash_close);
        flashTorchBitmap = loadRawBitmap(R.drawable.lightflash_torch);
        lightOnBitmap = loadRawBitmap(R.drawable.lightflash_light);
        lightOffBitmap = loadRawBitmap(R.drawable.lightflash_light_close);
        countdownCloseBitmap = loadRawBitmap(R.drawable.camera_countdown_close);
        countdownThreeBitmap = loadRawBitmap(R.drawable.camera_countdown_three);
        countdownFiveBitmap = loadRawBitmap(R.drawable.camera_countdown_five);
        countdownSevenBitmap = loadRawBitmap(R.drawable.camera_countdown_seven);
        vignetteOnBitmap = loadRawBitmap(R.drawable.img_vignette);
        vignetteOffBitmap = loadRawBitmap(R.drawable.camera_vignette_close);
        gridOnBitmap = loadRawBitmap(R.drawable.btn_gridline);
        gridOffBitmap = loadRawBitmap(R.drawable.btn_gridline_close);
        tapOnBitmap = loadRawBitmap(R.drawable.camera_btn_tap);
        tapOffBitmap = loadRawBitmap(R.drawable.camera_btn_tap_close);
        hdrOnBitmap = loadRawBitmap(R.drawable.camera_btn_hdr);
        hdrOffBitmap = loadRawBitmap(R.drawable.camera_btn_hdr_close);
        beautyOnBitmap = loadRawBitmap(R.drawable.camera_btn_beauty_open);
        beautyOffBitmap = loadRawBitmap(R.drawable.camera_btn_beauty_close);
        steadyOnBitmap = loadRawBitmap(R.drawable.camera_btn_steady_open);
        steadyOffBitmap = loadRawBitmap(R.drawable.camera_btn_steady_close);
        filterPressBitmap = loadRawBitmap(R.drawable.btn_camera_filter_press);
        filterBitmap = loadRawBitmap(R.drawable.btn_camera_filter);
    }

    private void initStickerRecorder() {
        stickerRecorder = new AudioController();
    }

    /**
     * Builds the renderer, the camera loader and every control, and derives the panel and surface
     * sizes from the real screen size. The renderer must exist before CameraLoader, which receives
     * it, and the icons must be loaded before any handler shows them.
     */
    private void initViews() {
        Log.i("LibStickerCamera", "camera init total1:" + Runtime.getRuntime().totalMemory());
        screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        Point point = new Point();
        // API 17 and later report the full display including system bars; older versions give the
        // usable size.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindowManager().getDefaultDisplay().getRealSize(point);
        } else {
            getWindowManager().getDefaultDisplay().getSize(point);
        }
        screenHeight = point.y;
        glSurfaceView = (GLSurfaceView) findViewById(R.id.camera_preview);
        // An IllegalStateException while building the renderer starts GlCheckThread and abandons
        // setup here, before the camera loader and the controls exist.
        try {
            stickerImage = new GPUStickerImage(getApplicationContext());
        } catch (Exception e) {
            if (e instanceof IllegalStateException) {
                new GlCheckThread(this).start();
                return;
            }
        }
        stickerImage.setGLSurfaceView(glSurfaceView, Boolean.valueOf(false));
        stickerImage.setScaleType(GPUStickerImage.ScaleType.CENTER_CROP);
        stickerImage.setFrameListener(new StickerFrameCallback());
        stickerImage.setRecordListener(this);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        captureProgress = (CircularProgressView) findViewById(R.id.mCapture);
        // The progress total is the capture length in milliseconds, 10000.
        captureProgress.setTotal((int) captureDurationMs);
        shutterButton = (ImageView) findViewById(R.id.camera_shutter);
        shutterButton.setOnClickListener(new ShutterClickListener(this));
        cameraInfoProvider = new CameraManager(getApplicationContext());
        cameraManager = new CameraLoader(this, cameraInfoProvider, stickerImage);
        switchLayout = findViewById(R.id.ly_switch);
        switchLayout.setOnClickListener(new CameraSwitchClickListener());
        flashLayout = findViewById(R.id.ly_flashlight);
        flashLayout.setOnClickListener(new FlashClickListener());
        countdownLayout = findViewById(R.id.ly_countdown);
        countdownLayout.setOnClickListener(new CountdownClickListener());
        loadIconBitmaps();
        settingLayout = findViewById(R.id.ly_setting);
        settingLayout.setOnClickListener(new SettingClickListener());
        findViewById(R.id.ly_back).setOnClickListener(new TemplateStickerRecordActivity.BackClickListener());
        toolbar = (FrameLayout) findViewById(R.id.toolbar);
        beautyView = (ImageView) findViewById(R.id.img_beauty);
        beautyLayout = findViewById(R.id.ly_beauty);
        beautyLayout.setOnClickListener(new BeautyClickListener());
        moreLayout = findViewById(R.id.ly_more);
        moreLayout.setOnClickListener(new MoreClickListener());
        steadyPhotoLayout = findViewById(R.id.ly_steadyphoto);
        steadyPhotoLayout.setOnClickListener(new SteadyPhotoClickListener());
        steadyPhotoView = (ImageView) findViewById(R.id.img_steadyphoto);
        hdrView = (ImageView) findViewById(R.id.img_hdr);
        hdrLayout = findViewById(R.id.ly_hdr);
        hdrLayout.setOnClickListener(new HdrClickListener());
        tapFocusView = (ImageView) findViewById(R.id.img_tap);
        vignetteView = (ImageView) findViewById(R.id.vignette);
        vignetteLayout = findViewById(R.id.ly_vignette);
        vignetteLayout.setOnClickListener(new VignetteClickListener());
        bottomTool = (LinearLayout) findViewById(R.id.bottom_tool);
        borderTopAnimView = (ImageView) findViewById(R.id.camera_border_top_anim);
        borderView = (ImageView) findViewById(R.id.camera_border);
        borderView.setOnClickListener(new BorderShapeClickListener());
        findViewById(R.id.camera_select_photo).setOnClickListener(new SelectPhotoClickListener());
        findViewById(R.id.img_select_music).setOnClickListener(this);
        findViewById(R.id.camera_filter).setOnClickListener(new FilterClickListener());
        findViewById(R.id.camera_sticker).setOnClickListener(new StickerClickListener());
        filterIconView = (ImageView) findViewById(R.id.camera_filter);
        findViewById(R.id.camera_random_filter).setOnClickListener(new RandomFilterClickListener());
        sampleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_filter_sample);
        circleTimer = (CircleTimer) findViewById(R.id.circleTimer);
        circleTimer.setCircleTimerOver(new TimerCompleteListener(this));
        adjustImageLayout = (FrameLayout) findViewById(R.id.camera_adjust_img_ly);
        adjustImageLayout.setOnClickListener(new RecordButtonListener(this));
        frameTable = (FrameLayout) findViewById(R.id.frameTable);
        toolbarContainer = (FrameLayout) findViewById(R.id.toolbar_container);
        lightView = (TakePictureLightView) findViewById(R.id.lightView);
        countDownView = (CountDownTimerView) findViewById(R.id.countDownView);
        countDownView.setFinishLintener(new CountDownListener(this));
        messageView = (ShowMessage) findViewById(R.id.show_message);
        tapLayout = findViewById(R.id.ly_tap);
        tapLayout.setOnClickListener(new TapFocusClickListener());
        // Worked example: a 1920-pixel screen gives 480 per panel, 1440 for the camera content and
        // 480 for each tool strip.
        panelHeight = ScreenUtils.getScreenHeight(this) / 4;
        int height = screenHeight;
        maxPreviewWidth = (int) (height / aspectRatio);
        maxPreviewHeight = height;
        View content = findViewById(R.id.camera_content);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        contentParams.width = screenWidth;
        contentParams.height = panelHeight * 3;
        content.setLayoutParams(contentParams);
        FrameLayout.LayoutParams bottomToolParams = (FrameLayout.LayoutParams) bottomTool.getLayoutParams();
        bottomToolParams.height = panelHeight;
        bottomTool.setLayoutParams(bottomToolParams);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) toolbarContainer.getLayoutParams();
        containerParams.height = panelHeight;
        toolbarContainer.setLayoutParams(containerParams);
        // Same fit as layoutPreview, but this one also centres a narrow surface. A 1600 by 2560
        // screen at 16/9 gets a 1440 by 2560 surface and horizontalOffset 80; a 1080 by 2340
        // screen gets 1080 by 1920 and no offset.
        if (screenWidth > screenHeight / aspectRatio) {
            surfaceHeight = screenHeight;
            surfaceWidth = (int) (screenHeight / aspectRatio);
            horizontalOffset = (ScreenUtils.getScreenWidth(this) - surfaceWidth) / 2;
        } else {
            surfaceWidth = screenWidth;
            surfaceHeight = (int) (screenWidth * aspectRatio);
        }
        // A fixed 120 dp converted to pixels.
        adjustBarSize = ScreenUtils.dpToPx(this, 120.0F);
        gridButtonLayout = findViewById(R.id.ly_gridline);
        gridImageView = (ImageView) findViewById(R.id.img_gridline);
        gridButtonLayout.setOnClickListener(new GridClickListener());
    }

    /**
     * Copies the chosen sticker's name, path, offset and length from CameraSettings. The audio is
     * prepared only for a non-empty path.
     */
    private void prepareSticker() {
        stickerName = CameraSettings.getStickerInfo().stickerName;
        stickerPath = CameraSettings.getStickerInfo().stickerPath;

        stickerOffset = CameraSettings.getStickerInfo().stickerOffset;
        stickerDuration = CameraSettings.getStickerInfo().stickerDuration;

        if (!TextUtils.isEmpty(stickerPath)) {
            stickerRecorder.prepare(this, stickerPath, false, stickerOffset, stickerDuration);
        }
    }

    /**
     * Recycles each icon bitmap that is still alive and nulls its field, so a repeated call does
     * nothing further.
     */
    private void recycleIconBitmaps() {
        if (intervalOffBitmap != null) {
            if (!intervalOffBitmap.isRecycled()) {
                intervalOffBitmap.recycle();
            }
            intervalOffBitmap = null;
        }
        if (intervalTwoBitmap != null) {
            if (!intervalTwoBitmap.isRecycled()) {
                intervalTwoBitmap.recycle();
            }
            intervalTwoBitmap = null;
        }
        if (intervalFourBitmap != null) {
            if (!intervalFourBitmap.isRecycled()) {
                intervalFourBitmap.recycle();
            }
            intervalFourBitmap = null;
        }
        if (frameOffBitmap != null) {
            if (!frameOffBitmap.isRecycled()) {
                frameOffBitmap.recycle();
            }
            frameOffBitmap = null;
        }
        if (frameOnBitmap != null) {
            if (!frameOnBitmap.isRecycled()) {
                frameOnBitmap.recycle();
            }
            frameOnBitmap = null;
        }

        if (flashAutoBitmap != null) {
            if (!flashAutoBitmap.isRecycled()) {
                flashAutoBitmap.recycle();
            }
            flashAutoBitmap = null;
        }
        if (flashOnBitmap != null) {
            if (!flashOnBitmap.isRecycled()) {
                flashOnBitmap.recycle();
            }
            flashOnBitmap = null;
        }
        if (flashOffBitmap != null) {
            if (!flashOffBitmap.isRecycled()) {
                flashOffBitmap.recycle();
            }
            flashOffBitmap = null;
        }

        if (flashTorchBitmap != null) {
            if (!flashTorchBitmap.isRecycled()) {
                flashTorchBitmap.recycle();
            }
            flashTorchBitmap = null;
        }

        if (lightOnBitmap != null) {
            if (!lightOnBitmap.isRecycled()) {
                lightOnBitmap.recycle();
            }
            lightOnBitmap = null;
        }

        if (lightOffBitmap != null) {
            if (!lightOffBitmap.isRecycled()) {
                lightOffBitmap.recycle();
            }
            lightOffBitmap = null;
        }

        if (countdownCloseBitmap != null) {
            if (!countdownCloseBitmap.isRecycled()) {
                countdownCloseBitmap.recycle();
            }
            countdownCloseBitmap = null;
        }

        if (countdownThreeBitmap != null) {
            if (!countdownThreeBitmap.isRecycled()) {
                countdownThreeBitmap.recycle();
            }
            countdownThreeBitmap = null;
        }

        if (countdownFiveBitmap != null) {
            if (!countdownFiveBitmap.isRecycled()) {
                countdownFiveBitmap.recycle();
            }
            countdownFiveBitmap = null;
        }

        if (countdownSevenBitmap != null) {
            if (!countdownSevenBitmap.isRecycled()) {
                countdownSevenBitmap.recycle();
            }
            countdownSevenBitmap = null;
        }

        if (beautyOnBitmap != null) {
            if (!beautyOnBitmap.isRecycled()) {
                beautyOnBitmap.recycle();
            }
            beautyOnBitmap = null;
        }
        if (beautyOffBitmap != null) {
            if (!beautyOffBitmap.isRecycled()) {
                beautyOffBitmap.recycle();
            }
            beautyOffBitmap = null;
        }

        if (filterPressBitmap != null) {
            if (!filterPressBitmap.isRecycled()) {
                filterPressBitmap.recycle();
            }
            filterPressBitmap = null;
        }

        if (filterBitmap != null) {
            if (!filterBitmap.isRecycled()) {
                filterBitmap.recycle();
            }
            filterBitmap = null;
        }
    }

    /**
     * Re-enables the border and shared controls, then reads "isDrawBorder". "true" turns outlines
     * on, any other stored value turns them off, and a missing value keeps the current choice.
     */
    private void refreshSettings() {
        enableBorderViewsOnResume();
        enableControls();
        String value = CacheStore.getValue(getApplicationContext(), "setting", "isDrawBorder");
        if (value != null) {
            if ("true".equals(value)) {
                drawBorder = true;
            } else {
                drawBorder = false;
            }
        }
    }

    /**
     * Enables the border button and its container when the layout has them.
     */
    final void enableBorderViews() {
        if (findViewById(R.id.camera_border_container) != null)
            findViewById(R.id.camera_border_container).setEnabled(true);
        if (findViewById(R.id.camera_border) != null)
            findViewById(R.id.camera_border).setEnabled(true);
    }

    private void enableBorderViewsOnResume() {
        if (findViewById(R.id.camera_border_container) != null) {
            findViewById(R.id.camera_border_container).setEnabled(true);
        }

        if (findViewById(R.id.camera_border) != null) {
            findViewById(R.id.camera_border).setEnabled(true);
        }
    }

    private void finishSelf() {
        finish();
    }

    /**
     * Opens the exposure and white-balance panel, one panel high. The inflated view is kept in
     * adjustView and reused on later openings, and each white-balance button is bound only the
     * first time it is found.
     */
    final void showAdjustPopup() {
        findViewById(R.id.camera_adjust_img_ly).setVisibility(View.INVISIBLE);

        cameraParams = cameraManager.camera.getParameters().flatten();
        int halfTopbarHeight = findViewById(R.id.topbar).getHeight() / 2;

        if (adjustView == null) {
            adjustView = LayoutInflater.from(this).inflate(R.layout.view_camera_adjust, null);
        }

        setupWhiteBalance(adjustView);
        hideIsoLayout(adjustView);
        setupExposureSeekBar(adjustView);

        // The popup fills the width and is one panel high, placed two panels below the top
        // of the bottom tool parent.
        adjustPopup = new PopupWindow(adjustView, ViewGroup.LayoutParams.MATCH_PARENT, panelHeight, true);
        adjustPopup.setOnDismissListener(new RecordDismissListener(this));
        adjustPopup.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(-1725684443);
        adjustPopup.setBackgroundDrawable(cd);

        adjustPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        adjustPopup.showAtLocation((View) findViewById(R.id.bottom_tool_parent),
                Gravity.TOP, 0, panelHeight * 2);
    }

    /**
     * Makes animatedPanel visible only long enough to start its animation set, then hides it,
     * while panelContainer runs the show animation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void showPanelAnimation() {
        animatedPanel.setVisibility(View.VISIBLE);
        animatedPanel.startAnimation(panelAnimSet);
        panelContainer.startAnimation(panelShowAnim);
        animatedPanel.setVisibility(View.GONE);
    }

    /**
     * Runs the hide animation on panelContainer and hides animatedPanel.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void hidePanelAnimation() {
        panelContainer.startAnimation(panelHideAnim);
        animatedPanel.setVisibility(View.GONE);
    }

    /**
     * Pulls the saved filter, mirror flag, aspect ratio, frame index, countdown and beauty switch
     * from CameraSettings, and marks the filter bar closed.
     */
    private void readCameraSettings() {
        filterBarShown = false;
        filterType = CameraSettings.getFilterType();
        mirrored = CameraSettings.isMirrored();
        aspectRatio = CameraSettings.getAspectRatio();
        filterIndex = CameraSettings.getFrameIndex();
        countdownSeconds = CameraSettings.getCountdown();
        beautyEnabled = CameraSettings.isBeautyOn();
    }

    /**
     * Shows the pressed filter icon whenever any filter other than NOFILTER is active.
     */
    protected void updateFilterIcon() {
        if (filterType == GPUFilterType.NOFILTER)
            filterIconView.setImageBitmap(filterBitmap);
        else
            filterIconView.setImageBitmap(filterPressBitmap);
    }

    /**
     * A new Handler bound to the calling thread posts FullscreenRunnable after 300 ms.
     */
    protected void postUiRefresh() {
        new Handler().postDelayed(new FullscreenRunnable(this), 300L);
    }

    /**
     * Records the close as deliberate in finishing, then finishes.
     */
    protected void finishCamera() {
        finishing = true;
        finish();
    }

    /**
     * Each call toggles the bar. A showing bar is released and removed; otherwise a FilterBarView
     * is built on the sample bitmap at filterPosition, added one panel high, and slid up from
     * panelHeight to 0. filterPending lets the next focus tap slide the bar away.
     */
    public void toggleFilterBar() {
        filterPending = true;
        toolbar.removeAllViews();
        if (filterBar != null) {
            filterBar.release();
            filterBar = null;
            filterBarShown = false;
            return;
        }
        if (sampleBitmap == null || sampleBitmap.isRecycled()) {
            sampleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_filter_sample);
        }
        filterBar = new FilterBarView(getApplicationContext(), sampleBitmap, filterPosition, panelHeight);

        filterBar.clickListener = new ClearFilterClickListener(this);
        filterBar.setOnFilterBarViewListener(new FilterBarCallback(this));

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight);
        }
        lp.height = panelHeight;
        // Adds the bar only if the toolbar does not already hold it.
        if (toolbar.indexOfChild(filterBar) < 0) {
            toolbar.addView(filterBar, lp);
        }
        if (!filterBarShown) {
            toolbarContainer.setVisibility(View.VISIBLE);
            animateSlide(filterBar, panelHeight, 0.0F, animDuration);
            postUiRefresh();
            filterBarShown = true;
        }
    }

    /**
     * Moves the finishing work to the UI thread; it is called from the stop branch of
     * toggleRecording and from onEncodeFinished.
     */
    protected void onRecordFinished() {
        runOnUiThread(new RecordCompleteRunnable(this));
    }

    /**
     * Null-safe, so onDestroy can call it even when initViews stopped early.
     */
    protected void hideFilterBar() {
        if (toolbarContainer != null)
            toolbarContainer.setVisibility(View.INVISIBLE);

        if (toolbar != null)
            toolbar.removeAllViews();

        if (filterBar != null) {
            filterBar.release();
            filterBar = null;
        }
    }

    /**
     * Runs ResetFilterRunnable on a fresh thread for each call; synchronized guards only the
     * thread start.
     */
    protected synchronized void resetFilter() {
        Log.i("dbgt", "resetFilter()");
        new Thread(new ResetFilterRunnable(this)).start();
    }

    protected void startRecordCountDown() {
        // seconds converted to milliseconds, ticking every second
        recordCountDown = new RecordCountDownTimer(this, countdownSeconds * 1000, 1000L);
        recordCountDown.startTimer();
        recordCountingDown = true;
    }

    protected void disableBorderViews() {
        if (findViewById(R.id.camera_border_container) != null)
            findViewById(R.id.camera_border_container).setEnabled(false);
        if (findViewById(R.id.camera_border) != null)
            findViewById(R.id.camera_border).setEnabled(false);
    }

    protected void disableBorderButtons() {
        if (findViewById(R.id.camera_border_container) != null)
            findViewById(R.id.camera_border_container).setEnabled(false);
        if (findViewById(R.id.camera_border) != null)
            findViewById(R.id.camera_border).setEnabled(false);
    }

    /**
     * Disables the border, camera switch, countdown, gallery and music controls and marks the
     * shutter selected. enableControls undoes each step and null-checks the shutter.
     */
    protected void disableControls() {
        if (findViewById(R.id.camera_border_container) != null)
            findViewById(R.id.camera_border_container).setEnabled(false);
        if (findViewById(R.id.camera_border) != null)
            findViewById(R.id.camera_border).setEnabled(false);
        if (findViewById(R.id.ly_switch) != null)
            findViewById(R.id.ly_switch).setEnabled(false);
        if (findViewById(R.id.ly_countdown) != null)
            findViewById(R.id.ly_countdown).setEnabled(false);
        if (findViewById(R.id.camera_select_photo) != null)
            findViewById(R.id.camera_select_photo).setEnabled(false);
        if (findViewById(R.id.img_select_music) != null)
            findViewById(R.id.img_select_music).setEnabled(false);
        shutterButton.setSelected(true);
    }

    protected void enableControls() {
        if (findViewById(R.id.camera_border_container) != null)
            findViewById(R.id.camera_border_container).setEnabled(true);
        if (findViewById(R.id.camera_border) != null)
            findViewById(R.id.camera_border).setEnabled(true);
        if (findViewById(R.id.ly_switch) != null)
            findViewById(R.id.ly_switch).setEnabled(true);
        if (findViewById(R.id.ly_countdown) != null)
            findViewById(R.id.ly_countdown).setEnabled(true);
        if (findViewById(R.id.camera_select_photo) != null)
            findViewById(R.id.camera_select_photo).setEnabled(true);
        if (findViewById(R.id.img_select_music) != null)
            findViewById(R.id.img_select_music).setEnabled(true);
        if (shutterButton != null)
            shutterButton.setSelected(false);
    }

    /**
     * Rebuilds the chain with no extra filter at the end.
     */
    protected void applyNoFilter() {
        applyFilterChain((GPUImageFilter) null);
    }

    /**
     * Posts PauseChronometerRunnable through uiHandler2, so the clock pauses through that
     * handler's queue.
     */
    @Override
    public void onRecordStopped() {
        uiHandler2.post(new PauseChronometerRunnable(this));
    }

    /**
     * Toggles recording with the on flag false, so stopping a recording that has no sticker
     * finishes it at once.
     */
    final void switchRecording(boolean alsoEnd) {
        toggleRecording(alsoEnd, false);
    }

    /**
     * Picks the canvas width and returns the slot width for this photo, rounded up. When the
     * smaller of frame and screen width is under 960 the canvas takes the larger, else the
     * smaller: 720 and 1080 give 1080, and 1440 and 1080 give 1080. Border 4 then gives a third,
     * 360; border 10 gives 720, 360 and 540 for photo 1, photo 2 and later photos.
     */
    private int computeSampleWidth(int currentPhotoNum) {
        int width;
        if (Math.min(frameWidth, screenWidth) < 960) {
            width = Math.max(frameWidth, screenWidth);
        } else {
            width = Math.min(frameWidth, screenWidth);
        }
        // Stored back because drawFrameBitmap and the photo-1 canvas in composeFrame size
        // themselves from frameWidth.
        frameWidth = width;

        float sampleWidth;
        if (frameShape == FSFrameBorderManager.FrameShape.RECTANGLE) {
            switch (borderInfo.getBorderId()) {
                case 1:
                case 2:
                case 8:
                case 9:
                case 11:
                    sampleWidth = width / 2.0F;
                    break;
                case 4:
                    sampleWidth = width / 3.0F;
                    break;
                case 6:
                    // Integer halving: 1081 gives 540 here, while the float cases give 540.5 and
                    // round up to 541.
                    sampleWidth = width / 2;
                    break;
                case 7:
                    if (currentPhotoNum == 1) {
                        return width;
                    }
                    sampleWidth = width / 2.0F;
                    break;
                case 10:
                    if (currentPhotoNum == 1) {
                        sampleWidth = width * 2.0F / 3.0F;
                    } else if (currentPhotoNum == 2) {
                        sampleWidth = width * 1.0F / 3.0F;
                    } else {
                        sampleWidth = width / 2.0F;
                    }
                    break;
                default:
                    return width;
            }
        } else {
            // Square frames handle the same ids except 1, which, like every unlisted id, keeps the
            // full width.
            switch (borderInfo.getBorderId()) {
                case 2:
                case 8:
                case 9:
                case 11:
                    sampleWidth = width / 2.0F;
                    break;
                case 4:
                    sampleWidth = width / 3.0F;
                    break;
                case 6:
                    sampleWidth = width / 2;
                    break;
                case 7:
                    if (currentPhotoNum == 1) {
                        return width;
                    }
                    sampleWidth = width / 2.0F;
                    break;
                case 10:
                    if (currentPhotoNum == 1) {
                        sampleWidth = width * 2.0F / 3.0F;
                    } else if (currentPhotoNum == 2) {
                        sampleWidth = width * 1.0F / 3.0F;
                    } else {
                        sampleWidth = width / 2.0F;
                    }
                    break;
                default:
                    return width;
            }
        }
        // Adding 0.99 before truncation rounds any fraction up, so 540.5 becomes 541.
        return (int) (sampleWidth + 0.99F);
    }

    /**
     * Hands the camera's supported preview sizes and the given surface height to SizeSelector. It
     * returns null when no camera is open or anything throws, errors included.
     */
    private Camera.Size choosePreviewSize(int shade) {
        if (cameraManager == null || cameraManager.camera == null)
            return null;

        try {
            List<Camera.Size> videoSizes = cameraManager.camera.getParameters().getSupportedPreviewSizes();
            return SizeSelector.getInstance().chooseVideoSize(videoSizes, shade);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * On sets window brightness to full and shows the lit icon. Off writes -1, which hands
     * brightness back to the user's system setting.
     */
    void setScreenFlash(boolean on) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp != null) {
            if (on) {
                lp.screenBrightness = 1.f;
                ((ImageView) findViewById(R.id.img_lightflash)).setImageBitmap(lightOnBitmap);
            } else {
                lp.screenBrightness = -1.f;
            }
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Decodes a resource through its raw stream, so no density scaling is applied; the result is
     * null when the stream cannot be decoded.
     */
    public Bitmap loadRawBitmap(int id) {
        Bitmap bit = null;
        try {
            InputStream in = getApplicationContext().getResources().openRawResource(id);
            bit = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bit;
    }

    /**
     * Shows large text at size 72 over the preview and starts its countdown; used for filter names
     * and capture mode names.
     */
    protected void showFilterName(String text) {
        messageView.setTextSize(72.0F);
        messageView.showMessageFor(text, 500, 1000);
        messageView.startCountDown();
    }

    /**
     * A sideways swipe over the preview has no action on this screen.
     */
    @Override
    public void slide(boolean slideLeft) {
    }

    /**
     * An up or down swipe over the preview switches between taking photos (mode 1, the mode every
     * visit starts in) and recording videos (mode 2); the shutter acts on the current mode. The
     * mode stays while a video records.
     */
    @Override
    public void switchMode() {
        if (recording) {
            return;
        }
        cameraMode = cameraMode == 1 ? 2 : 1;
        showFilterName(getString(cameraMode == 1 ? R.string.camera_mode_photo : R.string.camera_mode_video));
    }

    @Override
    public void setZooming(boolean zooming) {
        this.zooming = zooming;
    }

    static boolean callComposeFrame(TemplateStickerRecordActivity activity, int[] data, int currentPhotoNum, int width, int height) {
        return activity.composeFrame(data, currentPhotoNum, width, height);
    }

    /**
     * Maps filter types to display names, which differ from the enum names for several types: ALSA
     * is "Judy" and SURI is "Grace". NOFILTER and any type not listed read "Original".
     */
    private String filterDisplayName(GPUFilterType type) {
        switch (type) {
            case ALSA:
                return "Judy";
            case BETTY:
                return "Betty";
            case GARBO:
                return "Garbo";
            case HEPBURN:
                return "Hepburn";
            case INGRID:
                return "Ingrid";
            case LILIANE:
                return "Marlene";
            case MIHO:
                return "Joan";
            case MONROE:
                return "Monroe";
            case SHIRLEY:
                return "Shirley";
            case SOPHIA:
                return "Sophia";
            case SURI:
                return "Grace";
            case TAYLOR:
                return "Taylor";
            case VIVIEN:
                return "Vivien";
            case AUDREY:
                return "Audrey";
            case CLARENDON:
                return "Clarendon";
            case DOGPATCH:
                return "Dogpatch";
            default:
                return "Original";
        }
    }

    /**
     * Deletes a picture by its file path. If MediaStore indexes it, the matching row is deleted,
     * and success means exactly one row went. Otherwise the file itself is removed when it exists.
     * Any exception gives false, and a found row whose delete fails leaves the file alone.
     */
    private boolean deleteImage(String s) {
        boolean deleted = false;
        try {
            Cursor localCursor = MediaStore.Images.Media
                    .query(getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{BaseColumns._ID},
                            MediaStore.Images.ImageColumns.DATA + "=?",
                            new String[]{s}, null);
            if (localCursor != null && localCursor.moveToFirst()) {
                long id = localCursor.getLong(0);
                Uri localUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                if (getContentResolver().delete(localUri, null, null) == 1) {
                    deleted = true;
                }
            } else {
                File file = new File(s);
                if (file.exists()) {
                    deleted = file.delete();
                }
            }
            return deleted;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the bitmap under getOriginalImageName and reports the outcome to uiHandler2, with one
     * message code for success and another for an IOException.
     */
    public void saveOriginalImage(Bitmap bitmap) {
        try {
            BitmapUtil.saveBitmap(getOriginalImageName(), bitmap);
            uiHandler2.sendEmptyMessage(25186);
        } catch (IOException e) {
            e.printStackTrace();
            uiHandler2.sendEmptyMessage(24929);
        }
    }

    static boolean callDeleteImage(TemplateStickerRecordActivity activity, String path) {
        return activity.deleteImage(path);
    }

    /**
     * Loads a border frame image and one animation step from assets, then starts the frame
     * animation. Square frames use folder "s" and others "r"; indexType 3 with index 2 reads
     * frame_03.png and frame_03_2.png. The leading 0 is fixed, so indexType 12 reads
     * frame_012.png. The base frame is set only for index 1 or less, and nothing changes when the
     * step image is missing.
     */
    final void setFrameViewBackground(int indexType, int index) {
        Log.i("dbgpic", "setFrameViewBackground   indexType:" + indexType + "   index:" + index);
        String shape;
        if (frameShape == FSFrameBorderManager.FrameShape.SQUARE) {
            shape = "s";
        } else {
            shape = "r";
        }
        Bitmap frame = ResourceLoader.loadAssetBitmap(getApplicationContext().getResources(),
                "sticker_frame/frame_ani/" + shape + "/frame_0" + String.valueOf(indexType) + ".png");
        Bitmap bitmapTop = ResourceLoader.loadAssetBitmap(getApplicationContext().getResources(),
                "sticker_frame/frame_ani/" + shape + "/frame_0" + String.valueOf(indexType) + "_" + String.valueOf(index) + ".png");
        if (bitmapTop != null) {
            Log.i("dbgpic", "bitmap_top  :" + bitmapTop.getByteCount() + "  w:" + bitmapTop.getWidth());
        }
        if (bitmapTop != null && !bitmapTop.isRecycled()) {
            Log.i("dbgpic", "imageView != null && bitmap_top != null && !bitmap_top.isRecycled()");
            if (borderTopAnimView != null) {
                borderTopAnimView.setImageBitmap(null);
            }
            borderTopAnimView.setImageBitmap(bitmapTop);
            if (index <= 1) {
                borderView.setImageBitmap(frame);
            }
            FrameAnimation.start(borderTopAnimView);
        }
    }

    void hideIsoLayout(View v) {
        v.findViewById(R.id.camera_iso_layout).setVisibility(View.GONE);
    }

    static void callSelectWhiteBalanceView(TemplateStickerRecordActivity activity, View view) {
        activity.selectWhiteBalanceView(view);
    }

    /**
     * Applies a white-balance string such as "daylight" by reading, changing and writing back the
     * camera parameters.
     */
    public void setWhiteBalance(String wb) {
        Camera.Parameters parameters = cameraManager.camera.getParameters();
        parameters.getSupportedWhiteBalance();
        parameters.setWhiteBalance(wb);
        cameraManager.camera.setParameters(parameters);
    }

    /**
     * Returns MemoryInfo.totalMem in bytes on API 16 and later, the first level that has it, and
     * -1 otherwise; a failure also gives -1.
     */
    private long getTotalMemory(Context c) {
        long size = -1;
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            try {
                ActivityManager am = ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE));
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                Log.i("dbgm", "memInfo.totalMem:" + mi.totalMem);
                return mi.totalMem;
            } catch (Exception e) {
                return size;
            }
        } else {
            return -1;
        }
    }

    /**
     * Makes the white-balance buttons behave as a radio group: it clears all five, then selects
     * the given one, or none for null.
     */
    private void selectWhiteBalanceView(View v) {
        if (wbAutoView != null) {
            wbAutoView.setSelected(false);
        }
        if (wbIncandescentView != null) {
            wbIncandescentView.setSelected(false);
        }
        if (wbDaylightView != null) {
            wbDaylightView.setSelected(false);
        }
        if (wbFluorescentView != null) {
            wbFluorescentView.setSelected(false);
        }
        if (wbCloudyView != null) {
            wbCloudyView.setSelected(false);
        }

        if (v != null) {
            v.setSelected(true);
        }
    }

    /**
     * Returns a new mirrored copy: upside down when vertical is true, left to right otherwise. The
     * caller remains responsible for the source.
     */
    public Bitmap flipBitmap(Bitmap src, boolean vertical) {
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        if (vertical) {
            matrix.postScale(1f, -1f);
        } else {
            matrix.postScale(-1f, 1f);
        }
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * Tap handler from RectOnCamera. In tap mode, where autoFocusOn is false, a tap flashes
     * lightView and sets lightShown, so the next drawn frame becomes the photo. Otherwise it
     * focuses on the touched point and slides a pending filter bar back down.
     */
    @Override
    public void focus(MotionEvent e) {
        postUiRefresh();
        boolean tapActive = tapFocusActive;

        if (!autoFocusOn) {
            lightView.setVisibility(View.VISIBLE);
            lightView.startFlash();
            lightShown = true;
        } else {
            Log.i("dbgf", "autoFocus");

            Log.i("dbgf", "isFocus:" + focusAt(new Point((int) e.getX(), (int) e.getY())));
            if (filterBar != null && filterPending) {
                filterPending = false;
                animateSlide(filterBar, 0.0F, panelHeight, animDuration);
            }
        }
    }

    /**
     * Hides the white-balance row when the camera lists one mode or none. Otherwise it binds and
     * shows each of the five buttons whose mode is listed, only while that button's field is still
     * null, so reopening the popup keeps the first bindings.
     */
    private void setupWhiteBalance(View view) {
        if (cameraManager.camera.getParameters().getSupportedWhiteBalance().size() <= 1) {
            view.findViewById(R.id.camera_wb_layout).setVisibility(View.GONE);
            view.findViewById(R.id.adjust_camera_wb_txt).setVisibility(View.GONE);
        } else {
            if (wbAutoView == null && cameraManager.camera.getParameters().getSupportedWhiteBalance().contains("auto")) {
                wbAutoView = view.findViewById(R.id.adjust_camera_wb_auto);
                wbAutoView.setVisibility(View.VISIBLE);
                wbAutoView.setOnClickListener(new AutoModeClickListener(this));
            }
            if (wbIncandescentView == null && cameraManager.camera.getParameters().getSupportedWhiteBalance().contains("incandescent")) {
                wbIncandescentView = view.findViewById(R.id.adjust_camera_wb_incandescent);
                wbIncandescentView.setVisibility(View.VISIBLE);
                wbIncandescentView.setOnClickListener(new IncandescentWhiteBalanceListener(this));
            }
            if (wbDaylightView == null && cameraManager.camera.getParameters().getSupportedWhiteBalance().contains("daylight")) {
                wbDaylightView = view.findViewById(R.id.adjust_camera_wb_daylight);
                wbDaylightView.setVisibility(View.VISIBLE);
                wbDaylightView.setOnClickListener(new DaylightWhiteBalanceListener(this));
            }
            if (wbFluorescentView == null && cameraManager.camera.getParameters().getSupportedWhiteBalance().contains("fluorescent")) {
                wbFluorescentView = view.findViewById(R.id.adjust_camera_wb_fluorescent);
                wbFluorescentView.setVisibility(View.VISIBLE);
                wbFluorescentView.setOnClickListener(new FluorescentWhiteBalanceListener(this));
            }
            if (wbCloudyView == null && cameraManager.camera.getParameters().getSupportedWhiteBalance().contains("cloudy-daylight")) {
                wbCloudyView = view.findViewById(R.id.adjust_camera_wb_cloudy_daylight);
                wbCloudyView.setVisibility(View.VISIBLE);
                wbCloudyView.setOnClickListener(new CloudyDaylightWhiteBalanceListener(this));
            }
        }
    }

    /**
     * Sets one focus area around the touched point and returns whether the parameters were
     * applied. Below API 14 nothing is set and true is returned, and cameras without focus areas
     * give false. It only sets the area and starts no autofocus itself.
     */
    protected boolean focusAt(Point point) {

        if (cameraManager == null) {
            return false;
        }

        Camera.Parameters param;
        try {
            param = cameraManager.camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            if (param.getMaxNumFocusAreas() <= 0) {
                return false;
            }

            Log.i("LibStickerCamera", "onCameraFocus:" + point.x + "," + point.y);

            List<Camera.Area> areas = new ArrayList<Camera.Area>();

            // Maps the touch point into the camera area range -1000..1000 and uses it as the centre
            // of a 600-unit box clipped to that range.
            Matrix toCamera = new Matrix();
            toCamera.setScale(cameraManager.isFrontCamera() ? -1f : 1f, 1f);
            toCamera.postRotate(cameraManager.displayOrientation);
            toCamera.postScale(surfaceWidth / 2000f, surfaceHeight / 2000f);
            toCamera.postTranslate(surfaceWidth / 2f, surfaceHeight / 2f);
            // Inverting turns the camera-to-view transform into view-to-camera. On a 1080 by 1920
            // back-camera surface, a tap at the centre (540, 960) maps to (0, 0) and gives the box
            // from (-300, -300) to (300, 300).
            toCamera.invert(toCamera);
            float[] pts = {point.x, point.y};
            toCamera.mapPoints(pts);
            int cx = Math.max(-1000, Math.min(1000, (int) pts[0]));
            int cy = Math.max(-1000, Math.min(1000, (int) pts[1]));
            int left = cx - 300;
            int top = cy - 300;
            int right = cx + 300;
            int bottom = cy + 300;
            left = left < -1000 ? -1000 : left;
            top = top < -1000 ? -1000 : top;
            right = right > 1000 ? 1000 : right;
            bottom = bottom > 1000 ? 1000 : bottom;

            // Weight 100 out of the allowed 1 to 1000; with a single area, only its position
            // matters.
            areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));

            param.setFocusAreas(areas);

            try {
                cameraManager.camera.setParameters(param);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Swipe distances add up in zoomDelta until they pass zoomStep; then the zoom moves two levels
     * and the sum restarts. On a 1080-pixel screen zoomStep is 36, so three 15-pixel moves reach
     * 45 and zoom in by 2. Past the top the zoom is pinned at maxZoom, and a step below 0 is
     * ignored.
     */
    @Override
    public void zoom(double distance) {
        if (cameraManager.camera == null) {
            return;
        }

        Camera.Parameters param = cameraManager.camera.getParameters();
        int maxZoom = param.getMaxZoom();
        if (param.isZoomSupported()) {
            // one zoom step for every thirtieth of the screen width swiped
            zoomStep = screenWidth / 30.f;
            int step = 0;
            zoomDelta += distance;
            if (zoomDelta > zoomStep) {
                step = 2;
                zoomDelta = 0;
            }
            if (zoomDelta < -zoomStep) {
                step = -2;
                zoomDelta = 0;
            }

            if (zoomLevel + step >= 0 && (zoomLevel + step) <= maxZoom) {
                param.setZoom(zoomLevel + step);
                zoomLevel += step;
                cameraManager.camera.setParameters(param);
            } else if ((zoomLevel + step) > maxZoom) {
                param.setZoom(maxZoom);
                cameraManager.camera.setParameters(param);
            }
        }
    }

    /**
     * Writes the bitmap as PNG to the named file directly under /sdcard, replacing any file
     * already there. It returns the file, or null on failure; PNG is lossless, so the quality
     * value 90 has no effect.
     */
    public File saveToSdcard(String name, Bitmap bitmap) {
        Log.e("LibStickerCamera", "保存图片");
        File file = new File("/sdcard/", name);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i("LibStickerCamera", "已经保存");
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finishes the recording whatever success says.
     */
    @Override
    public void onEncodeFinished(boolean success) {
        onRecordFinished();
    }

    /**
     * Frees a bitmap, skipping null and already recycled ones.
     */
    void recycleBitmap(Bitmap bit) {
        if (bit != null && !bit.isRecycled()) {
            bit.recycle();
        }
    }

    /**
     * Animates translationY from start to end, and AnimationEndListener receives end and start in
     * that order. Going from panelHeight to 0 slides a panel up into view; going from 0 to
     * panelHeight slides it down.
     */
    protected void animateSlide(View view, float start, float end, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end).setDuration(duration);
        animator.addListener(new AnimationEndListener(this, end, start));
        animator.start();
    }

    /**
     * Rebuilds the filter group and hands it to the renderer, in a fixed order: pass-through,
     * current filter, beauty when on, and vignette when on and not locked. Then comes either the
     * white-balance branch or the blur branch, and last the optional extra filter. Any switch
     * change takes effect only through this call, made directly or through resetFilter.
     */
    protected void applyFilterChain(GPUImageFilter filter) {
        filterChainList.clear();
        filterGroup = new GPUImageFilterGroup(filterChainList);

        // The pass-through filter is built once and reused as the head of every chain.
        if (baseFilter == null) {
            baseFilter = new PassThroughFilter();
        }
        filterGroup.addFilter(baseFilter);

        filterGroup.addFilter(currentFilter);

        if (beautyEnabled) {
            if (beautyFilter == null) {
                if (memoryTier == 0) {
                    beautyFilter = new BeautyFilter(1);
                } else {
                    beautyFilter = new BeautyFilter(1.f);
                }
            }
            filterGroup.addFilter(beautyFilter);
        } else {
            beautyEnabled = false;
        }

        // The vignette filter is built on first use and kept.
        if (vignetteOn && !vignetteLocked) {
            if (vignetteFilter != null) {
                filterGroup.addFilter(vignetteFilter);
            } else {
                vignetteFilter = new VignetteFilter();
                filterGroup.addFilter(vignetteFilter);
            }
        }

        // White balance wins over blur: the blur branch is considered only when white balance is
        // off or missing.
        if (whiteBalanceFilter != null && wbFilterEnabled) {
            if (wbCombined) {
                filterGroup.addFilter(whiteBalanceFilter);
            } else {
                filterGroup.addFilter(toneCurveFilter);
                filterGroup.addFilter(whiteBalanceFilter);
                filterGroup.addFilter(toneLevelFilter);
            }
        } else if (blurFilter != null && blurEnabled) {
            if ((filterScale == 1.f) && (toneLevelFilter != null) && (toneCurveFilter != null)) {
                filterGroup.addFilter(toneCurveFilter);
                filterGroup.addFilter(toneLevelFilter);
            } else if (filterScale == 2.f) {
                SkinSmoothFilter smooth = smoothFilter;
            }

            // On low-memory devices the tone filters may still be added, but the blur itself is
            // left out.
            if (bitmapFilterEnabled) {
                filterGroup.addFilter(blurFilter);
            }
        }

        if (filter != null) {
            filterGroup.addFilter(filter);
        }

        stickerImage.setFilter(filterGroup);
    }

    /**
     * Starts a recording when none runs and stops the running one otherwise. A stop within 2000 ms
     * of the start is refused with a message: after a start at 10,000 ms, a stop at 11,500 is
     * refused and one at 12,100 goes through. alsoEnd is passed on to the renderer's
     * stopRecording.
     */
    protected void toggleRecording(boolean alsoEnd, boolean on) {

        long now = System.currentTimeMillis();
        if (recording) {
            if (lastToggleMs != 0L && now - lastToggleMs < 2000L) {
                uiHandler2.post(new MessageSendRunnable(this));
                return;
            }

            recording = false;
            stickerImage.stopRecording(alsoEnd);
            if (stickerRecorder != null) {
                stickerRecorder.stop();
            }

            runOnUiThread(new PauseChronometerRunnable(this));

            // Without a sticker, and unless on is set, the recording is finished here; otherwise
            // this branch does not finish it.
            if (TextUtils.isEmpty(stickerPath) && !on) {
                onRecordFinished();
            }
        } else {
            lastToggleMs = now;
            recording = true;

            // A new output file for each recording.
            outputFile = MediaFileUtils.createMediaFile(this, 3);

            Log.i("dbgs", "startRecording  mSurfaceWidth:" + surfaceWidth + "  mSurfaceHeight:" + surfaceHeight);

            // previewSize height goes first and width second; with no preview size, the screen
            // height and width are used in that order.
            if (previewSize != null) {
                stickerImage.startRecording(outputFile, previewSize.height, previewSize.width, stickerPath, false, this, stickerOffset, stickerDuration);
            } else {
                int recordHeight = ScreenUtils.getScreenWidth(this);
                int recordWidth = ScreenUtils.getScreenHeight(this);
                stickerImage.startRecording(outputFile, recordWidth, recordHeight, stickerPath, false, this, stickerOffset, stickerDuration);
            }
            runOnUiThread(new ResumeChronometerRunnable(this));

            // The sticker audio starts with the recording whenever a path is set.
            if ((stickerRecorder != null) && (stickerPath != null)) {
                stickerRecorder.playSegment();
            }
        }
    }

    /**
     * Switches the capture shape, resizes the preview and camera view for it, and saves the shape,
     * the aspect and a frame index of 0. SQUARE uses an aspectRatio of 16/9 and RECTANGLE 4/3.
     */
    private void changeFrameShape(FSFrameBorderManager.FrameShape shape) {
        filterIndex = 0;
        frameShape = shape;
        switch (frameShape) {
            case SQUARE:
                aspectRatio = 16.f / 9.f;
                break;
            case RECTANGLE:
                aspectRatio = 4.f / 3.f;
                break;
            default:
                break;
        }

        layoutPreview();
        layoutShadeAndGrid();

        stickerImage.setScaleType(GPUStickerImage.ScaleType.CENTER_CROP);

        cameraManager.resizeView(surfaceWidth, surfaceHeight);
        refreshPreview();

        CameraSettings.setFrameShape(frameShape);
        CameraSettings.setAspectRatio(aspectRatio);
        CameraSettings.setFrameIndex(filterIndex);
    }

    /**
     * Turns one captured frame into the piece for slot currentPhotoNum and paints it into
     * frameBitmap. It sets aspectRatio for the slot, recomputes the shades, crops the frame in
     * bitmap pixels to that shape, scales it to the slot width from computeSampleWidth and draws
     * it. It returns false only when the sample bitmap is unusable.
     */
    private boolean composeFrame(int[] data, int currentPhotoNum, int width, int height) {
        Matrix matrix = new Matrix();
        Bitmap preview_bitmap_result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);

        if (preview_bitmap_result == null)
            return false;

        frameWidth = preview_bitmap_result.getWidth();

        // Square borders 6, 7, 10, 11 and 12 set a shape per slot; border 6 uses 2 for photo 1, a
        // tall left half, and 1 for the other photos.
        if (frameShape == FSFrameBorderManager.FrameShape.SQUARE) {

            if (borderInfo.getBorderId() == 6) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 2;
                } else {
                    aspectRatio = 1;
                }
            }
            if (borderInfo.getBorderId() == 7) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 1 / 2.f;
                } else {
                    aspectRatio = 1;
                }
            }

            if (borderInfo.getBorderId() == 10) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 3 / 4.f;
                } else if (currentPhotoNum == 2) {
                    aspectRatio = 3 / 2.f;
                } else if (currentPhotoNum == 3) {
                    aspectRatio = 1 / 1.f;
                } else {
                    aspectRatio = 1;
                }
            }

            if (borderInfo.getBorderId() == 11) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 4 / 3.f;
                } else if (currentPhotoNum == 2) {
                    aspectRatio = 2 / 3.f;
                } else if (currentPhotoNum == 3) {
                    aspectRatio = 2 / 1.f;
                }
            }

            if (borderInfo.getBorderId() == 12) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 2 / 3.f;
                } else {
                    aspectRatio = 1 / 3.f;
                }
            }

            // Same shade rule as layoutShadeAndGrid, but without moving the shade views.
            boolean filterSelected = surfaceWidth >= (surfaceHeight / aspectRatio);
            horizontalShade = 0;
            verticalShade = 0;

            if (filterSelected) {
                horizontalShade = Math.abs((int) ((surfaceWidth - surfaceHeight / aspectRatio) / 2.f));
            } else {
                verticalShade = Math.abs((int) ((surfaceHeight - surfaceWidth * aspectRatio) / 2.f));
            }
        } else if (frameShape == FSFrameBorderManager.FrameShape.RECTANGLE) {
            // Rectangular frames are 4/3 times taller than square ones, so each slot ratio is
            // scaled by 4/3; border 6, photo 1 becomes 2 × 4/3 ≈ 2.67.
            if (borderInfo.getBorderId() == 6) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 2;
                } else {
                    aspectRatio = 1;
                }

                aspectRatio = aspectRatio * 4.0F / 3.0F;
            }
            if (borderInfo.getBorderId() == 7) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 1 / 2.f;
                } else {
                    aspectRatio = 1;
                }

                aspectRatio = aspectRatio * 4.0F / 3.0F;
            }

            if (borderInfo.getBorderId() == 10) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 3 / 4.f;
                } else if (currentPhotoNum == 2) {
                    aspectRatio = 3 / 2.f;
                } else if (currentPhotoNum == 3) {
                    aspectRatio = 1 / 1.f;
                } else {
                    aspectRatio = 1;
                }

                aspectRatio = aspectRatio * 4.0F / 3.0F;
            }

            if (borderInfo.getBorderId() == 11) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 4 / 3.f;
                } else if (currentPhotoNum == 2) {
                    aspectRatio = 2 / 3.f;
                } else if (currentPhotoNum == 3) {
                    aspectRatio = 2 / 1.f;
                }

                aspectRatio = aspectRatio * 4.0F / 3.0F;
            }

            if (borderInfo.getBorderId() == 12) {
                if (currentPhotoNum == 1) {
                    aspectRatio = 2 / 3.f;
                } else {
                    aspectRatio = 1 / 3.f;
                }

                aspectRatio = aspectRatio * 4.0F / 3.0F;
            }

            boolean filterSelected = surfaceWidth >= (surfaceHeight / aspectRatio);
            horizontalShade = 0;
            verticalShade = 0;

            if (filterSelected) {
                horizontalShade = Math.abs((int) ((surfaceWidth - surfaceHeight / aspectRatio) / 2.f));
            } else {
                verticalShade = Math.abs((int) ((surfaceHeight - surfaceWidth * aspectRatio) / 2.f));
            }

        }
        float prop1;
        int cropx;
        int cropy;
        // Worked example: square border 6, photo 1, aspect 2, a 1080 by 1920 surface and a 720 by
        // 1280 frame. The side shade is 60, prop1 is 1280 / 1920 ≈ 0.667, cropy is 0, the crop
        // width is 640 and cropx is 40, so the crop is about 640 by 1280 from x 40.
        if (aspectRatio >= 1) {
            prop1 = preview_bitmap_result.getHeight() / ((float) surfaceHeight);
            cropy = Math.abs((int) (verticalShade * prop1));
            float cropWidth = (preview_bitmap_result.getHeight() - cropy * 2) / aspectRatio;
            cropx = (int) ((preview_bitmap_result.getWidth() - cropWidth) / 2.f);
        } else {
            prop1 = preview_bitmap_result.getWidth() / ((float) surfaceWidth);
            cropx = Math.abs((int) (horizontalShade * prop1));
            float cropHeight = (preview_bitmap_result.getWidth() - cropx * 2) * aspectRatio;
            cropy = (int) ((preview_bitmap_result.getHeight() - cropHeight) / 2.f);
        }
        // Negative offsets are clamped to 0.
        if (cropy < 0) {
            cropy = 0;
        }
        if (cropx < 0) {
            cropx = 0;
        }
        int resultWidth;
        int resultHeight;
        if (aspectRatio >= 1) {
            resultHeight = (int) (surfaceHeight * prop1 - cropy * 2);
            resultWidth = (int) (resultHeight / aspectRatio);
        } else {
            resultWidth = (int) (surfaceWidth * prop1 - cropx * 2);
            resultHeight = (int) (resultWidth * aspectRatio);
        }
        Bitmap preview_bitmap_result2;
        // If the crop runs past the right or bottom edge, the result falls back to the full width
        // from x 0 or the full height from y 0.
        if (cropx + resultWidth > preview_bitmap_result.getWidth()) {
            if (cropy + resultHeight > preview_bitmap_result.getHeight()) {
                Bitmap.createBitmap(preview_bitmap_result, cropx, 0, preview_bitmap_result.getWidth(), preview_bitmap_result.getHeight());
            } else {
                Bitmap.createBitmap(preview_bitmap_result, cropx, cropy, preview_bitmap_result.getWidth(), resultHeight);
            }
            preview_bitmap_result2 = Bitmap.createBitmap(preview_bitmap_result, 0, cropy, preview_bitmap_result.getWidth(), resultHeight);
        } else if (cropy + resultHeight > preview_bitmap_result.getHeight()) {
            preview_bitmap_result2 = Bitmap.createBitmap(preview_bitmap_result, cropx, 0, resultWidth, preview_bitmap_result.getHeight());
        } else {
            preview_bitmap_result2 = Bitmap.createBitmap(preview_bitmap_result, cropx, cropy, resultWidth, resultHeight);
        }

        // createBitmap can return its source when the crop is the whole bitmap, so the source is
        // recycled only when a new bitmap was made.
        if (preview_bitmap_result != null && preview_bitmap_result != preview_bitmap_result2 && !preview_bitmap_result.isRecycled()) {
            preview_bitmap_result.recycle();
        }

        // Continuing the example: frameWidth 720 and a 1080 screen give a 1080 canvas and a 540
        // slot, so the 640-pixel crop is scaled by 0.84375 into a 540 by 1080 sample.
        int sampleWidth = computeSampleWidth(currentPhotoNum);

        float scaleP = sampleWidth / (preview_bitmap_result2.getWidth() + 0.f);
        matrix.postScale(scaleP, scaleP, 0, 0);

        Bitmap sample = Bitmap.createBitmap(sampleWidth, (int) (sampleWidth * aspectRatio), Bitmap.Config.ARGB_8888);
        if (sample.isRecycled())
            return false;
        Canvas sample_canvas = new Canvas(sample);

        sample_canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        sample_canvas.drawBitmap(preview_bitmap_result2, matrix, null);

        if (preview_bitmap_result2 != null && preview_bitmap_result2 != sample && !preview_bitmap_result2.isRecycled()) {
            preview_bitmap_result2.recycle();
        }

        // the first photo of a frame creates the canvas bitmap that the others are drawn into
        if (currentPhotoNum == 1) {
            // Continuing the example: the square canvas is 1080 by 1080, and a rectangular one
            // would be 1080 by 1440.
            int fullWidth = frameWidth;
            if (frameBitmap != null) {
                if (!frameBitmap.isRecycled()) {
                    frameBitmap.recycle();
                }
                frameBitmap = null;
            }
            if (frameShape == FSFrameBorderManager.FrameShape.RECTANGLE) {
                frameBitmap = Bitmap.createBitmap(fullWidth, (int) (fullWidth * 4 / 3f), Bitmap.Config.ARGB_8888);
            } else {
                frameBitmap = Bitmap.createBitmap(fullWidth, fullWidth, Bitmap.Config.ARGB_8888);
            }
        }

        drawFrameBitmap(sample, currentPhotoNum);

        // Requests a garbage collection once the large temporary bitmaps have been dropped.
        System.gc();
        return true;
    }

    /**
     * Paints one sample into frameBitmap at the slot for this border id and photo index. The
     * canvas is frameWidth wide and frameWidth × heightRatio high. Samples are placed unscaled at
     * their offsets, except for border 1, and the outline is drawn with the last photo so it lies
     * over every slot.
     */
    private void drawFrameBitmap(Bitmap sample, int photoIndex) {
        Canvas canvas = new Canvas(frameBitmap);
        int sampleWidth = frameWidth;
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

        float heightRatio;
        if (frameShape == FSFrameBorderManager.FrameShape.RECTANGLE) {
            heightRatio = 4 / 3f;
        } else {
            heightRatio = 1.0F;
        }
        switch (borderInfo.getBorderId()) {
            // One photo stretched over the whole canvas.
            case 1: {
                float width = sampleWidth;
                float height = heightRatio * width;
                canvas.drawBitmap(sample, null, new Rect(0, 0, sampleWidth, (int) height), null);
                if (drawBorder) {
                    Paint paint = createBorderPaint();
                    float border = paint.getStrokeWidth() / 2f;
                    canvas.drawLine(0.0F, border, width, border, paint);
                    canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                    canvas.drawLine(0.0F, height - border, width, height - border, paint);
                    canvas.drawLine(border, height, border, 0.0F, paint);
                }
                break;
            }
            // Two halves side by side, with a centre line in the outline.
            case 2:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    float width = sampleWidth;
                    float half = width / 2f;
                    canvas.drawBitmap(sample, half, 0.0F, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        float height = heightRatio * width;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        canvas.drawLine(half, 0.0F, half, height, paint);
                    }
                }
                break;
            // Two halves stacked top and bottom.
            case 3:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    float width = sampleWidth;
                    float height = heightRatio * width;
                    float halfHeight = height / 2f;
                    canvas.drawBitmap(sample, 0.0F, halfHeight, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        canvas.drawLine(0.0F, halfHeight, width, halfHeight, paint);
                    }
                }
                break;
            // Three columns at thirds; on a 1080 canvas they start at 0, 360 and 720.
            case 4:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    canvas.drawBitmap(sample, sampleWidth / 3f, 0.0F, null);
                } else if (photoIndex == 3) {
                    canvas.drawBitmap(sample, sampleWidth * 2 / 3f, 0.0F, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        float width = sampleWidth;
                        float height = heightRatio * width;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        float third = width / 3f;
                        canvas.drawLine(third, 0.0F, third, height, paint);
                        float twoThirds = third * 2.0F;
                        canvas.drawLine(twoThirds, 0.0F, twoThirds, height, paint);
                    }
                }
                break;
            // Three rows at thirds of the height.
            case 5:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    canvas.drawBitmap(sample, 0.0F, sampleWidth * heightRatio / 3f, null);
                } else if (photoIndex == 3) {
                    float width = sampleWidth;
                    float height = heightRatio * width;
                    canvas.drawBitmap(sample, 0.0F, height * 2.0F / 3.0F, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        float third = height / 3f;
                        canvas.drawLine(0.0F, third, width, third, paint);
                        float twoThirds = third * 2.0F;
                        canvas.drawLine(0.0F, twoThirds, width, twoThirds, paint);
                    }
                }
                break;
            // Left half at full height, with the right half split into top and bottom.
            case 6:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    canvas.drawBitmap(sample, sampleWidth / 2f, 0.0F, null);
                } else if (photoIndex == 3) {
                    float width = sampleWidth;
                    float half = width / 2f;
                    float height = heightRatio * width;
                    float halfHeight = height / 2f;
                    canvas.drawBitmap(sample, half, halfHeight, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        canvas.drawLine(half, 0.0F, half, height, paint);
                        canvas.drawLine(half, halfHeight, width, halfHeight, paint);
                    }
                }
                break;
            // Top half at full width, with the bottom half split into left and right; this layout
            // draws its lines whatever drawBorder holds.
            case 7:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    canvas.drawBitmap(sample, 0.0F, sampleWidth * heightRatio / 2f, null);
                } else if (photoIndex == 3) {
                    float width = sampleWidth;
                    float half = width / 2f;
                    float height = heightRatio * width;
                    float halfHeight = height / 2f;
                    canvas.drawBitmap(sample, half, halfHeight, null);
                    Paint paint = createBorderPaint();
                    float border = paint.getStrokeWidth() / 2f;
                    canvas.drawLine(0.0F, border, width, border, paint);
                    canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                    canvas.drawLine(0.0F, height - border, width, height - border, paint);
                    canvas.drawLine(border, height, border, 0.0F, paint);
                    canvas.drawLine(0.0F, halfHeight, width, halfHeight, paint);
                    canvas.drawLine(half, halfHeight, half, height, paint);
                }
                break;
            // A two by two grid.
            case 8:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    canvas.drawBitmap(sample, sampleWidth / 2f, 0.0F, null);
                } else if (photoIndex == 3) {
                    canvas.drawBitmap(sample, 0.0F, sampleWidth * heightRatio / 2f, null);
                } else if (photoIndex == 4) {
                    float width = sampleWidth;
                    float height = heightRatio * width;
                    float halfHeight = height / 2f;
                    canvas.drawBitmap(sample, width / 2f, halfHeight, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        canvas.drawLine(0.0F, halfHeight, width, halfHeight, paint);
                        float center = sampleWidth / 2;
                        canvas.drawLine(center, 0.0F, center, height, paint);
                    }
                }
                break;
            // Two columns of three rows, filled row by row.
            case 9:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    canvas.drawBitmap(sample, sampleWidth / 2f, 0.0F, null);
                } else if (photoIndex == 3) {
                    canvas.drawBitmap(sample, 0.0F, sampleWidth * heightRatio / 3f, null);
                } else if (photoIndex == 4) {
                    float width = sampleWidth;
                    canvas.drawBitmap(sample, width / 2f, width * heightRatio / 3f, null);
                } else if (photoIndex == 5) {
                    canvas.drawBitmap(sample, 0.0F, sampleWidth * heightRatio * 2.0F / 3f, null);
                } else if (photoIndex == 6) {
                    float width = sampleWidth;
                    float half = width / 2f;
                    float height = heightRatio * width;
                    canvas.drawBitmap(sample, half, height * 2.0F / 3f, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        float third = height / 3f;
                        canvas.drawLine(0.0F, third, width, third, paint);
                        float twoThirds = third * 2.0F;
                        canvas.drawLine(0.0F, twoThirds, width, twoThirds, paint);
                        canvas.drawLine(half, 0.0F, half, height, paint);
                    }
                }
                break;
            // Top row split into two thirds and one third, bottom row into halves.
            case 10:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    canvas.drawBitmap(sample, sampleWidth * 2.0F / 3f, 0.0F, null);
                } else if (photoIndex == 3) {
                    canvas.drawBitmap(sample, 0.0F, sampleWidth * heightRatio / 2f, null);
                } else if (photoIndex == 4) {
                    float width = sampleWidth;
                    float half = width / 2f;
                    float height = heightRatio * width;
                    float halfHeight = height / 2f;
                    canvas.drawBitmap(sample, half, halfHeight, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        canvas.drawLine(0.0F, halfHeight, width, halfHeight, paint);
                        canvas.drawLine(half, halfHeight, half, height, paint);
                        float twoThirds = width / 3f * 2.0F;
                        canvas.drawLine(twoThirds, 0.0F, twoThirds, halfHeight, paint);
                    }
                }
                break;
            // Left column split into a top two thirds and a bottom third; the third photo fills
            // the right column at full height.
            case 11:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    canvas.drawBitmap(sample, 0.0F, sampleWidth * heightRatio / 3f * 2.0F, null);
                } else if (photoIndex == 3) {
                    float width = sampleWidth;
                    float half = width / 2f;
                    canvas.drawBitmap(sample, half, 0.0F, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        float height = heightRatio * width;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        canvas.drawLine(half, 0.0F, half, height, paint);
                        float twoThirds = height / 3f * 2.0F;
                        canvas.drawLine(0.0F, twoThirds, half, twoThirds, paint);
                    }
                }
                break;
            // A top two thirds and a bottom third, both full width.
            case 12:
                if (photoIndex == 1) {
                    canvas.drawBitmap(sample, 0.0F, 0.0F, null);
                } else if (photoIndex == 2) {
                    float width = sampleWidth;
                    float height = heightRatio * width;
                    float twoThirds = height / 3f * 2.0F;
                    canvas.drawBitmap(sample, 0.0F, twoThirds, null);
                    if (drawBorder) {
                        Paint paint = createBorderPaint();
                        float border = paint.getStrokeWidth() / 2f;
                        canvas.drawLine(0.0F, border, width, border, paint);
                        canvas.drawLine(width - border, 0.0F, width - border, height, paint);
                        canvas.drawLine(0.0F, height - border, width, height - border, paint);
                        canvas.drawLine(border, height, border, 0.0F, paint);
                        canvas.drawLine(0.0F, twoThirds, width, twoThirds, paint);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the exposure seek bar and its label. The first call sizes the label to 5/12 of a third
     * of a panel, 66 pixels for a 480 panel, and reads the camera's compensation range.
     */
    private void setupExposureSeekBar(View v) {
        exposureSeekBar = (SeekBar) v.findViewById(R.id.camera_adjust_seekbar);
        int scale20pxToDp = ScreenUtils.dpToPx(getApplicationContext(), 20.0F);
        int height = (int) (panelHeight / 3.0F / 12.0F * 5.0F);
        exposureText = (TextView) v.findViewById(R.id.num_tv);

        if (exposureLayoutParams == null) {
            exposureLayoutParams = (FrameLayout.LayoutParams) exposureText.getLayoutParams();
            exposureLayoutParams.height = height;
            exposureLayoutParams.topMargin = 0;
            int textSize = ScreenUtils.pxToSp(getApplication(), height);
            exposureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / 5.0F * 3.0F);

            exposureTextHalfWidth = exposureLayoutParams.width / 2;
            maxExposureComp = cameraManager.camera.getParameters().getMaxExposureCompensation();
            minExposureComp = cameraManager.camera.getParameters().getMinExposureCompensation();
        }

        exposureSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(this, scale20pxToDp));
        // A saved positive value maps onto the bar with 50 as neutral: 6 with a maximum of 12
        // gives 75.
        if (exposureProgress != 0) {
            exposureSeekBar.setProgress(exposureProgress);
            if (exposureProgress >= 0) {
                exposureSeekBar.setProgress((int) (exposureProgress / (maxExposureComp * 1.0F) * 50.0F + 50.0F));
                exposureText.setText("" + exposureProgress);
            }
        }
    }

    /**
     * Takes a factor from 0 to 1. With a range of -12 to 12, 0.75 gives 6, 0.25 gives -6 and 0.5
     * gives 0.
     */
    public void setExposure(float edit_factor) {
        Camera.Parameters parameters = cameraManager.camera.getParameters();
        int maxExposure = parameters.getMaxExposureCompensation();
        int minExposure = parameters.getMinExposureCompensation();

        // 0.5 is the neutral point: above it scales towards the maximum, below it towards the minimum
        if (edit_factor >= 0.5) {
            parameters.setExposureCompensation((int) (maxExposure * ((edit_factor - 0.5F) * 2.0F)));
        } else {
            parameters.setExposureCompensation((int) (minExposure * ((0.5F - edit_factor) * 2.0F)));
        }
        cameraManager.camera.setParameters(parameters);
    }

    private void onSurfaceSized(int cw, int ch) {
    }

    private void prepareResume() {
    }

    private void releaseBeforeDestroy() {
    }

    private void refreshPreview() {
    }

    public abstract Class getPhotoSelectActivity();

    public abstract Class getSettingActivity();

    public abstract Class getShareActivity();

    public abstract Class getEditActivity();

    /**
     * File name that saveOriginalImage writes under; subclasses may override it.
     */
    public String getOriginalImageName() {
        return "camera_ori_img";
    }

    public abstract Class getPreviewActivity();

    /**
     * Hook called from onCreate when no "islock" value is stored.
     */
    public void onFirstRun() {
    }

    /**
     * Hook for the sticker button; it does nothing unless overridden.
     */
    public void onStickerClick() {
    }

    @Override
    public void onEncodeStarted(boolean success) {
    }

    @Override
    public void onEncodeError() {
    }

    /**
     * Receives the frames chosen as photos, and surface size changes, from the renderer it is
     * registered with in initViews.
     */
    class StickerFrameCallback implements GPUStickerImage.FrameListener {
        final TemplateStickerRecordActivity outer = TemplateStickerRecordActivity.this;

        private StickerFrameCallback() {
        }

        /**
         * Gets the photo frame as ARGB pixels. The single-rectangle border saves it at once. Other
         * borders queue it; on the last photo they show loading and start PhotoFilterRunnable on a
         * new thread, and otherwise they send uiHandler2 a message.
         */
        @Override
        public void onFrame(int[] data, int width, int height) {
            if (flashOffOnCapture) {
                flashMode = "off";
                cameraManager.setFlashMode(flashMode);
            }

            previewFrameWidth = width;
            previewFrameHeight = height;

            if (borderType == FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE) {
                Bitmap temp = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);

                Log.i("dbgb", "preview_bitmap_result  w:" + temp.getWidth() + "  h:" + temp.getHeight());
                // Devices without highMemory, except the one named model, get an extra
                // skin-smoothing pass at level 5.
                if (!highMemory && !oppoDevice) {
                    SkinSmoothFilter captureFilter = new SkinSmoothFilter();
                    captureFilter.setLevel(5);
                    temp = FilterHelper.applyFilter(temp, captureFilter);
                }

                // "close" mirrors the photo left to right before saving; the mirrored copy is
                // saved and the unmirrored one recycled.
                if (frontMirrorSetting != null && "close".equals(frontMirrorSetting)) {
                    Bitmap temp2 = flipBitmap(temp, false);
                    if (temp != null && temp != temp2 && !temp2.isRecycled()) {
                        temp.recycle();
                        saveOriginalImage(temp2);
                    }
                } else {
                    saveOriginalImage(temp);
                }

            } else {
                frameBuffers.add(data);
                capturedCount++;
                Log.i("dbgp", "now currentPhotoNum：" + capturedCount);
                // Example: a border of 4 photos queues frames 1 to 3 and starts processing at the
                // fourth.
                if (capturedCount == borderInfo.getPhotoCount()) {
                    TemplateStickerRecordActivity.this.showLoading();
                    new Thread(new PhotoFilterRunnable(this)).start();
                } else {
                    uiHandler2.sendEmptyMessage(22616);
                }

            }
        }

        /**
         * Posts InitRunnable to uiHandler2 whenever the renderer's surface changes.
         */
        @Override
        public void onSurfaceChanged(int width, int height) {
            uiHandler2.post(new InitRunnable(this));
        }

        @Override
        public void onAudioData(byte[] data) {
        }
    }

    /**
     * Flips the vignette, updates its icon and saved setting, and rebuilds the chain in the
     * background unless the vignette is locked.
     */
    private class VignetteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (vignetteOn) {
                vignetteView.setImageBitmap(vignetteOffBitmap);
                vignetteOn = false;
            } else {
                vignetteView.setImageBitmap(vignetteOnBitmap);
                vignetteOn = true;
            }

            CameraSettings.setVignetteOn(vignetteOn);

            if (!vignetteLocked) {
                resetFilter();
            }
        }
    }

    /**
     * Turns the steady-photo scene mode on, or back to "auto" when it is already on. A null scene
     * mode, as on cameras without scene modes, makes the press do nothing. Steady photo and HDR
     * share the scene mode, so turning one on shows the other's off icon.
     */
    private class SteadyPhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Camera.Parameters params = cameraManager.camera.getParameters();

            if (params.getSceneMode() != null && !params.getSceneMode().equals(Camera.Parameters.SCENE_MODE_STEADYPHOTO)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_STEADYPHOTO);
                cameraManager.camera.setParameters(params);
                steadyPhotoView.setImageBitmap(steadyOnBitmap);
                hdrView.setImageBitmap(hdrOffBitmap);
            } else if (params.getSceneMode() != null) {
                params.setSceneMode("auto");
                cameraManager.camera.setParameters(params);
                steadyPhotoView.setImageBitmap(steadyOffBitmap);
            }
        }
    }

    /**
     * The same scene-mode toggle, for HDR.
     */
    private class HdrClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Camera.Parameters params = cameraManager.camera.getParameters();

            if (params.getSceneMode() != null && !params.getSceneMode().equals(Camera.Parameters.SCENE_MODE_HDR)) {
                hdrView.setImageBitmap(hdrOnBitmap);
                steadyPhotoView.setImageBitmap(steadyOffBitmap);
                params.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
                cameraManager.camera.setParameters(params);
            } else if (params.getSceneMode() != null) {
                hdrView.setImageBitmap(hdrOffBitmap);
                params.setSceneMode("auto");
                cameraManager.camera.setParameters(params);
            }
        }
    }

    /**
     * VISIBLE is 0, so a positive value means INVISIBLE or GONE: a hidden second top bar is shown
     * and a shown one is hidden.
     */
    private class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (findViewById(R.id.topbar_second).getVisibility() > 0) {
                findViewById(R.id.topbar_second).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.topbar_second).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only INVISIBLE counts as hidden; any other state hides the grid and shows the off icon.
     */
    private class GridClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (gridLayout.getVisibility() == View.INVISIBLE) {
                gridLayout.setVisibility(View.VISIBLE);
                gridImageView.setImageBitmap(gridOnBitmap);
            } else {
                gridLayout.setVisibility(View.INVISIBLE);
                gridImageView.setImageBitmap(gridOffBitmap);
            }
        }
    }

    /**
     * Compares exact floats: 4/3 switches to SQUARE and 16/9 to RECTANGLE. Any other aspectRatio,
     * such as one left by composeFrame, ignores the press.
     */
    private class BorderShapeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (aspectRatio == 4f / 3f) {
                changeFrameShape(FSFrameBorderManager.FrameShape.SQUARE);
            } else if (aspectRatio == 16f / 9f) {
                changeFrameShape(FSFrameBorderManager.FrameShape.RECTANGLE);
            }
        }
    }

    /**
     * Toggles the beauty switch, saves it, and rebuilds the chain at once on the calling thread.
     */
    private class BeautyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!beautyEnabled) {
                beautyView.setImageBitmap(beautyOnBitmap);
                beautyEnabled = true;
            } else {
                beautyView.setImageBitmap(beautyOffBitmap);
                beautyEnabled = false;
            }
            CameraSettings.setBeautyOn(beautyEnabled);

            applyNoFilter();
        }
    }

    /**
     * Opens the subclass's photo picker, passing the preview and share activity class names as
     * extras, and closes the camera.
     */
    private class SelectPhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent toPhotoSelect = new Intent(TemplateStickerRecordActivity.this, getPhotoSelectActivity());
            toPhotoSelect.putExtra("PreviewActivity", getPreviewActivity().getName());
            toPhotoSelect.putExtra("ShareActivity", getShareActivity().getName());
            startActivity(toPhotoSelect);
            finish();
        }
    }

    /**
     * With the front camera it toggles full screen brightness. With a back camera that lists
     * several flash modes it steps through a cycle. The first press shows the on icon and sets
     * flashOffOnCapture without applying a mode, the next applies torch and the next off; from
     * then on, presses alternate between torch and off.
     */
    private class FlashClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (cameraManager.camera == null) {
                return;
            }

            ImageView img = (ImageView) findViewById(R.id.img_lightflash);

            List<String> supportedFlashModes = cameraManager.camera.getParameters().getSupportedFlashModes();

            if (cameraManager.isFrontCamera()) {
                if (screenFlashOn) {
                    img.setImageBitmap(lightOffBitmap);
                    setScreenFlash(false);
                    screenFlashOn = false;
                } else {
                    img.setImageBitmap(lightOnBitmap);
                    setScreenFlash(true);
                    screenFlashOn = true;
                }
            } else if (supportedFlashModes != null && supportedFlashModes.size() != 1) {

                // flashMode is read from the camera loader before the chosen branch overwrites it.
                flashMode = cameraManager.getFlashMode();
                messageView.setTextSize(50.0F);
                if (flashOffState) {
                    flashMode = Camera.Parameters.FLASH_MODE_OFF;
                    messageView.showMessageFor(getString(R.string.flash_light_off), 500, 1000);
                    img.setImageBitmap(flashOffBitmap);
                    flashOffState = false;
                    flashTorchState = true;
                    cameraManager.setFlashMode(flashMode);
                } else if (flashOnState) {
                    flashOffOnCapture = true;
                    flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    messageView.showMessageFor(getString(R.string.flash_light_on), 500, 1000);
                    img.setImageBitmap(flashOnBitmap);
                    flashOnState = false;
                    flashTorchState = true;
                } else if (flashTorchState) {
                    flashOffOnCapture = false;
                    flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    messageView.showMessageFor(getString(R.string.flash_light_torch), 500, 1000);
                    img.setImageBitmap(flashTorchBitmap);
                    flashTorchState = false;
                    flashOffState = true;
                    cameraManager.setFlashMode(flashMode);
                }

                messageView.startCountDown();
            }
        }
    }

    /**
     * The same deliberate close as the back key when no countdown runs.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finishCamera();
        }
    }

    private class FilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toggleFilterBar();
        }
    }

    private class StickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onStickerClick();
        }
    }

    /**
     * Picks a random filter other than the adapter's last item and avoids repeating the previous
     * pick. nextInt(last) gives 0 to count − 2; a repeat moves up one, and if that hits the last
     * item it drops by two. With 16 items, a repeat of 14 becomes 13 and a repeat of 5 becomes 6.
     * nextInt needs a positive bound, so the adapter must hold at least two items.
     */
    private class RandomFilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (filterAdapter == null) {
                filterAdapter = new FilterItemAdapter(getApplicationContext());
            }

            int count = filterAdapter.getCount();
            Random random = new Random();

            int last = count - 1;
            int index = random.nextInt(last);
            if (lastFilterIndex == index && ++index == last) {
                index -= 2;
            }

            lastFilterIndex = index;

            FilterConfig configuration = (FilterConfig) filterAdapter.getRes(index);

            if (configuration != null) {
                filterType = configuration.getFilterType();
                CameraSettings.setFilterType(filterType);
                showFilterName(configuration.getName());

                // The new filter becomes currentFilter, and resetFilter rebuilds the chain around
                // it in the background.
                currentFilter = FilterHelper.createFilter(getApplicationContext(), configuration.getFilterType());

                resetFilter();

                updateFilterIcon();
            }
        }
    }

    /**
     * Toggles tap-to-shoot mode. Turning it on cancels autofocus and, when supported, switches to
     * continuous picture focus and starts one autofocus with a callback that does nothing. Turning
     * it off only flips the flags and the icon.
     */
    class TapFocusClickListener implements View.OnClickListener {
        private TapFocusClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (tapFocusActive) {
                autoFocusOn = true;
                tapFocusActive = false;
                CameraSettings.setTapFocus(tapFocusActive);

                tapFocusView.setImageBitmap(tapOffBitmap);
            } else {
                autoFocusOn = false;
                tapFocusActive = true;
                CameraSettings.setTapFocus(tapFocusActive);

                tapFocusView.setImageBitmap(tapOnBitmap);
                cameraManager.camera.cancelAutoFocus();
                Camera.Parameters cameraParameters = cameraManager.camera.getParameters();
                if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    cameraManager.camera.setParameters(cameraParameters);
                    cameraManager.camera.autoFocus(new NoopAutoFocusCallback(this));
                }
            }
        }
    }

    /**
     * Steps through 0, 3, 5, 7 and back to 0, with a matching icon and message; the off step
     * reuses the flash-off string. A value outside that cycle is saved unchanged.
     */
    private class CountdownClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ImageView countDownImage = (ImageView) findViewById(R.id.count_down);
            messageView.setTextSize(24.f);

            if (countdownSeconds == 0) {
                countdownSeconds = 3;
                countDownImage.setImageBitmap(countdownThreeBitmap);
                messageView.showMessageFor(getString(R.string.countdown) + " 3S", 500, 1000);
            } else if (countdownSeconds == 3) {
                countdownSeconds = 5;
                countDownImage.setImageBitmap(countdownFiveBitmap);
                messageView.showMessageFor(getString(R.string.countdown) + " 5S", 500, 1000);
            } else if (countdownSeconds == 5) {
                countdownSeconds = 7;
                countDownImage.setImageBitmap(countdownSevenBitmap);
                messageView.showMessageFor(getString(R.string.countdown) + " 7S", 500, 1000);
            } else if (countdownSeconds == 7) {
                countdownSeconds = 0;
                countDownImage.setImageBitmap(countdownCloseBitmap);
                messageView.showMessageFor(getString(R.string.flash_light_off), 500, 1000);
            }

            CameraSettings.setCountdown(countdownSeconds);

            messageView.startCountDown();
        }
    }

    /**
     * Opens the subclass's settings screen without closing the camera.
     */
    private class SettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TemplateStickerRecordActivity.this, getSettingActivity());
            startActivity(intent);
        }
    }

    /**
     * Switches camera at the current surface size, then brings the flash, brightness, rotation,
     * zoom and focus-mode state in line with the new camera. Leaving the front camera turns the
     * flash off and sets the flash cycle so the next press applies torch.
     */
    private class CameraSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.i("dbg", "CameraSwitchClick");
            ImageView flashLight = (ImageView) findViewById(R.id.img_lightflash);
            if (frontCamera) {
                flashOffState = false;
                flashTorchState = true;
                flashOnState = false;
                cameraManager.setFlashMode("off");
            }

            // switchCamera runs before the checks below, so the camera may be null afterwards,
            // which shows a toast.
            cameraManager.switchCamera(surfaceWidth, surfaceHeight);
            if (screenFlashOn) {
                setScreenFlash(true);
            } else {
                setScreenFlash(false);
            }

            if (cameraManager.isFrontCamera()) {
                if (screenFlashOn) {
                    flashLight.setImageBitmap(lightOnBitmap);
                } else {
                    flashLight.setImageBitmap(lightOffBitmap);
                }
                frontCamera = true;
                CameraSettings.setFrontCamera(true);
            } else {
                flashLight.setImageBitmap(flashOffBitmap);
                frontCamera = false;
                CameraSettings.setFrontCamera(false);
            }

            if (!frontCamera) {
                rotation = cameraManager.displayOrientation;
            } else {
                rotation = 360 - cameraManager.displayOrientation;
            }

            updateFlashButton();

            if (cameraManager.camera == null) {
                ToastCompat.showText(TemplateStickerRecordActivity.this, "Camera Load fail!", Toast.LENGTH_LONG);
                return;
            }

            if (cameraManager.camera == null) {
                return;
            }

            Camera.Parameters parameters = cameraManager.camera.getParameters();

            // The new camera starts unzoomed when it supports zoom.
            if (parameters.isZoomSupported()) {
                parameters.setZoom(0);
                cameraManager.camera.setParameters(parameters);
            }

            List<String> focusModes = parameters.getSupportedFocusModes();

            if (focusModes != null) {
                multiFocusModes = (focusModes.size() != 1);
            } else {
                multiFocusModes = false;
            }
        }
    }
}
