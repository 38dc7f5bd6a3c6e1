/*
 * Hosts the video preview: it inflates a layout holding a GL video surface, a cover image and a
 * sticker canvas, and creates a PlayControl that handles playback, audio, effects and export
 * settings. PlayControl calls back through the PlayStateListener and RenderCallback methods. Most
 * of those callbacks forward straight to the GPUVideoView. Progress, play-state, toast and sticker
 * updates are instead posted as tasks to a Handler. The fit mode, container size, blur and
 * background colour are shared state: updateFitState turns them into an output resolution and a
 * display size and pushes both to PlayControl, so sizes stay zero until setContainerWidthAndHeight
 * supplies the container size.
 */
package org.ixvoro.videoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import org.ixvoro.lib.filter.gpu.video.GPUVideoView;
import org.ixvoro.mediautils.utils.MediaInfo;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.sticker.GifStickerCanvasView;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.sys.bitmap_output.save.SaveCallback;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.base.StickerEntry;
import org.ixvoro.sys.panel.data.ImageSlotItem;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.util.StickerListener;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.control.PlayControl;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.control.StickerController;
import org.ixvoro.videoeditor.resouce.InputRes;

/**
 * 自定义View,显示视频图片,设置滤镜,可以操作声音，特效
 */

public class VideoImageShowView extends RelativeLayout implements PlayControl.PlayStateListener, PlayControl.RenderCallback {
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the view. Progress, visibility, toast and sticker tasks are posted here so that
     * they touch views on that thread, whichever thread PlayControl calls back on.
     */
    private Handler handler = new Handler();
    GPUVideoView videoView;
    StickerStore stickerManager;
    private VideoViewListener videoViewListener;
    PlayControl playControl = null;
    StickerController stickerController = null;
    /**
     * Export resolution, recomputed by updateFitState and copied into getOutputParam; it stays
     * 720x720 until a layout pass runs.
     */
    int outputWidth = 720;
    int outputHeight = 720;
    /**
     * While true, onPlayProgress skips both listeners but still posts the seek task; stop,
     * addInputRes and replaceInputRes reset it to false.
     */
    boolean suppressed = false;
    Context context;
    /**
     * Fit mode as handled by updateFitState: 1 keeps a single video's own size (otherwise falls
     * back to 3), 2 center-crops a 720x720 output, 3 and 4 center-inside a 720x720 output, 5
     * center-inside a 1280x720 output.
     */
    private int fitState = 3;

    private PlayTimeListener playTimeListener;

    // 封面
    ImageView coverView;

    private float[] cropRect = new float[]{0, 0, 1, 1};

    GifStickerCanvasView stickerCanvas;

    /**
     * Blur radius, background colour and blur flag are kept here and pushed to PlayControl by the
     * setters and by every layout pass.
     */
    private int blurSize = 16;
    private int bgColor = Color.BLACK;
    private boolean blurEnabled = true;
    /**
     * Longest side, in pixels, that the display area may use; zero until
     * setContainerWidthAndHeight is called, which makes every computed display size 0x0.
     */
    private int containerSize;

    public VideoImageShowView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VideoImageShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public VideoImageShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Must run after the layout is inflated, because the canvas comes from the inflated hierarchy;
     * the controller wraps that same canvas for all sticker calls below.
     */
    private void initStickerCanvas() {
        stickerCanvas = (GifStickerCanvasView) findViewById(R.id.stickerCanvas);
        stickerController = new StickerController(stickerCanvas);
    }

    /**
     * Inflating must come first so the findViewById lookups succeed, and both listeners are
     * registered before initialize so any callback PlayControl makes during initialize already
     * reaches this view.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_image_show, this, true);
        videoView = (GPUVideoView) this.findViewById(R.id.gpuVideoView);
        videoView.setCleanBeforeDraw(false);
        playControl = new PlayControl(getContext());
        playControl.setPlayStateListener((PlayControl.PlayStateListener) this);
        playControl.setRenderCallback((PlayControl.RenderCallback) this);
        playControl.initialize();

        coverView = (ImageView) this.findViewById(R.id.video_show_cover);
        initStickerCanvas();
    }

    /**
     * 获取可操作声音，特效的对象
     */
    public SlideManager getInputOperator() {
        if (playControl != null)
            return playControl.getInputOperator();
        return null;
    }

    public void setInputOperator(SlideManager inputOperator) {
        if (playControl != null)
            playControl.setInputOperator(inputOperator);
    }

    /**
     * 保存输出的视频的参数
     */
    public VideoConvertParam getOutputParam() {
        // Describes the whole timeline as uncut, from 0 to the current total length, at the last
        // computed output size, then lets PlayControl add its own settings to the same object;
        // with no PlayControl the times are 0.
        VideoConvertParam param = new VideoConvertParam();
        param.startMiSec = 0;
        param.endMiSec = getTotalTimeMs();
        param.durationMSecs = param.endMiSec;
        param.cuted = false;

        param.outputWidth = outputWidth;
        param.outputHeight = outputHeight;

        if (playControl != null)
            playControl.fillOutputParam(param);

        return param;
    }

    /**
     * 获取获得贴在视频上的脸
     */
    public StickerCanvasView getSfcView_faces() {
        return stickerCanvas;
    }

    public SpecialEffectList getSpecialEffectShowManager() {
        if (playControl != null)
            return playControl.getSpecialEffectShowManager();
        return null;
    }

    /**
     * 设置特效显示的对象
     */
    public void setSpecialEffectShowManager(SpecialEffectList
                                                    specialEffectShowManager) {
        if (playControl != null)
            playControl.setSpecialEffectShowManager(specialEffectShowManager);
    }

    /**
     * 停止视频播放
     */
    public void stop() {
        // Also clears suppressed, so progress reaches the listeners again on the next playback.
        suppressed = false;
        if (playControl != null)
            playControl.stop();
    }

    public void resume() {
        if (playControl != null)
            playControl.resume();
    }

    public void setOnVideoViewListener(VideoViewListener
                                               videoViewListener) {
        this.videoViewListener = videoViewListener;
    }

    /**
     * A null argument is ignored, so once a listener is set this method cannot clear it.
     */
    public void setPlayTimeListener(PlayTimeListener playTimeListener) {
        if (playTimeListener != null)
            this.playTimeListener = playTimeListener;
    }

    /**
     * 单位毫秒
     */
    public void seekTo(int curMillSecond) {
        if (playControl != null)
            playControl.seekTo(curMillSecond);
    }

    /**
     * 播放视频
     */
    public void play() {
        if (playControl != null)
            playControl.play();
    }

    /**
     * Plays on from the start of the given input.
     */
    public void playFrom(InputRes res) {
        if (playControl != null)
            playControl.playFrom(res);
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (playControl != null)
            playControl.pause();
    }

    public void suspend() {
        if (playControl != null)
            playControl.suspend();
    }

    /**
     * Releases playback first, then detaches the GL view from its parent and pauses its rendering;
     * afterwards videoView is null, so the forwarding callbacks skip it through their null checks.
     */
    public void release() {
        if (playControl != null)
            playControl.release();
        if (videoView != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null && parent.indexOfChild(videoView) >= 0) {
                parent.removeView(videoView);
            }
            videoView.pauseRendering();
            videoView = null;
        }
    }

    public void refresh() {
        if (playControl != null)
            playControl.refresh();
    }

    public int getCurPlayMs() {
        return playControl != null ? playControl.getCurPlayMs() : 0;
    }

    public int getCurPlayIndex() {
        return playControl != null ? playControl.getCurPlayIndex() : 0;
    }

    public int getTotalTimeMs() {
        return playControl != null ? playControl.getTotalTimeMs() : 0;
    }

    /**
     * The four time getters below return 0 in every case; real times come from getCurPlayMs and
     * getTotalTimeMs.
     */
    public int getStartTime() {
        return 0;
    }

    public int getEndTime() {
        return 0;
    }

    public int getDuringTime() {
        return 0;
    }

    public int getVideoCutDuration() {
        return 0;
    }

    /**
     * Both volume getters report 1.0f when there is no PlayControl.
     */
    public float getAudioVolume() {
        return playControl != null ? playControl.getAudioVolume() : 1.0f;
    }

    public float getVideoVolume() {
        return playControl != null ? playControl.getVideoVolume() : 1.0f;
    }

    public boolean isPlaying() {
        return playControl != null ? playControl.isPlaying() : false;
    }

    /**
     * 设置是否静音
     */
    public void setAudioMuted(boolean isMute) {
        if (playControl != null)
            playControl.setAudioMuted(isMute);
    }
    /**
     * 静音
     */
    public void mute() {
        setAudioMuted(true);
    }

    /**
     * 设置播放背景音乐参数
     */
    public void setAudioVolume(float value) {
        if (playControl != null)
            playControl.setAudioVolume(value);
    }

    /**
     * 设置播放视频声音大小参数
     */
    public void setVideoVolume(float value) {
        if (playControl != null)
            playControl.setVideoVolume(value);
    }

    /**
     * Returns early after release or when the mode is unchanged; because updateFitState may turn
     * mode 1 into 3, asking for 1 again later reruns the whole calculation.
     */
    public void setFitState(int state) {
        if (videoView == null)
            return;
        if (fitState == state)
            return;
        updateFitState(state);
    }

    /**
     * 更新FitState状态
     */
    private synchronized void updateFitState(int fitState) {
        int ofit = this.fitState;
        this.fitState = fitState;
        if (playControl == null)
            return;
        // Playback is suspended before sizes change, and the new configuration is applied by
        // playControl.applyLayout at the end of this method.
        playControl.suspend();
        playControl.setBackgroundColor(bgColor);
        int output_ww = 720;
        int output_hh = 720;
        /**处理图片分辨率过大的问题。**/
        if (fitState == 1) {
            videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
            MediaInfo mediaInfo = playControl.getMediaInfo();
            if (mediaInfo != null) {
                SlideManager vo = playControl.getInputOperator();
                if (vo != null && vo.getResCount() == 1) {
                    InputRes vs = vo.getResAtIndex(0);
                    //判断视频类型
                    if (vs != null && vs.type == 0) {
                        output_ww = (int) mediaInfo.getWidth();
                        output_hh = (int) mediaInfo.getHeight();
                        // Container rotation plus the input's own extra rotation; an odd number of
                        // quarter turns swaps the sides, e.g. 1920x1080 at 90 or 270 degrees
                        // becomes 1080x1920.
                        int orientation = (int) mediaInfo.getRotation() + vs.rotation2;
                        int angle = orientation / 90;
                        if (angle % 2 > 0) {
                            output_ww = (int) mediaInfo.getHeight();
                            output_hh = (int) mediaInfo.getWidth();
                        }
                        //最大边长1280
                        if (output_ww > 1280 || output_hh > 1280) {
                            if (output_ww < output_hh) {
                                output_ww = (int) (output_ww * 1280 * 1.0f / output_hh);
                                output_hh = 1280;
                            } else {
                                output_hh = (int) (output_hh * 1280 * 1.0f / output_ww);
                                output_ww = 1280;
                            }
                        }
                    } else {
                        this.fitState = 3;
                        fitState = 3;
                    }
                } else {
                    this.fitState = 3;
                    fitState = 3;
                }
            } else {
                this.fitState = 3;
                fitState = 3;
            }
        }
        // Mode 2 crops to fill, while 3, 4 and 5 letterbox; mode 5 also fixes a 16:9 output.
        if (fitState == 2) {
            videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_CROP);
        } else if (fitState == 3) {
            videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
        } else if (fitState == 4) {
            videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
        } else if (fitState == 5) {
            videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
            output_ww = 1280;
            output_hh = 720;
        }
        outputWidth = output_ww;
        outputHeight = output_hh;
        int cw;
        int ch;
        // Fits the output aspect ratio into a containerSize square. With containerSize 1000, a
        // 720x1280 output (ratio 0.5625) gives 562x1000, and 1280x720 gives 1000x562.
        float dis_hwh = output_ww * 1.0f / output_hh;
        if (dis_hwh <= 1) {
            ch = containerSize;
            cw = (int) (ch * dis_hwh);
        } else {
            cw = containerSize;
            ch = (int) (cw / dis_hwh);
        }
        FrameLayout.LayoutParams layoutParams_video = (FrameLayout.LayoutParams) videoView
                .getLayoutParams();
        int old_video_width = layoutParams_video.width;
        int old_video_height = layoutParams_video.height;
        // Layout params are only reassigned, and onSizeChanged only fired, when the size actually
        // differs, which avoids a relayout and a duplicate callback on every pass.
        if (old_video_width != cw || old_video_height != ch) {
            layoutParams_video.width = cw;
            layoutParams_video.height = ch;
            videoView.setLayoutParams(layoutParams_video);
            if (videoViewListener != null) {
                videoViewListener.onSizeChanged(cw, ch);
            }
        }

        // The sticker canvas is kept at the same size as the video and centred, so sticker
        // coordinates line up with the frame.
        FrameLayout.LayoutParams layoutParams_cc = (FrameLayout.LayoutParams) stickerCanvas.getLayoutParams();
        int old_width = layoutParams_cc.width;
        int old_height = layoutParams_cc.height;
        if (old_width != cw || old_height != ch) {
            layoutParams_cc.width = cw;
            layoutParams_cc.height = ch;
            layoutParams_cc.gravity = Gravity.CENTER;
            stickerCanvas.setLayoutParams(layoutParams_cc);
            List<StickerEntry> stickerList = stickerCanvas.getStickers();
            if (stickerList != null && stickerList.size() > 0) {
                // Only each sticker's translation is rescaled to the new canvas, not its size. For
                // example, x = 100 on a 500 px canvas that grows to 1000 px gives transX =
                // 100/500*1000 - 100 = 100, moving it to 200.
                for (StickerEntry sticker : stickerList) {
                    Matrix matrix = sticker.getMatrix();
                    float[] _matrix = new float[16];
                    // Indices 2 and 5 of the Matrix values are the x and y translation; getValues
                    // writes the first nine entries, so the 16-entry array has room.
                    matrix.getValues(_matrix);
                    float translateX = _matrix[2]; //手动获取值
                    float translateY = _matrix[5]; //手动获取值
                    Matrix postMatrix = new Matrix();
                    float transX = translateX / old_width * cw - translateX;
                    float transY = translateY / old_height * ch - translateY;
                    postMatrix.postTranslate(transX, transY);
                    sticker.applyMatrix(postMatrix);
                }
            }
        }
        // Pushes the state that was derived: the display size, the output size, the mode after any
        // fallback, and the blur; applyLayout comes last so PlayControl sees all of them together.
        playControl.setDisplaySize(cw, ch);
        playControl.setOutputSize(output_ww, output_hh);
        playControl.setFitState(this.fitState);
        playControl.setBlur(blurSize, blurEnabled);

        if (videoView != null)
            videoView.setAutoCleanBeforeDraw(true);

        playControl.applyLayout();
    }

    /**
     * Stores the container size and reruns the layout with the current mode; before this call
     * every display size is computed as 0x0.
     */
    public void setContainerWidthAndHeight(int containerS) {
        this.containerSize = containerS;
        updateFitState(this.fitState);
    }

    public void enableAutoCleanBeforeDraw() {
        if (videoView != null)
            videoView.setAutoCleanBeforeDraw(true);
    }

    public int getFitState() {
        return fitState;
    }

    /**
     * Replaces the GL view with a new GPUVideoView inside glRoot and brings the cover and sticker
     * canvas back in front of it. It then sizes the view with the same rules as updateFitState,
     * but pushes nothing to PlayControl and does not change fitState when mode 1 cannot be used.
     */
    public void applyFitLayout() {
        FrameLayout glRoot = (FrameLayout) findViewById(R.id.glRoot);
        if (glRoot != null) {
            GLSurfaceView gpuVideoView = videoView;
            if (gpuVideoView != null) {
                ViewGroup parent = (ViewGroup) videoView.getParent();
                if (parent != null && parent.indexOfChild(videoView) >= 0) {
                    parent.removeView(videoView);
                }
            }
            videoView = new GPUVideoView(context);
            videoView.setCleanBeforeDraw(false);
            FrameLayout.LayoutParams layoutParams_video = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            if (layoutParams_video == null) {
                // A newly created view has no params yet, so the first onSizeChanged below reports
                // MATCH_PARENT values (-1, -1) before the computed size is reported.
                layoutParams_video = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            layoutParams_video.gravity = Gravity.CENTER;
            if (glRoot.indexOfChild(videoView) < 0) {
                glRoot.addView(videoView, layoutParams_video);
            } else {
                videoView.setLayoutParams(layoutParams_video);
            }
            if (videoViewListener != null) {
                videoViewListener.onSizeChanged(layoutParams_video.width, layoutParams_video.height);
            }
            if (coverView != null && glRoot.indexOfChild(coverView) >= 0) {
                glRoot.bringChildToFront(coverView);
            }
            if (stickerCanvas != null && glRoot.indexOfChild(stickerCanvas) >= 0) {
                glRoot.bringChildToFront(stickerCanvas);
            }
            int output_ww = 720;
            int output_hh = 720;
            // Mode 5 only widens the output to 1280; the height stays 720.
            if (fitState == 5) {
                output_ww = 1280;
            }
            if (fitState == 1) {
                videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
                MediaInfo mediaInfo = playControl.getMediaInfo();
                if (mediaInfo != null) {
                    SlideManager vo = playControl.getInputOperator();
                    if (vo != null && vo.getResCount() == 1) {
                        InputRes vs = vo.getResAtIndex(0);
                        if (vs != null) {
                            if (vs.type == 0) {
                                output_ww = (int) mediaInfo.getWidth();
                                output_hh = (int) mediaInfo.getHeight();
                                int orientation = (int) mediaInfo.getRotation() + vs.rotation2;
                                int angle = orientation / 90;
                                if (angle % 2 > 0) {
                                    output_ww = (int) mediaInfo.getHeight();
                                    output_hh = (int) mediaInfo.getWidth();
                                }
                                //最大边长1280
                                if (output_ww > 1280 || output_hh > 1280) {
                                    if (output_ww < output_hh) {
                                        output_ww = (int) (output_ww * 1280 * 1.0f / output_hh);
                                        output_hh = 1280;
                                    } else {
                                        output_hh = (int) (output_hh * 1280 * 1.0f / output_ww);
                                        output_ww = 1280;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (fitState < 3) {
                videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_CROP);
            } else {
                videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
            }
            int cw;
            int ch;
            float dis_hwh = output_ww * 1.0f / output_hh;
            if (dis_hwh <= 1) {
                ch = containerSize;
                cw = (int) (ch * dis_hwh);
            } else {
                cw = containerSize;
                ch = (int) (cw / dis_hwh);
            }
            // By this point the view has been added, so getLayoutParams returns the params set
            // just above.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            int old_video_width = layoutParams.width;
            int old_video_height = layoutParams.height;
            if (old_video_width != cw || old_video_height != ch) {
                layoutParams.width = cw;
                layoutParams.height = ch;
                videoView.setLayoutParams(layoutParams);
                if (videoViewListener != null) {
                    videoViewListener.onSizeChanged(layoutParams.width, layoutParams.height);
                }
            }
            if (videoView != null)
                videoView.setAutoCleanBeforeDraw(true);
        }
    }

    /**
     * Installs a plain GPUImageFilter on the view, renders once, and then lets PlayControl reset
     * its own filter state.
     */
    public void resetFilter() {
        if (videoView != null) {
            videoView.setFilter(new GPUImageFilter());
            videoView.requestRender();
        }
        if (playControl != null)
            playControl.resetFilter();
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * Passes false, so setting a colour also turns blur off.
     */
    public void setBgColor(int bgColor) {
        setBgColorAndBlur(bgColor, false);
    }

    public int getBlurSize() {
        return blurSize;
    }

    /**
     * Passing true also turns blur on, and the full layout pass reruns through setBlur.
     */
    public void setBlurSize(int blurSize) {
        setBlur(blurSize, true);
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public StickerController getStickerController() {
        return stickerController;
    }

    /**
     * A null slideshow is ignored; otherwise the current image is cleared so the previous
     * slideshow's frame is not left on the view.
     */
    public void setSlideshow(VideoSlideBean slideshow) {
        if (playControl != null && slideshow != null) {
            playControl.setSlideshow(slideshow);
            if (videoView != null)
                videoView.clearImage();
        }
    }

    /**
     * The listeners are skipped while suppressed, but the seek task is posted either way.
     */
    @Override
    public void onPlayProgress(int seek) {
        if (videoViewListener != null && !suppressed)
            videoViewListener.onProgress(seek);
        if (playTimeListener != null && !suppressed)
            playTimeListener.onPlayTime(seek);
        postProgress(seek);
    }

    /**
     * queueEvent runs the refresh on the GL view's render thread rather than the caller's thread.
     */
    @Override
    public void requestGlRefresh() {
        if (videoView != null) {
            videoView.queueEvent(new RefreshTask(this));
        }
    }

    @Override
    public void onBackgroundColorChanged(int color) {
        if (videoView != null) {
            videoView.setBackgroundColor(color);
        }
    }

    /**
     * Modes below 3 map to center-crop, all others to center-inside.
     */
    @Override
    public void onFitStateChanged(int state) {
        if (videoView != null) {
            if (state < 3) {
                videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_CROP);
            } else {
                videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
            }
        }
    }

    @Override
    public void onFrameUpdated() {
        if (videoView != null)
            videoView.refresh();
    }

    @Override
    public void onFilterChanged(GPUImageFilter filter) {
        if (videoView != null)
            videoView.setFilterNotRecycleNotRender(filter);
    }

    @Override
    public void onRenderRequested() {
        if (videoView != null) {
            videoView.requestRender();
        }
    }

    /**
     * Only when preparation succeeds is PlayControl handed to the view as its surface texture
     * source.
     */
    @Override
    public void onPlayerPrepared(boolean flag) {
        if (flag) {
            if (videoView != null && playControl != null) {
                videoView.setUpSurfaceTexture(playControl);
            }
        }
    }

    /**
     * The visibility change is posted to the handler, while the listener is called directly on the
     * calling thread.
     */
    @Override
    public void onPlayStateChanged(boolean flag) {
        handler.post(new VisibilityTask(this, flag));
        if (videoViewListener != null)
            videoViewListener.onPlayStateChanged(flag);
    }

    @Override
    public void onAutoCleanRequested() {
        if (videoView != null)
            videoView.setAutoCleanBeforeDraw(true);
    }

    private void postProgress(int seek) {
        handler.post(new SeekTimeTask(this, seek));
    }

    @Override
    public void onPlayStatus(int what) {
        if (videoViewListener != null)
            videoViewListener.onStatusChanged(what);
    }

    /**
     * The message is shown through a ToastTask posted to the handler.
     */
    @Override
    public void onShowMessage(String text) {
        if (handler != null)
            handler.post(new ToastTask(this, text));
    }

    /**
     * Stores and pushes all three values at once without rerunning the layout pass, unlike
     * setBlur.
     */
    public void setBlurAndBgColor(boolean enabled, int blurSize, int bgColor) {
        this.blurEnabled = enabled;
        this.blurSize = blurSize;
        this.bgColor = bgColor;
        if (videoView != null) {
            videoView.setBackgroundColor(bgColor);
        }
        if (playControl != null) {
            playControl.setBlurAndBgColor(enabled, blurSize, bgColor);
        }
    }

    @Override
    public void onAudioRefresh(int videoSlideWidth, int videoSlideHeight, int displayWidth, int displayHeight, String filterName, float xOrigin, float yOrigin) {
        if (videoViewListener != null) {
            videoViewListener.onAudioRefreshView(videoSlideWidth, videoSlideHeight, displayWidth, displayHeight,
                    filterName, xOrigin, yOrigin);
        }
    }

    @Override
    public void onStickerFrame(int index) {
        refreshStickers(index);
    }

    /**
     * Posts a notification only when a sticker store is set and holds at least one sticker.
     */
    private void refreshStickers(int seek) {
        if (stickerManager != null && stickerManager.getCount() > 0) {
            handler.post(new ProgressNotifyTask(this, seek));
        }
    }

    // -----------------------------------for sticker show controller

    public void setStickerManager(StickerStore manager) {
        this.stickerManager = manager;
        if (stickerController != null)
            stickerController.setSlideStickers(manager);
    }

    /**
     * 添加贴图
     */
    public Sticker addSticker(int stickerId, String description) {
        // New stickers are placed relative to the current container size; the result is null when
        // there is no controller.
        int widthScreen = getStickerContainerViewWidth();
        int heightScreen = getStickerContainerViewHeight();
        return stickerController != null ? stickerController.loadSticker(getContext(), stickerId, description, widthScreen, heightScreen) : null;
    }

    /**
     * Falls back from the canvas height to the video view height and then to containerSize when a
     * layout constant such as MATCH_PARENT (-1) is found. It returns -1 if the canvas height is
     * negative and there is no video view.
     */
    public int getStickerContainerViewHeight() {
        int h = -1;
        if (stickerCanvas != null) {
            h = stickerCanvas.getLayoutParams().height;
        }
        if (h < 0) {
            if (videoView != null) {
                h = videoView.getLayoutParams().height;
                if (h < 0) {
                    h = containerSize;
                }
            }
        }
        return h;
    }

    /**
     * Same fallback chain as the height, applied to widths.
     */
    public int getStickerContainerViewWidth() {
        int w = -1;
        if (stickerCanvas != null) {
            w = stickerCanvas.getLayoutParams().width;
        }
        if (w < 0) {
            if (videoView != null) {
                w = videoView.getLayoutParams().width;
                if (w < 0) {
                    w = containerSize;
                }
            }
        }
        return w;
    }

    /**
     * Returns -1 when there is no controller; otherwise it returns the controller's result for the
     * added bitmap.
     */
    public int addStickerFromBitmap(Bitmap bitmap) {
        int widthScreen = getStickerContainerViewWidth();
        int heightScreen = getStickerContainerViewHeight();
        return (stickerController != null) ? stickerController.addBitmapSticker(bitmap, widthScreen, heightScreen) : -1;
    }

    public void updateStickerBitmap(Bitmap bitmap) {
        if (stickerController != null)
            stickerController.updateStickerBitmap(bitmap);
    }

    public List<ImageSlotItem> createStickerFrames(Context context, String outDirName, String outFilePrefix,
                                                   int startIndex, int step, int endIndex, SaveCallback listener) {
        // Returns null when there is no canvas.
        return stickerCanvas != null ? stickerCanvas.createStickerFrames(context, outDirName, outFilePrefix,
                startIndex, step, endIndex, listener) : null;
    }

    public int getStickerCount() {
        return stickerController != null ? stickerController.getStickersCount() : 0;
    }

    public void deselectSticker() {
        if (stickerController != null)
            stickerController.clearSelection();
    }

    public void selectSticker(int selIndex) {
        if (stickerController != null)
            stickerController.setSelectedIndex(selIndex);
    }

    public void setOnStickerChangedListener(StickerController.StickerCallback callback) {
        if (stickerController != null)
            stickerController.setCallback(callback);
    }

    public void setStickerListener(StickerListener listener) {
        if (stickerController != null)
            stickerController.addListener(listener);
    }

    /**
     * Only clears the selection, the same effect as deselectSticker; the stickers themselves stay
     * in place.
     */
    public void resetStickers() {
        if (stickerController != null)
            stickerController.clearSelection();
    }

    public void setCurSelSticker(Sticker sticker) {
        if (stickerController != null)
            stickerController.restoreSticker(sticker);
    }

    public void setCutRange(int startTime, int endTime) {
        if (playControl != null)
            playControl.setCutRange(startTime, endTime);
    }

    public void setCycleAudio(boolean flag) {
        if (playControl != null)
            playControl.setCycleAudio(flag);
    }

    public void addAudio(String filePath, int length, int during) {
        if (playControl != null)
            playControl.addAudio(filePath, length, during);
    }

    /**
     * Adding or replacing an input clears suppressed, so progress reaches the listeners again.
     */
    public void addInputRes(InputRes bs) {
        suppressed = false;
        if (playControl != null)
            playControl.addInputRes(bs);
    }

    public void replaceInputRes(InputRes bs) {
        suppressed = false;
        if (playControl != null)
            playControl.replaceInputRes(bs);
    }

    public void updateInputRes(InputRes vs) {
        if (playControl != null)
            playControl.updateInputRes(vs);
    }

    @Override
    public void onRotationChanged(int degree, boolean hflip, boolean hflip2) {
        if (videoView != null) {
            while (degree < 0) {
                degree += 360;
            }
            degree = degree % 360;
            if (degree == 90) {
                videoView.setRotate(Rotation.ROTATION_90);
            } else if (degree == 180) {
                videoView.setRotate(Rotation.ROTATION_180);
            } else if (degree == 270) {
                videoView.setRotate(Rotation.ROTATION_270);
            } else {
                videoView.setRotate(Rotation.NORMAL);
            }
            videoView.setFlipHorizontally(hflip);
            videoView.setFlipVertically(hflip2);
        }
    }

    /**
     * For a usable bitmap, rotation and flips are reset and drawing is enabled first; a null or
     * recycled bitmap is still passed to the view, but without those resets.
     */
    @Override
    public void onImageChanged(Bitmap bitmap) {
        if (videoView != null) {
            if (bitmap != null && !bitmap.isRecycled()) {
                videoView.setRotate(Rotation.NORMAL);
                videoView.setFlipHorizontally(false);
                videoView.setFlipVertically(false);
                videoView.setDrawEnabled(true);
            }
            videoView.setImageWithOutRender(bitmap);
        }
    }

    public void setBlur(int blurSize, boolean enabled) {
        this.blurSize = blurSize;
        this.blurEnabled = enabled;
        updateFitState(fitState);
    }

    /**
     * Leaves blurSize unchanged and does not rerun the layout pass; PlayControl is only told when
     * the colour or the flag actually changes.
     */
    public void setBgColorAndBlur(int bgColor, boolean enabled) {
        // Only pushes changes.
        if (bgColor != this.bgColor || enabled != this.blurEnabled) {
            this.bgColor = bgColor;
            this.blurEnabled = enabled;
            if (videoView != null) {
                videoView.setBackgroundColor(bgColor);
            }
            if (playControl != null) {
                playControl.setBgColorAndBlur(this.bgColor, this.blurEnabled);
            }
        }
    }

    @Override
    public void onDrawEnabledChanged(boolean enable) {
        if (videoView != null)
            videoView.setDrawEnabled(enable);
    }

    @Override
    public void onRenderSizeChanged(int videoW, int videoH) {
        if (videoView != null)
            videoView.setRenderSize(videoW, videoH);
    }

    /**
     * Receives the same millisecond values as VideoViewListener.onProgress, and is skipped in the
     * same way while suppressed.
     */
    public interface PlayTimeListener {
        void onPlayTime(int curMilliseconds);
    }

    /**
     * onSizeChanged reports the GL view's layout params, which can be -1 right after
     * applyFitLayout creates a new view.
     */
    public interface VideoViewListener {
        void onProgress(int curMillseconds);

        void onStatusChanged(int what);

        void onSizeChanged(int width, int height);

        void onPlayStateChanged(boolean is_playing);

        void onAudioRefreshView(int videoSlideWidth, int videoSlideHeight, int displayWidth, int displayHeight, String filterName, float xOrigin, float yOrigin);
    }
}
