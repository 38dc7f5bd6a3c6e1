/*
 * Runs an offline export as a chain of steps on its own HandlerThread; each step does a bounded
 * amount of work and posts the next message, so a stop message can run between steps.
 * prepareExport builds the encoder, an EGL surface on its input and the renderer; advanceToNextRes
 * opens each input (a MediaCodec decoder into a SurfaceTexture for a video, a bitmap for a
 * picture); decodeFrames draws a few frames per message, rebuilding the filter chain only when its
 * key changes, and renderTransition adds a mixing stretch between inputs. Frame counts come from
 * the running end of the timeline in ms, so per-input rounding does not build up. After the last
 * input the video file is closed, and the composed sound is muxed in or the bare video is moved to
 * the output name.
 */
package org.ixvoro.player.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.audioutils.jninative.AudioComposeItem;
import org.ixvoro.audioutils.jninative.AudioConvertParam;
import org.ixvoro.compose.AudioComposer;
import org.ixvoro.filter.transition.AbstractMoveMixFilter;
import org.ixvoro.filter.transition.GifOverlayFilter;
import org.ixvoro.filter.transition.ScaledOverlayFilter;
import org.ixvoro.filter.transition.ShapeTransitionFilter;
import org.ixvoro.lib.filter.gpu.video.GPUVideoRenderer;
import org.ixvoro.mediautils.utils.MediaInfo;
import org.ixvoro.particle.filter.ParticleFilter;
import org.ixvoro.slideshow.blend.BlendFilter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.view.PlayFlow;
import org.ixvoro.sys.filter.gpu.GPUFilterFactory;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.videoeditor.control.PlayControl;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.pip.filter.PIPRenderFilter;

/**
 * Exports the inputs of a VideoConvertParam (videos and pictures, each with its filter, PIP frame,
 * turn and mirror, and its transition into the next) into an MP4, with the param's effects,
 * stickers and GIFs over their time ranges, and the clips' own sound with the param's music at its
 * volume composed into the audio track; a music-video template (videoSlideBean) is blended with
 * its photos. It runs as a chain of messages on its own
 * thread (see PlayerHandler): 272 sets the encoder and the GL surface up, 273 takes the next
 * input, 274/275 draw its frames into the encoder, 276 ends the video and turns to the audio,
 * 281/278 mix it in, 289 reports the finished file, 277 a stop, 291 retries at a smaller size.
 */
public class VideoComposer {
    /**
     * What the export reports to its owner.
     */
    public interface ExportListener {
        void onMyRecorderNotSupportVideoFormat();

        void onMyRecorderNoVideoTrack();

        void onMyRecorderNoAudioTrack();

        void onMyRecorderNotSupportAudioFormat();

        /**
         * p is the share of the whole export done, 0..1: frames fill up to VIDEO_SHARE when audio
         * follows (all of it otherwise), the audio step the rest.
         */
        void onMyRecorderProcessing(float p);

        /**
         * Reported when the encoder does not start at the requested size.
         */
        void onMyRecorderCreateDecoderFailure();

        void onMyRecorderProcessStoped();

        void onMyRecorderProcessFinish();

        /**
         * Receives the input's file name, when opening its decoder throws
         * IllegalArgumentException.
         */
        void notSupportMimeType(String mimeType);

        void printMediaCodecAnalyzeUtil(MediaFormat mediaFormat, String mimeType, MediaCodecInfo mediaCodecInfo);
    }

    /** Share of the progress that the video frames take when audio is mixed in afterwards. */
    static final float VIDEO_SHARE = 0.9f;
    /**
     * Frames drawn by one decodeFrames call before it posts its next message, letting other queued
     * messages run between batches.
     */
    private static final int FRAMES_PER_STEP = 5;

    final Context context;
    final VideoConvertParam param;
    ExportListener listener;
    PlayerHandler handler;
    private HandlerThread thread;
    private HandlerThread frameThread;
    final Object handlerLock = new Object();
    /**
     * Cleared by cancelExport and releaseResources; the audio thread reads it before posting its
     * completion.
     */
    volatile boolean running;
    volatile boolean mixing;
    int exportMode;
    /**
     * Makes releaseResources run only once.
     */
    volatile boolean released;
    /**
     * True once prepareExport has built the encoder and GL state; releaseCodecs clears it. While
     * false, prepareExport runs computeOutputSize, which is what steps the size down on a retry.
     */
    boolean setupDone;
    /**
     * In this class only tested for null: when null the video alone becomes the output and frames
     * take the whole progress.
     */
    MediaFormat audioFormat;
    int idleCount;
    /**
     * Set by computeOutputSize, then replaced by the size the encoder reports in onEncodeSuccess.
     */
    int outputWidth;
    int outputHeight;
    float aspectRatio = 1.0f;
    /**
     * -1 before the first input; advanceToNextRes increments it before opening the input.
     */
    int resIndex = -1;
    private int rotationDegrees;
    BaseRenderer videoRenderer;
    /** The player whose state a FilterPlayListener hands to videoRenderer, when one is set. */
    PlayControl playControl;

    private VideoEncoder encoder;
    private EglCore eglCore;
    private List<InputRes> inputs = new ArrayList<InputRes>();
    /**
     * Frames written over the whole export; it gives each frame's presentation time and the
     * chain's time in ms.
     */
    private long frameIndex;
    private long totalFrames;
    /**
     * Frames still to draw for the current input or transition; resFrameIndex counts those drawn
     * since the input opened and picks the video time.
     */
    private int resFramesLeft;
    private int resFrameIndex;
    private Bitmap currentBitmap;
    /** End of the stretch being drawn and length of the whole timeline, in ms. */
    private long timelineMs;
    private long totalMs;
    private AbstractMoveMixFilter transFilter;
    /**
     * Length in frames of the running transition; the mix percent is the share of it already
     * drawn.
     */
    private int transFrames;
    private GifOverlayFilter gifFilter;
    /** What the filter chain was built for (input, effect, transition, stickers shown). */
    private String chainKey;
    private String videoPath;

    private MediaExtractor extractor;
    private MediaCodec decoder;
    private SurfaceTexture surfaceTexture;
    private Surface decoderSurface;
    private final Object frameLock = new Object();
    /**
     * Set on the frame thread when the texture gets a decoded frame and cleared after
     * advanceVideoTo has waited for it; guarded by frameLock.
     */
    private boolean frameAvailable;
    private boolean decoderInputDone;
    private boolean decoderOutputDone;
    /**
     * Cut start of the current video in µs; decode targets are this plus the input-relative frame
     * time.
     */
    private long resStartUs;
    /**
     * Presentation time of the frame last released into the texture; -1 after opening so the first
     * request always decodes.
     */
    private long lastRenderedPtsUs = -1;

    private AudioTranscoder audio;
    private Thread audioThread;

    public VideoComposer(Context context, VideoConvertParam param) {
        this.context = context;
        this.param = param;
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    /** Turn (degrees, a multiple of 90) applied to every frame on top of each input's own. */
    public void setRotation(int degrees) {
        rotationDegrees = degrees;
    }

    /** Starts the export on its own thread. */
    public void startExport() {
        running = true;
        released = false;
        thread = new HandlerThread("VideoComposer");
        thread.start();
        handler = new PlayerHandler(this, thread.getLooper());
        // 280 is queued ahead of the setup step 272, so the handler runs it first.
        handler.sendEmptyMessage(280);
        handler.sendEmptyMessage(272);
    }

    /** Stops the export; the owner hears onMyRecorderProcessStoped. */
    public void cancelExport() {
        // Cleared before the stop is posted, so the audio thread, which checks running, posts no
        // completion afterwards.
        running = false;
        if (audio != null) {
            audio.cancel();
        }
        if (handler != null) {
            handler.sendEmptyMessage(277);
        }
    }

    // ---- frame plan ----

    /** Frames of a stretch of durationMs at fps (at least one). */
    public static int framesFor(long durationMs, int fps) {
        // Truncates: 1500 ms at 25 fps gives 37 frames; less than one frame's length, 0 ms
        // included, still gives one.
        return (int) Math.max(1, durationMs * fps / 1000);
    }

    /** Length of an input in ms: a picture's duration, a video's cut (or whole file). */
    long durationOf(InputRes res) {
        // Any type but 0 is a picture or colour clip with its own duration.
        if (res.type != 0) {
            return res.getDurationMs();
        }
        long end = res.endTime;
        // An end at or before the cut start counts as no cut end: startTime2 2000 with endTime 0
        // on a 10000 ms file gives 8000 ms.
        if (end <= res.startTime2) {
            end = readVideoDurationMs(res.fileName);
        }
        // An unreadable file reads as 0 ms, and a cut start past the end then still gives 0, not a
        // negative length.
        return Math.max(0, end - res.startTime2);
    }

    private static long readVideoDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing metadata, or a file the retriever cannot open, counts as 0 ms.
            return d != null ? Long.parseLong(d) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Length of the timeline in ms: each input and its transition into the next. */
    long computeTotalMs() {
        long ms = 0;
        for (int i = 0; i < inputs.size(); i++) {
            // The transition value serves as its length in ms, and the last input adds none: 3000
            // and 4000 ms inputs with 500 after the first give 7500 ms.
            ms += durationOf(inputs.get(i)) + (i < inputs.size() - 1 ? inputs.get(i).getTransitionType() : 0);
        }
        return ms;
    }

    /** Frames of the whole export at the param's frame rate. */
    public long computeTotalFrames() {
        return framesFor(computeTotalMs(), fps());
    }

    private int fps() {
        // 25 fps when the param gives no positive rate.
        return param.videoFPS > 0 ? param.videoFPS : 25;
    }

    /**
     * First call: the param's size (sides made even). Each later call (a retry after the codec
     * refused the size) steps it down by a quarter to a multiple of 16; 0x0 when too small.
     */
    void computeOutputSize() {
        // The param's size is taken while either side is still unset (0 or less); the test after
        // || also needs outputWidth == 0, so it adds no case.
        if (outputWidth <= 0 || outputHeight <= 0 || !setupDone && resIndex == -1 && encoder == null && frameIndex == 0 && outputWidth == 0) {
            // & ~1 clears the lowest bit, so 1081 becomes 1080.
            outputWidth = param.outputWidth & ~1;
            outputHeight = param.outputHeight & ~1;
        } else {
            // 1080x1920 steps to 810x1440, then down to multiples of 16: 800x1440.
            outputWidth = (outputWidth * 3 / 4) & ~15;
            outputHeight = (outputHeight * 3 / 4) & ~15;
            if (outputWidth <= 10 || outputHeight <= 10) {
                outputWidth = 0;
                outputHeight = 0;
            }
        }
        // With a zero height the previous aspect ratio is kept.
        if (outputHeight > 0) {
            aspectRatio = outputWidth * 1.0f / outputHeight;
        }
    }

    // ---- 272 ----

    void prepareExport() {
        // Rebuilt on each call, null entries skipped, so a retry sees the same inputs.
        inputs = new ArrayList<InputRes>();
        if (param.mInputResAar != null) {
            for (InputRes res : param.mInputResAar) {
                if (res != null) {
                    inputs.add(res);
                }
            }
        }
        if (inputs.isEmpty()) {
            if (listener != null) {
                listener.onMyRecorderNoVideoTrack();
            }
            handler.sendEmptyMessage(277);
            return;
        }
        // computeOutputSize sets the first size and steps it down on later calls, so it runs only
        // while setup is not done.
        if (!setupDone) {
            computeOutputSize();
        }
        // Frames go to a side file; finishVideo or mergeAudio later moves or muxes it to the
        // output name.
        videoPath = param.outputFileName + ".video.mp4";
        audioFormat = readAudioFormat(param.audioPath);
        // The music's audio track comes first; otherwise the first video input with sound gives
        // the format.
        if (param.audioPath != null && audioFormat == null && listener != null) {
            listener.onMyRecorderNoAudioTrack();
        }
        for (InputRes res : inputs) {
            if (audioFormat == null && res.type == 0) {
                audioFormat = readAudioFormat(res.fileName);
            }
        }
        // An array so the anonymous listener can write it; the check after startOutput reads it,
        // so only a callback made during that call counts.
        final boolean[] encoderReady = {false};
        encoder = new VideoEncoder(param.videoBPS, fps(), param.videoIFI);
        encoder.setEncodeListener(new VideoEncoder.EncodeListener() {
            @Override
            public void onEncodeSuccess(int width, int height) {
                encoderReady[0] = true;
                // The encoder may settle on its own size, which then replaces the computed one for
                // the GL surface and the sticker layer.
                outputWidth = width;
                outputHeight = height;
            }

            @Override
            public void onEncodeFailed() {
                encoderReady[0] = false;
            }
        });
        encoder.startOutput(videoPath, outputWidth, outputHeight);
        // Unlike the other failures here, no stop message is posted, so the chain ends at this
        // step.
        if (!encoderReady[0]) {
            if (listener != null) {
                listener.onMyRecorderCreateDecoderFailure();
            }
            return;
        }
        Surface surface = encoder.getInputSurface();
        if (surface == null) {
            if (listener != null) {
                listener.onMyRecorderNotSupportVideoFormat();
            }
            handler.sendEmptyMessage(277);
            return;
        }
        // EGL is bound to the encoder's input surface: everything drawn and swapped from here on
        // becomes an encoded frame.
        eglCore = new EglCore(surface);
        eglCore.makeCurrent();
        videoRenderer = new BaseRenderer();
        // The renderer's surface callbacks are called by hand, with null GL handles, to create its
        // GL objects and set its size on this thread's context.
        videoRenderer.onSurfaceCreated(null, null);
        videoRenderer.onSurfaceChanged(null, outputWidth, outputHeight);
        videoRenderer.setViewportSize(outputWidth, outputHeight);
        int bg = param.bgColor;
        videoRenderer.setBackgroundColor(Color.red(bg) / 255.0f, Color.green(bg) / 255.0f, Color.blue(bg) / 255.0f, 1.0f);
        // fitState below 3 crops to fill the frame; otherwise the picture fits inside over the
        // background colour.
        videoRenderer.setScaleType(param.fitState < 3 ? GPUImage.ScaleType.CENTER_CROP : GPUImage.ScaleType.CENTER_INSIDE);
        videoRenderer.start(false);
        setupDone = true;
        // Counters start over here, so a retry after releaseCodecs begins at frame 0, and resIndex
        // -1 makes the first 273 open input 0.
        frameIndex = 0;
        timelineMs = 0;
        totalMs = computeTotalMs();
        totalFrames = computeTotalFrames();
        resIndex = -1;
        // One GIF filter serves every input; updateChain gives it the time of each frame.
        if (param.gifs != null && !param.gifs.isEmpty()) {
            gifFilter = new GifOverlayFilter(context);
            gifFilter.setGifs(param.gifs);
        }
        handler.sendEmptyMessage(273);
    }

    private MediaFormat readAudioFormat(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        MediaExtractor probe = new MediaExtractor();
        try {
            probe.setDataSource(path);
            for (int i = 0; i < probe.getTrackCount(); i++) {
                MediaFormat format = probe.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    return format;
                }
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            probe.release();
        }
    }

    // ---- 273 ----

    void advanceToNextRes() {
        // Frees the previous video's decoder and extractor; the SurfaceTexture stays for the next
        // video.
        closeVideoInput();
        resIndex++;
        if (resIndex >= inputs.size()) {
            finishVideo();
            handler.sendEmptyMessage(276);
            return;
        }
        InputRes res = inputs.get(resIndex);
        // The input's turn plus the global one, folded to 0..359: 270 plus 180 gives ROTATION_90.
        videoRenderer.setRotation(rotationOf(res.rotation2 + rotationDegrees));
        videoRenderer.setFlipHorizontal(res.flipHorizontal);
        videoRenderer.setFlipVertical(res.flipVertical);
        // timelineMs becomes this input's end, and its frames are those up to that end minus those
        // written: at 25 fps two 1020 ms inputs get 25 then 26 frames (51 in all).
        timelineMs += durationOf(res);
        resFramesLeft = (int) Math.max(1, framesFor(timelineMs, fps()) - frameIndex);
        resFrameIndex = 0;
        transFilter = null;
        chainKey = null;
        if (res.type == 0) {
            videoRenderer.setUseSecondTexture(false);
            // Videos get the texture flip, pictures not; setFlipVertical above has already stored
            // the input's own mirror, which the flip is combined with.
            videoRenderer.setTextureFlip(true);
            if (!openVideoInput(res)) {
                if (listener != null) {
                    listener.onMyRecorderNotSupportVideoFormat();
                }
                handler.sendEmptyMessage(277);
                return;
            }
        } else {
            videoRenderer.setTextureFlip(false);
            // The previous picture is recycled here, since setBitmap is told not to recycle it.
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = pictureOf(res);
            videoRenderer.setBitmap(currentBitmap, false);
        }
        // Straight to drawing; a transition only comes after an input's frames.
        handler.sendEmptyMessage(275);
    }

    /** A picture input's bitmap; a colour clip (or an unreadable picture) is its colour. */
    private Bitmap pictureOf(InputRes res) {
        // Decoded near the output size to bound memory.
        Bitmap bitmap = decodePicture(res.getImagePath(), outputWidth, outputHeight);
        if (bitmap == null) {
            // 2x2: the renderer cuts an odd width down by one, which would leave a 1-wide bitmap empty.
            bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(res.getColorValue() | 0xFF000000);
        }
        return bitmap;
    }

    /**
     * Sets the renderer's filters for the frame at ms when they change: the input's own (its
     * filter and PIP frame, or the template blended with its photos), the effect whose range holds
     * the time, the transition, the stickers and texts shown then, and the GIFs.
     */
    private void updateChain(InputRes res, long ms) {
        SpecialEffectRes effect = null;
        // Effect ranges are fractions of the whole timeline, and when several hold ms the last in
        // the list wins: 0.2..0.4 of 10000 ms covers 2000..4000 ms.
        if (param.specialEffectLists != null && totalMs > 0) {
            for (SpecialEffectRes item : param.specialEffectLists) {
                if (ms * 1.0f / totalMs >= item.getMinValue() && ms * 1.0f / totalMs <= item.getMaxValue()) {
                    effect = item;
                }
            }
        }
        // A particle effect gets the time since its range began in ms: at 3000 ms in the range
        // above, 1000.
        if (effect != null && effect.getGpuFilter() instanceof ParticleFilter) {
            ((ParticleFilter) effect.getGpuFilter()).setTime((int) (ms - effect.getMinValue() * totalMs));
        }
        if (gifFilter != null) {
            gifFilter.setTime(ms);
        }
        List<VideoImage> shown = new ArrayList<VideoImage>();
        // The key joins the input index, the effect and the transition (as strings) and the files
        // of the stickers shown, so the chain is rebuilt only when one of them changes, such as a
        // sticker appearing.
        StringBuilder key = new StringBuilder().append(resIndex).append(effect).append(transFilter);
        if (param.imags != null) {
            for (VideoImage image : param.imags) {
                // A negative start or end leaves that side open; otherwise a sticker shows while
                // start <= ms <= end.
                if (!(image.i_startMSec >= 0 && ms < image.i_startMSec || image.i_endMSec >= 0 && ms > image.i_endMSec)) {
                    shown.add(image);
                    key.append(',').append(image.imageFileName);
                }
            }
        }
        if (key.toString().equals(chainKey)) {
            return;
        }
        chainKey = key.toString();
        List<GPUImageFilter> chain = new ArrayList<GPUImageFilter>();
        // With a template, a video input's chain starts with the blend and gets no
        // external-texture pass, filter or PIP frame.
        if (res.type == 0 && param.videoSlideBean != null) {
            BlendFilter blend = new BlendFilter();
            blend.setBitmapProvider(new BlendFilter.BitmapProvider() {
                @Override
                public Bitmap getBitmap() {
                    // Asked on each draw, for the time of the frame being drawn:
                    // frameIndex*1000/fps.
                    return param.videoSlideBean.getFrameBitmap(frameIndex * 1000 / fps(), param.videoSlideBean.picPath, false, context);
                }
            });
            chain.add(blend);
        } else {
            if (res.type == 0) {
                chain.add(new ExternalTextureFilter());
            }
            addFlat(chain, pipOf(res, GPUFilterFactory.createFilter(context,
                    res.filter != null ? res.filter.getFilterType() : res.filterType != null ? res.filterType : GPUFilterType.NOFILTER)));
        }
        if (effect != null) {
            // Made once and kept on the effect, so later frames and inputs reuse it.
            if (effect.getGpuFilter() == null) {
                effect.setGpuFilter(PlayFlow.createEffectFilter(context, effect));
            }
            addFlat(chain, effect.getGpuFilter());
        }
        // Null outside a transition, like gifFilter without GIFs; nulls are dropped before the
        // group is built.
        chain.add(transFilter);
        if (!shown.isEmpty()) {
            // All stickers shown are painted at their pixel places into one output-size bitmap,
            // drawn as one full-frame layer; a file that does not decode is skipped.
            Bitmap stickers = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(stickers);
            for (VideoImage image : shown) {
                Bitmap picture = BitmapFactory.decodeFile(image.imageFileName);
                if (picture != null) {
                    // A width or height of 0 or less keeps the picture's own.
                    int w = image.i_width > 0 ? image.i_width : picture.getWidth();
                    int h = image.i_height > 0 ? image.i_height : picture.getHeight();
                    canvas.drawBitmap(picture, null, new Rect(image.i_overlayX, image.i_overlayY, image.i_overlayX + w, image.i_overlayY + h), null);
                    picture.recycle();
                }
            }
            ScaledOverlayFilter overlay = new ScaledOverlayFilter();
            overlay.setTransPercent(1.0f);
            overlay.setBitmap(stickers);
            chain.add(overlay);
        }
        chain.add(gifFilter);
        chain.removeAll(java.util.Collections.singleton(null));
        // A new group on each rebuild replaces the renderer's chain.
        videoRenderer.changeFilter(new GPUImageFilterGroup(chain));
    }

    /** The filter inside the input's PIP frame: the mask cuts the window over the blurred video, the frame on top. */
    private static GPUImageFilter pipOf(InputRes res, GPUImageFilter filter) {
        PIPRes pip = res.pipRes;
        // A PIP frame needs a mask and readable media info of the input; otherwise the plain
        // filter is returned.
        MediaInfo info = pip != null && pip.getMaskPath() != null ? MediaInfo.readFromPath(res.fileName) : null;
        if (info == null) {
            return filter;
        }
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        filters.add(filter);
        PIPRenderFilter pipFilter = new PIPRenderFilter(filters, pip.isBlur());
        pipFilter.setMaskBitmap(BitmapFactory.decodeFile(pip.getMaskPath()));
        if (pip.getOverlayPath() != null) {
            pipFilter.setInputBitmap(BitmapFactory.decodeFile(pip.getOverlayPath()));
        }
        // The mask is placed from the input's media info and the PIP region.
        pipFilter.updateMaskTransform(info, pip.getRegion());
        return pipFilter;
    }

    /** Adds the filter, or the members of a group, so that every pass draws into the chain's own buffers. */
    private static void addFlat(List<GPUImageFilter> chain, GPUImageFilter filter) {
        // Nested groups flatten too: A with a group of (B, group(C)) gives A, B, C.
        if (filter instanceof GPUImageFilterGroup) {
            for (GPUImageFilter member : ((GPUImageFilterGroup) filter).getFilters()) {
                addFlat(chain, member);
            }
        } else {
            chain.add(filter);
        }
    }

    static Rotation rotationOf(int degrees) {
        // Negatives fold as well (-90 gives 270); anything but a right angle gives NORMAL.
        int d = ((degrees % 360) + 360) % 360;
        if (d == 90) {
            return Rotation.ROTATION_90;
        } else if (d == 180) {
            return Rotation.ROTATION_180;
        } else if (d == 270) {
            return Rotation.ROTATION_270;
        }
        return Rotation.NORMAL;
    }

    /** Decodes a picture no larger than about twice the output. */
    static Bitmap decodePicture(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size, without pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles while the halved picture still covers the output on both sides: 4000x3000 for
        // 1280x720 gives sample 2 (2000x1500), as 1000 is under 1280.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    // ---- 274 ----

    /**
     * The input's transition into the next one, over its own length: the last frame of the input
     * mixes into the next input's first picture.
     */
    void renderTransition() {
        // decodeFrames posts 274 only when a next input exists.
        InputRes res = inputs.get(resIndex);
        InputRes next = inputs.get(resIndex + 1);
        // A new filter each transition; setting transFilter also changes the chain key, so the
        // chain is rebuilt with it.
        transFilter = ShapeTransitionFilter.createShader(res.getTransition().mode);
        Bitmap first = null;
        if (next.type == 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(next.fileName);
                // The next video's frame at its cut start, with ms turned to µs.
                first = retriever.getFrameAtTime(next.startTime2 * 1000);
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            first = pictureOf(next);
        }
        transFilter.setBitmap(first);
        // The transition's length extends the timeline, and its frames come from the running end
        // as for inputs.
        timelineMs += res.getTransitionType();
        resFramesLeft = transFrames = (int) Math.max(1, framesFor(timelineMs, fps()) - frameIndex);
        handler.sendEmptyMessage(275);
    }

    // ---- 275 ----

    void decodeFrames() {
        InputRes res = inputs.get(resIndex);
        for (int k = 0; k < FRAMES_PER_STEP && resFramesLeft > 0; k++) {
            // During a transition the decoder is not advanced, so the input's last frame stays
            // under the mix.
            if (transFilter != null) {
                // Runs from 0 and never reaches 1: over 10 frames it gives 0, 0.1, ..., 0.9.
                transFilter.setTransPercent((transFrames - resFramesLeft) * 1.0f / transFrames);
            } else if (res.type == 0) {
                // Cut start plus time into the input: 2,000,000 µs and frame 50 at 25 fps give
                // 4,000,000 µs.
                long targetUs = resStartUs + resFrameIndex * 1000000L / fps();
                advanceVideoTo(targetUs);
            }
            // The chain's time comes from the whole-export frame index.
            updateChain(res, frameIndex * 1000 / fps());
            videoRenderer.onDrawFrame(null);
            // Set before the swap so the encoded frame carries the timestamp of its frame index.
            eglCore.setPresentationTime(encoder.frameTimeNs(frameIndex));
            eglCore.swapBuffers();
            encoder.requestDrain();
            frameIndex++;
            resFrameIndex++;
            resFramesLeft--;
        }
        if (listener != null && totalFrames > 0) {
            float share = audioFormat != null ? VIDEO_SHARE : 1.0f;
            // With audio, 450 of 1000 frames reports 0.405.
            listener.onMyRecorderProcessing(Math.min(1.0f, frameIndex * 1.0f / totalFrames) * share);
        }
        // Drawing goes on while frames are left; a finished input with a next one and a positive
        // transition goes to 274; otherwise 273, also after a transition, since transFilter is
        // still set then.
        boolean transition = resFramesLeft == 0 && transFilter == null && resIndex + 1 < inputs.size()
                && res.getTransitionType() > 0;
        handler.sendEmptyMessage(resFramesLeft > 0 ? 275 : transition ? 274 : 273);
    }

    public long getFrameIndex() {
        return frameIndex;
    }

    public long getTotalFrames() {
        return totalFrames;
    }

    // ---- video input ----

    private boolean openVideoInput(InputRes res) {
        try {
            ensureSurfaceTexture();
            extractor = new MediaExtractor();
            extractor.setDataSource(res.fileName);
            int track = -1;
            MediaFormat format = null;
            // Takes the first video track; a file without one gives false.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                return false;
            }
            extractor.selectTrack(track);
            resStartUs = res.startTime2 * 1000;
            // Decoding starts at the key frame before the cut start; advanceVideoTo drops the
            // frames ahead of its target.
            extractor.seekTo(resStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            String mime = format.getString(MediaFormat.KEY_MIME);
            decoder = MediaCodec.createDecoderByType(mime);
            // Decoded frames go to the renderer's texture via decoderSurface.
            decoder.configure(format, decoderSurface, null, 0);
            decoder.start();
            decoderInputDone = false;
            decoderOutputDone = false;
            lastRenderedPtsUs = -1;
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e("VideoComposer", "cannot decode " + res.fileName, e);
            // Such an exception, for instance from createDecoderByType for a type it does not
            // know, is also passed to notSupportMimeType.
            if (listener != null && e instanceof IllegalArgumentException) {
                listener.notSupportMimeType(res.fileName);
            }
            return false;
        }
    }

    /** The decoder draws into the renderer's external texture, made once at the first video. */
    private void ensureSurfaceTexture() throws IOException {
        if (surfaceTexture != null) {
            return;
        }
        // Frame callbacks arrive on their own thread because this one blocks in advanceVideoTo
        // waiting for them; on its own looper they could not run until the wait timed out.
        frameThread = new HandlerThread("VideoComposerFrames");
        frameThread.start();
        final Handler frameHandler = new Handler(frameThread.getLooper());
        videoRenderer.setSurfaceTextureListener(new GPUVideoRenderer.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureCreated(SurfaceTexture created) {
                surfaceTexture = created;
                created.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture st) {
                        synchronized (frameLock) {
                            frameAvailable = true;
                            frameLock.notifyAll();
                        }
                    }
                }, frameHandler);
            }
        });
        videoRenderer.createSurfaceTexture();
        // The texture is made by the renderer's queue, which runs at the start of a frame.
        videoRenderer.onDrawFrame(null);
        // The listener must have fired during that draw.
        if (surfaceTexture == null) {
            throw new IOException("no external texture");
        }
        decoderSurface = new Surface(surfaceTexture);
    }

    /**
     * Decodes until the frame for targetUs is in the external texture; after the last frame of
     * the stream that frame stays.
     */
    private void advanceVideoTo(long targetUs) {
        // Already at or past the target: when the video has fewer frames per second than the
        // export, one frame serves several export frames.
        if (decoder == null || lastRenderedPtsUs >= targetUs) {
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int idle = 0;
        // Gives up after 100 empty output polls of 10 ms each, and ends at the end of stream.
        while (!decoderOutputDone && idle < 100) {
            if (!decoderInputDone) {
                int in = decoder.dequeueInputBuffer(10000);
                if (in >= 0) {
                    ByteBuffer buffer = decoder.getInputBuffer(in);
                    // A negative size (no buffer, or no sample left) queues the end of stream.
                    int size = buffer != null ? extractor.readSampleData(buffer, 0) : -1;
                    if (size < 0) {
                        decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        decoderInputDone = true;
                    } else {
                        decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = decoder.dequeueOutputBuffer(info, 10000);
            // Negative results also cover format and buffer change notices, which count as idle.
            if (out < 0) {
                idle++;
                continue;
            }
            idle = 0;
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                decoderOutputDone = true;
            }
            // Frames before the target are released without drawing, such as those between the key
            // frame and the cut start.
            boolean show = info.size > 0 && info.presentationTimeUs >= targetUs;
            decoder.releaseOutputBuffer(out, show);
            if (show) {
                synchronized (frameLock) {
                    // Waits up to 500 ms in 20 ms steps; after a timeout it goes on with whatever
                    // the texture holds, and an interrupt returns without recording the frame.
                    long deadline = System.currentTimeMillis() + 500;
                    while (!frameAvailable && System.currentTimeMillis() < deadline) {
                        try {
                            frameLock.wait(20);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    frameAvailable = false;
                }
                // One shown frame per call.
                lastRenderedPtsUs = info.presentationTimeUs;
                return;
            }
        }
    }

    private void closeVideoInput() {
        if (decoder != null) {
            try {
                // stop may throw on a codec in an error state; release still runs.
                decoder.stop();
            } catch (Exception ignored) {
            }
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    // ---- 276 and the audio ----

    /** Closes the video; without audio it becomes the output file as it is. */
    private void finishVideo() {
        if (encoder != null) {
            encoder.finishOutput();
            // Null so releaseCodecs does not touch the closed encoder.
            encoder = null;
        }
        if (audioFormat == null) {
            // Without audio the side file becomes the output as it is.
            VideoEncoder.moveFile(videoPath, param.outputFileName);
        }
    }

    /** Drops audio steps that are queued but not started; with clearTranscoder a prepared one too. */
    void clearAudioQueue(boolean clearTranscoder) {
        if (handler != null) {
            handler.removeMessages(278);
            handler.removeMessages(281);
        }
        // A transcoder already running is left alone.
        if (clearTranscoder && audio != null && !audio.running) {
            audio.release();
            audio = null;
        }
    }

    /** Makes the transcoder for the param's audio clip, then starts the mixing (278). */
    void setupAudioEncoder() {
        try {
            setupAudioEncoderLegacy(true);
        } catch (IOException e) {
            if (listener != null) {
                listener.onMyRecorderNotSupportAudioFormat();
            }
            handler.sendEmptyMessage(277);
            return;
        }
        handler.sendEmptyMessage(278);
    }

    /**
     * Makes the transcoder for the audio track, as long as the mixed video: the composed sounds
     * (see composeSounds). With checkFormat an audio track must be known.
     */
    void setupAudioEncoderLegacy(boolean checkFormat) throws IOException {
        if (checkFormat && audioFormat == null) {
            throw new IOException("no audio track");
        }
        // The audio length follows the frames written: 751 frames at 25 fps give 30040 ms.
        int videoMs = (int) (frameIndex * 1000 / fps());
        String sounds = composeSounds(videoMs);
        if (sounds == null) {
            throw new IOException("no sound to compose");
        }
        audio = new AudioTranscoder(sounds, 0, -1, 0, 0, false, false);
        audio.context = context;
        audio.setDurationMs(videoMs);
        audio.setProgressListener(new AudioTranscoder.ProgressListener() {
            @Override
            public void onCodecProcessChanged(float progress) {
                if (listener != null) {
                    // Audio progress fills the last tenth: 0.5 reports 0.95.
                    listener.onMyRecorderProcessing(VIDEO_SHARE + (1 - VIDEO_SHARE) * Math.min(1.0f, progress));
                }
            }
        });
    }

    /**
     * Composes the clips' own sound, each at its place in the timeline, and the param's music (from
     * audioStartMs to audioEndMs or its end, placed at audioPlayAtMs, repeated when audioCycle is 1,
     * at audioVolume) into one WAV of videoMs in the temporary folder; null when nothing sounds.
     */
    private String composeSounds(int videoMs) {
        AudioConvertParam sounds = new AudioConvertParam();
        // Named after the output in the temporary folder (or the cache): out.mp4 gives
        // out.mp4.audio.wav.
        sounds.outputFileName = new File(param.tmpDirPath != null ? param.tmpDirPath : context.getCacheDir().getPath(),
                new File(param.outputFileName).getName() + ".audio.wav").getPath();
        sounds.durationMs = videoMs;
        sounds.audioList = new ArrayList<AudioComposeItem>();
        long atMs = 0;
        for (InputRes res : inputs) {
            // Only videos with sound are added, but atMs advances for every input, so later clips
            // keep their timeline place.
            if (res.type == 0 && readAudioFormat(res.fileName) != null) {
                AudioComposeItem sound = new AudioComposeItem();
                sound.fileName = res.fileName;
                sound.mCutStartMs = (int) res.startTime2;
                sound.mCutEndMs = (int) (res.startTime2 + durationOf(res));
                sound.composeStartMs = (int) atMs;
                sounds.audioList.add(sound);
            }
            atMs += durationOf(res) + res.getTransitionType();
        }
        if (readAudioFormat(param.audioPath) != null) {
            AudioComposeItem music = new AudioComposeItem();
            music.fileName = param.audioPath;
            music.mCutStartMs = param.audioStartMs;
            // An end not after the start plays the music to its end (-1).
            music.mCutEndMs = param.audioEndMs > param.audioStartMs ? param.audioEndMs : -1;
            music.composeStartMs = param.audioPlayAtMs;
            music.audioVolume = param.audioVolume;
            music.isRepeat = param.audioCycle == 1;
            sounds.audioList.add(music);
        }
        // Read right after compose returns, so only a result delivered during that call counts;
        // otherwise null.
        final String[] composed = new String[1];
        AudioComposer composer = new AudioComposer(context, sounds, new File(sounds.outputFileName).getParent());
        composer.setCallback(new AudioComposer.ComposeCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(String outputFile) {
                composed[0] = outputFile;
            }

            @Override
            public void onFailure() {
            }
        });
        composer.compose();
        return composed[0];
    }

    /** Mixes on an own thread and posts 288 when done. */
    void startAudioThread() {
        // Mixing can take long, so it runs off the handler thread.
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mergeAudio();
                // Posts 288 only while the export still runs.
                if (handler != null && running) {
                    handler.sendEmptyMessage(288);
                }
            }
        }, "VideoComposerAudio");
        audioThread.start();
    }

    /** Mixes on this thread and posts 289. */
    void runAudioExport() {
        mergeAudio();
        handler.sendEmptyMessage(289);
    }

    private void mergeAudio() {
        // Without a transcoder, or when the mux fails, the soundless video becomes the output.
        boolean merged = audio != null && VideoEncoder.mergeAudio(videoPath, audio, param.outputFileName);
        if (audio != null) {
            audio.release();
        }
        if (merged) {
            new File(videoPath).delete();
        } else {
            VideoEncoder.moveFile(videoPath, param.outputFileName);
        }
    }

    /** Runs the audio step again (276). */
    void composeAudioTrack() {
        if (handler != null) {
            handler.sendEmptyMessage(276);
        }
    }

    // ---- release ----

    /** Frees the decoder, the encoder, the renderer and the GL surface (the thread stays). */
    void releaseCodecs() {
        // The decoder closes before its output surface and texture go, and the EGL context after
        // the renderer; setupDone false lets a following 272 rebuild everything.
        closeVideoInput();
        if (encoder != null) {
            encoder.releaseEncoder();
            encoder = null;
        }
        if (videoRenderer != null) {
            videoRenderer.stop();
            videoRenderer = null;
        }
        if (decoderSurface != null) {
            decoderSurface.release();
            decoderSurface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        if (frameThread != null) {
            frameThread.quitSafely();
            frameThread = null;
        }
        setupDone = false;
    }

    /** Frees everything, drops an unfinished video and ends the export's thread. */
    public void releaseResources() {
        if (released) {
            return;
        }
        released = true;
        running = false;
        // The transcoder is cancelled before the codecs and files go.
        if (audio != null) {
            audio.cancel();
        }
        releaseCodecs();
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = null;
        // Deletes the side video file if it still exists.
        if (videoPath != null) {
            File temp = new File(videoPath);
            if (temp.exists()) {
                temp.delete();
            }
        }
        if (thread != null) {
            // quitSafely lets messages already due run, then ends the thread.
            thread.quitSafely();
        }
    }
}
